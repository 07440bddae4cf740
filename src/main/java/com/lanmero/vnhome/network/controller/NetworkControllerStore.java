/*
 * Handles sale posts. Token-free GETs fetch a paged sale list and a sale's detail. A multipart
 * POST creates a sale with images, and a JSON POST adds a comment. Some body keys come from
 * NetworkConfig constants rather than literals.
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

public class NetworkControllerStore {
    /**
     * Four values in order: id_level2, status, page, limit, all passed as the caller's strings.
     */
    public static void getListSale(Activity activity, String id_level2,String status,String page,String limit, NetworkListener networkListener){
        List<String> params = new ArrayList<>();
        params.add(id_level2);
        params.add(status);
        params.add(page);
        params.add(limit);
        BaseNetworkControllerRequest.getApi(activity, null,
                "https://api.home-service.example/v1/api/sale/get-list-sale",
                params,
                "queue_sale/get-list-sale", networkListener);
    }

    /**
     * Values go out as id_sale, page, limit, and no token is passed.
     */
    public static void getDetailSale(Activity activity, String id_sale,String page,String limit, NetworkListener networkListener){
        List<String> params = new ArrayList<>();
        params.add(id_sale);
        params.add(page);
        params.add(limit);
        BaseNetworkControllerRequest.getApi(activity, null,
                "https://api.home-service.example/v1/api/sale/get-sale-detail",
                params,
                "queue_sale/get-sale-detail", networkListener);

    }
    public static void postSaleNew(Activity activity, String api_token, String id_level3, String id_resident,String sale_type
            ,String title,String sale_content,ArrayList<Bitmap> listImages, NetworkListener networkListener){

        // The text fields go into a string map instead of JSON because they are sent beside the
        // bitmaps in a multipart request. A HashMap keeps no set order among them.
        Map<String,String> params = new HashMap<>();
        params.put("id_level3",id_level3);
        params.put("id_resident",id_resident);
        params.put(NetworkConfig.PARAM_sale_type,sale_type);
        params.put("title",title);
        params.put("content",sale_content);

        // Argument order differs from postApi: the URL comes before api_token here, followed by
        // the images and then the text fields.
        BaseNetworkControllerRequest.postMultipartRequest(activity,"https://api.home-service.example/v1/api/sale/post-sale",api_token,listImages,params,"queue_sale/post-sale",networkListener);

    }
    public static void postNewComment(Activity activity, String api_token,String id_sale,String id_resident,String sale_content, NetworkListener networkListener){

        JSONObject params = new JSONObject();
        try {
            // The sale id key comes from NetworkConfig.PARAM_id_sale while the other two keys are
            // literals, and sale_content is sent under the key "content".
            params.put(NetworkConfig.PARAM_id_sale,id_sale);
            params.put("id_resident",id_resident);
            params.put("content",sale_content);
        }catch (Exception e){}

        BaseNetworkControllerRequest.postApi(activity,api_token,"https://api.home-service.example/v1/api/sale/post-sale-comment",params,"queue_sale/post-sale-comment",networkListener);

    }
}
