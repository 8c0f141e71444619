/*
 * One page of review results: the RatingLists entries plus page and record totals.
 */
package com.dornerio.my_reviews;

import com.dornerio.vendor.RatingLists;

import java.io.Serializable;
import java.util.ArrayList;

public class GetReviewDetailsModel implements Serializable {
    private String Success;
    private ArrayList<RatingLists> Data;
    private int totalPages;
    private int totalRecords;

    public String getSuccess() {
        return Success;
    }

    /**
     * Null when Data was never set, since nothing in this class gives it a default.
     */
    public ArrayList<RatingLists> getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}
