/*
 * News list response: payload holds ObjNew entries and total holds a separate count, both private
 * and set only by parsing.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjNew;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjListNewRequestSuccess.java
 * <p>
 * Description:    object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjListNewRequestSuccess extends ObjBaseRequestSuccess {

    private ArrayList<ObjNew> payload;
    /**
     * Read from the JSON, not computed from payload, so it can differ from the list size.
     */
    private int total;

    public ArrayList<ObjNew> getPayload() {
        return payload;
    }

    public int getTotal() {
        return total;
    }
}
