/*
 * Service list response whose payload is a list of ObjService entries, next to the inherited
 * status code and message.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjService;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjListServiceRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */

public class ObjListServiceRequestSuccess extends ObjBaseRequestSuccess {
    /**
     * Null if the response has no payload key.
     */
    ArrayList<ObjService> payload;

    public ArrayList<ObjService> getPayload() {
        return payload;
    }
}
