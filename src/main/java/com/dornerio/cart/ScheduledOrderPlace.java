/*
 * Mutable pair of a date and a slot name for a scheduled order; neither setter checks format or
 * null.
 */
package com.dornerio.cart;

import java.io.Serializable;

public class ScheduledOrderPlace implements Serializable {
    private String date;
    private String slot;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }
}
