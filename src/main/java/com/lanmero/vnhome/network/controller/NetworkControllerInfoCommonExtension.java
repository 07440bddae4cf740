/*
 * Sends utility-provider requests. One lists providers for a resident's building, room, level and
 * category; the other submits an order form as JSON with the caller's token. Both hand off to
 * BaseNetworkControllerRequest and keep no state.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkControllerInfoCommonExtension {

    /**
     * The five ids are sent positionally in this order: resident, building, room, level, category.
     * No token is passed.
     */
    public static void getListProvider(Activity activity,
                                   String id_resident,
                                   String id_building,
                                   String id_room,
                                   String id_level,
                                   String id_category,
                                   NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/utility/getListProvider";
        List<String> param = new ArrayList<>();

        param.add(id_resident);
        param.add(id_building);
        param.add(id_room);
        param.add(id_level);
        param.add(id_category);

        BaseNetworkControllerRequest.getApi(activity, null, url, param, "queue_utility/getListProvider", networkListener);
    }

    /**
     * Maps twelve form fields to snake_case JSON keys. provideCode is sent under "provider_code".
     * Date and hour are sent as the given strings, with no parsing or formatting here.
     */
    public static void postProvider(Activity activity,
                                    String token,
                                    String customerName, String phoneNumber,
                                    String provideCode, String utilityType,
                                    String utilitySubType, String address,
                                    String orderDate, String orderHour,
                                    String detail, String goodType,
                                    String transferType, String email,
                                    NetworkListener networkListener){
        String url = "https://api.residence-portal.example/v1/api/utility/postMes";
        // As with the other org.json bodies, a null field is left out rather than sent as null.
        JSONObject param = new JSONObject();
        try {
            param.put("customer_name", customerName);
            param.put("phone_number", phoneNumber);
            param.put("provider_code", provideCode);
            param.put("utility_type", utilityType);
            param.put("utility_subtype", utilitySubType);
            param.put("address", address);
            param.put("order_date", orderDate);
            param.put("order_hour", orderHour);
            param.put("detail", detail);
            param.put("good_type", goodType);
            param.put("transfer_type", transferType);
            param.put("email", email);
        } catch (Exception e){
        }

        BaseNetworkControllerRequest.postApi(activity, token, url, param, "queue_utility/postMes",  networkListener);
    }
}
