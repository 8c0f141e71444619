/*
 * One available coupon: its id and name, both read-only strings.
 */
package com.dornerio.coupons;

import java.io.Serializable;

public class AvailableCouponsDataModel implements Serializable {
    private String _id;
    private String name;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }
}
