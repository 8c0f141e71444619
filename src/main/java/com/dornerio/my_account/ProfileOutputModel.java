/*
 * Profile lookup response: a String success flag, a message, and two LoginDataModel records,
 * profile and account, which share a type but are kept apart. All fields are read-only.
 */
package com.dornerio.my_account;

import com.dornerio.otp_login.LoginDataModel;

import java.io.Serializable;

public class ProfileOutputModel implements Serializable {
    private String Success;
    private String message;
    private LoginDataModel profile;
    private LoginDataModel account;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }

    public LoginDataModel getProfile() {
        return profile;
    }

    public LoginDataModel getAccount() {
        return account;
    }
}
