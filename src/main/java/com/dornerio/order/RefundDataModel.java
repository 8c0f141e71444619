/*
 * Refund reply: Success as a String and the refund details under Data. The same RefundDetails type
 * sits on OrderModel as refundID, so one refund shape serves both this reply and the order.
 */
package com.dornerio.order;

import java.io.Serializable;

public class RefundDataModel implements Serializable {
    private String Success;
    private RefundDetails Data;

    public String getSuccess() {
        return Success;
    }

    public RefundDetails getData() {
        return Data;
    }

    /** Also the refundID of an order. */
    public static class RefundDetails implements Serializable {
        private String status;
        private String updatedAt;
        private double request_amount;

        public String getStatus() {
            return status;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public double getRequest_amount() {
            return request_amount;
        }
    }
}
