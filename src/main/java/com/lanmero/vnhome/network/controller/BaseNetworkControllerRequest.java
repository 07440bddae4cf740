/*
 * Builds and queues Volley HTTP requests for the feature controllers and reports each outcome
 * through a NetworkListener. The request types are GET with path segments or a query string, POST
 * and PUT with a JSON body, DELETE, and multipart POST and PUT carrying images. Every request
 * method shows a progress dialog first and dismisses it through dimissWaitingDialog in both its
 * success and error callbacks. A 401 never reaches the listener: it opens a session-expired dialog
 * whose confirmation forces a logout, and any other failure goes to onNetError. All requests use a
 * 60-second timeout with no retries and join the application-wide queue under the caller's tag;
 * catchErr is a separate helper for errors that carry no HTTP response.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;
import android.graphics.Bitmap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IError;
import com.lanmero.vnhome.application.VnHomeApplication;
import com.lanmero.vnhome.dialog.AlertAgreeDialog;
import com.lanmero.vnhome.dialog.CustomProgressDialog;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.config.NetworkConfig;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.AppUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Only static helpers; each call creates its own dialog and request, so calls share nothing except
 * the application request queue.
 */
public class BaseNetworkControllerRequest {
    /**
     * Sends a GET to url with each lParam element appended as its own path segment, e.g. url
     * ".../getListCamera" with ["12"] becomes ".../getListCamera/12". The authorization header is
     * read from AppUtils.getUserToken, so it is added whenever a stored token exists.
     */
    public static void getApi(final Activity context, String token, String url, List<String> lParam, final String request_tag, final NetworkListener listener){
        // Shown before the request is built and dismissed only in the success or error callback
        // below.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.show();
        StringBuilder url_buffer = new StringBuilder(url);
        if (lParam != null) {
            for (int i = 0; i < lParam.size(); i++) {
                // If encoding throws, the exception is swallowed and that element is skipped, so
                // the segments after it each move one position left in the path.
                try{
                    // URLEncoder uses form encoding, which turns a space into '+', a character a
                    // path segment keeps literally; swapping it for %20 keeps the space, e.g.
                    // "Nguyen Van" becomes "/Nguyen%20Van". A literal plus has already become %2B,
                    // so the replace only touches spaces.
                    url_buffer.append("/" + URLEncoder.encode(lParam.get(i), "UTF-8").replace("+", "%20"));
                }catch (Exception ex){
                    ex.toString();
                }
            }
        }

        String url_get_api = url_buffer.toString();
        AppLog.error("getApi url = "  + url_get_api);
        // The raw response string goes to the listener unchanged; request_tag only labels the log
        // line.
        StringRequest request = new StringRequest(Request.Method.GET, url_get_api, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before the listener runs, so any UI the listener opens does not sit
                // under this dialog.
                dimissWaitingDialog(progressDialog);
                AppLog.error(request_tag + " success = "  + response.toString());
                listener.onNetSuccess(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dimissWaitingDialog(progressDialog);
                // networkResponse is null when no HTTP response arrived, such as on a timeout or
                // lost connection, hence the null check before reading the status.
                NetworkResponse response = error.networkResponse;
                AppLog.error("response.statusCode = "  + (response != null ? String.valueOf(response.statusCode) : "null"));
                // A 401 is consumed here: confirming the session-expired dialog calls
                // AppUtils.forceLogout, and the caller's onNetError is not called for it.
                if (response != null && response.statusCode == 401) {
                    DialogController.customDialogAgree(context, context.getString(R.string.session_expired), new IClick() {
                        @Override
                        public void onClick() {
                            AppUtils.forceLogout(context);
                        }
                    });
                }else{
                    listener.onNetError(error);
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers when the request is performed, so the stored token is
                // read at that moment rather than when getApi was called.
                Map<String,String> headers = new HashMap<>();
                if (AppUtils.getUserToken(context) != null){
                    headers.put("authorization", AppUtils.getUserToken(context));
                }
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        // 60 seconds is 60000 ms; with 0 retries the backoff multiplier never applies and a
        // timeout goes straight to the error callback.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the application-wide queue under request_tag, the same string that prefixes
        // the success log line.
        VnHomeApplication.getInstance().addToRequestQueue(request, request_tag);
    }

    /**
     * Sends a GET with params appended as a query string, e.g. {page_size: "10"} on url gives
     * url?page_size=10, and each further entry adds &key=value. Keys are appended as given and
     * only values are encoded. The first pair always starts with '?', so url must not already
     * carry a query.
     */
    public static void getApiHashMap(final Activity context, String token, String url, Map<String, String> params, final String request_tag, final NetworkListener listener){
        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.show();

        StringBuilder url_buffer = new StringBuilder(url);
        if (params != null) {
            // count marks the first pair, the only one that gets '?' instead of '&'.
            int count = 1;
            // Pairs follow the map's iteration order, which for a HashMap is not the order the
            // entries were put in.
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> next = iterator.next();
                // Stays empty when encoding throws, so that entry is still sent, as "key=".
                String value = "";
                try{
                    // Form encoding suits a query string, so here a space becomes '+' and stays
                    // that way, unlike in the path-segment helpers.
                    value = URLEncoder.encode(next.getValue(), "UTF-8");
                }catch (Exception e){
                    e.toString();
                }
                if (count == 1){
                    url_buffer.append("?" + next.getKey() + "=" + value);
                }else{
                    url_buffer.append("&" + next.getKey() + "=" + value);
                }
                // Each entry is removed as it is appended, so the caller's map is empty after this
                // call and cannot be reused for another request.
                iterator.remove();
                count = count + 1;
            }
        }

        String url_get_api = url_buffer.toString();
        AppLog.error("getApi url = "  + url_get_api);
        StringRequest request = new StringRequest(Request.Method.GET, url_get_api, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dimissWaitingDialog(progressDialog);
                AppLog.error(request_tag + " success = "  + response.toString());
                listener.onNetSuccess(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dimissWaitingDialog(progressDialog);
                NetworkResponse response = error.networkResponse;
                AppLog.error("response.statusCode = "  + (response != null ? String.valueOf(response.statusCode) : "null"));
                if (response != null && response.statusCode == 401) {
                    DialogController.customDialogAgree(context, context.getString(R.string.session_expired), new IClick() {
                        @Override
                        public void onClick() {
                            AppUtils.forceLogout(context);
                        }
                    });
                }else{
                    listener.onNetError(error);
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                if (AppUtils.getUserToken(context) != null){
                    headers.put("authorization", AppUtils.getUserToken(context));
                }
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VnHomeApplication.getInstance().addToRequestQueue(request, request_tag);
    }

    /**
     * POSTs param as the JSON body and hands the parsed JSON reply back to the listener as a
     * string. Unlike getApi, the authorization header is the token argument, and it is left out
     * when that argument is null.
     */
    public static void postApi(final Activity context, final String token, String url, JSONObject param, final String request_tag, final NetworkListener listener){
        if (param != null) {
            AppLog.error("postApi param = " + param.toString());
        }
        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.show();

        AppLog.error("postApi url = " + url);
        // JsonObjectRequest parses the reply as a JSON object; a body that is not one arrives at
        // the error listener as a parse error instead of at onResponse.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dimissWaitingDialog(progressDialog);
                AppLog.error(request_tag + " success = "  + response.toString());
                listener.onNetSuccess(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dimissWaitingDialog(progressDialog);
                NetworkResponse response = error.networkResponse;
                AppLog.error("response.statusCode = "  + (response != null ? String.valueOf(response.statusCode) : "null"));
                if (response != null && response.statusCode == 401) {
                    DialogController.customDialogAgree(context, context.getString(R.string.session_expired), new IClick() {
                        @Override
                        public void onClick() {
                            AppUtils.forceLogout(context);
                        }
                    });
                }else{
                    listener.onNetError(error);
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                if (token != null){
                    headers.put("authorization", token);
                }
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VnHomeApplication.getInstance().addToRequestQueue(request, request_tag);
    }

    /**
     * Same flow as postApi with the PUT method and the token argument as authorization; unlike
     * postApi, the URL is not logged.
     */
    public static void putApi(final Activity context, final String token, String url, JSONObject param, final String request_tag, final NetworkListener listener){
        if (param != null){
            AppLog.error("putApi param = " + param.toString());
        }

        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.show();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, url, param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dimissWaitingDialog(progressDialog);
                AppLog.error(request_tag + " success = "  + response.toString());
                listener.onNetSuccess(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dimissWaitingDialog(progressDialog);
                NetworkResponse response = error.networkResponse;
                AppLog.error("response.statusCode = "  + (response != null ? String.valueOf(response.statusCode) : "null"));
                if (response != null && response.statusCode == 401) {
                    DialogController.customDialogAgree(context, context.getString(R.string.session_expired), new IClick() {
                        @Override
                        public void onClick() {
                            AppUtils.forceLogout(context);
                        }
                    });
                }else{
                    listener.onNetError(error);
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                if (token != null){
                    headers.put("authorization", token);
                }
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VnHomeApplication.getInstance().addToRequestQueue(request, request_tag);
    }

    /**
     * Sends a DELETE with lParam appended as encoded path segments exactly as in getApi, but takes
     * the authorization header from the token argument.
     */
    public static void deleteApi(final Activity context, final String token, String url, List<String> lParam, final String request_tag, final NetworkListener listener){
        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.show();

        StringBuilder url_buffer = new StringBuilder(url);
        if (lParam != null) {
            for (int i = 0; i < lParam.size(); i++) {
                try{
                    url_buffer.append("/" + URLEncoder.encode(lParam.get(i), "UTF-8").replace("+", "%20"));
                }catch (Exception e){
                    e.toString();
                }
            }
        }
        String url_delete_api = url_buffer.toString();

        AppLog.error("deleteApi url = " + url_delete_api);
        StringRequest request = new StringRequest(Request.Method.DELETE, url_delete_api, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dimissWaitingDialog(progressDialog);
                AppLog.error(request_tag + " success = "  + response.toString());
                listener.onNetSuccess(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dimissWaitingDialog(progressDialog);
                NetworkResponse response = error.networkResponse;
                AppLog.error("response.statusCode = "  + (response != null ? String.valueOf(response.statusCode) : "null"));
                if (response != null && response.statusCode == 401) {
                    DialogController.customDialogAgree(context, context.getString(R.string.session_expired), new IClick() {
                        @Override
                        public void onClick() {
                            AppUtils.forceLogout(context);
                        }
                    });
                }else{
                    listener.onNetError(error);
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                if (token != null){
                    headers.put("authorization", token);
                }
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VnHomeApplication.getInstance().addToRequestQueue(request, request_tag);
    }

    /**
     * Sends a multipart POST whose text fields come from params and whose files are the bitmaps in
     * arrayImage. In this signature url comes before token, the reverse of postApi.
     */
    public static void postMultipartRequest(final Activity context, String url, final String token, final ArrayList<Bitmap> arrayImage, final Map<String, String> params, final String request_tag, final NetworkListener listener) {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.show();

        if (params != null) {
            AppLog.error("postMultipartRequest param = " + params.toString());
        }
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dimissWaitingDialog(progressDialog);
                        AppLog.error(request_tag + " success = "  + response.toString());
                        listener.onNetSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dimissWaitingDialog(progressDialog);
                        NetworkResponse response = error.networkResponse;
                        AppLog.error("response.statusCode = "  + (response != null ? String.valueOf(response.statusCode) : "null"));
                        if (response != null && response.statusCode == 401) {
                            DialogController.customDialogAgree(context, context.getString(R.string.session_expired), new IClick() {
                                @Override
                                public void onClick() {
                                    AppUtils.forceLogout(context);
                                }
                            });
                        }else{
                            listener.onNetError(error);
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected ArrayList<Map<String, DataPart>> getByteData() {
                ArrayList<Map<String, DataPart>> listData = new ArrayList<>();
                // arrayImage must be non-null because size() is called on it while the body is
                // built; pass an empty list to send no files.
                if (arrayImage.size() > 0) {
                    for (int i = 0; i < arrayImage.size(); i++){
                        // Each image gets its own single-entry map because one map can hold the
                        // key image_file only once. With three bitmaps the list holds three maps,
                        // named file0.jpg, file1.jpg and file2.jpg, all under image_file.
                        Map<String, DataPart> data = new HashMap<>();
                        // The bytes come from AppConvert.convertBitmapTobyte and are labelled
                        // image/jpeg; the number in the file name is the bitmap's position in
                        // arrayImage.
                        data.put(NetworkConfig.PARAM_image_file, new DataPart("file" + i + ".jpg", AppConvert.convertBitmapTobyte(arrayImage.get(i)), "image/jpeg"));
                        listData.add(data);
                    }
                }
                return listData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                if (token != null){
                    headers.put("authorization", token);
                }
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VnHomeApplication.getInstance().addToRequestQueue(request, request_tag);
    }

    /**
     * Same as postMultipartRequest but with PUT: the same image_file parts and text fields go to
     * url.
     */
    public static void putMultipartRequest(final Activity context, String url, final String token, final ArrayList<Bitmap> arrayImage, final Map<String, String> params, final String request_tag, final NetworkListener listener) {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.show();

        if (params != null) {
            AppLog.error("putMultipartRequest param = " + params.toString());
        }
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.PUT, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dimissWaitingDialog(progressDialog);
                        AppLog.error(request_tag + " success = "  + response.toString());
                        listener.onNetSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dimissWaitingDialog(progressDialog);
                        NetworkResponse response = error.networkResponse;
                        AppLog.error("response.statusCode = "  + (response != null ? String.valueOf(response.statusCode) : "null"));
                        if (response != null && response.statusCode == 401) {
                            DialogController.customDialogAgree(context, context.getString(R.string.session_expired), new IClick() {
                                @Override
                                public void onClick() {
                                    AppUtils.forceLogout(context);
                                }
                            });
                        }else{
                            listener.onNetError(error);
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected ArrayList<Map<String, DataPart>> getByteData() {
                ArrayList<Map<String, DataPart>> listData = new ArrayList<>();
                if (arrayImage.size() > 0) {
                    for (int i = 0; i < arrayImage.size(); i++){
                        Map<String, DataPart> data = new HashMap<>();
                        data.put(NetworkConfig.PARAM_image_file, new DataPart("file" + i + ".jpg", AppConvert.convertBitmapTobyte(arrayImage.get(i)), "image/jpeg"));
                        listData.add(data);
                    }
                }
                return listData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                if (token != null){
                    headers.put("authorization", token);
                }
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VnHomeApplication.getInstance().addToRequestQueue(request, request_tag);
    }

    /**
     * Closes a progress dialog only if it is still showing, so a null or already closed dialog is
     * ignored and a second call does nothing. Any exception from dismiss or cancel is logged and
     * not rethrown, so the calling callback still goes on to the listener.
     */
    public static void dimissWaitingDialog(CustomProgressDialog progressDialog){
        if (progressDialog != null && progressDialog.isShowing()){
            try {
                progressDialog.dismiss();
                progressDialog.cancel();
            }catch (Exception e){
                AppLog.error(e.toString());
            }
        }
    }

    /**
     * Meant for a caller's error handling, it only acts when no HTTP response arrived
     * (networkResponse is null). In that case it calls iError if one is given, otherwise it shows
     * an AlertAgreeDialog with a fixed message. Errors that carry a response are only logged.
     */
    public static void catchErr(VolleyError error, Activity activity, IError iError) {
        // Keeps "Unknown error" unless the fallback dialog path runs, and is logged at the end in
        // every case.
        String errMess = "Unknown error";
        AppLog.error("VolleyError: " + error.toString());
        if (error.networkResponse == null) {
            if (iError != null){
                iError.onError();
            }else{
                // activity is used only on this path, so it may be null when iError is given or
                // when the error carries a response.
                errMess = "Hệ thống tạm thời bị gián đoạn";
                AlertAgreeDialog alertAgreeDialog = new AlertAgreeDialog(
                        activity
                        , activity.getResources().getString(R.string.menu_log_out)
                        , activity.getResources().getString(R.string._ok)
                        , errMess
                        , null);
                alertAgreeDialog.show();
            }
        }

        AppLog.error("Error: " + errMess);
        error.printStackTrace();
    }
}
