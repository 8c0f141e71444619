/*
 * Balance reply: a Success string and the balance as a double, which WalletActivity shows to two
 * decimals.
 */
package com.dornerio.wallet;

import java.io.Serializable;

public class WalletBalanceOutputModel implements Serializable {
    private String Success;
    private double balance;

    public String getSuccess() {
        return Success;
    }

    public double getBalance() {
        return balance;
    }
}
