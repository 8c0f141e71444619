/*
 * One page of wallet transactions: an int status and message, the WalletModel list in Data, and
 * totalPages and totalCount for paging. Unlike the other wallet replies it has no Success string.
 */
package com.dornerio.wallet;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletOutputModel implements Serializable {
    private int status;
    private String message;
    private ArrayList<WalletModel> Data;
    private int totalPages;
    private int totalCount;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<WalletModel> getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
