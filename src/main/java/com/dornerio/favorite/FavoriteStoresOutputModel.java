package com.dornerio.favorite;

import java.io.Serializable;

public class FavoriteStoresOutputModel implements Serializable {

    private String Success;

    public String getSuccess() {
        return Success;
    }
}
