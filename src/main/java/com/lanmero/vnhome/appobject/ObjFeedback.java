/*
 * Feedback post record with an id, the author's resident id and name, an int code, category name,
 * a minutes value, title, content, comment count and two image strings. The fields are
 * package-private, and only the minutes value and comment count have setters, so just those two
 * can change after the object is filled.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjFeedback extends ObjBase {
    int id;
    int idResident;
    String fullName;
    int code;
    String categoryName;
    double totalPostMinutes;
    String title;
    String content;
    int totalComments;
    String feedbackImage;
    String residentImage;

    public int getId() {
        return id;
    }

    public int getIdResident() {
        return idResident;
    }

    public String getFullName() {
        return fullName;
    }

    public int getCode() {
        return code;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public double getTotalPostMinutes() {
        return totalPostMinutes;
    }

    public void setTotalPostMinutes(double totalPostMinutes) {
        this.totalPostMinutes = totalPostMinutes;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getTotalComments() {
        return totalComments;
    }

    /**
     * Lets the stored comment count be updated in place without rebuilding the object.
     */
    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public String getFeedbackImage() {
        return feedbackImage;
    }

    public String getResidentImage() {
        return residentImage;
    }
}
