/*
 * Response wrapper whose payload is a list of ObjIdName entries. It is read together with the
 * statusCode and message inherited from ObjBaseRequestSuccess.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjIdName;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObListFeedbackCategoryRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObListFeedbackCategoryRequestSuccess extends ObjBaseRequestSuccess {
    /**
     * There is no annotation, so the JSON key must be payload; the field is null when the key is
     * missing.
     */
    ArrayList<ObjIdName> payload;

    public ArrayList<ObjIdName> getPayload() {
        return payload;
    }
}
