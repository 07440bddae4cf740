/*
 * Fetches a resident's transaction history with one GET. It converts three int values to strings
 * and passes them to BaseNetworkControllerRequest with a fixed URL and label.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

public class NetworkControllerNewTransaction {

    /**
     * Values go out as id_resident, _type, _doc in that order. Nothing names them, so their
     * position is the only thing that tells them apart.
     */
    public static void getListHistoryTransaction(Activity activity, String api_token, int id_resident, int _type, int _doc, NetworkListener networkListener) {
        List<String> aParams = new ArrayList<>();
        aParams.add(id_resident + "");
        aParams.add(_type + "");
        aParams.add(_doc + "");
        BaseNetworkControllerRequest.getApi(activity, api_token, "https://api.home-service.example/v1/api/transaction/get-list-history-transaction"
                , aParams, "transaction/get-list-history-transaction"
                , networkListener);
    }

}
