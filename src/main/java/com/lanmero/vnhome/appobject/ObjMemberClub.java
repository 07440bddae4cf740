/*
 * Gson model for a success response whose payload lists club members, each with a resident id,
 * full name, phone number and approve string. The @SerializedName values set each JSON key, so a
 * Java field can be renamed without affecting parsing.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjMemberClub extends ObjBaseRequestSuccess {

    @SerializedName("payload")
    public List<Payload> payload;

    public static class Payload{
        @SerializedName("idResident")
        public int idResident;

        @SerializedName("fullName")
        public String fullName;

        @SerializedName("phoneNumber")
        public String phoneNumber;

        @SerializedName("approve")
        public String approve;

        public int getIdResident() {
            return idResident;
        }

        public String getFullName() {
            return fullName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getApprove() {
            return approve;
        }

        /**
         * This is the only setter in the model; it changes one member's approve string in place,
         * and the change shows through getPayload because that returns the same list.
         */
        public void setApprove(String approve) {
            this.approve = approve;
        }
    }

    public List<Payload> getPayload() {
        return payload;
    }

}
