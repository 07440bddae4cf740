/*
 * Club news response. Each Payload carries an author name, an avatar, a title, a detail string, a
 * minute count, a comment count and an image file, all mapped by explicit keys.
 */
package com.lanmero.vnhome.appobject.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * **************************************************************************************************************
 * Filename:       ObjMemberNew.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjMemberNew extends ObjBaseRequestSuccess {

    @SerializedName("payload")
    public List<Payload> payload;

    public List<Payload> getPayload() {
        return payload;
    }

    /**
     * Static nested class that does not extend ObjBase, so its own toString is Object's default
     * rather than JSON.
     */
    public static class Payload {
        @SerializedName("id")
        public int id;
        @SerializedName("fullName")
        public String fullName;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("title")
        public String title;
        @SerializedName("detail")
        public String detail;
        /**
         * A double read from totalClubNewMinutes; an absent key leaves 0.0.
         */
        @SerializedName("totalClubNewMinutes")
        public double totalClubNewMinutes;
        /**
         * Primitive int, so a missing key gives 0.
         */
        @SerializedName("totalComments")
        public int totalComments;
        /**
         * This key alone is snake_case, image_file, while the sibling keys are camelCase; the
         * annotation maps it onto imageFile.
         */
        @SerializedName("image_file")
        public String imageFile;

        public int getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public double getTotalClubNewMinutes() {
            return totalClubNewMinutes;
        }

        public int getTotalComments() {
            return totalComments;
        }

        public String getImageFile() {
            return imageFile;
        }
    }
}
