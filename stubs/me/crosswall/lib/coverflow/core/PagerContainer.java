// Stand-in for crosswall coverflow (not served by any registry): a FrameLayout holding a ViewPager as its first child,
// drawing neighbouring pages outside the pager and passing its touches to the pager.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private PageItemClickListener pageItemClickListener;
    private boolean overlapEnabled;
    private boolean scrolling;
    private float downX;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!(getChildAt(0) instanceof ViewPager)) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
        pager = (ViewPager) getChildAt(0);
        pager.setClipChildren(false);
        pager.addOnPageChangeListener(this);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setOverlapEnabled(boolean enabled) {
        this.overlapEnabled = enabled;
    }

    public void setPageItemClickListener(PageItemClickListener listener) {
        this.pageItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pager == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int step = Utils.isInNonTappableRegion(getWidth(), pager.getWidth(), downX, ev.getX());
            if (step != 0 && pager.getAdapter() != null) {
                int target = Math.max(0, Math.min(pager.getAdapter().getCount() - 1, pager.getCurrentItem() + step));
                pager.setCurrentItem(target);
                if (pageItemClickListener != null) {
                    pageItemClickListener.onItemClick(pager.getChildAt(target), target);
                }
            }
        }
        ev.offsetLocation(-pager.getLeft(), -pager.getTop());
        return pager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (scrolling) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (overlapEnabled) {
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }
}
