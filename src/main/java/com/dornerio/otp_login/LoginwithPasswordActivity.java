/*
 * Password login screen for a phone number received in the "DATA_INTENT" extra. Typing a password
 * enables the confirm button. A click fetches a Firebase instance-id token and sends the phone
 * number, the token and the password to Controller.passwordLogin. A successful login is stored in
 * the local session as Gson JSON together with a currency and the token. It then either switches a
 * guest cart or goes straight to getPlatformConfig, whose reply navigateScreen saves into the
 * session before it opens the vendor screen or the dashboard with the task cleared. Other replies
 * show toasts, open registration, close the screen, or show the error or no-internet state.
 */
package com.dornerio.otp_login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.localsession.Session;
import com.dornerio.my_account.DashboadMainActivity;
import com.dornerio.register.RegisterActivity;
import com.dornerio.splash.GetPlatformConfigOutputModel;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.VendorActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class LoginwithPasswordActivity extends EComBaseActivity {

    private ImageView loginLogoImage;
    private EditText passwordEditText, confirmPasswordEditText;
    private TextView useADiffNumber, forgotPassword, topOtpDescText, otpDescText;
    private Button confirmButton;
    /**
     * Phone number from the launching intent; while it is null or empty, neither the login request
     * nor the forgot-password link does anything.
     */
    private String phoneStr;
    private ImageView bgImageView;
    private TextView enterOtpText;
    private LinearLayout enterOtpDorneRioLayout, bottomButtonLayout;
    /**
     * User id taken from the logged-in model, if one exists, when VerifyPassword starts; a
     * non-empty value makes a guest cart switch run before the platform config is fetched.
     */
    private String guestId = "";
    private RelativeLayout shozopImageLayout;
    private ImageView cruzoLoginImage;
    private ImageView loginImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // created without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);


        topOtpDescText = (TextView) findViewById(R.id.topOtpDescText);
        otpDescText = (TextView) findViewById(R.id.otpDescText);
        bgImageView = (ImageView) findViewById(R.id.bgImageView);

        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirmPasswordEditText);
        forgotPassword = (TextView) findViewById(R.id.forgotPassword);
        useADiffNumber = (TextView) findViewById(R.id.useADiffNumber);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        cruzoLoginImage = (ImageView) findViewById(R.id.cruzoLoginImage);
        loginLogoImage = (ImageView) findViewById(R.id.loginLogoImage);
        loginImage = (ImageView) findViewById(R.id.loginImage);
        enterOtpDorneRioLayout = (LinearLayout) findViewById(R.id.enterOtpDorneRioLayout);
        bottomButtonLayout = (LinearLayout) findViewById(R.id.bottomButtonLayout);
        enterOtpText = (TextView) findViewById(R.id.enterOtpText);
        shozopImageLayout = (RelativeLayout) findViewById(R.id.shozopImageLayout);
        useADiffNumber.setTextColor(splashBGColor());
        forgotPassword.setTextColor(splashBGColor());
        enterOtpText.setTextColor(splashBGColor());
        otpDescText.setTextColor(splashBGColor());
        topOtpDescText.setTextColor(splashBGColor());

        bgImageView.setVisibility(View.VISIBLE);
        // The background image view is both filled and tinted with the splash background color, so
        // it shows as one solid color whatever image it holds.
        bgImageView.setBackgroundColor(getResources().getColor(R.color.splash_bg_color));
        bgImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.splash_bg_color)));
        loginImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
        // This screen shows otpDescText and hides topOtpDescText.
        otpDescText.setVisibility(View.VISIBLE);
        topOtpDescText.setVisibility(View.GONE);

        // The colors set just above are replaced here: the white variant is used when isDark
        // reports the splash background color as dark, and the plain splash color otherwise.
        if (isDark(getResources().getColor(R.color.splash_bg_color))) {
            useADiffNumber.setTextColor(splashBGColorWhite());
            forgotPassword.setTextColor(splashBGColorWhite());
            enterOtpText.setTextColor(splashBGColorWhite());
            otpDescText.setTextColor(splashBGColorWhite());
            topOtpDescText.setTextColor(splashBGColorWhite());

        } else {
            useADiffNumber.setTextColor(splashBGColor());
            forgotPassword.setTextColor(splashBGColor());
            enterOtpText.setTextColor(splashBGColor());
            otpDescText.setTextColor(splashBGColor());
            topOtpDescText.setTextColor(splashBGColor());
        }


        if (getIntent().getStringExtra("DATA_INTENT") != null) {
            phoneStr = getIntent().getStringExtra("DATA_INTENT");
        }
        // Disabled until checkRequiredFields sees text in the password field.
        confirmButton.setEnabled(false);

        // When both a drawable and a URL are present, Picasso loads the URL and uses the drawable
        // as placeholder and error image; otherwise the drawable is shown directly.
        if (getAppImage() != null && getAppImageUrl() != null && getAppImageUrl() != "") {
            Picasso.get().load(getAppImageUrl())
                    .placeholder(getAppImage())
                    .error(getAppImage())
                    .into(loginImage);
        } else {
            Drawable banner = getAppImage();
            loginImage.setImageDrawable(banner);
        }
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-evaluates whether the confirm button may be pressed.
                checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click checks the text again with UtilMethods.getEmptyCheck and shows the
                // password_invalid toast if it is empty; otherwise the trimmed password is sent,
                // but only when phoneStr is present.
                if (UtilMethods.getEmptyCheck(passwordEditText.getText().toString())) {
                    showMessageToast(getResources().getString(R.string.password_invalid), true);
                } else if (phoneStr != null && !phoneStr.matches("")) {
                    VerifyPassword(passwordEditText.getText().toString().trim());
                }
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone number is forwarded so ForgotPasswordActivity can include it in its
                // request; this screen stays on the back stack beneath it.
                if (phoneStr != null && !phoneStr.matches("")) {
                    Intent forgotInt = new Intent(LoginwithPasswordActivity.this, ForgotPasswordActivity.class);
                    forgotInt.putExtra("DATA_INTENT", phoneStr);
                    startActivity(forgotInt);
                }
            }
        });
        useADiffNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
        setButtonCustomColor(this, confirmButton);
    }


    /**
     * Enables the button for any text other than the exact empty string; this uses a plain match,
     * not getEmptyCheck as the click handler does.
     */
    private void checkRequiredFields() {
        if (passwordEditText.getText() != null && !passwordEditText.getText().toString().matches("")
        ) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
        setButtonCustomColor(this, confirmButton);
    }


    /**
     * otpStr carries the trimmed password from the confirm click. The token is fetched first
     * because passwordLogin needs it, and the login result then decides between guest cart switch,
     * platform config, registration or an error message.
     */
    private void VerifyPassword(String otpStr) {
        showProgress();
        // guestId is read here, before the callback writes the new login data into the session.
        if (getLoggedInModelData() != null) {
            guestId = getLoggedInModelData().getData().getUserID();
        }
        // The token request is asynchronous; on failure the progress indicator is dismissed and
        // the no-internet state is shown.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        // Progress is dismissed and shown again so the indicator covers the
                        // passwordLogin call; the login callback dismisses it.
                        dismissProgress();
                        showProgress();
                        final String newToken = instanceIdResult.getToken();
                        Controller.passwordLogin(phoneStr, newToken, otpStr, LoginwithPasswordActivity.this, new Controller.ApiControllerCallback() {
                            public void getDataFromApi(final APIResultModel model, final boolean isApiSuccess) {
                                dismissProgress();
                                if (isApiSuccess) {
                                    // For status "false", "otp_not_verified" shows the otp_valid
                                    // text as a non-error toast, "mobile_not_found" shows an error
                                    // and closes the screen, and any other message is shown as an
                                    // error.
                                    if ("false".equals(model.getStatusCode())) {
                                        if (model.getMessage().equalsIgnoreCase("otp_not_verified")) {
                                            showMessageToast(getResources().getString(R.string.otp_valid), false);
                                        } else if (model.getMessage().equalsIgnoreCase("mobile_not_found")) {
                                            showMessageToast(getResources().getString(R.string.phone_number_not_valid), true);
                                            finish();
                                        } else {
                                            showMessageToast(model.getMessage(), true);
                                        }
                                    } else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                        showErrorMode();
                                    } else if (model.getMessage() != null) {
                                        if (model.getMessage().equalsIgnoreCase("PROCCEED_NEW_REGISTRATION")) {
                                            Intent verificationInt = new Intent(LoginwithPasswordActivity.this, RegisterActivity.class);
                                            verificationInt.putExtra("DATA_INTENT", phoneStr);
                                            verificationInt.putExtra("TOKEN_INTENT", newToken);
                                            startActivity(verificationInt);
                                            finish();
                                        }
                                    } else {

                                        LoginOutputModel loginOutputModel = (LoginOutputModel) model.getAPIOutputModel();
                                        if (loginOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                            LoginOutputModel responseData = (LoginOutputModel) model.getAPIOutputModel();
                                            // A blocked profile gets the user_blocked toast, and
                                            // nothing is written to the session.
                                            if (!responseData.getProfile().isBlocked()) {
                                                Gson gson = new Gson();
                                                // The whole response is stored as JSON under the
                                                // login key, with the currency derived by
                                                // UtilMethods.getCurrency from the contact number
                                                // and the token saved next to it.
                                                String json = gson.toJson(responseData);
                                                getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", json);
                                                getLocalSession().putString("TIPTAP_PHAROS_LOGIN_CURRENCY", UtilMethods.getCurrency(String.valueOf(responseData.getData().getContactNumber()), getApplicationContext()));
                                                getLocalSession().putString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN", newToken);

                                                // The guest cart switch itself calls
                                                // getPlatformConfig on success, so both paths end in
                                                // navigateScreen.
                                                if (guestId != null && !guestId.matches("")) {
                                                    getGuestCartSwitch(guestId);
                                                } else {
                                                    getPlatformConfig();
                                                }
                                            } else {
                                                showMessageToast(getResources().getString(R.string.user_blocked), true);
                                            }
                                        } else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                            showErrorMode();
                                        } else {
                                            showMessageToast(loginOutputModel.getMessage(), true);
                                        }
                                    }
                                } else {
                                    showNoInternet();
                                }
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        dismissProgress();
                        showNoInternet();
                    }
                });
    }

    /**
     * Switches the cart for userId and then fetches the platform config. Status "false" shows a
     * toast and error mode, a non-null output continues to getPlatformConfig, and a null output
     * only shows a toast, which leaves the user on this screen. Progress is dismissed first and is
     * not shown again for the config call.
     */
    public void getGuestCartSwitch(String userId) {
        Controller.GuestCartSwitch(getLoggedInModelData(), userId, this, new Controller.ApiControllerCallback() {
            public void getDataFromApi(final APIResultModel model, final boolean isApiSuccess) {
                dismissProgress();
                if (isApiSuccess) {
                    if ("false".equals(model.getStatusCode())) {

                        showMessageToast(
                                "Could not be to switch cart with the guest", true);
                        showErrorMode();
                    } else if (model.getAPIOutputModel() != null) {
                        getPlatformConfig();

                    } else {
                        showMessageToast(
                                "Could not be to switch cart with the guest", true);
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Only a successful reply whose status is not "false" and whose output is non-null reaches
     * navigateScreen; every other case ends in error mode or the no-internet state.
     */
    public void getPlatformConfig() {
        Controller.getPlatformConfig(getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            public void getDataFromApi(final APIResultModel model, final boolean isApiSuccess) {

                dismissProgress();
                if (isApiSuccess) {
                    if ("false".equals(model.getStatusCode())) {
                        showErrorMode();
                    } else if (model.getAPIOutputModel() != null) {
                        GetPlatformConfigOutputModel getPlatfromConfigOutput = (GetPlatformConfigOutputModel) model.getAPIOutputModel();
                        navigateScreen(getPlatfromConfigOutput);
                    } else {
                        showErrorMode();
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    private void navigateScreen(GetPlatformConfigOutputModel getPlatfromConfigOutput) {
        if (getPlatfromConfigOutput != null) {
            String vendortype = "";
            String singleSellerId = "";
            boolean is_wallet = false;
            boolean is_passwordAvailable = false;
            int countryCode = 0;

            String privacyUrl = "";
            String termsUrl = "";

            // Settings are stored only when data and config are present and the vendor type is
            // non-empty; otherwise nothing is saved, vendortype stays "", and the dashboard opens.
            if (getPlatfromConfigOutput.getData() != null && getPlatfromConfigOutput.getData().getConfig() != null
                    && getPlatfromConfigOutput.getData().getConfig().getVendorType() != null
                    && !getPlatfromConfigOutput.getData().getConfig().getVendorType().matches("")) {
                vendortype = getPlatfromConfigOutput.getData().getConfig().getVendorType();
                is_wallet = getPlatfromConfigOutput.getData().isWallet();
                is_passwordAvailable = getPlatfromConfigOutput.getData().isLoginPassword();
                countryCode = getPlatfromConfigOutput.getData().getCountryCode();
                // The login option overrides the server's password flag, ignoring case: "Password"
                // forces true and "otp" forces false, while any other value keeps isLoginPassword.
                // For example, isLoginPassword false with option "password" stores true.
                if (getPlatfromConfigOutput.getData().getConfig().getLoginOption() != null && !getPlatfromConfigOutput.getData().getConfig().getLoginOption().matches("")) {
                    if (getPlatfromConfigOutput.getData().getConfig().getLoginOption().equalsIgnoreCase("Password")) {
                        is_passwordAvailable = true;
                    } else if (getPlatfromConfigOutput.getData().getConfig().getLoginOption().equalsIgnoreCase("otp")) {
                        is_passwordAvailable = false;
                    }
                }

                if (getPlatfromConfigOutput.getData().getConfig().getLinks() != null) {
                    // A null or empty terms or privacy link is stored as "".
                    termsUrl = (getPlatfromConfigOutput.getData().getConfig().getLinks().getTerms() != null) && (!getPlatfromConfigOutput.getData().getConfig().getLinks().getTerms().matches("")) ? getPlatfromConfigOutput.getData().getConfig().getLinks().getTerms() : "";
                    privacyUrl = (getPlatfromConfigOutput.getData().getConfig().getLinks().getPrivacy() != null) && (!getPlatfromConfigOutput.getData().getConfig().getLinks().getPrivacy().matches("")) ? getPlatfromConfigOutput.getData().getConfig().getLinks().getPrivacy() : "";

                }

                // The seller id is stored only when its runtime type is String; any other type
                // leaves singleSellerId "" and does not change the stored value.
                if (getPlatfromConfigOutput.getData().getSellerID() instanceof String) {
                    singleSellerId = (String) getPlatfromConfigOutput.getData().getSellerID();
                    getLocalSession().putString("TIPTAP_PHAROS_PLATFORM_SELLR_ID_PREF", singleSellerId);
                }

                getLocalSession().putString("TIPTAP_PHAROS_PLATFORM_VENDOR_TYPE_PREF", vendortype);
                getLocalSession().putBoolean("TIPTAP_PHAROS_PLATFORM_WALLET_AVAILABLE", is_wallet);
                getLocalSession().putBoolean("TIPTAP_PHAROS_PLATFORM_UPDATE_PASSWORD_AVAILABLE", is_passwordAvailable);
                getLocalSession();
                // The country code is written through the static Session.putInt under the
                // phone-number-available key.
                Session.putInt("TIPTAP_PHAROS_PLATFORM_PHONE_NUMBER_AVAILABLE", countryCode);
                getLocalSession().putString("TIPTAP_PHAROS_PRIVACY_POLICY_URL", privacyUrl);
                getLocalSession().putString("TIPTAP_PHAROS_TERMS_URL", termsUrl);
                getLocalSession().putString("TIPTAP_PHAROS_PRIMARY_COLOR", getPlatfromConfigOutput.getData().getColors().getPrimary());
                getLocalSession().putString("TIPTAP_PHAROS_SECONDARY_COLOR", getPlatfromConfigOutput.getData().getColors().getSecondary());
                getLocalSession().putString("TIPTAP_PHAROS_PRIMARY_LOGO", getPlatfromConfigOutput.getData().getLogo());
                getLocalSession().putBoolean("TIPTAP_PHAROS_PRIMARY_PRODUCT", getPlatfromConfigOutput.getData().isProduct());
                getLocalSession().putBoolean("TIPTAP_PHAROS_PRIMARY_SERVICE", getPlatfromConfigOutput.getData().isService());
            } else {
                vendortype = "";
            }

            // For example, vendor type "Single" with seller id "17" opens VendorActivity with
            // STORES_INTENT "17", while "multi" or an empty seller id opens the dashboard.
            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back never returns to
            // login.
            if (vendortype.equalsIgnoreCase("single") && singleSellerId != null && !singleSellerId.matches("")) {
                Intent intent = new Intent(LoginwithPasswordActivity.this, VendorActivity.class);
                intent.putExtra("STORES_INTENT", singleSellerId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            } else {
                Intent mainactivity = new Intent(this, DashboadMainActivity.class);
                mainactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainactivity);
                finish();
            }
        } else {
            showErrorMode();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen position into the coordinates of the view's parent. For
            // example, with left 40, screen x 100 and raw x 90, x = 90 + 40 - 100 = 30, which is
            // below 40, so the touch counts as outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                UtilMethods.hideKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Requests a login OTP for phoneStr. Status "false" shows the server message, and any other
     * successful reply shows the resend_otp_message text.
     */
    public void ResendOTP() {
        showProgress();
        Controller.getLoginOtpData(phoneStr, this, new Controller.ApiControllerCallback() {
            public void getDataFromApi(final APIResultModel model, final boolean isApiSuccess) {
                dismissProgress();
                if (isApiSuccess) {
                    if ("false".equals(model.getStatusCode())) {
                        showMessageToast(model.getMessage(), true);
                    } else {
                        showMessageToast(getResources().getString(R.string.resend_otp_message), true);
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
