/*
 * Shows a dialog asking the user to open the system usage-access settings. The constructor builds
 * the dialog and shows it immediately, so creating an instance is enough to display it. Cancel
 * only dismisses the dialog. OK dismisses it and, on Lollipop or later, starts the usage-access
 * settings screen; above Pie the intent carries this app's package URI and the new-task flag.
 * Setup errors are printed and swallowed, which can leave the dialog partly built or not shown.
 */
package cyvorio.helthcius.dialog_box;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.utility.DrawableUtility;

public class AppUsgePermisionDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    public AppUsgePermisionDialog(final @NonNull Context context) {
        super(context);
        try {
            mContext = context;
            // The title feature must be requested before setContentView, or Android throws when
            // the content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.app_uasage_permission);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // The dialog takes 90% of the screen width; on a 1080-pixel-wide screen this is
            // (int)(1080 × 0.90) = 972 pixels. The height wraps its content.
            int dialogWidth = (int) (displayMetrics.widthPixels * 0.90);
            getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent window background removes the default dialog frame, so only the
            // layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView txtDoneWith = findViewById(R.id.txtDoneWith);
            TextView txtPermissionCancel = findViewById(R.id.txtPermissionCancel);
            TextView txtPermissionOk = findViewById(R.id.txtPermissionOk);
            // Gives both buttons the same highlight-green and black drawable through
            // DrawableUtility.
            DrawableUtility.drawRectWithStroke(txtPermissionCancel, ContextCompat.getColor(context, R.color.highlight_green), 16, 3, ContextCompat.getColor(context, R.color.black));
            DrawableUtility.drawRectWithStroke(txtPermissionOk, ContextCompat.getColor(context, R.color.highlight_green), 16, 3, ContextCompat.getColor(context, R.color.black));
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            show();
            txtPermissionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            txtPermissionOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Settings.ACTION_USAGE_ACCESS_SETTINGS exists only from Lollipop (API 21), so
                    // older devices just close the dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = null;
                        // Above Pie (API 29 and later) the intent names this app's package as a
                        // package URI and adds FLAG_ACTIVITY_NEW_TASK. Android requires that flag
                        // when startActivity is called from a context that is not an Activity.
                        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                                    Uri.fromParts("package", "cyvorio.helthcius", null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        }
                        context.startActivity(intent);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The buttons use their own anonymous listeners, and the constructor never registers this
     * method, so it is not invoked from here.
     */
    @Override
    public void onClick(View v) {
    }
}
