/*
 * Groups products under one category string; getProducts returns the stored list itself, so
 * changes to it show through.
 */
package com.dornerio.vendor;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductListV2Model implements Serializable {

    private String category;
    private ArrayList<ProductDetailsListModel> products;

    public String getCategory() {
        return category;
    }

    public ArrayList<ProductDetailsListModel> getProducts() {
        return products;
    }
}
