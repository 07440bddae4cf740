/*
 * Loads the paid receipts of one apartment and shows them as scrollable month tabs, with one child
 * page per receipt. fillView fetches once through getListPaidReceipt; on a successful response,
 * loadFragment fills the ViewPagerAdapter and setupTabLayout attaches the tabs with custom titles.
 * When offline, AppUtils.noNetworkFragment is called with code 2, and onActivityResult retries the
 * load when that code comes back. The apartment id is kept in the arguments Bundle so that preView
 * can read it again after the fragment is recreated.
 */
package com.lanmero.vnhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.appobject.ObjReceiptPay;
import com.lanmero.vnhome.appobject.request.ObjListUnpaidReceiptRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseLazyFragment;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewReceipt;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class TotalPaidReceiptFragment extends BaseLazyFragment {
    private AppCompatActivity mAct;

    /**
     * Filled only from a status-0 response; loadFragment and setupTabLayout both iterate it, so
     * neither may run before a successful load.
     */
    ArrayList<ObjReceiptPay> objReceiptPays;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private int paramIdApartment;
    private LinearLayout  mLayoutNoBill;
    private TextView mTvNoBill;
    /**
     * Stops the request from repeating when fillView runs again for the same instance; the retry
     * in onActivityResult bypasses this flag.
     */
    private boolean firstLoading = true;

    public static TotalPaidReceiptFragment newInstance(AppCompatActivity mAct, int paramIdApartment) {
        TotalPaidReceiptFragment request = new TotalPaidReceiptFragment();
        request.mAct = mAct;
        request.paramIdApartment = paramIdApartment;
        Bundle args = new Bundle();
        args.putInt("id_apartment", paramIdApartment);
        request.setArguments(args);
        return request;
    }

    @Override
    public void preView() {
        mAct = (AppCompatActivity) getActivity();
        // Reads the id from the arguments rather than trusting the field, which is lost when the
        // system recreates the fragment.
        paramIdApartment = getArguments().getInt("id_apartment");
        ImageView mImgviewBackAddApart = (ImageView) getView().findViewById(R.id.icon_back);
        AppLayoutControl.setImage(mAct, mImgviewBackAddApart, R.drawable.ic_back);
    }

    @Override
    public void fillView() {
        viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mLayoutNoBill = (LinearLayout) getView().findViewById(R.id.layout_nobill);
        mTvNoBill = (TextView) getView().findViewById(R.id.tv_nobill_regist);
        if (firstLoading) {
            firstLoading = false;
            getListPaidReceipt();
        }
    }


    public void getListPaidReceipt() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkFragment(mAct, this, 2);
        } else {
            NetworkControllerNewReceipt.getListPaidReceipt(mAct, AppUtils.getUserToken(mAct), paramIdApartment, new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {
                    ObjListUnpaidReceiptRequestSuccess objApartment = mGson.fromJson(response, ObjListUnpaidReceiptRequestSuccess.class);
                    // Status 0 means there are receipts to show, 2 shows the empty-bill message in
                    // the layout, and any other code shows the server message in a dialog.
                    if (objApartment.getStatusCode() == 0) {
                        objReceiptPays = objApartment.getPayload();
                        loadFragment();
                    } else if (objApartment.getStatusCode() == 2) {
                        mLayoutNoBill.setVisibility(View.VISIBLE);
                        mTvNoBill.setText(mAct.getResources().getString(R.string.bill_is_empty));
                    } else {
                        DialogController.customDialogAgree(mAct, objApartment.getMessage(), null);
                    }
                }

                @Override
                public void onNetError(VolleyError error) {
                    BaseNetworkControllerRequest.catchErr(error, mAct, null);
                }
            });
        }
    }

    public void loadFragment() {
        // Clearing first keeps a retry from appending a second copy of every page.
        viewPagerAdapter.clearFrag();
        for (int i = 0; i < objReceiptPays.size(); i++) {
            // Each receipt is passed as its toString text, which the child parses with Gson into
            // ObjReceiptPay, so that text must stay JSON in the shape of ObjReceiptPay.
            viewPagerAdapter.addFrag(TotalPaidReceiptItemFragment.newInstance(mAct, objReceiptPays.get(i).toString()), "");
        }
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
        setupTabLayout(tabLayout);
        viewPager.setCurrentItem(0);
        // Setting the limit to the page count keeps every month's page alive, so swiping back
        // never rebuilds a child.
        viewPager.setOffscreenPageLimit(objReceiptPays.size());
    }

    public void setupTabLayout(TabLayout tabLayout) {
        ArrayList<String> arrName = new ArrayList<>();
        for (int i = 0; i < objReceiptPays.size(); i++) {
            // Titles follow payload order; for example, months 3 and 4 give "Tháng 3" and "Tháng
            // 4". setupWithViewPager below creates one tab per adapter page, so index i here
            // matches tab i.
            arrName.add("Tháng " + objReceiptPays.get(i).getMonth());
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View layout = LayoutInflater.from(mAct).inflate(R.layout.item_title_tablayout, null);
            TextView view = (TextView) layout.findViewById(R.id.tv_title);
            view.setText(arrName.get(i));
            // Tab 0 starts highlighted to match setCurrentItem(0) in loadFragment; the listener
            // below recolors the tabs on later changes.
            if (i == 0) {
                AppLayoutControl.setTextColorPrimary(mAct, view);
            } else {
                AppLayoutControl.setTextColorUnselected(mAct, view);
            }
            tab.setCustomView(layout);
        }
        tabLayout.requestFocus();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView view = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    AppLayoutControl.setTextColorPrimary(mAct, view);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView view = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    AppLayoutControl.setTextColorUnselected(mAct, view);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // No tab 0 exists when the list is empty; status 0 with an empty payload reaches this
        // point.
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }
    }

    @Override
    public int viewId() {
        return R.layout.fragment_totalpaid_receipt;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the value passed to AppUtils.noNetworkFragment, so returning from that screen
        // sends the request again after a 500 ms pause; if the pause is interrupted, the retry is
        // skipped silently.
        if (requestCode == 2) {
            try {
                Thread.sleep(500);
                getListPaidReceipt();
            } catch (Exception e) {
            }
        }
    }
}
