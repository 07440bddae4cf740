/*
 * Lists sale and rental entries in a vertical list, twenty per page, with pull-to-refresh and
 * paging on scroll. The type id, mTypeF and level id are stored in the argument bundle and read
 * back in onCreate. preView builds the list, adapter and refresh handler; fillView sends the first
 * request and adds the scroll listener once. getDataItems sends a page request whose success
 * reaches fillData and whose failure reaches a local IError. mRequestGen and the expected start
 * let the code drop a response that comes from before a refresh or is for another page.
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
import com.lanmero.vnhome.activity.SellAndRentDetailActivity;
import com.lanmero.vnhome.adapter.SellAndRentAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appobject.request.ObjSellandRentSuccess;
import com.lanmero.vnhome.fragment.base.BaseLazyFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerInfoBuyApartment;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class SellAndRentFragment extends BaseLazyFragment {
    private RecyclerView mListSellAndRent;
    private SwipeRefreshLayout swipe_refresh;
    private Activity mAct;
    private ArrayList<ObjSellandRentSuccess.Payload> mObjSellAndRents;
    private SellAndRentAdapter mSellAndRentAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;

    private int mTypeF;
    /**
     * Set only from a successful page; while it is 0 no load-more starts.
     */
    private int mTotal = 0;
    /**
     * Zero-based index of the last requested page; requests send mCurrent + 1.
     */
    private int mCurrent = 0;
    private boolean loadingMore = false;
    private boolean firstLoading = true;

    private TextView mTvNoData;
    private LinearLayout layoutNoData;
    private LinearLayout layoutDiscontinuity;
    private int mLevelId;
    /**
     * Bumped by each refresh; every request captures it so its answer can be told apart from those
     * of newer requests.
     */
    private int mRequestGen = 0;
    String type_id;

    public static SellAndRentFragment newInstance(Activity act, String type_id, int typeF, int levelId) {
        SellAndRentFragment fragment = new SellAndRentFragment();
        fragment.mAct = act;
        fragment.type_id = type_id;
        fragment.mTypeF = typeF;
        fragment.mLevelId = levelId;
        Bundle args = new Bundle();
        args.putString("type_id", type_id);
        args.putInt("typeF", typeF);
        args.putInt("levelId", levelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any activity given to newInstance with the current host.
        mAct = getActivity();
        Bundle args = getArguments();
        // Values from the bundle override the fields set by newInstance, so they also hold on an
        // instance the system recreates from its arguments.
        if (args != null) {
            type_id = args.getString("type_id");
            mTypeF = args.getInt("typeF");
            mLevelId = args.getInt("levelId");
        }
    }

    @Override
    public int viewId() {
        return R.layout.fragment_sell_and_rent;
    }

    @Override
    public void preView() {
        mObjSellAndRents = new ArrayList<>();
        layoutNoData = (LinearLayout) getView().findViewById(R.id.layout_no_data);
        mTvNoData = (TextView) getView().findViewById(R.id.tvNoData);
        mTvNoData.setText(mAct.getResources().getString(R.string.no_sell_and_rent));
        layoutDiscontinuity = (LinearLayout) getView().findViewById(R.id.layout_discontinuity);
        mListSellAndRent = (RecyclerView) getView().findViewById(R.id.sell_and_rent_list);
        mListSellAndRent.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        // Kept for the scroll listener's position checks.
        linearLayoutManager = (WrapContentLinearLayoutManager) mListSellAndRent.getLayoutManager();
        mSellAndRentAdapter = new SellAndRentAdapter(mAct, mObjSellAndRents, new IClickWithPosition() {
            @Override
            public void onClickName(int position) {
                if (mObjSellAndRents.size() > 0) {
                    Intent i = new Intent(mAct, SellAndRentDetailActivity.class);
                    i.putExtra("PUT_HTML", mObjSellAndRents.get(position).toString());
                    // Started through the activity with request code 600, so the result is
                    // delivered to the activity.
                    mAct.startActivityForResult(i, 600);
                }
            }
        });
        mListSellAndRent.setAdapter(mSellAndRentAdapter);

        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshData(mTypeF);
            }
        });
    }

    @Override
    protected void fillView() {
        if (mObjSellAndRents.size() <= 0 && firstLoading) {
            firstLoading = false;
            // The first request goes out before the scroll listener is added; the listener cannot
            // start a load until mTotal is set from that page.
            getDataItems();
            mListSellAndRent.addOnScrollListener(new RecyclerView.OnScrollListener() {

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

                    // The same paging rule as the service grid applies here: stop once the page
                    // mCurrent + 1 reaches mTotal / 20.0, and only while no load is in progress and
                    // the total is known.
                    if (lastVisibleItem == totalItemCount - 1 && !loadingMore && mTotal != 0 && mCurrent + 1 < mTotal / 20.0F) {
                        loadingMore = true;
                        mCurrent++;
                        // Null placeholder for the loading row, removed again by
                        // clearStateLoadMore.
                        mObjSellAndRents.add(null);
                        mSellAndRentAdapter.notifyDataSetChanged();
                        getDataItems();
                    }
                }
            });
        }
    }

    /**
     * Example: during a load-more, a refresh raises mRequestGen from 4 to 5 and sets mCurrent to
     * 0; the old answer carries gen 4 and is dropped, and the new request starts at 1.
     */
    public void refreshData(int typeFragment) {
        mTypeF = typeFragment;
        mRequestGen++;
        mCurrent = 0;
        // As on the first load, no load-more starts (from the emptied list) before page 1 is in.
        mTotal = 0;
        loadingMore = false;
        // Clearing also drops any placeholder, which is why loadingMore is reset just before.
        mObjSellAndRents.clear();
        mSellAndRentAdapter.notifyDataSetChanged();
        getDataItems();
    }

    public void getDataItems() {
        // For example, mCurrent 1 gives start 2; start and gen are captured so the response can be
        // checked against the state at reply time.
        final int start = mCurrent + 1;
        final int gen = mRequestGen;
        final String mStart = String.valueOf(start);

        // On failure, stops the spinner; during a load-more it also steps mCurrent back and
        // removes the placeholder, so the next scroll asks for the same page again.
        final IError iError = new IError() {
            @Override
            public void onError() {
                swipe_refresh.setRefreshing(false);
                if (loadingMore) {
                    mCurrent--;
                    clearStateLoadMore();
                    mSellAndRentAdapter.notifyDataSetChanged();
                }
                AppLayoutControl.errorAPiView(mStart, mListSellAndRent, layoutNoData, layoutDiscontinuity);
            }
        };

        // A missing phone number is sent as "0".
        String phone = AppUtils.getUserPhoneNumber(mAct) != null ? AppUtils.getUserPhoneNumber(mAct) : "0";
        String user_id = String.valueOf(AppUtils.getUserIdLevel3(mAct)) != null ? String.valueOf(AppUtils.getUserIdLevel3(mAct)) : "0";

        // mTypeF is sent as a filter beside type_id, with a fixed page size of 20.
        NetworkControllerInfoBuyApartment.getListOfApartment(mAct, phone, user_id, type_id, String.valueOf(mTypeF), mStart, "20", new NetworkListener() {
            @Override
            public void onNetSuccess(String s) {
                // An answer for a page that a refresh has left behind is dropped.
                if (gen != mRequestGen || start != mCurrent + 1) return;
                // The empty view takes the zero-based page ("0" for the first), as elsewhere.
                fillData(s, String.valueOf(start - 1));
            }

            @Override
            public void onNetError(VolleyError error) {
                BaseNetworkControllerRequest.catchErr(error, mAct, iError);
            }
        });
    }

    /**
     * A non-zero status leaves mTotal and the list unchanged, but a failed load-more gives back
     * its page step: mCurrent 3 returns to 2, so the next scroll asks for start 4 again.
     */
    public void fillData(String data, String mStart) {
        swipe_refresh.setRefreshing(false);
        // Saved because clearStateLoadMore resets loadingMore before the status code is read.
        boolean wasLoadingMore = loadingMore;
        if (loadingMore) {
            clearStateLoadMore();
        }
        ObjSellandRentSuccess objSellAndRentSuccess = mGson.fromJson(data, ObjSellandRentSuccess.class);
        if (objSellAndRentSuccess.getStatusCode() == 0) {
            mTotal = objSellAndRentSuccess.getTotal();
            mObjSellAndRents.addAll(objSellAndRentSuccess.getPayload());
            mSellAndRentAdapter.notifyDataSetChanged();
            AppLayoutControl.emptyApiView(mStart, mObjSellAndRents.size(), mListSellAndRent, layoutNoData, layoutDiscontinuity);
        } else if (wasLoadingMore) {
            mCurrent--;
            mSellAndRentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called only while loadingMore is set, when the last entry is the placeholder.
     */
    public void clearStateLoadMore() {
        loadingMore = false;
        mObjSellAndRents.remove(mObjSellAndRents.size() - 1);
    }
}
