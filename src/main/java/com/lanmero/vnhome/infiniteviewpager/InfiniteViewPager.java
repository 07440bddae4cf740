/*
 * A ViewPager whose setAdapter also jumps to a starting position deep inside the range when it is
 * given an InfinitePagerAdapter that repeats. With any other adapter it behaves as a plain
 * ViewPager.
 */
package com.lanmero.vnhome.infiniteviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for an InfinitePagerAdapter: it starts on the first page placed far from position 0,
 * so the person can swipe both ways from the start.
 */
public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The jump passes false, so it does not smooth-scroll through the positions in between.
        // For example, three real pages start at position 3000, which leaves 3000 backward swipes
        // before position 0. Finite adapters stay at position 0.
        if (adapter instanceof InfinitePagerAdapter && ((InfinitePagerAdapter) adapter).isInfinite()) {
            // A multiple of the real count, so the first page is shown.
            setCurrentItem(((InfinitePagerAdapter) adapter).getRealCount() * 1000, false);
        }
    }
}
