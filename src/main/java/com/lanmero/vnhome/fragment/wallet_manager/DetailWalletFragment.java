/*
 * Shows a wallet's details as swipeable month pages with a tab strip. preView builds the pager: a
 * new adapter gets three WalletByMonthFragment pages labelled with month strings, and then the
 * pager and tab layout are linked.
 */
package com.lanmero.vnhome.fragment.wallet_manager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.fragment.base.BaseFragment;

public class DetailWalletFragment extends BaseFragment {


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tl_month)
    TabLayout tlMonth;

    /**
     * Replaced by a new adapter each time setupViewPager runs.
     */
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public int viewId() {
        return R.layout.fragment_detail_wallet;
    }

    @Override
    public void preView() {

        setupViewPager();
    }

    @Override
    public void fillView() {

    }

    private void setupViewPager() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.clearFrag();
        viewPagerAdapter.addFrag(WalletByMonthFragment.newInstance(), getString(R.string.february));
        viewPagerAdapter.addFrag(WalletByMonthFragment.newInstance(), getString(R.string.march));
        viewPagerAdapter.addFrag(WalletByMonthFragment.newInstance(), getString(R.string.april));
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
        // The limit equals the page count, three here, so every month page stays alive while
        // swiping.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        // This runs after setAdapter, so the tabs are built from the adapter the pager already
        // holds.
        tlMonth.setupWithViewPager(viewPager);
    }
}
