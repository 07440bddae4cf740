/*
 * One model serves the list, count and detail calls, so any field a given call does not fill stays
 * at its default of 0 or null. Only dateSend and status have setters; every other field is
 * read-only.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

/**
 * Notification as the list, count and detail calls return it. status 1 = read; a bill carries
 * its receipt id, amount, payment type (2 = paid to the management board) and payment codes.
 */
public class ObjNotificationPagePublic extends ObjBase {
    int id;
    int count;
    String title;
    String brief;
    String content;
    String dayOfWeek;
    String dateSend;
    String timeSend;
    /**
     * 0 until a status is read in. setStatus lets a screen mark the notification as read locally
     * by setting 1.
     */
    int status;
    int allowFeedback;
    /**
     * Held as text rather than as a numeric flag, so compare it as a string.
     */
    String isPay;
    int paymentType;
    int amount;
    int idReceipt;
    String customerCode;
    String f1;
    String f2;
    String f3;

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getContent() {
        return content;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getDateSend() {
        return dateSend;
    }

    /**
     * Lets the caller replace the sent date after the object has been read, for example with a
     * reformatted one.
     */
    public void setDateSend(String dateSend) {
        this.dateSend = dateSend;
    }

    public String getTimeSend() {
        return timeSend;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAllowFeedback() {
        return allowFeedback;
    }

    public String getIsPay() {
        return isPay;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public int getAmount() {
        return amount;
    }

    public int getIdReceipt() {
        return idReceipt;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getF1() {
        return f1;
    }

    public String getF2() {
        return f2;
    }

    public String getF3() {
        return f3;
    }
}
