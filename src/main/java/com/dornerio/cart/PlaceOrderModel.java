/*
 * Read-only result of placing an order: store-offline and deliverable flags, a payment URL, a
 * message, and nested OrderData with the new order's id and its own message. Both flags default to
 * false, and Data can be null.
 */
package com.dornerio.cart;

import java.io.Serializable;

public class PlaceOrderModel implements Serializable {
    private boolean storeOffline;
    private boolean deliverable;
    private String paymentUrl;
    private String message;
    private OrderData Data;

    public boolean isStoreOffline() {
        return storeOffline;
    }

    public boolean isDeliverable() {
        return deliverable;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getMessage() {
        return message;
    }

    public OrderData getData() {
        return Data;
    }

    public static class OrderData implements Serializable {
        private String _id;
        private String message;

        public String get_id() {
            return _id;
        }

        public String getMessage() {
            return message;
        }
    }
}
