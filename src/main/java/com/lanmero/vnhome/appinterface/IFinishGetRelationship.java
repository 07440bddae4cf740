/*
 * Completion callback that delivers the relationship choices as a list of popup items.
 */
package com.lanmero.vnhome.appinterface;

import com.lanmero.vnhome.appobject.ObjPopupItem;

import java.util.ArrayList;

public interface IFinishGetRelationship {
    void onFinish(ArrayList<ObjPopupItem> arr_popup_item);
}
