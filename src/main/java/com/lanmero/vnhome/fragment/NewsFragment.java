/*
 * Shows one news category as a paged list with pull-to-refresh and load-more. fillView() builds
 * the adapter and scroll listener once and asks for page 1. getDataItems() requests mCurrentPage
 * with 20 items per page and appends the result to mNews, the same list the adapter shows.
 * mCurrentPage, mTotal and loadingMore are shared by the scroll listener, the refresh handler and
 * the network callbacks. A null entry at the end of mNews marks the loading row while more items
 * are being fetched.
 */
package com.lanmero.vnhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.NewDetailActivity;
import com.lanmero.vnhome.adapter.NewAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appobject.ObjNew;
import com.lanmero.vnhome.appobject.request.ObjListNewRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.fragment.base.BaseLazyFragment;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewNew;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;

public class NewsFragment extends BaseLazyFragment {

    /**
     * Set only through newInstance(); every view lookup, request and dialog below uses it as the
     * context.
     */
    private Activity mAct;
    private RecyclerView mListNews;
    private SwipeRefreshLayout swipe_refresh;
    private TextView mTvNoData;
    private LinearLayout layoutNoData;
    private ArrayList<ObjNew> mNews;
    private NewAdapter mNewAdapter;
    private LinearLayout layoutDiscontinuity;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Category id sent with every news request.
     */
    private int mParamCategory;
    /**
     * Total item count reported by the server. It stays 0 until the first good answer, which keeps
     * load-more from starting.
     */
    private int mTotal = 0;
    /**
     * 1-based page number sent to the server.
     */
    private int mCurrentPage = 1;

    /**
     * True from the start of a load-more until its answer or error arrives. It blocks new
     * load-more triggers and tells the callbacks to remove the trailing null row.
     */
    private boolean loadingMore = false;

    public static NewsFragment newInstance(Activity mAct, int mParamCategory) {
        NewsFragment fragment = new NewsFragment();
        fragment.mAct = mAct;
        fragment.mParamCategory = mParamCategory;
        return fragment;
    }

    @Override
    public int viewId() {
        return R.layout.fragment_news;
    }

    @Override
    public void preView() {

        mNews = new ArrayList<>();
        layoutNoData = (LinearLayout) getView().findViewById(R.id.layoutNoData);
        mTvNoData = (TextView) getView().findViewById(R.id.tvNoData);
        mTvNoData.setText(mAct.getResources().getString(R.string.news_no_data));

        layoutDiscontinuity = (LinearLayout) getView().findViewById(R.id.layoutNoConnect);
        mListNews = (RecyclerView) getView().findViewById(R.id.list_news);
        mListNews.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        // Kept so the scroll listener can read the item count and last visible position without a
        // cast each time.
        linearLayoutManager = (WrapContentLinearLayoutManager) mListNews.getLayoutManager();

        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.color_refresh_1, R.color.color_refresh_2, R.color.color_refresh_3, R.color.color_refresh_4);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and clears the list in place, so the adapter, which
                // holds the same list, sees the cleared data. A load-more still pending for
                // another page is then dropped by the page check.
                mCurrentPage = 1;
                loadingMore = false;
                mNews.clear();
                getDataItems();
            }
        });
    }

    @Override
    protected void fillView() {

        // Setup runs only while mNews is empty, so a later fillView() after items have loaded does
        // not add a second scroll listener or replace the adapter.
        if (mNews.size() <= 0) {
            mNewAdapter = new NewAdapter(mAct, mNews, new IClickWithPosition() {
                @Override
                public void onClickName(int position) {
                    if (mNews.size() > 0){
                        Intent mIntent = new Intent(mAct, NewDetailActivity.class);
                        // PUT_HTML carries the article id, and the position is the row index into
                        // mNews.
                        mIntent.putExtra("PUT_HTML", mNews.get(position).getId());
                        mAct.startActivity(mIntent);
                    }
                }
            });
            mListNews.setAdapter(mNewAdapter);

            mListNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private int totalItemCount;
                private int lastVisibleItem;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Loads more when the last row shows and pages remain, e.g. mTotal 40 gives
                    // 40/20 = 2, so pages stop after 2; pages are fetched 20 at a time.
                    if (lastVisibleItem == totalItemCount - 1
                            && !loadingMore
                            && mTotal != 0
                            && mCurrentPage < mTotal / (float) 20) {
                        // The flag, page step and loading row are set before the request, so
                        // further scroll events during the fetch fail the !loadingMore check. With
                        // mTotal 45, page 2 passes because 2 < 2.25, page 3 is fetched, and then 3
                        // < 2.25 stops it.
                        loadingMore = true;
                        mCurrentPage++;
                        // null item shows the loading row
                        mNews.add(null);
                        mNewAdapter.notifyDataSetChanged();
                        getDataItems();
                    }
                }
            });

            // First load, for page 1.
            getDataItems();
        }
    }

    public void getDataItems() {
        // Offline, no request is sent and the no-network screen is opened with 2, the same code
        // onActivityResult checks before retrying.
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkFragment(mAct, this, 2);
        } else {
            // The list size is taken at request time for the empty-view helpers. During a
            // load-more it counts the null loading row, so 20 items give "21".
            final String start = mNews.size() + "";
            // Captures which page this request is for, so the answer can be matched against
            // mCurrentPage.
            final int page = mCurrentPage;
            NetworkControllerNewNew.getNews(mAct, AppUtils.getUserIdLevel2(mAct), mParamCategory, mCurrentPage, 20, new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {
                    // An answer for a page that a refresh has left behind is dropped.
                    if (page != mCurrentPage) return;
                    swipe_refresh.setRefreshing(false);
                    // The trailing null is removed before new items are appended, so the loading
                    // row never ends up in the middle of the list.
                    if (loadingMore) {
                        clearStateLoadMore();
                    }
                    ObjListNewRequestSuccess objListNewRequestSuccess = mGson.fromJson(response, ObjListNewRequestSuccess.class);
                    if (objListNewRequestSuccess.getStatusCode() == 0) {
                        // mTotal is updated on each good page, so the load-more limit follows the
                        // server's latest count.
                        mTotal = objListNewRequestSuccess.getTotal();
                        mNews.addAll(objListNewRequestSuccess.getPayload());
                        mNewAdapter.notifyDataSetChanged();
                        AppLayoutControl.emptyApiView(start, mNews.size(), mListNews, layoutNoData, layoutDiscontinuity);
                    } else if (objListNewRequestSuccess.getStatusCode() == 2) {
                        AppLayoutControl.emptyApiView(start, mNews.size(), mListNews, layoutNoData, layoutDiscontinuity);
                    } else {
                        // Any other status shows the server's message in a dialog.
                        DialogController.customDialogAgree(mAct, objListNewRequestSuccess.getMessage(), null);
                    }
                }

                @Override
                public void onNetError(VolleyError error) {
                    swipe_refresh.setRefreshing(false);
                    BaseNetworkControllerRequest.catchErr(error, mAct, new IError() {
                        @Override
                        public void onError() {
                            // A failed load-more undoes its page step and removes the loading row,
                            // so scrolling to the end can request the same page again.
                            if (loadingMore) {
                                mCurrentPage--;
                                clearStateLoadMore();
                                mNewAdapter.notifyDataSetChanged();
                            }
                            AppLayoutControl.errorAPiView(start, mListNews, layoutNoData, layoutDiscontinuity);
                        }
                    });
                }
            });
        }
    }

    /**
     * Expects the last entry of mNews to be the null loading row added by the scroll listener, so
     * it is called only while loadingMore is true.
     */
    public void clearStateLoadMore() {
        loadingMore = false;
        mNews.remove(mNews.size() - 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches the no-network screen opened in getDataItems. The code waits 500 ms and
        // then requests the current page again; an interruption during the wait skips the retry.
        if (requestCode == 2) {
            try {
                Thread.sleep(500);
                getDataItems();
            } catch (Exception e) {
            }
        }
    }
}
