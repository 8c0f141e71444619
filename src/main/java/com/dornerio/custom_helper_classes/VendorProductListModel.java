package com.dornerio.custom_helper_classes;

import com.dornerio.vendor.ProductListModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VendorProductListModel implements Serializable {

    private String Success;
    private String message;
    private ArrayList<ProductListModel> Data;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ProductListModel> getData() {
        return Data;
    }
}
