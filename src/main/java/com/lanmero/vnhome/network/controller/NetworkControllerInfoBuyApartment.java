/*
 * Builds the requests for buy-apartment posts. Two list reads send positional strings through
 * getApi with no token, a delete goes through deleteApi, and create and edit pass a caller-built
 * field map plus bitmaps to the multipart helpers. Create and edit differ only in the URL and in
 * using postMultipartRequest versus putMultipartRequest, so one map shape serves both.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetworkControllerInfoBuyApartment {

    /**
     * The six values are sent in this fixed order: page, limit, type, price, postOfWall, level2Id.
     * An empty or null entry still takes its slot, so the values after it do not shift.
     */
    public static void getListOfApartment(Activity activity, String page, String limit, String type,
                                          String price, String postOfWall, String level2Id, NetworkListener networkListener) {

        String url = "https://api.residence-portal.example/v1/api/info-buy-apartment/get-list-info-buy-apartment";
        List<String> param = new ArrayList<>();
        param.add(page);
        param.add(limit);
        param.add(type);
        param.add(price);
        param.add(postOfWall);
        param.add(level2Id);

        BaseNetworkControllerRequest.getApi(activity, null, url, param, "queue_info-buy-apartment/get-list-info-buy-apartment", networkListener);
    }

    /**
     * Fetches filter options scoped by one level3 id and sends no token.
     */
    public static void getFilterOfApartment(Activity activity, String level3Id, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/info-buy-apartment/get-list-info-buy-apartment-filter";
        List<String> param = new ArrayList<>();
        param.add(level3Id);

        BaseNetworkControllerRequest.getApi(activity, null, url, param, "queue_info-buy-apartment/get-list-info-buy-apartment-filter", networkListener);
    }

    /**
     * Only idInfo goes into the list. idResident is passed as deleteApi's second argument, the
     * slot that the other controllers fill with a token.
     */
    public static void deletePost(Activity activity, String idResident, String idInfo, NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/info-buy-apartment/delete-info-buy-apartment";
        List<String> param = new ArrayList<>();
        param.add(idInfo);

        BaseNetworkControllerRequest.deleteApi(activity, idResident, url, param, "queue_info-buy-apartment/delete-info-buy-apartment", networkListener);
    }

    /**
     * The caller owns every key in param, and this method adds none. id_resident fills the
     * postMultipartRequest argument that other callers use for a token.
     */
    public static void createPost(Activity activity, String id_resident, ArrayList<Bitmap> listImages
            , Map<String, String> param, NetworkListener networkListener){

        String url = "https://api.residence-portal.example/v1/api/info-buy-apartment/create-info-buy-apartment";
        BaseNetworkControllerRequest.postMultipartRequest(activity, url, id_resident, listImages, param, "queue_info-buy-apartment/create-info-buy-apartment", networkListener);
    }

    /**
     * Has the same argument shape as createPost, but goes through putMultipartRequest to the
     * update URL.
     */
    public static void editPost(Activity activity, String id_resident, ArrayList<Bitmap> listImages
            , Map<String, String> param, NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/info-buy-apartment/update-info-buy-apartment";
        BaseNetworkControllerRequest.putMultipartRequest(activity, url, id_resident, listImages, param, "queue_info-buy-apartment/update-info-buy-apartment", networkListener);
    }
}
