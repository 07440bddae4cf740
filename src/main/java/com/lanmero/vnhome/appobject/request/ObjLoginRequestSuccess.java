/*
 * Login response. payload holds the user's ObjInformation, an ObjListManager list, a token and
 * three flags. Callers read them through getPayload, after the inherited status code and message.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjInformation;
import com.lanmero.vnhome.appobject.ObjListManager;
import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjLoginRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjLoginRequestSuccess extends ObjBaseRequestSuccess {
    PayLoad payload;

    public PayLoad getPayload() {
        return payload;
    }

    /**
     * Inner, non-static class, so each PayLoad is tied to an enclosing response object under Java
     * rules.
     */
    public class PayLoad extends ObjBase {
        ObjInformation information;
        /**
         * isFirstLogin and isSocial are ints, while isResident is a boolean, so the first two are
         * compared as numbers and an absent key gives 0.
         */
        int isFirstLogin;
        int isSocial;
        ArrayList<ObjListManager> listManager;
        /**
         * Primitive boolean, so a missing key reads as false.
         */
        boolean isResident;
        /**
         * Returned as received; it is null when the response has no token key.
         */
        String token;

        public ObjInformation getInformation() {
            return information;
        }

        public int getIsFirstLogin() {
            return isFirstLogin;
        }

        public ArrayList<ObjListManager> getListManager() {
            return listManager;
        }

        public boolean getIsResident() {
            return isResident;
        }

        public String getToken() {
            return token;
        }

        public int getIsSocial() {
            return isSocial;
        }
    }
}
