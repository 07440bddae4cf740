/*
 * Shows a camera link in a WebView with a progress bar. newInstance stores the link in mLink, and
 * preView shows the progress bar, installs MyBrowser and loads the link. MyBrowser keeps followed
 * links inside the same WebView and hides the progress bar one second after a page finishes.
 * fillView does nothing.
 */
package com.lanmero.vnhome.fragment.camera;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.CameraActivity;
import com.lanmero.vnhome.fragment.base.BaseFragment;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class InfoCameraFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;
    private String mLink;
    @BindView(R.id.progress)
    MaterialProgressBar progressBar;

    public InfoCameraFragment() {
    }

    public static InfoCameraFragment newInstance(String link) {
        InfoCameraFragment fragment = new InfoCameraFragment();
        fragment.mLink = link;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CameraActivity) getActivity()).setTitle();
    }

    @Override
    public int viewId() {
        return R.layout.fragment_info_camera;
    }

    @Override
    public void preView() {
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(mLink);
    }

    @Override
    public void fillView() {

    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Loads the url in the same view and returns true to tell the WebView the request has
            // been handled.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // progressBar is null once the view is destroyed and unbind has run, so the
                    // check avoids a crash when the 1000 ms delay outlasts the screen.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        }
    }

}
