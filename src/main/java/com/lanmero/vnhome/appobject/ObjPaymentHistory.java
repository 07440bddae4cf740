/*
 * Read-only entry. status is a String, so checks for the failed state compare against the text
 * "2", not the number 2. totalAmount is an int.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

/**
 * Payment history entry; status is text ("2" = failed) and statusName its label.
 */
public class ObjPaymentHistory extends ObjBase {
    String title;
    String date;
    String status;
    String statusName;
    int totalAmount;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getTotalAmount() {
        return totalAmount;
    }
}
