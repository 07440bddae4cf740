/*
 * Gives the share grid its own names for the parent's image id and name id. The constructor passes
 * all three values to ObjHomeFunction unchanged.
 */
package com.lanmero.vnhome.appobject;

/**
 * Share grid cell: a drawable id (-1 for an empty cell) and a string id, in the home grid's shape.
 */
public class ObjShareSocial extends ObjHomeFunction {

    public ObjShareSocial(int id, int idImage, int idName) {
        super(id, idImage, idName);
    }

    public int getIdImage() {
        return getmIc();
    }

    public int getIdName() {
        return getmName();
    }
}
