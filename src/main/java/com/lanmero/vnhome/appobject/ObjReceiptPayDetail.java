/*
 * One receipt line: a fee name and its amount as a double, both read-only.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjReceiptPayDetail extends ObjBase {
    String feeName;
    double amount;

    public String getFeeName() {
        return feeName;
    }

    public double getAmount() {
        return amount;
    }
}
