/*
 * Shows four news pages in a swipeable pager under a tab strip whose tabs carry custom
 * icon-and-title views. preView sets the action bar and finds the tab strip, and fillView fills
 * the pager and then calls setupTabLayout, so fillView needs tabLayout to have been set by preView
 * first. setupTabLayout binds the strip to the pager, paints tab 0 as selected and the rest as
 * unselected, and installs a listener that repaints a tab's icon and title whenever the selection
 * moves.
 */
package com.lanmero.vnhome.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.fragment.NewsFragment;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class NewsActivity extends BaseAppcompatActivity{
    /** Activity */
    private NewsActivity mAct;
    /** Khai bao viewpager*/
    private ViewPager viewPager;
    /** called Adapter */
    private ViewPagerAdapter viewPagerAdapter;
    /** Tab layout */
    private TabLayout tabLayout;
    /**
     * Function preView begin
     */
    @Override
    public void preView() {
        mAct = this;
        // actionbar
        setActionBarTitle(R.string.menu_news);
        setClickBackButton();
        // tab layout
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        AppLayoutControl.setColorTablayout(mAct, tabLayout, true);
        AppLayoutControl.setColorBackgroundTablayout(mAct,findViewById(R.id.tv_servicehome_title));
    }
    /**
     * Function fillView begin
     */
    @Override
    public void fillView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The adapter is cleared before adding, so its page list holds exactly the four pages
        // below.
        viewPagerAdapter.clearFrag();
        // Each page is a NewsFragment given a category number from 1 to 4; the page order here
        // must match the title and icon order in setupTabLayout.
        viewPagerAdapter.addFrag(NewsFragment.newInstance(mAct, 1), "");
        viewPagerAdapter.addFrag(NewsFragment.newInstance(mAct, 2), "");
        viewPagerAdapter.addFrag(NewsFragment.newInstance(mAct, 3), "");
        viewPagerAdapter.addFrag(NewsFragment.newInstance(mAct, 4), "");
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 4 is more than the three neighbours any page can have, so all four pages stay
        // alive and keep their state while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        setupTabLayout(tabLayout);
    }
    /**
     * Function setupTabLayout begin
     * @param tabLayout
     */
    public void setupTabLayout(TabLayout tabLayout) {
        // Titles and icons are read by tab index, so both lists need one entry per pager page, in
        // page order; a fifth page without a fifth entry would make get(i) throw
        // IndexOutOfBoundsException.
        ArrayList<String> titleTabs = new ArrayList<>();
        titleTabs.add(getResources().getString(R.string.tab_promotion_title));
        titleTabs.add(getResources().getString(R.string.tab_promotional_title));
        titleTabs.add(getResources().getString(R.string.tab_general_news_title));
        titleTabs.add(getResources().getString(R.string.tab_news_area_title));
        ArrayList<Integer> unselectedTabIcon = new ArrayList<Integer>();
        unselectedTabIcon.add(R.drawable.ic_promotion);
        unselectedTabIcon.add(R.drawable.ic_promotional);
        unselectedTabIcon.add(R.drawable.ic_general_news);
        unselectedTabIcon.add(R.drawable.ic_news_area);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager rebuilds the tabs from the adapter, whose titles are empty strings,
        // so the text users see comes only from the custom views set in the loop.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The view is inflated without a parent and is attached to the tab by setCustomView at
            // the end of the loop.
            View view = LayoutInflater.from(mAct).inflate(R.layout.tablayout_custom_tabs, null);
            TextView titleTabItem = (TextView) view.findViewById(R.id.custom_tab_title);
            ImageView imgTabItem = (ImageView) view.findViewById(R.id.custom_tab_icon);
            titleTabItem.setText(titleTabs.get(i));
            imgTabItem.setBackgroundResource(unselectedTabIcon.get(i));
            // Only tab 0 starts painted as selected, matching the tab chosen at the end of this
            // method; after that the listener does the styling.
            if (i == 0) {
                AppLayoutControl.setDrawableSelected(mAct, imgTabItem);
                AppLayoutControl.setTextColorPrimary(mAct, titleTabItem);
            } else {
                AppLayoutControl.setDrawableUnselected(mAct, imgTabItem);
                AppLayoutControl.setTextColorUnselected(mAct,titleTabItem);
            }
            tab.setCustomView(view);
        }
        tabLayout.requestFocus();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The null checks skip any tab that has no custom view, such as a tab created
                // after the loop ran.
                if (tab != null && tab.getCustomView() != null) {
                    ImageView imgTabItem = (ImageView) tab.getCustomView().findViewById(R.id.custom_tab_icon);
                    TextView titleTabItem = (TextView) tab.getCustomView().findViewById(R.id.custom_tab_title);
                    AppLayoutControl.setDrawableSelected(mAct, imgTabItem);
                    AppLayoutControl.setTextColorPrimary(mAct,titleTabItem);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    ImageView imgTabItem = (ImageView) tab.getCustomView().findViewById(R.id.custom_tab_icon);
                    TextView titleTabItem = (TextView) tab.getCustomView().findViewById(R.id.custom_tab_title);
                    AppLayoutControl.setDrawableUnselected(mAct, imgTabItem);
                    AppLayoutControl.setTextColorUnselected(mAct,titleTabItem);
                }
            }
            // Reselecting the current tab keeps its selected style, so nothing is done.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // getTabAt(0) assumes the adapter has at least one page; with an empty adapter it returns
        // null and select() would throw.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.select();
    }
    /**
     * Function viewId
     * @return
     */
    @Override
    public int viewId() {
        return R.layout.activity_news;
    }
}
