/*
 * One wallet transaction: type, message, createdAt, transactionID and amount, all kept as strings,
 * so amount needs parsing before arithmetic and createdAt before any date handling.
 */
package com.dornerio.wallet;

import java.io.Serializable;

public class WalletModel implements Serializable {
    private String type;
    private String message;
    private String createdAt;
    private String transactionID;
    private String amount;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getAmount() {
        return amount;
    }
}
