/*
 * A mutable filter option: a label string and an integer id, set and read through plain accessors;
 * the id is 0 until set.
 */
package com.dornerio.order;

import java.io.Serializable;

public class FilterModel implements Serializable {
    private String filter;
    private int _id;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
