/*
 * Feedback list response: payload holds the ObjFeedback entries, and total is a separate count
 * read from the JSON.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjFeedback;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjFeedbackRequestSuccess.java
 * <p>
 * Description:    Content feedback
 * <p>
 * ****************************************************************************************************************
 */

public class ObjFeedbackRequestSuccess extends ObjBaseRequestSuccess {
    ArrayList<ObjFeedback> payload;
    /**
     * Read as sent and not computed from payload, so it can differ from payload.size(); an absent
     * key gives 0.
     */
    int total;

    public ArrayList<ObjFeedback> getPayload() {
        return payload;
    }

    public int getTotal() {
        return total;
    }
}
