/*
 * Holds the terms and privacy texts as two strings, each read through its own getter.
 */
package com.dornerio.splash;

import java.io.Serializable;

public class PrivacyPolicyModel implements Serializable {

    private String terms;
    private String privacy;

    public String getTerms() {
        return terms;
    }

    public String getPrivacy() {
        return privacy;
    }
}
