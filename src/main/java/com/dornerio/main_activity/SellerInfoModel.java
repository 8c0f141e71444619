/*
 * Extra seller details attached to a store entry: a status string and a list of store image
 * assets, both read-only and null when unset.
 */
package com.dornerio.main_activity;

import com.dornerio.custom_helper_classes.StoreImageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SellerInfoModel implements Serializable {

    private String status;
    private ArrayList<StoreImageModel> assets;

    public String getStatus() {
        return status;
    }

    public ArrayList<StoreImageModel> getAssets() {
        return assets;
    }
}
