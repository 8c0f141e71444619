/*
 * Wraps a Success string and a list of customer orders; getOrders() returns the held list itself,
 * so changes made through it show here.
 */
package com.dornerio.api_model;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerOrderOutputModel implements Serializable {
    private String Success;
    private ArrayList<CustomerOrderModel> orders;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<CustomerOrderModel> getOrders() {
        return orders;
    }
}
