/*
 * Lists chat partners from a paged, searchable request and opens a DetailChatFragment for the
 * tapped partner. preView styles the search field and wires up PartnerAdapter, an
 * EndlessRecyclerViewScrollListener that asks getListClub for later pages, and a query submit that
 * restarts from page 1. onResume also clears the adapter, resets the scroll listener and loads
 * page 1, so each resume starts over with the current query text. fillData parses each response
 * and appends its payload to the adapter.
 */
package com.lanmero.vnhome.fragment.community.chat_partner;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.activity.community.ChatPartnerActivity;
import com.lanmero.vnhome.adapter.base.EndlessRecyclerViewScrollListener;
import com.lanmero.vnhome.adapter.extentsion.PartnerAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.request.ObjChatSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerChatPartner;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;
import com.facebook.common.R;

import java.util.ArrayList;

public class UserChatFragment extends BaseFragment implements IOnClickItemListener {

    /**
     * The unqualified R in this file is the imported library R class, so the app's ids and layouts
     * are written with the full package name.
     */
    @BindView(com.lanmero.vnhome.R.id.rvPartner)
    RecyclerView rvPartner;
    @BindView(com.lanmero.vnhome.R.id.svPlace)
    SearchView svPlace;
    private PartnerAdapter mAdapter;
    private EndlessRecyclerViewScrollListener mScrollListener;

    public UserChatFragment() {
    }

    public static UserChatFragment newInstance() {
        Bundle args = new Bundle();
        UserChatFragment fragment = new UserChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ChatPartnerActivity) getActivity()).setTitle();
        // preView has already created mAdapter and mScrollListener, since onViewCreated runs
        // before onResume.
        mAdapter.setDataSet(new ArrayList<ObjChatSuccess.Payload>());
        mScrollListener.resetState();
        getListClub(1);
    }

    @Override
    public int viewId() {
        return com.lanmero.vnhome.R.layout.fragment_user_chat;
    }

    @Override
    public void preView() {

        // The search text field is found by the library id search_src_text, then set to 14 sp and
        // given the font loaded from the asset file.
        EditText txtSearch = ((EditText) svPlace.findViewById(R.id.search_src_text));
        txtSearch.setTextSize(14);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "helveticaneuelight.ttf");
        txtSearch.setTypeface(typeface);
        SetupRvUtils.setupLinearLayoutWithDividerRecyclerView(getContext(), rvPartner);
        mAdapter = new PartnerAdapter(new ArrayList<ObjChatSuccess.Payload>());
        mAdapter.setOnClickItemListener(this);
        rvPartner.setAdapter(mAdapter);
        // The cast expects rvPartner to hold a LinearLayoutManager at this point; onLoadMore
        // passes the listener's page number straight to getListClub.
        mScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) rvPartner.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getListClub(page);
            }
        };
        rvPartner.addOnScrollListener(mScrollListener);
        svPlace.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new search empties the list and resets paging before requesting page 1 with
                // the submitted text.
                mAdapter.setDataSet(new ArrayList<ObjChatSuccess.Payload>());
                mScrollListener.resetState();
                getListClub(1);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so nothing loads
                // until the query is submitted.
                return false;
            }
        });
    }

    public void getListClub(int page) {

        // Sends the token, the level and resident ids, the current query text, the page and the
        // page size 20; an error only calls mAdapter.loaded().
        NetworkControllerChatPartner.getListUser(getActivity()
                , AppUtils.getUserToken(getActivity())
                , String.valueOf(AppUtils.getUserIdLevel3(getActivity()))
                , String.valueOf(AppUtils.getUserResidentID(getActivity()))
                , svPlace.getQuery().toString()
                , String.valueOf(page)
                , String.valueOf(20)
                , new NetworkListener() {
                    @Override
                    public void onNetSuccess(String response) {
                        fillData(response);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        mAdapter.loaded();
                    }
                });
    }

    private void fillData(String data) {
        ObjChatSuccess objUserChat = mGson.fromJson(data, ObjChatSuccess.class);
        // Only status 0 with a non-empty payload adds items; every branch posts mAdapter.loaded()
        // after 100 ms.
        if (objUserChat.getStatusCode() == 0) {
            if (objUserChat.getPayload().size() != 0 && !objUserChat.getPayload().isEmpty()) {
                mAdapter.addItems(objUserChat.getPayload());
            }
            else {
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
        // DetailChatFragment parses this string with Gson as ObjChatSuccess.Payload, so the item's
        // toString must produce JSON of that shape; the detail screen is added over this one in
        // frChatPartner.
        addFragmentStack(com.lanmero.vnhome.R.id.frChatPartner, DetailChatFragment.newInstance(mAdapter.getItem(position).toString()), null);
    }

    @Override
    public void fillView() {

    }
}
