/*
 * Describes one product line of an order. The product, seller, variant and inventory are nested
 * reference objects, each carrying its _id and a few display fields. Quantity, add-ons, line
 * status and rating sit on the line itself. Only the status and the rating have setters, so those
 * two values can be changed on an instance already held while the rest stay as filled.
 */
package com.dornerio.order;

import com.dornerio.cart.VariantAddons;
import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.vendor.VendorImageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderProductModel implements Serializable {
    /**
     * Despite the ID suffix, each of these four holds a nested object, not a plain id string; the
     * id itself is that object's get_id().
     */
    private ProductRef productID;
    private SellerRef sellerID;
    private VariantRef variantID;
    private InventoryRef inventoryID;
    private ArrayList<VariantAddons> variantAddons;
    private int quantity;
    private String orderStatus;
    /**
     * An int, so it reads 0 while nothing has set it.
     */
    private int ratingNumber;

    public ProductRef getProductID() {
        return productID;
    }

    public SellerRef getSellerID() {
        return sellerID;
    }

    public VariantRef getVariantID() {
        return variantID;
    }

    public InventoryRef getInventoryID() {
        return inventoryID;
    }

    public ArrayList<VariantAddons> getVariantAddons() {
        return variantAddons;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getRatingNumber() {
        return ratingNumber;
    }

    public void setRatingNumber(int ratingNumber) {
        this.ratingNumber = ratingNumber;
    }

    /**
     * Images here are VendorImageModel, while SellerRef keeps its images as StoreImageModel
     * assets.
     */
    public static class ProductRef implements Serializable {
        private String _id;
        private String productName;
        private ArrayList<VendorImageModel> images;

        public String get_id() {
            return _id;
        }

        public String getProductName() {
            return productName;
        }

        public ArrayList<VendorImageModel> getImages() {
            return images;
        }
    }

    public static class SellerRef implements Serializable {
        private String _id;
        private String sellerName;
        private ArrayList<StoreImageModel> assets;
        /**
         * A list, so a seller may carry several numbers.
         */
        private ArrayList<String> contactNumber;

        public String get_id() {
            return _id;
        }

        public String getSellerName() {
            return sellerName;
        }

        public ArrayList<StoreImageModel> getAssets() {
            return assets;
        }

        public ArrayList<String> getContactNumber() {
            return contactNumber;
        }
    }

    public static class VariantRef implements Serializable {
        private String _id;
        private String size;
        private String type;

        public String get_id() {
            return _id;
        }

        public String getSize() {
            return size;
        }

        public String getType() {
            return type;
        }
    }

    public static class InventoryRef implements Serializable {
        private String _id;
        /**
         * The price is a String, not a double like the order's amounts, so it needs parsing before
         * any arithmetic.
         */
        private String sellPrice;

        public String get_id() {
            return _id;
        }

        public String getSellPrice() {
            return sellPrice;
        }
    }
}
