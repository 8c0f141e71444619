/*
 * Wraps one product's details with its variant list and the category and subcategory info records.
 * addedCart can be set but has no getter here, so within this class it is write-only; the other
 * four fields are read-only.
 */
package com.dornerio.vendor;

import com.dornerio.category.DashboardCategoryOutputModel;
import com.dornerio.custom_helper_classes.VendorVarientsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductListModel implements Serializable {

    private ProductDetailsListModel details;
    private ArrayList<VendorVarientsModel> variants;
    private DashboardCategoryOutputModel categoryInfo;
    private DashboardCategoryOutputModel subCategoryInfo;
    private boolean addedCart;

    public ProductDetailsListModel getDetails() {
        return details;
    }

    public ArrayList<VendorVarientsModel> getVariants() {
        return variants;
    }

    public DashboardCategoryOutputModel getCategoryInfo() {
        return categoryInfo;
    }

    public DashboardCategoryOutputModel getSubCategoryInfo() {
        return subCategoryInfo;
    }

    public void setAddedCart(boolean addedCart) {
        this.addedCart = addedCart;
    }
}
