/*
 * Loads one page of chat messages with a GET whose path carries the filter and paging values, and
 * posts a message as a JSON body with the caller's token. Both go through
 * BaseNetworkControllerRequest, which handles the progress dialog and 401 responses.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkControllerChat {
    public static void getListChat(Activity context, String id_level3,
                                    String resident_name,
                                    String current_page,
                                    String page_size,
                                    final NetworkListener listener){
        // Segments are appended in this order, so id 5, name "An", page 1 and size 20 give
        // .../getListMessage/5/An/1/20.
        List<String> params = new ArrayList<>();
        params.add(id_level3);
        params.add(resident_name);
        params.add(current_page);
        params.add(page_size);

        // The null token does not drop authorization, because getApi reads the stored user token
        // itself.
        BaseNetworkControllerRequest.getApi(context, null, "https://api.residence-portal.example/v1/api/chat/getListMessage", params,
                "queue_chat/getListMessage", listener);
    }

    public static void postMessage(Activity context, final String token,
                                   String id_level3,
                                   String phone_number,
                                   String content,
                                   final NetworkListener listener){
        JSONObject param = new JSONObject();
        try {
            param.put("id_level3", id_level3);
            param.put("phone_number", phone_number);
            param.put("content", content);
        }catch (Exception e){}

        BaseNetworkControllerRequest.postApi(context, token, "https://api.residence-portal.example/v1/api/chat/postMessage", param,
                "queue_chat/postMessage" ,listener);
    }
}
