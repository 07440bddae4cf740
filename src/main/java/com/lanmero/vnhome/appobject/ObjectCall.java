/*
 * Mutable pair of strings with plain getters and setters. Both are null until they are set.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

/**
 * Internal call entry: a resident's name and room.
 */
public class ObjectCall extends ObjBase {
    String name;
    String room;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }
}
