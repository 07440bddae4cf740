/*
 * Shows a paged list of clubs for the current user and resident, with pull-to-refresh and endless
 * scrolling. preView builds the adapter and scroll listener once. onResume and the refresh gesture
 * both clear the adapter, reset the scroll listener and request page 1, while the scroll listener
 * requests later pages near the end of the list. getListClub sends each request with a page size
 * of 20, and fillData parses the reply, appends any clubs and ends the loading state. Tapping a
 * club or the add icon pushes a detail or creation fragment onto the R.id.form container.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.community.ClubActivity;
import com.lanmero.vnhome.adapter.base.EndlessRecyclerViewScrollListener;
import com.lanmero.vnhome.adapter.extentsion.ClubAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjClubSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerClub;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;

import java.util.ArrayList;

public class ClubFragment extends BaseFragment implements IOnClickItemListener {



    @BindView(R.id.ivAddClub)
    ImageView ivAddClub;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.rvSport)
    RecyclerView rvSport;

    /**
     * Created in preView and used by onResume and the network callbacks, so preView must run
     * before the fragment resumes.
     */
    private ClubAdapter mAdapter;

    /**
     * Tracks which page to load next; resetState makes it count from page 1 again after the list
     * is cleared.
     */
    private EndlessRecyclerViewScrollListener mScrollListener;

    public ClubFragment() {
    }

    public static ClubFragment newInstance(){
        Bundle bundle = new Bundle();
        ClubFragment fragment = new ClubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads from page 1 every time the fragment resumes, so returning from a detail or create
     * screen shows a fresh list instead of appending to the old one. The cast requires the host
     * activity to be a ClubActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ClubActivity)getActivity()).setTitle();
        mAdapter.setDataSet(new ArrayList<>());
        mScrollListener.resetState();
        getListClub(1);
    }

    @Override
    public int viewId() {
        return R.layout.fragment_club;
    }

    @Override
    public void preView() {
        AppLayoutControl.setImage(getActivity(), ivAddClub, R.drawable.icon_add_hower_activity);
        SetupRvUtils.setupLinearLayoutWithDividerRecyclerView(getContext(), rvSport);
        mAdapter = new ClubAdapter(new ArrayList<>());
        mAdapter.setOnClickItemListener(this);
        rvSport.setAdapter(mAdapter);

        // The scroll listener supplies the next page number as the user nears the end of the list.
        // The cast requires the layout manager set by SetupRvUtils to be a LinearLayoutManager.
        mScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) rvSport.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getListClub(page);
            }
        };
        rvSport.addOnScrollListener(mScrollListener);

        swipe_refresh.setColorSchemeResources(R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the data and resets the page counter before requesting page 1, the same
                // sequence as onResume.
                mAdapter.setDataSet(new ArrayList<>());
                mScrollListener.resetState();
                getListClub(1);
            }
        });
    }

    @Override
    public void fillView() {
    }

    @OnClick(R.id.ivAddClub)
    public void onViewClicked(View v) {
        addFragmentStack(R.id.form, CreateClubFragment.newInstance(""), null);
    }

    /**
     * Sends the user id, resident id, page and a fixed page size of 20 as strings. Page 1 comes
     * from onResume or refresh, and later pages come from the scroll listener.
     */
    public void getListClub(int page) {
        NetworkControllerClub.getListClub(getActivity(), String.valueOf(AppUtils.getUserIdLevel3(getActivity())),
                String.valueOf(AppUtils.getUserResidentID(getActivity())), String.valueOf(page), String.valueOf(20),
                new NetworkListener() {
                    @Override
                    public void onNetSuccess(String data) {
                        fillData(data);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        // unbind sets swipe_refresh to null, so a reply that arrives after the
                        // view is gone must not touch it.
                        if (swipe_refresh != null && swipe_refresh.isRefreshing())
                            swipe_refresh.setRefreshing(false);
                        // On failure no items are added; loaded only takes the adapter out of its
                        // loading state.
                        mAdapter.loaded();
                    }
                });
    }

    /**
     * Stops the refresh spinner, then parses the reply as ObjClubSuccess. Items are appended only
     * when the status code is 0 and the payload is not empty. Every branch posts loaded with a 100
     * ms delay on a Handler bound to the calling thread's looper.
     */
    private void fillData(String json) {
        if (swipe_refresh != null && swipe_refresh.isRefreshing())
            swipe_refresh.setRefreshing(false);
        ObjClubSuccess ob = mGson.fromJson(json, ObjClubSuccess.class);
        if(ob.getStatusCode() == 0){
            if(ob.getPayload().size() == 0 || ob.getPayload().isEmpty()){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.loaded();
                    }
                }, 100);
            }else {
                mAdapter.addItems(ob.getPayload());
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.loaded();
                }
            }, 100);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.loaded();
                }
            }, 100);
        }

    }

    @Override
    public void onClickItem(View v, int position) {
        // The club at the clicked adapter position is passed as the argument to
        // ClubDetailFragment.
        addFragmentStack(R.id.form, ClubDetailFragment.newInstance(mAdapter.getItem(position)), null);
    }
}
