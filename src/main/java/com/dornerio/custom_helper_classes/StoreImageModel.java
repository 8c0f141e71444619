package com.dornerio.custom_helper_classes;

import java.io.Serializable;

public class StoreImageModel implements Serializable {

    private String image;
    private boolean primary;

    public String getImage() {
        return image;
    }

    public boolean isPrimary() {
        return primary;
    }
}
