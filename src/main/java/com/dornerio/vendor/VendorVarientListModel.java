/*
 * Reply wrapper holding a Success string and a list of VendorVarientsModel in Data; both read-only
 * and null unless filled.
 */
package com.dornerio.vendor;

import com.dornerio.custom_helper_classes.VendorVarientsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VendorVarientListModel implements Serializable {

    private String Success;
    private ArrayList<VendorVarientsModel> Data;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<VendorVarientsModel> getData() {
        return Data;
    }
}
