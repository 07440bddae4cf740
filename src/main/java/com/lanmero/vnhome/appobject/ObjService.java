/*
 * Fee record tied to an apartment: apartment id, fee id, customer code, fee name and three strings
 * f1 to f3. It is read-only, with no constructor or setters, so values of 0 and null remain unless
 * code in this package or reflection fills them.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

public class ObjService extends ObjBase {
    int idApartment;
    int idFee;
    String customerCode;
    String f1;
    String f2;
    String f3;
    String feeName;

    public String getFeeName() {
        return feeName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public int getIdApartment() {
        return idApartment;
    }

    public int getIdFee() {
        return idFee;
    }

    public String getF1() {
        return f1;
    }

    public String getF2() {
        return f2;
    }

    public String getF3() {
        return f3;
    }
}
