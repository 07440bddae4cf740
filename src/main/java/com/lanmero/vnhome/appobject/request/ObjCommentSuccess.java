/*
 * Response carrying a single ObjCommentList under the JSON key comment, instead of the payload key
 * its sibling responses use.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjCommentList;
import com.google.gson.annotations.SerializedName;

/**
 * **************************************************************************************************************
 * Filename:       ObjCommentSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjCommentSuccess extends ObjBaseRequestSuccess {

    /**
     * Null when the response has no comment key.
     */
    @SerializedName("comment")
    public ObjCommentList comment;

    public ObjCommentList getComment() {
        return comment;
    }
}
