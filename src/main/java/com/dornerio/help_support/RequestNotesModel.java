/*
 * A single note attached to a callback request, kept as plain text.
 */
package com.dornerio.help_support;

import java.io.Serializable;

public class RequestNotesModel implements Serializable {
    private String note;

    public String getNote() {
        return note;
    }
}
