/*
 * Hosts a ViewPager as its first child and makes it act as a cover-flow strip whose side pages
 * stay visible and respond to taps. onFinishInflate binds the pager and registers this container
 * as its page listener, so it must run before any touch or page callback. Every touch on the
 * container is forwarded to the pager; a tap beside the pager first moves the selection by the
 * page offset from Utils.isInNonTappableRegion. While the pager scrolls, the container redraws,
 * and with overlap enabled the selected page is lifted above its neighbours.
 */
package cyvorio.helthcius.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import me.crosswall.lib.coverflow.core.PageItemClickListener;
import me.crosswall.lib.coverflow.core.PagerContainer;
import me.crosswall.lib.coverflow.core.Utils;

public class ViewPagerContainer extends PagerContainer {

  private ViewPager mPager;
  private PageItemClickListener pageItemClickListener;
  /**
   * Set by onPageScrollStateChanged and read in onPageScrolled, so redraws happen only during a
   * drag or settle.
   */
  boolean scrolling = false;
  /**
   * When true, onPageSelected re-orders page elevations after each selection.
   */
  boolean overlapEnabled = false;
  /**
   * Midpoint of this container, kept current by onSizeChanged and used to move tap events.
   */
  private Point mCenter = new Point();
  /**
   * Where the current gesture went down; ACTION_UP compares it with the release point.
   */
  private Point mInitialTouch = new Point();

  public ViewPagerContainer(Context context) {
    super(context);
    init();
  }

  public ViewPagerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ViewPagerContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // Disable clipping of children so non-selected pages are visible
    setClipChildren(false);

    // Child clipping needs a software layer
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  @Override
  public ViewPager getViewPager() {
    return mPager;
  }

  @SuppressLint("MissingSuperCall") @Override
  protected void onFinishInflate() {
    try {
      // A missing first child or one that is not a ViewPager fails here and surfaces as the
      // IllegalStateException below.
      mPager = (ViewPager) getChildAt(0);
      mPager.addOnPageChangeListener(this);
    } catch (Exception e) {
      throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
    }
  }

  @Override public void onPageScrollStateChanged(int state){
    // Dragging and settling both count as scrolling.
    scrolling = state != ViewPager.SCROLL_STATE_IDLE;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
    if(scrolling){
      invalidate();
    }
  }

  @Override
  public void onPageSelected(int position){
    // Touches pages from position-2 up to position+1, e.g. position 5 gives 3, 4, 5, 6 with
    // elevation 8 on 5 and 0 elsewhere; position 1 gives 0, 1, 2.
    if (overlapEnabled) { //Only set the zOrder spacially when overlapEnabled
      int start = 0;
      if (position >= 2) {
        start = position - 2;
      }
      for (int i = start; i < position + 2; i++) {
        if (i < mPager.getAdapter().getCount()) {
          Object view = mPager.getAdapter().instantiateItem(mPager, i);
          if (view instanceof Fragment) {
            View fView = ((Fragment) view).getView();
            if (fView == null) continue;
            if (i != position) {
              ViewCompat.setElevation(fView, 0);
            } else {
              ViewCompat.setElevation(fView, 8);
            }
          } else {
            // Adapters not backed by fragments must return a View from instantiateItem for this
            // cast to hold.
            View fView = (ViewGroup) view;
            if (i != position) {
              ViewCompat.setElevation(fView, 0);
            } else {
              ViewCompat.setElevation(fView, 8);
            }
          }
        }
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    mCenter.x = w / 2;
    mCenter.y = h / 2;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mInitialTouch.x = (int) ev.getX();
        mInitialTouch.y = (int) ev.getY();
        break;
      case MotionEvent.ACTION_UP:
        // A non-zero result is a page offset, negative for a tap left of the pager and positive to
        // the right; zero means the tap hit the pager itself.
        final int index = Utils.isInNonTappableRegion(getWidth(), mPager.getWidth(), mInitialTouch.x, ev.getX());
        if (index != 0) {
          int currentItem = mPager.getCurrentItem();
          currentItem += index;
          mPager.setCurrentItem(currentItem);

          // Move the event to the center so the pager treats it as a tap on the selected page
          ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
          if (pageItemClickListener != null) {
            pageItemClickListener.onItemClick(mPager.getChildAt(currentItem), currentItem);
          }
        }
        break;
    }
    // Forward every event to the view pager
    return mPager.dispatchTouchEvent(ev);
  }

  @Override public void setOverlapEnabled(boolean enabled) {
    this.overlapEnabled = enabled;
  }

  @Override public void setPageItemClickListener(PageItemClickListener l) {
    this.pageItemClickListener = l;
  }
}
