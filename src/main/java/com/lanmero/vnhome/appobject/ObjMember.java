/*
 * Member record for an apartment: apartment and resident ids, full name, relationship name and id,
 * and birthday, phone and email strings. It has only read-only getters, and the birthday is a raw
 * string that is not parsed here.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjMember extends ObjBase {
    int idApartment;
    int idResident;
    String fullName;
    String relationshipName;
    int idRelationship;
    String birthday;
    String phoneNumber;
    String email;

    public int getIdApartment() {
        return idApartment;
    }

    public int getIdResident() {
        return idResident;
    }

    public String getFullName() {
        return fullName;
    }

    public String getRelationshipName() {
        return relationshipName;
    }

    public int getIdRelationship() {
        return idRelationship;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }
}
