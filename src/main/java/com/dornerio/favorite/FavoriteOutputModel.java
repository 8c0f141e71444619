package com.dornerio.favorite;

import java.io.Serializable;

public class FavoriteOutputModel implements Serializable {

    private String Success;

    public String getSuccess() {
        return Success;
    }
}
