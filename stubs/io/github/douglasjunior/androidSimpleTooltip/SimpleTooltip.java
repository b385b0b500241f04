// Stand-in for androidSimpleTooltip (not served by any registry): a PopupWindow showing the given text in a coloured
// box with an arrow, placed beside its anchor view; a tap on it dismisses it.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final Context context;
    private final View anchorView;
    private final int gravity;
    private final boolean transparentOverlay;
    private final PopupWindow popupWindow;
    private final View contentView;

    private SimpleTooltip(Builder builder) {
        this.context = builder.context;
        this.anchorView = builder.anchorView;
        this.gravity = builder.gravity;
        this.transparentOverlay = builder.transparentOverlay;

        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        int arrowSize = (int) (8 * density);

        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable box = new GradientDrawable();
        box.setColor(builder.backgroundColor);
        box.setCornerRadius(4 * density);
        textView.setBackground(box);

        View arrow = new ArrowView(context, builder.arrowColor, gravity);
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams arrowParams = vertical
                ? new LinearLayout.LayoutParams(arrowSize * 2, arrowSize)
                : new LinearLayout.LayoutParams(arrowSize, arrowSize * 2);
        if (gravity == Gravity.TOP || gravity == Gravity.START || gravity == Gravity.LEFT) {
            layout.addView(textView);
            layout.addView(arrow, arrowParams);
        } else {
            layout.addView(arrow, arrowParams);
            layout.addView(textView);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contentView = layout;

        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(builder.focusable);
        popupWindow.setOutsideTouchable(true);
        // With animated set, this stub only gives the popup the dialog open and close window
        // animation, whereas the library keeps the tooltip moving back and forth beside its anchor
        // for as long as it is shown.
        if (builder.animated) {
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        }
    }

    public void show() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int x = location[0] + (anchorView.getWidth() - width) / 2;
        int y = location[1] + (anchorView.getHeight() - height) / 2;
        if (gravity == Gravity.TOP) {
            y = location[1] - height;
        } else if (gravity == Gravity.BOTTOM) {
            y = location[1] + anchorView.getHeight();
        } else if (gravity == Gravity.START || gravity == Gravity.LEFT) {
            x = location[0] - width;
        } else {
            x = location[0] + anchorView.getWidth();
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        // With transparentOverlay false, this stub dims the whole window behind the popup by 0.3
        // and leaves no cut-out around the anchor, whereas the library lays its own dark overlay
        // view over the screen with the anchor left highlighted.
        if (!transparentOverlay) {
            dimBehind();
        }
    }

    private void dismiss() {
        popupWindow.dismiss();
    }

    private void dimBehind() {
        View root = popupWindow.getContentView().getRootView();
        if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.3f;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.updateViewLayout(root, params);
        }
    }

    /** A triangle pointing from the tooltip towards its anchor. */
    private static final class ArrowView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int gravity;

        ArrowView(Context context, int color, int gravity) {
            super(context);
            this.gravity = gravity;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            if (gravity == Gravity.TOP) {
                path.moveTo(0f, 0f);
                path.lineTo(w, 0f);
                path.lineTo(w / 2f, h);
            } else if (gravity == Gravity.BOTTOM) {
                path.moveTo(0f, h);
                path.lineTo(w, h);
                path.lineTo(w / 2f, 0f);
            } else if (gravity == Gravity.START || gravity == Gravity.LEFT) {
                path.moveTo(0f, 0f);
                path.lineTo(0f, h);
                path.lineTo(w, h / 2f);
            } else {
                path.moveTo(w, 0f);
                path.lineTo(w, h);
                path.lineTo(0f, h / 2f);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private int arrowColor = Color.BLACK;
        private int backgroundColor = Color.BLACK;
        private boolean transparentOverlay = true;
        private boolean focusable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder arrowColor(int color) {
            this.arrowColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** Throws IllegalArgumentException when the context or anchor view is missing. */
        public SimpleTooltip build() {
            if (context == null) {
                throw new IllegalArgumentException("Context not specified.");
            }
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new SimpleTooltip(this);
        }
    }
}
