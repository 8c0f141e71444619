/*
 * Reply wrapper for a store's products grouped by category (a ProductListV2Model list in Data)
 * with a Success string. completed is the only settable field, so a caller can mark it locally.
 */
package com.dornerio.vendor;

import java.io.Serializable;
import java.util.ArrayList;

public class VendorProductV2Model implements Serializable {

    private String Success;
    private ArrayList<ProductListV2Model> Data;
    private boolean completed;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<ProductListV2Model> getData() {
        return Data;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
