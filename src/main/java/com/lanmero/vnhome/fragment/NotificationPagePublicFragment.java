/*
 * Shows an apartment's public notifications in a paged list that loads one page first, fetches
 * further pages as the user scrolls and starts over on pull-to-refresh. preView looks up the views
 * and builds the backing list; fillView then attaches the adapter and scroll listener and asks for
 * the first page. Every request goes through getListNotification, whose callback appends rows to
 * objNotifiPagePublics. The list, mCurrentPage, loadingMore, mTotal and mDateSend are shared by
 * the scroll listener, the refresh handler and the request callbacks, so each path must leave them
 * consistent for the next.
 */
package com.lanmero.vnhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.NotificationDetailActivity;
import com.lanmero.vnhome.activity.NotificationFeedbackActivity;
import com.lanmero.vnhome.adapter.NotificationPagePublicAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appinterface.IErrorGetListNotification;
import com.lanmero.vnhome.appinterface.IFinishGetListNotification;
import com.lanmero.vnhome.appobject.ObjNotificationPagePublic;
import com.lanmero.vnhome.appobject.request.ObjListNotificationRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseLazyFragment;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppCallApi;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

/**
 * Paging state lives in plain fields, so the scroll listener, refresh handler and network
 * callbacks all read and change the same values.
 */
public class NotificationPagePublicFragment extends BaseLazyFragment {

    private Activity mAct;

    private RecyclerView mListNotification;
    private NotificationPagePublicAdapter mNotificationPagePublicAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private LinearLayout layoutNoData, layoutDiscontinuity;
    private TextView mTvNoData;

    /**
     * Backs the adapter directly, so adding or removing here and then calling notifyDataSetChanged
     * is how rows appear; a null entry is the temporary loading row.
     */
    ArrayList<ObjNotificationPagePublic> objNotifiPagePublics;
    private SwipeRefreshLayout swipe_refresh;

    private boolean loadingMore = false;
    /**
     * mTotal is the item count reported by the server, and stays 0 until the first success;
     * mCurrentPage is 1-based and is the page the next request asks for.
     */
    private int mTotal = 0, mCurrentPage = 1, mParamIdApartment;
    /**
     * Last non-empty send date seen, kept across pages so date grouping continues from one page
     * into the next.
     */
    private String mDateSend = "";
    /**
     * Makes the adapter, listener and first request run once even if fillView is called again
     * while the list is still empty.
     */
    private boolean firstLoading = true;

    /**
     * Stores the activity and apartment id on the new instance; preView later replaces mAct with
     * the attached activity.
     */
    public static NotificationPagePublicFragment newInstance(Activity act, int paramIdApartment){
        NotificationPagePublicFragment notificationPagePublicFragment = new NotificationPagePublicFragment();
        notificationPagePublicFragment.mAct = act;
        notificationPagePublicFragment.mParamIdApartment = paramIdApartment;
        return notificationPagePublicFragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_notification_page_public;
    }

    @Override
    public void preView() {

        mAct = getActivity();
        objNotifiPagePublics = new ArrayList<>();

        layoutNoData = (LinearLayout) getView().findViewById(R.id.layoutNoData);
        mTvNoData = (TextView) getView().findViewById(R.id.tvNoData);
        mTvNoData.setText(mAct.getResources().getString(R.string.message_no_notification_page_public));
        layoutDiscontinuity = (LinearLayout) getView().findViewById(R.id.layoutDiscontinuity);

        mListNotification = (RecyclerView) getView().findViewById(R.id.listNotification);
        mListNotification.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        linearLayoutManager = (WrapContentLinearLayoutManager) mListNotification.getLayoutManager();

        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3,
                R.color.refresh_progress_4);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list sends the next success down the first-page branch, which
                // reseeds mDateSend from the first item.
                mCurrentPage = 1;
                loadingMore = false;
                objNotifiPagePublics.clear();
                getListNotification();
            }
        });
    }

    @Override
    protected void fillView() {
        // The empty-list test alone would repeat setup after a refresh leaves no rows;
        // firstLoading closes that gap.
        if(objNotifiPagePublics.size() <= 0 && firstLoading) {
            firstLoading = false;
            IClickWithPosition clickListener = new IClickWithPosition() {
                @Override
                public void onClickName(int position) {
                    Intent intent = new Intent(mAct, NotificationDetailActivity.class);
                    // The row's status is set to 1 and redrawn before the detail screen opens, so
                    // the list already shows the change on return.
                    intent.putExtra("PUT_NOTIFICATION_ID", objNotifiPagePublics.get(position).getId());
                    objNotifiPagePublics.get(position).setStatus(1);
                    mNotificationPagePublicAdapter.notifyDataSetChanged();
                    startActivity(intent);
                }
            };

            IClickWithPosition clickFeedBack = new IClickWithPosition() {
                @Override
                public void onClickName(int position) {
                    Intent intent = new Intent(mAct, NotificationFeedbackActivity.class);
                    // Feedback gets both id and title from the tapped row; a tap on the null
                    // loading row would fail here.
                    intent.putExtra("PUT_NOTIFICATION_ID", objNotifiPagePublics.get(position).getId());
                    intent.putExtra("PUT_NOTIFICATION_TITLE", objNotifiPagePublics.get(position).getTitle());
                    startActivity(intent);
                }
            };
            mNotificationPagePublicAdapter = new NotificationPagePublicAdapter(mAct, objNotifiPagePublics, clickListener, clickFeedBack);
            mListNotification.setAdapter(mNotificationPagePublicAdapter);

            mListNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                    // load the next page (20 items per page) once the last row is visible
                    if ((lastVisibleItem == (totalItemCount - 1)) && !loadingMore && (mTotal != 0) && (mCurrentPage < mTotal / 20.0F)) {
                        // Example: mTotal 45 gives 45/20.0 = 2.25, so requests go out for pages 2
                        // and 3, then 3 < 2.25 fails and scrolling stops loading. Float division
                        // lets a partial last page count.
                        loadingMore = true;
                        mCurrentPage++;
                        // null entry stands for the loading row while the next page is fetched
                        objNotifiPagePublics.add(null);
                        mNotificationPagePublicAdapter.notifyDataSetChanged();
                        getListNotification();
                    }
                }
            });

            getListNotification();
        }
    }

    public void getListNotification(){
        if (!InternetConnection.isOnline(mAct)){
            // The 2 passed here is the request code onActivityResult handles by calling
            // getListNotification again.
            AppUtils.noNetworkFragment(mAct, NotificationPagePublicFragment.this, 2);
        }else {
            // The page is captured now so the callback can compare it. If page 3 is in flight and
            // a refresh sets mCurrentPage to 1, the answer compares 3 with 1 and returns without
            // touching the list.
            final int page = mCurrentPage;
            AppCallApi.getListNotification(mAct, 0, mParamIdApartment, mCurrentPage, new IFinishGetListNotification() {
                @Override
                public void onFinish(ObjListNotificationRequestSuccess object) {
                    // An answer for a page that a refresh has left behind is dropped.
                    if (page != mCurrentPage) return;
                    swipe_refresh.setRefreshing(false);

                    // The null loading row must be removed before new rows are appended, or it
                    // would end up in the middle of the list.
                    if(loadingMore){
                        clearStateLoadMore();
                    }

                    if(object.getStatusCode() == 0) {
                        ObjListNotificationRequestSuccess.PayLoad payLoad = object.getPayload();
                        // Each success overwrites mTotal, so the scroll limit follows the latest
                        // count from the server.
                        mTotal = object.getTotal();
                        ArrayList<ObjNotificationPagePublic> listNoti = payLoad.getNotification();

                        // keep the send date only on the first item of each date group
                        if(objNotifiPagePublics.size() > 0){
                            // Every item on a later page, including its first, is compared with
                            // the date carried over from the previous page. Example: page 1 dates
                            // A, A, B become A, "", B with mDateSend B; page 2 dates B, C then
                            // become "", C.
                            for (int i = 0; i < listNoti.size(); i++){
                                if(listNoti.get(i).getDateSend().equals(mDateSend)){
                                    listNoti.get(i).setDateSend("");
                                }else if(!listNoti.get(i).getDateSend().equals("")){
                                    // Items whose date is already empty are appended as they are
                                    // and do not move the group date.
                                    mDateSend = listNoti.get(i).getDateSend();
                                }
                                objNotifiPagePublics.add(listNoti.get(i));
                            }
                        }else {
                            // On a first page, item 0 always keeps its date and seeds mDateSend,
                            // so no stale date from an earlier load can blank it.
                            for (int i = 0; i < listNoti.size(); i++){
                                if(i == 0){
                                    mDateSend = listNoti.get(0).getDateSend();
                                }else if(listNoti.get(i).getDateSend().equals(mDateSend)){
                                    listNoti.get(i).setDateSend("");
                                }else if(!listNoti.get(i).getDateSend().equals("")){
                                    mDateSend = listNoti.get(i).getDateSend();
                                }
                                objNotifiPagePublics.add(listNoti.get(i));
                            }
                        }
                        mNotificationPagePublicAdapter.notifyDataSetChanged();
                        // Passes mCurrentPage - 1 as a string, so the first page is reported as
                        // "0", together with the row count, to pick between list, no-data and
                        // discontinuity layouts.
                        AppLayoutControl.emptyApiView(String.valueOf(mCurrentPage - 1), objNotifiPagePublics.size(),
                                mListNotification, layoutNoData, layoutDiscontinuity);

                    }else if(object.getStatusCode() == 2){
                        // Status 2 adds no rows, but the layout choice still runs with the current
                        // count; the loading row was already removed above.
                        AppLayoutControl.emptyApiView(String.valueOf(mCurrentPage - 1), objNotifiPagePublics.size(),
                                mListNotification, layoutNoData, layoutDiscontinuity);
                    }else {
                        // Any other status shows the server's message; the list is left as it was
                        // minus the loading row.
                        DialogController.customDialogAgree(mAct, object.getMessage(), null);
                    }
                }
            }, new IErrorGetListNotification() {
                @Override
                public void onFinish(VolleyError error) {
                    // The spinner stops on every network error, even before catchErr decides what
                    // to report.
                    swipe_refresh.setRefreshing(false);
                    BaseNetworkControllerRequest.catchErr(error, mAct, new IError() {
                        @Override
                        public void onError() {
                            // Undoes the failed load-more first, so mCurrentPage - 1 below
                            // reflects the last page that actually arrived.
                            backupCurrentPage();
                            AppLayoutControl.errorAPiView(String.valueOf(mCurrentPage - 1),
                                    mListNotification, layoutNoData, layoutDiscontinuity);
                        }
                    });
                }
            });
        }
    }

    /**
     * Assumes the last element is the null loading row added by the scroll listener, so call it
     * only while loadingMore is true and the list is non-empty.
     */
    public void clearStateLoadMore(){
        loadingMore = false;
        objNotifiPagePublics.remove(objNotifiPagePublics.size() - 1);
    }

    /**
     * Only a failed load-more is rolled back: the page number returns to the last loaded page so
     * the next scroll asks for the same page again. A failed first load or refresh leaves page and
     * list unchanged.
     */
    public void backupCurrentPage(){
        if(loadingMore){
            mCurrentPage--;
            clearStateLoadMore();
            mNotificationPagePublicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled, the same code used when the device was offline.
        switch (requestCode) {
            case 2:
                try{
                    // Waits half a second on the calling thread, then requests mCurrentPage again
                    // and appends its rows to the current list.
                    Thread.sleep(500);
                    getListNotification();
                }catch (Exception e){
                }
                break;
        }
    }
}
