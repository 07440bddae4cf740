/*
 * Receipt record with an id, fee name, period, amount and total amount as doubles, note, customer
 * code, strings f1 to f3, pay method code and name, month, and a list of ObjReceiptPayDetail
 * lines. It is read-only, with no constructor or setters, so the fields are filled only from this
 * package or by reflection.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

public class ObjReceiptPay extends ObjBase {
    int id;
    String feeName;
    String period;
    double amount;
    double totalAmount;
    String note;
    String customerCode;
    String f1;
    String f2;
    String f3;
    String payMethod;
    String month;
    String payMethodName;
    ArrayList<ObjReceiptPayDetail> detail;

    public int getId() {
        return id;
    }

    public String getFeeName() {
        return feeName;
    }

    public String getPeriod() {
        return period;
    }

    public double getAmount() {
        return amount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getNote() {
        return note;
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

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    /**
     * Returns the stored list itself, so edits by callers change this receipt's detail lines.
     */
    public ArrayList<ObjReceiptPayDetail> getDetail() {
        return detail;
    }

    public String getMonth() {
        return month;
    }
}
