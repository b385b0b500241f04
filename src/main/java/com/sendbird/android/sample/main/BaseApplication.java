package com.sendbird.android.sample.main;

import android.app.Application;

import com.sendbird.android.sample.utils.PreferenceUtils;

/**
 * The chat part's application base: its preferences are ready before any screen reads them.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtils.init(getApplicationContext());
    }
}
