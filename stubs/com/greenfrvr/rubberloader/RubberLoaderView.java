// Stand-in for rubber-loader (not served by any registry): a loader view whose two dots stretch apart and back
// while loading, timed by the interpolator it is given.
package com.greenfrvr.rubberloader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class RubberLoaderView extends View {

    private static final long CYCLE_MILLIS = 700L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Interpolator interpolator = new LinearInterpolator();
    private ValueAnimator animator;
    private float fraction;
    private boolean loading;

    public RubberLoaderView(Context context) {
        super(context);
        init();
    }

    public RubberLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RubberLoaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The colour is fixed in this stub and attrs are not read for it, whereas rubber-loader
        // takes its colours from XML attributes.
        paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator != null ? interpolator : new LinearInterpolator();
        if (animator != null) {
            animator.setInterpolator(this.interpolator);
        }
    }

    public void startLoading() {
        loading = true;
        if (isAttachedToWindow()) {
            startAnimator();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loading) {
            startAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    private void startAnimator() {
        if (animator != null && animator.isStarted()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MILLIS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (64 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getHeight(), getWidth() / 4f) / 2f;
        if (radius <= 0f) {
            return;
        }
        float centerY = getHeight() / 2f;
        float middle = getWidth() / 2f;
        float spread = radius + fraction * (getWidth() / 2f - 2f * radius);
        canvas.drawCircle(middle - spread, centerY, radius, paint);
        canvas.drawCircle(middle + spread, centerY, radius, paint);
        canvas.drawRect(middle - spread, centerY - radius / 3f, middle + spread, centerY + radius / 3f, paint);
    }
}
