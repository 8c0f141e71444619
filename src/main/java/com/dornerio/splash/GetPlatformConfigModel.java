/*
 * Holds the nested config section of the platform response, with plain accessors and no logic;
 * navigateScreen reads its login option, links and vendor type.
 */
package com.dornerio.splash;

import java.io.Serializable;

public class GetPlatformConfigModel implements Serializable {

    /**
     * navigateScreen compares this case-insensitively with "Password" and "otp"; any other
     * non-empty value leaves the loginPassword flag in force.
     */
    private String loginOption;
    private PrivacyPolicyModel links;
    private String vendorType;
    private String _id;

    public String getLoginOption() {
        return loginOption;
    }

    public void setLoginOption(String loginOption) {
        this.loginOption = loginOption;
    }

    public PrivacyPolicyModel getLinks() {
        return links;
    }

    public void setLinks(PrivacyPolicyModel links) {
        this.links = links;
    }

    public String getVendorType() {
        return vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
