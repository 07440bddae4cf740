/*
 * Shows a resident's notifications for one apartment at a time, in two tabbed pages: a public page
 * and a bill page. preView loads the user's apartments, shows the name of the one at currentRoom,
 * and reads the launch extras that choose the opening tab and the back behaviour. loadFragment
 * rebuilds both pages for the current apartment. It runs again when a different room is picked in
 * the room dialog, or when a child screen returns with code 600. currentRoom, FRAGMENT_POSITION
 * and mTabSelect are shared state that these paths read and update.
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
import com.lanmero.vnhome.fragment.NotificationPageBillFragment;
import com.lanmero.vnhome.fragment.NotificationPagePublicFragment;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class NotificationActivity extends BaseAppcompatActivity implements View.OnClickListener {
    /** Activity */
    private NotificationActivity mAct;
    /** Khai bao viewpager*/
    private ViewPager viewPager;
    /** called Adapter */
    private ViewPagerAdapter viewPagerAdapter;
    /** Tab layout */
    private TabLayout tabLayout;
    /** Chuyen ten phong */
    private TextView mTvListRoom;
    /** Current room */
    private int currentRoom = 0;
    /** Visible room name */
    private String visibleNameApartment;
    /** List Room */
    private ArrayList<ObjApartments> apartmentses;
    // POSITION FRAGMENT
    private int FRAGMENT_POSITION = 0;
    /** value notifi */
    private String OPEN_FROM = "";
    /** Khai bao TAB */
    private int mTabSelect = 0;
    // result code
    public static final int INT_RESULT_CODE = 600;
    /**
     * Function preView begin
     */
    @Override
    public void preView() {
        mAct = this;
        findViewById(R.id.img_align_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // currentRoom starts at 0, so the user must own at least one apartment; an empty list
        // makes get(0) throw IndexOutOfBoundsException.
        apartmentses = AppUtils.getUserApartments(mAct);
        visibleNameApartment = AppLayoutControl.getNameRoom(apartmentses.get(currentRoom));
        mTvListRoom = (TextView) findViewById(R.id.tv_list_room);
        mTvListRoom.setOnClickListener(this);
        AppLayoutControl.setTextRoom(mAct, mTvListRoom, visibleNameApartment);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is created once here and reused; loadFragment clears and refills it on every
        // reload.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        AppLayoutControl.setColorTablayout(mAct, tabLayout, true);
        if(getIntent().getExtras() != null){
            // OPEN_FROM is replaced by whatever the extras hold, or "" when the key is missing;
            // onBackPressed calls equals on it with no null check.
            OPEN_FROM = getIntent().getExtras().getString("OPEN_FROM", "");
            // Any non-zero value of this extra makes loadFragment open the bill page; 0 or a
            // missing key opens the public page.
            mTabSelect = getIntent().getExtras().getInt("PUT_TAB_NOTIFICATION",0);
        }
        AppLayoutControl.setColorBackgroundTablayout(mAct,findViewById(R.id.tv_servicehome_title));
    }

    /**
     * Function onBackPressed
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. When the screen was opened from a notification,
        // HomeActivity is also started, so the user is taken there instead of the screen simply
        // closing.
        super.onBackPressed();
        if (OPEN_FROM.equals("OPEN_FROM_NOTIFI")) {
            Intent intent = new Intent(mAct, HomeActivity.class);
            mAct.startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Function fillView begin
     */
    @Override
    public void fillView() {
        loadFragment(FRAGMENT_POSITION);
    }

    /**
     * Function loadFragment
     * @param fragmentNumber
     */
    public void loadFragment(int fragmentNumber) {
        // Clearing first keeps the adapter at exactly two pages however many times the room is
        // switched.
        viewPagerAdapter.clearFrag();
        // Both pages are built for the apartment at currentRoom. Page 0 is public and page 1 is
        // bill, the same order the tab titles in setupTabLayout follow.
        viewPagerAdapter.addFrag(NotificationPagePublicFragment.newInstance(mAct, apartmentses.get(currentRoom).getApartmentId()), "");
        viewPagerAdapter.addFrag(NotificationPageBillFragment.newInstance(mAct, apartmentses.get(currentRoom).getApartmentId()), "");
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(fragmentNumber);
        // A limit of 2 keeps both pages alive, so moving between the two tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(2);
        setupTabLayout(tabLayout);
        // The page shown at the end follows mTabSelect, not fragmentNumber. For example, when
        // launched with PUT_TAB_NOTIFICATION = 3, every reload lands on page 1.
        if(mTabSelect != 0){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Function setupTabLayout begin
     * @param tabLayout
     */
    public void setupTabLayout(TabLayout tabLayout) {
        // There is one title for each of the two pages; the loop reads them by tab index, so
        // adding a page means adding a title here.
        ArrayList<String> titleTabs = new ArrayList<>();
        titleTabs.add(getResources().getString(R.string.tab_tab_public_title));
        titleTabs.add(getResources().getString(R.string.tab_tab_bill_title));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Binding again rebuilds the tabs from the adapter and drops any custom views from an
        // earlier call, so each reload inflates them again below.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(mAct).inflate(R.layout.tablayout_custom_tabs_notification, null);
            TextView titleTabItem = (TextView) view.findViewById(R.id.custom_tab_title);
            titleTabItem.setText(titleTabs.get(i));
            // Tab 0 starts painted as selected; the listener below repaints the titles as the
            // selection moves.
            if (i == 0) {
                AppLayoutControl.setTextColorPrimary(mAct, titleTabItem);
            } else {
                AppLayoutControl.setTextColorUnselected(mAct,titleTabItem);
            }
            tab.setCustomView(view);
        }
        tabLayout.requestFocus();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView titleTabItem = (TextView) tab.getCustomView().findViewById(R.id.custom_tab_title);
                    AppLayoutControl.setTextColorPrimary(mAct,titleTabItem);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView titleTabItem = (TextView) tab.getCustomView().findViewById(R.id.custom_tab_title);
                    AppLayoutControl.setTextColorUnselected(mAct,titleTabItem);
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selects the tab saved when the room dialog was opened; FRAGMENT_POSITION is 0 until
        // then. getTabAt returns null for an index past the tab count, so the value must stay 0 or
        // 1.
        TabLayout.Tab tab = tabLayout.getTabAt(FRAGMENT_POSITION);
        tab.select();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_list_room:
                // The page on screen is saved before the dialog opens, so a reload for a new room
                // can reselect the same tab.
                FRAGMENT_POSITION = viewPager.getCurrentItem();
                AppLog.error("FRAGMENT_POSITION = " + FRAGMENT_POSITION);
                // Show room
                RoomDialog dialog = new RoomDialog(mAct, getResources().getString(R.string.text_your_rooms), apartmentses, visibleNameApartment, new IClickWithPosition() {
                    @Override
                    public void onClickName(int numRoom) {
                        // Picking the room already shown does nothing. Any other index updates the
                        // name on screen and rebuilds both pages for that apartment.
                        if (currentRoom != numRoom) {
                            currentRoom = numRoom;
                            visibleNameApartment = AppLayoutControl.getNameRoom(apartmentses.get(currentRoom));
                            AppLayoutControl.setTextRoom(mAct, mTvListRoom, visibleNameApartment);
                            loadFragment(FRAGMENT_POSITION);
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Function onActivityResult
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that uses 600 as both the request code and the result code reloads the
        // pages for the current room and tab.
        if(requestCode == INT_RESULT_CODE && resultCode == INT_RESULT_CODE){
            loadFragment(FRAGMENT_POSITION);
        }
    }

    /**
     * Function viewId
     * @return
     */
    @Override
    public int viewId() {
        return R.layout.activity_notification;
    }
}
