/*
 * Models a list-shaped success response for sale and rent listings. Gson fills total and payload
 * from the JSON keys named in @SerializedName, and turns each payload element into a Payload
 * holding one listing's fields. The getters hand back the parsed fields as they are, with no
 * conversion. A key missing from the JSON leaves its field at the Java default, 0 for ints and
 * null for strings and lists.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.base.ObjBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjSellandRentSuccess extends ObjBaseRequestSuccess{

    @SerializedName("total")
    public int total;

    @SerializedName("payload")
    public List<Payload> payload;

    public List<Payload> getPayload() {
        return payload;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One listing. price, acreage and isBargain arrive as strings rather than numbers or booleans,
     * so any arithmetic or test on them needs parsing by the caller.
     */
    public static class Payload extends ObjBase{
        @SerializedName("type")
        public String type;
        @SerializedName("image")
        public String image;
        @SerializedName("idApartment")
        public int idApartment;
        @SerializedName("isBargain")
        public String isBargain;
        @SerializedName("id")
        public int id;
        @SerializedName("shortAddress")
        public String shortAddress;
        @SerializedName("acreage")
        public String acreage;
        /**
         * The key is spelled "phonenumber" in lower case; it must match the server's JSON exactly,
         * or the field stays null.
         */
        @SerializedName("phonenumber")
        public String phonenumber;
        @SerializedName("price")
        public String price;
        @SerializedName("description")
        public String description;
        @SerializedName("priceText")
        public String priceText;
        @SerializedName("createdBy")
        public String createdBy;

        public int getId() {
            return id;
        }

        public String getShortAddress() {
            return shortAddress;
        }

        public String getAcreage() {
            return acreage;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public String getPriceText() {
            return priceText;
        }

        public String getImage() {
            return image;
        }

        public int getIdApartment() {
            return idApartment;
        }

        public String getType() {
            return type;
        }

        public String getIsBargain() {
            return isBargain;
        }

        public String getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }

        public String getCreatedBy() {
            return createdBy;
        }
    }
}
