package org.synebex.lib.utils;

import android.app.Activity;

import org.synebex.lib.init.Env;

/**
 * Class Name: Util.
 * Time and screen helpers of the library.
 */
public class Util {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * True when the activity is started and not finishing, so that it is the screen in front.
     */
    public static boolean isForeground(Activity activity) {
        return activity != null && !activity.isFinishing() && Env.isStarted(activity);
    }
}
