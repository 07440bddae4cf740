/*
 * Chat response listing conversations: one Payload per resident, with a name, an avatar string and
 * an unread message count. The inherited status code and message sit beside the list.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.base.ObjBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * **************************************************************************************************************
 * Filename:       ObjChatSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjChatSuccess extends ObjBaseRequestSuccess {

    @SerializedName("payload")
    public List<Payload> payload;

    public List<Payload> getPayload() {
        return payload;
    }

    /**
     * Extends ObjBase, so printing a single entry shows its fields as JSON.
     */
    public static class Payload extends ObjBase {

        /**
         * Mapped from idResident; because it is an int, a missing key gives 0.
         */
        @SerializedName("idResident")
        public int idResident;
        @SerializedName("residentName")
        public String residentName;
        /**
         * The JSON key is spelled avartar. Changing the annotation value would leave this field
         * null.
         */
        @SerializedName("avartar")
        public String avartar;
        /**
         * Defaults to 0 when the key is absent, which reads the same as having no unread messages.
         */
        @SerializedName("totalUnreadMessages")
        public int totalUnreadMessages;

        public int getIdResident() {
            return idResident;
        }

        public String getResidentName() {
            return residentName;
        }

        public String getAvartar() {
            return avartar;
        }

        public int getTotalUnreadMessages() {
            return totalUnreadMessages;
        }
    }
}
