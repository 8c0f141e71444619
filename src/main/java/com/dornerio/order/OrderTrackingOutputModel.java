/*
 * Holds the tracking reply of an order: the order status as a String, the rider assigned for
 * delivery and the partner's current location. The rider sits two levels down, at
 * getDeliveryDetails().getDeliveryRiderID(), and each level stays null unless filled, so any step
 * of that chain can be null.
 */
package com.dornerio.order;

import com.dornerio.address_book.AddressLocationModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderTrackingOutputModel implements Serializable {
    private String Success;
    private String orderStatus;
    /**
     * Only wraps the rider; it holds no other field.
     */
    private DeliveryDetails deliveryDetails;
    private PartnerOrderStatus partnerOrderStatus;

    public String getSuccess() {
        return Success;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public DeliveryDetails getDeliveryDetails() {
        return deliveryDetails;
    }

    public PartnerOrderStatus getPartnerOrderStatus() {
        return partnerOrderStatus;
    }

    public static class DeliveryDetails implements Serializable {
        private Rider deliveryRiderID;

        public Rider getDeliveryRiderID() {
            return deliveryRiderID;
        }
    }

    public static class Rider implements Serializable {
        private String firstName;
        private String lastName;
        /**
         * A list of numbers rather than a single one.
         */
        private ArrayList<String> contactNumber;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public ArrayList<String> getContactNumber() {
            return contactNumber;
        }
    }

    /** location: [longitude, latitude], as OrderTrackingActivity reads it. */
    public static class PartnerOrderStatus implements Serializable {
        private AddressLocationModel location;

        public AddressLocationModel getLocation() {
            return location;
        }
    }
}
