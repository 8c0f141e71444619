/*
 * Reply to the guest cart switch call, carrying only its Success flag as a string.
 */
package com.dornerio.api_controller;

import java.io.Serializable;

public class GuestSwitchCartOutputModel implements Serializable {
    private String Success;

    public String getSuccess() {
        return Success;
    }
}
