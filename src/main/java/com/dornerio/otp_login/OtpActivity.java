/*
 * Verifies the OTP for a phone number and carries a successful login through to the first screen.
 * verifyOtp first gets the device token, then sends the phone, token and code; the reply either
 * opens registration, rejects a blocked profile or goes on to storeLogin. storeLogin saves the
 * login, currency and token in the session and moves the guest's cart when a guest id is given;
 * getPlatformConfig then fetches the config, and navigateScreen stores it and starts the next
 * screen. storeLogin is public and static, so RegisterActivity ends its flow the same way.
 */
package com.dornerio.otp_login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.my_account.DashboadMainActivity;
import com.dornerio.localsession.Session;
import com.dornerio.register.RegisterActivity;
import com.dornerio.splash.GetPlatformConfigDataModel;
import com.dornerio.splash.GetPlatformConfigModel;
import com.dornerio.splash.GetPlatformConfigOutputModel;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.VendorActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

/**
 * OTP entry for the phone number in "DATA_INTENT" (started by LoginInActivity once the code is
 * sent). A login goes on as a password login does (storeLogin).
 */
public class OtpActivity extends EComBaseActivity {

    private TextView otpDescText, resendOtp;
    private EditText otpEditText;
    private Button confirmButton;
    private String phoneStr;
    /**
     * Empty means there is no guest cart to move; verifyOtp fills it only when a login is already
     * held.
     */
    private String guestId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        otpDescText = (TextView) findViewById(R.id.otpDescText);
        otpEditText = (EditText) findViewById(R.id.otpEditText);
        resendOtp = (TextView) findViewById(R.id.resendOtp);
        confirmButton = (Button) findViewById(R.id.confirmButton);

        phoneStr = getIntent().getStringExtra("DATA_INTENT");
        otpDescText.setText(getString(R.string.otp_sent_to, phoneStr));
        setButtonCustomColor(this, confirmButton);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check runs on the raw text, while the trimmed text is what verifyOtp
                // sends.
                if (UtilMethods.getEmptyCheck(otpEditText.getText().toString())) {
                    showMessageToast(getResources().getString(R.string.otp_valid), true);
                } else {
                    verifyOtp(otpEditText.getText().toString().trim());
                }
            }
        });
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOtp();
            }
        });
    }

    private void verifyOtp(final String otp) {
        // The progress shown here is cleared at the start of the login callback or in the token
        // failure handler.
        showProgress();
        // The user id held before this login is the guest whose cart moves to the new login.
        if (getLoggedInModelData() != null) {
            guestId = getLoggedInModelData().getData().getUserID();
        }
        // The device token is fetched before the login call because it is sent along with the code
        // and later stored; if fetching fails, no login request is made and the no-internet view
        // is shown.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            final String newToken = instanceIdResult.getToken();
            Controller.OtpLogin(phoneStr, newToken, otp, OtpActivity.this, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel model, boolean isApiSuccess) {
                    dismissProgress();
                    if (!isApiSuccess) {
                        showNoInternet();
                    } else if ("false".equals(model.getStatusCode())) {
                        showMessageToast(model.getMessage().equalsIgnoreCase("otp_not_verified")
                                ? getResources().getString(R.string.otp_valid) : model.getMessage(), true);
                    } else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (model.getMessage() != null) {
                        // With this message the number has no account yet: registration opens with
                        // the phone and the token already fetched, so RegisterActivity can
                        // register without fetching another.
                        if (model.getMessage().equalsIgnoreCase("PROCCEED_NEW_REGISTRATION")) {
                            Intent intent = new Intent(OtpActivity.this, RegisterActivity.class);
                            intent.putExtra("DATA_INTENT", phoneStr);
                            intent.putExtra("TOKEN_INTENT", newToken);
                            startActivity(intent);
                            // Finishing removes the OTP screen, so going back from registration
                            // does not return to it.
                            finish();
                        }
                    } else {
                        // Reached only when the reply carries no message; the blocked flag is read
                        // from profile, not from Data.
                        LoginOutputModel login = (LoginOutputModel) model.getAPIOutputModel();
                        if (login.getProfile().isBlocked()) {
                            showMessageToast(getResources().getString(R.string.user_blocked), true);
                        } else {
                            // The same newToken sent with the code is the one storeLogin saves.
                            storeLogin(OtpActivity.this, login, newToken, guestId);
                        }
                    }
                }
            });
        }).addOnFailureListener(e -> {
            dismissProgress();
            showNoInternet();
        });
    }

    /**
     * Asks for a new code with the same call and phone number; the code already typed stays in the
     * field.
     */
    private void resendOtp() {
        showProgress();
        Controller.getLoginOtpData(phoneStr, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel model, boolean isApiSuccess) {
                dismissProgress();
                if (!isApiSuccess) {
                    showNoInternet();
                } else if ("false".equals(model.getStatusCode())) {
                    showMessageToast(model.getMessage(), true);
                } else {
                    showMessageToast(getResources().getString(R.string.resend_otp_message), true);
                }
            }
        });
    }

    /**
     * After an OTP login or a registration: stores the login, moves the guest's cart (guestId: the
     * user held before), loads the platform config and opens the first screen with the task cleared.
     */
    public static void storeLogin(final EComBaseActivity screen, LoginOutputModel login, String token, String guestId) {
        // The login is saved first; the cart switch and config calls below both pass
        // screen.getLoggedInModelData() as the logged-in data.
        screen.getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", new Gson().toJson(login));
        // The currency is picked from the contact number as text; for example the long 9876543210
        // becomes "9876543210".
        screen.getLocalSession().putString("TIPTAP_PHAROS_LOGIN_CURRENCY", UtilMethods.getCurrency(String.valueOf(login.getData().getContactNumber()), screen.getApplicationContext()));
        screen.getLocalSession().putString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN", token);
        // A null or empty guestId skips the switch; matches("") is true only for the empty string.
        if (guestId != null && !guestId.matches("")) {
            Controller.GuestCartSwitch(screen.getLoggedInModelData(), guestId, screen, (model, isApiSuccess) -> {
                if (!isApiSuccess) {
                    screen.showNoInternet();
                } else if (model.getAPIOutputModel() != null) {
                    getPlatformConfig(screen);
                } else {
                    screen.showMessageToast("Could not be to switch cart with the guest", true);
                }
            });
        } else {
            getPlatformConfig(screen);
        }
    }

    /**
     * Ends the chain: the progress is dismissed here, a null output shows the error mode, and only
     * a filled reply goes on to navigateScreen.
     */
    private static void getPlatformConfig(final EComBaseActivity screen) {
        Controller.getPlatformConfig(screen.getLoggedInModelData(), screen, (model, isApiSuccess) -> {
            screen.dismissProgress();
            if (!isApiSuccess) {
                screen.showNoInternet();
            } else if (model.getAPIOutputModel() == null) {
                screen.showErrorMode();
            } else {
                navigateScreen(screen, ((GetPlatformConfigOutputModel) model.getAPIOutputModel()).getData());
            }
        });
    }

    /** Stores the platform settings as the other login screens do and opens the first screen. */
    private static void navigateScreen(EComBaseActivity screen, GetPlatformConfigDataModel data) {
        Session session = screen.getLocalSession();
        // Both default to empty, so with no usable config the dashboard opens and nothing is
        // stored.
        String vendorType = "";
        String sellerId = "";
        // Settings are stored only when the config has a non-empty vendor type; otherwise the
        // session keeps whatever it already held.
        if (data != null && data.getConfig() != null && data.getConfig().getVendorType() != null && !data.getConfig().getVendorType().matches("")) {
            vendorType = data.getConfig().getVendorType();
            // "Password" or "otp" as login option overrides the password flag.
            String loginOption = data.getConfig().getLoginOption() == null ? "" : data.getConfig().getLoginOption();
            // Worked cases: loginOption "" with the password flag true gives true, "OTP" gives
            // false whatever the flag, and "password" gives true even with the flag false;
            // equalsIgnoreCase makes case irrelevant.
            boolean password = loginOption.equalsIgnoreCase("Password") || (data.isLoginPassword() && !loginOption.equalsIgnoreCase("otp"));
            // Only a String seller id is taken; any other value, null included, leaves sellerId
            // empty, which rules out the single-store screen.
            if (data.getSellerID() instanceof String) {
                sellerId = (String) data.getSellerID();
                session.putString("TIPTAP_PHAROS_PLATFORM_SELLR_ID_PREF", sellerId);
            }
            GetPlatformConfigModel config = data.getConfig();
            session.putString("TIPTAP_PHAROS_PLATFORM_VENDOR_TYPE_PREF", vendorType);
            session.putBoolean("TIPTAP_PHAROS_PLATFORM_WALLET_AVAILABLE", data.isWallet());
            session.putBoolean("TIPTAP_PHAROS_PLATFORM_UPDATE_PASSWORD_AVAILABLE", password);
            Session.putInt("TIPTAP_PHAROS_PLATFORM_PHONE_NUMBER_AVAILABLE", data.getCountryCode());
            // Missing links are stored as empty strings rather than skipped.
            session.putString("TIPTAP_PHAROS_PRIVACY_POLICY_URL", config.getLinks() != null && config.getLinks().getPrivacy() != null ? config.getLinks().getPrivacy() : "");
            session.putString("TIPTAP_PHAROS_TERMS_URL", config.getLinks() != null && config.getLinks().getTerms() != null ? config.getLinks().getTerms() : "");
            session.putString("TIPTAP_PHAROS_PRIMARY_COLOR", data.getColors().getPrimary());
            session.putString("TIPTAP_PHAROS_SECONDARY_COLOR", data.getColors().getSecondary());
            session.putString("TIPTAP_PHAROS_PRIMARY_LOGO", data.getLogo());
            session.putBoolean("TIPTAP_PHAROS_PRIMARY_PRODUCT", data.isProduct());
            session.putBoolean("TIPTAP_PHAROS_PRIMARY_SERVICE", data.isService());
        }
        // Both parts are needed: vendor type "Single" with an empty seller id still opens the
        // dashboard, while "single" with an id set opens that store's screen.
        boolean singleStore = vendorType.equalsIgnoreCase("single") && !sellerId.matches("");
        Intent intent = new Intent(screen, singleStore ? VendorActivity.class : DashboadMainActivity.class);
        if (singleStore) {
            intent.putExtra("STORES_INTENT", sellerId);
        }
        // A new task with the old one cleared, so every earlier screen in the task is dropped and
        // back does not lead to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screen.startActivity(intent);
        screen.finish();
    }
}
