/*
 * Holds the message text, the type string and the sender name, which is nested in UserDetails;
 * getters return the stored values unchanged.
 */
package com.dornerio.help_support;

import java.io.Serializable;

/** One chat message; type "user" marks the customer's own messages. */
public class ResponseHistoryModel implements Serializable {
    private UserDetails userDetails;
    private String note;
    private String type;

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public String getNote() {
        return note;
    }

    public String getType() {
        return type;
    }

    /**
     * Static nested, so it can be serialized on its own; it keeps only the sender name.
     */
    public static class UserDetails implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
