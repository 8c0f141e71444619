/*
 * Lets a user set a password, typed twice, to finish registering the phone number and registration
 * data passed in by the launching screen, then signs them in and routes them onward. On confirm,
 * registerOtp first gets a Firebase instance token, then sends the registration payload with the
 * chosen password. It stores the returned login data, currency and token in the local session. If
 * a user id was already stored before registering, getGuestCartSwitch runs next; getPlatformConfig
 * follows either way. navigateScreen then saves the platform settings and opens either the
 * single-vendor store or the dashboard. A progress dialog is shown once in registerOtp and
 * dismissed in each callback along that chain.
 */
package com.dornerio.register;

import android.content.Intent;
import android.content.res.ColorStateList;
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
import com.dornerio.api_controller.GuestSwitchCartOutputModel;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.login_in.LoginInputModel;
import com.dornerio.my_account.DashboadMainActivity;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.splash.GetPlatformConfigOutputModel;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.VendorActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class RegisterwithPasswordActivity extends EComBaseActivity {
    /**
     * Phone number from the DATA_INTENT extra; confirm only submits when it is non-null and
     * non-empty, and ResendOTP sends it as is, null included.
     */
    private String phoneStr;
    /**
     * Starts empty and is replaced by the stored user id in registerOtp; a non-empty value after a
     * successful registration routes through the guest cart switch before the platform config
     * call.
     */
    private String guestId = "";
    private Button confirmButton;
    private EditText passwordEditText, confirmPasswordEditText;
    private TextView topOtpDescText, otpDescText, useADiffNumber, enterOtpText;
    private ImageView loginImage;
    private ImageView bgImageView, loginLogoImage, cruzoLoginImage;
    private LinearLayout bottomButtonLayout, enterOtpDorneRioLayout;
    private RelativeLayout shozopImageLayout;
    /**
     * Registration payload from the PASSWORD_DATA_INTENT extra; the confirm handler writes the
     * password into it before submitting, and it stays null if the extra is absent.
     */
    private LoginInputModel loginInputModelTofetch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window
        // starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        topOtpDescText = findViewById(R.id.topOtpDescText);
        otpDescText = findViewById(R.id.otpDescText);
        bgImageView = findViewById(R.id.bgImageView);
        passwordEditText = findViewById(R.id.passwordEditText);
        confirmPasswordEditText = findViewById(R.id.confirmPasswordEditText);
        useADiffNumber = findViewById(R.id.useADiffNumber);
        confirmButton = findViewById(R.id.confirmButton);
        cruzoLoginImage = findViewById(R.id.cruzoLoginImage);
        loginLogoImage = findViewById(R.id.loginLogoImage);
        loginImage = findViewById(R.id.loginImage);
        enterOtpDorneRioLayout = findViewById(R.id.enterOtpDorneRioLayout);
        bottomButtonLayout = findViewById(R.id.bottomButtonLayout);
        enterOtpText = findViewById(R.id.enterOtpText);
        shozopImageLayout = findViewById(R.id.shozopImageLayout);
        // The background view is shown and both its background and image tint are set to the
        // splash colour, so it renders as a solid block of that colour.
        bgImageView.setVisibility(View.VISIBLE);
        bgImageView.setBackgroundColor(getResources().getColor(R.color.splash_bg_color));
        bgImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.splash_bg_color)));
        // This default icon is replaced just below by either the Picasso load or the app image.
        loginImage.setImageDrawable(getResources().getDrawable(R.drawable.app_notification_icon));
        otpDescText.setVisibility(View.GONE);
        topOtpDescText.setVisibility(View.VISIBLE);

        // Both extras are optional; a missing one leaves its field at the declared default.
        if (getIntent().getStringExtra("DATA_INTENT") != null) {
            phoneStr = getIntent().getStringExtra("DATA_INTENT");
        }
        if (getIntent().getSerializableExtra("PASSWORD_DATA_INTENT") != null) {
            loginInputModelTofetch = (LoginInputModel) getIntent().getSerializableExtra("PASSWORD_DATA_INTENT");

        }

        // The confirm button and text labels take the app's custom colours once here;
        // checkRequiredFields reapplies the button colour on every edit.
        setButtonCustomColor(RegisterwithPasswordActivity.this, confirmButton);
        useADiffNumber.setTextColor(splashBGColor());
        enterOtpText.setTextColor(splashBGColor());
        otpDescText.setTextColor(splashBGColor());
        topOtpDescText.setTextColor(splashBGColor());


        // A remote image is loaded only when both the app drawable and a non-empty URL exist, with
        // the drawable as placeholder and error image; otherwise the drawable is set directly.
        if (getAppImage() != null && getAppImageUrl() != null && !getAppImageUrl().isEmpty()) {
            Picasso.get().load(getAppImageUrl()).placeholder(getAppImage()).error(getAppImage()).into(loginImage);

        } else {
            loginImage.setImageDrawable(getAppImage());
        }

        // Both fields share one watcher behaviour, so any keystroke in either field re-evaluates
        // whether confirm is enabled.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: empty password, empty confirmation, mismatch, then phone
                // present. For example, "abc" and "abd" both pass the empty checks and stop at the
                // mismatch toast. If all pass but phoneStr is null or empty, the click does
                // nothing.
                if (UtilMethods.getEmptyCheck(passwordEditText.getText().toString())) {
                    showMessageToast(getResources().getString(R.string.password_invalid), true);

                } else if (UtilMethods.getEmptyCheck(confirmPasswordEditText.getText().toString())) {
                    showMessageToast(getResources().getString(R.string.empty_confirm_password), true);
                } else if (!passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
                    showMessageToast(getResources().getString(R.string.invalid_confirm_password), true);
                } else if (phoneStr != null && !phoneStr.matches("")) {
                    // The password is stored on the shared payload object itself, so a later
                    // submit overwrites the earlier value.
                    loginInputModelTofetch.setPassword(passwordEditText.getText().toString());
                    registerOtp(loginInputModelTofetch);
                }
            }
        });
        // Closes this screen so the user returns to the previous one to enter another number.
        useADiffNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    /**
     * Enables confirm and uses the normal text colour only when both fields hold at least one
     * character; otherwise it disables the button and greys its text. matches("") is true only for
     * an empty string, so a single space counts as filled.
     */
    private void checkRequiredFields() {
        if (passwordEditText.getText() != null && !passwordEditText.getText().toString().matches("") && confirmPasswordEditText.getText() != null && !confirmPasswordEditText.getText().toString().matches("")) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(getResources().getColor(R.color.button_text_color));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(getResources().getColor(R.color.grey_font));
        }
        setButtonCustomColor(RegisterwithPasswordActivity.this, confirmButton);
    }

    /**
     * Starts the registration chain. The stored user id is read before the call, because the
     * success path overwrites the stored login data. The progress dialog shown here is dismissed
     * in the token failure listener or in the API callback.
     */
    public void registerOtp(final LoginInputModel loginInputModeToFetch) {
        showProgress();
        if (getLoggedInModelData() != null) {
            guestId = getLoggedInModelData().getData().getUserID();
        }
        // The registration call is made only inside the token success listener, so the same token
        // goes to the server and into the session; if the token cannot be fetched, registration is
        // never sent.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                final String newToken = instanceIdResult.getToken();
                Controller.getRegisterOtp(loginInputModeToFetch, newToken, RegisterwithPasswordActivity.this, new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                        dismissProgress();
                        if (isSuccess) {
                            UtilMethods.hideKeyboard(RegisterwithPasswordActivity.this);
                            // A status code of "false" shows the server's message. The API failure
                            // code shows the error mode, and any other code with an output model
                            // goes on to check the login success flag.
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                showMessageToast(apiResultModel.getMessage(), true);
                            } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                showErrorMode();
                            } else if (apiResultModel.getAPIOutputModel() != null) {
                                LoginOutputModel loginOutputModel = (LoginOutputModel) apiResultModel.getAPIOutputModel();
                                if (loginOutputModel != null) {
                                    // On success the whole output model is stored as JSON under
                                    // the login key. The currency is derived from the returned
                                    // contact number and the FCM token is saved next to it. Only
                                    // then does the chain continue to the cart switch or the
                                    // config fetch.
                                    if (loginOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                        LoginOutputModel resultData = (LoginOutputModel) apiResultModel.getAPIOutputModel();
                                        String loginModel = new Gson().toJson(resultData);
                                        getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", loginModel);
                                        getLocalSession().putString("TIPTAP_PHAROS_LOGIN_CURRENCY", UtilMethods.getCurrency(String.valueOf(resultData.getData().getContactNumber()), getApplicationContext()));
                                        getLocalSession().putString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN", newToken);
                                        if (guestId != null && !guestId.matches("")) {
                                            getGuestCartSwitch(guestId);
                                        } else {
                                            getPlatformConfig();
                                        }
                                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                        showErrorMode();
                                    } else {
                                        // When success is anything other than "true" and the
                                        // status is not the failure code, the success string
                                        // itself is shown as the toast.
                                        showMessageToast(loginOutputModel.getSuccess(), true);
                                    }
                                }
                            } else {
                                // With no output model and a status other than "false" or the
                                // failure code, the raw status code is shown to the user.
                                showMessageToast(apiResultModel.getStatusCode(), true);
                            }
                        } else {
                            showNoInternet();
                        }
                    }


                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A token failure dismisses the dialog and shows the error mode, so the user can
                // retry confirm.
                dismissProgress();
                showErrorMode();
            }
        });
    }

    /**
     * Asks the server to switch the guest's cart, passing the login data read from the session
     * after registration stored the new login. Any non-null output model leads to
     * getPlatformConfig. A "false" status or a missing model shows a fixed toast and stops the
     * chain, and a transport failure shows the no-internet state.
     */
    public void getGuestCartSwitch(String guestIdToSwitch) {
        Controller.GuestCartSwitch(getLoggedInModelData(), guestIdToSwitch, RegisterwithPasswordActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                dismissProgress();
                if (isSuccess) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast("Could not be to switch cart with the guest", true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null) {
                        GuestSwitchCartOutputModel guestSwitchCartOutputModel = (GuestSwitchCartOutputModel) apiResultModel.getAPIOutputModel();
                        getPlatformConfig();
                    } else {
                        showMessageToast("Could not be to switch cart with the guest", true);
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Fetches platform settings for the now logged-in user. Only a non-null output model reaches
     * navigateScreen; a "false" status, the failure code or a missing model all show the error
     * mode.
     */
    public void getPlatformConfig() {
        Controller.getPlatformConfig(getLoggedInModelData(), RegisterwithPasswordActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                dismissProgress();
                if (isSuccess) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showErrorMode();
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null) {
                        GetPlatformConfigOutputModel getPlatformConfigOutputModel = (GetPlatformConfigOutputModel) apiResultModel.getAPIOutputModel();
                        navigateScreen(getPlatformConfigOutputModel);
                    } else {
                        showErrorMode();

                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * The defaults below apply when the config lacks a vendor type. In that case nothing is
     * written to the session and the user goes to the dashboard, because the vendor type stays
     * empty.
     */
    private void navigateScreen(GetPlatformConfigOutputModel getPlatformConfigOutputModelData) {
        if (getPlatformConfigOutputModelData != null) {
            String vendorType = "";
            Boolean wallet = false;
            Boolean password = false;
            int countryDetails = 0;
            String termsUrl = "";
            String privacyUrl = "";
            String storeId = "";
            // Every session value in this block is written only when the data, the config and a
            // non-empty vendor type are all present.
            if (getPlatformConfigOutputModelData != null && getPlatformConfigOutputModelData.getData() != null && getPlatformConfigOutputModelData.getData().getConfig() != null && getPlatformConfigOutputModelData.getData().getConfig().getVendorType() != null && !getPlatformConfigOutputModelData.getData().getConfig().getVendorType().matches("")) {
                vendorType = getPlatformConfigOutputModelData.getData().getConfig().getVendorType();
                wallet = getPlatformConfigOutputModelData.getData().isWallet();
                password = getPlatformConfigOutputModelData.getData().isLoginPassword();
                countryDetails = getPlatformConfigOutputModelData.getData().getCountryCode();


                // The login option string overrides the isLoginPassword flag, ignoring case. For
                // example, isLoginPassword false with option "PASSWORD" yields true, while an
                // option such as "email" keeps the flag's value.
                if (getPlatformConfigOutputModelData.getData().getConfig().getLoginOption() != null && !getPlatformConfigOutputModelData.getData().getConfig().getLoginOption().matches("")) {

                    if (getPlatformConfigOutputModelData.getData().getConfig().getLoginOption().equalsIgnoreCase("Password")) {
                        password = true;

                    } else if (getPlatformConfigOutputModelData.getData().getConfig().getLoginOption().equalsIgnoreCase("otp")) {
                        password = false;
                    }

                }
                if (getPlatformConfigOutputModelData.getData().getConfig().getLinks() != null) {

                    // Each link falls back to an empty string when missing or empty, so the stored
                    // URL values are never null.
                    termsUrl = getPlatformConfigOutputModelData.getData().getConfig().getLinks().getTerms() != null && !getPlatformConfigOutputModelData.getData().getConfig().getLinks().getTerms().matches("") ? getPlatformConfigOutputModelData.getData().getConfig().getLinks().getTerms() : "";
                    privacyUrl = getPlatformConfigOutputModelData.getData().getConfig().getLinks().getPrivacy() != null && !getPlatformConfigOutputModelData.getData().getConfig().getLinks().getPrivacy().matches("") ? getPlatformConfigOutputModelData.getData().getConfig().getLinks().getPrivacy() : "";
                }
                // The seller id is stored only when it is a String. Any other type leaves storeId
                // empty, which rules out the single-vendor route below.
                if (getPlatformConfigOutputModelData.getData().getSellerID() instanceof String) {
                    storeId = (String) getPlatformConfigOutputModelData.getData().getSellerID();
                    getLocalSession().putString("TIPTAP_PHAROS_PLATFORM_SELLR_ID_PREF", storeId);
                }


                // These session keys are written together after parsing, so later screens read one
                // consistent set of platform settings from this response.
                getLocalSession().putString("TIPTAP_PHAROS_PLATFORM_VENDOR_TYPE_PREF", vendorType);
                getLocalSession().putBoolean("TIPTAP_PHAROS_PLATFORM_WALLET_AVAILABLE", wallet);
                getLocalSession().putBoolean("TIPTAP_PHAROS_PLATFORM_UPDATE_PASSWORD_AVAILABLE", password);
                getLocalSession().putInt("TIPTAP_PHAROS_PLATFORM_PHONE_NUMBER_AVAILABLE", countryDetails);
                getLocalSession().putString("TIPTAP_PHAROS_PRIVACY_POLICY_URL", privacyUrl);
                getLocalSession().putString("TIPTAP_PHAROS_TERMS_URL", termsUrl);
                getLocalSession().putString("TIPTAP_PHAROS_PRIMARY_COLOR", getPlatformConfigOutputModelData.getData().getColors().getPrimary());
                getLocalSession().putString("TIPTAP_PHAROS_SECONDARY_COLOR", getPlatformConfigOutputModelData.getData().getColors().getSecondary());
                getLocalSession().putString("TIPTAP_PHAROS_PRIMARY_LOGO", getPlatformConfigOutputModelData.getData().getLogo());
                getLocalSession().putBoolean("TIPTAP_PHAROS_PRIMARY_PRODUCT", getPlatformConfigOutputModelData.getData().isProduct());
                getLocalSession().putBoolean("TIPTAP_PHAROS_PRIMARY_SERVICE", getPlatformConfigOutputModelData.getData().isService());
            }
            // A vendor type of "single" in any case, together with a store id, opens that store.
            // For example, "Single" with seller id "42" goes to VendorActivity with STORES_INTENT
            // "42". Anything else opens the dashboard.
            if (vendorType.equalsIgnoreCase("single") && (storeId != null && !storeId.matches(""))) {
                Intent intentVendor = new Intent(RegisterwithPasswordActivity.this, VendorActivity.class);
                intentVendor.putExtra("STORES_INTENT", storeId);
                startActivity(intentVendor);
                finish();
            } else {
                Intent intent = new Intent(RegisterwithPasswordActivity.this, DashboadMainActivity.class);
                // NEW_TASK with CLEAR_TASK clears the existing back stack, so Back from the
                // dashboard does not return to the login screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } else {
            showErrorMode();
        }
    }

    // Hides the keyboard when a touch lands outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Only finger-up and move events on a focused EditText are checked, and views whose class
        // name starts with android.webkit. are skipped.
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int[] sCoordinates = new int[2];
            v.getLocationOnScreen(sCoordinates);
            // Converts the raw screen position into the view's parent coordinates, so it can be
            // compared with getLeft and getRight. For example, a view with left 20 drawn at screen
            // x 50 and a touch at raw x 40 gives 40 + 20 - 50 = 10. That is less than 20, so the
            // touch is outside and the keyboard hides.
            float x = ev.getRawX() + v.getLeft() - sCoordinates[0];
            float y = ev.getRawY() + v.getTop() - sCoordinates[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                UtilMethods.hideKeyboard(this);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests a new login OTP for phoneStr. A status of "false" shows the server message, any
     * other status shows the fixed resend message, and a transport failure shows the no-internet
     * state.
     */
    public void ResendOTP() {
        showProgress();
        Controller.getLoginOtpData(phoneStr, RegisterwithPasswordActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                dismissProgress();
                if (isSuccess) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {
                        showMessageToast(getResources().getString(R.string.resend_otp_message), true);
                    }

                } else {
                    showNoInternet();
                }
            }
        });
    }
}
