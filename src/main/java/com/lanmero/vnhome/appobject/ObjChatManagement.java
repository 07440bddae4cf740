/*
 * Gson model for a page of chat messages: a success response that carries a payload list and a
 * total count. Each Payload holds date and time strings, a sender int, the text content, a
 * first-message-in-day int and a partner avatar string. The @SerializedName values set the JSON
 * keys, so renaming a Java field keeps parsing working, but changing a key string breaks it.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjChatManagement extends ObjBaseRequestSuccess {
    @SerializedName("payload")
    public List<Payload> payload;

    @SerializedName("total")
    public int total;

    public List<Payload> getPayload() {
        return payload;
    }

    public int getTotal() {
        return total;
    }

    public static class Payload{
        @SerializedName("messageDate")
        public String messageDate;

        @SerializedName("messageTime")
        public String messageTime;


        @SerializedName("sender")
        public int sender;

        @SerializedName("content")
        public String content;

        /**
         * This field is package-private, unlike the fields above, but Gson fills it through
         * reflection all the same.
         */
        @SerializedName("firstMessageInDay")
        int firstMessageInDay;

        @SerializedName("partnerAvatar")
        String partnerAvatar;

        public String getMessageDate() {
            return messageDate;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public int getSender() {
            return sender;
        }

        public String getContent() {
            return content;
        }

        public int getFirstMessageInDay() {
            return firstMessageInDay;
        }

        public String getPartnerAvatar() {
            return partnerAvatar;
        }
    }
}
