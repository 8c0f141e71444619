/*
 * Read-only record of one bottom banner: a media string, an active flag that is false unless set,
 * and a redirection type and value kept as a pair of strings.
 */
package com.dornerio.main_activity;

import java.io.Serializable;

public class BottomBannerModel implements Serializable {

    private String media;
    private boolean active;
    private String redirectionType;
    private String redirectionValue;

    public String getMedia() {
        return media;
    }

    public boolean isActive() {
        return active;
    }

    public String getRedirectionType() {
        return redirectionType;
    }

    public String getRedirectionValue() {
        return redirectionValue;
    }
}
