/*
 * Pairs a position with two int values, mIc and mName, set once in the constructor and exposed
 * read-only.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjHomeFunction extends ObjBase{

    private int mIc;
    private int mName;

    private int position;

    /**
     * The parameters put position first, unlike the field order, and all three are ints, so
     * swapped arguments still compile.
     */
    public ObjHomeFunction(int position, int mIc, int mName) {
        this.position = position;
        this.mIc = mIc;
        this.mName = mName;
    }

    public int getPosition() {
        return position;
    }

    public int getmIc() {
        return mIc;
    }

    public int getmName() {
        return mName;
    }
}
