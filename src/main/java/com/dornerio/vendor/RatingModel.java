/*
 * A rating row built in full by its constructor: count, percentage held as a String, selected flag
 * and rating number. Only percentage and number can be read back.
 */
package com.dornerio.vendor;

public class RatingModel {

    private double ratingCount;
    private String ratingPercentage;
    private boolean selected;
    private int ratingNumber;

    public RatingModel(double ratingCount, String ratingPercentage, boolean selected, int ratingNumber) {
        this.ratingCount = ratingCount;
        this.ratingPercentage = ratingPercentage;
        this.selected = selected;
        this.ratingNumber = ratingNumber;
    }

    public String getRatingPercentage() {
        return ratingPercentage;
    }

    public int getRatingNumber() {
        return ratingNumber;
    }
}
