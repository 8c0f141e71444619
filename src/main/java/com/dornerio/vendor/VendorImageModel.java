/*
 * One image reference: its image string and whether it is marked primary; read-only.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class VendorImageModel implements Serializable {

    private String image;
    private boolean primary;

    public String getImage() {
        return image;
    }

    public boolean isPrimary() {
        return primary;
    }
}
