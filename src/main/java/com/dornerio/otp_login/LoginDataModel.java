/*
 * User record with contactNumber as a long and assets as a list of strings. Only the email and the
 * assets have setters, so just these two can be changed on a held record. OtpActivity reads
 * isBlocked() on the profile, and storeLogin turns contactNumber into a String to pick the
 * currency.
 */
package com.dornerio.otp_login;

import java.io.Serializable;
import java.util.ArrayList;

/** A user record: the login reply uses it for Data (account) and profile. */
public class LoginDataModel implements Serializable {
    private String _id;
    private String userID;
    private long contactNumber;
    private String emailID;
    private String firstName;
    private String lastName;
    private ArrayList<String> assets;
    private boolean blocked;

    public String get_id() {
        return _id;
    }

    public String getUserID() {
        return userID;
    }

    public long getContactNumber() {
        return contactNumber;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public ArrayList<String> getAssets() {
        return assets;
    }

    public void setAssets(ArrayList<String> assets) {
        this.assets = assets;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
