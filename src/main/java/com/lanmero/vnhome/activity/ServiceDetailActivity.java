/*
 * Shows the details of one service chosen from a search. fillView parses a JSON extra into an
 * ObjSearchService. It renders that object's description HTML in a WebView, fills the name,
 * address and phone views, and makes the phone view place a call. A tap on the phone checks
 * CALL_PHONE and calls at once if it is granted; otherwise it asks for the permission with code
 * 1001. onRequestPermissionsResult then places the call or shows a toast. preView sets the action
 * bar, and viewId supplies the layout.
 */
package com.lanmero.vnhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appobject.ObjSearchService;
import com.lanmero.vnhome.utility.AppLayoutControl;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ServiceDetailActivity extends BaseActivity {
    /**
     * Holds this activity as the context for the AppLayoutControl colouring calls.
     */
    private ServiceDetailActivity mAct;
    private TextView mTvName, mTvAddress, mTvPhone;
    ObjSearchService objSearchService;
    private MaterialProgressBar progressBar;
    private WebView mWebView;

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.service_detail);
        setClickBackButton();
    }

    @Override
    public void fillView() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The "PUT_HTML" extra is parsed as JSON into the whole service object. Every later
            // view and the call read from that object.
            objSearchService = mGson.fromJson(b.getString("PUT_HTML"), ObjSearchService.class);
        }
        progressBar = (MaterialProgressBar) findViewById(R.id.progress_bar);

        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible for any progress below 100 and is hidden only when loading
                // reports 100.
                if (newProgress != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // Links inside the description are not followed
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // With JavaScript off, the description markup renders as static content.
        mWebView.getSettings().setJavaScriptEnabled(false);
        // The string is loaded as page content with UTF-8 encoding, not as a URL.
        mWebView.loadDataWithBaseURL(null, objSearchService.getDescription(), "text/html; charset=utf-8", "UTF-8", null);

        mTvName = (TextView) findViewById(R.id.tv_name);
        AppLayoutControl.setTextColorPrimary(mAct, mTvName);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        AppLayoutControl.setTextColorPrimary(mAct, mTvAddress);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        AppLayoutControl.setTextColorPrimary(mAct, mTvPhone);

        mTvName.setText(objSearchService.getShopName());
        // Concatenating with "" turns a null short address into the text "null" instead of passing
        // null to setText.
        mTvAddress.setText("" + objSearchService.getShortAddress());
        mTvPhone.setText(objSearchService.getPhonenumber());

        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked on each tap, so a grant made in system settings takes
                // effect without a restart.
                if (checkPermission()) {
                    callPhone();
                } else {
                    requestPermission();
                }
            }
        });
    }

    public boolean checkPermission() {
        // Returns true only when CALL_PHONE is currently granted to this app.
        int result = ContextCompat.checkSelfPermission(ServiceDetailActivity.this, Manifest.permission.CALL_PHONE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // Request code 1001 must match the case handled in onRequestPermissionsResult, or the
        // result is dropped.
        ActivityCompat.requestPermissions(ServiceDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001:
                // An empty result array does nothing, with neither a call nor a toast. Only the
                // first entry is read, because only CALL_PHONE was requested.
                if (grantResults.length > 0) {
                    boolean CallPhoneAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (CallPhoneAccepted) {
                        callPhone();
                    }
                    else {
                        Toast.makeText(ServiceDetailActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();

                    }
                }
                break;
        }
    }

    private void callPhone() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // An empty number gives an empty URI rather than a bare "tel:". A number such as
        // 0901234567 becomes tel:0901234567, which ACTION_CALL dials directly.
        callIntent.setData(Uri.parse(objSearchService.getPhonenumber().isEmpty() ? "" : "tel:" + objSearchService.getPhonenumber()));
        startActivity(callIntent);
    }

    @Override
    public int viewId() {
        return R.layout.activity_service_detail;
    }
}
