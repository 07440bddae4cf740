/*
 * Comment record with feedback and survey ids, the author's full name and image, the content, a
 * minutes value and a comment count. There is no constructor, so the fields start at Java defaults
 * and are filled from this package or by reflection.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjCommentList extends ObjBase {
    int idFeedback;
    String fullName;
    String residentImage;
    String content;
    double totalCommentMinutes;
    int idSurvey;
    int totalComments;

    public String getFullName() {
        return fullName;
    }

    public String getResidentImage() {
        return residentImage;
    }

    public String getContent() {
        return content;
    }

    public double getTotalCommentMinutes() {
        return totalCommentMinutes;
    }

    /**
     * This is the only setter, so the minutes value can be replaced after the object is built
     * while every other field stays read-only.
     */
    public void setTotalCommentMinutes(double totalCommentMinutes) {
        this.totalCommentMinutes = totalCommentMinutes;
    }

    public int getIdFeedback() {
        return idFeedback;
    }

    public int getIdSurvey() {
        return idSurvey;
    }

    public int getTotalComments() {
        return totalComments;
    }
}
