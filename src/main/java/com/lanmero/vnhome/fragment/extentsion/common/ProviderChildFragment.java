/*
 * Shows a two-column, pull-to-refresh, endlessly paged list of providers for one provider index
 * and one common index, and opens HelpActivity for a tapped item. preView requests page 1, and the
 * scroll listener asks for later pages. Every page goes through getListProvider, whose response
 * fillData parses and appends to the adapter. A refresh empties the adapter and resets the scroll
 * listener before reloading page 1.
 */
package com.lanmero.vnhome.fragment.extentsion.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.extension.common.HelpActivity;
import com.lanmero.vnhome.adapter.base.EndlessRecyclerViewScrollListener;
import com.lanmero.vnhome.adapter.extentsion.ProvideAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.common_extention.ObjProviderSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerInfoCommonExtension;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;

import java.util.ArrayList;

public class ProviderChildFragment extends BaseFragment implements IOnClickItemListener {

    //============================================================================Property
    @BindView(R.id.rv_provide)
    RecyclerView rvProvide;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    private ProvideAdapter mAdapter;
    private EndlessRecyclerViewScrollListener mScrollListener;
    /**
     * Both indexes are sent with each request and forwarded to HelpActivity. They stay 0 until
     * newInstance or the arguments set them.
     */
    private int mPositionProvider = 0;
    private int mPositionCommon = 0;

    public ProviderChildFragment() {
        // Required empty public constructor
    }


    //============================================================================Style
    @Override
    public int viewId() {
        return R.layout.fragment_provider_child;
    }


    //============================================================================Init

    public static ProviderChildFragment newInstance(int providerPosition, int commonPosition) {
        ProviderChildFragment fragment = new ProviderChildFragment();
        // Setting the fields directly covers the first creation. The same values also go into the
        // arguments, which survive the fragment being recreated through the empty constructor.
        fragment.mPositionProvider = providerPosition;
        fragment.mPositionCommon = commonPosition;
        Bundle args = new Bundle();
        args.putInt("PROVIDER_INDEX", providerPosition);
        args.putInt("COMMON_INDEX", commonPosition);
        fragment.setArguments(args);
        return fragment;
    }


    //============================================================================Function
    @Override
    public void fillView() {

    }

    @Override
    public void preView() {
        if (getArguments() != null) {
            // Rereads the indexes from the arguments, keeping the current field value as the
            // default when a key is absent.
            mPositionProvider = getArguments().getInt("PROVIDER_INDEX", mPositionProvider);
            mPositionCommon = getArguments().getInt("COMMON_INDEX", mPositionCommon);
        }
        // Sets up a grid of two columns.
        SetupRvUtils.setupGridLayoutRecyclerView(getContext(), rvProvide, 2);
        mAdapter = new ProvideAdapter(new ArrayList<ObjProviderSuccess.Payload>());
        mAdapter.setOnClickItemListener(this);
        rvProvide.setAdapter(mAdapter);
        // The cast needs the layout manager installed just above to be a LinearLayoutManager or a
        // subclass, or preView throws here. Each page number the listener reports is passed
        // straight to getListProvider.
        mScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) rvProvide.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                getListProvider(page);
            }
        };
        rvProvide.addOnScrollListener(mScrollListener);
        //REQUEST NETWORK
        getListProvider(1);

        // Four colours cycle in the refresh spinner.
        swipe_refresh.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3,
                R.color.refresh_progress_4);
        // Emptying the list and resetting the scroll state must come before the reload, so page 1
        // is not appended after the old items.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //set data
                mAdapter.setDataSet(new ArrayList<ObjProviderSuccess.Payload>());
                //reset state
                mScrollListener.resetState();
                //REQUEST NETWORK
                getListProvider(1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClickItem(View v, int position) {
        // The item is looked up in the adapter's own list at the tapped position.
        ObjProviderSuccess.Payload payload = mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), HelpActivity.class);
        intent.putExtra("COMMON_INDEX", mPositionCommon);
        intent.putExtra("PROVIDER_INDEX", mPositionProvider);
        // The payload travels as its toString() form, together with both indexes.
        intent.putExtra("PUT_ITEM_PROVIDERS", payload.toString());
        // The activity is started from the host activity, so the result for request code 1 goes to
        // the activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 1);
    }

    //REQUEST NETWORK === List provider
    public void getListProvider(int page) {
        // Arguments in order: the user id from getUserIdLevel3, the common index, the provider
        // index, the page, and a page size of 20.
        NetworkControllerInfoCommonExtension.getListProvider(
                getActivity(),
                String.valueOf(AppUtils.getUserIdLevel3(getActivity())),
                String.valueOf(mPositionCommon),
                String.valueOf(mPositionProvider),
                String.valueOf(page),
                String.valueOf(20),
                new NetworkListener() {
                    //ok
                    @Override
                    public void onNetSuccess(String str) {
                        fillData(str);
                    }

                    //fail
                    @Override
                    public void onNetError(VolleyError error) {
                        // A failed request adds nothing and calls loaded() on the adapter at once,
                        // without the delay used after a response.
                        mAdapter.loaded();
                    }
                });
    }

    //FILL DATA
    private void fillData(final String json) {
        // The null check covers a response that arrives after unbind has cleared the view field.
        if (swipe_refresh != null) {
            if (swipe_refresh.isRefreshing())
                swipe_refresh.setRefreshing(false);
        }
        // A status code of 0 means success; any other code only leads to loaded().
        ObjProviderSuccess objProviderSuccess = mGson.fromJson(json, ObjProviderSuccess.class);
        switch (objProviderSuccess.getStatusCode()) {
            case 0://OK
                if (objProviderSuccess.getPayload().size() != 0 && !objProviderSuccess.getPayload().isEmpty()) {
                    // New items are appended after those already loaded from earlier pages.
                    mAdapter.addItems(objProviderSuccess.getPayload());
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            mAdapter.loaded();
                        }
                    }, 100);
                }
                // loaded() runs 100 ms after the items are added.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        mAdapter.loaded();
                    }
                }, 100);
                break;
            default:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        mAdapter.loaded();
                    }
                }, 100);
                break;
        }

    }

}
