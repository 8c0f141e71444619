/*
 * Holds a primary and a secondary colour string with no setters, so either stays null unless
 * something fills it.
 */
package com.dornerio.api_model;

import java.io.Serializable;

public class ColorsModel implements Serializable {
    private String primary;
    private String secondary;

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }
}
