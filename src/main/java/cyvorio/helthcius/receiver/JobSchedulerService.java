package cyvorio.helthcius.receiver;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.services.FitBitServices;
import cyvorio.helthcius.services.googleFit.GoogleFitService;
import cyvorio.helthcius.services.pedometer.PedometerSync;
import cyvorio.helthcius.utility.Util;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    private static final String TAG = "JobSchedulerService";

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            // Health type 2 selects Fitbit, 3 selects Google Fit, and 1 or -1 select the
            // pedometer. Any other value syncs nothing but still reschedules.
            if (Config.getHealthType() == 2) {
                FitBitServices.getInstance().startSync();
            } else if (Config.getHealthType() == 3) {
                GoogleFitService.getInstance().syncData();
            } else if (Config.getHealthType() == 1 || Config.getHealthType() == -1) {
                PedometerSync.getInstance().syncData(getApplicationContext());
            }

            // Each run schedules the next one. If a sync call above throws, this is skipped.
            Util.scheduleJob(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells the system the job is already finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob:");
        return false;
    }
}
