/*
 * Top-up reply: a Success string and the paymentUrl that WalletActivity opens in the payment web
 * view.
 */
package com.dornerio.wallet;

import java.io.Serializable;

public class AddWalletOutputModel implements Serializable {
    private String Success;
    private String paymentUrl;

    public String getSuccess() {
        return Success;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }
}
