/*
 * Read-only holder of an add-on's name, price and type; _id is kept but has no getter here.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class AddOnDetailsModel implements Serializable {

    private String _id;
    private String name;
    private double price;
    private String type;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }
}
