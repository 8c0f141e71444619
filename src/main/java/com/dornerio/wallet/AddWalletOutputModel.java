package com.dornerio.wallet;

import java.io.Serializable;

public class AddWalletOutputModel implements Serializable {
    private String Success;

    public String getSuccess() {
        return Success;
    }
}
