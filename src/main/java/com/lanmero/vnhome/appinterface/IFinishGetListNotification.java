/*
 * Completion callback that receives the parsed notification list response object when the request
 * succeeds.
 */
package com.lanmero.vnhome.appinterface;

import com.lanmero.vnhome.appobject.request.ObjListNotificationRequestSuccess;

public interface IFinishGetListNotification {
    void onFinish(ObjListNotificationRequestSuccess obj_list_notification_request_success);
}
