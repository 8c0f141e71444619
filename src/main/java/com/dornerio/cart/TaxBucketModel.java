/*
 * Holds one cart pricing result as a serializable bean: charges, tax, distance, weight and amounts
 * as doubles, delivery and store flags, a wallet and payment model, and a list of detail rows.
 * Each setter only stores its argument and each getter returns the field, with no checks or
 * derived values.
 */
package com.dornerio.cart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization also writes the nested wallet, payment and detail-list objects, so it throws
 * NotSerializableException unless those classes are serializable too.
 */
public class TaxBucketModel implements Serializable {
    /**
     * Kept as text, not a boolean; the getter and setter pass it through unchanged, so reading it
     * as "true" or "false" is left to callers.
     */
    private String Success;
    private double deliveryCharge;
    private double tax;
    private double distance;
    private double productWeight;
    private double orderAmount;
    private double totalCount;
    private WalletCartOutputModel walllet;
    private boolean storeOffline;
    private boolean deliverable;
    private double productAmount;
    private double packagingCharge;
    private String distanceText;
    private PaymentOptionDynamicModel payment;
    private String surgeReason;
    private boolean roundingOff;
    public String getSurgeReason() {
        return surgeReason;
    }

    public void setSurgeReason(String surgeReason) {
        this.surgeReason = surgeReason;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public PaymentOptionDynamicModel getPayment() {
        return payment;
    }

    public void setPayment(PaymentOptionDynamicModel payment) {
        this.payment = payment;
    }

    public boolean isRoundingOff() {
        return roundingOff;
    }

    public void setRoundingOff(boolean roundingOff) {
        this.roundingOff = roundingOff;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(double productAmount) {
        this.productAmount = productAmount;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public double getPackagingCharge() {
        return packagingCharge;
    }

    public void setPackagingCharge(double packagingCharge) {
        this.packagingCharge = packagingCharge;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(double productWeight) {
        this.productWeight = productWeight;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Used for double arguments; an int argument such as 3 binds to the int overload instead,
     * which stores 3.0 in the same field, so both paths end in the same state.
     */
    public void setTotalCount(double totalCount) {
        this.totalCount = totalCount;
    }

    public WalletCartOutputModel getWalllet() {
        return walllet;
    }

    public void setWalllet(WalletCartOutputModel walllet) {
        this.walllet = walllet;
    }

    public boolean isStoreOffline() {
        return storeOffline;
    }

    public void setStoreOffline(boolean storeOffline) {
        this.storeOffline = storeOffline;
    }

    public boolean isDeliverable() {
        return deliverable;
    }

    public void setDeliverable(boolean deliverable) {
        this.deliverable = deliverable;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public double getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    /**
     * Int overload of the delivery-charge setter; Java picks it for int arguments and widens the
     * value, so setDeliveryCharge(40) and setDeliveryCharge(40.0) both leave 40.0.
     */
    public void setDeliveryCharge(int deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    /**
     * The list is kept by reference: setData stores the caller's list and getData returns that
     * same list, so edits through either side show up in the model. It stays null until set.
     */
    private ArrayList<TaxBucketDetailsModel> Data;

    public ArrayList<TaxBucketDetailsModel> getData() {
        return Data;
    }

    public void setData(ArrayList<TaxBucketDetailsModel> data) {
        Data = data;
    }
}
