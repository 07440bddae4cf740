/*
 * Response whose payload is a list of entries, each holding one image string.
 */
package com.lanmero.vnhome.appobject.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * **************************************************************************************************************
 * Filename:       ObjAvartarSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjAvartarSuccess extends ObjBaseRequestSuccess {

    @SerializedName("payload")
    public List<Payload> payload;

    public List<Payload> getPayload() {
        return payload;
    }

    /**
     * Does not extend ObjBase, so its own toString is Object's default. It still prints as JSON
     * when the enclosing response is printed, because Gson serializes nested fields.
     */
    public static class Payload {
        @SerializedName("image")
        public String image;

        public String getImage() {
            return image;
        }
    }
}
