/*
 * Queries the shop directory for a level-2 id. It offers a plain paged list, lists filtered by
 * area, by star rating or by distance, and the lists of areas and of star ratings. Every call is a
 * GET with no token. Its string arguments go to BaseNetworkControllerRequest as an ordered list,
 * with a fixed URL and label.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

public class NetworkControllerShop {
    /**
     * Arguments are strings and are added without conversion, so paging values such as "1" and
     * "20" must already be text. Order is id_level2, page, limit, keyword.
     */
    public static void getServices(Activity activity, String id_level2, String page, String limit, String keyword, NetworkListener networkListener){
        List<String> _params = new ArrayList<>();
        _params.add(id_level2);
        _params.add(page);
        _params.add(limit);
        _params.add(keyword);
        BaseNetworkControllerRequest.getApi(activity, null
                , "https://api.home-service.example/v1/api/shop/get-list-shop"
                , _params, "queue_resident/services", networkListener);
    }

    /**
     * Same as getServices but with id_shop_area in the second slot, right after id_level2, which
     * moves every later value one place along.
     */
    public static void getServicesArea(Activity activity, String id_level2, String id_shop_area, String page, String limit, String keyword, NetworkListener networkListener){
        List<String> _params = new ArrayList<>();
        _params.add(id_level2);
        _params.add(id_shop_area);
        _params.add(page);
        _params.add(limit);
        _params.add(keyword);
        BaseNetworkControllerRequest.getApi(activity, null
                , "https://api.home-service.example/v1/api/shop/get-list-shop-by-area"
                , _params, "queue_resident/services/area", networkListener);
    }

    /**
     * Sends only id_level2, with no paging or keyword values.
     */
    public static void getArea(Activity activity, String id_level2, NetworkListener networkListener){
        List<String> _params = new ArrayList<>();
        _params.add(id_level2);
        BaseNetworkControllerRequest.getApi(activity, null
                , "https://api.home-service.example/v1/api/shop/get-list-area"
                , _params, "queue_resident/services/get-area", networkListener);
    }

    /**
     * Matches getServicesArea slot for slot, with id_shop_star in the second position instead of
     * an area id.
     */
    public static void getServicesStar(Activity activity, String id_level2, String id_shop_star, String page, String limit, String keyword, NetworkListener networkListener){
        List<String> _params = new ArrayList<>();
        _params.add(id_level2);
        _params.add(id_shop_star);
        _params.add(page);
        _params.add(limit);
        _params.add(keyword);
        BaseNetworkControllerRequest.getApi(activity, null
                , "https://api.home-service.example/v1/api/shop/get-list-shop-by-star"
                , _params, "queue_resident/services/star", networkListener);
    }

    /**
     * Like getArea, this sends id_level2 alone; only the URL and label differ.
     */
    public static void getRateStar(Activity activity, String id_level2, NetworkListener networkListener){
        List<String> _params = new ArrayList<>();
        _params.add(id_level2);
        BaseNetworkControllerRequest.getApi(activity, null
                , "https://api.home-service.example/v1/api/shop/get-list-star"
                , _params, "queue_star", networkListener);
    }

    /**
     * Six values in order: id_level2, category, distance, page, limit, keyword. Distance is
     * forwarded as the caller's string, with no unit or range check here.
     */
    public static void getServicesNearByMe(Activity activity, String id_level2, String category, String distance, String page, String limit, String keyword, NetworkListener networkListener){
        List<String> _params = new ArrayList<>();
        _params.add(id_level2);
        _params.add(category);
        _params.add(distance);
        _params.add(page);
        _params.add(limit);
        _params.add(keyword);
        BaseNetworkControllerRequest.getApi(activity, null
                , "https://api.home-service.example/v1/api/shop/get-list-shop-near-me"
                , _params, "queue_resident/services/find-near-by-me", networkListener);
    }

}
