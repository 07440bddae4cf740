/*
 * Record for one level-2/level-3 pair: ids and names for both levels, a manager image and mobile
 * string, a list of ObjApartments, a havePaymentPortal int and three vnp-prefixed strings. There
 * are no setters or constructor, so the fields keep Java defaults unless package code or
 * reflection fills them.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

public class ObjListManager extends ObjBase {
    int idLevel2;
    int idLevel3;
    String level2Name;
    String level3Name;
    String imageManager;
    ArrayList<ObjApartments> apartments;
    int havePaymentPortal;
    String vnpHashSecret;
    String vnpMerchant;
    String vnpTmnCode;
    String mobileManager;

    public int getIdLevel2() {
        return idLevel2;
    }

    public int getIdLevel3() {
        return idLevel3;
    }

    public String getLevel2Name() {
        return level2Name;
    }

    public String getLevel3Name() {
        return level3Name;
    }

    public String getImageManager() {
        return imageManager;
    }

    /**
     * Returns the stored list itself, so changes made by callers alter this object's apartments.
     */
    public ArrayList<ObjApartments> getApartments() {
        return apartments;
    }

    /**
     * This is an int, not a boolean, so callers compare the number themselves.
     */
    public int getHavePaymentPortal() {
        return havePaymentPortal;
    }

    public String getVnpHashSecret() {
        return vnpHashSecret;
    }

    public String getVnpMerchant() {
        return vnpMerchant;
    }

    public String getVnpTmnCode() {
        return vnpTmnCode;
    }

    public String getMobileManager() {
        return mobileManager;
    }
}
