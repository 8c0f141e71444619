/*
 * Wraps the list of bottom banners under Data; the getter returns the list itself, and null if it
 * was never set.
 */
package com.dornerio.main_activity;

import java.io.Serializable;
import java.util.ArrayList;

public class BottomBannerOutputModel implements Serializable {

    private ArrayList<BottomBannerModel> Data;

    public ArrayList<BottomBannerModel> getData() {
        return Data;
    }
}
