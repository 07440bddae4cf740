/*
 * Response wrapper whose payload is a list of ObjIdName entries, mapped explicitly to the JSON key
 * payload.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjIdName;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjAreaSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjAreaSuccess extends ObjBaseRequestSuccess {
    /**
     * This field is public and is also returned by getPayload, so both paths reach the same list.
     */
    @SerializedName("payload")
    public ArrayList<ObjIdName> payload;

    public ArrayList<ObjIdName> getPayload() {
        return payload;
    }
}
