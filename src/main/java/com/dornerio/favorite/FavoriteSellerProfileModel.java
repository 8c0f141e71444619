/*
 * Read-only seller record holding an id, a display name and a list of VendorImageModel assets.
 */
package com.dornerio.favorite;

import com.dornerio.vendor.VendorImageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteSellerProfileModel implements Serializable {

    private String _id;
    private String sellerName;
    private ArrayList<VendorImageModel> assets;

    public String get_id() {
        return _id;
    }

    public String getSellerName() {
        return sellerName;
    }

    /**
     * Returns the stored list itself, not a copy, and null when the field was never filled.
     */
    public ArrayList<VendorImageModel> getAssets() {
        return assets;
    }
}
