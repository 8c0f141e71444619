/*
 * Mutable bill of an order in progress. It holds the money amounts (item total, delivery, taxes,
 * tip, discount, packaging, grand total), the applied discount's id and name, the seller's name
 * and address, the delivery address, a special instruction, an optional scheduled date and slot,
 * and the cod flag. Every field is set by its own setter with no checks or links between fields.
 * Screens fill it step by step and pass the same object on.
 */
package com.dornerio.cart;

import java.io.Serializable;

/**
 * The bill and choices built on the cart screens and handed to the confirm screens and Controller.
 */
public class ConfirmModel implements Serializable {
    private String specialInstruction;
    /**
     * Stays null unless setScheduledOrder is called, so readers must allow for no schedule.
     */
    private ScheduledOrderPlace scheduledOrder;
    private String address;
    private double itemTotal;
    /**
     * grandTotal is stored as given and nothing here adds up the other amounts, so callers must
     * keep it consistent with itemTotal, charges, taxes, tip and discount themselves.
     */
    private double grandTotal;
    private double deliveryCharges;
    private double taxes;
    private double tip;
    /**
     * Doubles default to 0.0, so an amount never set reads as zero, not as missing.
     */
    private double discount;
    private double packagingCharges;
    /**
     * discountId and discountName are set apart from the discount amount; nothing checks that the
     * three describe the same discount.
     */
    private String discountId;
    private String discountName;
    private String sellerAddress;
    private String sellerName;
    /**
     * cod starts false and only setCod(true) turns it on.
     */
    private boolean cod;

    public String getSpecialInstruction() {
        return specialInstruction;
    }

    public void setSpecialInstruction(String specialInstruction) {
        this.specialInstruction = specialInstruction;
    }

    public ScheduledOrderPlace getScheduledOrder() {
        return scheduledOrder;
    }

    public void setScheduledOrder(ScheduledOrderPlace scheduledOrder) {
        this.scheduledOrder = scheduledOrder;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(double itemTotal) {
        this.itemTotal = itemTotal;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public double getTaxes() {
        return taxes;
    }

    public void setTaxes(double taxes) {
        this.taxes = taxes;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setPackagingCharges(double packagingCharges) {
        this.packagingCharges = packagingCharges;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public boolean isCod() {
        return cod;
    }

    public void setCod(boolean cod) {
        this.cod = cod;
    }
}
