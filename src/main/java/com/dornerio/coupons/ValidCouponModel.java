/*
 * Coupon check result: an int status, a message, and a nested Discount holding the amount as a
 * double. Data can be null, so test getData() before calling getDiscount().
 */
package com.dornerio.coupons;

import java.io.Serializable;

public class ValidCouponModel implements Serializable {
    private int status;
    private String message;
    private Discount Data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Discount getData() {
        return Data;
    }

    public static class Discount implements Serializable {
        private double discount;

        public double getDiscount() {
            return discount;
        }
    }
}
