/*
 * Read-only record of one vehicle or service row; it has no constructor arguments or setters, so
 * only reflective parsing fills it. The fields have no @SerializedName, so under Gson's default
 * naming each JSON key must match a field name exactly, for example statusName.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

/**
 * **************************************************************************************************************
 * Filename:       ObjVehicleAndService.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjVehicleAndService extends ObjBase {
    int id;
    /**
     * Kept as a String, not a boolean, so it holds whatever text the response sends.
     */
    String haveDetail;
    String serviceName;
    String status;
    String statusName;
    String info1;
    String info2;

    public int getId() {
        return id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getHaveDetail() {
        return haveDetail;
    }

    public String getInfo1() {
        return info1;
    }

    public String getInfo2() {
        return info2;
    }
}
