/*
 * Lets a resident write and send feedback on one notification, whose id and title come from the
 * launch extras. fillView binds the title, the buttons and the text box. The send button checks
 * that the text is not empty, then calls createFeedbackNotification, which either opens the
 * no-network screen or posts the feedback. A successful reply shows the server's message and
 * closes the screen once the user agrees; a failed reply shows the message and leaves the text in
 * place for another try.
 */
package com.lanmero.vnhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewNotification;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

public class NotificationFeedbackActivity extends BaseActivity implements View.OnClickListener {
    /** Activity */
    private NotificationFeedbackActivity mAct;
    private TextView mBtnSendFeedback;
    private TextView mBtnCancelFeedback;
    private EditText mEdtContent;
    // khai bao params
    private int mParamNotificationId = 0;
    private String mParamTitle;
    // Khai bao layout
    private TextView mTvTitle;
    /**
     * Function preView begin
     */
    @Override
    public void preView() {
        // actionbar
        setActionBarTitle(R.string.title_feedback_create);
        setClickCancelFinish();
        mAct = this;
    }

    /**
     * Function fillView begin
     */
    @Override
    public void fillView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing id gives 0, and a missing title leaves mParamTitle null.
            mParamNotificationId = extras.getInt("PUT_NOTIFICATION_ID");
            mParamTitle = extras.getString("PUT_NOTIFICATION_TITLE");
        }
        mTvTitle = (TextView) findViewById(R.id.tv_title_content_feedback);
        AppLayoutControl.setTextColorPrimary(mAct,mTvTitle);
        mTvTitle.setText(mParamTitle);
        mBtnSendFeedback = (TextView) findViewById(R.id.btn_send_feedback);
        mBtnSendFeedback.setOnClickListener(this);
        AppLayoutControl.setBtn10Primary(mAct,mBtnSendFeedback);
        mBtnCancelFeedback = (TextView) findViewById(R.id.btn_cancel_feedback);
        mBtnCancelFeedback.setOnClickListener(this);
        mEdtContent = (EditText) findViewById(R.id.edt_content_feedback);
        mEdtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the text box, the parent is asked not to intercept touches,
                // so drags scroll the box's own text rather than the surrounding layout. ACTION_UP
                // hands control back, and ACTION_MASK strips the pointer-index bits before the
                // comparison.
                if (v.getId() == R.id.edt_content_feedback) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the EditText still handle the touch itself for focus,
                // cursor and scrolling.
                return false;
            }
        });
    }

    /**
     * Function createFeedbackNotification
     */
    public void createFeedbackNotification(){
        // When offline, nothing is sent and the no-network screen is opened with request code 2.
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 2);
        } else {
            NetworkControllerNewNotification.feedbackNotification(mAct, AppUtils.getUserToken(mAct),
                    AppUtils.getUserResidentID(mAct),
                    mParamNotificationId,
                    mEdtContent.getText().toString(),
                    new NetworkListener() {
                        @Override
                        public void onNetError(VolleyError err) {
                            BaseNetworkControllerRequest.catchErr(err, mAct, null);
                        }
                        @Override
                        public void onNetSuccess(String response) {
                            ObjBaseRequestSuccess mdata = mGson.fromJson(response, ObjBaseRequestSuccess.class);
                            if (mdata.getStatusCode() == 0) {
                                // Only on success does agreeing to the dialog finish the screen;
                                // the failure branch passes a null listener, so the screen stays
                                // open.
                                DialogController.customDialogAgree(mAct, mdata.getMessage(), new IClick() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                });
                            } else {
                                DialogController.customDialogAgree(mAct, mdata.getMessage(), null);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Function onClick
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_feedback:
                finish();
                break;

            case R.id.btn_send_feedback:
                // TextUtils.isEmpty only catches zero length, so a text of three spaces passes
                // this check and is sent.
                if(TextUtils.isEmpty(mEdtContent.getText().toString())){
                    DialogController.errorEmptyContent(mAct, null);
                    return;
                }
                createFeedbackNotification();
                break;
        }
    }

    /**
     * Function viewId
     * @return
     */
    @Override
    public int viewId() {
        return R.layout.activity_notification_content_feedback;
    }
}
