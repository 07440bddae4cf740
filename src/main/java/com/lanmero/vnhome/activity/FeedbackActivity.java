/*
 * Shows the signed-in resident's feedback list, one category at a time, in pages of 20 items, with
 * pull-to-refresh, infinite scroll and a filter dialog. Categories load first. On the first
 * successful load the first category is picked and page 1 is requested, and later pages are
 * requested from the scroll listener. mArrayFeedback backs the adapter and is shared by the
 * network callbacks, the push receiver and a one-minute timer. The timer adds elapsed time to each
 * item's post time and runs only between a successful page answer and the next answer or destroy.
 * A null entry at the list's end marks a page request in flight.
 */
package com.lanmero.vnhome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.FeedbackAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appinterface.IFinishGetListFeedbackCategory;
import com.lanmero.vnhome.appobject.ObjFCM;
import com.lanmero.vnhome.appobject.ObjFeedback;
import com.lanmero.vnhome.appobject.ObjIdName;
import com.lanmero.vnhome.appobject.request.ObListFeedbackCategoryRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjFeedbackRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.dialog.FilterFeedbackDialog;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewFeedback;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppCallApi;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private FeedbackActivity mAct;
    private RecyclerView mListFeedback;
    private TextView mTvNoData;
    private SwipeRefreshLayout swipe_refresh;
    private LinearLayout layoutNoData, layoutDiscontinuity;

    private WrapContentLinearLayoutManager linearLayoutManager;
    private ArrayList<ObjFeedback> mArrayFeedback;
    private ArrayList<ObjIdName> mArrayCategory;

    private FeedbackAdapter mFeedbackAdapter;
    /**
     * widthImage is one quarter of the usable screen width, because NUM_COLUMS is 4 and the width
     * is divided by it.
     */
    private int widthImage = 0, NUM_COLUMS = 4;
    /**
     * mTotal is the server's item count from the last successful page, and 0 blocks load-more;
     * mCurrentPage is 1-based.
     */
    private int mTotal = 0, mCurrentPage = 1;
    private boolean loadingMore = false;

    /**
     * Sent as the category filter on every list request; it stays 0 until categories arrive.
     */
    private int mCategoryCode = 0;

    /**
     * Stays empty when no extras are given, and becomes null when extras exist without this key;
     * onBackPressed treats both cases alike.
     */
    private String OPEN_FROM = "";
    private boolean isFisrtCreate = true;

    Timer timer;
    TimerTask timerTask;
    final Handler handler = new Handler();
    /**
     * Zero means the timer is stopped. Otherwise it holds the time of the last timer start or
     * tick, in milliseconds.
     */
    long mTimeInScreen = 0;


    @Override
    public int viewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.title_feedback);
        findViewById(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without extras, OPEN_FROM keeps its empty default, so going back opens HomeActivity.
        if (getIntent().getExtras() != null) {
            OPEN_FROM = getIntent().getExtras().getString("OPEN_FROM");
        }

        mArrayFeedback = new ArrayList<>();
        mArrayCategory = new ArrayList<>();

        layoutNoData = (LinearLayout) findViewById(R.id.layoutNoData);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mTvNoData.setText(mAct.getResources().getString(R.string.no_feedback));
        layoutDiscontinuity = (LinearLayout) findViewById(R.id.layoutDiscontinuity);

        mListFeedback = (RecyclerView) findViewById(R.id.list_feedback);
        mListFeedback.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        linearLayoutManager = (WrapContentLinearLayoutManager) mListFeedback.getLayoutManager();

        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.color_1,
                R.color.color_2,
                R.color.color_3,
                R.color.color_4);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reGetListFeedback();
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The cast applies to the difference, then integer division by 4 follows. For example, on
        // a 1080-pixel screen where the margins convert to 12 and 60 pixels, (1080 - 12 - 60) / 4
        // = 252.
        widthImage = (int) (displaymetrics.widthPixels - AppConvert.convertDpToPixel(4, mAct) - AppConvert.convertDpToPixel(20, mAct)) / NUM_COLUMS;

        mFeedbackAdapter = new FeedbackAdapter(mAct, mArrayFeedback, widthImage, new IClickWithPosition() {
            @Override
            public void onClickName(int position) {
                // position indexes mArrayFeedback directly, so the list must still hold the tapped
                // item.
                if (mArrayFeedback.size() > 0) {
                    Intent intent = new Intent(mAct, FeedbackDetailActivity.class);
                    intent.putExtra("PUT_FEEDBACK_ID", mArrayFeedback.get(position).getId());
                    intent.putExtra("OPEN_FROM", "OPEN_FROM_APP");
                    // Request code 600 is handled in onActivityResult, where a result code of 600
                    // reloads page 1.
                    mAct.startActivityForResult(intent, 600);
                }
            }
        });
        mListFeedback.setAdapter(mFeedbackAdapter);

        mListFeedback.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;
            private int totalItemCount;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // These are recomputed on every scroll event. The two fields only hold the latest
                // values between calls.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Checked only when the adapter's last position is visible, so a page is requested
                // only once the end of the list is reached.
                if (lastVisibleItem == totalItemCount - 1) {
                    // Loads the next page only when none is in flight and a total is known. The
                    // page limit is computed as mTotal / 20f, as each request asks for 20 items.
                    // With mTotal = 40, pages continue while mCurrentPage < 2.
                    if (loadingMore == false && mTotal != 0 && mCurrentPage < (mTotal / 20f)) {
                        loadingMore = true;
                        mCurrentPage += 1;
                        // This placeholder is the last element until the answer arrives.
                        // clearStateLoadMore removes it on success, and backupCurrentPage removes
                        // it on failure.
                        mArrayFeedback.add(null);
                        mFeedbackAdapter.notifyDataSetChanged();
                        getListFeedback();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        ImageView imageHeader = (ImageView) findViewById(R.id.icon_add);
        imageHeader.setOnClickListener(this);
        AppLayoutControl.setImage(mAct, imageHeader, R.drawable.ic_feedback_header);

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the "pushNotification" action is registered in onResume, and its "message"
                // extra is expected to be the JSON that updateComment parses.
                if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    updateComment(message);
                }
            }
        };


        // A first creation always loads categories first, because the list request needs
        // mCategoryCode from them. Otherwise, categories already held lead straight to a page-1
        // reload.
        if (isFisrtCreate) {
            getCategory();
        } else {
            if (mArrayCategory.size() > 0) {
                reGetListFeedback();
            } else {
                getCategory();
            }
        }
    }

    @Override
    public void fillView() {
        findViewById(R.id.tvCategory).setOnClickListener(this);
    }

    /**
     * Created in preView and registered in onResume, so preView must run before the first
     * onResume.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        // Any earlier registration is removed before registering again on each resume; the final
        // unregister happens in onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        stopTimerTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Any non-empty OPEN_FROM, such as "OPEN_FROM_APP", only finishes this screen. A null or
        // empty value also opens HomeActivity first.
        if (OPEN_FROM!= null) {
            if (OPEN_FROM.equals("")) {
                Intent intent = new Intent(mAct, HomeActivity.class);
                mAct.startActivity(intent);
                FeedbackActivity.this.finish();
            } else {
                FeedbackActivity.this.finish();
            }
        } else {
            Intent intent = new Intent(mAct, HomeActivity.class);
            mAct.startActivity(intent);
            FeedbackActivity.this.finish();
        }
    }

    public void getListFeedback() {
        if (!InternetConnection.isOnline(mAct)) {
            // Request code 4 is matched in onActivityResult, which calls getListFeedback again
            // after a pause.
            AppUtils.noNetworkActivity(mAct, 4);
        } else {
            // The page number is captured so that the callback can tell whether mCurrentPage has
            // moved on since this request was sent.
            final int page = mCurrentPage;
            // Asks for page mCurrentPage with 20 items, filtered by mCategoryCode. The 20 must
            // match the divisor used in the scroll listener.
            NetworkControllerNewFeedback.getListFeedback(mAct, AppUtils.getUserToken(mAct), AppUtils.getUserResidentID(mAct), AppUtils.getUserIdLevel3(mAct), mCategoryCode, mCurrentPage, 20, new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {
                    // An answer for a page that a refresh has left behind is dropped.
                    if (page != mCurrentPage) return;
                    swipe_refresh.setRefreshing(false);
                    // Removes the trailing null before new items are appended, so the payload
                    // follows the real items directly.
                    if (loadingMore) {
                        clearStateLoadMore();
                    }

                    // Elapsed time since the last timer tick is added to every item's post time
                    // before the timer is stopped, so the ticks and this catch-up do not count the
                    // same span twice. A stopped timer (mTimeInScreen 0) adds nothing.
                    final long mTimeSpend = mTimeInScreen == 0 ? 0 : (long) (System.currentTimeMillis() - mTimeInScreen);
                    stopTimerTask();
                    if (mArrayFeedback.size() > 0) {
                        for (int i = 0; i < mArrayFeedback.size(); i++) {
                            mArrayFeedback.get(i).setTotalPostMinutes(mArrayFeedback.get(i).getTotalPostMinutes() + mTimeSpend);
                        }
                    }

                    // Status 0 carries a page of items, and status 2 is treated as no further
                    // items. Any other status is shown to the user as the server message.
                    ObjFeedbackRequestSuccess objFeedbackRequestSuccess = mGson.fromJson(response, ObjFeedbackRequestSuccess.class);
                    if (objFeedbackRequestSuccess.getStatusCode() == 0) {
                        mArrayFeedback.addAll(objFeedbackRequestSuccess.getPayload());
                        mFeedbackAdapter.notifyDataSetChanged();
                        // The zero-based page index is passed as text, for example "0" for page 1
                        // and "1" for page 2, together with the new item count.
                        AppLayoutControl.emptyApiView((mCurrentPage - 1) + "", mArrayFeedback.size(), mListFeedback, layoutNoData, layoutDiscontinuity);
                        // mTotal is updated only on status 0. A status-2 answer keeps the previous
                        // total.
                        mTotal = objFeedbackRequestSuccess.getTotal();
                        // The timer is restarted after data or an empty page. Every other branch
                        // leaves it stopped.
                        startTimer();
                    } else if (objFeedbackRequestSuccess.getStatusCode() == 2) {
                        AppLog.error("mCurrentPage - 1 = " + (mCurrentPage - 1));
                        mFeedbackAdapter.notifyDataSetChanged();
                        startTimer();
                        AppLayoutControl.emptyApiView((mCurrentPage - 1) + "", mArrayFeedback.size(), mListFeedback, layoutNoData, layoutDiscontinuity);
                    } else {
                        // Undoes the page step from the scroll listener, so the same page is
                        // requested on the next scroll to the end.
                        backupCurrentPage();
                        DialogController.customDialogAgree(mAct, objFeedbackRequestSuccess.getMessage(), null);
                    }
                }

                @Override
                public void onNetError(VolleyError error) {
                    swipe_refresh.setRefreshing(false);
                    // On a network error the page is rolled back as well. The error view is shown
                    // only through the callback that catchErr decides to call.
                    backupCurrentPage();
                    BaseNetworkControllerRequest.catchErr(error, mAct, new IError() {
                        @Override
                        public void onError() {
                            AppLayoutControl.errorAPiView((mCurrentPage - 1) + "", mListFeedback, layoutNoData, layoutDiscontinuity);
                        }
                    });
                }
            });
        }
    }


    /**
     * Used by pull-to-refresh, category selection and a 600 result from the add or detail screen.
     */
    public void reGetListFeedback() {
        // A refresh starts over from page 1 with an empty list. An ongoing load-more's loading row
        // is cleared as well, and its state with it.
        mCurrentPage = 1;
        loadingMore = false;
        mArrayFeedback.clear();
        getListFeedback();
    }

    /**
     * Precondition: the last element is the null placeholder. Both callers check loadingMore
     * before calling this.
     */
    public void clearStateLoadMore() {
        loadingMore = false;
        mArrayFeedback.remove(mArrayFeedback.size() - 1);
    }

    /**
     * Does nothing for a page-1 request or refresh, because loadingMore is false then and there is
     * no page step to undo.
     */
    public void backupCurrentPage() {
        if (loadingMore) {
            mCurrentPage--;
            clearStateLoadMore();
            mFeedbackAdapter.notifyDataSetChanged();
        }
    }

    public void getCategory() {
        if (!InternetConnection.isOnline(mAct)) {
            // Request code 3 is matched in onActivityResult, which calls getCategory again after a
            // pause.
            AppUtils.noNetworkActivity(mAct, 3);
        } else {
            AppCallApi.getListFeedbackCategory(mAct, 0, new IFinishGetListFeedbackCategory() {
                @Override
                public void onFinish(ObListFeedbackCategoryRequestSuccess obListFeedbackCategoryRequestSuccess) {
                    if (obListFeedbackCategoryRequestSuccess.getStatusCode() == 0) {
                        // Categories are appended, not replaced. onClick calls getCategory only
                        // when the list is empty, which avoids duplicates from that path.
                        mArrayCategory.addAll(obListFeedbackCategoryRequestSuccess.getPayload());
                        if (isFisrtCreate) {
                            // Relies on the payload holding at least one category. The first one
                            // becomes the default filter.
                            mCategoryCode = mArrayCategory.get(0).getCode();
                            mCategoryName = mArrayCategory.get(0).getName();
                            getListFeedback();
                            // Cleared only after a successful first load, so any later getCategory
                            // success opens the filter dialog instead.
                            isFisrtCreate = false;
                        } else {
                            showCategory();
                        }

                    } else {
                        DialogController.customDialogAgree(mAct, obListFeedbackCategoryRequestSuccess.getMessage(), null);
                    }
                }
            });
        }
    }

    /**
     * The current category's name is handed to the filter dialog each time it opens.
     */
    private String mCategoryName;

    public void showCategory() {
        FilterFeedbackDialog customDialog = new FilterFeedbackDialog(mAct, mAct.getResources().getString(R.string.title_filter_feedback), mArrayCategory, new IClickWithPosition() {
            @Override
            public void onClickName(int position) {
                // position indexes mArrayCategory, the same list the dialog was built from.
                mCategoryCode = mArrayCategory.get(position).getCode();
                mCategoryName = mArrayCategory.get(position).getName();
                reGetListFeedback();
            }
        }, mCategoryName);
        customDialog.show();
    }


    public void updateComment(String message) {
        // Only screen type 1 is handled. The first entry of the comment list names the feedback
        // item and its new comment count.
        ObjFCM objFCM = mGson.fromJson(message, ObjFCM.class);
        if (objFCM.getScreenType() == 1) {
            for (int i = 0; i < mArrayFeedback.size(); i++) {
                // Null placeholders are skipped, and the loop stops at the first item whose id
                // matches.
                if (mArrayFeedback.get(i) != null && objFCM.getCommentList().get(0).getIdFeedback() == mArrayFeedback.get(i).getId()) {
                    mArrayFeedback.get(i).setTotalComments(objFCM.getCommentList().get(0).getTotalComments());
                    break;
                }
            }
            // The adapter is refreshed even when no item matched.
            mFeedbackAdapter.notifyDataSetChanged();
        }
    }

    public void startTimer() {
        // Marks the start time, so the first tick measures from this moment.
        mTimeInScreen = System.currentTimeMillis();
        timer = new Timer();
        initializeTimerTask();
        // The first tick comes after 60000 ms, then one every 60000 ms on the Timer's own thread.
        timer.schedule(timerTask, 60000, 60000);
    }

    public void stopTimerTask() {
        // Resetting to zero tells onNetSuccess that no catch-up time is owed.
        mTimeInScreen = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                // The work is posted to handler, which belongs to the thread that created the
                // activity. This keeps list and adapter changes off the Timer thread.
                handler.post(new Runnable() {
                    public void run() {
                        // Elapsed time since the last mark is added, then the mark moves forward
                        // by the same amount. For example, a start at T and a tick at T+60000 adds
                        // 60000 and sets the mark to T+60000.
                        final long mTimeSpend = (long) (System.currentTimeMillis() - mTimeInScreen);
                        mTimeInScreen += mTimeSpend;
                        if (mArrayFeedback.size() > 0) {
                            for (int i = 0; i < mArrayFeedback.size(); i++) {
                                // Skips the load-more placeholder, which may be present while a
                                // page is in flight.
                                if (mArrayFeedback.get(i) == null) continue;
                                mArrayFeedback.get(i).setTotalPostMinutes(mArrayFeedback.get(i).getTotalPostMinutes() + (int) mTimeSpend);
                                mFeedbackAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCategory:
                // If categories have not loaded yet, they are fetched. Since isFisrtCreate is
                // already false by then, a successful fetch opens the dialog.
                if (mArrayCategory.size() > 0) {
                    showCategory();
                } else {
                    getCategory();
                }
                break;

            case R.id.icon_add:
                Intent intent = new Intent(mAct, FeedbackAddActivity.class);
                // Uses the same request code as the detail screen, so either screen can trigger a
                // page-1 reload through onActivityResult.
                mAct.startActivityForResult(intent, 600);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Retry after the no-network screen from getCategory returns. The retry waits 500 ms,
            // and any exception from the wait or the call is ignored.
            case 3:
                try {
                    Thread.sleep(500);
                    getCategory();
                } catch (Exception ex) {
                }
                break;
            // Retry after the no-network screen from getListFeedback returns, with the same 500 ms
            // wait and with exceptions ignored.
            case 4:
                try {
                    Thread.sleep(500);
                    getListFeedback();
                } catch (Exception ex) {
                }
                break;
            case 600:
                // A result of 600 from the add or detail screen reloads the list from page 1.
                if (resultCode == 600) {
                    reGetListFeedback();
                }
                break;
        }
    }
}
