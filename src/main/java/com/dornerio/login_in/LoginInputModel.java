/*
 * A mutable holder for a user's login or sign-up details: email, password, contact number and
 * three name parts. Each field has a plain getter and setter with no checks, so null or empty
 * values pass through unchanged. Being Serializable, it can be carried in an Intent or Bundle as
 * one object.
 */
package com.dornerio.login_in;

import java.io.Serializable;

public class LoginInputModel implements Serializable {
    private String emailID;
    /**
     * Kept as plain text in the object; nothing here masks or clears it.
     */
    private String password;
    private String contactNumber;
    private String firstName;
    private String lastName;
    private String middleName;

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }
}
