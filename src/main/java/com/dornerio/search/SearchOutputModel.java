/*
 * Holds one page of search results: a Success value kept as text, the list of SearchDetailsModel
 * entries, and the total page and result counts, all exposed through getters only.
 */
package com.dornerio.search;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchOutputModel implements Serializable {

    private String Success;
    private ArrayList<SearchDetailsModel> Data;
    private int totalPages;
    private int totalCount;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<SearchDetailsModel> getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
