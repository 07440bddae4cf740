/*
 * Shows the news posts of one club, whose payload arrives as JSON through newInstance. preView
 * restores that JSON from the arguments, parses it and shows the add icon only for payload type 1.
 * It then sizes images from the screen width, builds the adapter and scroll listener, and requests
 * page 1. getListClub fetches pages of 20 for the club's id, and fillData appends them.
 * refreshData clears the list and starts again from page 1, and is also what pull-to-refresh
 * calls. Taps open the post detail, and the add icon opens post creation.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.base.EndlessRecyclerViewScrollListener;
import com.lanmero.vnhome.adapter.extentsion.ClubNewAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjClubSuccess;
import com.lanmero.vnhome.appobject.request.ObjMemberNew;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerClub;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.SetupRvUtils;

import java.util.ArrayList;

public class ClubNewsFragment extends BaseFragment implements IOnClickItemListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.rvNews)
    RecyclerView rvNews;

    @BindView(R.id.ivAddClub)
    ImageView ivAddClub;

    private ClubNewAdapter mAdapter;

    /**
     * Set by newInstance and restored from its arguments; preView parses it, so a fragment built through the empty
     * constructor fails there.
     */
    private String mJson = "";

    /**
     * Parsed from mJson in preView. Its id drives every news request, and its type decides whether
     * the add icon is shown.
     */
    private ObjClubSuccess.Payload mPayload;

    /**
     * widthImage is filled in by preView and passed to the adapter; NUM_COLUMS is the number of
     * images across the usable width.
     */
    private int widthImage = 0, NUM_COLUMS = 4;

    private EndlessRecyclerViewScrollListener mScrollListener;

    public ClubNewsFragment() {
    }

    public static ClubNewsFragment newInstance(String json){
        ClubNewsFragment fragment = new ClubNewsFragment();
        // The JSON goes into a field and into arguments, so it survives the system recreating the
        // fragment.
        fragment.mJson = json;
        Bundle args = new Bundle();
        args.putString("json", json);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int viewId() {
        return R.layout.fragment_club_news;
    }

    @Override
    public void preView() {
        AppLayoutControl.setImage(getActivity(), ivAddClub, R.drawable.icon_add_hower_activity);
        // getString falls back to the current mJson, so the value set by newInstance is kept when
        // the key is missing.
        if (getArguments() != null) mJson = getArguments().getString("json", mJson);
        mPayload = mGson.fromJson(mJson, ObjClubSuccess.Payload.class);
        if (mPayload.getType() == 1) {
            ivAddClub.setVisibility(View.VISIBLE);
        } else {
            ivAddClub.setVisibility(View.GONE);
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Subtracts 4 dp and 20 dp from the screen width and divides by 4, truncating to int. If
        // the conversions give 12 px and 60 px, a 1080 px screen yields (1080 - 12 - 60) / 4 = 252
        // px.
        widthImage = (int) ((displaymetrics.widthPixels
                - AppConvert.convertDpToPixel(4, getActivity())
                - AppConvert.convertDpToPixel(20, getActivity())) / NUM_COLUMS);

        SetupRvUtils.setupLinearLayoutRecyclerView(getContext(), rvNews);
        mAdapter = new ClubNewAdapter(new ArrayList<>(), getActivity(), widthImage);
        mAdapter.setOnClickItemListener(this);
        rvNews.setAdapter(mAdapter);

        mScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) rvNews.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getListClub(page);
            }
        };
        rvNews.addOnScrollListener(mScrollListener);
        // The first page is requested here, once per view setup, rather than on every resume.
        getListClub(1);

        swipe_refresh.setColorSchemeResources(R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * Requests one page of news for the club's id with a page size of 20. On error it only ends
     * the adapter's loading state and adds nothing.
     */
    public void getListClub(int page) {
        NetworkControllerClub.getClubNews(getActivity(), String.valueOf(mPayload.getId()),
                String.valueOf(page), String.valueOf(20), new NetworkListener() {
                    @Override
                    public void onNetSuccess(String data) {
                        fillData(data);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        mAdapter.loaded();
                    }
                });
    }

    private void fillData(String json) {
        // unbind sets swipe_refresh to null, so a reply arriving after that must not touch it.
        if (swipe_refresh != null && swipe_refresh.isRefreshing())
            swipe_refresh.setRefreshing(false);
        // Replies are parsed as ObjMemberNew. Items are appended only when the status code is 0
        // and the payload is not empty, and each branch posts loaded after 100 ms.
        ObjMemberNew ob = mGson.fromJson(json, ObjMemberNew.class);
        if (ob.getStatusCode() == 0) {
            if (ob.getPayload().size() == 0 || ob.getPayload().isEmpty()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.loaded();
                    }
                }, 100);
            } else {
                mAdapter.addItems(ob.getPayload());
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
    public void fillView() {
    }

    @Override
    public void onClickItem(View v, int position) {
        // Only the id of the tapped post is handed to ClubDetailNewFragment.
        addFragmentStack(R.id.form, ClubDetailNewFragment.newInstance(mAdapter.getItem(position).getId()), null);
    }

    @OnClick(R.id.ivAddClub)
    public void onViewClicked(View view) {
        // The club payload is passed to PostNewClubFragment as its toString form.
        addFragmentStack(R.id.form, PostNewClubFragment.newInstance(mPayload.toString()), null);
    }

    /**
     * Resets the page counter before requesting page 1, so the pages loaded by later scrolling are
     * numbered from 2 again.
     */
    public void refreshData() {
        mAdapter.setDataSet(new ArrayList<>());
        mScrollListener.resetState();
        getListClub(1);
    }
}
