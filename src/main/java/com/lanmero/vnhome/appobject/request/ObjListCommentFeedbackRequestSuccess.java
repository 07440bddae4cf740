/*
 * Response for one feedback item and its comments. payload bundles the ObjFeedback, a list of
 * ObjCommentList entries and a last-page flag, so paging code reads the flag while display code
 * reads the other two fields.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjCommentList;
import com.lanmero.vnhome.appobject.ObjFeedback;
import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjListCommentFeedbackRequestSuccess.java
 * <p>
 * Description:    Comment feedback
 * <p>
 * ****************************************************************************************************************
 */

public class ObjListCommentFeedbackRequestSuccess extends ObjBaseRequestSuccess {
    PayLoad payload;

    public PayLoad getPayload() {
        return payload;
    }

    /**
     * Inner rather than static, so under Java rules each PayLoad is tied to an enclosing response
     * and cannot be created with new on its own.
     */
    public class PayLoad extends ObjBase {
        ObjFeedback feedback;
        /**
         * The field name is snake_case with no annotation, so the JSON key is comment_list,
         * although the getter is named getCommentList.
         */
        ArrayList<ObjCommentList> comment_list;
        /**
         * Kept as an int, not a boolean, and returned as is. An absent key gives 0, the same value
         * as an explicit 0.
         */
        int is_last_page;

        public int getIsLastPage() {
            return is_last_page;
        }

        public ObjFeedback getFeedback() {
            return feedback;
        }

        public ArrayList<ObjCommentList> getCommentList() {
            return comment_list;
        }
    }
}
