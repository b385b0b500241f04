/*
 * Builds the bubble entirely in code. A padded TextView on a rounded white GradientDrawable
 * becomes the dialog's only content. The window is then made transparent and anchored to the
 * screen's top-left, so x and y act as pixel offsets from that corner. Any failure during
 * construction is printed, not thrown.
 */
package cyvorio.helthcius.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Small bubble with yesterday's emoji message, placed at the given screen position (the emoji
 * image's top-left corner). A tap anywhere closes it.
 */
public class EmogiYesterdayDialog extends Dialog {

    public EmogiYesterdayDialog(@NonNull Context context, String message, int x, int y) {
        super(context);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 12dp converted to pixels for this screen; the same value serves as the text inset
            // and the bubble's corner radius.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());

            TextView txtMessage = new TextView(context);
            txtMessage.setText(message);
            txtMessage.setTextColor(Color.BLACK);
            txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtMessage.setPadding(padding, padding, padding, padding);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(Color.WHITE);
            bubble.setCornerRadius(padding);
            txtMessage.setBackground(bubble);
            // Taps on the bubble itself close it, and setCanceledOnTouchOutside below covers taps
            // beside it.
            txtMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(txtMessage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setCanceledOnTouchOutside(true);

            Window window = getWindow();
            if (window != null) {
                // Without a transparent window background, the dialog's default frame would show
                // around the rounded bubble.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // With TOP | START gravity, params.x and params.y are measured in pixels from the
                // screen's top-left edges rather than from its centre.
                params.gravity = Gravity.TOP | Gravity.START;
                params.x = x;
                params.y = y;
                window.setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
