/*
 * Models a detail success response whose "payload" is a single object, not a list. Gson fills
 * Payload with its string fields, a minutes value and a nested "comments" list parsed into
 * Comments, while "total" sits beside it at the top level. Keys are matched exactly as written in
 * @SerializedName, so "avartar" and "commentAvartar" must keep that spelling to bind.
 */
package com.lanmero.vnhome.appobject.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjectDetailStoreSuccess extends ObjBaseRequestSuccess {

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
        @SerializedName("saleUser")
        public String saleUser;
        @SerializedName("title")
        public String title;
        @SerializedName("avartar")
        public String avartar;
        @SerializedName("content")
        public String content;
        @SerializedName("imageFile")
        public String imageFile;
        /**
         * Stored as a double, so fractional minutes from the JSON are kept; if the key is absent
         * it reads 0.0.
         */
        @SerializedName("createdTotalMinutes")
        public double createdTotalMinutes;

        public double getCreatedTotalMinutes() {
            return createdTotalMinutes;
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

        public List<Comments> getComments() {
            return comments;
        }

        /**
         * Declared after its getter; field order does not affect Gson binding, which goes by the
         * annotated key.
         */
        @SerializedName("comments")
        public List<Comments> comments;

    }

    /**
     * Declared at the outer level rather than inside Payload, so it is referenced as
     * ObjectDetailStoreSuccess.Comments.
     */
    public static class Comments {
        @SerializedName("commentAvartar")
        public String commentAvartar;
        @SerializedName("commentContent")
        public String commentContent;
        @SerializedName("commentTotalMinutes")
        public double commentTotalMinutes;
        @SerializedName("commentUser")
        public String commentUser;

        public String getCommentUser() {
            return commentUser;
        }

        public String getCommentAvartar() {
            return commentAvartar;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public double getCommentTotalMinutes() {
            return commentTotalMinutes;
        }

    }


}
