/*
 * Details response carrying one RequestHistoryDataModel, the same type that is used for list
 * entries.
 */
package com.dornerio.help_support;

import java.io.Serializable;

public class RequestDetailsOutputModel implements Serializable {
    private RequestHistoryDataModel Data;

    public RequestHistoryDataModel getData() {
        return Data;
    }
}
