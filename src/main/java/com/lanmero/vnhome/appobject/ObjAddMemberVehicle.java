/*
 * Value holder for a vehicle service: service code and name, plate, automaker, a list of fee
 * strings and an int tag, all set together through the one constructor and read back through
 * getters.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

public class ObjAddMemberVehicle extends ObjBase{
    String service_code;
    String service_name;
    String plate;
    String automaker;
    ArrayList<String> fees;
    int tag;

    public ObjAddMemberVehicle(String service_code, String service_name, String plate, String automaker, ArrayList<String> fees, int tag) {
        this.service_code = service_code;
        this.service_name = service_name;
        this.plate = plate;
        this.automaker = automaker;
        // Stores the caller's list reference, not a copy, so later edits by the caller show
        // through getFees.
        this.fees = fees;
        this.tag = tag;
    }

    public String getServiceCode() {
        return service_code;
    }

    public String getServiceName() {
        return service_name;
    }

    public String getPlate() {
        return plate;
    }

    public String getAutomaker() {
        return automaker;
    }

    public ArrayList<String> getFees() {
        return fees;
    }
}
