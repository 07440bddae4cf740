/*
 * Makes the application object reachable through a static getter, and builds the app's request
 * queue the first time it is needed. Requests added through addToRequestQueue get a tag and go
 * into that queue. The queue's network stack passes each URL through rewriteUrl before sending it,
 * and responses are cached on disk under the app's cache directory.
 */
package com.lanmero.vnhome.application;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.net.URL;

/**
 * Holds the one Volley request queue of the app. When the system property "vnhome.api" is set
 * (e.g. "http://127.0.0.1:41234"), every request goes to that scheme and host with its path and
 * query kept; unset, URLs go out as written.
 */
public class VnHomeApplication extends Application {
    public static final String TAG = VnHomeApplication.class.getSimpleName();

    /**
     * Set in onCreate. getInstance returns null if it is called before the application has been
     * created.
     */
    private static VnHomeApplication mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized VnHomeApplication getInstance() {
        return mInstance;
    }

    /**
     * Built from HurlStack and BasicNetwork rather than Volley.newRequestQueue, whose older stacks
     * need Apache HttpClient.
     */
    public RequestQueue getRequestQueue() {
        // Built on the first call and reused afterwards, so all requests share one disk cache and
        // one set of dispatcher threads.
        if (mRequestQueue == null) {
            HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return VnHomeApplication.rewriteUrl(originalUrl);
                }
            });
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(stack));
            // The queue sends nothing until it has been started.
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    /**
     * The tag groups requests in the queue under that name; an empty tag falls back to TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Replaces scheme and host of the URL by the "vnhome.api" property, keeping path and query;
     * returns the URL unchanged when the property is unset or the URL can't be parsed.
     */
    public static String rewriteUrl(String url) {
        String api = System.getProperty("vnhome.api");
        if (api == null || api.isEmpty() || url == null) {
            return url;
        }
        try {
            return api.replaceAll("/+$", "") + new URL(url).getFile();
        } catch (Exception e) {
            return url;
        }
    }
}
