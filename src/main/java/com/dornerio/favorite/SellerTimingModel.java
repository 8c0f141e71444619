/*
 * Opening and closing times of a seller, both kept as plain strings with no parsing.
 */
package com.dornerio.favorite;

import java.io.Serializable;

public class SellerTimingModel implements Serializable {

    private String opening;
    private String closing;

    public String getOpening() {
        return opening;
    }

    public String getClosing() {
        return closing;
    }
}
