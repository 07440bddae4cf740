/*
 * Generic response whose payload carries two strings, url and content, read through
 * getPayload().getUrl() and getContent().
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.base.ObjBase;

/**
 * **************************************************************************************************************
 * Filename:       ObjRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjRequestSuccess extends ObjBaseRequestSuccess {

    PayLoad payload;

    public PayLoad getPayload() {
        return payload;
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing response under Java rules.
     */
    public class PayLoad extends ObjBase {
        /**
         * Both strings are null when their keys are absent.
         */
        String url;
        String content;

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
