/*
 * Menu entry with an int id, an int mIcHomeMenu, a String mNameHomeMenu and a boolean block-line
 * flag, all fixed by the constructor and read back through getters.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjHomeMenu extends ObjBase {

    int id;

    int mIcHomeMenu;
    String mNameHomeMenu;
    boolean mBlockLine;

    public ObjHomeMenu(int id, int mIcHomeMenu, String mNameHomeMenu, boolean mBlockLine) {
        this.id = id;
        this.mIcHomeMenu = mIcHomeMenu;
        this.mNameHomeMenu = mNameHomeMenu;
        this.mBlockLine = mBlockLine;
    }

    public int getId() {
        return id;
    }

    public int getmIcHomeMenu() {
        return mIcHomeMenu;
    }

    public String getmNameHomeMenu() {
        return mNameHomeMenu;
    }

    /**
     * The boolean getter uses the is-prefix and drops the m, unlike the other accessors.
     */
    public boolean isBlockLine() {
        return mBlockLine;
    }
}
