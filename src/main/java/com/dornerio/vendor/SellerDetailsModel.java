/*
 * One store's full record: identity, contact number, status, deliverable and offline flags,
 * images, addresses, an aggregate rating, and per-user ratings, rating lists and rating groups. It
 * travels between screens as a Serializable extra (the gallery reads it under STORES_INTENT), so
 * writing it needs every field's type to be serializable; the nested types in this package are.
 * Only favourite has a setter, letting a screen change it locally.
 */
package com.dornerio.vendor;

import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.favorite.SellerAddress;

import java.io.Serializable;
import java.util.ArrayList;

public class SellerDetailsModel implements Serializable {

    private String _id;
    private String sellerName;
    private String contactNumber;
    private String status;
    private boolean deliverable;
    private boolean storeOffline;
    private boolean favourite;
    private ArrayList<StoreImageModel> assets;
    private ArrayList<SellerAddress> sellerAddress;
    private SellerRatingsModel ratings;
    /**
     * Starts as an empty list, so getSellerUserRating gives an empty list rather than null when
     * nothing has filled it; the other lists start null.
     */
    private ArrayList<SellerUserRating> sellerUserRating = new ArrayList<>();
    private ArrayList<RatingLists> ratingLists;
    private ArrayList<RatingGroupModel> ratingGroups;

    public String get_id() {
        return _id;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getStatus() {
        return status;
    }

    public boolean isDeliverable() {
        return deliverable;
    }

    public boolean isStoreOffline() {
        return storeOffline;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public ArrayList<StoreImageModel> getAssets() {
        return assets;
    }

    public ArrayList<SellerAddress> getSellerAddress() {
        return sellerAddress;
    }

    public SellerRatingsModel getRatings() {
        return ratings;
    }

    public ArrayList<SellerUserRating> getSellerUserRating() {
        return sellerUserRating;
    }

    public ArrayList<RatingLists> getRatingLists() {
        return ratingLists;
    }

    public ArrayList<RatingGroupModel> getRatingGroups() {
        return ratingGroups;
    }
}
