/*
 * One time slot: a name, an active flag, and slotTimeSelection, the only mutable field, so the
 * selection mark can change without replacing the slot.
 */
package com.dornerio.cart;

import java.io.Serializable;

public class SlotModel implements Serializable {
    private String name;
    private boolean active;
    private boolean slotTimeSelection;

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSlotTimeSelection() {
        return slotTimeSelection;
    }

    public void setSlotTimeSelection(boolean slotTimeSelection) {
        this.slotTimeSelection = slotTimeSelection;
    }
}
