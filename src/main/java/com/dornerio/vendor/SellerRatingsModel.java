/*
 * Aggregate store rating: an average and a count, 0.0 and 0 unless filled.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class SellerRatingsModel implements Serializable {

    private double average;
    private int totalRatings;

    public double getAverage() {
        return average;
    }

    public int getTotalRatings() {
        return totalRatings;
    }
}
