/*
 * Wraps a finite PagerAdapter so that InfiniteViewPager can treat it as endless. getCount reports
 * Integer.MAX_VALUE while isInfinite holds, and instantiateItem and destroyItem fold every
 * position back onto the wrapped adapter with a modulo. All other calls, and the saved state, pass
 * straight through.
 */
package com.lanmero.vnhome.infiniteviewpager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a PagerAdapter so that its pages repeat without end: position p shows page p modulo the
 * real count. In one-item mode a single page is shown alone, without repeating.
 */
public class InfinitePagerAdapter extends PagerAdapter {
    private PagerAdapter adapter;
    private boolean oneItemMode;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOneItemMode() {
        oneItemMode = true;
        notifyDataSetChanged();
    }

    /**
     * The number of pages of the wrapped adapter.
     */
    int getRealCount() {
        return adapter.getCount();
    }

    /**
     * True while the pages repeat: there are pages, and more than one in one-item mode.
     */
    boolean isInfinite() {
        // The threshold is 1 in one-item mode and 0 otherwise. Three pages are infinite either
        // way, one page is infinite only outside that mode, and zero pages never are.
        return getRealCount() > (oneItemMode ? 1 : 0);
    }

    @Override
    public int getCount() {
        // The finite case returns the real count, so a lone page in one-item mode behaves as an
        // ordinary single-page pager.
        return isInfinite() ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 3002 with three real pages instantiates page 2. The pager only asks for
        // positions below getCount, so the real count is non-zero whenever this runs.
        return adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same modulo as instantiateItem, so the wrapped adapter removes the page it
        // created for that position.
        adapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
