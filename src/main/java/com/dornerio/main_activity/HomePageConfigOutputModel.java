/*
 * Response wrapper whose Data holds the home page configuration; null when unset.
 */
package com.dornerio.main_activity;

import java.io.Serializable;

public class HomePageConfigOutputModel implements Serializable {

    private HomePageConfigDataModel Data;

    public HomePageConfigDataModel getData() {
        return Data;
    }
}
