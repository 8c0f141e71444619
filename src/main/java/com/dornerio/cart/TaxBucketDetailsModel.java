/*
 * A tax line's name and percentage; the percentage is a string, so callers must parse it before
 * arithmetic.
 */
package com.dornerio.cart;

import java.io.Serializable;

public class TaxBucketDetailsModel implements Serializable {
    private String name;
    private String percentage;

    public String getName() {
        return name;
    }

    public String getPercentage() {
        return percentage;
    }
}
