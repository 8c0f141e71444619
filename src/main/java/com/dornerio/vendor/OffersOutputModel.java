/*
 * A page of offers: the Success string, the offer list and totalPages. items stays null unless
 * filled, so callers check it before iterating.
 */
package com.dornerio.vendor;

import java.io.Serializable;
import java.util.ArrayList;

public class OffersOutputModel implements Serializable {

    private String Success;
    private ArrayList<OffersDetailsModel> items;
    private int totalPages;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<OffersDetailsModel> getItems() {
        return items;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
