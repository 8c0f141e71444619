/*
 * Wraps one page of service categories with an integer status plus total page and item counts,
 * from which a caller can tell whether more pages remain.
 */
package com.dornerio.servicelist;

import java.io.Serializable;
import java.util.ArrayList;

public class ServicesOutputCategoryModel implements Serializable {

    private int status;
    private ArrayList<ServicesCategoryModel> Data;
    private int totalPages;
    private int totalCount;

    public int getStatus() {
        return status;
    }

    public ArrayList<ServicesCategoryModel> getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
