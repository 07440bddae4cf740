/*
 * Shows one feedback post and its comment thread, using the feedback id passed in the launching
 * intent. preView wires the views and listeners, and fillView loads page 1. Later pages come in
 * through the load-more row and are placed above the comments already shown. Comments sent from
 * this screen or received through the local "pushNotification" broadcast are added at the end.
 * After each successful load, a one-minute Timer ages every comment's time value on the UI thread.
 * The poster's edit or delete actions, and any change to the thread, are reported to the caller
 * through result code 600.
 */
package com.lanmero.vnhome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.adapter.FeedbackCommentAdapter;
import com.lanmero.vnhome.adapter.SlidingImageAdapter;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.ObjCommentList;
import com.lanmero.vnhome.appobject.ObjFCM;
import com.lanmero.vnhome.appobject.ObjFeedback;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjListCommentFeedbackRequestSuccess;
import com.lanmero.vnhome.dialog.AlertCancelDialog;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewFeedback;
import com.lanmero.vnhome.recyclerview.WrapContentLinearLayoutManager;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

/**
 * One onClick switch on view id serves the delete, edit, send and load-more views, which all
 * register this activity as their listener.
 */
public class FeedbackDetailActivity extends BaseActivity implements View.OnClickListener {
    private FeedbackDetailActivity mAct;

    /**
     * Page number sent to the server, starting at 1. Load-more raises it before requesting, and a
     * failed request lowers it again, so the next tap asks for the same page.
     */
    private int mParamCurrentPage = 1;

    private CircleImageView mImgAvatar;
    private TextView mTvUsername;
    private ImageView mImgService;
    private TextView mTvTime;
    private TextView mTvTitle;
    private TextView mTvDescription;

    private RecyclerView mListComment;
    private FeedbackCommentAdapter mFeedbackCommentAdapter;

    private EditText mEdtComment;
    private TextView mBtnSend;
    /**
     * Kept in step with the comment box by the TextWatcher and checked before sending. Clearing
     * the box after a successful send turns it back to false.
     */
    private boolean canSend = false;
    private ImageView mBtnDel;
    private ImageView mBtnEdit;

    /**
     * Copied from each page response. A value of 1 marks the last page and hides the load-more
     * row.
     */
    private int isLastPage = 0;
    private String OPEN_FROM="";
    private RelativeLayout mLayoutSlide;
    private LinearLayout mLayoutLoadmore;
    private ScrollView mScrollView;
    private SwipeRefreshLayout swipe_refresh;

    /**
     * Set when the thread has changed here: a sent comment, a pushed comment or an edit result.
     * onBackPressed then returns 600 so the caller can reload.
     */
    private boolean mReloadList = false;

    @Override
    public int viewId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.title_feedback_detail);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Created before the adapter below, which is given this same list. Later clear and add
        // calls then show up through notifyDataSetChanged.
        mObjCommentLists = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            mParamIdFeedback = extras.getInt("PUT_FEEDBACK_ID");
            // OPEN_FROM keeps its empty default when there are no extras or the extras lack this
            // key.
            OPEN_FROM=getIntent().getExtras().getString("OPEN_FROM", "");
        }
        mBtnDel= (ImageView) findViewById(R.id.btn_delete);
        mBtnDel.setOnClickListener(this);
        mBtnEdit= (ImageView) findViewById(R.id.btn_edit);
        mBtnEdit.setOnClickListener(this);

        swipe_refresh= (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3,
                R.color.refresh_progress_4);
        // A pull to refresh goes back to page 1, whose response replaces the whole list and the
        // header.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mParamCurrentPage = 1;
                getListComment();
            }
        });

        // Parses the broadcast's "message" extra through updateComment. Registration happens in
        // onResume and removal in onDestroy, so pushes that arrive while the screen is paused are
        // still received.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("pushNotification")) {
                    String data = intent.getStringExtra("message");
                    updateComment(data);
                }
            }
        };

        mImgAvatar = (CircleImageView) findViewById(R.id.img_content);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mImgService = (ImageView) findViewById(R.id.img_service);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mLayoutSlide = (RelativeLayout) findViewById(R.id.layout_slide);

        mListComment = (RecyclerView) findViewById(R.id.list_comment);
        mListComment.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        mFeedbackCommentAdapter = new FeedbackCommentAdapter(mAct,mObjCommentLists,0);
        mListComment.setAdapter(mFeedbackCommentAdapter);

        mScrollView = (ScrollView) findViewById(R.id.scrollView);

        mLayoutLoadmore = (LinearLayout) findViewById(R.id.layout_loadmore);
        mLayoutLoadmore.setOnClickListener(this);

        mEdtComment = (EditText) findViewById(R.id.edt_comment);
        mEdtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty box enables sending and colours the button with the primary colour;
                // an empty box disables sending and greys it.
                if(mEdtComment.getText().toString().length()>0){
                    canSend = true;
                    AppLayoutControl.setTextColorPrimary(mAct, mBtnSend);
                }else{
                    canSend = false;
                    mBtnSend.setTextColor(mAct.getResources().getColor(R.color.gray));
                }
            }
        });
        mBtnSend = (TextView) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
    }

    @Override
    public void fillView() {
        getListComment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unregistering first keeps a single registration, because onResume runs again every time
        // the activity returns to the front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the aging timer so that no further ticks post to the handler after the activity
        // is gone.
        stoptimertask();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, the feedback list activity is started before this one
        // finishes. Otherwise this screen just finishes, returning 600 only if mReloadList was
        // set.
        if(OPEN_FROM.equals("OPEN_FROM_NOTIFI")) {
            Intent intent = new Intent(mAct, FeedbackActivity.class);
            mAct.startActivity(intent);
            finish();
        }else{
            if(mReloadList){
                setResult(600);
            }
            finish();
        }
    }

    /**
     * Requests page mParamCurrentPage in pages of 20. A page-1 response refills the header and
     * replaces the list, while later pages are merged in front. Every successful response restarts
     * the aging timer.
     */
    public void getListComment(){
        if(!InternetConnection.isOnline(mAct)) {
            // The same number is handled as a request code in onActivityResult, where 3 retries
            // this method.
            AppUtils.noNetworkActivity(mAct, 3);
        }else{
            NetworkControllerNewFeedback.getListCommentFeedback(mAct, AppUtils.getUserToken(mAct),mParamIdFeedback,mParamCurrentPage, 20,new NetworkListener() {
                @Override
                public void onNetError(VolleyError volleyError) {
                    swipe_refresh.setRefreshing(false);
                    // Undoes the load-more increment so that a retry asks for the same page. Page
                    // 1 is never lowered.
                    if (mParamCurrentPage > 1) {
                        mParamCurrentPage--;
                    }
                    BaseNetworkControllerRequest.catchErr(volleyError,mAct,null);
                }

                @Override
                public void onNetSuccess(String rawData) {
                    swipe_refresh.setRefreshing(false);
                    // Adds the time since the timer last started or ticked to every shown comment
                    // before the timer is stopped. For example, a timer started at 1000 and a
                    // response at 61000 give 60000. When no timer is running, mTimeInScreen is 0
                    // and nothing is added.
                    double elapsed = mTimeInScreen > 0 ? System.currentTimeMillis() - mTimeInScreen : 0;
                    stoptimertask();
                    if(mObjCommentLists.size() > 0) {
                        for (int i = 0; i < mObjCommentLists.size(); i++) {
                            mObjCommentLists.get(i).setTotalCommentMinutes(mObjCommentLists.get(i).getTotalCommentMinutes() + elapsed);
                        }
                    }
                    ObjListCommentFeedbackRequestSuccess parseJson = mGson.fromJson(rawData, ObjListCommentFeedbackRequestSuccess.class);
                    if (parseJson.getStatusCode() == 0) {
                        mObjFeedback = parseJson.getPayload().getFeedback();
                        isLastPage = parseJson.getPayload().getIsLastPage();
                        // Runs before the list is cleared or merged, so its size check sees the
                        // comments from before this response.
                        showLineTopComment();
                        // Only page 1 refreshes the header: author, post time, title, text,
                        // service icon, avatar, images and the owner menu.
                        if(mParamCurrentPage==1) {
                            mObjCommentLists.clear();
                            mTvUsername.setText(mObjFeedback.getFullName());
                            mTvTime.setText(AppUtils.convertTimeToString(mObjFeedback.getTotalPostMinutes()));
                            mTvTitle.setText(mObjFeedback.getTitle());
                            mTvDescription.setText(mObjFeedback.getContent());
                            AppLayoutControl.setImage(mAct, mImgService,
                                    AppConvert.convertFilterFeedback(mObjFeedback.getCode()));
                            // Without a resident image URL, the default avatar drawable is used.
                            if (mObjFeedback.getResidentImage() != null) {
                                AppUtils.setImageUrl(mAct, mObjFeedback.getResidentImage(), mImgAvatar);
                            }else{
                                mImgAvatar.setBackgroundDrawable(mAct.getResources().getDrawable(R.mipmap.img_avatar));
                            }

                            if (mObjFeedback.getFeedbackImage() != null) {
                                mLayoutSlide.setVisibility(View.VISIBLE);
                                ViewPager mapager = (ViewPager) findViewById(R.id.pager);
                                // The image field is a comma-separated list, and each entry
                                // becomes one pager page. For example, "a,b" gives two pages and
                                // two indicator dots.
                                String Images[] = mObjFeedback.getFeedbackImage().split(",");
                                SlidingImageAdapter mAdapter = new SlidingImageAdapter(mAct, Images, true);
                                mapager.setAdapter(mAdapter);
                                mapager.setCurrentItem(0);
                                CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
                                indicator.setViewPager(mapager);
                                indicator.invalidate();
                                mAdapter.registerDataSetObserver(indicator.getDataSetObserver());
                                mapager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                    @Override
                                    public void onPageSelected(int arg0) {
                                    }

                                    @Override
                                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int pos) {
                                        // Swipe refresh is enabled only while the pager is idle,
                                        // so a sideways drag between images does not start a pull
                                        // to refresh.
                                        switch (pos) {
                                            case ViewPager.SCROLL_STATE_IDLE:
                                                enableDisableSwipeRefresh(true);
                                                break;
                                            default:
                                                enableDisableSwipeRefresh(false);
                                                break;
                                        }
                                    }
                                });
                            } else {
                                mLayoutSlide.setVisibility(View.GONE);
                            }

                            // The delete and edit buttons are shown only when the post's resident
                            // id matches the signed-in user's resident id.
                            if(mObjFeedback.getIdResident()==AppUtils.getUserResidentID(mAct)){
                                findViewById(R.id.layout_menu_feedback_detail).setVisibility(View.VISIBLE);
                                mBtnDel.setVisibility(View.VISIBLE);
                                mBtnEdit.setVisibility(View.VISIBLE);
                            } else{
                                mBtnDel.setVisibility(View.INVISIBLE);
                                mBtnEdit.setVisibility(View.INVISIBLE);
                            }
                        }
                        // An empty comment page leaves the list and adapter untouched, though the
                        // screen is still shown and the timer restarted.
                        if (parseJson.getPayload().getCommentList().size() > 0) {
                            ArrayList<ObjCommentList> mList = parseJson.getPayload().getCommentList();
                            Collections.reverse(mList);
                            // Page 1 replaces the list, which was cleared above. On later pages
                            // each comment of the reversed list goes to its own index, which puts
                            // this older page, oldest first, in front of the comments already shown.
                            if(mParamCurrentPage==1) {
                                mObjCommentLists.addAll(mList);
                            }else{
                                for(int i =0 ;i<parseJson.getPayload().getCommentList().size();i++){
                                    mObjCommentLists.add(i,parseJson.getPayload().getCommentList().get(i));
                                }
                            }
                            mFeedbackCommentAdapter.notifyDataSetChanged();
                        }

                        // The scroll view appears after the first successful load.
                        mScrollView.setVisibility(View.VISIBLE);
                        startTimer();

                    } else {
                        // A non-zero status is shown in a dialog, and the page counter is rolled
                        // back as on a network error.
                        if (mParamCurrentPage > 1) {
                            mParamCurrentPage--;
                        }
                        DialogController.customDialogAgree(mAct, parseJson.getMessage(), null);
                    }
                }
            });
        }
    }

    /**
     * The null check covers calls made before preView has assigned the layout.
     */
    private void enableDisableSwipeRefresh(boolean enable) {
        if (swipe_refresh != null) {
            swipe_refresh.setEnabled(enable);
        }
    }

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private int mParamIdFeedback;
    public void showLineTopComment(){
        // The separator above the comments appears only on the last page and only when comments
        // exist. Otherwise the load-more row takes its place.
        if(isLastPage==1){
            mLayoutLoadmore.setVisibility(View.GONE);
            if(mObjCommentLists.size()>0)
            findViewById(R.id.line_seperator).setVisibility(View.VISIBLE);
        }else{
            mLayoutLoadmore.setVisibility(View.VISIBLE);
            findViewById(R.id.line_seperator).setVisibility(View.GONE);
        }
    }

    /**
     * The broadcast message is JSON for ObjFCM. Only screen type 1 is taken as comments for this
     * screen, and they are added after the existing ones.
     */
    public void updateComment(String data){
        ObjFCM objFCM= mGson.fromJson(data,ObjFCM.class);
        if(objFCM.getScreenType()==1){
            mObjCommentLists.addAll(objFCM.getCommentList());
            mFeedbackCommentAdapter.notifyDataSetChanged();
            mReloadList = true;
        }
    }

    /**
     * A 2 sent to noNetworkActivity comes back in onActivityResult as the request code that
     * retries this delete.
     */
    public void deleteFeedback(){
        if(!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 2);
        }else{
            NetworkControllerNewFeedback.deleteFeedback(mAct, AppUtils.getUserToken(mAct),mParamIdFeedback,new NetworkListener() {
                @Override
                public void onNetError(VolleyError volleyError) {
                    BaseNetworkControllerRequest.catchErr(volleyError,mAct,null);
                }

                @Override
                public void onNetSuccess(String rawData) {
                    ObjBaseRequestSuccess parseJsonRaw = mGson.fromJson(rawData, ObjBaseRequestSuccess.class);
                    if(parseJsonRaw.getStatusCode()==0){
                        DialogController.customDialogAgree(mAct,parseJsonRaw.getMessage(), new IClick() {
                            @Override
                            public void onClick() {
                                // Only after the success dialog is confirmed does this return 600
                                // and close, which lets the caller drop the deleted post.
                                setResult(600);
                                finish();
                            }
                        });
                    }else{
                        DialogController.customDialogAgree(mAct,parseJsonRaw.getMessage(), null);
                    }
                }
            });
        }
    }

    /**
     * Posts the box text under the user's resident id, with 4 as the offline retry code.
     */
    public void createFeedbackComment(){
        if(!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 4);
        }else{
            NetworkControllerNewFeedback.createFeedbackComment(mAct,AppUtils.getUserToken(mAct),mParamIdFeedback,AppUtils.getUserResidentID(mAct),mEdtComment.getText().toString(),
                    new NetworkListener() {
                        @Override
                        public void onNetError(VolleyError volleyError) {
                            BaseNetworkControllerRequest.catchErr(volleyError,mAct,null);
                        }

                        @Override
                        public void onNetSuccess(String rawData) {
                            ObjListCommentFeedbackRequestSuccess parseJson = mGson.fromJson(rawData, ObjListCommentFeedbackRequestSuccess.class);
                            if(parseJson.getStatusCode()==0){
                                ObjListCommentFeedbackRequestSuccess.PayLoad payload = parseJson.getPayload();
                                if (payload.getCommentList().size() > 0) {
                                    // Comments returned by the server go at the end, below the
                                    // existing ones, which matches where pushed comments are
                                    // placed.
                                    mObjCommentLists.addAll(payload.getCommentList());
                                    mFeedbackCommentAdapter.notifyDataSetChanged();
                                    mReloadList = true;
                                }
                                // Posting the scroll lets it run after the newly added rows are
                                // laid out, so it reaches the real bottom.
                                mScrollView.post(new Runnable() {
                                    public void run() {
                                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                                // Clearing the box fires the TextWatcher, which sets canSend back
                                // to false and greys the send button.
                                mEdtComment.setText("");
                                showLineTopComment();
                            }else{
                                DialogController.customDialogAgree(mAct,parseJson.getMessage(), null);
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_edit:
                Intent mIntent = new Intent(mAct, FeedbackEditActivity.class);
                // The feedback is passed as its toString text under "PUT_FEEDBACK". Request code
                // 600 is matched in onActivityResult, where result 600 reloads page 1.
                mIntent.putExtra("PUT_FEEDBACK", mObjFeedback.toString());
                mAct.startActivityForResult(mIntent, 600);
                break;

            case R.id.btn_delete:
                // Deletion runs only after the user confirms this dialog.
                new AlertCancelDialog(mAct,mAct.getResources().getString(R.string.dlg_comfirm_title),
                        mAct.getResources().getString(R.string.dlg_button_yes),
                        mAct.getResources().getString(R.string.warn_delete_feed),new IClick() {
                            @Override
                            public void onClick() {
                                deleteFeedback();
                            }
                        }).show();
                break;
            case R.id.btn_send:
                if(canSend){
                    createFeedbackComment();
                }
                break;
            case R.id.layout_loadmore:
                // Raised before the request, and lowered again by getListComment if the request
                // fails.
                mParamCurrentPage++;
                getListComment();
                break;
        }
    }
    private ObjFeedback mObjFeedback;
    private ArrayList<ObjCommentList> mObjCommentLists;

    /**
     * Start time of the current timer interval, moved forward on each tick. A value of 0 means no
     * timer is running.
     */
    long mTimeInScreen = 0;
    Timer timer;
    TimerTask timerTask;
    /**
     * Created with the activity on the main thread, so the Runnables it receives from the Timer
     * thread change the list and adapter there.
     */
    final Handler handler = new Handler();

    /**
     * Each call creates a new Timer and task. getListComment calls stoptimertask first, so the
     * earlier timer is cancelled before this one starts.
     */
    public void startTimer() {
        mTimeInScreen = System.currentTimeMillis();
        timer = new Timer();
        initializeTimerTask();
        // The first tick comes after 60000 ms, then one every 60000 ms.
        timer.schedule(timerTask, 60000, 60*1000);
    }

    public void stoptimertask() {
        // Reset first, so that a later getListComment adds no elapsed time until startTimer runs
        // again.
        mTimeInScreen = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void initializeTimerTask() {

        // Every minute, add the elapsed time to each comment's age on the UI thread
        timerTask = new TimerTask() {
            public void run() {

                handler.post(new Runnable() {
                    public void run() {
                        // Time since the previous tick, or since startTimer for the first tick.
                        // About 60000 is expected, though more if the posted Runnable is delayed.
                        double elapsed = System.currentTimeMillis() - mTimeInScreen;
                        // mTimeInScreen now equals the current time, so the next tick measures
                        // only its own interval.
                        mTimeInScreen += elapsed;
                        if(mObjCommentLists.size() > 0) {
                            for (int i = 0; i < mObjCommentLists.size(); i++) {
                                mObjCommentLists.get(i).setTotalCommentMinutes(mObjCommentLists.get(i).getTotalCommentMinutes() + elapsed);
                                mFeedbackCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Codes 2, 3 and 4 are the offline retry codes for delete, list load and comment send.
            // Each retries after a 500 ms pause, whatever the resultCode. An interruption during
            // the pause skips the retry, since the call follows it inside the try.
            case 2:
                try {
                    Thread.sleep(500);
                    deleteFeedback();
                } catch (Exception err) {
                }
                break;
            case 3:
                try {
                    Thread.sleep(500);
                    getListComment();
                } catch (Exception err) {
                }
                break;
            case 4:
                try {
                    Thread.sleep(500);
                    createFeedbackComment();
                } catch (Exception err) {
                }
                break;

            case 600:
                // Only the edit screen's result 600 reloads. The reload starts again from page 1
                // and marks mReloadList so the caller also refreshes.
                if (resultCode == 600) {
                    mReloadList = true;
                    mParamCurrentPage = 1;
                    getListComment();
                }
                break;
        }

    }

}
