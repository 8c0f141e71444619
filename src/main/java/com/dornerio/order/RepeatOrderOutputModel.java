/*
 * Reply holding only a boolean Success, read through isSuccess().
 */
package com.dornerio.order;

import java.io.Serializable;

public class RepeatOrderOutputModel implements Serializable {
    private boolean Success;

    public boolean isSuccess() {
        return Success;
    }
}
