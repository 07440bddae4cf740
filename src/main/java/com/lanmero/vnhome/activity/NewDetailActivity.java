/*
 * Shows one news article in a WebView. fillView reads the article id from the PUT_HTML extra and
 * sets up a progress bar and link blocking on the WebView. It then calls getNewsById, which
 * fetches the article through NetworkControllerNewNew and loads the payload's HTML content. When
 * offline, it opens noNetworkActivity with request code 2, and onActivityResult fetches again on
 * return.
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
import com.lanmero.vnhome.appobject.request.ObjRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewNew;
import com.lanmero.vnhome.utility.AppUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Loads one news article's HTML content by id (extra PUT_HTML) into a WebView.
 */
public class NewDetailActivity extends BaseActivity {
    private NewDetailActivity mAct;
    private MaterialProgressBar progressBar;
    private WebView mWebView;
    /**
     * Stays 0 when the intent has no extras or no PUT_HTML key; the request is still sent with id
     * 0.
     */
    private int mParamNewsId = 0;

    @Override
    public int viewId() {
        return R.layout.activity_new_detail;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.menu_news);
        setClickBackButton();
    }

    @Override
    public void fillView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is missing.
            mParamNewsId = extras.getInt("PUT_HTML");
        }
        progressBar = (MaterialProgressBar) findViewById(R.id.progressBar);
        mWebView = (WebView) findViewById(R.id.web_view);
        // The progress callback and link blocking must be in place before getNewsById loads
        // content.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar stays visible until loading is done.
                progressBar.setVisibility(progress != 100 ? View.VISIBLE : View.GONE);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links in the article are not followed; the WebView keeps the loaded content.
                return true;
            }
        });
        // JavaScript is enabled so scripts inside the article HTML can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        getNewsById();
    }

    public void getNewsById() {
        if (!InternetConnection.isOnline(mAct)) {
            // Request code 2 brings the user back to onActivityResult, which loads again.
            AppUtils.noNetworkActivity(mAct, 2);
            return;
        }
        // The callbacks write to mWebView, so it must be assigned before this request is sent.
        NetworkControllerNewNew.getNewsById(mAct, mParamNewsId, new NetworkListener() {
            @Override
            public void onNetSuccess(String response) {
                // Any status other than 0 leaves the WebView blank and shows the server's message
                // instead.
                ObjRequestSuccess mdata = mGson.fromJson(response, ObjRequestSuccess.class);
                if (mdata.getStatusCode() == 0) {
                    // A null content gives an empty page.
                    String content = "";
                    if (mdata.getPayload() != null && mdata.getPayload().getContent() != null) {
                        content = mdata.getPayload().getContent();
                    }
                    // The HTML is loaded as a string of type text/html in UTF-8, with no base URL
                    // and no history URL.
                    mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                } else {
                    DialogController.customDialogAgree(mAct, mdata.getMessage(), null);
                }
            }

            @Override
            public void onNetError(VolleyError error) {
                BaseNetworkControllerRequest.catchErr(error, mAct, null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so returning from the network screen retries even if the
        // connection is still down.
        if (requestCode == 2) {
            getNewsById();
        }
    }
}
