/*
 * Result of submitting a review: only a success flag, held as a String.
 */
package com.dornerio.order;

import java.io.Serializable;

public class AddReviewDetailsModel implements Serializable {
    private String Success;

    public String getSuccess() {
        return Success;
    }
}
