/*
 * Carries a seller's id, name and status as plain strings, read through getters; nothing in this
 * class changes them.
 */
package com.dornerio.search;

import java.io.Serializable;

public class SellerProfile implements Serializable {

    private String _id;
    private String sellerName;
    private String status;

    public String get_id() {
        return _id;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getStatus() {
        return status;
    }
}
