/*
 * Payment history response: payload lists ObjPaymentHistory entries, and total is a separate count
 * sent beside them.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjPaymentHistory;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjHistoryRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjHistoryRequestSuccess extends ObjBaseRequestSuccess {
    ArrayList<ObjPaymentHistory> payload;
    /**
     * Not derived from the list. A missing key leaves 0 even when payload has entries.
     */
    int total;

    public ArrayList<ObjPaymentHistory> getPayload() {
        return payload;
    }

    public int getTotal() {
        return total;
    }

}
