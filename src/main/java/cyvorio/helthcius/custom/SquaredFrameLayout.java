/*
 * A FrameLayout that is measured as a square by passing the width spec for both dimensions.
 */
package cyvorio.helthcius.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquaredFrameLayout extends FrameLayout {

    public SquaredFrameLayout(Context context) {
        super(context);
    }

    public SquaredFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public SquaredFrameLayout(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. With an exact width spec of 300 px, the view
        // measures 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
