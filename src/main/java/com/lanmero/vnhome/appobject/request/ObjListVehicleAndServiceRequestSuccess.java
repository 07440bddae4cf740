/*
 * Response whose payload is a list of ObjVehicleAndService rows, next to the inherited status code
 * and message.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjVehicleAndService;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjListVehicleAndServiceRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */

public class ObjListVehicleAndServiceRequestSuccess extends ObjBaseRequestSuccess {
    /**
     * Each row is filled by matching its JSON keys to field names, as is this field under the key
     * payload.
     */
    ArrayList<ObjVehicleAndService> payload;

    public ArrayList<ObjVehicleAndService> getPayload() {
        return payload;
    }

}
