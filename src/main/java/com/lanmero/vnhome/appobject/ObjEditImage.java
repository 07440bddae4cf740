/*
 * Holds a link, a path and an index, all strings set once in the constructor; the index is kept as
 * a String, not an int.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjEditImage extends ObjBase {

    String link;
    String path;
    String index;

    public ObjEditImage(String link, String path, String index) {
        this.link = link;
        this.path = path;
        this.index = index;
    }

    public String getLink() {
        return link;
    }

    public String getPath() {
        return path;
    }

    public String getIndex() {
        return index;
    }
}
