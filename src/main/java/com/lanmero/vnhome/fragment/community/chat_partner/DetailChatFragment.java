/*
 * Shows and sends chat messages between the current resident and one partner resident taken from a
 * JSON payload. preView parses the payload, sets up the list and adapter, adds a scroll listener
 * for older pages, and requests page 1 through getListPlace. Each page response is reversed and
 * prepended to mListChat. While a further page loads, a null placeholder sits at index 0 until
 * clearStateLoadMore removes it. postMessage sends the typed text and appends the returned message
 * to the end of the list. mCurrentPage, mTotal, loadingMore and isFirst are shared between the
 * scroll listener and the Volley callbacks.
 */
package com.lanmero.vnhome.fragment.community.chat_partner;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.extentsion.ChatPartnerAdapter;
import com.lanmero.vnhome.appobject.ObjChatManagement;
import com.lanmero.vnhome.appobject.request.ObjChatSuccess;
import com.lanmero.vnhome.fragment.base.BaseFragment;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.NetworkControllerChatPartner;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.ArrayList;
import java.util.Collections;

public class DetailChatFragment extends BaseFragment {
    @BindView(R.id.chatManagementList)
    RecyclerView chatManagementList;
    @BindView(R.id.chatComment)
    EDTHelveticaNeueLight chatComment;
    @BindView(R.id.chatSend)
    TVHelveticaNeueLight chatSend;
    @BindView(R.id.chat_management_layoutBottom)
    LinearLayout chatManagementLayoutBottom;
    /**
     * Starts empty; newInstance sets it, and preView may replace it from the arguments.
     */
    String mJson = "";
    private ObjChatSuccess.Payload mPayload;
    private ArrayList<ObjChatManagement.Payload> mListChat;
    private ChatPartnerAdapter mChatManagementAdapter;
    /**
     * Server total message count, used with the page size 20 to stop paging; a value of 0 also
     * stops it.
     */
    private int mTotal = 0;
    private int mCurrentPage = 1;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * True from adding the placeholder until the response or error removes it, so only one older
     * page loads at a time.
     */
    private boolean loadingMore = false;
    /**
     * Stays true until the first non-empty load has scrolled to the last item; paging is blocked
     * until then.
     */
    private boolean isFirst = true;

    public DetailChatFragment() {
    }

    public static DetailChatFragment newInstance(String json) {
        DetailChatFragment fragment = new DetailChatFragment();
        fragment.mJson = json;
        Bundle args = new Bundle();
        args.putString("json", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_chat_board_detail;
    }

    @Override
    public void preView() {
        if (getArguments() != null) {
            // The stored argument wins, and the field is only the default when the key is absent.
            mJson = getArguments().getString("json", mJson);
        }
        mPayload = mGson.fromJson(mJson, ObjChatSuccess.Payload.class);
        mListChat = new ArrayList<>();
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        wrapContentLinearLayoutManager.setStackFromEnd(true);
        wrapContentLinearLayoutManager.setReverseLayout(true);
        chatManagementList.setLayoutManager(wrapContentLinearLayoutManager);
        linearLayoutManager = (WrapContentLinearLayoutManager) chatManagementList.getLayoutManager();
        SetupRvUtils.setupLinearLayoutRecyclerView(getContext(), chatManagementList);
        mChatManagementAdapter = new ChatPartnerAdapter(mListChat);
        chatManagementList.setAdapter(mChatManagementAdapter);


        chatManagementList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            private int totalItemCount, lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires only when the list cannot scroll further up and the last adapter position
                // is visible.
                if (!recyclerView.canScrollVertically(-1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem == totalItemCount - 1 && !loadingMore) {
                        // The page limit divides by 20, as the request asks for 20 per page. For
                        // example, with mTotal 45, pages keep loading while mCurrentPage < 3.
                        if (mTotal != 0 && mCurrentPage < (float) mTotal / 20 && !isFirst) {
                            loadingMore = true;
                            mCurrentPage++;
                            // A null item is inserted at index 0 as the loading row;
                            // clearStateLoadMore later removes exactly index 0, so nothing else
                            // may be inserted there in the meantime.
                            mListChat.add(0, null);
                            mChatManagementAdapter.notifyDataSetChanged();
                            getListPlace();
                        }
                    }
                }
            }
        });

        // The first load uses mCurrentPage 1; isFirst still blocks paging until its delayed scroll
        // runs.
        getListPlace();
    }

    public void getListPlace() {
        // Page size is hard-coded to 20. On error the load-more state is rolled back.
        NetworkControllerChatPartner.getChatDetail(getActivity()
                , String.valueOf(AppUtils.getUserResidentID(getActivity()))
                , String.valueOf(mPayload.getIdResident())
                , String.valueOf(mCurrentPage)
                , String.valueOf(20)
                , new NetworkListener() {
                    @Override
                    public void onNetSuccess(String response) {
                        // The placeholder is removed before the new page is prepended, while index
                        // 0 still holds it.
                        if (loadingMore) {
                            clearStateLoadMore();
                        }
                        ObjChatManagement objChatManagement = mGson.fromJson(response, ObjChatManagement.class);
                        if (objChatManagement.getStatusCode() == 0) {
                            // The page is reversed and then inserted at index 0; for example, a
                            // page [m1, m2, m3] becomes [m3, m2, m1] ahead of the existing items.
                            Collections.reverse(objChatManagement.getPayload());
                            mListChat.addAll(0, objChatManagement.getPayload());
                            // The whole page is prepended and notified as one range.
                            mChatManagementAdapter.notifyItemRangeInserted(0, objChatManagement.getPayload().size());
                            mTotal = objChatManagement.getTotal();
                        } else {
                            // A non-zero status sets mTotal to 0, which stops the scroll listener
                            // from asking for more pages.
                            mTotal = 0;
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This runs once per fragment: after 500 ms, if items exist and
                                // the view is still bound, it scrolls to the last index and clears
                                // isFirst, which enables paging.
                                if (isFirst && mListChat.size() != 0 && chatManagementList != null) {
                                    chatManagementList.smoothScrollToPosition(mListChat.size() - 1);
                                    isFirst = false;
                                }
                            }
                        }, 500);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        if (loadingMore) {
                            clearStateLoadMore();
                            // On error the page counter is wound back, for example from 3 to 2, so
                            // the next scroll retries the same page.
                            mCurrentPage--;
                        }
                    }
                });
    }


    public void postMessage(String message) {
        NetworkControllerChatPartner.postMes(getActivity()
                , AppUtils.getUserToken(getActivity())
                , String.valueOf(AppUtils.getUserResidentID(getActivity()))
                , String.valueOf(mPayload.getIdResident())
                , message
                , new NetworkListener() {
                    @Override
                    public void onNetSuccess(String response) {
                        ObjChatManagement objChatManagement = mGson.fromJson(response, ObjChatManagement.class);
                        if (objChatManagement.getStatusCode() == 0) {
                            // chatComment is null if the view was destroyed before the reply
                            // arrived.
                            if (chatComment != null) {
                                chatComment.setText("");
                            }
                            // Only the first item of the response payload is appended, at the end
                            // of mListChat, and the whole list is re-notified.
                            ObjChatManagement.Payload payload = objChatManagement.getPayload().get(0);
                            mListChat.add(payload);
                            mChatManagementAdapter.notifyDataSetChanged();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (chatManagementList != null) {
                                        chatManagementList.smoothScrollToPosition(mListChat.size() - 1);
                                    }
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onNetError(VolleyError error) {

                    }
                });
    }

    @Override
    public void fillView() {

    }

    /**
     * Assumes index 0 holds the placeholder added by the scroll listener; callers only run it
     * while loadingMore is true.
     */
    public void clearStateLoadMore() {
        loadingMore = false;
        this.mListChat.remove(0);
        mChatManagementAdapter.notifyItemRemoved(0);
    }

    @OnClick(R.id.chatSend)
    public void onViewClicked() {
        // The text is trimmed, so input made only of whitespace sends nothing.
        String message = chatComment.getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
            postMessage(message);
        }
    }
}
