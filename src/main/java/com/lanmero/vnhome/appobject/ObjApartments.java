/*
 * Apartment record with acreage, floor, name, apartment and relationship ids, a required-card-name
 * flag and a level-4 name. It has no constructor or setters, so its package-private fields keep
 * Java defaults (0, 0.0, null) unless code in this package or reflection fills them.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjApartments extends ObjBase {
    double acreage;
    int floor;
    String apartmentName;
    int idApartment;
    int idRelationship;
    int isRequiredCardName;
    String level4Name;

    public int getFloor() {
        return floor;
    }

    public double getAcreage() {
        return acreage;
    }

    public int getApartmentId() {
        return idApartment;
    }

    public int getIdRelationship() {
        return idRelationship;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public String getLevel4Name() {
        return level4Name;
    }

    /**
     * The flag is held as an int, not a boolean, and is returned raw.
     */
    public int getIsRequiredCardName() {
        return isRequiredCardName;
    }
}
