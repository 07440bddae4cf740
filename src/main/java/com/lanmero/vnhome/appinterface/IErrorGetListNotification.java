/*
 * Callback that receives the Volley error when a notification list request fails.
 */
package com.lanmero.vnhome.appinterface;

import com.android.volley.VolleyError;

public interface IErrorGetListNotification {
    void onFinish(VolleyError error);
}
