/*
 * Runs a scheduled job that starts a data sync for the health source stored in Config and then
 * schedules the next run through Util.scheduleJob. Each run sets up the one after it.
 */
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
import cyvorio.helthcius.utility.Constants;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    private static final String TAG = "JobSchedulerService";

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            // The pedometer also runs for -1. Any other value syncs nothing but still
            // reschedules.
            if (Config.getHealthType() == Constants.FIT_BIT) {
                FitBitServices.getInstance().startSync();
            } else if (Config.getHealthType() == Constants.GOOGLE_FIT) {
                GoogleFitService.getInstance().syncData();
            } else if (Config.getHealthType() == Constants.PEDOMETER || Config.getHealthType() == -1) {
                PedometerSync.getInstance().syncData(getApplicationContext());
            }

            // This sits inside the try after the sync call, so an exception from a sync also skips
            // rescheduling and no next run is queued here.
            Util.scheduleJob(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells the system the job is finished; sync work started above is not
        // tracked by this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob:");
        return false;
    }
}
