/*
 * Wraps the receipt endpoints. Each static method turns its arguments into request values and
 * hands them to BaseNetworkControllerRequest, together with a fixed URL and a per-request label;
 * results come back through the NetworkListener. The GET calls build an ordered string list from
 * int ids. The two payment calls forward a JSONObject body that the caller has already built,
 * without changing it. No state is kept between calls, so they can be made in any order.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkControllerNewReceipt {

    /**
     * Sends the resident id as the only list value. String concatenation turns an int such as 42
     * into "42".
     */
    public static void getListReceiptPayForManager(Activity activity, String api_token, int id_resident, NetworkListener networkListener) {
        List<String> aParams = new ArrayList<>();
        aParams.add(id_resident + "");
        BaseNetworkControllerRequest.getApi(activity, api_token, "https://api.home-service.example/v1/api/receipt/list-receipt-pay-for-manager"
                , aParams, "receipt/list-receipt-pay-for-manager"
                , networkListener);
    }
    public static void getListReceiptPayForProvider(Activity activity, String api_token,int id_level2, NetworkListener networkListener) {
        List<String> aParams = new ArrayList<>();
        aParams.add(id_level2 + "");
        BaseNetworkControllerRequest.getApi(activity, api_token, "https://api.home-service.example/v1/api/receipt/list-receipt-pay-for-provider"
                , aParams, "receipt/list-receipt-pay-for-provider"
                , networkListener);
    }
    /**
     * Unlike its neighbours, this call takes no token and passes null in the token slot, so the
     * bank list is requested with the level-2 id alone.
     */
    public static void getBanks(Activity activity,int id_level2, NetworkListener networkListener) {
        List<String> aParams = new ArrayList<>();
        aParams.add(id_level2 + "");
        BaseNetworkControllerRequest.getApi(activity, null,
                "https://api.home-service.example/v1/api/receipt/list-bank", aParams,
                "receipt/list-bank", networkListener);
    }

    /**
     * The caller fills params. This method adds nothing to the body and only chooses the BQL
     * payment endpoint and its label.
     */
    public static void paymentForBQL(Activity activity,String api_token, JSONObject params, NetworkListener networkListener) {
        BaseNetworkControllerRequest.postApi(activity, api_token,
                "https://api.home-service.example/v1/api/receipt/payment-bql", params, "receipt/payment-bql",
                networkListener);
    }
    /**
     * Same shape as paymentForBQL; only the URL and label differ, so the caller decides the body
     * fields for the provider payment.
     */
    public static void paymentForNCC(Activity activity,String api_token, JSONObject params, NetworkListener networkListener) {
        BaseNetworkControllerRequest.postApi(activity, api_token,
                "https://api.home-service.example/v1/api/receipt/payment-provider", params, "receipt/payment-provider",
                networkListener);
    }

    /**
     * The unpaid, paid and year-list calls below each send just the resident id as a single string
     * value.
     */
    public static void getListUnpaidReceipt(Activity activity, String api_token, int id_resident, NetworkListener networkListener) {
        List<String> aParams = new ArrayList<>();
        aParams.add(id_resident + "");
        BaseNetworkControllerRequest.getApi(activity, api_token, "https://api.home-service.example/v1/api/receipt/list-unpaid-receipt"
                , aParams, "receipt/list-unpaid-receipt"
                , networkListener);
    }
    public static void getListPaidReceipt(Activity activity, String api_token, int id_resident, NetworkListener networkListener) {
        List<String> aParams = new ArrayList<>();
        aParams.add(id_resident + "");
        BaseNetworkControllerRequest.getApi(activity, api_token, "https://api.home-service.example/v1/api/receipt/list-paid-receipt"
                , aParams, "receipt/list-paid-receipt"
                , networkListener);
    }
    public static void getListYear(Activity activity, String api_token, int id_resident, NetworkListener networkListener) {
        List<String> aParams = new ArrayList<>();
        aParams.add(id_resident + "");
        BaseNetworkControllerRequest.getApi(activity, api_token, "https://api.home-service.example/v1/api/receipt/list-year"
                , aParams, "receipt/list-paid-receipt"
                , networkListener);
    }
    /**
     * Two values go out in add order, resident id first and then year. The list carries no names,
     * so swapping these adds would send the year where the resident id belongs.
     */
    public static void getListInformationForChart(Activity activity, String api_token, int id_resident, int year, NetworkListener networkListener) {
        List<String> aParams = new ArrayList<>();
        aParams.add(id_resident + "");
        aParams.add(year + "");
        BaseNetworkControllerRequest.getApi(activity, api_token, "https://api.home-service.example/v1/api/receipt/list-information-for-chart"
                , aParams, "receipt/list-information-for-chartt"
                , networkListener);
    }

}
