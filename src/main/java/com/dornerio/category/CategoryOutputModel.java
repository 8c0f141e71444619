/*
 * Category listing: a Success string and a Data list of BrowserProductModel items, returned as the
 * held list, or null when not filled.
 */
package com.dornerio.category;

import com.dornerio.main_activity.BrowserProductModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryOutputModel implements Serializable {

    private String Success;
    private ArrayList<BrowserProductModel> Data;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<BrowserProductModel> getData() {
        return Data;
    }
}
