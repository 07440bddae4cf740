/*
 * Shows a paged list of surveys that the user can vote on, filter by category, refresh by swiping
 * and keep current from local push broadcasts. preView builds the views and callbacks, and
 * onResume reloads page 1 through reGetListSurvey. Scrolling to the bottom appends a null
 * placeholder row and asks getListSurvey for the next page. A successful answer removes the
 * placeholder, appends the rows, stores the total and restarts a one-minute timer that adds
 * elapsed time to each shown survey. The page and request id captured per call let answers from
 * before a reload be dropped.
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
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.SurveyAdapter;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.appinterface.IVote;
import com.lanmero.vnhome.appobject.ObjFCM;
import com.lanmero.vnhome.appobject.ObjIdName;
import com.lanmero.vnhome.appobject.ObjSurvey;
import com.lanmero.vnhome.appobject.request.ObjAreaSuccess;
import com.lanmero.vnhome.appobject.request.ObjSurveyRequestSuccess;
import com.lanmero.vnhome.dialog.FilterFeedbackDialog;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerSurvey;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SurveyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SurveyActivity.class.getSimpleName();
    /**
     * Holds this activity so the anonymous callbacks below can use it as their Context.
     */
    private SurveyActivity mAct;

    private ArrayList<ObjSurvey> mObjSurveys;
    private ArrayList<ObjIdName> mObjIdNames;
    private String nameFilter;
    private SurveyAdapter mSurveyAdapter;
    private RecyclerView mListSurvey;
    private TextView mTvNoData;
    private SwipeRefreshLayout swipe_refresh;
    private LinearLayout layoutNoData, layoutDiscontinuity;
    private IVote iVote;
    private IClickWithPosition itemListClick;

    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Category code sent with every list request; it starts at -1 and is replaced by the code
     * picked in the filter dialog.
     */
    private int code = -1;
    /**
     * Total reported by the last successful list answer; while it is 0 the scroll listener never
     * asks for more pages.
     */
    private int mTotal = 0;
    /**
     * One-based page number that is sent with the next list request.
     */
    private int mCurrent = 1;
    /**
     * True while a next-page request is running; during that time a null placeholder is the last
     * element of mObjSurveys.
     */
    private boolean loadingMore = false;
    /**
     * Increased by every reload; getListSurvey captures it so that answers from an older request
     * can be recognised.
     */
    private int mListRequestId = 0;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Empty unless the starting intent carries extras; Bundle.getString returns null when the key
     * is absent, so the value may be null.
     */
    private String OPEN_FROM = "";

    /**
     * Created while the activity is being constructed on the main thread, so runnables posted from
     * the timer thread run on the UI thread.
     */
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    /**
     * Time in milliseconds of the last timer start or tick, or 0 while the timer is stopped.
     */
    long mTimeInScreen = 0;

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.survey_name);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (getIntent().getExtras() != null)
            OPEN_FROM = getIntent().getExtras().getString("OPEN_FROM");

        mObjSurveys = new ArrayList<>();
        mObjIdNames = new ArrayList<>();

        // Label of the current filter; it is passed to the filter dialog as its current selection.
        nameFilter = mAct.getResources().getString(R.string.all_feedback);
        layoutNoData = (LinearLayout) findViewById(R.id.layoutNoData);
        mTvNoData = (TextView) findViewById(R.id.tvNoData);
        mTvNoData.setText(mAct.getResources().getString(R.string.no_survey));

        layoutDiscontinuity = (LinearLayout) findViewById(R.id.layoutDiscontinuity);

        mListSurvey = (RecyclerView) findViewById(R.id.rvSurvey);
        mListSurvey.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        // Kept so the scroll listener can read the item count and the last visible position.
        linearLayoutManager = (WrapContentLinearLayoutManager) mListSurvey.getLayoutManager();

        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.color_1_swipe_refresh, R.color.color_2_swipe_refresh, R.color.color_3_swipe_refresh, R.color.color_4_swipe_refresh);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reGetListSurvey();
            }
        });

        // Vote callback given to the adapter; posInList is captured when the vote is made.
        iVote = new IVote() {
            @Override
            public void onVote(final int posInList, final int surveyId, int optionId) {
                NetworkControllerSurvey.updateVote(mAct, AppUtils.getUserToken(mAct), AppUtils.getUserResidentID(mAct), surveyId,
                        optionId, new NetworkListener() {
                            @Override
                            public void onNetError(VolleyError error) {
                                BaseNetworkControllerRequest.catchErr(error, mAct, null);
                            }

                            @Override
                            public void onNetSuccess(String json) {
                                Log.d(TAG, "onNetSuccess: " + json);
                                ObjSurveyRequestSuccess objSurveyRequestSuccess = mGson.fromJson(json, ObjSurveyRequestSuccess.class);
                                // Replaces the voted row with the first survey in the answer, so
                                // the row shows the updated counts.
                                mObjSurveys.set(posInList, objSurveyRequestSuccess.getPayload().get(0));
                                mSurveyAdapter.notifyDataSetChanged();
                            }
                        });
            }
        };

        // Opening a row passes the survey id and marks the detail screen as opened from inside the
        // app.
        itemListClick = new IClickWithPosition() {
            @Override
            public void onClickName(final int position) {
                Intent intents = new Intent(mAct, SurveyDetailActivity.class);
                intents.putExtra("PUT_SURVEY_ID", mObjSurveys.get(position).getId());
                intents.putExtra("OPEN_FROM", "OPEN_FROM_APP");
                mAct.startActivity(intents);
            }
        };

        mSurveyAdapter = new SurveyAdapter(mAct, mObjSurveys, iVote, itemListClick);
        mListSurvey.setAdapter(mSurveyAdapter);


        mListSurvey.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Fields of the listener that are overwritten on every scroll event.
            int totalItemCount, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Paging trigger: fires only when the last row is visible, no page request is
                // already running, a total is known and more pages may exist. The page count is
                // reckoned as mTotal / 20, as each request asks for 20 rows; with mTotal = 45
                // that gives 3 pages, so loading stops once mCurrent reaches 3.
                if (lastVisibleItem == totalItemCount - 1 && !loadingMore && mTotal != 0 && mCurrent < mTotal / 20.0F) {
                    // Set before the placeholder is added so that further scroll events ignore the
                    // bottom until the request ends.
                    loadingMore = true;
                    mCurrent++;
                    // A null entry marks the page being loaded; clearStateLoadMore removes it
                    // again.
                    mObjSurveys.add(null);
                    mSurveyAdapter.notifyDataSetChanged();
                    getListSurvey();
                }
            }
        });

        //receive push notification intent
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is registered only for this action, so the check passes for the
                // broadcasts it gets.
                if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    updateComment(message);
                }
            }
        };

    }

    @Override
    public void fillView() {
        // The filter button loads the category list, and the dialog opens once it arrives.
        findViewById(R.id.ivFilter).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first one after preView.
        reGetListSurvey();
        // Any earlier registration is removed before registering again on each resume; the final
        // unregister happens in onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the timer also zeroes mTimeInScreen, so time spent while paused is not counted;
        // the reload in onResume restarts it.
        stoptimertask();
    }

    @Override
    public void onBackPressed() {
        // A null or empty OPEN_FROM opens HomeActivity before finishing; any other value only
        // finishes this screen.
        if (OPEN_FROM != null) {
            if (OPEN_FROM.equals("")) {
                Intent intentHome = new Intent(mAct, HomeActivity.class);
                mAct.startActivity(intentHome);
                finish();
            } else {
                finish();
            }
        } else {
            Intent intentHome = new Intent(mAct, HomeActivity.class);
            mAct.startActivity(intentHome);
            finish();
        }
    }

    @Override
    public int viewId() {
        return R.layout.activity_survey;
    }

    public void reGetListSurvey() {
        mCurrent = 1;
        loadingMore = false;
        // Increasing the id makes any in-flight success answer fail the staleness check in
        // getListSurvey.
        mListRequestId++;
        // Clearing also removes a pending placeholder, which is why loadingMore is reset above.
        mObjSurveys.clear();
        getListSurvey();
    }

    public void getListSurvey() {
        // Page and request id are captured here so the success handler can compare them with the
        // fields when the answer arrives.
        final int page = mCurrent;
        final int requestId = mListRequestId;
        NetworkControllerSurvey.getListSurvey(mAct, AppUtils.getUserToken(mAct), String.valueOf(AppUtils.getUserIdLevel3(mAct)),
                String.valueOf(code), AppUtils.getUserResidentID(mAct), mCurrent, 20, new NetworkListener() {
                    @Override
                    public void onNetError(VolleyError error) {
                        swipe_refresh.setRefreshing(false);
                        BaseNetworkControllerRequest.catchErr(error, mAct, new IError() {
                            @Override
                            public void onError() {
                                // When a next page failed, the page number is rolled back and the
                                // placeholder removed, so a later scroll to the bottom asks for
                                // the same page again.
                                if (loadingMore) {
                                    mCurrent--;
                                    clearStateLoadMore();
                                    mSurveyAdapter.notifyDataSetChanged();
                                }
                                // The page index minus one is passed as text, so a failure on page
                                // 1 passes "0".
                                AppLayoutControl.errorAPiView(mCurrent - 1 + "", mListSurvey, layoutNoData, layoutDiscontinuity);
                            }
                        });
                    }

                    @Override
                    public void onNetSuccess(String json) {
                        // An answer for a page that a refresh has left behind is dropped.
                        if (page != mCurrent || requestId != mListRequestId) return;
                        swipe_refresh.setRefreshing(false);

                        // Removes the null placeholder from the end before any rows are appended.
                        if (loadingMore) {
                            clearStateLoadMore();
                        }

                        //Phan nay dung de luu lai thoi gian truoc do
                        double timeInScreen = mTimeInScreen == 0 ? 0 : System.currentTimeMillis() - mTimeInScreen;
                        stoptimertask();
                        if (mObjSurveys.size() > 0) {
                            for (int i = 0; i < mObjSurveys.size(); i++) {
                                mObjSurveys.get(i).setTotalPostMinutes(mObjSurveys.get(i).getTotal_post_minutes() + timeInScreen);
                            }
                        }

                        ObjSurveyRequestSuccess objSurveyRequestSuccess = mGson.fromJson(json, ObjSurveyRequestSuccess.class);
                        // Rows are appended only for status code 0; for any other status the list
                        // stays as it is but the views are still refreshed.
                        if (objSurveyRequestSuccess.getStatusCode() == 0) {
                            mObjSurveys.addAll(objSurveyRequestSuccess.getPayload());
                        }
                        mSurveyAdapter.notifyDataSetChanged();

                        // The page index minus one and the row count are passed as in the error
                        // path.
                        AppLayoutControl.emptyApiView(mCurrent - 1 + "", mObjSurveys.size(), mListSurvey, layoutNoData, layoutDiscontinuity);

                        // Stored after every page, because the scroll listener reads it to decide
                        // whether more pages exist.
                        mTotal = objSurveyRequestSuccess.getTotal();

                        //startTimer() dung de reset va resume thoi gian moi
                        startTimer();
                    }
                });
    }

    public void clearStateLoadMore() {
        loadingMore = false;
        // Assumes the list is not empty and that the placeholder is its last element, as the
        // scroll listener leaves it.
        mObjSurveys.remove(mObjSurveys.size() - 1);
    }

    public void showFilter(final ArrayList<ObjIdName> mObjIdNames) {
        FilterFeedbackDialog
                feedbackFilterDialog = new FilterFeedbackDialog(mAct,
                mAct.getResources().getString(R.string.type_filter), mObjIdNames, new IClickWithPosition() {
            @Override
            public void onClickName(int position) {
                // Takes the code and name from the chosen category, then reloads from page 1 with
                // that code.
                code = mObjIdNames.get(position).getCode();
                nameFilter = mObjIdNames.get(position).getName();
                reGetListSurvey();
            }
        }, nameFilter);
        feedbackFilterDialog.show();
    }

    public void updateComment(String json) {
        // Stays 0, so only the first entry of the pushed comment list is used.
        int position = 0;
        ObjFCM objFCM = mGson.fromJson(json, ObjFCM.class);
        // Screen type 2 updates the comment count of the matching survey, and type 3 copies its
        // options and most-voted ids; the null checks skip the placeholder. Any other type only
        // refreshes the adapter.
        if (objFCM.getScreenType() == 2) {
            for (int i = 0; i < mObjSurveys.size(); i++) {
                if (mObjSurveys.get(i) != null && mObjSurveys.get(i).getId() == objFCM.getCommentList().get(position).getIdSurvey()) {
                    mObjSurveys.get(i).setTotal_comments(objFCM.getCommentList().get(position).getTotalComments());
                    break;
                }
            }
        } else if (objFCM.getScreenType() == 3) {
            ObjSurvey objSurvey = objFCM.getSurvey();
            for (int i = 0; i < mObjSurveys.size(); i++) {
                if (mObjSurveys.get(i) != null && objSurvey.getId() == mObjSurveys.get(i).getId()) {
                    mObjSurveys.get(i).setOption(objSurvey.getOption());
                    mObjSurveys.get(i).setList_id_most_voted(objSurvey.getList_id_most_voted());
                    break;
                }
            }
        }
        mSurveyAdapter.notifyDataSetChanged();
    }

    public void startTimer() {
        // Baseline from which the first tick and the next successful load measure elapsed time.
        mTimeInScreen = System.currentTimeMillis();
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 60000ms the TimerTask will run every 60000ms
        timer.schedule(timerTask, 60000, 60000);
    }

    public void stoptimertask() {
        // Zero tells the success handler that no time has elapsed since the last baseline.
        mTimeInScreen = 0;
        //stop the timer, if it's not already null
        if (timer != null) {
            // Cancelling drops the scheduled task; a new Timer is created by the next startTimer
            // call.
            timer.cancel();
            timer = null;
        }
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // Elapsed time since the baseline. Adding it moves the baseline to now, so
                        // the next tick measures only the following interval. Example: started at
                        // T, a tick at T+60000 adds 60000 and the baseline becomes T+60000.
                        double timeInScreen = System.currentTimeMillis() - mTimeInScreen;
                        mTimeInScreen += timeInScreen;
                        if (mObjSurveys.size() > 0) {
                            for (int i = 0; i < mObjSurveys.size(); i++) {
                                if (mObjSurveys.get(i) == null) continue;
                                // The cast to int drops any fraction of the double before it is
                                // added.
                                mObjSurveys.get(i).setTotalPostMinutes(mObjSurveys.get(i).getTotal_post_minutes() + (int) timeInScreen);
                                mSurveyAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivFilter) {
            // Starts a new list on each tap, before the category request is sent.
            mObjIdNames = new ArrayList<>();
            getFilterData();
        }
    }

    public void getFilterData(){
        // Asks for the survey categories; on success their payload is shown in the filter dialog,
        // and errors go to catchErr with a callback that does nothing.
        NetworkControllerSurvey.getListSurveyCategory(mAct, AppUtils.getUserToken(mAct), new NetworkListener() {
            @Override
            public void onNetError(VolleyError error) {
                BaseNetworkControllerRequest.catchErr(error, mAct, new IError() {
                    @Override
                    public void onError() {

                    }
                });
            }

            @Override
            public void onNetSuccess(String json) {
                ObjAreaSuccess objAreaSuccess = mGson.fromJson(json, ObjAreaSuccess.class);
                showFilter(objAreaSuccess.getPayload());
            }
        });
    }
}
