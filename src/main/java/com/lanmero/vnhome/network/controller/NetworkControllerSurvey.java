/*
 * Covers surveys: GETs for a paged survey list, the survey categories and a survey's comments, a
 * POST that adds a comment, and a PUT that records a vote for one option. Every call carries the
 * caller's api token. GET values go as an ordered string list, and bodies go as a JSONObject with
 * int values kept as JSON numbers.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkControllerSurvey {

    /**
     * Order sent is page, limit, id_resident, id_level2, type. Paging comes first here, unlike
     * getListCommentSurvey, where the ids lead.
     */
    public static void getListSurvey(Activity activity, String api_token, String page, String limit, int id_resident, int id_level2, int type, NetworkListener networkListener){
        List<String> _params = new ArrayList<>();
        _params.add(page);
        _params.add(limit);
        _params.add(id_resident + "");
        _params.add(id_level2 + "");
        _params.add(type + "");
        BaseNetworkControllerRequest.getApi(activity, api_token
                , "https://api.home-service.example/v1/api/survey/list", _params,
                "survey/list", networkListener);
    }

    public static void getListSurveyCategory(Activity activity, String api_token, NetworkListener networkListener){
        // Takes no filters, so an empty list is passed rather than null.
        BaseNetworkControllerRequest.getApi(activity, api_token
                , "https://api.home-service.example/v1/api/survey/list-category-survey", new ArrayList<String>(),
                "queue_survey/list-category-survey", networkListener);
    }


    /**
     * The ints are turned into strings in add order: survey 7, resident 42, page 1 and limit 20
     * become ["7","42","1","20"].
     */
    public static void getListCommentSurvey(Activity activity, String api_token,int id_survey , int id_resident, int page, int limit, NetworkListener networkListener){
        List<String> _params = new ArrayList<>();
        _params.add(id_survey + "");
        _params.add(id_resident + "");
        _params.add(page + "");
        _params.add(limit + "");
        BaseNetworkControllerRequest.getApi(activity, api_token
                , "https://api.home-service.example/v1/api/survey/list-survey-comment", _params,
                "queue_survey/list-survey-comment", networkListener);
    }

    public static void postComment(Activity activity, String api_token, int _id_survey, int _id_resident, String _content, NetworkListener networkListener){
        JSONObject params = new JSONObject();
        try {
            // The ids go in as ints, so the body holds numbers, for example
            // {"id_survey":7,"id_resident":42} plus the content text.
            params.put("id_survey", _id_survey);
            params.put("id_resident", _id_resident);
            params.put("content", _content);
        }catch (Exception ex){

        }
        BaseNetworkControllerRequest.postApi(activity, api_token
                , "https://api.home-service.example/v1/api/survey/create-survey-comment",
                params, "queue_survey/create-survey-comment", networkListener);
    }

    public static void updateVote(Activity activity, String api_token, int id_resident, int id_survey, int id_survey_option, NetworkListener networkListener){
        JSONObject params = new JSONObject();
        try {
            params.put("id_resident", id_resident);
            params.put("id_survey", id_survey);
            params.put("id_survey_option", id_survey_option);
        }catch (Exception ex){

        }
        // The vote goes through putApi rather than postApi, with the three ids as numbers in the
        // body.
        BaseNetworkControllerRequest.putApi(activity, api_token
                , "https://api.home-service.example/v1/api/survey/update-survey-vote",
                params, "queue_survey/update-survey-vote", networkListener);
    }


}
