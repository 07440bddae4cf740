/*
 * Receipt response whose payload is a flat list of ObjReceiptPay entries, next to the inherited
 * status code and message.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjReceiptPay;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjListReceiptPayRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */

public class ObjListReceiptPayRequestSuccess extends ObjBaseRequestSuccess {
    /**
     * No annotation, so the key is payload; the getter shares this same list.
     */
    ArrayList<ObjReceiptPay> payload;

    public ArrayList<ObjReceiptPay> getPayload() {
        return payload;
    }
}
