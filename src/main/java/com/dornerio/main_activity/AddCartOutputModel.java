/*
 * Read-only result of an add-to-cart request: a success flag held as a String, and a message.
 */
package com.dornerio.main_activity;

import java.io.Serializable;

public class AddCartOutputModel implements Serializable {

    private String Success;
    private String message;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }
}
