/*
 * Fetches the camera list for one id by sending it as the only path segment to the camera endpoint
 * through getApi, which adds the stored user token and the progress dialog.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

public class NetworkControllerCamera {
    public static void getListCamera(Activity context, String id, final NetworkListener listener){
        List<String> params = new ArrayList<>();
        params.add(id);
        BaseNetworkControllerRequest.getApi(context, null, "https://api.residence-portal.example/v1/api/camera/getListCamera", params,
                "queue_camera/getListCamera", listener);
    }
}
