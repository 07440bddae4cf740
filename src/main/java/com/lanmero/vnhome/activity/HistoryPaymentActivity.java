/*
 * Shows the payment history of one of the user's apartments as a paged list of 20 rows per
 * request. preView reads the apartment list and sets up the room label and pull-to-refresh.
 * fillView then attaches the adapter and a scroll listener and starts the first fetch.
 * getHistoryTransaction appends each page to objPaymentHistories, the list the adapter shares.
 * Reaching the last row asks for the next page by raising mCurrent and adding a null row, which
 * clearStateLoadMore removes when the reply comes. Pull-to-refresh and a room change reset the
 * page, empty the list and bump mRequestGeneration, so late replies for the old state are dropped.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.HistoryPaymentAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.appobject.ObjPaymentHistory;
import com.lanmero.vnhome.appobject.request.ObjHistoryRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.dialog.RoomDialog;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewTransaction;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class HistoryPaymentActivity extends BaseActivity implements View.OnClickListener {

    // Common
    private HistoryPaymentActivity mAct;

    // Object
    private ArrayList<ObjPaymentHistory> objPaymentHistories;
    private ArrayList<ObjApartments> mListApartment;
    private HistoryPaymentAdapter mHistoryPaymentAdapter;

    // Param
    private String mVisibleNameApartment;
    /**
     * Index into mListApartment of the room shown. It starts at 0, so preView reads the first
     * apartment and needs the list to hold at least one.
     */
    private int mCurrentRoomPosition = 0;
    private int mParamIdApartment;
    /**
     * Total row count reported by the server. While it is 0, the scroll listener requests no
     * further page.
     */
    private int mTotal = 0;
    /**
     * One-based page number sent with each request. It is raised before a load-more fetch and
     * lowered again if that fetch fails.
     */
    private int mCurrent = 1;
    /**
     * True from the start of a load-more fetch until its reply or error removes the trailing null
     * row.
     */
    private boolean loadingMore = false;
    /**
     * Bumped on refresh and room change so responses of earlier requests are ignored.
     */
    private int mRequestGeneration = 0;

    // View
    private LinearLayout layoutNoData, layoutDiscontinuity;
    private TextView mTvNoData;
    private RecyclerView mListHistory;
    private TextView mTvListRoom;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipe_refresh;

    @Override
    public int viewId() {
        return R.layout.history_payment_activity;
    }

    @Override
    public void preView() {

        // Common
        mAct = HistoryPaymentActivity.this;
        setClickBackButton();

        // Object
        objPaymentHistories = new ArrayList<>();
        mListApartment = AppUtils.getUserApartments(mAct);
        mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
        mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();

        // View
        mTvListRoom = (TextView) findViewById(R.id.tvListRoom);
        mTvListRoom.setOnClickListener(this);
        AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);

        layoutNoData = (LinearLayout) findViewById(R.id.viewNoData);
        mTvNoData = (TextView) findViewById(R.id.tvNoData);
        mTvNoData.setText(mAct.getResources().getString(R.string.emptyPaymentHistoryAPI));
        layoutDiscontinuity = (LinearLayout) findViewById(R.id.viewDiscontinuity);

        mListHistory = (RecyclerView) findViewById(R.id.listHistory);
        mListHistory.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        linearLayoutManager = (WrapContentLinearLayoutManager) mListHistory.getLayoutManager();

        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Back to page 1 with the generation bumped, so a reply still in flight is
                // ignored. loadingMore is reset because clearing the list already drops any
                // trailing null row.
                mCurrent = 1;
                loadingMore = false;
                mRequestGeneration++;
                objPaymentHistories.clear();
                getHistoryTransaction();
            }
        });

    }

    @Override
    public void fillView() {

        // Fill View
        if (objPaymentHistories.size() <= 0) {
            mHistoryPaymentAdapter = new HistoryPaymentAdapter(mAct, objPaymentHistories);
            mListHistory.setAdapter(mHistoryPaymentAdapter);
            mListHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private int totalItemCount;
                private int lastVisibleItem;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Loads more only at the last row, with no request pending and a known total.
                    // The page limit is mTotal / 20 as a float, matching 20 rows per page. With
                    // mTotal = 20 the limit is 1, so no further page is requested.
                    if (lastVisibleItem == totalItemCount - 1 && !loadingMore && mTotal != 0 && mCurrent < ((float) mTotal / 20)) {
                        // With mTotal = 45 the limit is 2.25: page 2 is fetched from page 1, then
                        // page 3 from page 2, and after that 3 < 2.25 fails and paging stops. The
                        // null row added here is the placeholder that clearStateLoadMore takes off
                        // the end.
                        loadingMore = true;
                        mCurrent++;
                        objPaymentHistories.add(null);
                        mHistoryPaymentAdapter.notifyDataSetChanged();
                        getHistoryTransaction();
                    }
                }
            });

            getHistoryTransaction();
        }

    }

    /**
     * Get list payment history
     */
    public void getHistoryTransaction() {

        // Check network
        if (!InternetConnection.isOnline(mAct)) AppUtils.noNetworkActivity(mAct, 2);
        else {

            // Row count before this page, which includes the trailing null row during load-more.
            // It is captured as text for the empty and error view helpers.
            final String start = objPaymentHistories.size() + "";
            // Snapshot of the generation. A reply whose snapshot no longer matches belongs to a
            // cleared list or another room and is discarded.
            final int generation = mRequestGeneration;
            NetworkControllerNewTransaction.getListHistoryTransaction(mAct, AppUtils.getUserToken(mAct), mParamIdApartment, mCurrent, 20, new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {
                    if (generation != mRequestGeneration) return;
                    swipe_refresh.setRefreshing(false);

                    // Load more
                    if (loadingMore) clearStateLoadMore();

                    ObjHistoryRequestSuccess objHistoryRequestSuccess = mGson.fromJson(response, ObjHistoryRequestSuccess.class);

                    // Status 0 carries a page of rows and the total. Status 2 adds nothing but
                    // still updates the empty view. Any other status shows the server message in a
                    // dialog.
                    if (objHistoryRequestSuccess.getStatusCode() == 0) {

                        mTotal = objHistoryRequestSuccess.getTotal();
                        objPaymentHistories.addAll(objHistoryRequestSuccess.getPayload());
                        mHistoryPaymentAdapter.notifyDataSetChanged();
                        AppLayoutControl.emptyApiView(start, objPaymentHistories.size(), mListHistory, layoutNoData, layoutDiscontinuity);

                    } else if (objHistoryRequestSuccess.getStatusCode() == 2) {

                        mHistoryPaymentAdapter.notifyDataSetChanged();
                        AppLayoutControl.emptyApiView(start, objPaymentHistories.size(), mListHistory, layoutNoData, layoutDiscontinuity);

                    } else {

                        DialogController.customDialogAgree(mAct, objHistoryRequestSuccess.getMessage(), null);

                    }

                }

                @Override
                public void onNetError(VolleyError error) {
                    if (generation != mRequestGeneration) return;
                    swipe_refresh.setRefreshing(false);

                    BaseNetworkControllerRequest.catchErr(error, mAct, new IError() {
                        @Override
                        public void onError() {

                            // Load more
                            if (loadingMore) {
                                // Rolls back the page raised by the scroll listener, so the next
                                // scroll to the end asks for the same page again.
                                mCurrent--;
                                clearStateLoadMore();
                                mHistoryPaymentAdapter.notifyDataSetChanged();
                            }

                            AppLayoutControl.errorAPiView(start, mListHistory, layoutNoData, layoutDiscontinuity);

                        }
                    });

                }
            });

        }
    }

    public void clearStateLoadMore() {
        loadingMore = false;
        // Precondition: the last element is the null row added by the scroll listener. Callers
        // check loadingMore first.
        objPaymentHistories.remove(objPaymentHistories.size() - 1);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tvListRoom:
                new RoomDialog(mAct, getResources().getString(R.string.selectApartment), mListApartment, mVisibleNameApartment, new IClickWithPosition() {
                    @Override
                    public void onClickName(int position) {
                        // Picking the room already shown does nothing. Another room switches the
                        // id and refetches from page 1 with the same reset as pull-to-refresh.
                        if (mCurrentRoomPosition != position) {
                            mCurrentRoomPosition = position;
                            mVisibleNameApartment = AppLayoutControl.getNameRoom(mListApartment.get(mCurrentRoomPosition));
                            mParamIdApartment = mListApartment.get(mCurrentRoomPosition).getApartmentId();

                            AppLayoutControl.setTextRoom(mAct, mTvListRoom, mVisibleNameApartment);

                            // Implement when choose other room
                            mCurrent = 1;
                            loadingMore = false;
                            mRequestGeneration++;
                            objPaymentHistories.clear();
                            getHistoryTransaction();
                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 2:
                try {
                    // Waits 500 ms after the no-network screen returns with code 2, then retries.
                    // An exception from the wait or the retry is ignored.
                    Thread.sleep(500);
                    getHistoryTransaction();
                } catch (Exception e) {
                }
                break;

        }

    }
}
