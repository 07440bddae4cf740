/*
 * Shows an apartment's bill notifications in a paged, pull-to-refresh list and starts payment for
 * a tapped bill. preView finds the views and wires the refresh, then fillView sets up the adapter,
 * the tap handler and the scroll listener once, and makes the first request. getListNotification
 * fetches the page in mCurrentPage and appends its items to the list the adapter shares. Paging
 * state (mCurrentPage, loadingMore, mTotal, mDatesend) is shared by the scroll listener, the
 * refresh, the payment callback and the response handlers. Type-2 bills open PaymentActivity;
 * other bills are paid through payForNCC, which reloads from page 1 when it finishes.
 */
package com.lanmero.vnhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.PaymentActivity;
import com.lanmero.vnhome.adapter.NotificationPageBillAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appinterface.IErrorGetListNotification;
import com.lanmero.vnhome.appinterface.IFinish;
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
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationPageBillFragment extends BaseLazyFragment {

    private Activity mAct;

    private int mParamIdApartment;
    private ArrayList<ObjNotificationPagePublic> mArrayNotificationPagePublic;

    private LinearLayout layoutDiscontinuity;
    private RecyclerView mListNotifi;
    private LinearLayout layoutNoData;
    private TextView mTvNoData;
    private NotificationPageBillAdapter mNotificationPageBillAdapter;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * True from the moment the scroll listener asks for another page until that answer or its
     * error is handled; while true, the list ends with a null placeholder row.
     */
    private boolean loadingMore = false;
    /**
     * Total item count from the last successful answer; it stays 0 until then, which blocks
     * paging.
     */
    private int mTotal = 0;
    /**
     * One-based page number of the most recent request.
     */
    private int mCurrentPage = 1;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Last non-empty send date seen, carried across pages so date blanking continues over page
     * boundaries.
     */
    private String mDatesend = "";
    private IClickWithPosition iClickPayment;

    /**
     * Built by the tap handler and read by payForNCC right after.
     */
    private JSONObject paramsPayment;
    /**
     * Lets fillView set up the adapter and listeners only once, even if it is called again.
     */
    private boolean firstLoading = true;


    /**
     * The apartment id is also kept in the arguments so it survives recreation, and the activity
     * is taken again in preView.
     */
    public static NotificationPageBillFragment newInstance(Activity act, int idApartment) {
        NotificationPageBillFragment fg = new NotificationPageBillFragment();
        fg.mAct = act;
        fg.mParamIdApartment = idApartment;
        Bundle args = new Bundle();
        args.putInt("id_apartment", idApartment);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void preView() {
        // Taken again here because the mAct set in newInstance does not survive recreation of the
        // fragment.
        mAct = getActivity();
        mParamIdApartment = getArguments().getInt("id_apartment");
        mArrayNotificationPagePublic = new ArrayList<>();
        layoutNoData = (LinearLayout) getView().findViewById(R.id.layoutNoData);
        mTvNoData = (TextView) getView().findViewById(R.id.tvnoData);
        mTvNoData.setText(mAct.getResources().getString(R.string.str_no_data_transection));
        layoutDiscontinuity = (LinearLayout) getView().findViewById(R.id.layoutDiscontinuity);
        mListNotifi = (RecyclerView) getView().findViewById(R.id.list_notification);
        mListNotifi.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        linearLayoutManager = (WrapContentLinearLayoutManager) mListNotifi.getLayoutManager();
        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.blue,
                R.color.green,
                R.color.orange,
                R.color.red);
        // Must be registered after the list field is created above, since the refresh clears it.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                // Resetting loadingMore matters: otherwise the page-1 answer would call
                // clearStateLoadMore on the emptied list and try to remove index -1.
                loadingMore = false;
                mArrayNotificationPagePublic.clear();
                getListNotification();
            }
        });
    }

    @Override
    protected void fillView() {
        // Relies on preView having already created the list and found the views.
        if (mArrayNotificationPagePublic.size() <= 0 && firstLoading) {
            firstLoading = false;
            iClickPayment = new IClickWithPosition() {
                @Override
                public void onClickName(int pos) {

                    // A tap on a type-2 bill goes to PaymentActivity; any other type is paid
                    // through the JSON request and payForNCC.
                    if (mArrayNotificationPagePublic.get(pos).getPaymentType() == 2)
                    {
                        ObjNotificationPagePublic onpp = mArrayNotificationPagePublic.get(pos);
                        // PaymentActivity receives the receipt id as a one-element list.
                        ArrayList<Integer> list = new ArrayList<>();
                        list.clear();
                        list.add(onpp.getIdReceipt());
                        Intent bqlPayment = new Intent(mAct, PaymentActivity.class);
                        bqlPayment.putExtra("PUT_PAYMENT_BILL", String.format(mAct.getResources().getString(R.string.str_noti_payment_money), ""));
                        bqlPayment.putExtra("PUT_PAYMENT_TYPE", "TYPE_PAYMENT_FOR_BQL");
                        bqlPayment.putExtra("PUT_PAYMENT_MONEY", onpp.getAmount());
                        bqlPayment.putIntegerArrayListExtra("PUT_PARAMS_PAYMENT", list);
                        // Started from the activity, so its result with code 600 reaches the
                        // activity's onActivityResult rather than the switch in this fragment.
                        mAct.startActivityForResult(bqlPayment, 600);
                    } else {

                        try {
                            ObjNotificationPagePublic onpp = mArrayNotificationPagePublic.get(pos);
                            paramsPayment = new JSONObject();

                            paramsPayment.put("total_amount",onpp.getAmount());
                            paramsPayment.put("id_receipt",onpp.getIdReceipt());
                            paramsPayment.put("created_by", AppUtils.getUserFullName(mAct));
                            paramsPayment.put("mobile",AppUtils.getUserPhoneNumber(mAct));

                            // Optional fields are added only when present, so the JSON sent omits
                            // them otherwise.
                            if (onpp.getF1() != null) {
                                paramsPayment.put("f1",onpp.getF1());
                            }
                            if (onpp.getF2() != null) {
                                paramsPayment.put("f2",onpp.getF2());
                            }
                            if (onpp.getF3() != null){
                                paramsPayment.put("f3",onpp.getF3());
                            }
                            if (onpp.getCustomerCode() != null){
                                paramsPayment.put("customer_code",onpp.getCustomerCode());
                            }

                            AppLog.error(paramsPayment.toString());
                        } catch (Exception ignored) {

                        }

                        // Reached even if building the JSON threw, using whatever paramsPayment
                        // then holds.
                        payForNCC();
                    }
                }
            };
            mNotificationPageBillAdapter = new NotificationPageBillAdapter(mAct, mArrayNotificationPagePublic, iClickPayment);
            mListNotifi.setAdapter(mNotificationPageBillAdapter);
            mListNotifi.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private int lastVisibleItem, totalItemCount;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires once the last row is visible and no page request is already running.
                    if (lastVisibleItem == totalItemCount - 1 && !loadingMore) {
                        // pages hold 20 items each
                        if (mTotal != 0 && mCurrentPage < mTotal / 20f) {
                            loadingMore = true;
                            mCurrentPage++;
                            // The null row is a placeholder at the end of the list;
                            // clearStateLoadMore relies on it being the last element.
                            mArrayNotificationPagePublic.add(null);
                            mNotificationPageBillAdapter.notifyDataSetChanged();
                            getListNotification();
                        }
                    }
                }
            });
            getListNotification();
        }
    }

    public void getListNotification() {
        if (!InternetConnection.isOnline(mAct)) {
            // Passes code 3, the same code that onActivityResult below answers by reloading.
            AppUtils.noNetworkFragment(mAct, this, 3);
        } else {
            // The page requested is captured so the answer can be compared with mCurrentPage when
            // it arrives, e.g. a page-3 answer that comes after a refresh back to page 1 is
            // ignored.
            final int page = mCurrentPage;
            IFinishGetListNotification success = new IFinishGetListNotification() {
                @Override
                public void onFinish(ObjListNotificationRequestSuccess rsSuccess) {
                    // An answer for a page that a refresh has left behind is dropped.
                    if (page != mCurrentPage) return;
                    swipe_refresh.setRefreshing(false);
                    if (loadingMore) {
                        // Removes the placeholder before new items are added, so it does not stay
                        // in the middle of the list and the size check below sees only real items.
                        clearStateLoadMore();
                    }
                    // Status 0 carries items; status 2 only updates the empty-or-list view; any
                    // other status shows the server message in a dialog.
                    if (rsSuccess.getStatusCode() == 0) {
                        ObjListNotificationRequestSuccess.PayLoad pl = rsSuccess.getPayload();
                        mTotal = rsSuccess.getTotal();

                        ArrayList<ObjNotificationPagePublic> temp = pl.getNotification();

                        // Later pages compare even their first item with mDatesend, so a date that
                        // continues from the previous page is blanked.
                        if (mArrayNotificationPagePublic.size() > 0) { // data of a later page
                            for (int i = 0; i < temp.size(); i++) {
                                // Not Empty DateSend
                                if (!temp.get(i).getDateSend().equals("")) {
                                    if (temp.get(i).getDateSend().equals(mDatesend)) { // check Old DateSend has equals new DateSend
                                        // Only the first item of each run of equal dates keeps its
                                        // date: A, A, B becomes A, "", B.
                                        temp.get(i).setDateSend("");
                                    } else {
                                        mDatesend = temp.get(i).getDateSend();
                                    }
                                }
                                mArrayNotificationPagePublic.add(temp.get(i));
                            }
                        } else { // data of the first page
                            for (int i = 0; i < temp.size(); i++) {
                                if (i == 0) {
                                    // The first item of page 1 always keeps its date and restarts
                                    // the run, so a date left from before a refresh cannot blank
                                    // it.
                                    mDatesend = temp.get(0).getDateSend();
                                } else {
                                    // Not Empty DateSend
                                    if (!temp.get(i).getDateSend().equals("")) {
                                        if (temp.get(i).getDateSend().equals(mDatesend)) { // check Old DateSend has equals new DateSend
                                            temp.get(i).setDateSend("");
                                        } else {
                                            mDatesend = temp.get(i).getDateSend();
                                        }
                                    }
                                }
                                mArrayNotificationPagePublic.add(temp.get(i));
                            }
                        }
                        mNotificationPageBillAdapter.notifyDataSetChanged();
                        // The page is passed zero-based as text, so page 1 gives "0".
                        AppLayoutControl.emptyApiView((mCurrentPage - 1) + "", mArrayNotificationPagePublic.size(), mListNotifi, layoutNoData, layoutDiscontinuity);
                    } else if (rsSuccess.getStatusCode() == 2) {
                        AppLayoutControl.emptyApiView((mCurrentPage - 1) + "", mArrayNotificationPagePublic.size(), mListNotifi, layoutNoData, layoutDiscontinuity);
                    } else {
                        DialogController.customDialogAgree(mAct, rsSuccess.getMessage(), null);
                    }
                }
            };
            IErrorGetListNotification error = new IErrorGetListNotification() {
                @Override
                public void onFinish(VolleyError volleyError) {
                    swipe_refresh.setRefreshing(false);
                    BaseNetworkControllerRequest.catchErr(volleyError, mAct, new IError() {
                        @Override
                        public void onError() {
                            // On failure during load-more, the page counter and placeholder are
                            // rolled back so the next scroll retries the same page.
                            backupCurrentPage();
                            AppLayoutControl.errorAPiView((mCurrentPage - 1) + "", mListNotifi, layoutNoData, layoutDiscontinuity);
                        }
                    });
                }
            };
            // Always asks for mCurrentPage; callers move that counter before calling.
            AppCallApi.getListNotification(mAct, 1, mParamIdApartment, mCurrentPage, success, error);
        }
    }

    public void payForNCC() {
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 4);
        } else {
            IFinish finish = new IFinish() {
                @Override
                public void onFinish() {
                    // After a payment the list is rebuilt from page 1, with the load-more flag
                    // cleared for the reason given in the refresh listener.
                    mCurrentPage = 1;
                    loadingMore = false;
                    mArrayNotificationPagePublic.clear();
                    getListNotification();
                }
            };

            // Sends the JSON built by the most recent tap.
            AppCallApi.payForNCC(mAct, paramsPayment, finish);
        }
    }

    /**
     * Assumes the placeholder null is still the last element; calling it on an empty list throws.
     */
    public void clearStateLoadMore() {
        loadingMore = false;
        mArrayNotificationPagePublic.remove(mArrayNotificationPagePublic.size() - 1);
    }

    public void backupCurrentPage() {
        // Does nothing for failures of page-1 or refresh requests, since no placeholder or page
        // step needs undoing.
        if (loadingMore) {
            mCurrentPage--;
            clearStateLoadMore();
            mNotificationPageBillAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int viewId() {
        return R.layout.fragment_notification_page_public;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                try {
                    // Blocks the calling thread for half a second before reloading.
                    Thread.sleep(500); // sleep 0,5s
                    getListNotification();
                } catch (Exception ignored) {

                }
                break;
            default:
                break;
        }

    }
}
