/*
 * Response whose payload is a list of ObjPopupItem entries, next to the inherited status code and
 * message.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjPopupItem;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjPayloadObjPopupItemRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */

public class ObjPayloadObjPopupItemRequestSuccess extends ObjBaseRequestSuccess {

    /**
     * The getter shares this list rather than a copy.
     */
    ArrayList<ObjPopupItem> payload;

    public ArrayList<ObjPopupItem> getPayload() {
        return payload;
    }
}
