/*
 * Whole cart response: a Success string and message, the seller, the list of cart lines,
 * scheduling data and payment data. Each part is a nested Serializable read-only class, so the
 * model can be passed between screens in one piece. Any nested object can be null when not filled,
 * so callers check, for example, getSeller() before getSeller().getAddress().
 */
package com.dornerio.cart;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCartModel implements Serializable {
    private String Success;
    private String message;
    private Seller seller;
    /**
     * Returns the held list itself; changing a line's quantity through it changes this model.
     */
    private ArrayList<GetCartDataModel> items;
    private Scheduling scheduling;
    private Payment payment;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }

    public Seller getSeller() {
        return seller;
    }

    public ArrayList<GetCartDataModel> getItems() {
        return items;
    }

    public Scheduling getScheduling() {
        return scheduling;
    }

    public Payment getPayment() {
        return payment;
    }

    public static class Seller implements Serializable {
        private SellerAddress address;

        public SellerAddress getAddress() {
            return address;
        }
    }

    /**
     * Name, two address lines and city as separate strings; they are not joined here, so callers
     * build any display text and must allow addressLine2 to be null.
     */
    public static class SellerAddress implements Serializable {
        private String name;
        private String addressLine1;
        private String addressLine2;
        private String city;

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
    }

    public static class Scheduling implements Serializable {
        /**
         * The same DateSlotsModel list type that CustomDayDateTimeDialog accepts for date and slot
         * picking.
         */
        private ArrayList<DateSlotsModel> dateSlots;
        private int deliveryTime;
        private boolean seller;
        private boolean item;

        public ArrayList<DateSlotsModel> getDateSlots() {
            return dateSlots;
        }

        public int getDeliveryTime() {
            return deliveryTime;
        }

        public boolean isSeller() {
            return seller;
        }

        public boolean isItem() {
            return item;
        }
    }

    /**
     * cod is false unless filled.
     */
    public static class Payment implements Serializable {
        private boolean cod;

        public boolean isCod() {
            return cod;
        }
    }
}
