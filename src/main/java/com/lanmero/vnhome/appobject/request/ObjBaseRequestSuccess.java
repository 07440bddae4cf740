/*
 * Common envelope for API responses: a status code and a message, which each subclass pairs with
 * its own payload field.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.base.ObjBase;

/**
 * **************************************************************************************************************
 * Filename:       ObjBaseRequestSuccess.java
 * <p>
 * Description:    Success request
 * <p>
 * ****************************************************************************************************************
 */
public class ObjBaseRequestSuccess extends ObjBase {
    /**
     * Private and without setters, so only reflective parsing fills these fields. An absent
     * statusCode reads as 0, and an absent message as null.
     */
    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
