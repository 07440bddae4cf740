/*
 * Fetches news without any token: a paged list filtered by a theme flag and a type, and a single
 * item by id. Both pass their int arguments to getApi as decimal strings.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

public class NetworkControllerNewNew {
    /**
     * The values are sent in this order: page, limit, is_theme, type. For example, page 1, limit
     * 20, is_theme 0 and type 3 give ["1", "20", "0", "3"].
     */
    public static void getNews(final Activity activity,
                               int page,
                               int limit,
                               int is_theme,
                               int type,
                               NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/news/get-list-news";
        List<String> param = new ArrayList<>();
        param.add(page+"");
        param.add(limit+"");
        param.add(is_theme +"");
        param.add(type +"");

        BaseNetworkControllerRequest.getApi(activity, null, url, param, "news/get-list-news", networkListener);
    }

    /**
     * The one id is sent as text, with null in the token slot.
     */
    public static void getNewsById(final Activity activity,
                                   int id,
                                   NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/news/get-news-by-id";
        List<String> list = new ArrayList<>();
        list.add(id+"");
        BaseNetworkControllerRequest.getApi(activity, null, url, list,
                "news/get-news-by-id", networkListener);

    }

}
