/*
 * Shows one survey's header, its options as vote rows, and a paged comment thread with a box for
 * posting new comments. preView reads the survey id and launch origin from the intent, sets up
 * pull-to-refresh, and creates the push receiver. fillView binds the views, builds the vote
 * callback, and loads page 1 through getListComment. Each comment response rebuilds the header and
 * options on page 1 and puts older pages in front. It also adds the elapsed on-screen time to
 * every loaded comment and restarts a one-minute timer. Local "pushNotification" broadcasts go to
 * updateComment, which appends comments or refreshes vote counts.
 */
package com.lanmero.vnhome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.FeedbackCommentAdapter;
import com.lanmero.vnhome.appinterface.IVote;
import com.lanmero.vnhome.appobject.ObjCommentList;
import com.lanmero.vnhome.appobject.ObjFCM;
import com.lanmero.vnhome.appobject.ObjSurvey;
import com.lanmero.vnhome.appobject.request.ObjSurveyRequestSuccess;
import com.lanmero.vnhome.appobject.request.OjbCommentSurveySuccess;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerSurvey;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SurveyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This activity, kept so the anonymous listeners below can use it as a context.
     */
    private SurveyDetailActivity mAct;
    private CircleImageView mImgAvatar;
    private TextView mTvUsername, mTvTime, mTvTitle, mTvDescription;
    /**
     * Read from the "PUT_SURVEY_ID" extra; stays 0 when the intent has no extras.
     */
    private int idSurvey;
    private ObjSurvey objSurvey;
    private LinearLayout mListSurvey, mLayoutLoadmore;
    private IVote iVote;
    private ImageView mImgService;
    private RecyclerView mListComment;
    private EditText mEdtComment;
    /**
     * Backing list shared with the comment adapter, which is built on this same instance. Older
     * comments sit toward index 0 and newer ones at the end. It must be created in preView before
     * fillView builds the adapter.
     */
    private ArrayList<ObjCommentList> mObjCommentLists;
    private FeedbackCommentAdapter mFeedbackCommentAdapter;
    private TextView mBtnSend;
    private ScrollView mScrollView;
    /**
     * Page number starting at 1; refresh resets it to 1 and load-more increments it.
     */
    private int currentPage = 1;
    /**
     * True only while the comment box holds at least one character; it gates the send button.
     */
    private boolean canSend = false;
    /**
     * 0 means more pages exist; any other value hides load-more.
     */
    private int isLastPage = 0;
    SwipeRefreshLayout swipe_refresh;
    /**
     * When this equals "OPEN_FROM_NOTIFI", back opens SurveyActivity instead of only finishing.
     */
    private String OPEN_FROM = "";

    //update reader comment
    final Handler handler = new Handler();
    /**
     * Handler created on the thread that builds the activity, so runnables posted from the timer
     * thread run there.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Start in milliseconds of the current on-screen span; 0 while the timer is stopped.
     */
    long mTimeInScreen = 0;

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.title_survey);
        findViewById(R.id.click_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mObjCommentLists = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            idSurvey = bundle.getInt("PUT_SURVEY_ID");
            // May be null when the extra is absent; onBackPressed compares with the constant
            // first, so null is tolerated.
            OPEN_FROM = getIntent().getExtras().getString("OPEN_FROM");
        }

        swipe_refresh = findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.md_amber_500,
                R.color.md_blue_500,
                R.color.md_deep_orange_500,
                R.color.md_cyan_500);

        // Setup refresh listener which triggers new data loading
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response clear the list and rebuild the header
                // and options.
                currentPage = 1;
                getListComment();
            }
        });
        //handle push notification when it come
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("pushNotification")) {
                    //get from FCM
                    String message = intent.getStringExtra("message");
                    // The message extra is a JSON string parsed by updateComment.
                    updateComment(message);
                }
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any earlier registration is removed before registering again on each resume; the final
        // unregister happens in onDestroy. Each register and unregister call must stay paired with
        // the same receiver instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        // Registers only for the "pushNotification" action that onReceive checks.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its task stops posting to the handler once the activity is gone.
        stoptimertask();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        if ("OPEN_FROM_NOTIFI".equals(OPEN_FROM)) {
            // When opened from a notification, SurveyActivity is started before finishing, so back
            // shows the survey list.
            Intent i = new Intent(mAct, SurveyActivity.class);
            mAct.startActivity(i);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void fillView() {
        mImgAvatar = findViewById(R.id.avatar);
        mTvUsername = findViewById(R.id.txtUserName);
        mImgService = findViewById(R.id.imageFeedback);
        mTvTime = findViewById(R.id.txtTime);
        mTvTitle = findViewById(R.id.txtTitle);
        mTvDescription = findViewById(R.id.txtContent);
        mListSurvey = findViewById(R.id.listSurvey);
        mListComment = findViewById(R.id.list_comment);
        mListComment.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        // The adapter shares mObjCommentLists, so changing the list and then calling
        // notifyDataSetChanged updates the rows.
        mFeedbackCommentAdapter = new FeedbackCommentAdapter(mAct, mObjCommentLists, 0);
        mListComment.setAdapter(mFeedbackCommentAdapter);

        mScrollView = findViewById(R.id.scrollview);

        mLayoutLoadmore = findViewById(R.id.layout_load_more);
        mLayoutLoadmore.setOnClickListener(this);
        mEdtComment = findViewById(R.id.edtComment);
        mEdtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box disables sending and greys the button. Any text enables it with the
                // primary color.
                if (mEdtComment.getText().toString().length() <= 0) {
                    canSend = false;
                    mBtnSend.setTextColor(mAct.getResources().getColor(R.color.md_grey_600));
                } else {
                    canSend = true;
                    AppLayoutControl.setTextColorPrimary(mAct, mBtnSend);
                }
            }
        });
        // The watcher above reads mBtnSend, which is only assigned here; this is fine because
        // afterTextChanged runs only on later edits.
        mBtnSend = findViewById(R.id.btnSend);
        mBtnSend.setOnClickListener(this);

        // Sends the chosen option, ignoring the first argument. The survey returned by the server
        // replaces objSurvey, and the rows are rebuilt so the tick moves to the new vote.
        iVote = new IVote() {
            @Override
            public void onVote(int ObjFeedback, int surveyId, int optionId) {
                NetworkControllerSurvey.updateVote(mAct, AppUtils.getUserToken(mAct), AppUtils.getUserResidentID(mAct), surveyId, optionId, new NetworkListener() {
                    @Override
                    public void onNetError(VolleyError error) {
                        BaseNetworkControllerRequest.catchErr(error, mAct, null);
                    }

                    @Override
                    public void onNetSuccess(String json) {
                        ObjSurveyRequestSuccess resultObj = mGson.fromJson(json, ObjSurveyRequestSuccess.class);
                        // Expects at least one survey in the payload; get(0) throws on an empty
                        // list.
                        objSurvey = resultObj.getPayload().get(0);
                        addOption(objSurvey.getOption(), objSurvey.getOption_voted(), objSurvey.getList_id_most_voted(), objSurvey.getId());
                    }
                });
            }
        };
        // First load, for page 1.
        getListComment();
    }

    public void getListComment() {
        // Requests pages of 20 comments for this survey and resident.
        NetworkControllerSurvey.getListCommentSurvey(mAct, AppUtils.getUserToken(mAct), idSurvey, AppUtils.getUserResidentID(mAct), currentPage, 20, new NetworkListener() {
            @Override
            public void onNetError(VolleyError error) {
                BaseNetworkControllerRequest.catchErr(error, mAct, null);
            }

            @Override
            public void onNetSuccess(String json) {
                Log.d("TAG", "onNetSuccess: " + json);
                swipe_refresh.setRefreshing(false);
                /*calculate time each comment on screen*/
                long currentTime = System.currentTimeMillis();
                // The elapsed time is in milliseconds. If mTimeInScreen is 0
                // (timer never started), this is the full epoch time. For example, 1700000000000 -
                // 0 gets added to every comment.
                double elapsed = currentTime - mTimeInScreen;
                // Must run after elapsed is computed, because it resets mTimeInScreen to 0. Each
                // timer tick moves mTimeInScreen forward, so only the time since the last tick
                // gets added.
                stoptimertask();
                if (mObjCommentLists.size() > 0) {
                    /*update total time*/
                    for (int i = 0; i < mObjCommentLists.size(); i++) {
                        double time = mObjCommentLists.get(i).getTotalCommentMinutes();
                        // Adds the elapsed milliseconds to each loaded comment's running total.
                        // For example, with a span starting at 1,000,000 and a response at
                        // 1,090,000, each comment gains 90,000.
                        mObjCommentLists.get(i).setTotalCommentMinutes(time + elapsed);
                    }
                }
                OjbCommentSurveySuccess resultObj = mGson.fromJson(json, OjbCommentSurveySuccess.class);
                OjbCommentSurveySuccess.Payload objSurveyRequestSuccess = resultObj.getPayload();
                objSurvey = objSurveyRequestSuccess.getSurvey();
                // Page 1 replaces everything: the list is cleared and the header and option rows
                // are rebuilt from the returned survey.
                if (currentPage == 1) {
                    mObjCommentLists.clear();
                    //Show header
                    mTvUsername.setText(objSurvey.getCreator());
                    mTvTime.setText(AppUtils.convertTimeToString(objSurvey.getTotal_post_minutes()));
                    mTvTitle.setVisibility(View.GONE);
                    mTvDescription.setText(objSurvey.getTitle());
                    AppLayoutControl.setImage(mAct, mImgService, AppConvert.convertFilterFeedback(objSurvey.getId_category()));
                    // The avatar always shows the empty placeholder drawable.
                    mImgAvatar.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.img_empty_avatar));
                    addOption(objSurvey.getOption(), objSurvey.getOption_voted(), objSurvey.getList_id_most_voted(), objSurvey.getId());
                }
                if (objSurveyRequestSuccess.getComment_list().size() > 0) {
                    List<ObjCommentList> list_feed = objSurveyRequestSuccess.getComment_list();
                    if (currentPage == 1) {
                        // Page 1 is reversed and then appended. Later pages are inserted one at a
                        // time at index 0, which also reverses them: a page [X, Y, Z] ends up as
                        // Z, Y, X ahead of the existing items.
                        Collections.reverse(list_feed);
                        mObjCommentLists.addAll(list_feed);
                    } else {
                        for (int i = 0; i < list_feed.size(); i++) {
                            mObjCommentLists.add(0, list_feed.get(i));
                        }
                    }
                    mFeedbackCommentAdapter.notifyDataSetChanged();
                }
                // Must be updated before showLineTopComment, which reads it.
                isLastPage = objSurveyRequestSuccess.getIs_last_page();
                showLineTopComment();
                mScrollView.setVisibility(View.VISIBLE);
                // Starts a new on-screen span for the next response or tick.
                startTimer();
            }
        });

    }

    public void updateComment(String json) {

        ObjFCM objFCM = mGson.fromJson(json, ObjFCM.class);
        // Type 2 appends the pushed comments at the end. Type 3 takes the new option counts and
        // most-voted ids but keeps the user's own voted option. Any other type is ignored.
        if (objFCM.getScreenType() == 2) {
            mObjCommentLists.addAll(objFCM.getCommentList());
            mFeedbackCommentAdapter.notifyDataSetChanged();
        } else if (objFCM.getScreenType() == 3) {
            ObjSurvey surveyNoti = objFCM.getSurvey();
            objSurvey.setOption(surveyNoti.getOption());
            objSurvey.setList_id_most_voted(surveyNoti.getList_id_most_voted());
            addOption(objSurvey.getOption(), objSurvey.getOption_voted(), objSurvey.getList_id_most_voted(), objSurvey.getId());
        }
    }

    /**
     * Rebuilds every option row from scratch; removeAllViews first keeps repeated calls from
     * stacking duplicates.
     */
    public void addOption(List<ObjSurvey.Option> l, int optionVote, List<Integer> listIdOptionMostVoted, int idParent) {
        mListSurvey.removeAllViews();
        for (int i = 0; i < l.size(); i++) {
            ObjSurvey.Option obj = l.get(i);
            LayoutInflater inflater = (mAct).getLayoutInflater();
            View vi = inflater.inflate(R.layout.item_student_detail_survey, null);
            AppCompatCheckBox mRdAbsence = vi.findViewById(R.id.radioSurvey);
            AppLayoutControl.setCheckBox(mAct, mRdAbsence);
            TextView mTvOption = vi.findViewById(R.id.txtDescription);
            TextView mTvNumberVote = vi.findViewById(R.id.txtNumberVote);
            AppLayoutControl.setTextColorPrimary(mAct, mTvNumberVote);
            View mViewLine = vi.findViewById(R.id.v_bottom_line);
            mTvOption.setText(obj.getContent());
            // Positive counts get a leading "+": 3 shows "+3", while 0 shows "0".
            if (obj.getTotal_voted() > 0) {
                mTvNumberVote.setText("+" + obj.getTotal_voted());
            } else {
                mTvNumberVote.setText(obj.getTotal_voted() + "");
            }
            // Only the option whose id equals optionVote is ticked.
            if (obj.getId() == optionVote) {
                mRdAbsence.setChecked(true);
            } else {
                mRdAbsence.setChecked(false);
            }
            mRdAbsence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the option the user already voted for sends nothing and keeps its box
                    // ticked. The local option captures the value current at the time this row was built.
                    if (obj.getId() != optionVote) {
                        iVote.onVote(0, idParent, obj.getId());
                    } else {
                        mRdAbsence.setChecked(true);
                    }
                }
            });
            if (listIdOptionMostVoted.size() < 0) {
                mTvNumberVote.setBackgroundDrawable(null);
            } else {
                // Every option listed as most voted gets the circle background, so a tie can
                // highlight several rows.
                if (listIdOptionMostVoted.contains(obj.getId())) {
                    mTvNumberVote.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.circle_most_vote));
                } else {
                    mTvNumberVote.setBackgroundDrawable(null);
                }
            }
            // The divider is hidden only under the last row.
            if (i != l.size() - 1) {
                mViewLine.setVisibility(View.VISIBLE);
            } else {
                mViewLine.setVisibility(View.GONE);
            }
            mListSurvey.addView(vi);
        }
    }

    public void showLineTopComment() {
        // While more pages exist, load-more shows and the top line hides. On the last page,
        // load-more hides and the line shows only if comments are loaded; with none, the line is
        // left as it was.
        if (isLastPage == 0) {
            mLayoutLoadmore.setVisibility(View.VISIBLE);
            findViewById(R.id.v_line_topcomment).setVisibility(View.GONE);
        } else {
            mLayoutLoadmore.setVisibility(View.GONE);
            if (mObjCommentLists.size() > 0) {
                findViewById(R.id.v_line_topcomment).setVisibility(View.VISIBLE);
            }
        }
    }

    public void startTimer() {
        // The span start is stamped when the timer starts, which getListComment and each tick
        // measure from.
        mTimeInScreen = System.currentTimeMillis();
        timer = new Timer();
        initializeTimerTask();
        // The task first runs after 60,000 ms and then every 60,000 ms, on the Timer's own
        // background thread.
        timer.schedule(timerTask, 60000, 60000);
    }

    public void stoptimertask() {
        // Resetting to 0 marks the timer as stopped; cancel also drops any pending runs.
        mTimeInScreen = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {
                //use a handler to refresh the comment list on the main thread
                handler.post(new Runnable() {
                    public void run() {
                        long currentTime = System.currentTimeMillis();
                        double elapsed = currentTime - mTimeInScreen;
                        // Adding elapsed sets mTimeInScreen to currentTime, so each tick begins a
                        // new span before the rows are rebound.
                        mTimeInScreen += elapsed;
                        if (mObjCommentLists.size() > 0) {
                            for (int i = 0; i < mObjCommentLists.size(); i++) {
                                mFeedbackCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        };
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                // The text is posted exactly as typed. Nothing is sent while canSend is false.
                String total = mEdtComment.getText().toString();
                if (canSend) {
                    NetworkControllerSurvey.postComment(mAct, AppUtils.getUserToken(mAct), idSurvey, AppUtils.getUserResidentID(mAct), total, new NetworkListener() {
                        @Override
                        public void onNetError(VolleyError error) {
                            BaseNetworkControllerRequest.catchErr(error, mAct, null);
                        }

                        @Override
                        public void onNetSuccess(String json) {
                            OjbCommentSurveySuccess resultObj = mGson.fromJson(json, OjbCommentSurveySuccess.class);
                            OjbCommentSurveySuccess.Payload objSurveyRequestSuccess = resultObj.getPayload();
                            if (objSurveyRequestSuccess.getComment_list().size() > 0) {

                                // Comments returned for the new post are appended at the end, the
                                // newest position.
                                mObjCommentLists.addAll(objSurveyRequestSuccess.getComment_list());
                                mFeedbackCommentAdapter.notifyDataSetChanged();
                            }
                            // Scrolling is posted so it runs after the new rows are laid out.
                            mScrollView.post(new Runnable() {
                                public void run() {
                                    mScrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                            // Clearing the box fires the watcher, which turns canSend off again.
                            mEdtComment.setText("");
                            showLineTopComment();
                        }
                    });
                }
                break;

            case R.id.layout_load_more:
                // The next page holds older comments, which the response puts in front of the
                // list.
                currentPage += 1;
                getListComment();
                break;

        }

    }

    /**
     * Created in preView, registered in each onResume, and unregistered in onResume and onDestroy.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    public int viewId() {
        return R.layout.activity_detail_student_survey;
    }
}
