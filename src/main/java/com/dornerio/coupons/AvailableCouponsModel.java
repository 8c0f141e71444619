/*
 * One page of available coupons: an int status, the Data list, and totalPages for paging; both
 * ints default to 0.
 */
package com.dornerio.coupons;

import java.io.Serializable;
import java.util.ArrayList;

public class AvailableCouponsModel implements Serializable {
    private int status;
    private ArrayList<AvailableCouponsDataModel> Data;
    private int totalPages;

    public int getStatus() {
        return status;
    }

    public ArrayList<AvailableCouponsDataModel> getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
