package com.dornerio.servicelist;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceListV2Model implements Serializable {

    private String category;
    private ArrayList<ServiceListModel> services;

    public String getCategory() {
        return category;
    }

    public ArrayList<ServiceListModel> getServices() {
        return services;
    }
}
