package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static shopbackend.Http.b;
import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: guest and customer accounts, tokens, OTP and password login,
 * registration and forgot password, against the stand-in's own user table.
 *
 * A login reply is what LoginOutputModel reads: "token", "Data" {_id, userID, contactNumber,
 * emailID} and "profile" {firstName, middleName, lastName, emailID, assets, blocked}. A guest's
 * contactNumber is 0, which is how the app tells a guest from a customer.
 */
final class Accounts {

    static final String NEW_REGISTRATION = "PROCCEED_NEW_REGISTRATION";

    private final ShopState state;

    Accounts(ShopState state, ShopBackend routes) {
        this.state = state;
        routes.on("POST", "customer/guestLogin", this::guestLogin);
        routes.on("POST", "customer/validateToken", this::validateToken);
        routes.on("GET", "customer/searchCustomer", this::searchCustomer);
        routes.on("GET", "smsService/otpService/sendOTP", this::sendOtp);
        routes.on("POST", "customer/otpBasedLogin", this::otpLogin);
        routes.on("POST", "customer/login", this::passwordLogin);
        routes.on("POST", "customer/createNewUser", this::createNewUser);
        routes.on("POST", "customer/forgotPassword", this::forgotPassword);
    }

    /** A new guest with a live token. */
    private Http.Reply guestLogin(Http.Req req) {
        return Http.Reply.ok(signIn(null));
    }

    /** 200 with auth true for a live token; 401 with auth false for an unknown or missing one. */
    private Http.Reply validateToken(Http.Req req) {
        JsonObject user = state.userOf(req.str("token"));
        if (user == null) {
            return Http.Reply.json(401, obj("Success", false, "auth", false, "message", "Invalid token"));
        }
        return Http.Reply.ok(obj("Success", true, "auth", true, "message", "Valid token", "Data", obj("userID", s(user, "_id"))));
    }

    /** status 1 = the lookup ran; Data {_id} only when a customer has this number. */
    private Http.Reply searchCustomer(Http.Req req) {
        String number = req.q("contactNumber");
        if (!isPhone(number)) {
            return Http.Reply.ok(obj("status", 0, "Success", false, "message", "Invalid contact number"));
        }
        JsonObject user = state.userByContact(number);
        if (user == null) {
            return Http.Reply.ok(obj("status", 1, "Success", true, "message", "Customer not found"));
        }
        return Http.Reply.ok(obj("status", 1, "Success", true, "message", "Customer found",
                "Data", obj("_id", s(user, "_id"), "contactNumber", user.get("contactNumber"))));
    }

    /** Makes a code for the number and keeps it in the outbox (ShopBackend.lastOtp). */
    private Http.Reply sendOtp(Http.Req req) {
        String number = req.q("contactNumber");
        if (!isPhone(number)) {
            return Http.Reply.ok(obj("Success", false, "Error", "Invalid contact number"));
        }
        state.otpOutbox.put(number, state.newOtp());
        return Http.Reply.ok(obj("Success", true, "message", "OTP sent"));
    }

    /** ?contactNumber=&otp= with {token, deviceName}: a login, or "go register" for a new number. */
    private Http.Reply otpLogin(Http.Req req) {
        String number = req.q("contactNumber");
        String code = state.otpOutbox.get(number);
        if (code == null || !code.equals(req.q("otp"))) {
            return Http.Reply.ok(obj("Success", false, "Error", "otp_not_verified"));
        }
        state.otpOutbox.remove(number);
        JsonObject user = state.userByContact(number);
        if (user == null) {
            return Http.Reply.ok(obj("Success", true, "Data", NEW_REGISTRATION));
        }
        return Http.Reply.ok(loginReply(user));
    }

    /** {contactNumber, password, token, deviceName}: a login, "go register" for a new number, or an Error. */
    private Http.Reply passwordLogin(Http.Req req) {
        JsonObject user = state.userByContact(req.str("contactNumber"));
        if (user == null) {
            return Http.Reply.ok(obj("Success", true, "Data", NEW_REGISTRATION));
        }
        String password = s(user, "password");
        if (password.isEmpty()) {
            return Http.Reply.ok(obj("Success", false, "Error", "No password is set for this number. Log in with an OTP."));
        }
        if (!password.equals(req.str("password"))) {
            return Http.Reply.ok(obj("Success", false, "Error", "Incorrect password"));
        }
        return Http.Reply.ok(loginReply(user));
    }

    /**
     * {userAccount {emailID, password, contactNumber}, userProfile {firstName, middleName,
     * lastName}, token, deviceName}: creates the customer and logs them in. A refusal carries its
     * reason in "Data" (the app shows that).
     */
    private Http.Reply createNewUser(Http.Req req) {
        String number = req.str("userAccount", "contactNumber");
        String email = req.str("userAccount", "emailID");
        String firstName = req.str("userProfile", "firstName");
        String refusal = null;
        if (!isPhone(number)) {
            refusal = "Invalid contact number";
        } else if (firstName.isEmpty()) {
            refusal = "First name is required";
        } else if (state.userByContact(number) != null) {
            refusal = "This number is already registered";
        } else if (state.userByEmail(email) != null) {
            refusal = "This e-mail is already registered";
        }
        if (refusal != null) {
            return Http.Reply.ok(obj("Success", false, "Data", refusal));
        }
        JsonObject user = obj("_id", state.newId("u"), "contactNumber", Long.parseLong(number), "emailID", email,
                "password", req.str("userAccount", "password"), "firstName", firstName,
                "middleName", req.str("userProfile", "middleName"), "lastName", req.str("userProfile", "lastName"),
                "wallet", 0);
        state.users.put(s(user, "_id"), user);
        return Http.Reply.ok(loginReply(user));
    }

    /**
     * {emailID, contactNumber}: sets a new password and "mails" it (ShopBackend.lastMail). The app
     * reads "status" and "message" here; status is a JSON boolean.
     */
    private Http.Reply forgotPassword(Http.Req req) {
        String email = req.str("emailID");
        String number = req.str("contactNumber");
        JsonObject user = state.userByEmail(email);
        if (user == null || (!number.isEmpty() && !s(user, "contactNumber").equals(number))) {
            return Http.Reply.ok(obj("Success", false, "status", false, "message", "No account with this e-mail"));
        }
        String password = "pw" + state.newOtp() + state.newOtp();
        user.addProperty("password", password);
        state.mailOutbox.put(email.toLowerCase(), "Your new password is " + password);
        return Http.Reply.ok(obj("Success", true, "status", true, "message", "A new password has been sent to " + email));
    }

    /** A login reply with a new token for the customer with this number, or for a new guest (null). */
    JsonObject signIn(String contactNumber) {
        JsonObject user;
        if (contactNumber == null) {
            user = obj("_id", state.newId("guest"), "guest", true, "contactNumber", 0, "emailID", "",
                    "firstName", "Guest", "middleName", "", "lastName", "");
            state.users.put(s(user, "_id"), user);
        } else {
            user = state.userByContact(contactNumber);
            if (user == null) {
                throw new IllegalArgumentException("no customer with number " + contactNumber);
            }
        }
        return loginReply(user);
    }

    private JsonObject loginReply(JsonObject user) {
        String token = state.newToken();
        String id = s(user, "_id");
        state.tokens.put(token, id);
        JsonArray assets = user.has("assets") ? user.getAsJsonArray("assets") : new JsonArray();
        return obj("Success", true, "message", b(user, "guest") ? "Guest login" : "Login successful", "token", token,
                "Data", obj("_id", id, "userID", id, "contactNumber", user.get("contactNumber"), "emailID", s(user, "emailID")),
                "profile", obj("firstName", s(user, "firstName"), "middleName", s(user, "middleName"),
                        "lastName", s(user, "lastName"), "emailID", s(user, "emailID"), "assets", assets, "blocked", false));
    }

    private static boolean isPhone(String number) {
        return number.matches("[0-9]{8,15}");
    }
}
