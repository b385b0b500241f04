/*
 * Shows a confirmation dialog with OK and Cancel on the shared common_dialog_box layout, sized to
 * 90% of the screen width and displayed as soon as it is constructed. Cancel only dismisses the
 * dialog. OK dismisses it and then passes the tapped view to the caller's okClickListener.
 * Exceptions while building the dialog are printed and swallowed.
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

public class CommonDialogBoxWithOkCancel extends Dialog {

    private Context mContext;

    public CommonDialogBoxWithOkCancel(final @NonNull Context context, String message, final View.OnClickListener okClickListener) {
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
            TextView txtDynemicMsg = findViewById(R.id.txtDynemicMsg);
            DrawableUtility.drawRectWithStroke(txtPermissionOk, ContextCompat.getColor(context, R.color.highlight_green), 16, 3, ContextCompat.getColor(context, R.color.black));
            // Both buttons get the same highlight-green and black drawable, so they look alike.
            DrawableUtility.drawRectWithStroke(txtPermissionCancel, ContextCompat.getColor(context, R.color.highlight_green), 16, 3, ContextCompat.getColor(context, R.color.black));
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            show();
            txtDynemicMsg.setText(message);
            txtPermissionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            txtPermissionOk.setOnClickListener(okClickListener);
            // A view holds one click listener, so this one replaces the listener set just above.
            // It dismisses the dialog first, then forwards the click. If okClickListener is null,
            // the tap throws outside the constructor's catch.
            txtPermissionOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    okClickListener.onClick(v);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
