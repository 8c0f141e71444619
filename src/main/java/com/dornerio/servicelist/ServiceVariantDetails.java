/*
 * Describes one variant of a service: its own id and the owning service id, name, size, active
 * flag, inventory, images, cart count and cart lines, and an added flag.
 * ServiceDetailsBottomDialog lists these variants through a RadioButtonAdapter.
 */
package com.dornerio.servicelist;

import com.dornerio.vendor.InventoryModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceVariantDetails implements Serializable {

    private String _id;
    private String serviceID;
    private String name;
    private String size;
    private boolean active;
    private InventoryModel inventory;
    private ArrayList<String> images;
    private int cart;
    private ArrayList<ServiceCartDetailsModel> cartDetails;
    private boolean added;

    public String get_id() {
        return _id;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public boolean isActive() {
        return active;
    }

    public InventoryModel getInventory() {
        return inventory;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getCart() {
        return cart;
    }

    /**
     * The only setter here; any int is stored, with no check against the cart lines.
     */
    public void setCart(int cart) {
        this.cart = cart;
    }

    public ArrayList<ServiceCartDetailsModel> getCartDetails() {
        return cartDetails;
    }

    public boolean isAdded() {
        return added;
    }
}
