/*
 * One product line of a cart: the item, variant and inventory entry it points at, its size and
 * type, chosen add-ons in two forms (AddOnDetailsModel and VariantAddons), quantity, price and an
 * active flag. Only quantity has a setter; every other field keeps what it was filled with. The
 * shown tests build one with Gson from just itemID, variantID and inventoryID, leaving the lists
 * null and the numbers 0, and pass it to the cart call.
 */
package com.dornerio.vendor;

import com.dornerio.cart.VariantAddons;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCartDetailsModel implements Serializable {

    private String _id;
    private String itemID;
    private String variantID;
    private String inventoryID;
    private String size;
    private String type;
    private ArrayList<AddOnDetailsModel> addOns;
    private ArrayList<VariantAddons> variantAddons;
    private int quantity;
    private double price;
    private boolean active;

    public String get_id() {
        return _id;
    }

    public String getItemID() {
        return itemID;
    }

    public String getVariantID() {
        return variantID;
    }

    public String getInventoryID() {
        return inventoryID;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public ArrayList<AddOnDetailsModel> getAddOns() {
        return addOns;
    }

    public ArrayList<VariantAddons> getVariantAddons() {
        return variantAddons;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public boolean isActive() {
        return active;
    }
}
