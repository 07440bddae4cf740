/*
 * Holds an id, a full name, an image string and an app phone number, readable only through
 * getters.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjInformation extends ObjBase {
    int id;
    String fullname;
    String image;
    String phonenumberApp;

    public String getFullname() {
        return fullname;
    }

    public String getImage() {
        return image;
    }

    public String getPhonenumberApp() {
        return phonenumberApp;
    }

    /**
     * Exposes the id field as getResidentId; this class has no getId.
     */
    public int getResidentId() {
        return id;
    }
}
