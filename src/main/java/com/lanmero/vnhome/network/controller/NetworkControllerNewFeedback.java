/*
 * Provides the feedback requests: creating and editing a feedback item with pictures through the
 * multipart helpers, listing categories, notification groups, feedback items and their comments,
 * deleting an item, and posting a comment. Ints are turned into decimal strings in the order they
 * are added and passed positionally with the caller's token. Create and edit share one argument
 * shape and differ only in the URL and in POST versus PUT multipart, so a screen can build one
 * field map for both.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetworkControllerNewFeedback {

    /**
     * Adds no fields of its own: every form value comes from param, and the pictures come from
     * ds_hinhanh.
     */
    public static void createFeedback(final Activity activity,
                                      final String userToken,
                                      ArrayList<Bitmap> ds_hinhanh,
                                      Map<String, String> param,
                                      NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/feedback/create-feedback";

        BaseNetworkControllerRequest.postMultipartRequest(activity, url, userToken, ds_hinhanh, param, "feedback/create-feedback", networkListener);

    }

    /**
     * Sends the resident id as text with the token, e.g. resident 34 becomes "34".
     */
    public static void getListFeedbackCategory(final Activity activity,
                                               final String token,
                                               int idResident,
                                               NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/feedback/list-feedback-category";
        List<String> param = new ArrayList<>();
        param.add(idResident+"");

        BaseNetworkControllerRequest.getApi(activity, token, url, param, "feedback/list-feedback-category",  networkListener);
    }

    /**
     * The single id is converted to text and sent with the user token. Which kind of id it is
     * cannot be seen from this method.
     */
    public static void getListNotificationGroup(final Activity activity,
                                                final String userToken,
                                                int id,
                                                NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/feedback/list-notification-group";
        List<String> param = new ArrayList<>();
        param.add(id+"");
        BaseNetworkControllerRequest.getApi(activity, userToken, url, param, "feedback/list-notification-group", networkListener);
    }

    /**
     * The five ints are sent in this order: id_resident, page, limit, type, status. For example,
     * page 2 and limit 10 become "2" and "10". Whether pages start at 0 or 1 is not decided here.
     */
    public static void getListFeedback(final Activity activity,
                                       final String token,
                                       int id_resident,
                                       int page,
                                       int limit,
                                       int type,
                                       int status,
                                       NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/feedback/get-list-feedback";
        List<String> param = new ArrayList<>();
        param.add(id_resident+"");
        param.add(page+"");
        param.add(limit+"");
        param.add(type+"");
        param.add(status+"");
        BaseNetworkControllerRequest.getApi(activity, token, url, param, "feedback/get-list-feedback", networkListener);
    }

    /**
     * Pages through the comments of one feedback item. The order is feedback id, page, limit.
     */
    public static void getListCommentFeedback(final Activity activity,
                                              final String token,
                                              int id_feedback,
                                              int page,
                                              int limit,
                                              NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/feedback/list-comment-feedback";
        List<String> param = new ArrayList<>();
        param.add(id_feedback+"");
        param.add(page+"");
        param.add(limit+"");
        BaseNetworkControllerRequest.getApi(activity, token, url, param, "feedback/list-comment-feedback", networkListener);
    }

    /**
     * Deletes by feedback id alone. The resident is not in the list and can reach the request only
     * through userToken.
     */
    public static void deleteFeedback(final Activity activity,
                                      final String userToken,
                                      int id_feedback,
                                      NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/feedback/delete-feedback";
        List<String> param = new ArrayList<>();
        param.add(id_feedback+"");
        BaseNetworkControllerRequest.deleteApi(activity, userToken, url, param, "feedback/delete-feedback", networkListener);
    }

    /**
     * Unlike the list-based calls, the ints go into the JSON as numbers, so id_feedback 7 is sent
     * as 7, not "7". A null content drops the "content" key from the body.
     */
    public static void createFeedbackComment(final Activity activity,
                                             final String userToken,
                                             int id_feedback,
                                             int id_resident,
                                             String content,
                                             NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/feedback/create-feedback-comment";
        JSONObject param = new JSONObject();
        try {
            param.put("id_feedback", id_feedback);
            param.put("id_resident", id_resident);
            param.put("content", content);
        } catch (Exception e){
        }
        BaseNetworkControllerRequest.postApi(activity, userToken, url, param, "feedback/create-feedback-comment", networkListener);
    }

    /**
     * Has the same shape as createFeedback, but is sent with putMultipartRequest to the update
     * URL, so the caller's map must identify the item being edited.
     */
    public static void editFeedback(final Activity activity,
                                    final String userToken,
                                    ArrayList<Bitmap> ds_hinhanh,
                                    Map<String, String> param,
                                    NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/feedback/update-feedback";
        BaseNetworkControllerRequest.putMultipartRequest(activity, url, userToken, ds_hinhanh, param, "feedback/update-feedback", networkListener);
    }

}
