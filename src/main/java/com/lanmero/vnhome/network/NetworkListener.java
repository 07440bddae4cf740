/*
 * Receives a request's reply body, or any error other than a 401, from
 * BaseNetworkControllerRequest.
 */
package com.lanmero.vnhome.network;

import com.android.volley.VolleyError;

public interface NetworkListener {
    void onNetSuccess(String response);
    void onNetError(VolleyError error);
}
