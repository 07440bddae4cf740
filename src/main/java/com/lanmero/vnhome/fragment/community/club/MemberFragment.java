/*
 * Lists a club's members page by page and lets the user approve or remove them. The club summary
 * arrives as JSON; its type decides whether the header row is shown and, when the type is not 1,
 * which members are listed. getListClub fetches pages of 20: the first page on start, later pages
 * from the endless scroll listener, and the list again from page 1 on swipe-to-refresh. Tapping a
 * member sends an approve or remove request, and the row changes only after the user closes a
 * success result dialog.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.community.ClubActivity;
import com.lanmero.vnhome.adapter.base.EndlessRecyclerViewScrollListener;
import com.lanmero.vnhome.adapter.extentsion.MemberAdapter;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.ObjMemberClub;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjClubSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerClub;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberFragment extends BaseFragment implements IOnClickItemListener {

    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;

    private MemberAdapter mAdapter;
    private ObjClubSuccess.Payload mPayload;
    private EndlessRecyclerViewScrollListener mScrollListener;

    /**
     * Fallback copy of the JSON; preView prefers the value stored in the arguments.
     */
    private String mJson = "";

    public static MemberFragment newInstance(String json) {

        MemberFragment fragment = new MemberFragment();
        fragment.mJson = json;
        // Also stored in the arguments, which Android restores when it recreates the fragment; the
        // field alone would go back to empty.
        Bundle args = new Bundle();
        args.putString("json", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_member;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ClubActivity) getActivity()).setTitle();
    }

    @Override
    public void preView() {

        // The arguments win when present, and mJson is the default if the key is missing.
        if (getArguments() != null) mJson = getArguments().getString("json", mJson);
        // mPayload must parse to a non-null summary, because the header choice and every request
        // below read its type or id.
        mPayload = mGson.fromJson(mJson, ObjClubSuccess.Payload.class);

        // Example: a club of type 2 shows llHeader and lists only approved members; a club of type
        // 1 hides the header and lists every member.
        if (mPayload.getType() != 1) {
            llHeader.setVisibility(View.VISIBLE);
        } else {
            llHeader.setVisibility(View.GONE);
        }

        SetupRvUtils.setupLinearLayoutRecyclerView(getContext(), rvMember);
        // The adapter receives the same club type so it can render rows for it.
        mAdapter = new MemberAdapter(new ArrayList<ObjMemberClub.Payload>(), mPayload.getType());
        mAdapter.setOnClickItemListener(this);
        rvMember.setAdapter(mAdapter);
        // The scroll listener works out the next page number itself and passes it in; page 1 is
        // requested directly below.
        mScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) rvMember.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getListClub(page);
            }
        };
        rvMember.addOnScrollListener(mScrollListener);
        getListClub(1);

        swipeRefresh.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2,
                R.color.swipe_color_3, R.color.swipe_color_4);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the data and resetting the scroll listener together make the next load
                // start again at page 1; without resetState the listener would keep counting from
                // the old page.
                mAdapter.setDataSet(new ArrayList<ObjMemberClub.Payload>());
                mScrollListener.resetState();
                getListClub(1);
            }
        });
    }

    @Override
    public void fillView() {

    }

    public void getListClub(int page) {

        // The page size of 20 is fixed here; each response is appended to the adapter rather than
        // replacing what is shown.
        NetworkControllerClub.getClubMember(getActivity(), String.valueOf(mPayload.getId()), String.valueOf(page), String.valueOf(20), new NetworkListener() {
            @Override
            public void onNetSuccess(String mResponse) {
                fillData(mResponse);
            }

            @Override
            public void onNetError(VolleyError error) {
                // Stops the refresh spinner on failure too, then lets the adapter leave its
                // loading state.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                mAdapter.loaded();
            }
        });
    }

    /**
     * Stops the spinner first, then appends the page's members when statusCode is 0. Example: on a
     * type 2 club, a page whose approve values are "1", "2", "1" adds two rows. Every branch calls
     * the adapter's loaded() after a 100 ms delay posted on a Handler for the current thread's
     * looper.
     */
    private void fillData(String json) {

        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        ObjMemberClub mResult = mGson.fromJson(json, ObjMemberClub.class);
        if (mResult.getStatusCode() == 0) {

            // This test passes only for a non-empty page; an empty page adds nothing and only
            // schedules the delayed loaded() calls.
            if (!(mResult.getPayload().size() == 0 || mResult.getPayload().isEmpty())) {
                if (mPayload.getType() != 1) {
                    // only approved members are listed for this club type
                    List<ObjMemberClub.Payload> payloads = new ArrayList<>();
                    for (ObjMemberClub.Payload payload : mResult.getPayload()) {
                        // getApprove returns a string; Integer.parseInt throws
                        // NumberFormatException if it is not numeric.
                        if (Integer.parseInt(payload.getApprove()) == 1) {
                            payloads.add(payload);
                        }
                    }
                    mAdapter.addItems(payloads);
                } else {
                    mAdapter.addItems(mResult.getPayload());
                }

            } else {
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
        // An approve value of 2 sends an approval; any other value, including 1 for members
        // already approved, sends a removal. Example: tapping a row with "2" calls accessMember,
        // and tapping a row with "1" calls removeMember.
        ObjMemberClub.Payload member = mAdapter.getItem(position);
        if (Integer.parseInt(member.getApprove()) == 2) {
            accessMember(member, position);
        } else {
            removeMember(member, position);
        }

    }

    /**
     * The position is captured at tap time and used again when the dialog closes, so at that
     * moment it must still index the same row.
     */
    private void accessMember(ObjMemberClub.Payload member, final int position) {
        NetworkControllerClub.approveMember(getActivity(), AppUtils.getUserToken(getActivity()), String.valueOf(mPayload.getId()), String.valueOf(member.getIdResident()), new NetworkListener() {
            @Override
            public void onNetSuccess(String mRequest) {
                final ObjBaseRequestSuccess mSuccess = mGson.fromJson(mRequest, ObjBaseRequestSuccess.class);
                DialogController.resultPost(getActivity(), new IClick() {
                    @Override
                    public void onClick() {
                        // Marks the row approved locally after the dialog closes, only when the
                        // server reported success.
                        if (mSuccess.getStatusCode() == 0) {
                            mAdapter.getItem(position).setApprove("1");
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, mSuccess.getMessage());
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }

    private void removeMember(ObjMemberClub.Payload member, final int position) {
        NetworkControllerClub.removeMember(getActivity(), AppUtils.getUserToken(getActivity()), String.valueOf(mPayload.getId()), String.valueOf(member.getIdResident()), new NetworkListener() {
            @Override
            public void onNetSuccess(String mRequest) {
                final ObjBaseRequestSuccess mSuccess = mGson.fromJson(mRequest, ObjBaseRequestSuccess.class);
                DialogController.resultPost(getActivity(), new IClick() {
                    @Override
                    public void onClick() {
                        if (mSuccess.getStatusCode() == 0) {
                            // Removes the row at the captured position, which shifts every later
                            // row up by one.
                            mAdapter.removeItem(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, mSuccess.getMessage());
            }

            @Override
            public void onNetError(VolleyError error) {

            }
        });
    }
}
