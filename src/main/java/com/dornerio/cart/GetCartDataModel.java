/*
 * One cart line: its id, quantity, price, the item, variant and inventory objects, and the variant
 * add-ons. Only the quantity has a setter, so a screen can change the count on the object it
 * already holds. The three nested classes are read-only parts of the same line and are
 * Serializable, like the outer class.
 */
package com.dornerio.cart;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCartDataModel implements Serializable {
    private String _id;
    private int quantity;
    private double price;
    /**
     * Despite the name, itemID holds the whole CartItem object, not an id string; variantID and
     * inventoryID do the same.
     */
    private CartItem itemID;
    private CartVariant variantID;
    /**
     * The inventory object carries its own productID and variantID strings, separate from the
     * nested item and variant objects.
     */
    private CartInventory inventoryID;
    /**
     * Can be null when there are no add-ons, so check it before looping.
     */
    private ArrayList<VariantAddons> variantAddons;

    public String get_id() {
        return _id;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Changing quantity does not touch price; anything shown from both has to be recomputed by the
     * caller.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public CartItem getItemID() {
        return itemID;
    }

    public CartVariant getVariantID() {
        return variantID;
    }

    public CartInventory getInventoryID() {
        return inventoryID;
    }

    public ArrayList<VariantAddons> getVariantAddons() {
        return variantAddons;
    }

    /**
     * Carries both productName and serviceName; the code here does not show which one is filled
     * for a given line.
     */
    public static class CartItem implements Serializable {
        private String _id;
        private String productName;
        private String serviceName;
        private String description;
        /**
         * active defaults to false when not filled, here and in CartVariant.
         */
        private boolean active;

        public String get_id() {
            return _id;
        }

        public String getProductName() {
            return productName;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getDescription() {
            return description;
        }

        public boolean isActive() {
            return active;
        }
    }

    public static class CartVariant implements Serializable {
        private String size;
        private String type;
        private boolean active;

        public String getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public boolean isActive() {
            return active;
        }
    }

    public static class CartInventory implements Serializable {
        private String _id;
        private String productID;
        private String variantID;

        public String get_id() {
            return _id;
        }

        public String getProductID() {
            return productID;
        }

        public String getVariantID() {
            return variantID;
        }
    }
}
