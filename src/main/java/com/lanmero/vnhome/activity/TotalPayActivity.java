/*
 * Shows the unpaid and paid receipts for one of the user's apartments in two tabs, with a room
 * picker that switches apartment. preView loads the apartment list, starts on the first one, and
 * creates the pager adapter. loadFragment then rebuilds both receipt fragments for the current
 * apartment id and rebinds the tabs. Picking a different room reloads them, as does a result with
 * request and result code both 600, showing the tab saved in FRAGMENT_POSITION.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.dialog.RoomDialog;
import com.lanmero.vnhome.fragment.TotalPaidReceiptFragment;
import com.lanmero.vnhome.fragment.TotalUnPaidReceiptFragment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class TotalPayActivity extends BaseAppcompatActivity implements View.OnClickListener {

    private TotalPayActivity mAct;
    private TextView mTvListRoom;
    private ArrayList<ObjApartments> mListApartment;
    /**
     * Index into mListApartment; the visible name and mParamIdApartment are always derived from
     * it.
     */
    private int mCurrentRoomPosition = 0;
    private String mVisibleNameApartment;
    private int mParamIdApartment;

    // view pager
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Tab to show after a reload; saved from the pager when the room dialog opens.
     */
    private int FRAGMENT_POSITION = 0;

    @Override
    public void preView() {
        mAct = this;
        setClickBackButton();
        mListApartment = AppUtils.getUserApartments(mAct);
        // Requires at least one apartment; get(0) throws on an empty list.
        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
        mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
        mTvListRoom = findViewById(R.id.selectrooms);
        mTvListRoom.setOnClickListener(this);
        AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
        viewPager = findViewById(R.id.viewpager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        tabLayout = findViewById(R.id.tabs);
        AppLayoutControl.setColorTablayout(mAct,tabLayout,true);
        AppLayoutControl.setColorBackgroundTablayout(mAct,findViewById(R.id.frHomeContainer));
    }

    @Override
    public void fillView() {
        loadFragment(FRAGMENT_POSITION);
    }

    //Load fragment in viewpager
    public void loadFragment(int position) {
        // Old fragments are dropped and two new ones are built with the current apartment id.
        // Their order makes tab 0 unpaid and tab 1 paid, matching the titles in setupTabLayout.
        viewPagerAdapter.clearFrag();
        viewPagerAdapter.addFrag(TotalUnPaidReceiptFragment.newInstance(mAct, mParamIdApartment), "");
        viewPagerAdapter.addFrag(TotalPaidReceiptFragment.newInstance(mAct, mParamIdApartment), "");
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
        setupTabLayout(tabLayout);
        viewPager.setCurrentItem(position);
        // A limit of 2 keeps both pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    public void setupTabLayout(TabLayout tabLayout) {
        TextView title;
        ArrayList<String> strings = new ArrayList<>();
        strings.add(getResources().getString(R.string.unpaid));
        strings.add(getResources().getString(R.string.paid));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Creates the tabs from the adapter. The loop then swaps in custom title views, and
        // strings.get(i) only covers two tabs.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View mView = (LayoutInflater.from(mAct).inflate(R.layout.custom_tab, null));
            title = mView.findViewById(R.id.tvtitle);
            title.setText(strings.get(i));
            // Tab 0 starts in the primary color and the other in the unselected color; the
            // listener below recolors tabs as selection changes.
            if (i == 0 ) {
                AppLayoutControl.setTextColorPrimary(mAct, title);
            } else {
                AppLayoutControl.setTextColorUnselected(mAct,title);
            }
            tab.setCustomView(mView);
        }
        tabLayout.requestFocus();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView title = tab.getCustomView().findViewById(R.id.tvtitle);
                    AppLayoutControl.setTextColorPrimary(mAct, title);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView title = tab.getCustomView().findViewById(R.id.tvtitle);
                    AppLayoutControl.setTextColorUnselected(mAct,title);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selects tab 0 after setup. loadFragment then calls setCurrentItem with the saved
        // position, which can move to the other tab and fire the listener.
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.selectrooms:
                // Saved before the dialog opens so a reload keeps the tab the user was on.
                FRAGMENT_POSITION = viewPager.getCurrentItem();
                RoomDialog dialog = new RoomDialog(mAct, getResources().getString(R.string.select_building), mListApartment, mVisibleNameApartment, new IClickWithPosition() {
                    @Override
                    public void onClickName(int position) {
                        // Choosing the room already shown does nothing.
                        if (mCurrentRoomPosition != position) {
                            mCurrentRoomPosition = position;
                            mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
                            AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);
                            mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();
                            loadFragment(FRAGMENT_POSITION);
                        }

                    }
                });
                dialog.show();
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request and result code both equal to 600 trigger a reload.
        if (requestCode == 600 && resultCode == 600) {
            loadFragment(FRAGMENT_POSITION);
        }
    }

    @Override
    public int viewId() {
        return R.layout.activity_total_pay;
    }

}
