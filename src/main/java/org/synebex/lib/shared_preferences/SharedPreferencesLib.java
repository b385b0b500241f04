/*
 * Stores a single saved time as a long in a private preferences file; init must run before any
 * other method, because until then preferences is null and each call throws.
 */
package org.synebex.lib.shared_preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class Name: SharedPreferencesLib.
 * The library's values, kept in the app's shared preferences.
 */
public class SharedPreferencesLib {
    private static final String PREFERENCES_NAME = "synebex_lib";
    private static final String KEY_CURRENT_TIME = "key_current_time";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static long getKeyCurrentTime() {
        // Returns 0 when no time has been saved, or after clearPreferences.
        return preferences.getLong(KEY_CURRENT_TIME, 0);
    }

    public static void setKeyCurrentTime(long time) {
        // apply saves to disk in the background, while the new value can be read back at once.
        preferences.edit().putLong(KEY_CURRENT_TIME, time).apply();
    }

    public static void clearPreferences() {
        preferences.edit().clear().apply();
    }
}
