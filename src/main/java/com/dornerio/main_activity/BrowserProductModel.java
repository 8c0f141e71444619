/*
 * One entry of a browse-products result, holding only a category details object; read-only and
 * null when unset.
 */
package com.dornerio.main_activity;

import com.dornerio.category.DashboardCategoryOutputModel;

import java.io.Serializable;

public class BrowserProductModel implements Serializable {

    private DashboardCategoryOutputModel categoryDetails;

    public DashboardCategoryOutputModel getCategoryDetails() {
        return categoryDetails;
    }
}
