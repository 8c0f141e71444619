/*
 * Paged response for browsing products by category: a String success flag, the entries of one page
 * in Data, and totals for pages and items, both 0 when unset. All fields are read-only.
 */
package com.dornerio.main_activity;

import java.io.Serializable;
import java.util.ArrayList;

public class BrowserProductOutputCategoryModel implements Serializable {

    private String Success;
    private ArrayList<BrowserProductModel> Data;
    private int totalPages;
    private int totalCount;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<BrowserProductModel> getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
