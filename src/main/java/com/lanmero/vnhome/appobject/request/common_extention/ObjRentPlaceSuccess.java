/*
 * Success response whose payload is a list of rental places, each described only by strings.
 * Price, acreage and phone number stay as the text received, so any sum or comparison must parse
 * them first.
 */
package com.lanmero.vnhome.appobject.request.common_extention;

import com.lanmero.vnhome.appobject.base.ObjBase;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;

import java.util.List;

/**
 * Page of places for rent; each item's toString (JSON) is handed to the detail and booking
 * screens, which read it back.
 */
public class ObjRentPlaceSuccess extends ObjBaseRequestSuccess {

    /**
     * Stays null if it is never filled, so check it before iterating.
     */
    List<Payload> payload;

    public List<Payload> getPayload() {
        return payload;
    }

    /**
     * A static nested class, so a Payload can be created and read back from its JSON without an
     * outer instance.
     */
    public static class Payload extends ObjBase {
        String baseName;
        String brief;
        String price;
        String phoneNumber;
        String acreage;
        String address;
        String image;
        String email;
        String description;

        public String getBaseName() {
            return baseName;
        }

        public String getBrief() {
            return brief;
        }

        public String getPrice() {
            return price;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getAcreage() {
            return acreage;
        }

        public String getAddress() {
            return address;
        }

        public String getImage() {
            return image;
        }

        public String getEmail() {
            return email;
        }

        public String getDescription() {
            return description;
        }
    }
}
