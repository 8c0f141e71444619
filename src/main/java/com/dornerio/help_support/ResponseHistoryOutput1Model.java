/*
 * A chat thread keyed by supportId, with a status string and its ResponseHistoryModel messages in
 * the order they were filled in.
 */
package com.dornerio.help_support;

import java.io.Serializable;
import java.util.ArrayList;

/** One support chat with its messages. */
public class ResponseHistoryOutput1Model implements Serializable {
    private String supportId;
    private String status;
    private ArrayList<ResponseHistoryModel> history;

    public String getSupportId() {
        return supportId;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<ResponseHistoryModel> getHistory() {
        return history;
    }
}
