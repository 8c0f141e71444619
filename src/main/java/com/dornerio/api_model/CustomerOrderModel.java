/*
 * Read-only pair of an order id and its type string; both stay null unless filled.
 */
package com.dornerio.api_model;

import java.io.Serializable;

public class CustomerOrderModel implements Serializable {
    private String _id;
    private String type;

    public String get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }
}
