/*
 * A custom View that paints one dot per page of a ViewPager and redraws as the pager reports
 * movement. setViewPager makes it the pager's page-change listener. The pager's callbacks then
 * update currentPage and pageOffset, and onDraw turns those into the position of the filled dot.
 * onMeasure and onDraw share one geometry: dots of radius r whose centres are 3r apart.
 */
package com.lanmero.vnhome.infiniteviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per real page of the pager, the current one filled. With snap the filled dot
 * jumps when a page is selected; without it, it follows the swipe.
 */
public class InfiniteCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private boolean snap;
    private int currentPage;
    private float pageOffset;

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels, for example 8 px at density 2.0; the gap between dots is
        // also one radius wide.
        radius = 4 * getResources().getDisplayMetrics().density;
        paintPage.setColor(Color.argb(128, 255, 255, 255));
        paintFill.setColor(Color.WHITE);
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops it from moving this indicator's dot after a
        // switch.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current item, so the right dot is filled before any scroll or
        // selection arrives.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        if (viewPager.getAdapter() instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) viewPager.getAdapter()).getRealCount();
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The width is count dots of diameter 2r, plus count - 1 gaps of r, plus 1 for truncation.
        // Three dots at r = 8 give 48 + 16 + 1 = 65 px, plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = 3 * radius;
        // Centres the row in the padded width. The row spans count * 3r - r, for example 64 px for
        // three dots at r = 8. The final + radius moves from the row's left edge to the first
        // dot's centre.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - radius)) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, paintPage);
        }
        // In infinite mode pager positions are huge, so the modulo maps them onto a dot. Position
        // 3001 with three pages is dot 1. With an offset of 0.5 while swiping, the fill sits at
        // 1.5, halfway to dot 2.
        float fill = (currentPage % count) + (snap ? 0 : pageOffset);
        canvas.drawCircle(left + fill * step, cy, radius, paintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without snap, every scroll frame moves the fill. With snap these frames are ignored and
        // only onPageSelected moves it.
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (snap) {
            currentPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
