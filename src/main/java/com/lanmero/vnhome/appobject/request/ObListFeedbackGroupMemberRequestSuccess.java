/*
 * Response wrapper whose payload is a list of ObjPopupItem entries, next to the inherited status
 * code and message.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjPopupItem;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObListFeedbackGroupMemberRequestSuccess.java
 * <p>
 * Description:    Feedback
 * <p>
 * ****************************************************************************************************************
 */

public class ObListFeedbackGroupMemberRequestSuccess extends ObjBaseRequestSuccess {
    /**
     * The getter hands out this same ArrayList, so a caller that edits the list changes the
     * response object.
     */
    ArrayList<ObjPopupItem> payload;

    public ArrayList<ObjPopupItem> getPayload() {
        return payload;
    }
}
