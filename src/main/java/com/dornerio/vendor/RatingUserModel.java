/*
 * Read-only first and last name of a rater, either null if never filled.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class RatingUserModel implements Serializable {

    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
