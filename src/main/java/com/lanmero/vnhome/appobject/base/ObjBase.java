/*
 * Base of the API model types; it gives every subclass a toString that prints all of its fields as
 * JSON.
 */
package com.lanmero.vnhome.appobject.base;

import com.google.gson.Gson;

/**
 * **************************************************************************************************************
 * Filename:       ObjBase.java
 * <p>
 * Description:    Object full object
 * <p>
 * ****************************************************************************************************************
 */
public class ObjBase {
    @Override
    public String toString() {
        // Builds a new Gson on each call. Under Gson's default settings, null fields are left out
        // of the output.
        return (new Gson()).toJson(this);
    }
}
