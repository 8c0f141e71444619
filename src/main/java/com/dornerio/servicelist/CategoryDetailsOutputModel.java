/*
 * Wraps a reply with an integer status and a single ServicesCategoryModel under Data, exposed
 * through getters.
 */
package com.dornerio.servicelist;

import java.io.Serializable;

public class CategoryDetailsOutputModel implements Serializable {

    private int status;
    private ServicesCategoryModel Data;

    public int getStatus() {
        return status;
    }

    public ServicesCategoryModel getData() {
        return Data;
    }
}
