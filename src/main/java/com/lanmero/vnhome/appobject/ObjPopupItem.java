/*
 * Entry for a selectable popup list: an id and name, plus optional bank code, image, service and
 * service-type fields, a list of nested InfoBank entries and a drawable int. The three
 * constructors fill only the name, the name with a drawable, or the id with a name. Every other
 * field stays at its Java default (0 or null) unless package code or reflection sets it.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;

import java.util.ArrayList;

public class ObjPopupItem extends ObjBase {
    int id;
    String name;
    String bankCode;
    String image;
    String serviceCode;
    String serviceName;
    String serviceTypeCode;
    String serviceTypeName;
    ArrayList<InfoBank> arr_info_banks;
    int drawable;

    /**
     * The id and drawable stay 0 here, so getId cannot tell this item apart from one built with id
     * 0.
     */
    public ObjPopupItem(String name) {
        this.name = name;
    }

    public ObjPopupItem(String name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public ObjPopupItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * This is the only setter; it renames the item in place while all other fields stay as they
     * were.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<InfoBank> getArrInfoBanks() {
        return arr_info_banks;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    /**
     * InfoBank is an inner class, not a static one, so each instance is tied to an enclosing
     * ObjPopupItem and creating one needs an outer instance.
     */
    public class InfoBank extends ObjBase{
        String account_number;
        String account_name;
        String bank_name;
        String branch_bank;

        public String getAccountNumber() {
            return account_number;
        }

        public String getAccountName() {
            return account_name;
        }

        public String getBankName() {
            return bank_name;
        }

        public String getBranchBank() {
            return branch_bank;
        }

    }
}
