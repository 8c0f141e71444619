package com.dornerio.vendor;

import java.io.Serializable;

public class OffersDetailsModel implements Serializable {

    private VendorImageModel assets;
    private boolean active;

    public VendorImageModel getAssets() {
        return assets;
    }

    public boolean isActive() {
        return active;
    }
}
