/*
 * Holds a search-service success response: Gson maps "total" to an int and "payload" to a list of
 * ObjSearchService, and absent keys leave 0 and null.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjSearchService;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjServiceSuccess extends ObjBaseRequestSuccess{

    @SerializedName("total")
    public int total;

    @SerializedName("payload")
    public List<ObjSearchService> payload;
    public List<ObjSearchService> getPayload() {
        return payload;
    }

    public int getTotal() {
        return total;
    }
}
