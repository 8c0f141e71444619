/*
 * Reply carrying an int status and a nested Request whose only field is a supportId.
 */
package com.dornerio.help_support;

import java.io.Serializable;

public class RequestOutputModel implements Serializable {
    private int status;
    private Request Data;

    public int getStatus() {
        return status;
    }

    public Request getData() {
        return Data;
    }

    /**
     * Static nested, so it serializes without an outer instance.
     */
    public static class Request implements Serializable {
        private String supportId;

        public String getSupportId() {
            return supportId;
        }
    }
}
