/*
 * One page of notifications: the items in Data, plus totalPages and totalCount.
 * NotificationActivity uses these to decide whether to load more and passes the count to its
 * adapter. Success is kept as a String.
 */
package com.dornerio.notification;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationOutputModel implements Serializable {
    private String Success;
    private ArrayList<NotificationObjectModel> Data;
    private int totalPages;
    private int totalCount;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<NotificationObjectModel> getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
