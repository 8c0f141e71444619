package com.dornerio.wallet;

import java.io.Serializable;

public class WalletBalanceOutputModel implements Serializable {
    private String Success;

    public String getSuccess() {
        return Success;
    }
}
