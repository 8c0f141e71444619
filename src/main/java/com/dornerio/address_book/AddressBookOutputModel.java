/*
 * Serializable reply envelope for the address endpoints, read-only through getters. Success is
 * kept as a String rather than a boolean. totalPages and totalCount are plain ints, so they read 0
 * when never set.
 */
package com.dornerio.address_book;

import java.io.Serializable;
import java.util.ArrayList;

/** Address list replies carry address; add/update replies carry Data. */
public class AddressBookOutputModel implements Serializable {
    private String Success;
    private String message;
    private ArrayList<AddressBookModel> address;
    private AddressBookModel Data;
    private int totalPages;
    private int totalCount;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AddressBookModel> getAddress() {
        return address;
    }

    public AddressBookModel getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
