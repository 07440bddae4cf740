/*
 * Supplies the fragments for the home screen's pager, choosing them by whether AppUtils.hasToken
 * reports a token. With a token, positions 0 to 3 give the payment, information, utilities and
 * community fragments. Without one, only position 0 gives a fragment, the information fragment.
 * The page count comes from the caller and must fit the case that applies: 4 with a token, 1
 * without, because other positions return null.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanmero.vnhome.fragment.home.HomeCommunityFragment;
import com.lanmero.vnhome.fragment.home.HomeInformationFragment;
import com.lanmero.vnhome.fragment.home.HomePaymentFragment;
import com.lanmero.vnhome.fragment.home.HomeUtilitiesFragment;
import com.lanmero.vnhome.utility.AppUtils;

public class HomeFunctionPageAdapter extends FragmentPagerAdapter {
    Activity mAct;
    /**
     * Page count from the constructor; getCount returns it unchanged, so the caller must keep it
     * consistent with the token state.
     */
    int NUM_ITEMS;

    public HomeFunctionPageAdapter(FragmentManager fragmentManager, Activity mAct, int count) {
        super(fragmentManager);
        this.mAct = mAct;
        this.NUM_ITEMS = count;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        // The token is checked each time a fragment is created. FragmentPagerAdapter calls getItem
        // only when the FragmentManager doesn't already hold a fragment for that position, so
        // pages that were already created stay as they are.
        if (AppUtils.hasToken(mAct)) {
            if (position == 0) {
                return HomePaymentFragment.newInstance();
            } else if (position == 1) {
                return HomeInformationFragment.newInstance(mAct);
            } else if (position == 2) {
                return HomeUtilitiesFragment.newInstance();
            } else if (position == 3) {
                return HomeCommunityFragment.newInstance();
            } else {
                return null;
            }
        } else {
            if (position == 0) {
                return HomeInformationFragment.newInstance(mAct);
            } else {
                return null;
            }
        }

    }
}
