/*
 * Seller location details: two address lines, a city, a state, a delivery time and a
 * SellerTimingModel with opening and closing times, all read through getters.
 */
package com.dornerio.favorite;

import java.io.Serializable;

public class SellerAddress implements Serializable {

    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private int deliveryTime;
    private SellerTimingModel timing;

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    /**
     * A primitive int, so a value that was never set reads as 0, not null.
     */
    public int getDeliveryTime() {
        return deliveryTime;
    }

    public SellerTimingModel getTiming() {
        return timing;
    }
}
