/*
 * Holds a single reply string, readable through getSuccess and never set by this class.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class AddFavoriteOutputModel implements Serializable {

    private String Success;

    public String getSuccess() {
        return Success;
    }
}
