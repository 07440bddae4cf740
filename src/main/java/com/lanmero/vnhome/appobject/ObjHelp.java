/*
 * Holds six strings, address, date, time, note, type and form, all passed to the one constructor
 * and read back by getters. Date and time are plain strings, so no format is checked here, and a
 * null argument is stored and returned unchanged.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjHelp extends ObjBase {
    String address;
    String date;
    String time;
    String note;
    String type;
    String form;

    public ObjHelp(String address, String date, String time, String note, String type, String form) {
        this.address = address;
        this.date = date;
        this.time = time;
        this.note = note;
        this.type = type;
        this.form = form;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getNote() {
        return note;
    }

    public String getType() {
        return type;
    }

    public String getForm() {
        return form;
    }
}
