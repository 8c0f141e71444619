/*
 * Wraps a reply whose Success is a boolean, unlike the text Success of the other replies here, and
 * whose Data lists ProductDetailsListModel items.
 */
package com.dornerio.search_product;

import com.dornerio.vendor.ProductDetailsListModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchProductMenuModel implements Serializable {

    private boolean Success;
    private ArrayList<ProductDetailsListModel> Data;

    public boolean isSuccess() {
        return Success;
    }

    public ArrayList<ProductDetailsListModel> getData() {
        return Data;
    }
}
