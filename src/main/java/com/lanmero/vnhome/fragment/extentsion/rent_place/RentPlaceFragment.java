/*
 * Shows a paged, pull-to-refresh list of rental places for the current user and opens a detail
 * screen when a row is tapped. preView builds an empty adapter and an endless-scroll listener,
 * then requests page 1. Later pages come from the scroll listener, and a refresh empties the list
 * and starts again at page 1. Every request goes through getListPlace, and fillData parses each
 * successful answer and appends its rows. The sport flag chooses the request type and is also
 * handed to the adapter and the detail screen.
 */
package com.lanmero.vnhome.fragment.extentsion.rent_place;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.extension.RentPlaceActivity;
import com.lanmero.vnhome.adapter.base.EndlessRecyclerViewScrollListener;
import com.lanmero.vnhome.adapter.extentsion.RentPlaceAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.common_extention.ObjRentPlaceSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerRentPlace;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;

import java.util.ArrayList;

public class RentPlaceFragment extends BaseFragment implements IOnClickItemListener {
    @BindView(R.id.rv_place)
    RecyclerView rvPlace;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    private static final String ARG_CHECK_SPORT = "check_sport";
    /**
     * True selects sport places (request type 2); false, the default, selects the others.
     */
    private boolean mCheckSport = false;
    private RentPlaceAdapter mAdapter;
    private EndlessRecyclerViewScrollListener mScrollListener;

    public static RentPlaceFragment newInstance(boolean checkSport) {
        RentPlaceFragment fragment = new RentPlaceFragment();
        // Kept in arguments as well, so the flag survives if the system recreates the fragment.
        Bundle args = new Bundle();
        args.putBoolean(ARG_CHECK_SPORT, checkSport);
        fragment.setArguments(args);
        fragment.mCheckSport = checkSport;
        return fragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_rent_place;
    }

    @Override
    public void preView() {
        if (getArguments() != null) {
            // Reads the flag back from the arguments, keeping the current value when the key is
            // absent.
            mCheckSport = getArguments().getBoolean(ARG_CHECK_SPORT, mCheckSport);
        }
        SetupRvUtils.setupLinearLayoutRecyclerView(getContext(), rvPlace);
        // Starts empty; rows only arrive through addItems in fillData.
        mAdapter = new RentPlaceAdapter(new ArrayList<>(), mCheckSport);
        mAdapter.setOnClickItemListener(this);
        rvPlace.setAdapter(mAdapter);
        // The cast expects setupLinearLayoutRecyclerView to have installed a LinearLayoutManager;
        // any other manager throws ClassCastException here.
        mScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) rvPlace.getLayoutManager()) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount, RecyclerView view) {
                getListPlace(page);
            }
        };
        rvPlace.addOnScrollListener(mScrollListener);
        getListPlace(1);
        swipe_refresh.setColorSchemeResources(R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is cleared and the listener reset before page 1 is fetched, so the
                // listener's page count restarts with the emptied list and the next scroll asks
                // for page 2 instead of continuing the old count.
                mAdapter.setDataSet(new ArrayList<>());
                mScrollListener.resetState();
                getListPlace(1);
            }
        });
    }

    @Override
    public void fillView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RentPlaceActivity) getActivity()).setTitle();
    }

    public void
    getListPlace(int page) {
        // type 2 requests sport places, type 1 the other places; 20 items per page
        int iType = 1;
        if (mCheckSport) {
            iType = 2;
        }
        // Every parameter is sent as a string; for example, a sport list scrolled to its third
        // page sends type "2", page "3" and size "20".
        NetworkControllerRentPlace.getListPlace(getActivity(), String.valueOf(AppUtils.getUserIdLevel3(getActivity())), String.valueOf(iType), String.valueOf(page), String.valueOf(20), new NetworkListener() {
            @Override
            public void onNetSuccess(String result) {
                fillData(result);
            }

            @Override
            public void onNetError(VolleyError s) {
                mAdapter.loaded();
            }
        });
    }

    private void fillData(String result) {
        // The spinner is stopped before parsing, so a refresh ends on screen even when the page
        // brings no rows.
        if (swipe_refresh != null && swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }
        ObjRentPlaceSuccess response = mGson.fromJson(result, ObjRentPlaceSuccess.class);
        // Status code 0 means success; any other code adds nothing and only ends the loading
        // state.
        if (response.getStatusCode() == 0) {
            if (response.getPayload().size() == 0 || response.getPayload().isEmpty()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.loaded();
                    }
                }, 100);
            } else {
                mAdapter.addItems(response.getPayload());
            }
            // loaded runs 100 ms later, through a Handler bound to the looper of the thread
            // running this callback.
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
    public void onClickItem(View view, int pos) {
        // The detail screen gets the tapped item as its toString text, together with the sport
        // flag, and is stacked into rl_rent_place.
        addFragmentStack(R.id.rl_rent_place, DetailPlaceFragment.newInstance(mAdapter.getItem(pos).toString(), mCheckSport), null);
    }
}
