/*
 * Name and add-ons text of a variant add-on; addOns is a single string, not a list.
 */
package com.dornerio.cart;

import java.io.Serializable;

public class VariantAddons implements Serializable {
    private String name;
    private String addOns;

    public String getName() {
        return name;
    }

    public String getAddOns() {
        return addOns;
    }
}
