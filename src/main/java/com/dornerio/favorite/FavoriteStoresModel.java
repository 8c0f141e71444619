/*
 * Wraps a single ProductDetailsListModel in the itemID field, which its only getter reads.
 */
package com.dornerio.favorite;

import com.dornerio.vendor.ProductDetailsListModel;

import java.io.Serializable;

public class FavoriteStoresModel implements Serializable {

    private ProductDetailsListModel itemID;

    public ProductDetailsListModel getItemID() {
        return itemID;
    }
}
