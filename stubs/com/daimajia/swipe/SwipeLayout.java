// Stand-in for daimajia's AndroidSwipeLayout (not served by any registry): a FrameLayout whose last child (the surface)
// slides left to show the first child (the bottom view) when opened, and back when closed.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Slides the last child sideways with setTranslationX to show the first child, moving only
 * leftward; unlike the library, which moves the surface through a ViewDragHelper and animates
 * open() and close() by default, this stub jumps straight to the end position.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Lacks the library's Middle value, so a half-dragged surface still reports its last settled
     * state.
     */
    public enum Status {
        Open, Close
    }

    private Status status = Status.Close;
    private boolean rightSwipeEnabled = true;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Status getOpenStatus() {
        return status;
    }

    /** Turns the user's swipe from the right edge on or off; open() and close() work either way. */
    public void setRightSwipeEnabled(boolean enabled) {
        this.rightSwipeEnabled = enabled;
        if (!enabled) {
            dragging = false;
        }
    }

    public void open() {
        status = Status.Open;
        dragging = false;
        placeSurface(openOffset());
    }

    public void close() {
        status = Status.Close;
        dragging = false;
        placeSurface(0f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!dragging) {
            placeSurface(status == Status.Open ? openOffset() : 0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!rightSwipeEnabled || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!rightSwipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    float start = status == Status.Open ? openOffset() : 0f;
                    placeSurface(Math.max(openOffset(), Math.min(0f, start + ev.getX() - downX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    View surface = getChildAt(getChildCount() - 1);
                    if (surface.getTranslationX() < openOffset() / 2f) {
                        open();
                    } else {
                        close();
                    }
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag() {
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /** How far the surface moves when open: the bottom view's width (the layout's own if there is none). */
    private float openOffset() {
        View bottom = getChildCount() > 1 ? getChildAt(0) : null;
        return -(bottom != null && bottom.getWidth() > 0 ? bottom.getWidth() : getWidth());
    }

    private void placeSurface(float offset) {
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setTranslationX(offset);
        }
    }
}
