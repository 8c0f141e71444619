/*
 * Reply wrapper with the Success string, the subcategory list and one ProductCategoryModel, which
 * carries the images the subcategories lack.
 */
package com.dornerio.new_product_listing;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductSubCategoryOutputModel implements Serializable {

    private String Success;
    private ArrayList<ProductSubCategoryModel> subCategories;
    private ProductCategoryModel category;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<ProductSubCategoryModel> getSubCategories() {
        return subCategories;
    }

    /**
     * A single object, not a list, unlike getCategories in ProductCategoryOutputModel.
     */
    public ProductCategoryModel getCategory() {
        return category;
    }
}
