/*
 * Feeds a ViewPager with fragments and their tab titles, kept in two parallel lists. addFrag adds
 * pages in order and clearFrag drops them all at once. After either call the caller must call
 * notifyDataSetChanged; getItemPosition and getItemId then let the pager throw away the pages that
 * are gone.
 */
package com.lanmero.vnhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of fragments with their tab titles. getItem returns the stored instance, so
 * callers can reach the page on screen.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Parallel to mFragmentTitleList: index i in both lists is the same page. addFrag and
     * clearFrag keep this true by always changing both lists together.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * One id per fragment instance, so pages added after clearFrag are not mistaken for the old
     * fragments that the FragmentManager still keeps under the same position.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragmentList.get(position));
    }

    /**
     * Pages no longer in the list are dropped on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        int position = mFragmentList.indexOf(object);
        // Example: after clearFrag and two new addFrag calls, an old fragment is no longer in the
        // list. indexOf gives -1, and the pager removes that page.
        return position < 0 ? POSITION_NONE : position;
    }

    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    public void clearFrag() {
        mFragmentList.clear();
        mFragmentTitleList.clear();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
