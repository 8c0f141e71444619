/*
 * Wallet balance as a double with a message; balance reads 0.0 when not filled.
 */
package com.dornerio.cart;

import java.io.Serializable;

public class WalletCartOutputModel implements Serializable {
    private double balance;
    private String message;

    public double getBalance() {
        return balance;
    }

    public String getMessage() {
        return message;
    }
}
