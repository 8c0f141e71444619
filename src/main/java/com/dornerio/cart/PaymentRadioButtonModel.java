/*
 * State behind one payment choice row: the method's name and message, a wallet message, the grand
 * total, the wallet value, and three flags (payOnline, wallet, cod). Every field has a setter, so
 * a screen builds and updates it in place. The two amounts are stored apart and nothing here
 * compares them.
 */
package com.dornerio.cart;

import java.io.Serializable;

/** wallet and cod are public: ServicesConfirmOrderActivity reads the fields directly. */
public class PaymentRadioButtonModel implements Serializable {
    private String paymentMethodName;
    private String paymentMethodMsg;
    private String walletMessage;
    /**
     * Stored as given; wallet value and grand total are never compared or subtracted here.
     */
    private double grandTotal;
    private double walletValue;
    /**
     * The three flags are independent; nothing here keeps only one of them true, so callers must
     * clear the others themselves.
     */
    private boolean payOnline;
    /**
     * Public field and setter write the same value, so a direct write skips the setter; both paths
     * must be treated as the same.
     */
    public boolean wallet;
    public boolean cod;

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public String getPaymentMethodMsg() {
        return paymentMethodMsg;
    }

    public void setPaymentMethodMsg(String paymentMethodMsg) {
        this.paymentMethodMsg = paymentMethodMsg;
    }

    public String getWalletMessage() {
        return walletMessage;
    }

    public void setWalletMessage(String walletMessage) {
        this.walletMessage = walletMessage;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public double getWalletValue() {
        return walletValue;
    }

    public void setWalletValue(double walletValue) {
        this.walletValue = walletValue;
    }

    public boolean isPayOnline() {
        return payOnline;
    }

    public void setPayOnline(boolean payOnline) {
        this.payOnline = payOnline;
    }

    public boolean isWallet() {
        return wallet;
    }

    public void setWallet(boolean wallet) {
        this.wallet = wallet;
    }

    public boolean isCod() {
        return cod;
    }

    public void setCod(boolean cod) {
        this.cod = cod;
    }
}
