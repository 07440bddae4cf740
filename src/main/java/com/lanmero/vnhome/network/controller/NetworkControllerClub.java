/*
 * Wraps club endpoints in static methods that assemble the request input and hand it to
 * BaseNetworkControllerRequest with the caller's Activity and NetworkListener; the methods return
 * void, so any result has to come back through that listener. The read calls put positional string
 * values in a List and call getApi with null in the token slot. The write calls either fill a
 * JSONObject for postApi with the caller's token or, when bitmaps are attached, fill a String map
 * for postMultipartRequest. No fields are kept, so the methods can be called in any order, and
 * none of them checks its arguments.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.config.NetworkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static request builders and no state, so it is never instantiated by the code here.
 */
public class NetworkControllerClub {
    /**
     * The four values go into an unnamed list, so getApi can tell them apart only by position:
     * id_resident, id_level3, page, type. Reordering the add calls moves each value into another
     * slot. A null string is still added, because ArrayList accepts null, so later values keep
     * their positions.
     */
    public static void getListClub(Activity activity,
                                   String id_resident,
                                   String id_level3,
                                   String page,
                                   String type,
                                   NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/get-list-club";
        List<String> param = new ArrayList<>();
        param.add(id_resident);
        param.add(id_level3);
        param.add(page);
        param.add(type);

        // The last argument repeats the URL path after "/api/" with a "queue_" prefix. Every
        // method in this class follows that pattern, and a new endpoint should keep it.
        BaseNetworkControllerRequest.getApi(activity, null, url, param, "queue_club/get-list-club", networkListener);
    }

    /**
     * Sends only the club id, as the single positional value, and passes no token.
     */
    public static void getClubDetail(Activity activity,
                                     String id_club,
                                     NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/get-club-detail";
        List<String> param = new ArrayList<>();
        param.add(id_club);

        BaseNetworkControllerRequest.getApi(activity, null, url, param, "queue_club/get-club-detail", networkListener);
    }

    /**
     * Puts id_club first, then id_resident, then type. The comment-list call further down uses a
     * different order for its own ids.
     */
    public static void getClubNews(Activity activity,
                                   String id_club,
                                   String id_resident,
                                   String type,
                                   NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/get-list-club-new";
        List<String> param = new ArrayList<>();
        param.add(id_club);
        param.add(id_resident);
        param.add(type);

        BaseNetworkControllerRequest.getApi(activity, null, url, param, "queue_club/get-list-club-new", networkListener);
    }

    /**
     * Requests one page of a club's members. The order is club id, resident id, then page, and the
     * page arrives as a string, so it is not range-checked here.
     */
    public static void getClubMember(Activity activity,
                                     String id_club,
                                     String id_resident,
                                     String page,
                                     NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/get-list-club-member";
        List<String> param = new ArrayList<>();
        param.add(id_club);
        param.add(id_resident);
        param.add(page);

        BaseNetworkControllerRequest.getApi(activity, null, url, param, "queue_club/get-list-club-member", networkListener);
    }

    /**
     * Despite the method name, the URL asks for the comment list of one club-news item. Here the
     * resident id comes first and the club-news id second, the reverse of the id order in
     * getClubNews.
     */
    public static void getClubDetailMew(Activity activity,
                                        String id_resident,
                                        String id_clubNew,
                                        String page,
                                        NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/get-list-club-new-commnet";
        List<String> param = new ArrayList<>();
        param.add(id_resident);
        param.add(id_clubNew);
        param.add(page);

        BaseNetworkControllerRequest.getApi(activity, null, url, param, "queue_club/get-list-club-new-commnet", networkListener);
    }

    /**
     * Posts a JSON body with the caller's token. The club id key comes from
     * NetworkConfig.PARAM_id_club, while the other keys are literal strings, so changing that
     * constant renames the key for every method in this class that uses it.
     */
    public static void postNotificationNew(Activity activity,
                                           String token,
                                           String idClub,
                                           String id_resident,
                                           String title,
                                           String content,
                                           NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/post-club-new-notification";
        JSONObject param = new JSONObject();
        try {
            // A null argument drops its key from the body instead of sending JSON null, because
            // org.json's put removes the mapping when the value is null.
            param.put(NetworkConfig.PARAM_id_club, idClub);
            param.put("id_resident", id_resident);
            param.put("title", title);
            param.put("content", content);
        } catch (Exception e){
        }

        BaseNetworkControllerRequest.postApi(activity, token, url, param, "queue_club/post-club-new-notification",  networkListener);
    }

    /**
     * Sends the same four fields as postNotificationNew, but as plain strings in a map, with the
     * bitmaps attached through postMultipartRequest. That helper takes the URL before the token,
     * the reverse of postApi's argument order.
     */
    public static void postClubNew(Activity activity,
                                   String token,
                                   String id_club,
                                   String id_resident,
                                   String title,
                                   String content,
                                   ArrayList<Bitmap> imageBitmaps,
                                   NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/post-club-new";
        // A HashMap keeps no insertion order, so the order of the form fields is not fixed.
        // Putting the same key twice would keep only the last value.
        Map<String, String> param = new HashMap<>();
        param.put(NetworkConfig.PARAM_id_club, id_club);
        param.put("id_resident", id_resident);
        param.put("title", title);
        param.put("content", content);

        BaseNetworkControllerRequest.postMultipartRequest(activity, url, token, imageBitmaps, param, "queue_club/post-club-new",  networkListener);
    }


    /**
     * Adds a comment to a club-news item. The body is keyed by NetworkConfig.PARAM_id_club_new,
     * not the club id, and carries the resident id and the comment text.
     */
    public static void postClubNewComment(Activity activity,
                                          String token,
                                          String id_clubNew,
                                          String id_resident,
                                          String content,
                                          NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/post-club-new-comment";
        JSONObject param = new JSONObject();
        try {
            param.put(NetworkConfig.PARAM_id_club_new, id_clubNew);
            param.put("id_resident", id_resident);
            param.put("content", content);
        } catch (Exception e){
        }

        BaseNetworkControllerRequest.postApi(activity, token, url, param, "queue_club/post-club-new-comment",  networkListener);
    }

    /**
     * Lists club types for one level3 id. It is the only input and is sent without a token.
     */
    public static void getListClubType(Activity activity,
                                       String id_level3,
                                       NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/get-list-club-type";
        List<String> param = new ArrayList<>();
        param.add(id_level3);

        BaseNetworkControllerRequest.getApi(activity, null, url, param, "queue_club/get-list-club-type", networkListener);
    }

    /**
     * Creates a club from eight string fields. The avatar value goes under the key named by
     * NetworkConfig.PARAM_avartar. Unlike postUpdateClub, this body also carries id_level3 and
     * id_resident as literal keys.
     */
    public static void postAddClub(Activity activity,
                                   String token,
                                   String name, String avatar, String type_id, String location,
                                   String fee,  String description, String id_level3, String id_resident,
                                 NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/add-club";
        JSONObject param = new JSONObject();
        try {
            param.put(NetworkConfig.PARAM_name, name);
            param.put(NetworkConfig.PARAM_avartar, avatar);
            param.put(NetworkConfig.PARAM_type_id, type_id);
            param.put(NetworkConfig.PARAM_location, location);
            param.put(NetworkConfig.PARAM_fee, fee);
            param.put("description", description);
            param.put("id_level3", id_level3);
            param.put("id_resident", id_resident);
        } catch (Exception e){
        }

        BaseNetworkControllerRequest.postApi(activity, token, url, param, "queue_club/add-club",  networkListener);
    }

    /**
     * Takes the same club fields as postAddClub plus the club id, which identifies the club to
     * change, and leaves out id_level3 and id_resident.
     */
    public static void postUpdateClub(Activity activity,
                                   String token,
                                   String id_club,
                                   String name, String avatar, String type_id, String location,
                                   String fee,  String description, NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/update-club";
        JSONObject param = new JSONObject();
        try {
            param.put(NetworkConfig.PARAM_id_club, id_club);
            param.put(NetworkConfig.PARAM_name, name);
            param.put(NetworkConfig.PARAM_avartar, avatar);
            param.put(NetworkConfig.PARAM_type_id, type_id);
            param.put(NetworkConfig.PARAM_location, location);
            param.put(NetworkConfig.PARAM_fee, fee);
            param.put("description", description);
        } catch (Exception e){
        }

        BaseNetworkControllerRequest.postApi(activity, token, url, param, "queue_club/update-club",  networkListener);
    }

    /**
     * This method, approveMember and removeMember build the same two-key body, club id and
     * resident id. Only the URL and the tag string differ, so the endpoint alone decides whether a
     * member is registered, approved or removed.
     */
    public static void registerMember(Activity activity, String token, String id_club, String id_resident,
                                      NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/register-club-member";
        JSONObject param = new JSONObject();
        try {
            param.put(NetworkConfig.PARAM_id_club, id_club);
            param.put("id_resident", id_resident);

        } catch (Exception e){
        }

        BaseNetworkControllerRequest.postApi(activity, token, url, param, "queue_club/register-club-member",  networkListener);
    }

    /**
     * Uses the same body as registerMember; only the approve endpoint is different.
     */
    public static void approveMember(Activity activity, String token, String id_club, String id_resident,
                                      NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/approve-club-member";
        JSONObject param = new JSONObject();
        try {
            param.put(NetworkConfig.PARAM_id_club, id_club);
            param.put("id_resident", id_resident);

        } catch (Exception e){
        }

        BaseNetworkControllerRequest.postApi(activity, token, url, param, "queue_club/approve-club-member",  networkListener);
    }

    /**
     * Uses the same body again, posted to the remove endpoint with postApi rather than deleteApi.
     */
    public static void removeMember(Activity activity, String token, String id_club, String id_resident,
                                     NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/remove-club-member";
        JSONObject param = new JSONObject();
        try {
            param.put(NetworkConfig.PARAM_id_club, id_club);
            param.put("id_resident", id_resident);

        } catch (Exception e){
        }

        BaseNetworkControllerRequest.postApi(activity, token, url, param, "queue_club/remove-club-member",  networkListener);
    }

    /**
     * Takes no inputs. An empty list, not null, is handed to getApi, unlike getRelationship in the
     * apartment controller, which passes null.
     */
    public static void getListAvatar(Activity activity, NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/club/get-list-club-avatar";
        List<String> param = new ArrayList<>();


        BaseNetworkControllerRequest.getApi(activity, null, url, param, "queue_club/get-list-club-avatar", networkListener);
    }
}
