/*
 * Holds a survey-list success response: Gson fills "total" and parses "payload" into an ArrayList
 * of ObjSurvey, so callers get an ArrayList rather than a plain List.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjSurvey;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjSurveyRequestSuccess extends ObjBaseRequestSuccess{

    @SerializedName("total")
    public int total;

    @SerializedName("payload")
    public ArrayList<ObjSurvey> payload;

    public ArrayList<ObjSurvey> getPayload() {
        return payload;
    }

    public int getTotal() {
        return total;
    }
}
