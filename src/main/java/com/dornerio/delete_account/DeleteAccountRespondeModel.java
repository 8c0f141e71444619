package com.dornerio.delete_account;

import java.io.Serializable;

public class DeleteAccountRespondeModel implements Serializable {
    private String Success;
    private String message;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }
}
