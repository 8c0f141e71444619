/*
 * One store in a store listing: seller id, name, address type, two address lines, city, a rating
 * as a double, a delivery time as an int and a list of seller-info records. All fields are
 * read-only; the numbers default to 0 and the rest to null when unset.
 */
package com.dornerio.main_activity;

import java.io.Serializable;
import java.util.ArrayList;

public class StoresListModel implements Serializable {

    private String sellerID;
    private String name;
    private String addressType;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private double sellerRating;
    private int deliveryTime;
    private ArrayList<SellerInfoModel> sellerInfo;

    public String getSellerID() {
        return sellerID;
    }

    public String getName() {
        return name;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public double getSellerRating() {
        return sellerRating;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public ArrayList<SellerInfoModel> getSellerInfo() {
        return sellerInfo;
    }
}
