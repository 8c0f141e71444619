/*
 * One offer: title, description, coupon code, an image holder and an active flag. Nothing here
 * sets them, so an unfilled offer reads as inactive with null texts.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class OffersDetailsModel implements Serializable {

    private String title;
    private String description;
    private String couponCode;
    private VendorImageModel assets;
    private boolean active;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public VendorImageModel getAssets() {
        return assets;
    }

    public boolean isActive() {
        return active;
    }
}
