/*
 * Builds the user-account requests: login by phone and password or by a social access token,
 * logout, password change, and the SMS code send and verify steps. Each method fills a JSONObject
 * body and POSTs it through BaseNetworkControllerRequest. The login and verify calls also pass the
 * body to AppParams.setParamDevice before sending. Only logout carries an api token; every other
 * call passes null in that slot.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.utility.AppParams;

import org.json.JSONObject;

public class NetworkControllerNewUser {
    public static void userLogin(Activity activity, String phone_number, String password, NetworkListener networkListener) {
        JSONObject params = new JSONObject();
        try {
            // Android's org.json removes the key when put is given a null value, so a null
            // phone_number or password is simply absent from the body.
            params.put("phone_number", phone_number);
            params.put("password", password);
            // Called after the credentials are put, so it works on the same object that is sent;
            // anything it adds travels in the same body.
            AppParams.setParamDevice(activity,params);
        }catch (Exception ex){

        }
        // The post runs even if filling the body threw, carrying whatever fields were set before
        // the exception.
        BaseNetworkControllerRequest.postApi(activity, null, "https://api.home-service.example/v1/api/user/login"
                , params, "user/login"
                , networkListener);

    }
    public static void userLoginGoogle(Activity activity, String access_token, NetworkListener networkListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("access_token", access_token);
            AppParams.setParamDevice(activity,params);
        }catch (Exception ex){

        }
        BaseNetworkControllerRequest.postApi(activity, null, "https://api.home-service.example/v1/api/user/login-google"
                , params, "user/login-google"
                , networkListener);

    }
    public static void userLoginFacebook(Activity activity, String access_token, NetworkListener networkListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("access_token", access_token);
            AppParams.setParamDevice(activity,params);
        }catch (Exception ex){

        }
        BaseNetworkControllerRequest.postApi(activity, null, "https://api.home-service.example/v1/api/user/login-facebook"
                , params, "user/login-facebook"
                , networkListener);

    }
    public static void userLogout(Activity activity, String api_token, NetworkListener networkListener) {

        // No body is built: null goes where the other calls pass params, and api_token is the only
        // value supplied.
        BaseNetworkControllerRequest.postApi(activity, api_token, "https://api.home-service.example/v1/api/user/logout"
                , null, "user/logout"
                , networkListener);

    }
    public static void changePassword(Activity activity, int id_resident, String old_password, String new_password,NetworkListener networkListener) {
        JSONObject params = new JSONObject();
        try {
            // id_resident is put as a string, so 42 becomes "42" in the JSON, while the surveys'
            // ids are put as JSON numbers.
            params.put("id_resident", id_resident + "");
            params.put("old_password", old_password);
            params.put("new_password", new_password);
        }catch (Exception e){}

        // Sent with a null token, so the body's id_resident is the only thing that names the
        // resident.
        BaseNetworkControllerRequest.postApi(activity, null, "https://api.home-service.example/v1/api/user/change-password"
                , params, "user/change-password"
                , networkListener);


    }

    public static void sendCode(Activity activity, String phone_number, int is_google, NetworkListener networkListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone_number", phone_number);
           // is_google is an int and is stored as a JSON number, for example 1 rather than "1".
           params.put("is_google", is_google);
        }catch (Exception ex){

        }
        BaseNetworkControllerRequest.postApi(activity, null, "https://api.home-service.example/v1/api/user/send-code"
                , params, "user/send-code"
                , networkListener);

    }

    public static void verifyCode(Activity activity, String phone_number,String social_id, String sms_code, int is_google,String fullname,String image, NetworkListener networkListener) {
        JSONObject params = new JSONObject();
        try {
            // Key order does not matter in the JSON object. Any of social_id, fullname or image
            // that is null is left out of the body, because of how put treats null values.
            params.put("phone_number", phone_number);
            params.put("sms_code", sms_code);
            params.put("is_google", is_google);
            params.put("social_id", social_id);
            params.put("fullname", fullname);
            params.put("image", image);
            AppParams.setParamDevice(activity,params);
        }catch (Exception ex){

        }
        BaseNetworkControllerRequest.postApi(activity, null, "https://api.home-service.example/v1/api/user/verify-code"
                , params, "user/verify-code"
                , networkListener);

    }

}
