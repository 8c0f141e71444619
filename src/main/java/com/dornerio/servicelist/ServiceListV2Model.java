/*
 * Groups services under one category name and id; SearchServicesActivity turns each group into one
 * section and opens the category by that id on taps.
 */
package com.dornerio.servicelist;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceListV2Model implements Serializable {

    private String category;
    private String categoryID;
    private ArrayList<ServiceListModel> services;

    public String getCategory() {
        return category;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public ArrayList<ServiceListModel> getServices() {
        return services;
    }
}
