/*
 * Club list response: each Payload has an id, a name, an avatar string and a numeric type, next to
 * the inherited status code and message.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.base.ObjBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * **************************************************************************************************************
 * Filename:       ObjClubSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjClubSuccess extends ObjBaseRequestSuccess {

    @SerializedName("payload")
    public List<Payload> payload;

    public List<Payload> getPayload() {
        return payload;
    }

    public static class Payload extends ObjBase {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        /**
         * Bound to the key avartar with this spelling, so the JSON must use the same spelling.
         */
        @SerializedName("avartar")
        public String avartar;
        /**
         * A raw int code passed through as sent; no mapping to names happens in this class.
         */
        @SerializedName("type")
        public int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvartar() {
            return avartar;
        }

        public int getType() {
            return type;
        }
    }
}
