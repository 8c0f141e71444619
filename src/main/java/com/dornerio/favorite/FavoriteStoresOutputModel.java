/*
 * Result holder like FavoriteOutputModel, but its list holds FavoriteModel entries, and the
 * success flag is kept as a string.
 */
package com.dornerio.favorite;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteStoresOutputModel implements Serializable {

    private String Success;
    private ArrayList<FavoriteModel> Data;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<FavoriteModel> getData() {
        return Data;
    }
}
