/*
 * Holds a single customer id string, exposed through get_id.
 */
package com.dornerio.search_product;

import java.io.Serializable;

public class SearchCustomerDataModel implements Serializable {

    private String _id;

    public String get_id() {
        return _id;
    }
}
