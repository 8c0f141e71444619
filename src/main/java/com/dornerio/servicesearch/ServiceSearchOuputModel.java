/*
 * Wraps a service search reply: a text Success and matches grouped by category, which
 * SearchServicesActivity passes to its setUpUi.
 */
package com.dornerio.servicesearch;

import com.dornerio.servicelist.ServiceListV2Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceSearchOuputModel implements Serializable {

    private String Success;
    private ArrayList<ServiceListV2Model> Data;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<ServiceListV2Model> getData() {
        return Data;
    }
}
