/*
 * Models a club detail success response whose "payload" is a single object; Gson copies each
 * annotated JSON key into the matching Payload field, and the getters return them as parsed.
 */
package com.lanmero.vnhome.appobject.request.club;

import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.google.gson.annotations.SerializedName;

public class ObjClubDetailSuccess extends ObjBaseRequestSuccess {

    @SerializedName("payload")
    public Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        @SerializedName("name")
        public String name;
        @SerializedName("avartar")
        public String avartar;
        /**
         * typeID is read as an int and typeName as a string, side by side; nothing here links or
         * checks one against the other.
         */
        @SerializedName("typeID")
        public int typeID;
        @SerializedName("typeName")
        public String typeName;
        @SerializedName("location")
        public String location;
        /**
         * fee is kept as a string, so its format is whatever the server sends, and callers must
         * parse it before any arithmetic.
         */
        @SerializedName("fee")
        public String fee;
        @SerializedName("description")
        public String description;
        @SerializedName("adminName")
        public String adminName;
        @SerializedName("adminPhoneNumber")
        public String adminPhoneNumber;

        public String getName() {
            return name;
        }

        public String getAvartar() {
            return avartar;
        }

        public int getTypeID() {
            return typeID;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getLocation() {
            return location;
        }

        public String getFee() {
            return fee;
        }

        public String getDescription() {
            return description;
        }

        public String getAdminName() {
            return adminName;
        }

        public String getAdminPhoneNumber() {
            return adminPhoneNumber;
        }
    }
}
