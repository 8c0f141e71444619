/*
 * One page of the orders list reply: the items on the page plus totalPages and totalCount for
 * paging further. Success is a String here, unlike the boolean Success of RepeatOrderOutputModel.
 */
package com.dornerio.order;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderOutputModel implements Serializable {
    private String Success;
    private String message;
    private ArrayList<OrderModel> items;
    private int totalPages;
    private int totalCount;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<OrderModel> getItems() {
        return items;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
