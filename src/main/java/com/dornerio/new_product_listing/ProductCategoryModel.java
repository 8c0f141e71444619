/*
 * One product category: its id, its name and its images as VendorImageModel entries.
 */
package com.dornerio.new_product_listing;

import com.dornerio.vendor.VendorImageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCategoryModel implements Serializable {

    private String _id;
    private String name;
    private ArrayList<VendorImageModel> images;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the list itself, so a caller's changes to it show in this model.
     */
    public ArrayList<VendorImageModel> getImages() {
        return images;
    }
}
