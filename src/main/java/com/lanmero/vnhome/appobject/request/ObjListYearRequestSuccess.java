/*
 * Year list response: payload wraps arr_year, a list of year numbers, so callers read
 * getPayload().getArrYear().
 */
package com.lanmero.vnhome.appobject.request;

import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

/**
 * **************************************************************************************************************
 * Filename:       ObjListYearRequestSuccess.java
 * <p>
 * Description:    Object Api
 * <p>
 * ****************************************************************************************************************
 */

public class ObjListYearRequestSuccess extends ObjBaseRequestSuccess {
    PayLoad payload;

    public PayLoad getPayload() {
        return payload;
    }

    public class PayLoad extends ObjBase {
        /**
         * Holds boxed Integer values, so an entry can be null if the JSON holds null at that
         * position.
         */
        ArrayList<Integer> arr_year;

        public ArrayList<Integer> getArrYear() {
            return arr_year;
        }
    }
}
