/*
 * Shows the store screen as four tabs, each a StoreFragment built with a category number from 1 to
 * 4, plus a button that opens AddSaleActivity. preView sets the icon and title and builds the
 * pager through setupViewPager and loadFragment. loadFragment fills the adapter, attaches it to
 * the pager, and then replaces the tab headers with custom icon-and-label views. The tab listener
 * swaps selected and unselected styling. After AddSaleActivity returns RESULT_OK for request code
 * 1, the fragment on the current page is asked to refresh.
 */
package com.lanmero.vnhome.activity.community;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.fragment.community.store.StoreFragment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

import java.util.ArrayList;

public class StoreActivity extends BaseAppcompatActivity {

    @BindView(R.id.acb_back)
    RelativeLayout acbBack;
    @BindView(R.id.acb_title)
    TVHelveticaNeueMedium acbTitle;
    @BindView(R.id.acb)
    LinearLayout acb;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_add_club)
    ImageView ivAddClub;

    /**
     * Shared by loadFragment, setupTabLayout for the tab titles, and onActivityResult to reach the
     * current fragment.
     */
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public int viewId() {
        return R.layout.activity_store;
    }

    @Override
    public void preView() {
        AppLayoutControl.setImage(this, ivAddClub, R.drawable.ic_add_blue);
        acbTitle.setText(getString(R.string.store_title));
        setupViewPager();
    }

    @Override
    public void fillView() {

    }

    private void setupViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The tab colours are set before loadFragment builds the tabs.
        AppLayoutControl.setColorTablayout(this, tabLayout, false);
        loadFragment();
    }

    /**
     * Rebuilds all pages and tabs from scratch, so it can be run again; the offscreen limit of 4
     * keeps up to four pages on each side of the current one, which with four pages keeps every
     * fragment alive while switching tabs.
     */
    public void loadFragment() {
        // Clearing first keeps a repeated call from piling up duplicate pages.
        viewPagerAdapter.clearFrag();
        //[4 fragment]
        viewPagerAdapter.addFrag(StoreFragment.newInstance(1), getString(R.string.store_digital));
        viewPagerAdapter.addFrag(StoreFragment.newInstance(2), getString(R.string.store_net));
        viewPagerAdapter.addFrag(StoreFragment.newInstance(3), getString(R.string.store_other));
        viewPagerAdapter.addFrag(StoreFragment.newInstance(4), getString(R.string.store_other1));
        viewPagerAdapter.notifyDataSetChanged();
        // The adapter must be attached before setupTabLayout, because setupWithViewPager builds
        // the tabs from the pager's pages and titles.
        viewPager.setAdapter(viewPagerAdapter);

        //setup tab layout
        tabLayout.removeAllTabs();
        // Runs after removeAllTabs, so only the tabs built here remain.
        setupTabLayout(tabLayout);

        //Start fragment
        viewPager.setCurrentItem(0);

        //Fix max fragment
        viewPager.setOffscreenPageLimit(4);
    }

    public void setupTabLayout(TabLayout tab_layout) {
        // One icon per page, in page order, with index i used for tab i; the list needs at least
        // as many entries as the adapter has pages. The third and fourth tabs share an icon.
        ArrayList<Integer> listIcon = new ArrayList<>();
        listIcon.add(R.drawable.ic_store_digital);
        listIcon.add(R.drawable.ic_store_net);
        listIcon.add(R.drawable.ic_store_other);
        listIcon.add(R.drawable.ic_store_other);

        // With these four icons, fixed mode applies and all tabs share the width; a fifth icon
        // would switch to scrollable mode.
        if (listIcon.size() <= 4) {
            tab_layout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager creates the tabs from the adapter titles; the loop below then puts a
        // custom view on each of them.
        tab_layout.setupWithViewPager(viewPager);
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            TabLayout.Tab tabItem = tab_layout.getTabAt(i);
            View cusTab = LayoutInflater.from(this).inflate(R.layout.custom_item_tab, null);
            TextView name = (TextView) cusTab.findViewById(R.id.name_menu);
            ImageView icon = (ImageView) cusTab.findViewById(R.id.icon_menu);
            name.setText(viewPagerAdapter.getPageTitle(i));
            icon.setBackgroundResource(listIcon.get(i));
            // The first tab is styled as selected from the start, matching the pager's first page.
            if (i == 0) {
                AppLayoutControl.setDrawableSelected(this, icon);
                AppLayoutControl.setTextColorPrimary(this, name);
            } else {
                AppLayoutControl.setDrawableUnselected(this, icon);
                AppLayoutControl.setTextColorUnselected(this, name);
            }

            tabItem.setCustomView(cusTab);

        }
        tab_layout.requestFocus();

        // Only the custom views' icon and label are restyled here; tabs without a custom view are
        // ignored.
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    ImageView icon = (ImageView) tab.getCustomView().findViewById(R.id.icon_menu);
                    TextView name = (TextView) tab.getCustomView().findViewById(R.id.name_menu);
                    AppLayoutControl.setDrawableSelected(StoreActivity.this, icon);
                    AppLayoutControl.setTextColorPrimary(StoreActivity.this, name);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    ImageView icon = (ImageView) tab.getCustomView().findViewById(R.id.icon_menu);
                    TextView name = (TextView) tab.getCustomView().findViewById(R.id.name_menu);
                    AppLayoutControl.setDrawableUnselected(StoreActivity.this, icon);
                    AppLayoutControl.setTextColorUnselected(StoreActivity.this, name);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting the first tab at the end lines up the tab strip with the page shown when the
        // screen opens.
        tab_layout.getTabAt(0).select();
    }

    @OnClick(R.id.acb_back)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_add_club)
    public void onViewClicked(View view) {
        // Request code 1 is the value that onActivityResult checks for.
        startActivityForResult(new Intent(StoreActivity.this, AddSaleActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1) {
                // Refreshes the StoreFragment the adapter returns for the current page; any
                // exception here is caught and dropped below, so the screen carries on.
                if (resultCode == RESULT_OK) {
                    ((StoreFragment) viewPagerAdapter.getItem(viewPager.getCurrentItem())).refreshData();
                }
            }
        } catch (Exception e) {
        }

    }
}
