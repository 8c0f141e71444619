/*
 * One entry in an order's timeline: the status name, nested one level under status, and updatedAt
 * kept as a String.
 */
package com.dornerio.order;

import java.io.Serializable;

public class TimeLineModel implements Serializable {
    private Status status;
    private String updatedAt;

    public Status getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public static class Status implements Serializable {
        private String statusName;

        public String getStatusName() {
            return statusName;
        }
    }
}
