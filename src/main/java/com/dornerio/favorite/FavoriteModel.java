package com.dornerio.favorite;

import com.dornerio.category.DashboardCategoryOutputModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteModel implements Serializable {

    private FavoriteSellerProfileModel sellerProfileID;
    private ArrayList<DashboardCategoryOutputModel> sellerCategory;
    private SellerAddress sellerAddress;
    private double sellerRating;

    public FavoriteSellerProfileModel getSellerProfileID() {
        return sellerProfileID;
    }

    public ArrayList<DashboardCategoryOutputModel> getSellerCategory() {
        return sellerCategory;
    }

    public SellerAddress getSellerAddress() {
        return sellerAddress;
    }

    public double getSellerRating() {
        return sellerRating;
    }
}
