/*
 * A dialog prefilled with the given bio that shows itself as soon as it is built, so callers do
 * not call show. Cancel only dismisses; Submit dismisses and passes the edited text with code 0 to
 * the CallBack when it is not empty. Both buttons use their own anonymous listeners, so the
 * dialog's own onClick is left empty.
 */
package cyvorio.helthcius.dialog_box;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;

public class MyPostBioDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String bio;
    private CallBack callBack;

    public MyPostBioDialog(@NonNull Context context, String bio, CallBack callBack) {
        super(context);
        try {
            this.mContext = context;
            this.bio = bio;
            this.callBack = callBack;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.my_post_bio_dialog);
            int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Width is 90% of the screen width, e.g. 720 px gives 648 px.
            int displayOkWidth = (int) ((double) displayWidth * 0.90);
            Window window = getWindow();
            window.setLayout(displayOkWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            EditText etBio = findViewById(R.id.etBio);
            TextView txtPermissionCancel = findViewById(R.id.txtPermissionCancel);
            TextView txtBioSubmit = findViewById(R.id.txtBioSubmit);

            etBio.setText(bio);

            txtPermissionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Shown here, so the Submit listener is attached after the dialog is already on
            // screen.
            show();

            txtBioSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // This local shadows the field, so it reads the edited text, not the bio
                    // passed to the constructor.
                    String bio = etBio.getText().toString();
                    // Empty text closes the dialog without a callback, so a cleared bio is never
                    // submitted.
                    if (bio.length() > 0) {
                        callBack.callBack(0, bio);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * No view in this class registers this dialog as its listener.
     */
    @Override
    public void onClick(View v) {

    }
}
