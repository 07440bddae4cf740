/*
 * Value holder for a service tied to a member: code, name, card name, a list of fee strings and an
 * int tag, all set together through the one constructor.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

public class ObjAddMemberService extends ObjBase {
    String service_code;
    String service_name;
    String card_name;
    ArrayList<String> fees;
    int tag;

    public ObjAddMemberService(String service_code, String service_name, String card_name, ArrayList<String> fees, int tag) {
        this.service_code = service_code;
        this.service_name = service_name;
        this.card_name = card_name;
        // Stores the caller's list reference, not a copy, so later edits to that list show through
        // getFees.
        this.fees = fees;
        this.tag = tag;
    }

    public String getServiceCode() {
        return service_code;
    }

    public String getServiceName() {
        return service_name;
    }

    public String getCardName() {
        return card_name;
    }

    public ArrayList<String> getFees() {
        return fees;
    }
}
