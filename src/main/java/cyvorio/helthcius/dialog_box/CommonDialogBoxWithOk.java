/*
 * Shows a message dialog with a single OK button. The constructor loads the shared
 * common_dialog_box layout, hides its cancel button, sizes the window to 90% of the screen width,
 * shows itself and then fills in the message. OK only dismisses the dialog. Errors during setup
 * are printed and swallowed.
 */
package cyvorio.helthcius.dialog_box;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.utility.DrawableUtility;

public class CommonDialogBoxWithOk extends Dialog implements View.OnClickListener {

    private Context mContext;

    public CommonDialogBoxWithOk(final @NonNull Context context, String message) {
        super(context);
        try {
            mContext = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.common_dialog_box);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int dialogWidth = (int) (displayMetrics.widthPixels * 0.90);
            getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView txtPermissionOk = findViewById(R.id.txtPermissionOk);
            TextView txtPermissionCancel = findViewById(R.id.txtPermissionCancel);
            // GONE removes the cancel button from layout entirely, so it takes no space and only
            // OK remains.
            txtPermissionCancel.setVisibility(View.GONE);
            TextView txtDynemicMsg = findViewById(R.id.txtDynemicMsg);
            DrawableUtility.drawRectWithStroke(txtPermissionOk, ContextCompat.getColor(context, R.color.highlight_green), 16, 3, ContextCompat.getColor(context, R.color.black));
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            show();
            // Setting the text after show() still updates the visible dialog, since the TextView
            // redraws when its text changes.
            txtDynemicMsg.setText(message);
            txtPermissionOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
    }
}
