/*
 * One product from the search results, with its sellers' profiles and addresses as two separate
 * lists, its categories and its images.
 */
package com.dornerio.search;

import com.dornerio.category.DashboardCategoryOutputModel;
import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.favorite.SellerAddress;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchDetailsModel implements Serializable {

    private String _id;
    private String productName;
    private String description;
    /**
     * Nothing here ties an index in sellerProfile to the same index in sellerAddresses.
     */
    private ArrayList<SellerProfile> sellerProfile;
    private ArrayList<SellerAddress> sellerAddresses;
    private ArrayList<DashboardCategoryOutputModel> categoryInfo;
    /**
     * The average rating and the rating count are Strings, so numeric use needs parsing, and a
     * missing value stays null rather than 0.
     */
    private String avergaeRating;
    private String totalRatingCount;
    private ArrayList<StoreImageModel> images;

    public String get_id() {
        return _id;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<SellerProfile> getSellerProfile() {
        return sellerProfile;
    }

    public ArrayList<SellerAddress> getSellerAddresses() {
        return sellerAddresses;
    }

    public ArrayList<DashboardCategoryOutputModel> getCategoryInfo() {
        return categoryInfo;
    }

    public String getAvergaeRating() {
        return avergaeRating;
    }

    public String getTotalRatingCount() {
        return totalRatingCount;
    }

    public ArrayList<StoreImageModel> getImages() {
        return images;
    }
}
