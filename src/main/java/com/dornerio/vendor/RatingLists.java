/*
 * One rating entry: the rater as a RatingUserModel (held in the field userID), the numeric rating,
 * its text, and updatedAt kept as an unparsed string.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class RatingLists implements Serializable {

    private RatingUserModel userID;
    private double rating;
    private String description;
    private String updatedAt;

    public RatingUserModel getUserID() {
        return userID;
    }

    public double getRating() {
        return rating;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
