/*
 * Holds a single int total amount, which is exposed read-only through its getter.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjChart extends ObjBase {
    int totalAmount;

    public int getTotalAmount(){
        return totalAmount;
    }
}
