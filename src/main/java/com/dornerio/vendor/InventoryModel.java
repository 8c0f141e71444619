/*
 * Read-only stock record for one variant: sale price, mrp, seller and variant ids, and a quantity
 * that setQuantity may overwrite locally. With no constructor or other setters, fields stay at
 * their defaults (0, null) unless filled reflectively.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class InventoryModel implements Serializable {

    private String _id;
    private double sellPrice;
    private double mrp;
    private int quantity;
    private String sellerID;
    private String variantID;

    public String get_id() {
        return _id;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public double getMrp() {
        return mrp;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSellerID() {
        return sellerID;
    }

    public String getVariantID() {
        return variantID;
    }
}
