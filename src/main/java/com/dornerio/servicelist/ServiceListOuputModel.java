/*
 * Wraps a service list reply: a text Success, services grouped by category in ServiceListV2Model
 * entries, and a completed flag that, unlike the rest, has a setter.
 */
package com.dornerio.servicelist;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceListOuputModel implements Serializable {

    private String Success;
    private ArrayList<ServiceListV2Model> Data;
    private boolean completed;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<ServiceListV2Model> getData() {
        return Data;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
