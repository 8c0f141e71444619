/*
 * Request body for a product rating: the rating text, the rating value and the seller, user,
 * product and order it belongs to. It has setters only and no getters, so the caller writes it and
 * only the serializer reads it; fields left unset stay null, which Gson by default leaves out of
 * the JSON.
 */
package com.dornerio.order;

import java.io.Serializable;

/** Sent whole with Gson: the field names are the request keys. */
public class ProductRatingInputModel implements Serializable {
    private String description;
    private int rating;
    private String sellerID;
    private String userID;
    private String productID;
    private String orderID;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setSellerID(String sellerID) {
        this.sellerID = sellerID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
