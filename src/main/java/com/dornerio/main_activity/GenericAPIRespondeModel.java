/*
 * A bare success flag, a boolean here, which stays false when unset.
 */
package com.dornerio.main_activity;

import java.io.Serializable;

public class GenericAPIRespondeModel implements Serializable {

    private boolean Success;

    public boolean isSuccess() {
        return Success;
    }
}
