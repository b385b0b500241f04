/*
 * A title-less yes/no dialog for confirming an upload. Both options go to the caller's listener,
 * which tells them apart by view id. The dialog never dismisses itself, so the listener has to.
 */
package cyvorio.helthcius.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cyvorio.helthcius.R;

import java.util.Observable;
import java.util.Observer;

public class UploadConfirmation extends Dialog implements Observer {

    public TextView uploadYes;
    public TextView uploadNo;

    public UploadConfirmation(Context context, View.OnClickListener listener) {
        super(context);
        // This must come before setContentView, because Android rejects feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upload_msg_dialog);

        uploadYes = (TextView) findViewById(R.id.uploadYes);
        uploadNo = (TextView) findViewById(R.id.uploadNo);
        uploadYes.setOnClickListener(listener);
        uploadNo.setOnClickListener(listener);
    }

    @Override
    public void update(Observable o, Object state) {
    }

}
