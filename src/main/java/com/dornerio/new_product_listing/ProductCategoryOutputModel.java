/*
 * Reply wrapper that pairs the Success string with a list of ProductCategoryModel categories.
 */
package com.dornerio.new_product_listing;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCategoryOutputModel implements Serializable {

    private String Success;
    private ArrayList<ProductCategoryModel> categories;

    public String getSuccess() {
        return Success;
    }

    /**
     * Null when categories was never set.
     */
    public ArrayList<ProductCategoryModel> getCategories() {
        return categories;
    }
}
