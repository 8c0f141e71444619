/*
 * One product as a store lists it: name, description, rating, images, its inventory record,
 * variant details, flags for whether it has variants or add-ons, and its cart and favourite state.
 * cart, favorite and pos have setters, so a screen can change them locally without reloading;
 * every other field is read-only once filled.
 */
package com.dornerio.vendor;

import com.dornerio.custom_helper_classes.VendorVarientsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailsListModel implements Serializable {

    private String _id;
    private String productName;
    private String description;
    private InventoryModel inventory;
    private double productRating;
    private ArrayList<VendorImageModel> images;
    private VendorVarientsModel variantDetails;
    /**
     * variants and addOns are only flags; variantDetails and cartDetails hold the data itself.
     */
    private boolean variants;
    private boolean addOns;
    /**
     * An int count rather than a flag; setCart overwrites it locally and nothing here sends the
     * change anywhere.
     */
    private int cart;
    private ArrayList<ProductCartDetailsModel> cartDetails;
    private boolean favorite;
    /**
     * Has no meaning inside this class: it is whatever setPos last stored, 0 until then.
     */
    private int pos;

    public String get_id() {
        return _id;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
    }

    public InventoryModel getInventory() {
        return inventory;
    }

    public double getProductRating() {
        return productRating;
    }

    public ArrayList<VendorImageModel> getImages() {
        return images;
    }

    public VendorVarientsModel getVariantDetails() {
        return variantDetails;
    }

    public boolean isVariants() {
        return variants;
    }

    public boolean isAddOns() {
        return addOns;
    }

    public int getCart() {
        return cart;
    }

    public void setCart(int cart) {
        this.cart = cart;
    }

    public ArrayList<ProductCartDetailsModel> getCartDetails() {
        return cartDetails;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
