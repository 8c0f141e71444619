/*
 * Wraps the list of chat threads, each a ResponseHistoryOutput1Model, in its single Data field.
 */
package com.dornerio.help_support;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseHistoryOutputModel implements Serializable {
    private ArrayList<ResponseHistoryOutput1Model> Data;

    public ArrayList<ResponseHistoryOutput1Model> getData() {
        return Data;
    }
}
