/*
 * Base dialog fragment that builds its model, sets its host activity as Env's current activity,
 * observes the model when present, then hands dialog creation to the subclass.
 */
package org.synebex.lib.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.Observer;

import org.synebex.lib.init.Env;
import org.synebex.lib.model.BasicModel;

public abstract class AbstractDialogFragment extends DialogFragment implements Observer {

    protected BasicModel model;

    protected abstract BasicModel createModel();

    protected abstract Dialog createDialog(Bundle savedInstanceState);

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.model = createModel();
        Env.currentActivity = getActivity();
        if (this.model != null)
            this.model.addObserver(this);
        return createDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the current activity again on each resume, since other screens write the same
        // shared field while this dialog is hidden.
        Env.currentActivity = getActivity();
    }
}
