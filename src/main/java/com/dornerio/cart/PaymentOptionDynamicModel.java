package com.dornerio.cart;

import java.io.Serializable;

/** Public fields: the confirm screens read them directly. */
public class PaymentOptionDynamicModel implements Serializable {
    public boolean online;
    public boolean wallet;
    public boolean cod;
}
