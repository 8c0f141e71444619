/*
 * Reply wrapper for a store: the Success string, the store record in Data, an unCategorizedListing
 * flag and supported_product_types as plain strings. Data is null unless filled, so callers check
 * it before use.
 */
package com.dornerio.vendor;

import java.io.Serializable;
import java.util.ArrayList;

public class SellerDetailsOutputModel implements Serializable {

    private String Success;
    private SellerDetailsModel Data;
    private boolean unCategorizedListing;
    private ArrayList<String> supported_product_types;

    public String getSuccess() {
        return Success;
    }

    public SellerDetailsModel getData() {
        return Data;
    }

    public boolean isUnCategorizedListing() {
        return unCategorizedListing;
    }

    public ArrayList<String> getSupported_product_types() {
        return supported_product_types;
    }
}
