package com.dornerio.otp_login;

import java.io.Serializable;

/** The login reply; kept in the session as JSON and read back with Gson. */
public class LoginOutputModel implements Serializable {
    private String Success;
    private String message;
    private String token;
    private LoginDataModel Data;
    private LoginDataModel profile;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public LoginDataModel getData() {
        return Data;
    }

    public LoginDataModel getProfile() {
        return profile;
    }
}
