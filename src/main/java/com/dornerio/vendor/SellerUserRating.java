/*
 * One user's rating of a store: a float rating and a description, both settable, unlike most
 * models in this package.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class SellerUserRating implements Serializable {

    private float rating;
    private String description;

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
