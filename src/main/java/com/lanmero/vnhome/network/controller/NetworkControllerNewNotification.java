/*
 * Handles resident notifications: paged listing, fetching one by id, replying with a feedback
 * message, and counting by type. The reads send int arguments as decimal strings in a fixed order
 * through getApi with the caller's token. The reply goes as a JSONObject through postApi.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkControllerNewNotification {
    /**
     * Uses the same five-value order as the feedback list: resident, page, limit, type, status.
     */
    public static void getListNotification(final Activity activity,
                                           final String userToken,
                                           int id_resident,
                                           int page,
                                           int limit,
                                           int type,
                                           int status,
                                           NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/notification/get-list-notification";
        List<String> param = new ArrayList<>();
        param.add(id_resident+"");
        param.add(page+"");
        param.add(limit+"");
        param.add(type+"");
        param.add(status+"");
        BaseNetworkControllerRequest.getApi(activity, userToken, url, param, "notification/get-list-notification", networkListener);
    }


    /**
     * The resident id comes before the notification id, so swapping the add calls would send each
     * id in the other's slot.
     */
    public static void getNotificationById(final Activity activity,
                                           final String token,
                                           int id_resident,
                                           int id_notification,
                                           NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/notification/get-notification-by-id";
        List<String> list = new ArrayList<>();
        list.add(id_resident + "");
        list.add(id_notification+"");
        BaseNetworkControllerRequest.getApi(activity, token, url, list,
                "notification/get-notification-by-id", networkListener);
    }

    /**
     * Builds a JSON body whose ids are JSON numbers, not text, despite the variable being named
     * list. A null content leaves that key out.
     */
    public static void feedbackNotification(final Activity activity,
                                            final String userToken,
                                            int id_resident,
                                            int id_notification,
                                            String content,
                                            NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/notification/create-notification-feedback";
        JSONObject list = new JSONObject();
        try {
            list.put("id_resident", id_resident);
            list.put("id_notification", id_notification);
            list.put("content", content);
        } catch (Exception e){
        }

        BaseNetworkControllerRequest.postApi(activity, userToken, url, list,
                "notification/create-notification-feedback", networkListener);
    }

    /**
     * Sends the resident id, then the type, both as text. The count reaches the caller only
     * through the listener, because this method returns nothing.
     */
    public static void countNotification(final Activity activity,
                                            final String userToken,
                                            int id_resident,
                                            int type,
                                            NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/notification/count-notification";
        List<String> list = new ArrayList<>();
        list.add(id_resident + "");
        list.add(type+"");

        BaseNetworkControllerRequest.getApi(activity, userToken, url, list,
                "notification/count-notification", networkListener);
    }
}
