/*
 * Holds one auth flag, read through isAuth(), which is false unless filled.
 */
package com.dornerio.api_model;

import java.io.Serializable;

public class UserExitsModel implements Serializable {
    private boolean auth;

    public boolean isAuth() {
        return auth;
    }
}
