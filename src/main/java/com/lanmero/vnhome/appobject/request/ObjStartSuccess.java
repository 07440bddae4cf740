/*
 * Holds a success response whose "payload" is a list of star and quantity pairs, each parsed by
 * Gson into Payload; a missing key leaves an int at 0 and the list null.
 */
package com.lanmero.vnhome.appobject.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjStartSuccess extends ObjBaseRequestSuccess{
    @SerializedName("payload")
    public List<Payload> payload;

    public List<Payload> getPayload() {
        return payload;
    }

    public static class Payload {
        @SerializedName("star")
        public int star;
        @SerializedName("quantity")
        public int quantity;

        public int getStar() {
            return star;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
