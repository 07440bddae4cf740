/*
 * Displays an HTML fragment passed as a string in a WebView; newInstance puts the string in the
 * arguments and preView loads it.
 */
package com.lanmero.vnhome.fragment.extentsion.common;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.fragment.base.BaseFragment;

public class DetailProviderChildFragment extends BaseFragment {
    private String mJson = "";

    private static final String ARG_JSON = "arg_json";

    @Override
    public int viewId() {
        return R.layout.fragment_detail_provider_child;
    }

    @BindView(R.id.web_view)
    WebView webView;


    public DetailProviderChildFragment() {
    }

    @Override
    public void fillView() {

    }

    /**
     * Both the field and the arguments get the string; preView prefers the argument, which is kept
     * when the system re-creates the fragment.
     */
    public static DetailProviderChildFragment newInstance(String json) {
        DetailProviderChildFragment fragment = new DetailProviderChildFragment();
        fragment.mJson = json;
        Bundle args = new Bundle();
        args.putString(ARG_JSON, json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void preView() {
        // getString's default keeps the current mJson when the key is absent.
        if (getArguments() != null) {
            mJson = getArguments().getString(ARG_JSON, mJson);
        }
        // The text is wrapped in html and body tags and loaded as-is, as UTF-8.
        webView.loadDataWithBaseURL(null, "<html><body>" + mJson + "</body></html>", "text/html", "UTF-8", null);
    }
}
