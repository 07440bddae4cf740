/*
 * Holds one survey as parsed from JSON by Gson. Each @SerializedName maps a camelCase key such as
 * idCategory onto a field with a different name, here id_category, and the nested Option entries
 * carry each choice with its vote count. Getters return the fields directly, and a few setters
 * overwrite counts and lists in place. Because toString is inherited from ObjBase, printing a
 * survey shows its current state, including any values changed through those setters, as JSON.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * **************************************************************************************************************
 * Filename:       ObjSurvey.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjSurvey extends ObjBase {
    @SerializedName("id")
    public int id;
    @SerializedName("creator")
    public String creator;
    @SerializedName("idCategory")
    public int id_category;
    /**
     * Stored as a double; when the key is absent from the JSON it stays 0.0 rather than null.
     */
    @SerializedName("totalPostMinutes")
    public double total_post_minutes;
    @SerializedName("title")
    public String title;
    @SerializedName("totalComments")
    public int total_comments;
    /**
     * Primitive int, so an absent key also reads back as 0, which looks the same as a real value
     * of 0.
     */
    @SerializedName("optionVoted")
    public int option_voted;
    /**
     * Null when the key is absent. The getter returns this same list object, not a copy, so
     * changes made through it change this survey.
     */
    @SerializedName("listIdMostVoted")
    public List<Integer> list_id_most_voted;
    @SerializedName("option")
    public List<Option> option;

    public int getId() {
        return id;
    }

    public String getCreator() {
        return creator;
    }

    public int getId_category() {
        return id_category;
    }

    public double getTotal_post_minutes() {
        return total_post_minutes;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_comments() {
        return total_comments;
    }

    public int getOption_voted() {
        return option_voted;
    }

    public List<Integer> getList_id_most_voted() {
        return list_id_most_voted;
    }

    public List<Option> getOption() {
        return option;
    }


    /**
     * Unlike the other setters, this name has no underscore. It writes total_post_minutes, which
     * is still serialized under the key totalPostMinutes.
     */
    public void setTotalPostMinutes(double total_post_minutes) {
        this.total_post_minutes = total_post_minutes;
    }

    public void setTotal_comments(int total_comments) {
        this.total_comments = total_comments;
    }

    public void setList_id_most_voted(List<Integer> list_id_most_voted) {
        this.list_id_most_voted = list_id_most_voted;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    /**
     * Static nested class, so an entry can be built without an enclosing survey; id, content and
     * totalVoted map one to one.
     */
    public static class Option extends ObjBase {
        @SerializedName("id")
        public int id;
        @SerializedName("content")
        public String content;
        @SerializedName("totalVoted")
        public int total_voted;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getTotal_voted() {
            return total_voted;
        }
    }
}
