/*
 * Models a survey-with-comments success response: Gson parses "payload" into one Payload holding
 * the survey, the comments from "comment_list" and an is_last_page value.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjCommentList;
import com.lanmero.vnhome.appobject.ObjSurvey;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OjbCommentSurveySuccess extends ObjBaseRequestSuccess{

    @SerializedName("payload")
    public Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        @SerializedName("survey")
        public ObjSurvey survey;
        @SerializedName("comment_list")
        public List<ObjCommentList> comment_list;
        /**
         * An int, not a boolean: the JSON value is read as a number, and a missing key reads 0.
         */
        @SerializedName("is_last_page")
        public int is_last_page;

        public ObjSurvey getSurvey() {
            return survey;
        }

        public List<ObjCommentList> getComment_list() {
            return comment_list;
        }

        public int getIs_last_page() {
            return is_last_page;
        }
    }

}
