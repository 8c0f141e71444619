/*
 * Read-only cart summary: a Success string, an item count, a type with its type id, and a message.
 * With no setters, cartCount stays 0 and the strings stay null unless filled.
 */
package com.dornerio.api_model;

import java.io.Serializable;

public class GetUserCartOutputModel implements Serializable {
    private String Success;
    private int cartCount;
    private String type;
    private String typeID;
    private String message;

    public String getSuccess() {
        return Success;
    }

    public int getCartCount() {
        return cartCount;
    }

    public String getType() {
        return type;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getMessage() {
        return message;
    }
}
