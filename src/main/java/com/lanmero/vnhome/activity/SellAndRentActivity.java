/*
 * Shows listings as two tabs, sell and rent, each a SellAndRentFragment created with a type string
 * ("1" or "2"), that tab's filter code and a shared level id. preView sets up the header, the add
 * button (hidden without a token) and the pager, and fillView builds the fragments through
 * loadFragment. Tapping the filter icon records the current tab and requests that tab's filter
 * options from the network. On success it opens a FilterSellAndRentDialog, whose choice refreshes
 * only that tab's fragment. Tapping add starts SellAndRentAddActivity for a result, and a matching
 * result rebuilds both tabs on the current page.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.appinterface.IClickSellAndRent;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjDialogSellAndRent;
import com.lanmero.vnhome.appobject.request.ObjFilterSuccess;
import com.lanmero.vnhome.dialog.FilterSellAndRentDialog;
import com.lanmero.vnhome.fragment.SellAndRentFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerInfoBuyApartment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SellAndRentActivity extends BaseAppcompatActivity implements View.OnClickListener {
    private SellAndRentActivity mAct;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private TabLayout tabLayout;
    private boolean notOwner = false;
    /**
     * FRAGMENT_POSITION is the tab that was open when the filter was tapped, and it decides which
     * tab's mark and filter code the dialog reads and writes. The per-tab codes start at -1 and
     * are passed to new fragments. mLevelId is shared by both tabs, so a choice made on one tab
     * also reaches the other at its next rebuild.
     */
    private int FRAGMENT_POSITION = 0, mTypeFilter = -1, mTypeFilterSell = -1, mTypeFilterRent = -1, mLevelId = 0;
    /**
     * Each tab keeps its own dialog mark so reopening the filter shows that tab's last choice, and
     * its own filter code, which a reload passes to its new fragment.
     */
    private String iMarkFilterSell, iMarkFilterRent;
    private ArrayList<ObjApartments> apartmentses;
    private ImageView mBtnAdd;
    /**
     * Holds the current fragments so the filter dialog can refresh one in place; loadFragment
     * replaces both on each rebuild.
     */
    private SellAndRentFragment mSellFragment, mRentFragment;

    @Override
    public int viewId() {
        return R.layout.activity_sell_and_rent;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.vn_home_sell_and_rent_title);
        setClickBackButton();
        findViewById(R.id.iv_icon_filter).setOnClickListener(this);
        // Both marks start from the same resource string, so the dialog opens with the same
        // initial mark on either tab.
        iMarkFilterSell = mAct.getResources().getString(R.string.vn_home_di_dong_mark_filter);
        iMarkFilterRent = mAct.getResources().getString(R.string.vn_home_di_dong_mark_filter);
        mBtnAdd = (ImageView) findViewById(R.id.iv_post_bill);
        mBtnAdd.setOnClickListener(this);
        AppLayoutControl.setImage(mAct, mBtnAdd, R.drawable.button_add);
        // Without a stored token the add button is hidden, so a post can only be started when a
        // token exists.
        if (!AppUtils.hasToken(mAct))
            mBtnAdd.setVisibility(View.GONE);
        else {
            apartmentses = AppUtils.getUserApartments(mAct);
            for (int i = 0; i < apartmentses.size(); i++) {
            }
            if (notOwner)
                mBtnAdd.setVisibility(View.GONE);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager_horizontal);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        tabLayout = (TabLayout) findViewById(R.id.tablayout_horizontal);
        AppLayoutControl.setColorTablayout(mAct, tabLayout, true);
        AppLayoutControl.setColorBackgroundTablayout(mAct, findViewById(R.id.fl_header));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void fillView() {
        loadFragment(FRAGMENT_POSITION);
    }

    /**
     * Creates fresh fragments, so each rebuild passes the saved per-tab filter codes and level id
     * into the new pages. The page is set before setupTabLayout because the tab styling and the
     * final selection read viewPager.getCurrentItem().
     */
    public void loadFragment(int position) {
        mSellFragment = SellAndRentFragment.newInstance(mAct, "1", mTypeFilterSell, mLevelId);
        mRentFragment = SellAndRentFragment.newInstance(mAct, "2", mTypeFilterRent, mLevelId);
        viewPagerAdapter.clearFrag();
        viewPagerAdapter.addFrag(mSellFragment, "");
        viewPagerAdapter.addFrag(mRentFragment, "");
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(position);
        setupTabLayout(tabLayout);
    }

    /**
     * Titles are matched to tabs by index, so the list needs one entry per adapter page, two here.
     */
    public void setupTabLayout(TabLayout tabLayout) {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.vn_home_for_sell));
        tabTitles.add(getResources().getString(R.string.vn_home_for_rent));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        //Create tabs by custom layout
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = LayoutInflater.from(mAct).inflate(R.layout.layout_tab_horizontal_white, null);
            TextView tv_title = customView.findViewById(R.id.tv_title);
            tv_title.setText(tabTitles.get(i));
            // The tab for the pager's current page gets the primary colour; the listener below
            // restyles tabs as the selection changes.
            if (i == viewPager.getCurrentItem()) {
                AppLayoutControl.setTextColorPrimary(mAct, tv_title);
            } else {
                AppLayoutControl.setTextColorUnselected(mAct, tv_title);
            }
            tab.setCustomView(customView);
        }

        // HighLighted the first tab
        tabLayout.requestFocus();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //HighLighted
                if (tab != null && tab.getCustomView() != null) {
                    TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                    AppLayoutControl.setTextColorPrimary(mAct, tv_title);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //Disable highlight
                if (tab != null && tab.getCustomView() != null) {
                    TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                    AppLayoutControl.setTextColorUnselected(mAct, tv_title);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selects the tab of the position the pager was set to.
        tabLayout.getTabAt(viewPager.getCurrentItem()).select();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_icon_filter) {
            FRAGMENT_POSITION = viewPager.getCurrentItem();
            // Tab index 0 or 1 becomes the request type "1" or "2", the same type strings given to
            // the sell and rent fragments.
            getListFilter(String.valueOf(FRAGMENT_POSITION + 1));
        } else if (id == R.id.iv_post_bill) {
            Intent intent = new Intent(mAct, SellAndRentAddActivity.class);
            // Request code 600 is matched in onActivityResult; the add screen must also return
            // result code 600 for the list to reload.
            mAct.startActivityForResult(intent, 600);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 600; any other result, including a cancelled one, leaves the tabs as
        // they are.
        if (requestCode == 600 && resultCode == 600) {
            loadFragment(viewPager.getCurrentItem());
        }
    }

    /**
     * Asks the server for the filter options of the given type. On success the JSON goes to
     * fillData. On error, catchErr handles the VolleyError with an empty callback, so no dialog
     * opens.
     */
    private void getListFilter(String type) {
        NetworkControllerInfoBuyApartment.getFilterOfApartment(mAct, type, new NetworkListener() {
            @Override
            public void onNetSuccess(String jSon) {
                fillData(jSon);
            }

            @Override
            public void onNetError(VolleyError erro) {
                BaseNetworkControllerRequest.catchErr(erro, mAct, new IError() {
                    @Override
                    public void onError() {

                    }
                });
            }
        });
    }

    /**
     * Parses the response with the activity's mGson into ObjFilterSuccess and hands its payload
     * list to the dialog.
     */
    private void fillData(String jSon) {
        ObjFilterSuccess data = mGson.fromJson(jSon, ObjFilterSuccess.class);
        showFilter(data.getPayload());
    }

    private void showFilter(final ArrayList<ObjDialogSellAndRent> mObjDialogRooms) {
        // Picks the stored mark of the tab saved in FRAGMENT_POSITION, so the dialog shows that
        // tab's previous choice.
        String mark = FRAGMENT_POSITION == 0 ? iMarkFilterSell : iMarkFilterRent;
        new FilterSellAndRentDialog(mAct, mAct.getResources().getString(R.string.vn_home_sell_and_rent_filter_title),
                mObjDialogRooms, new IClickSellAndRent() {
            @Override
            public void onClick(int index, String mark, int level_id) {
                // The index points into the option list the dialog was built from, and that
                // option's code becomes the filter. For example, picking option 2 on the rent tab
                // sets mTypeFilterRent to that option's code and refreshes mRentFragment only,
                // leaving the sell tab unchanged.
                mTypeFilter = mObjDialogRooms.get(index).getCode();
                mLevelId = level_id;
                // The saved per-tab codes let a later loadFragment, such as the one after adding a
                // post, rebuild each tab with its last filter.
                if (FRAGMENT_POSITION == 0) {
                    iMarkFilterSell = mark;
                    mTypeFilterSell = mTypeFilter;
                    mSellFragment.refreshData(mTypeFilter);
                } else {
                    iMarkFilterRent = mark;
                    mTypeFilterRent = mTypeFilter;
                    mRentFragment.refreshData(mTypeFilter);
                }
            }
        }, mark).show();
    }
}
