package org.synebex.lib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.Observer;

import org.synebex.lib.init.Env;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.utils.Util;

/**
 * Class Name: AbstractFragmentActivity.
 * Implements Observer so the activity is notified of changes to its model.
 *
 */

public abstract class AbstractFragmentActivity extends FragmentActivity implements Observer {

    protected BasicModel model;

    /**
     * Setting up the view,
     *
     * @param savedInstanceState savedInstanceState for getting the current instance state
     */
    protected abstract void setupView(Bundle savedInstanceState);

    /**
     * create a model for basic class.
     *
     * @return returns basic model.
     */
    protected abstract BasicModel createModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model is attached and Env.currentActivity set before setupView, so setup code can
        // rely on both.
        super.onCreate(savedInstanceState);
        this.model = createModel();
        if (this.model != null)
            this.model.addObserver(this);
        Env.currentActivity = this;

        setupView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the shared reference after another screen has taken it.
        Env.currentActivity = this;
    }

    @Override
    public void startActivity(Intent intent) {
        // Launches are skipped without notice when Env.currentActivity is not in the foreground.
        // That reference may belong to a different screen than this one.
        Activity currentActivity = Env.currentActivity;
        if (Util.isForeground(currentActivity))
            super.startActivity(intent);
    }
}
