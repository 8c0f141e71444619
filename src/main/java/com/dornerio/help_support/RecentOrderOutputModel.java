/*
 * Recent orders response: a success string, a message and the OrderModel items, all read through
 * getters with no setters.
 */
package com.dornerio.help_support;

import com.dornerio.order.OrderModel;

import java.io.Serializable;
import java.util.ArrayList;

public class RecentOrderOutputModel implements Serializable {
    private String Success;
    private String message;
    private ArrayList<OrderModel> items;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<OrderModel> getItems() {
        return items;
    }
}
