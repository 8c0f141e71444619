/*
 * Wraps the reply listing a service's variants, read by ServiceDetailsBottomDialog; its Success
 * stays text.
 */
package com.dornerio.servicelist;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceVarientListModel implements Serializable {

    private String Success;
    private ArrayList<ServiceVariantDetails> Data;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<ServiceVariantDetails> getData() {
        return Data;
    }
}
