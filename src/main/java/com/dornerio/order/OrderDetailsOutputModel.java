/*
 * Everything the order details response carries, in one object: the order itself, the seller's
 * address, the buyer's details, the payment method, any order rating, the timeline steps and the
 * per-product ratings. It also holds a cancellable flag and an invoice string. The nested classes
 * group those parts, and all of them except OrderRating are read-only.
 */
package com.dornerio.order;

import com.dornerio.otp_login.LoginDataModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailsOutputModel implements Serializable {
    private String Success;
    /**
     * False unless the response sets it.
     */
    private boolean cancellable;
    private String orderInvoice;
    private OrderModel orderDetails;
    /**
     * Uses the address type nested in OrderModel instead of a type of its own.
     */
    private OrderModel.SellerAddress sellerAddress;
    private UserDetails userDetails;
    private PaymentDetails paymentDetails;
    private OrderRating orderRating;
    private ArrayList<TimeLineModel> orderTimeline;
    private ArrayList<ProductRating> productRatings;

    public String getSuccess() {
        return Success;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public String getOrderInvoice() {
        return orderInvoice;
    }

    public OrderModel getOrderDetails() {
        return orderDetails;
    }

    public OrderModel.SellerAddress getSellerAddress() {
        return sellerAddress;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public OrderRating getOrderRating() {
        return orderRating;
    }

    public ArrayList<TimeLineModel> getOrderTimeline() {
        return orderTimeline;
    }

    public ArrayList<ProductRating> getProductRatings() {
        return productRatings;
    }

    /**
     * Profile and account come as lists of LoginDataModel here, whereas ProfileOutputModel holds a
     * single record for each.
     */
    public static class UserDetails implements Serializable {
        private ArrayList<LoginDataModel> userProfile;
        private ArrayList<LoginDataModel> userAccount;

        public ArrayList<LoginDataModel> getUserProfile() {
            return userProfile;
        }

        public ArrayList<LoginDataModel> getUserAccount() {
            return userAccount;
        }
    }

    public static class PaymentDetails implements Serializable {
        private String paymentMethod;

        public String getPaymentMethod() {
            return paymentMethod;
        }
    }

    /**
     * The only mutable part: rating and description have setters, so a caller can fill it locally.
     * The rating is a float, so fractional values fit, while ProductRating uses an int.
     */
    public static class OrderRating implements Serializable {
        private float rating;
        private String description;

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    public static class ProductRating implements Serializable {
        private String productID;
        /**
         * A whole-number rating for each product, tied to its productID.
         */
        private int rating;

        public String getProductID() {
            return productID;
        }

        public int getRating() {
            return rating;
        }
    }
}
