/*
 * Builds JSON request bodies: one for updating a member from an ordered list of form values, and
 * one that adds a device block to an existing params object. Both swallow any exception, so a
 * failure leaves a partly filled object.
 */
package com.lanmero.vnhome.utility;

import android.app.Activity;
import android.text.TextUtils;

import com.lanmero.vnhome.appobject.ObjMember;
import com.lanmero.vnhome.appobject.ObjValue;
import com.lanmero.vnhome.sharedpref.SharePref;

import java.util.ArrayList;

import org.json.JSONObject;

public class AppParams {

    //Function set params for request
    public static JSONObject setParamsUpdateMember(ObjMember member, ArrayList<ObjValue> listValue) {
        JSONObject jObjectParams = new JSONObject();
        try {
            jObjectParams.put("id_apartment", member.getIdApartment());
            jObjectParams.put("id_resident", member.getIdResident());
            // listValue is read by position: 0 full name, 1 birthday, 2 phone, 3 email, 4
            // relationship id. A list with fewer entries throws, and filling stops at that index.
            jObjectParams.put("fullname", listValue.get(0).getValue());
            // Null or empty values become an empty string, so these keys are present once reached.
            if (TextUtils.isEmpty(listValue.get(1).getValue())) {
                jObjectParams.put("birthday", "");
            } else {
                jObjectParams.put("birthday", listValue.get(1).getValue());
            }
            if (TextUtils.isEmpty(listValue.get(2).getValue())) {
                jObjectParams.put("phonenumber", "");
            } else {
                jObjectParams.put("phonenumber", listValue.get(2).getValue());
            }
            if (TextUtils.isEmpty(listValue.get(3).getValue())) {
                jObjectParams.put("email", "");
            } else {
                jObjectParams.put("email", listValue.get(3).getValue());
            }
            // parseInt throws on non-numeric text such as "abc". The exception is swallowed, so
            // id_relationship is left out while the earlier keys stay.
            jObjectParams.put("id_relationship", Integer.parseInt(listValue.get(4).getValue()));
        } catch (Exception e) {
        }
        return jObjectParams;
    }

    //Function set params for request
    public static void setParamDevice(Activity activity, JSONObject jObjectParams) {
        JSONObject jObjectDevices = new JSONObject();
	    try {
            // If no token has been saved under this key, register_token is sent empty.
            String getFirebaseToken = new SharePref(activity).getString("SHAREPREF_FIREBASE_TOKEN", "");
            jObjectDevices.put("uuid", AppUtils.createUUID(activity));
            jObjectDevices.put("os", "Android");
            jObjectDevices.put("version", AppUtils.getVersionName(activity));
            jObjectDevices.put("register_token", getFirebaseToken);
            // devices is attached last, so an exception in any earlier step leaves jObjectParams
            // unchanged.
            jObjectParams.put("devices", jObjectDevices);
        } catch (Exception e) {
	    }
    }
}
