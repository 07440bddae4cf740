/*
 * Completion callback that receives the successful feedback-category response as one
 * ObListFeedbackCategoryRequestSuccess object.
 */
package com.lanmero.vnhome.appinterface;

import com.lanmero.vnhome.appobject.request.ObListFeedbackCategoryRequestSuccess;

public interface IFinishGetListFeedbackCategory {
    void onFinish(ObListFeedbackCategoryRequestSuccess obj_list_feedback_category_request_success);
}
