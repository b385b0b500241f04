/*
 * A title-less dialog that shows the terms layout. Either the close icon or a call to callBack
 * dismisses it. The Observer update method does nothing.
 */
package cyvorio.helthcius.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.UserData;

import java.util.Observable;
import java.util.Observer;

public class TermsAndCond extends Dialog implements Observer {

    public ImageView imfTermsClose;
    /**
     * Public so that callers can set the terms text after construction.
     */
    public TextView txttermsAndCon;

    public TermsAndCond(Context context) {
        super(context);
        // Window features must be requested before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.terms_cond);
        txttermsAndCon=(TextView)findViewById(R.id.txttermsAndCon);
        imfTermsClose=(ImageView)findViewById(R.id.imfTermsClose);
        imfTermsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void update(Observable o, Object state) {
    }

    /**
     * Dismisses the dialog whatever response it receives.
     */
    public void callBack(UserData response) {
        dismiss();
    }
}
