/*
 * Member list response whose payload is a list of ObjMember entries, next to the inherited status
 * code and message.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjMember;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjListMemberRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */
public class ObjListMemberRequestSuccess extends ObjBaseRequestSuccess {
    /**
     * Null when the key is missing; callers get the same list object back from the getter.
     */
    ArrayList<ObjMember> payload;

    public ArrayList<ObjMember> getPayload() {
        return payload;
    }
}
