/*
 * Base fragment that creates its model, observes it when present, points Env.currentActivity at
 * its host activity, and hands view inflation to the subclass.
 */
package org.synebex.lib.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Observer;

import org.synebex.lib.init.Env;
import org.synebex.lib.model.BasicModel;

public abstract class AbstractFragment extends Fragment implements Observer {

    protected BasicModel model;

    protected abstract BasicModel createModel();

    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The model exists before createView runs, so subclasses can read it while building their
        // view.
        this.model = createModel();
        Env.currentActivity = getActivity();
        if (this.model != null)
            this.model.addObserver(this);
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes back the current-activity slot on resume, because other screens set the same
        // shared field.
        Env.currentActivity = getActivity();
    }
}
