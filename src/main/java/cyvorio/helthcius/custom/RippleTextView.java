/*
 * Paints a fading white circle over the text each time an enabled view is pressed, growing from
 * the press point until it covers the view. onTouchEvent hands the point to startRipple, whose
 * animator writes the shared centre, radius and paint alpha and invalidates, and onDraw reads
 * those fields after drawing the text. A new press cancels the running animation first.
 */
package cyvorio.helthcius.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text button that answers a touch with a ripple: a light circle grows from the touch point
 * over the text and fades. Clicks go to the listener as for any TextView.
 */
public class RippleTextView extends AppCompatTextView {

    /**
     * Length of one ripple in milliseconds, from radius 0 to full size.
     */
    private static final long RIPPLE_DURATION = 300;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX, rippleY, rippleRadius;
    private ValueAnimator rippleAnimator;

    public RippleTextView(Context context) {
        super(context);
        init();
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ripplePaint.setColor(Color.WHITE);
        // A clickable view keeps the press, so super.onTouchEvent takes ACTION_DOWN and the later
        // events and the click still arrive.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEnabled()) {
            startRipple(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        try {
            rippleX = x;
            rippleY = y;
            // Cancelling stops the old animator's updates, which would otherwise keep writing
            // radius and alpha over the new ripple.
            if (rippleAnimator != null) {
                rippleAnimator.cancel();
            }
            // The circle ends just past the farthest corner, so it covers the whole view.
            final float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
            rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
            rippleAnimator.setDuration(RIPPLE_DURATION);
            rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    // For a 200 by 100 view touched at (50, 20), maxRadius is hypot(150, 80) =
                    // 170, so half way the radius is 85.
                    rippleRadius = maxRadius * fraction;
                    // Alpha falls from 90 to 0, e.g. 45 half way, so onDraw stops drawing the
                    // circle once the animation ends.
                    ripplePaint.setAlpha((int) (90 * (1f - fraction)));
                    invalidate();
                }
            });
            rippleAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rippleRadius > 0 && ripplePaint.getAlpha() > 0) {
            // Touch points are in view coordinates while the canvas is shifted by the scroll, so
            // adding the scroll keeps the circle under the finger.
            canvas.drawCircle(rippleX + getScrollX(), rippleY + getScrollY(), rippleRadius, ripplePaint);
        }
    }
}
