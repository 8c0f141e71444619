/*
 * A date with its slot list; the list can be null, which CustomDayDateTimeDialog treats as no
 * slots.
 */
package com.dornerio.cart;

import java.io.Serializable;
import java.util.ArrayList;

public class DateSlotsModel implements Serializable {
    private String date;
    private ArrayList<SlotModel> slots;

    public String getDate() {
        return date;
    }

    public ArrayList<SlotModel> getSlots() {
        return slots;
    }
}
