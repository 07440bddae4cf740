/*
 * Sale post list response whose entries are Parcelable, so they can be passed between Android
 * components. Gson fills each Payload from JSON through the annotated keys. A Parcel has no field
 * names, so writeToParcel and the Parcel constructor must handle the same nine fields in the same
 * order and with the same types. CREATOR connects the two when Android rebuilds an entry.
 */
package com.lanmero.vnhome.appobject.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * **************************************************************************************************************
 * Filename:       ObjSaleSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjSaleSuccess extends ObjBaseRequestSuccess {

    @SerializedName("payload")
    public List<Payload> payload;

    public List<Payload> getPayload() {
        return payload;
    }

    /**
     * Does not extend ObjBase, so its own toString is Object's default; it still prints as JSON
     * inside the enclosing response.
     */
    public static class Payload implements Parcelable {
        @SerializedName("id")
        public int id;
        @SerializedName("saleUser")
        public String saleUser;
        /**
         * The key is spelled avartar, so the annotation must keep that spelling.
         */
        @SerializedName("avartar")
        public String avartar;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("imageFile")
        public String imageFile;
        @SerializedName("videoFile")
        public String videoFile;
        @SerializedName("totalComments")
        public int totalComments;
        /**
         * A double; an absent key leaves 0.0.
         */
        @SerializedName("createdTotalMinutes")
        public double createdTotalMinutes;

        public int getId() {
            return id;
        }

        public String getSaleUser() {
            return saleUser;
        }

        public String getAvartar() {
            return avartar;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImageFile() {
            return imageFile;
        }

        public int getTotalComments() {
            return totalComments;
        }

        public double getCreatedTotalMinutes() {
            return createdTotalMinutes;
        }

        /**
         * Reads in exactly the order writeToParcel writes: an int, six strings, an int, then a
         * double. Swapping any two reads shifts every later value. For example, a Payload with id
         * 7 and totalComments 3 writes 7 first and 3 eighth, and reads them back from the same
         * positions.
         */
        protected Payload(Parcel in) {
            id = in.readInt();
            saleUser = in.readString();
            avartar = in.readString();
            title = in.readString();
            content = in.readString();
            imageFile = in.readString();
            videoFile = in.readString();
            totalComments = in.readInt();
            createdTotalMinutes = in.readDouble();
        }

        /**
         * Android looks up this static field, named CREATOR, to rebuild Payload objects from a
         * Parcel; newArray supplies correctly typed arrays when a list is parceled.
         */
        public static final Creator<Payload> CREATOR = new Creator<Payload>() {
            @Override
            public Payload createFromParcel(Parcel in) {
                return new Payload(in);
            }

            @Override
            public Payload[] newArray(int size) {
                return new Payload[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because these fields include no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the order the Parcel constructor reads; adding a field means adding it at
            // the same position on both sides.
            dest.writeInt(id);
            // writeString accepts null and readString returns null for it, so null strings survive
            // the round trip.
            dest.writeString(saleUser);
            dest.writeString(avartar);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(imageFile);
            dest.writeString(videoFile);
            dest.writeInt(totalComments);
            dest.writeDouble(createdTotalMinutes);
        }
    }
}
