/*
 * Holds the ids, callback number, status and issue of a callback request as read from a response,
 * along with the creation and update times and its notes.
 */
package com.dornerio.help_support;

import java.io.Serializable;
import java.util.ArrayList;

/** A callback request; also the Data of RequestDetailsOutputModel. */
public class RequestHistoryDataModel implements Serializable {
    private String _id;
    private String supportId;
    private String callbackNo;
    private String status;
    private String issue;
    /**
     * Timestamps stay as raw strings; any formatting or comparison is left to the caller.
     */
    private String createdAt;
    private String updatedAt;
    /**
     * Null when the response carried no notes, so a caller has to check it before iterating.
     */
    private ArrayList<RequestNotesModel> notes;

    public String get_id() {
        return _id;
    }

    public String getSupportId() {
        return supportId;
    }

    public String getCallbackNo() {
        return callbackNo;
    }

    public String getStatus() {
        return status;
    }

    public String getIssue() {
        return issue;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public ArrayList<RequestNotesModel> getNotes() {
        return notes;
    }
}
