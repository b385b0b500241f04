/*
 * A transparent, untitled dialog showing the "edited" string at the given screen position, which
 * closes itself two seconds after it is constructed. Window attributes are changed in place to pin
 * it there, and a Handler posts the dismissal.
 */
package cyvorio.helthcius.dialog_box;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cyvorio.helthcius.R;

public class ParameterEditTooltip extends Dialog {


    public ParameterEditTooltip(Context context, float x, float y) {
        super(context);


        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.parameter_edit_tool_tip);

        String editedText = context.getString(R.string.edited);

        TextView txtDialogEmoji = findViewById(R.id.txtDialogEmoji);
        txtDialogEmoji.setText(editedText);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With TOP|LEFT gravity, x and y become offsets from the top-left corner; casting
        // truncates, e.g. 120.7f becomes 120.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = (int) x;
        params.y = (int) y;
        // The two-second timer starts at construction, not at show, and runs on the looper of the
        // constructing thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }
}
