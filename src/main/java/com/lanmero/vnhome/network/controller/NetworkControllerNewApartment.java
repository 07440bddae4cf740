/*
 * Groups the apartment-management calls for the owner, household members, services, fees, and
 * vehicles with their cards. Every read except getRelationship passes the caller's userToken to
 * getApi, and each tag string leaves out the queue_ prefix used by the other controllers. The
 * apartment-scoped reads and the deletes send the apartment id as text plus at most one more id.
 * Creates, updates and remakes forward a JSONObject the caller has already filled to postApi or
 * putApi, so the body keys are decided outside this class.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkControllerNewApartment {

    /**
     * Concatenating with "" turns the int into decimal text, so apartment 1203 is sent as "1203".
     * Since it is an int it can't be null, and 0 or a negative value is sent unchanged.
     */
    public static void getOwner(Activity activity, String userToken, int idApartment, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/get-info-owner-by-id-apartment";
        List<String> param = new ArrayList<>();
        param.add(idApartment + "");
        BaseNetworkControllerRequest.getApi(activity, userToken, url, param, "apartment/get-info-owner-by-id-apartment", networkListener);
    }

    /**
     * Lists the household members of one apartment, using the same single-value list as getOwner.
     */
    public static void getListMember(Activity activity, String userToken, int idApartment, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/get-list-member-information";
        List<String> param = new ArrayList<>();
        param.add(idApartment + "");
        BaseNetworkControllerRequest.getApi(activity, userToken, url, param, "apartment/get-list-member-information", networkListener);
    }

    /**
     * The apartment id comes first and the member id second, both turned into text. For example,
     * apartment 12 and member 5 give ["12", "5"].
     */
    public static void deleteMember(Activity activity, String userToken, int idApartment, int idMember, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/delete-member-information";
        List<String> list = new ArrayList<>();
        list.add(idApartment+"");
        list.add(idMember+"");
        BaseNetworkControllerRequest.deleteApi(activity, userToken, url, list, "apartment/delete-member-information", networkListener);
    }


    /**
     * Passes jsonObject to putApi as received. This method adds no fields, so the caller must
     * supply any ids the endpoint needs inside it.
     */
    public static void updateMember(Activity activity, String userToken, JSONObject jsonObject, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/update-member-information";
        BaseNetworkControllerRequest.putApi(activity, userToken, url, jsonObject, "apartment/update-member-information", networkListener);
    }

    /**
     * Needs neither an apartment nor a token. It passes null where getListAvatar in the club
     * controller passes an empty list.
     */
    public static void getRelationship(final Activity activity, final NetworkListener networkListener) {
        final String url = "https://api.residence-portal.example/v1/api/apartment/get-list-relationship";
        BaseNetworkControllerRequest.getApi(activity, null, url, null, "apartment/get-list-relationship", networkListener);
    }

    /**
     * Lists the services of one apartment with the user token. updateService writes them back
     * through PUT.
     */
    public static void getListService(Activity activity, String userToken, int idApartment, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/get-list-service-information";
        List<String> param = new ArrayList<>();
        param.add(idApartment + "");
        BaseNetworkControllerRequest.getApi(activity, userToken, url, param, "apartment/get-list-service-information", networkListener);
    }

    public static void updateService(Activity activity, String userToken, JSONObject jsonObject, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/update-service-information";
        BaseNetworkControllerRequest.putApi(activity, userToken, url, jsonObject, "apartment/update-service-information", networkListener);
    }

    /**
     * Lists the service types available to one apartment. The next method narrows to the services
     * of a single type.
     */
    public static void getListServiceTypeByApartment(Activity activity, String userToken, int idApartment, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/get-list-service-type-by-apartment";
        List<String> param = new ArrayList<>();
        param.add(idApartment + "");
        BaseNetworkControllerRequest.getApi(activity, userToken, url, param, "apartment/get-list-service-type-by-apartment", networkListener);
    }

    /**
     * Sends the apartment id as text followed by idType unchanged, so idType has to already be a
     * string the endpoint accepts.
     */
    public static void getListServiceByApartmentAndServiceType(Activity activity, String userToken, int idApartment, String idType, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/get-list-service-by-apartment-and-service-type";
        List<String> param = new ArrayList<>();
        param.add(idApartment + "");
        param.add(idType);
        BaseNetworkControllerRequest.getApi(activity, userToken, url, param, "apartment/update-service-information", networkListener);
    }

    /**
     * Puts the apartment id first and the service id string second.
     */
    public static void getListFeeForServiceDetail(Activity activity, String userToken, int idApartment, String idService, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/get-list-fee-for-service-detail";
        List<String> param = new ArrayList<>();
        param.add(idApartment + "");
        param.add(idService);
        BaseNetworkControllerRequest.getApi(activity, userToken, url, param, "apartment/get-list-fee-for-service-detail", networkListener);
    }

    /**
     * Creates a member with POST from the caller's JSON; updateMember changes one with PUT.
     */
    public static void createMember(Activity activity, String userToken, JSONObject jsonObject, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/create-member-information";
        BaseNetworkControllerRequest.postApi(activity, userToken, url, jsonObject, "apartment/create-member-information", networkListener);
    }

    /**
     * Creates the vehicle and card record with POST. Changing it afterwards goes through
     * remakeVehicleAndCard, which uses PUT.
     */
    public static void createVehicleAndCard(Activity activity, String userToken, JSONObject jsonObject, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/create-vehicle-and-card-information";
        BaseNetworkControllerRequest.postApi(activity, userToken, url, jsonObject, "apartment/create-vehicle-and-card-information", networkListener);
    }

    public static void getListVehicleAndCard(Activity activity, String userToken, int idApartment, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/get-list-vehicle-and-card-information";
        List<String> param = new ArrayList<>();
        param.add(idApartment + "");
        BaseNetworkControllerRequest.getApi(activity, userToken, url, param, "apartment/get-list-vehicle-and-card-information", networkListener);
    }

    /**
     * Removes the record identified by idMobile within the apartment. The apartment id comes first
     * in the list.
     */
    public static void deleteVehicleAndCard(Activity activity, String userToken, int idApartment, String idMobile, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/delete-vehicle-and-card-information";
        List<String> param = new ArrayList<>();
        param.add(idApartment + "");
        param.add(idMobile);
        BaseNetworkControllerRequest.deleteApi(activity, userToken, url, param, "apartment/delete-vehicle-and-card-information", networkListener);
    }

    /**
     * Forwards the caller's JSON unchanged to putApi, the same way updateMember does.
     */
    public static void remakeVehicleAndCard(Activity activity, String userToken, JSONObject jsonObject, NetworkListener networkListener) {
        String url = "https://api.residence-portal.example/v1/api/apartment/remake-vehicle-and-card-information";
        BaseNetworkControllerRequest.putApi(activity, userToken, url, jsonObject, "apartment/remake-vehicle-and-card-information", networkListener);
    }


}
