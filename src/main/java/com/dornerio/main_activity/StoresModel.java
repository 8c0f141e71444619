/*
 * A paged store listing: the stores of one page in Data, plus total pages and total count, which
 * stay 0 when unset.
 */
package com.dornerio.main_activity;

import java.io.Serializable;
import java.util.ArrayList;

public class StoresModel implements Serializable {

    private ArrayList<StoresListModel> Data;
    private int totalPages;
    private int totalCount;

    public ArrayList<StoresListModel> getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
