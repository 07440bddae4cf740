/*
 * Notification detail response whose payload is a single ObjNotificationPagePublic, not a list.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjNotificationPagePublic;

/**
 * **************************************************************************************************************
 * Filename:       ObjNotificationDetailRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjNotificationDetailRequestSuccess extends ObjBaseRequestSuccess {
    /**
     * No annotation, so the key is payload; it is null if the key is missing.
     */
    ObjNotificationPagePublic payload;

    public ObjNotificationPagePublic getPayload() {
        return payload;
    }
}
