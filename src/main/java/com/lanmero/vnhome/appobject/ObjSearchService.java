/*
 * Gson model of a shop search result: shop name, image, phone number, brief, description, stars
 * and short address, each bound to a JSON key by @SerializedName. The fields are public, so
 * callers can read or change them directly as well as through the getters.
 */
package com.lanmero.vnhome.appobject;

import com.lanmero.vnhome.appobject.base.ObjBase;
import com.google.gson.annotations.SerializedName;

public class ObjSearchService extends ObjBase {
    @SerializedName("shopName")
    public String shopName;

    @SerializedName("image")
    public String image;

    @SerializedName("phonenumber")
    public String phonenumber;

    @SerializedName("brief")
    public String brief;

    @SerializedName("description")
    public String description;

    @SerializedName("stars")
    public int stars;

    @SerializedName("shortAddress")
    public String shortAddress;

    public String getShopName() {
        return shopName;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getBrief() {
        return brief;
    }

    public String getDescription() {
        return description;
    }

    public int getStars() {
        return stars;
    }

    public String getImage() {
        return image;
    }

    public String getShortAddress() {
        return shortAddress;
    }
}
