/*
 * Fetches one notification by the id passed in the launch extras and renders its HTML content in a
 * WebView, with a progress bar shown while the page loads. fillView reads the id, sets up the
 * WebView and starts the request. The response callback then either loads the content or shows the
 * server's message in a dialog. A result for request code 2 runs the same request again.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appobject.request.ObjNotificationDetailRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewNotification;
import com.lanmero.vnhome.utility.AppUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NotificationDetailActivity extends BaseActivity{
    /** Activity */
    private NotificationDetailActivity mAct;
    private MaterialProgressBar progressBar;
    private WebView mWebView;
    // khai bao params
    private int mParamNotificationId = 0;
    /**
     * Function preView begin
     */
    @Override
    public void preView() {
        // actionbar
        setActionBarTitle(R.string.title_notification_transport);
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
            // getInt returns 0 when the key is missing, so in that case the request is sent with
            // id 0.
            mParamNotificationId = extras.getInt("PUT_NOTIFICATION_ID");
        }
        progressBar = (MaterialProgressBar) findViewById(R.id.progressBar);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                // The bar stays visible for every progress value below 100 and hides once loading
                // reports complete.
                if (progress != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL, so tapping a link inside
                // the content leaves the page as it is.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
            @Override
            public void onLoadResource(WebView view, String url){

            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        getNotificationById();
    }

    /**
     * Function getNotificationById
     */
    public void getNotificationById(){
        NetworkControllerNewNotification.getNotificationById(mAct, AppUtils.getUserToken(mAct),
                mParamNotificationId,
                AppUtils.getUserResidentID(mAct),
                new NetworkListener() {
                    @Override
                    public void onNetError(VolleyError err) {
                        BaseNetworkControllerRequest.catchErr(err, mAct, null);
                    }
                    @Override
                    public void onNetSuccess(String response) {
                        // mGson comes from the base class. A status code of 0 means success; any
                        // other code shows the server's message in a dialog.
                        ObjNotificationDetailRequestSuccess mdata = mGson.fromJson(response, ObjNotificationDetailRequestSuccess.class);
                        if (mdata.getStatusCode() == 0) {
                            String content = "";
                            // Null content is turned into an empty string, so the WebView loads a
                            // blank page rather than receiving null.
                            if(mdata.getPayload().getContent() != null){
                                content = mdata.getPayload().getContent();
                            }
                            // The base URL is null, and the data is declared as UTF-8 HTML so that
                            // non-ASCII text renders correctly.
                            mWebView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);
                        } else {
                            DialogController.customDialogAgree(mAct, mdata.getMessage(), null);
                        }
                    }
                });
    }

    /**
     * Function onActivityResult
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the code NotificationFeedbackActivity passes to
        // AppUtils.noNetworkActivity. On that result the screen waits half a second on the current
        // thread, then fetches the notification again, ignoring any exception.
        if(requestCode == 2){
            try {
                Thread.sleep(500);
                getNotificationById();
            } catch (Exception e){
            }
        }
    }

    /**
     * Function viewId
     * @return
     */
    @Override
    public int viewId() {
        return R.layout.activity_notification_detail;
    }
}
