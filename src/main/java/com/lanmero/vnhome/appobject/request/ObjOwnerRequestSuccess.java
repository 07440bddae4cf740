/*
 * Owner response whose payload is a single ObjResidentInformation object.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjResidentInformation;

/**
 * **************************************************************************************************************
 * Filename:       ObjOwnerRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjOwnerRequestSuccess extends ObjBaseRequestSuccess {

    /**
     * Null when the response has no payload key.
     */
    ObjResidentInformation payload;

    public ObjResidentInformation getPayload() {
        return payload;
    }
}
