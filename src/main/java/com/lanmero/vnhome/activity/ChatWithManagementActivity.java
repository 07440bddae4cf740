/*
 * Shows a paged chat thread with management and lets the user send messages to it. fillView builds
 * the RecyclerView over the shared objChatManagements list, starts the first page load and wires
 * the send button. getListPlace inserts each received page of history at the start of that list,
 * and postMessage appends a sent message at its end. Paging state in mTotal, mCurrentPage,
 * loadingMore and isFirst is shared between the scroll listener and the network callbacks. While
 * an extra page is in flight, a null placeholder sits at index 0 and must be removed by
 * clearStateLoadMore before new items are inserted there.
 */
package com.lanmero.vnhome.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.ChatManagementAdapter;
import com.lanmero.vnhome.appobject.ObjChatManagement;
import com.lanmero.vnhome.dialog.CustomProgressDialog;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerChat;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.SetupRvUtils;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.ArrayList;
import java.util.Collections;

public class ChatWithManagementActivity extends BaseActivity {
    private RecyclerView mListChat;
    private EditText chat_comment;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private ArrayList<ObjChatManagement.Payload> objChatManagements;
    private ChatManagementAdapter mChatManagementAdapter;
    /**
     * Total message count reported by the server; it stays 0 until a successful load, and a failed
     * status resets it to 0, which blocks further paging.
     */
    private int mTotal = 0;
    /**
     * One-based page number sent with each request; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * True from the scroll trigger until the answer arrives, while index 0 of the list holds the
     * null placeholder.
     */
    private boolean loadingMore = false;
    /**
     * Stays true until the first non-empty load has been scrolled to its last index, and paging is
     * blocked until then.
     */
    private boolean isFirst = true;

    @Override
    public int viewId() {
        return R.layout.activity_chat_management;
    }

    @Override
    public void preView() {
        setActionBarTitle(R.string.title_chat_management);
        setClickBackButton();
    }

    @Override
    public void fillView() {
        mListChat = findViewById(R.id.recycle_list_chat);
        chat_comment = findViewById(R.id.message_input);
        TVHelveticaNeueLight tv_phone = findViewById(R.id.tv_phone);
        tv_phone.setText(AppUtils.getMobileManager(ChatWithManagementActivity.this));
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = AppUtils.getMobileManager(ChatWithManagementActivity.this);
                // Dials only when a manager number is stored; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(phone)) {
                    AppUtils.callPhone(phone, ChatWithManagementActivity.this);
                }
            }
        });
        objChatManagements = new ArrayList<>();
        final WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        // With stackFromEnd and a reversed layout, the list indices run opposite to screen order,
        // so the last index sits at the edge that triggers paging.
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.setReverseLayout(true);
        mListChat.setLayoutManager(mLayoutManager);
        linearLayoutManager = (WrapContentLinearLayoutManager) mListChat.getLayoutManager();
        SetupRvUtils.setupLinearLayoutRecyclerView(this, mListChat);
        mChatManagementAdapter = new ChatManagementAdapter(objChatManagements);
        mListChat.setAdapter(mChatManagementAdapter);
        mListChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalItemCount, lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reached the top of the (reversed) list: load the next older page
                if (!recyclerView.canScrollVertically(-1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Loads the next page only at the list edge, when no load is running, the
                    // total is known and the first page has already been scrolled into place. The
                    // limit is mTotal / 20 as a float: with mTotal 40 the limit is 2.0, so only page
                    // 2 can still be requested and paging stops once mCurrentPage reaches 2.
                    if (lastVisibleItem == totalItemCount - 1 && !loadingMore && mTotal != 0 && mCurrentPage < mTotal / (float) 20 && !isFirst) {
                        loadingMore = true;
                        mCurrentPage++;
                        // The null entry is the placeholder that clearStateLoadMore later removes
                        // from index 0.
                        objChatManagements.add(0, null);
                        mChatManagementAdapter.notifyDataSetChanged();
                        getListPlace();
                    }
                }
            }
        });
        // Initial request for page 1, made before any scrolling can set loadingMore.
        getListPlace();
        findViewById(R.id.button_send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = chat_comment.getText().toString();
                // Empty input sends nothing; the field is cleared only after the server accepts
                // the message.
                if (!TextUtils.isEmpty(comment)) {
                    postMessage(comment);
                }
            }
        });

    }

    /**
     * Each call shows its own progress dialog and requests mCurrentPage with a page size of 20. On
     * a load-more error the page counter is rolled back and loadingMore with its placeholder is
     * cleared.
     */
    public void getListPlace() {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        NetworkControllerChat.getListChat(this, String.valueOf(AppUtils.getUserIdLevel3(this)), AppUtils.getUserPhoneNumber(this),
                String.valueOf(mCurrentPage), String.valueOf(20), new NetworkListener() {
                    @Override
                    public void onNetSuccess(String response) {
                        // The placeholder must go before addAll at index 0, or the null would end
                        // up after the new page instead of being removed.
                        if (loadingMore)
                            clearStateLoadMore();
                        ObjChatManagement objChatManagement = mGson.fromJson(response, ObjChatManagement.class);
                        if (objChatManagement.getStatusCode() == 0) {
                            // The page is reversed and then put in front of the existing items: a
                            // payload of a, b, c becomes c, b, a followed by the older contents.
                            Collections.reverse(objChatManagement.getPayload());
                            objChatManagements.addAll(0, objChatManagement.getPayload());
                            mTotal = objChatManagement.getTotal();
                        } else {
                            mTotal = 0;
                        }
                        // Redrawn after every answer: the loading row is gone and a whole page may be in.
                        mChatManagementAdapter.notifyDataSetChanged();
                        Handler handler = new Handler();
                        // After 500 ms the first non-empty load scrolls to the last index and
                        // clears isFirst, which enables paging. The progress dialog is dismissed
                        // in the same runnable, so it stays up for that delay.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (isFirst && objChatManagements.size() != 0) {
                                    mListChat.smoothScrollToPosition(objChatManagements.size() - 1);
                                    isFirst = false;
                                }
                                BaseNetworkControllerRequest.dimissWaitingDialog(progressDialog);
                            }
                        }, 500);
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        BaseNetworkControllerRequest.dimissWaitingDialog(progressDialog);
                        // A failed load-more removes the placeholder and undoes the page
                        // increment, so the next scroll to the edge requests the same page again.
                        if (loadingMore) {
                            clearStateLoadMore();
                            mCurrentPage--;
                            mChatManagementAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Sends the message with the user token, id and phone; on status 0 it clears the input,
     * appends the first payload item to the end of the list and scrolls to it after 500 ms. Errors
     * are ignored, so the typed text stays in the field.
     */
    public void postMessage(String message) {
        NetworkControllerChat.postMessage(this, AppUtils.getUserToken(this),
                String.valueOf(AppUtils.getUserIdLevel3(this)),
                AppUtils.getUserPhoneNumber(this), message, new NetworkListener() {
                    @Override
                    public void onNetSuccess(String response) {
                        ObjChatManagement objChatManagement = mGson.fromJson(response, ObjChatManagement.class);
                        if (objChatManagement.getStatusCode() == 0) {
                            chat_comment.setText("");
                            // Only the first payload element is taken as the posted message.
                            ObjChatManagement.Payload chat = objChatManagement.getPayload().get(0);
                            objChatManagements.add(chat);
                            mChatManagementAdapter.notifyDataSetChanged();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    mListChat.smoothScrollToPosition(objChatManagements.size() - 1);
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onNetError(VolleyError error) {

                    }
                });
    }
    /**
     * Assumes index 0 holds the placeholder, so it is called only while loadingMore is true.
     */
    public void clearStateLoadMore(){
        loadingMore = false;
        objChatManagements.remove(0);
    }
}
