/*
 * Camera list response. Each payload entry is one camera with a name and a list of Url wrappers,
 * so a stream address is reached through payload, then url, then getUrl.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.base.ObjBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * **************************************************************************************************************
 * Filename:       ObjCameraSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjCameraSuccess extends ObjBaseRequestSuccess {
    @SerializedName("payload")
    public List<Payload> payload;

    public List<Payload> getPayload() {
        return payload;
    }

    /**
     * Here url is the list of wrappers, while Url.url below is a single address string; both use
     * the JSON key url, at different depths.
     */
    public static class Payload extends ObjBase {
        @SerializedName("camName")
        public String camName;
        @SerializedName("url")
        public List<Url> url;

        public String getCamName() {
            return camName;
        }

        public List<Url> getUrl() {
            return url;
        }
    }

    /**
     * Static nested class, so it is built without an enclosing response object.
     */
    public static class Url extends ObjBase {

        @SerializedName("url")
        public String url;

        public String getUrl() {
            return url;
        }
    }

}
