/*
 * Completion callback that delivers the services for an apartment and service type as popup items.
 */
package com.lanmero.vnhome.appinterface;

import com.lanmero.vnhome.appobject.ObjPopupItem;

import java.util.ArrayList;

public interface IFinishGetListServiceByApartmentAndServiceType {
    void onFinish(ArrayList<ObjPopupItem> arr_popup_item);
}
