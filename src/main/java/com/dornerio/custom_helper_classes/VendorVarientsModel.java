package com.dornerio.custom_helper_classes;

import com.dornerio.vendor.AddOnDetailsModel;
import com.dornerio.vendor.InventoryModel;
import com.dornerio.vendor.ProductCartDetailsModel;
import com.dornerio.vendor.VendorImageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VendorVarientsModel implements Serializable {

    private String _id;
    private String productID;
    private String size;
    private String type;
    private boolean active;
    private InventoryModel inventory;
    private ArrayList<VendorImageModel> images;
    private int cart;
    private ArrayList<ProductCartDetailsModel> cartDetails;
    private String cartID;
    private boolean added;
    private ArrayList<AddOnDetailsModel> addons;

    public String get_id() {
        return _id;
    }

    public String getProductID() {
        return productID;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public InventoryModel getInventory() {
        return inventory;
    }

    public ArrayList<VendorImageModel> getImages() {
        return images;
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

    public String getCartID() {
        return cartID;
    }

    public void setCartID(String cartID) {
        this.cartID = cartID;
    }

    public boolean isAdded() {
        return added;
    }

    public ArrayList<AddOnDetailsModel> getAddons() {
        return addons;
    }
}
