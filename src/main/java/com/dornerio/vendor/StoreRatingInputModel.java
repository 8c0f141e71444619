/*
 * Write-only request body for rating a store: seller, user, rating and description, all set
 * through setters and none read back here. rating is a String, so callers convert the number
 * first.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class StoreRatingInputModel implements Serializable {

    private String sellerID;
    private String userID;
    private String rating;
    private String description;

    public void setSellerID(String sellerID) {
        this.sellerID = sellerID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
