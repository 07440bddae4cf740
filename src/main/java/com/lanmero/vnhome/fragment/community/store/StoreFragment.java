/*
 * Shows a paged, pull-to-refresh list of sale items of one sale type and opens a detail screen
 * when an item is tapped. preView sizes the item images, wires the adapter and an endless scroll
 * listener, and requests page 1. Later pages come from onLoadMore, and a swipe clears the list and
 * starts again from page 1. Every request goes through getListSale: on success fillData parses the
 * response and appends items, and every outcome ends by calling the adapter's loaded() and
 * stopping the refresh spinner.
 */
package com.lanmero.vnhome.fragment.community.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.community.DetailStoreActivity;
import com.lanmero.vnhome.adapter.base.EndlessRecyclerViewScrollListener;
import com.lanmero.vnhome.adapter.extentsion.StoreAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjSaleSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerStore;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;

import java.util.ArrayList;

public class StoreFragment extends BaseFragment implements IOnClickItemListener {
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private StoreAdapter mAdapter;
    /**
     * Sale type sent with each request; set by newInstance and re-read from the arguments in
     * preView.
     */
    private int mSaleType = 0;

    private int widthImage = 0;
    private int NUM_COLUMS = 4;

    public StoreFragment() {
    }

    /**
     * The type is stored both in the field and in the arguments bundle; the bundle copy is the one
     * that survives when the system re-creates the fragment through the empty constructor.
     */
    public static StoreFragment newInstance(int type) {
        StoreFragment storeFragment = new StoreFragment();
        storeFragment.mSaleType = type;
        Bundle args = new Bundle();
        args.putInt("SALE_TYPE", type);
        storeFragment.setArguments(args);
        return storeFragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_store;
    }

    @Override
    public void fillView() {
    }

    @Override
    public void preView() {
        if (getArguments() != null) {
            mSaleType = getArguments().getInt("SALE_TYPE", mSaleType);
        }
        // Example: on a 1080 px wide display where the 4 dp and 20 dp margins convert to 12 and 60
        // px, widthImage = (1080 - 12 - 60) / 4 = 252; the cast truncates before the integer
        // division.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // width of one image column after subtracting the horizontal margins
        widthImage = (int) (displayMetrics.widthPixels - AppConvert.convertDpToPixel(4, getActivity()) - AppConvert.convertDpToPixel(20, getActivity())) / NUM_COLUMS;

        SetupRvUtils.setupLinearLayoutRecyclerView(getContext(), rvNews);
        mAdapter = new StoreAdapter(new ArrayList<ObjSaleSuccess.Payload>(), getActivity(), widthImage);
        mAdapter.setOnClickItemListener(this);
        rvNews.setAdapter(mAdapter);
        // onLoadMore requests whatever page number the listener reports; page 1 is fetched
        // directly below, not through this listener.
        mScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) rvNews.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getListSale(page);
            }
        };
        rvNews.addOnScrollListener(mScrollListener);
        getListSale(1);

        swipe_refresh.setColorSchemeResources(R.color.red,
                R.color.orange,
                R.color.yellow,
                R.color.green);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

    }

    /**
     * The list is emptied and the listener's paging state reset before page 1 is requested, so the
     * new first page is not appended after stale rows and scrolling can trigger further pages
     * again.
     */
    public void refreshData() {
        //refresh adapter
        mAdapter.setDataSet(new ArrayList<ObjSaleSuccess.Payload>());
        mScrollListener.resetState();
        getListSale(1);
    }
    /**
     * Requests one page of 20 items for the current user and sale type, with every parameter sent
     * as a string. On error only the spinner stops and the adapter is told loading finished, so
     * the list keeps what it had.
     */
    public void getListSale(int pageIndex) {
        NetworkControllerStore.getListSale(getActivity(), String.valueOf(AppUtils.getUserIdLevel3(getActivity())), String.valueOf(mSaleType), String.valueOf(pageIndex),
                String.valueOf(20), new NetworkListener() {
                    @Override
                    public void onNetSuccess(String response) {
                        fillData(response);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                            if (swipe_refresh != null && swipe_refresh.isRefreshing()) {
                                swipe_refresh.setRefreshing(false);
                            }
                            mAdapter.loaded();
                    }
                });
    }

    private void fillData(String response) {
        // The spinner is stopped before parsing, so a refresh ends even when the response carries
        // a non-zero status.
        if (swipe_refresh != null && swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }
        ObjSaleSuccess objLife = mGson.fromJson(response, ObjSaleSuccess.class);
        // Only a status code of 0 can add items; any other code just finishes loading. In every
        // branch loaded() runs 100 ms later through a Handler on the current thread's looper.
        if (objLife.getStatusCode() == 0) {
            if (objLife.getPayload().size() != 0 && !objLife.getPayload().isEmpty()) {
                mAdapter.addItems(objLife.getPayload());
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.loaded();
                    }
                }, 100);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.loaded();
                }
            }, 100);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.loaded();
                }
            }, 100);
        }
    }

    @Override
    public void onClickItem(View view, int position) {
        // The item object goes in as an extra; starting through the activity with request code 1
        // sends the result to the host activity's onActivityResult, not this fragment's.
        ObjSaleSuccess.Payload payload= mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), DetailStoreActivity.class);
        intent.putExtra("PUT_OBJ_SALE", payload);
        getActivity().startActivityForResult(intent, 1);
    }
}
