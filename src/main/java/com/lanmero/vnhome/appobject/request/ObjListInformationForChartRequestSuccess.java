/*
 * Chart data response whose payload is a list of ObjChart entries, next to the inherited status
 * code and message.
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.ObjChart;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjListInformationForChartRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */

public class ObjListInformationForChartRequestSuccess extends ObjBaseRequestSuccess {
    /**
     * No annotation, so the key is payload; the getter returns this list itself.
     */
    ArrayList<ObjChart> payload;

    public ArrayList<ObjChart> getPayload() {
        return payload;
    }
}
