/*
 * One home page section: an id and an index, both 0 when unset.
 */
package com.dornerio.my_account;

import java.io.Serializable;

public class SectionListMain implements Serializable {
    private int id;
    private int index;

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }
}
