/*
 * Models a provider list success response: Gson turns each element of the "payload" array into a
 * Payload carrying a provider's code, name, image, contact fields and description.
 */
package com.lanmero.vnhome.appobject.request.common_extention;

import com.lanmero.vnhome.appobject.base.ObjBase;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjProviderSuccess extends ObjBaseRequestSuccess{

    @SerializedName("payload")
    public List<Payload> payload;

    public List<Payload> getPayload() {
        return payload;
    }

    /**
     * Extends ObjBase like the sale-and-rent Payload. All provider fields are strings, and nothing
     * here checks the email or phone format.
     */
    public static class Payload extends ObjBase{
        @SerializedName("providerCode")
        public String providerCode;
        @SerializedName("providerName")
        public String providerName;
        @SerializedName("image")
        public String image;
        @SerializedName("email")
        public String email;
        /**
         * The key is "phoneNumber" in camel case, unlike "phonenumber" in the sale-and-rent model;
         * each annotation must match its endpoint's JSON exactly.
         */
        @SerializedName("phoneNumber")
        public String phoneNumber;
        @SerializedName("description")
        public String description;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getImage() {
            return image;
        }

        public String getEmail() {
            return email;
        }

        public String getDescription() {
            return description;
        }


    }
}
