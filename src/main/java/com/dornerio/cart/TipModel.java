package com.dornerio.cart;

import java.io.Serializable;

/** tipAmount is public: TipAdapter reads the field directly. */
public class TipModel implements Serializable {
    private String id;
    public String tipAmount;

    public TipModel(String id, String tipAmount) {
        this.id = id;
        this.tipAmount = tipAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }
}
