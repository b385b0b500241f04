// Stand-in for shuhart's bubble pager indicator (not served by any registry): a row of dots, one per page of the
// ViewPager it follows, with the current page's dot filled.
package com.shuhart.bubblepagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class BubblePageIndicator extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }
    };
    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            watchAdapter(oldAdapter, newAdapter);
        }
    };
    private ViewPager viewPager;
    private PagerAdapter watchedAdapter;
    private int currentPage;
    private float radius;

    public BubblePageIndicator(Context context) {
        super(context);
        init();
    }

    public BubblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubblePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // This stub reads nothing from attrs and fixes the dot radius at four density-independent
        // pixels and the colour at dark gray, whereas the public view takes its colours and radius
        // from layout attributes.
        radius = 4f * getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.DKGRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 3f);
        strokePaint.setColor(Color.DKGRAY);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        watchAdapter(watchedAdapter, null);
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
            watchAdapter(null, pager.getAdapter());
            currentPage = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    private void watchAdapter(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        if (oldAdapter != null && oldAdapter == watchedAdapter) {
            oldAdapter.unregisterDataSetObserver(adapterObserver);
            watchedAdapter = null;
        }
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(adapterObserver);
            watchedAdapter = newAdapter;
        }
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return watchedAdapter != null ? watchedAdapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        float rowWidth = count > 0 ? radius * 3f * (count - 1) + radius * 2f + strokePaint.getStrokeWidth() : 0f;
        int wanted = (int) Math.ceil(rowWidth) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(radius * 2f + strokePaint.getStrokeWidth())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 3f;
        float rowWidth = spacing * (count - 1);
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = startX + i * spacing;
            canvas.drawCircle(x, centerY, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }
}
