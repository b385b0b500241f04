package org.synebex.lib.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Class Name: Env.
 * Holds the screen the user is on, and which screens are started, for the library's views.
 */
public class Env {
    public static Activity currentActivity;
    public static boolean debug;
    private static final Set<Activity> startedActivities = Collections.synchronizedSet(new HashSet<Activity>());

    /**
     * Called once from the application's onCreate. Starts following the screens' lifecycle, so
     * that isStarted can tell whether a screen is in the foreground.
     */
    public static void init(Application application, Activity activity, String tag, boolean debug) {
        Env.debug = debug;
        if (activity != null)
            currentActivity = activity;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities.remove(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                startedActivities.remove(activity);
                if (currentActivity == activity)
                    currentActivity = null;
            }
        });
    }

    public static boolean isStarted(Activity activity) {
        return startedActivities.contains(activity);
    }
}
