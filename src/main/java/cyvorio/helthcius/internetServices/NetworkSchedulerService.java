/*
 * Runs as a scheduled job that, while active, keeps a ConnectivityReceiver registered for the
 * "InternetCheckScheduler" broadcast and shows a toast when told that the connection changed. The
 * receiver is built once in onCreate with this service as its listener. It is registered in
 * onStartJob and unregistered in onStopJob, so a stop must follow a start.
 */
package cyvorio.helthcius.internetServices;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.Toast;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetworkSchedulerService extends JobService implements
        ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = "NetworkSchedulerService";

    private ConnectivityReceiver mConnectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
        mConnectivityReceiver = new ConnectivityReceiver(this);
    }

    @Override
    public void onNetworkConnectionChanged(final boolean isConnected) {
        String message = isConnected ? "Good! Connected to Internet" : "Sorry! Not connected to internet";
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");

        // START_NOT_STICKY keeps the system from recreating the service after it is killed when it
        // was started by startService.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "onStartJob" + mConnectivityReceiver);
        registerReceiver(mConnectivityReceiver, new IntentFilter("InternetCheckScheduler"));
        // Returning true marks the job as still running, so the receiver stays registered until
        // the system calls onStopJob.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob");
        unregisterReceiver(mConnectivityReceiver);
        // Returning true asks the scheduler to run the job again later.
        return true;
    }
}
