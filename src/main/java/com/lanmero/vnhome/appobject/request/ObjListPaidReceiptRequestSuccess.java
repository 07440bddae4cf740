/*
 * Paid receipt response whose payload splits receipts into two lists: managerReceipts and
 * providerReceipts, both of type ObjReceiptPay.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjReceiptPay;
import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjListPaidReceiptRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */

public class ObjListPaidReceiptRequestSuccess extends ObjBaseRequestSuccess {
    PayLoad payload;

    public PayLoad getPayload() {
        return payload;
    }

    public class PayLoad extends ObjBase {
        /**
         * The two lists are filled separately from their own keys; either one can be null while
         * the other is present.
         */
        ArrayList<ObjReceiptPay> managerReceipts;
        ArrayList<ObjReceiptPay> providerReceipts;

        public ArrayList<ObjReceiptPay> getManagerReceipts() {
            return managerReceipts;
        }

        public ArrayList<ObjReceiptPay> getProviderReceipts() {
            return providerReceipts;
        }
    }
}
