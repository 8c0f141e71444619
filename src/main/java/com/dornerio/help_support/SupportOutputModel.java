/*
 * Minimal response holding only a success value, kept as a string.
 */
package com.dornerio.help_support;

import java.io.Serializable;

public class SupportOutputModel implements Serializable {
    private String Success;

    public String getSuccess() {
        return Success;
    }
}
