/*
 * Result holder for favorites: a success string and a list of FavoriteStoresModel, with getters
 * only and no setters.
 */
package com.dornerio.favorite;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteOutputModel implements Serializable {
    private String Success;
    private ArrayList<FavoriteStoresModel> Data;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<FavoriteStoresModel> getData() {
        return Data;
    }
}
