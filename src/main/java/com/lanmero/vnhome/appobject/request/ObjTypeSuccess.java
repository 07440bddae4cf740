/*
 * Holds a success response whose "payload" list Gson parses into ObjPopupItem elements; an absent
 * key leaves the list null.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjTypeSuccess extends ObjBaseRequestSuccess{

    @SerializedName("payload")
    public List<ObjPopupItem> payload;

    public List<ObjPopupItem> getPayload() {
        return payload;
    }
}
