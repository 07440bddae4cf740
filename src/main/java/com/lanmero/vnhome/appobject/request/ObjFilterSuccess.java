/*
 * Filter response whose payload is a list of ObjDialogSellAndRent entries, mapped explicitly from
 * the key payload.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjDialogSellAndRent;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjFilterSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjFilterSuccess extends ObjBaseRequestSuccess {
    /**
     * Public and also returned by getPayload; both give the same list, or null if the key is
     * missing.
     */
    @SerializedName("payload")
    public ArrayList<ObjDialogSellAndRent> payload;

    public ArrayList<ObjDialogSellAndRent> getPayload() {
        return payload;
    }
}
