/*
 * Read-only news entry with getters only. Until the fields are filled, id is 0 and the strings are
 * null.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

/**
 * News list entry; image is a media path with a leading "/" and may be null.
 */
public class ObjNew extends ObjBase {
    int id;
    String title;
    String image;
    String createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCreateTime() {
        return createTime;
    }
}
