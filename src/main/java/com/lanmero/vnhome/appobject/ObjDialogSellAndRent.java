package com.lanmero.vnhome.appobject;

/**
 * Sell/rent filter entry; same keys as ObjIdName, but the id is the media path of its icon.
 */
public class ObjDialogSellAndRent extends ObjIdName {
}
