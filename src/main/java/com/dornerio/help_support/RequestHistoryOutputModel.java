/*
 * One page of callback requests, with the total page and item counts for paging; both counts read
 * 0 when absent.
 */
package com.dornerio.help_support;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestHistoryOutputModel implements Serializable {
    private ArrayList<RequestHistoryDataModel> Data;
    private int totalPages;
    private int totalCount;

    public ArrayList<RequestHistoryDataModel> getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
