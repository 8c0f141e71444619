/*
 * Describes one listed service: id, name, description, base inventory and rating, images,
 * availability, a cart count with its cart lines, the variant details and a flag for variants.
 * ServiceDetailsBottomDialog reads it to fill the details sheet and fetches variants when
 * isVariants is true.
 */
package com.dornerio.servicelist;

import com.dornerio.vendor.InventoryModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceListModel implements Serializable {

    private String _id;
    private String serviceName;
    private String description;
    private InventoryModel inventory;
    private double serviceRating;
    private ArrayList<String> images;
    private boolean variants;
    private boolean available;
    private int cart;
    private ServiceVariantDetails variantDetails;
    private ArrayList<ServiceCartDetailsModel> cartDetails;

    public String get_id() {
        return _id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getDescription() {
        return description;
    }

    public InventoryModel getInventory() {
        return inventory;
    }

    public double getServiceRating() {
        return serviceRating;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public boolean isVariants() {
        return variants;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getCart() {
        return cart;
    }

    /**
     * cart is the only field with a setter; any int is stored without a bound.
     */
    public void setCart(int cart) {
        this.cart = cart;
    }

    public ServiceVariantDetails getVariantDetails() {
        return variantDetails;
    }

    public ArrayList<ServiceCartDetailsModel> getCartDetails() {
        return cartDetails;
    }
}
