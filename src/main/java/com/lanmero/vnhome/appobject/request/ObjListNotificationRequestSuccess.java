/*
 * Notification list response. The list sits one level down, inside payload.notification, while
 * total sits beside payload at the top level.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjNotificationPagePublic;
import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjListNotificationRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjListNotificationRequestSuccess extends ObjBaseRequestSuccess {

    PayLoad payload;
    /**
     * Sits outside PayLoad, so it is read from the top-level JSON object, not from inside payload.
     */
    int total;

    public PayLoad getPayload() {
        return payload;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing response under Java rules.
     */
    public class PayLoad extends ObjBase {
        /**
         * Reached through getPayload().getNotification(); it is null if payload or this key is
         * missing.
         */
        ArrayList<ObjNotificationPagePublic> notification;

        public ArrayList<ObjNotificationPagePublic> getNotification() {
            return notification;
        }
    }
}
