/*
 * Holds one order as read back from the server: its ids, status and timestamps, the ordered
 * product lines, the seller's address, the delivery address record, the money fields, the delivery
 * schedule and the refund if any. Every field is private with a getter and no setter, so an
 * instance is only read once it has been filled. The nested types shown here are Serializable as
 * well, as Java serialization of the whole order needs.
 */
package com.dornerio.order;

import com.dornerio.address_book.AddressBookModel;
import com.dornerio.address_book.AddressLocationModel;

import java.io.Serializable;
import java.util.ArrayList;

/** An order, as listed and as the orderDetails of OrderDetailsOutputModel. */
public class OrderModel implements Serializable {
    /**
     * _id and shortOrderID are two separate identifiers; neither is derived from the other in this
     * class.
     */
    private String _id;
    private String shortOrderID;
    private String createdAt;
    private String status;
    private ArrayList<OrderProductModel> product;
    private SellerAddress sellerAddress;
    /**
     * Despite the name, holds the full AddressBookModel of the delivery address, not a bare id.
     */
    private AddressBookModel addressID;
    /**
     * The amounts are kept as separate doubles; no total is computed from the parts here, so any
     * sum shown is up to the reader.
     */
    private double totalAmount;
    private double paidAmount;
    private double tipAmount;
    private double discount;
    private double tax;
    private double deliveryCharges;
    private double packagingCharge;
    private String specialInstruction;
    private boolean scheduled;
    private String deliveryDate;
    private String deliverySlot;
    /**
     * Stays null unless filled; its status, updatedAt and request_amount come from
     * RefundDataModel.RefundDetails.
     */
    private RefundDataModel.RefundDetails refundID;

    public String get_id() {
        return _id;
    }

    public String getShortOrderID() {
        return shortOrderID;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<OrderProductModel> getProduct() {
        return product;
    }

    public SellerAddress getSellerAddress() {
        return sellerAddress;
    }

    public AddressBookModel getAddressID() {
        return addressID;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public double getDiscount() {
        return discount;
    }

    public double getTax() {
        return tax;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public double getPackagingCharge() {
        return packagingCharge;
    }

    public String getSpecialInstruction() {
        return specialInstruction;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliverySlot() {
        return deliverySlot;
    }

    public RefundDataModel.RefundDetails getRefundID() {
        return refundID;
    }

    /**
     * Address of the seller, with a location object and an int deliveryTime whose unit this class
     * does not fix.
     */
    public static class SellerAddress implements Serializable {
        private String name;
        private String addressLine1;
        private String addressLine2;
        private String city;
        private String district;
        private String state;
        /**
         * Kept as a String, so leading zeros survive.
         */
        private String pincode;
        private int deliveryTime;
        private AddressLocationModel location;

        public String getName() {
            return name;
        }

        public String getAddressLine1() {
            return addressLine1;
        }

        public String getAddressLine2() {
            return addressLine2;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getState() {
            return state;
        }

        public String getPincode() {
            return pincode;
        }

        public int getDeliveryTime() {
            return deliveryTime;
        }

        public AddressLocationModel getLocation() {
            return location;
        }
    }
}
