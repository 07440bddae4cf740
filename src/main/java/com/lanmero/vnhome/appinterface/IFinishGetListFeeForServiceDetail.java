/*
 * Completion callback that gives the implementer the list of popup items that was loaded.
 */
package com.lanmero.vnhome.appinterface;

import com.lanmero.vnhome.appobject.ObjPopupItem;

import java.util.ArrayList;

public interface IFinishGetListFeeForServiceDetail {
    void onFinish(ArrayList<ObjPopupItem> arr_popup_item);
}
