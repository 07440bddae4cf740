/*
 * Response whose payload is a single ObjNotificationPagePublic object, not a list, next to the
 * inherited status code and message.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjNotificationPagePublic;

/**
 * **************************************************************************************************************
 * Filename:       ObjCountNotificationRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjCountNotificationRequestSuccess extends ObjBaseRequestSuccess {
    /**
     * Package-private and without an annotation, so under Gson's default naming it is filled from
     * the key payload.
     */
    ObjNotificationPagePublic payload;

    public ObjNotificationPagePublic getPayload() {
        return payload;
    }
}
