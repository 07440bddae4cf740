/*
 * Holds a screen type int, a list of ObjCommentList entries and one ObjSurvey; with no setters or
 * constructor, the values come only from package code or reflection.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

public class ObjFCM extends ObjBase {
    int screenType;
    ArrayList<ObjCommentList> commentList;
    ObjSurvey survey;

    public int getScreenType() {
        return screenType;
    }

    public ArrayList<ObjCommentList> getCommentList() {
        return commentList;
    }

    public ObjSurvey getSurvey() {
        return survey;
    }
}
