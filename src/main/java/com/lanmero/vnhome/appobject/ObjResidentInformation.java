/*
 * Adds two read-only apartment fields to ObjMember. All member fields and getters come from that
 * class.
 */
package com.lanmero.vnhome.appobject;

/**
 * Owner of the apartment: a member's contact details plus the apartment and its level-4 name.
 */
public class ObjResidentInformation extends ObjMember {
    String apartmentName;
    String level4Name;

    public String getApartmentName() {
        return apartmentName;
    }

    public String getLevel4Name() {
        return level4Name;
    }
}
