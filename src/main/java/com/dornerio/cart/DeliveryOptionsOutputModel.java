/*
 * Mutable holder for one delivery option: its name, a message to show with it, and a boolean read
 * through isDeliveryOptionButton(). All three have setters, so a screen can build the object
 * itself rather than only read it. The boolean starts false.
 */
package com.dornerio.cart;

import java.io.Serializable;

public class DeliveryOptionsOutputModel implements Serializable {
    private String deliveryOption;
    private String deliveryOptionMsg;
    private boolean deliveryOptionButton;

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public String getDeliveryOptionMsg() {
        return deliveryOptionMsg;
    }

    public void setDeliveryOptionMsg(String deliveryOptionMsg) {
        this.deliveryOptionMsg = deliveryOptionMsg;
    }

    public boolean isDeliveryOptionButton() {
        return deliveryOptionButton;
    }

    public void setDeliveryOptionButton(boolean deliveryOptionButton) {
        this.deliveryOptionButton = deliveryOptionButton;
    }
}
