/*
 * Describes one service category by id, name, description and a media string, all read-only;
 * CategoryDetailsOutputModel and ServicesOutputCategoryModel carry it.
 */
package com.dornerio.servicelist;

import java.io.Serializable;

public class ServicesCategoryModel implements Serializable {

    private String _id;
    private String name;
    private String description;
    private String media;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getMedia() {
        return media;
    }
}
