/*
 * Shows a service search screen as five tabs, each a SearchServiceFragment built for one category
 * index (0 to 4) plus the current filter (type, level, level id). fillView wires the pager,
 * adapter and tab strip, then loadFragment builds the fragments. A tap on the filter icon opens a
 * FilterSearchServiceDialog whose callback stores the new filter and calls loadFragment again,
 * which rebuilds every tab. FRAGMENT_POSITION carries the tab the user was on across that rebuild,
 * so the pager and tab strip return to it instead of the first tab.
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
import com.lanmero.vnhome.appinterface.IFilterService;
import com.lanmero.vnhome.dialog.FilterSearchServiceDialog;
import com.lanmero.vnhome.fragment.SearchServiceFragment;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;
import java.util.List;

public class SearchServiceActivity extends BaseAppcompatActivity implements View.OnClickListener {

    private SearchServiceActivity mAct;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the tab to show after a rebuild; it is set from the pager just before the filter
     * dialog opens, and loadFragment and setupTabLayout read it.
     */
    private int FRAGMENT_POSITION = 0;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Filter state handed to each new fragment; it keeps these defaults (0 and empty strings)
     * until the dialog's onFilter replaces it.
     */
    private int mType = 0;
    private String mLevel = "";
    private String mLevel_id = "";

    @Override
    public int viewId() {
        return R.layout.activity_search_service;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.vn_home_search_service_title);
        setClickBackButton();
        findViewById(R.id.iv_icon_filter).setOnClickListener(this);

    }

    @Override
    public void fillView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_vertical);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        tabLayout = (TabLayout) findViewById(R.id.tablayout_vertical);
        AppLayoutControl.setColorTablayout(mAct, tabLayout, false);
        loadFragment();
    }

    /**
     * Rebuilds all five pages from the current filter. Clearing the adapter first keeps the page
     * count at five on each reload instead of appending more. The adapter is set on the pager
     * again so the pager takes the new fragment set. The offscreen limit of 5 keeps every page
     * alive, so switching tabs does not recreate them.
     */
    public void loadFragment() {
        viewPagerAdapter.clearFrag();
        SearchServiceFragment serviceFragment1 = SearchServiceFragment.newInstance(mAct, 0,mType,mLevel,mLevel_id);
        SearchServiceFragment serviceFragment2 = SearchServiceFragment.newInstance(mAct, 1,mType,mLevel,mLevel_id);
        SearchServiceFragment serviceFragment3 = SearchServiceFragment.newInstance(mAct, 2,mType,mLevel,mLevel_id);
        SearchServiceFragment serviceFragment4 = SearchServiceFragment.newInstance(mAct,3,mType,mLevel,mLevel_id);
        SearchServiceFragment serviceFragment5 = SearchServiceFragment.newInstance(mAct, 4,mType,mLevel,mLevel_id);

        viewPagerAdapter.addFrag(serviceFragment1, "");
        viewPagerAdapter.addFrag(serviceFragment2, "");
        viewPagerAdapter.addFrag(serviceFragment3, "");
        viewPagerAdapter.addFrag(serviceFragment4, "");
        viewPagerAdapter.addFrag(serviceFragment5, "");

        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
        // Old tabs are removed before setupTabLayout links the strip to the pager again, so custom
        // views are built only for the new tabs.
        tabLayout.removeAllTabs();
        setupTabLayout(tabLayout);
        viewPager.setCurrentItem(FRAGMENT_POSITION);
        viewPager.setOffscreenPageLimit(5);
    }

    /**
     * Titles and icons are matched to tabs by index, so both lists must hold at least as many
     * entries as the adapter has pages (five here); a shorter list would throw in get(i).
     */
    public void setupTabLayout(TabLayout tabLayout) {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.vn_home_others));
        tabTitles.add(getResources().getString(R.string.vn_home_technical_repair));
        tabTitles.add(getResources().getString(R.string.vn_home_car_services));
        tabTitles.add(getResources().getString(R.string.vn_home_changes_furniture));
        tabTitles.add(getResources().getString(R.string.vn_home_paint_service));

        List<Integer> tabIcons = new ArrayList<>();
        tabIcons.add(R.drawable.icon_tab_home);
        tabIcons.add(R.drawable.icon_tab_sell_rent);
        tabIcons.add(R.drawable.icon_tab_service);
        tabIcons.add(R.drawable.icon_tab_history);
        tabIcons.add(R.drawable.icon_tab_community);

        // With five icons this always picks the scrollable mode; four or fewer would lay the tabs
        // out fixed.
        if (tabIcons.size() <= 4)
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);

        //Create tabs by custom layout
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = LayoutInflater.from(mAct).inflate(R.layout.layout_tab_vertical, null);
            TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
            ImageView iv_tabhost_img  = (ImageView) customView.findViewById(R.id.iv_tabhost_img);
            tv_title.setText(tabTitles.get(i));
            iv_tabhost_img.setBackgroundResource(tabIcons.get(i));
            // Only tab 0 gets the selected styling here; other tabs are restyled by the listener
            // below when they become selected.
            if (i == 0){
                AppLayoutControl.setDrawableSelected(mAct,iv_tabhost_img);
                AppLayoutControl.setTextColorPrimary(mAct,tv_title);
            }else{
                AppLayoutControl.setDrawableUnselected(mAct,iv_tabhost_img);
                AppLayoutControl.setTextColorUnselected(mAct,tv_title);
            }
            tab.setCustomView(customView);
        }

        tabLayout.requestFocus();

        // Restyles only the icon and title inside each tab's custom view; tabs without a custom
        // view are skipped.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //HighLighted
                if (tab != null && tab.getCustomView() != null) {
                    ImageView iv_tabhost_img =  (ImageView) tab.getCustomView().findViewById(R.id.iv_tabhost_img);
                    TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    AppLayoutControl.setDrawableSelected(mAct,iv_tabhost_img);
                    AppLayoutControl.setTextColorPrimary(mAct,tv_title);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //Disable highlight
                if (tab != null && tab.getCustomView() != null) {
                    ImageView iv_tabhost_img =  (ImageView) tab.getCustomView().findViewById(R.id.iv_tabhost_img);
                    TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    AppLayoutControl.setDrawableUnselected(mAct,iv_tabhost_img);
                    AppLayoutControl.setTextColorUnselected(mAct,tv_title);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selects the remembered tab so the strip matches the page the user had before filtering;
        // on first load this is tab 0.
        tabLayout.getTabAt(FRAGMENT_POSITION).select();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_icon_filter){
            // Saved before the dialog opens so the rebuild triggered by onFilter returns to this
            // tab.
            FRAGMENT_POSITION = viewPager.getCurrentItem();
            new FilterSearchServiceDialog(mAct, mAct.getResources().getString(R.string.vn_home_update_filter_title), new IFilterService() {
                @Override
                public void onFilter(int id,String level_id, String level) {
                    mType = id;
                    mLevel = level;
                    mLevel_id = level_id;
                    loadFragment();
                }
            }).show();
        }
    }
}
