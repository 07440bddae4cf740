/*
 * Holds three values that are read through getters only. There are no setters, so nothing outside
 * this package changes them after the object is made.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

/**
 * Id, code and name of a list entry (area, feedback or survey category). The code picks the
 * category icon; the id is kept as a string, so a numeric and a text id both read in.
 */
public class ObjIdName extends ObjBase {
    String id;
    int code;
    String name;

    public String getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
