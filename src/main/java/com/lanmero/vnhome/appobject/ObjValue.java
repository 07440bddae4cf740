/*
 * Mutable wrapper around one string. setValue changes it in place, so every list that holds this
 * object sees the new text.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

/**
 * A single text value of an information row; toString gives it as JSON, so two lists of values
 * compare equal by their text.
 */
public class ObjValue extends ObjBase {
    String value;

    public ObjValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
