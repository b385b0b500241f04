/*
 * Restarts one of two services named in the broadcast: the extra under KEY_INTENT must hold the
 * fully qualified class name of PedometerStartService or TimeZoneService. A null Context, a
 * missing extra or any other name starts nothing, and exceptions are printed.
 */
package cyvorio.helthcius.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cyvorio.helthcius.services.TimeZoneService;
import cyvorio.helthcius.services.pedometer.PedometerStartService;

public class SensorRestartReceiver extends BroadcastReceiver {
    public static String KEY_INTENT = "SERVICE_TEXT";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (context != null) {
                Intent sensorService = null;
                String state = intent.getStringExtra(KEY_INTENT);
                // The else-if binds to the inner if, so the class names are compared only when the
                // extra is present.
                if (state != null)
                    if (state.equals(PedometerStartService.class.getName())) {
                        sensorService = new Intent(context, PedometerStartService.class);
                    } else if (state.equals(TimeZoneService.class.getName())) {
                        sensorService = new Intent(context, TimeZoneService.class);
                    }
                if (sensorService != null)
                    context.startService(sensorService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
