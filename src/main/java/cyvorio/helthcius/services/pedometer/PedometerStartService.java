package cyvorio.helthcius.services.pedometer;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.receiver.SensorRestartReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens to the phone's step detector while it runs and hands every step to PedometerSync on a
 * worker thread. Config.isStepSensor() tells whether the phone has a step detector; without one
 * the service stops at once. When destroyed it asks SensorRestartReceiver to start it again.
 */
public class PedometerStartService extends Service implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor stepSensor;
    // One worker keeps the steps in their order.
    private ExecutorService stepExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            stepExecutor = Executors.newSingleThreadExecutor();
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (sensorManager != null) {
                stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            }
            Config.setIsStepSensor(stepSensor != null);
            if (stepSensor != null) {
                sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (stepSensor == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * The step detector sends one event per step.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                final long stepTime = System.currentTimeMillis();
                stepExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        PedometerSync.getInstance().recordStep(getApplicationContext(), stepTime);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            if (stepExecutor != null) {
                stepExecutor.shutdown();
            }
            // Only a phone with a step detector gets the service back.
            if (stepSensor != null) {
                Intent broadcastIntent = new Intent(this, SensorRestartReceiver.class);
                broadcastIntent.putExtra(SensorRestartReceiver.KEY_INTENT, PedometerStartService.class.getName());
                sendBroadcast(broadcastIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
