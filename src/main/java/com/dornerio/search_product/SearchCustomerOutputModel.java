/*
 * Wraps a reply carrying an integer status and one SearchCustomerDataModel under Data; both are
 * read-only here.
 */
package com.dornerio.search_product;

import java.io.Serializable;

public class SearchCustomerOutputModel implements Serializable {

    private int status;
    private SearchCustomerDataModel Data;

    public int getStatus() {
        return status;
    }

    public SearchCustomerDataModel getData() {
        return Data;
    }
}
