package com.dornerio.delete_account;

import java.io.Serializable;

public class DeleteAccountRespondeModel implements Serializable {
    private String Success;

    public String getSuccess() {
        return Success;
    }
}
