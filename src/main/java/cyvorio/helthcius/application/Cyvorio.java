/*
 * Sets up the app's shared services once per process and exposes a controller and Google Analytics
 * objects to the rest of the app. onCreate initialises analytics, configuration, preferences, the
 * database and the locale in that order. It then builds the AimeoController over a new
 * CachingService and schedules a background network job. The analytics instance and tracker are
 * static and created lazily under synchronisation, and the tracker is built from the analytics
 * instance.
 */
package cyvorio.helthcius.application;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.sendbird.android.sample.main.BaseApplication;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.database.CachingService;
import cyvorio.helthcius.database.DatabaseMgr;
import cyvorio.helthcius.internetServices.NetworkSchedulerService;
import cyvorio.helthcius.utility.LocaleHelper;
import cyvorio.helthcius.utility.Util;

import java.io.File;

import org.synebex.lib.init.Env;
import org.synebex.lib.shared_preferences.SharedPreferencesLib;

public class Cyvorio extends BaseApplication {
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    private AimeoController aimeoController;

    /**
     * Deletes depth-first: every child of a directory is removed before the directory itself. The
     * first failure stops the walk and returns false, so part of the tree may already be gone by
     * then.
     */
    public static boolean deleteDir(File dir) {
        try {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            // A plain file skips the loop above and is deleted directly.
            return dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was thrown during the walk; it is printed and reported as
        // false.
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJob() {
        ComponentName serviceName;
        JobInfo myJobInfo;
        try {
            serviceName = new ComponentName(this,
                    NetworkSchedulerService.class);
            // Job id 0 names this job, so scheduling again replaces an earlier job with the same
            // id. The job waits at least 1000 ms and needs charging and any network, but the 2000
            // ms override deadline lets it run by then even if those constraints are unmet.
            // setPersisted keeps it across reboots.
            myJobInfo = new JobInfo.Builder(0, serviceName).setRequiresCharging(
                    true).setMinimumLatency(1000).setOverrideDeadline(2000)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true).build();

            JobScheduler jobScheduler = (JobScheduler) this
                    .getSystemService(JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(myJobInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes held in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    public AimeoController getAimeoController() {
        return aimeoController;
    }

    public synchronized GoogleAnalytics getDefaultAnalyst() {
        if (sAnalytics == null) {
            sAnalytics = GoogleAnalytics.getInstance(this);
            // Queued hits are dispatched every 10 seconds.
            sAnalytics.setLocalDispatchPeriod(10);
        }
        return sAnalytics;
    }

    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            // Reads sAnalytics directly, so it depends on getDefaultAnalyst having created it
            // first, which onCreate does.
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
            sTracker.enableAutoActivityTracking(false);
        }
        return sTracker;
    }

    /**
     * app must be a Cyvorio. Any other type, or any tracking error, is only logged and no hit
     * is sent.
     */
    public void googleNotify(Application app, String screen) {
        try {
            Cyvorio application = (Cyvorio) app;
            // Gets its tracker through Util rather than getDefaultTracker. Auto activity tracking
            // is turned off, so only the explicit screen view sent below is recorded.
            com.google.android.gms.analytics.Tracker mTracker = Util.getGoogleAnalyticsTracker(application.getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(screen);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Config is initialised before LocaleHelper reads the language from it. aimeoController is set
     * near the end, so getAimeoController returns null until then; the network job is scheduled last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Called first so that sAnalytics exists before any getDefaultTracker call.
        getDefaultAnalyst();
        Config.init(this);
        ApiCachingPreference.init(this);
        SharedPreferencesLib.init(this);

        DatabaseMgr.getInstance(this);
        Env.init(this, null, null, true);
        LocaleHelper.setLocale(getApplicationContext(), Config.getLanguage());


        CachingService cachingService = new CachingService();
        aimeoController = new AimeoController(this, cachingService);
        scheduleJob();
    }
}
