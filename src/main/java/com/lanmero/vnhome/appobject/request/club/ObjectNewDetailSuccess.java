/*
 * Models a detail success response with "total" and a single "payload" object. Payload carries
 * strings, a minutes value and a "comments" list that Gson parses into ObjCommentList. That is the
 * same element type OjbCommentSurveySuccess uses, unlike ObjectDetailStoreSuccess, which declares
 * its own Comments class.
 */
package com.lanmero.vnhome.appobject.request.club;

import com.lanmero.vnhome.appobject.ObjCommentList;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjectNewDetailSuccess extends ObjBaseRequestSuccess {

    @SerializedName("total")
    public int total;

    @SerializedName("payload")
    public Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public int getTotal() {
        return total;
    }

    public static class Payload {
        @SerializedName("newUser")
        public String newUser;
        /**
         * The key is "newAvatar", while other detail models use "avartar"; each annotation must
         * match its server's exact spelling.
         */
        @SerializedName("newAvatar")
        public String newAvatar;
        /**
         * A double, so fractional minutes survive parsing; a missing key reads 0.0.
         */
        @SerializedName("totalNewMinutes")
        public double totalNewMinutes;
        @SerializedName("title")
        public String title;
        @SerializedName("detail")
        public String detail;
        @SerializedName("imageFile")
        public String imageFile;
        @SerializedName("comments")
        public List<ObjCommentList> comments;

        public String getNewUser() {
            return newUser;
        }

        public String getNewAvatar() {
            return newAvatar;
        }

        public double getTotalNewMinutes() {
            return totalNewMinutes;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getImageFile() {
            return imageFile;
        }

        public List<ObjCommentList> getComments() {
            return comments;
        }
    }

}
