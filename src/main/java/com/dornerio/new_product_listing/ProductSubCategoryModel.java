/*
 * A subcategory reduced to its id and name, with no images, unlike ProductCategoryModel.
 */
package com.dornerio.new_product_listing;

import java.io.Serializable;

public class ProductSubCategoryModel implements Serializable {

    private String _id;
    private String name;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }
}
