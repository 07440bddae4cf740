/*
 * Presents a filter dialog with three panels, a main filter menu, an area list and a rate list,
 * with only one visible at a time. Tapping the area or rate row fetches that list from
 * NetworkControllerShop while the list is still empty, fills the adapter and slides the panel in
 * through changeLayout. Picking an item, or tapping the highest-visit or notification rows,
 * reports a filter type to IFilterService and dismisses. The static currentState records which
 * panel shows, and the close button reads it to either go back to the menu or dismiss.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.DialogSearchServiceAreaAdapter;
import com.lanmero.vnhome.adapter.DialogSearchServiceRateAdapter;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appinterface.IFilterService;
import com.lanmero.vnhome.appobject.ObjIdName;
import com.lanmero.vnhome.appobject.request.ObjAreaSuccess;
import com.lanmero.vnhome.appobject.request.ObjStartSuccess;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerShop;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class FilterSearchServiceDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Filled only by the rate request and never cleared, so it stays empty until a fetch returns
     * rows.
     */
    ArrayList<ObjStartSuccess.Payload> objDialogRates;
    DialogSearchServiceRateAdapter dialogSearchServiceRateAdapter;
    private Activity mAct;
    private TextView mTitle;
    private ImageView imgButtonAcb;
    private LinearLayout mLayoutFilter;
    private RelativeLayout mLayoutArea;
    private LinearLayout mLayoutRate;
    private ListView mListArea;
    private ListView mListRate;
    private DialogSearchServiceAreaAdapter dialogSearchServiceAreaAdapter;
    private Animation mAnimSubLayout;
    private IFilterService iFilterService;
    private String title;
    private LinearLayout layoutNoData;
    private LinearLayout layoutDiscontinuity;
    private TextView mTvNoData;
    /**
     * Backing list for the area adapter. It is filled in place, so the adapter built in
     * dialogCreated sees new rows after notifyDataSetChanged.
     */
    private ArrayList<ObjIdName> objAreas;

    public FilterSearchServiceDialog(Activity mAct, String pTitle, IFilterService pIFilterService) {
        super(mAct);
        this.mAct = mAct;
        this.title = pTitle;
        this.iFilterService = pIFilterService;
    }

    @Override
    public int viewId() {
        return R.layout.activity_dialog_filter_search_service;
    }

    @Override
    public void dialogCreated() {
        setActionBarTitle(title);
        setRelativeAnimEnter();
        // A newly created dialog always starts on the filter layout
        currentState = 0;
        // Loaded once here and reused by changeLayout for every panel switch.
        mAnimSubLayout = AnimationUtils.loadAnimation(mAct, R.anim.right_in);

        //Action bar
        imgButtonAcb = findViewById(R.id.img_button_acb);
        findViewById(R.id.btn_close).setOnClickListener(this);
        mTitle = findViewById(R.id.tv_title_popup);

        //Filter
        mLayoutFilter = findViewById(R.id.layout_filter);
        findViewById(R.id.rl_area).setOnClickListener(this);

        //Layout area
        mLayoutArea = findViewById(R.id.layout_area);
        layoutNoData = findViewById(R.id.layout_no_data);
        mTvNoData = findViewById(R.id.tv_no_data);
        mTvNoData.setText(mAct.getResources().getString(R.string.text_no_data_2));
        layoutDiscontinuity = findViewById(R.id.layout_discontinuity);
        mListArea = findViewById(R.id.lv_area);
        objAreas = new ArrayList<>();
        dialogSearchServiceAreaAdapter = new DialogSearchServiceAreaAdapter(mAct, 0, objAreas);
        mListArea.setAdapter(dialogSearchServiceAreaAdapter);
        mListArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Area picks report type 1 with the area id turned into a string, for example id
                // 12 becomes "12", and an empty rate argument.
                iFilterService.onFilter(1, objAreas.get(position).getId() + "", "");
                dismiss();
            }
        });

        findViewById(R.id.rl_rate).setOnClickListener(this);

        //Layout rate
        mLayoutRate = findViewById(R.id.layout_rate);
        mListRate = findViewById(R.id.lv_rate);
        objDialogRates = new ArrayList<>();

        dialogSearchServiceRateAdapter = new DialogSearchServiceRateAdapter(mAct, 0, objDialogRates);
        mListRate.setAdapter(dialogSearchServiceRateAdapter);
        mListRate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rate picks report type 2 with the star value as a string in the third argument
                // and an empty area argument.
                iFilterService.onFilter(2, "", objDialogRates.get(position).getStar() + "");
                dismiss();
            }
        });

        findViewById(R.id.rl_highest_visit).setOnClickListener(this);
        findViewById(R.id.rl_notification).setOnClickListener(this);

        ImageView imgArea = findViewById(R.id.img_filter_area);
        ImageView imgRate = findViewById(R.id.img_filter_rate);
        ImageView imgVisit = findViewById(R.id.img_filter_highest_visit);
        ImageView imgNotification = findViewById(R.id.img_filter_notification);

        AppLayoutControl.setImage(mAct, imgArea, R.drawable.ic_map_mark_black);
        AppLayoutControl.setImage(mAct, imgRate, R.drawable.ic_stars_black);
        AppLayoutControl.setImage(mAct, imgVisit, R.drawable.ic_up_trend_gray);
        AppLayoutControl.setImage(mAct, imgNotification, R.drawable.ic_bell_gray);

        AppLayoutControl.setImage(mAct, findViewById(R.id.img_next_1), R.drawable.ic_next_black);
        AppLayoutControl.setImage(mAct, findViewById(R.id.img_next_2), R.drawable.ic_next_black);
    }

    /**
     * Static, so one value is shared by every instance of this dialog: 0 is the filter menu, 1 the
     * area list and 2 the rate list. dialogCreated resets it to 0.
     */
    private static int currentState;

    /**
     * Hides all three panels, then shows and animates the given group and records state. The
     * caller must pair the group with its matching state, since only the state picks the header
     * icon and title. A state outside 0 to 2 switches panels but leaves the header as it was. This
     * must run after dialogCreated, which assigns the panel fields.
     */
    public void changeLayout(ViewGroup group, int state) {
        mLayoutArea.setVisibility(View.GONE);
        mLayoutRate.setVisibility(View.GONE);
        mLayoutFilter.setVisibility(View.GONE);

        group.setVisibility(View.VISIBLE);
        group.startAnimation(mAnimSubLayout);

        currentState = state;
        switch (state) {
            case 0:
                imgButtonAcb.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_cross_block));
                mTitle.setText(title);
                break;
            case 1:
                imgButtonAcb.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_back));
                mTitle.setText(mAct.getResources().getString(R.string.text_title_area));
                break;
            case 2:
                imgButtonAcb.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.ic_back));
                mTitle.setText(mAct.getResources().getString(R.string.text_title_rate));
                break;
        }
    }

    /**
     * Failure handler for the area request only. It hands the area list and its no-data and
     * discontinuity views to errorAPiView with the same "0" key that emptyApiView gets.
     */
    private IError iError = new IError() {
        @Override
        public void onError() {
            AppLayoutControl.errorAPiView("0", mListArea, layoutNoData, layoutDiscontinuity);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // On the menu the close button dismisses the dialog. In either sub-list it acts as
                // a back button, returning to the menu with state 0.
                switch (currentState) {
                    case 0:
                        dismiss();
                        break;
                    case 1:
                        changeLayout(mLayoutFilter, 0);
                        break;
                    case 2:
                        changeLayout(mLayoutFilter, 0);
                        break;
                }
                break;

            case R.id.rl_area:
                // Requests areas only while the list is empty. Once it holds rows, later taps just
                // switch panels without a new request.
                if (objAreas.size() <= 0)
                    NetworkControllerShop.getArea(mAct, AppUtils.getUserIdLevel3(mAct) + "", new NetworkListener() {
                        @Override
                        public void onNetSuccess(String response) {
                            ObjAreaSuccess mAreaSuccess = mGson.fromJson(response, ObjAreaSuccess.class);
                            // Rows are added and the panel opened only for status code 0. Any
                            // other code leaves the dialog on the menu with no message.
                            if (mAreaSuccess.getStatusCode() == 0) {
                                objAreas.addAll(mAreaSuccess.getPayload());
                                dialogSearchServiceAreaAdapter.notifyDataSetChanged();
                                changeLayout(mLayoutArea, 1);
                                // Runs after the panel switch, so the empty or filled view
                                // reflects the final count. A successful but empty payload leaves
                                // objAreas empty, so the next tap requests again.
                                AppLayoutControl.emptyApiView("0", objAreas.size(), mListArea, layoutNoData, layoutDiscontinuity);
                            }
                        }
                        @Override
                        public void onNetError(VolleyError error) {
                            // catchErr receives iError, whose onError targets the area panel's
                            // list and status views.
                            BaseNetworkControllerRequest.catchErr(error, mAct, iError);
                        }
                    });
                else changeLayout(mLayoutArea, 1);
                break;

            case R.id.rl_rate:
                if (objDialogRates.size() <= 0) {
                    NetworkControllerShop.getRateStar(mAct, AppUtils.getUserIdLevel3(mAct) + "", new NetworkListener() {
                        @Override
                        public void onNetSuccess(String response) {
                            ObjStartSuccess mRateStar = mGson.fromJson(response, ObjStartSuccess.class);
                            // The response status is not checked here before the payload is added
                            // and the panel opened. An empty payload keeps the list empty, so the
                            // next tap repeats the request.
                            objDialogRates.addAll(mRateStar.getPayload());
                            dialogSearchServiceRateAdapter.notifyDataSetChanged();
                            changeLayout(mLayoutRate, 2);
                        }

                        @Override
                        public void onNetError(VolleyError error) {
                            // No IError is passed here, so the rate request has no failure
                            // callback of its own.
                            BaseNetworkControllerRequest.catchErr(error, mAct, null);
                        }
                    });
                } else changeLayout(mLayoutRate, 2);
                break;

            case R.id.rl_highest_visit:
                // Type 3 carries no ids, and the dialog closes right after reporting it.
                iFilterService.onFilter(3, "", "");
                dismiss();
                break;

            case R.id.rl_notification:
                // Type 0 is reported for the notification row, also with empty arguments.
                iFilterService.onFilter(0, "", "");
                dismiss();
                break;
        }

    }
}
