/*
 * Wraps three chat calls between residents: a resident list fetched with a query string, one
 * conversation's messages fetched with path segments, and a new message posted as JSON. Each
 * builds its parameters and hands them to the matching BaseNetworkControllerRequest helper with
 * its own queue tag.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.config.NetworkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NetworkControllerChatPartner {
    public static void getListUser(Activity context,
                                   String token,
                                   String id_level3,
                                   String id_resident,
                                   String resident_name,
                                   String current_page,
                                   String page_size,
                                   final NetworkListener listener){
        // getApiHashMap empties this map and sends the pairs in HashMap order, not the order of
        // these puts; only values are encoded, so the keys go out as written.
        HashMap<String, String> params = new HashMap<>();
        params.put("id_resident", id_resident);
        params.put("id_level3", id_level3);
        params.put(NetworkConfig.PARAM_resident_name, resident_name);
        params.put(NetworkConfig.PARAM_current_page, current_page);
        params.put(NetworkConfig.PARAM_page_size, page_size);

        BaseNetworkControllerRequest.getApiHashMap(context, token, "https://api.residence-portal.example/v1/api/chat/get-list-resident", params,
                "queue_chat/get-list-resident", listener);
    }

    public static void getChatDetail(Activity context,
                                   String id_resident,
                                   String id_level3,
                                   String current_page,
                                   String page_size,
                                   final NetworkListener listener){
        // The list order is the path layout: id_resident, id_level3, page, then page size;
        // swapping two arguments puts their values in the wrong slots.
        List<String> params = new ArrayList<>();
        params.add(id_resident);
        params.add(id_level3);
        params.add(current_page);
        params.add(page_size);

        BaseNetworkControllerRequest.getApi(context, null, "https://api.residence-portal.example/v1/api/chat/get-list-resident-message", params,
                "queue_chat/get-list-resident-message", listener);
    }

    public static void postMes(Activity context, final String token,
                               String id_resident, String id_resident_partner, String content,
                               final NetworkListener listener){
        // org.json drops a key whose value is null, and any exception from put is ignored, so the
        // body may be sent with fewer fields.
        JSONObject param = new JSONObject();
        try {
            param.put("id_resident", id_resident);
            param.put(NetworkConfig.PARAM_id_resident_partner, id_resident_partner);
            param.put("content", content);
        }catch (Exception e){}

        BaseNetworkControllerRequest.postApi(context, token, "https://api.residence-portal.example/v1/api/chat/post-resident-message", param,
                "queue_chat/post-resident-message" ,listener);
    }
}
