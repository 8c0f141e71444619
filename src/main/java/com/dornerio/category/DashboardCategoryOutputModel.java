/*
 * One dashboard category: id, name, description and a list of VendorImageModel images. There are
 * no setters; the images list is returned as held, so callers share it and may get null.
 */
package com.dornerio.category;

import com.dornerio.vendor.VendorImageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class DashboardCategoryOutputModel implements Serializable {

    private String _id;
    private String name;
    private String description;
    private ArrayList<VendorImageModel> images;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<VendorImageModel> getImages() {
        return images;
    }
}
