/*
 * Only a success flag, held as a String; read-only.
 */
package com.dornerio.offers;

import java.io.Serializable;

public class OfferModel implements Serializable {
    private String Success;

    public String getSuccess() {
        return Success;
    }
}
