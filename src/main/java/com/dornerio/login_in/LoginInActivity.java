/*
 * Runs the phone-number sign-in screen: it styles the screen, binds a country code picker to the
 * number field so the continue button is enabled only for a valid number, and on continue looks
 * the number up through Controller. Depending on the lookup result and the platform's login
 * setting, it opens the password screen, requests an OTP and opens the OTP screen, or opens
 * registration, passing the combined digits as DATA_INTENT. A guest path logs in without a number,
 * saves the session through getLocalSession(), then fetches platform config, stores its settings
 * and clears the task into either the vendor screen or the dashboard. Each Controller callback
 * here checks in the same order: a false status flag means no connection, a "false" status code
 * shows the server message or error mode, the failure code shows error mode, and only then is the
 * output model used.
 */
package com.dornerio.login_in;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.my_account.DashboadMainActivity;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.otp_login.LoginwithPasswordActivity;
import com.dornerio.otp_login.OtpActivity;
import com.dornerio.register.RegisterActivity;
import com.dornerio.search_product.SearchCustomerOutputModel;
import com.dornerio.splash.GetPlatformConfigOutputModel;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.VendorActivity;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Login entry screen; the views are looked up once in onCreate and then driven by listeners and
 * Controller callbacks, so every field below is non-null only after onCreate has run findViewById.
 */
public class LoginInActivity extends EComBaseActivity {

    private TextView loginTextView,
            descriptionText;
    private TextView topDescriptionText;
    private TextView skipButton,
            shozopLoginTextView;
    private Button continueButton;
    /**
     * Despite its name, this field takes the carrier part of the phone number: it gets a numeric
     * input type and is registered with ccp as its number field.
     */
    private EditText emailEditText;
    private ImageView loginImg;
    private RelativeLayout cruzoTextLayout,loginMsgLayout;
    /**
     * Holds the selected country code and judges the number typed in emailEditText; its validity
     * callback is what enables continueButton.
     */
    private CountryCodePicker ccp;

    private ImageView bgImageView,
            shozopLogoImageView,
            cruzoLogoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window is already fullscreen when
        // the layout is first drawn.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_in);
        // Asks for location and storage permissions as the screen opens; both listener methods are
        // empty, so the screen carries on the same whether the user grants or denies them.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {}
            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {}
        }).check();
        // Each view is looked up after setContentView, since findViewById finds nothing before the
        // layout is set.
        topDescriptionText =(TextView) findViewById(R.id.topDescriptionText);
        skipButton = (TextView) findViewById(R.id.skipButton);
        bgImageView = (ImageView) findViewById(R.id.bgImageView);
        shozopLogoImageView = (ImageView) findViewById(R.id.shozopLogoImageView);
        cruzoLogoImage = (ImageView) findViewById(R.id.cruzoLogoImage);
        loginTextView = (TextView) findViewById(R.id.loginTextView);
        loginImg = (ImageView) findViewById(R.id.loginImg);
        descriptionText = (TextView) findViewById(R.id.descriptionText);
        ccp = (CountryCodePicker) findViewById(R.id.ccp);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        continueButton = (Button) findViewById(R.id.continueButton);
        shozopLoginTextView = (TextView) findViewById(R.id.shozopLoginTextView);
        cruzoTextLayout = (RelativeLayout) findViewById(R.id.cruzoTextLayout);
        loginMsgLayout = (RelativeLayout) findViewById(R.id.loginMsgLayout);

        // These colors are set again in the isDark branch below, which decides the final text
        // color for all four views.
        loginTextView.setTextColor(splashBGColor());
        descriptionText.setTextColor(splashBGColor());
        shozopLoginTextView.setTextColor(splashBGColor());
        topDescriptionText.setTextColor(splashBGColor());
        bgImageView.setVisibility(View.VISIBLE);
        // The background and its image tint both use splash_bg_color, so the image shows as a flat
        // block of that color.
        bgImageView.setBackgroundColor(getResources().getColor(R.color.splash_bg_color));
        bgImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.splash_bg_color)));

        cruzoLogoImage.setVisibility(View.GONE);
        loginImg.setImageDrawable(getResources().getDrawable(R.drawable.no_image));


        descriptionText.setVisibility(View.GONE);
        topDescriptionText.setVisibility(View.VISIBLE);

        // Picks light text over a dark splash color and the splash color otherwise, so the labels
        // stay readable against bgImageView.
        if (isDark(getResources().getColor(R.color.splash_bg_color))) {
            loginTextView.setTextColor(splashBGColorWhite());
            descriptionText.setTextColor(splashBGColorWhite());
            shozopLoginTextView.setTextColor(splashBGColorWhite());
            topDescriptionText.setTextColor(splashBGColorWhite());

        } else {
            loginTextView.setTextColor(splashBGColor());
            descriptionText.setTextColor(splashBGColor());
            shozopLoginTextView.setTextColor(splashBGColor());
            topDescriptionText.setTextColor(splashBGColor());

        }

        // With an image and a URL, Picasso loads the URL and shows the bundled app image both
        // while loading and if the load fails; otherwise the bundled image is shown directly.
        if ((getAppImage() != null) && (getAppImageUrl() != null) && (getAppImageUrl() != "")) {
            Picasso.get()
                    .load(getAppImageUrl())
                    .placeholder(getAppImage())
                    .error(getAppImage())
                    .into(loginImg);
        } else {
            loginImg.setImageDrawable(getAppImage());
        }


        // Only the open event is used: it finds the picker dialog's title view by the library's
        // textView_title id and replaces the title text.
        ccp.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
                TextView tv = (TextView) dialog.findViewById(R.id.textView_title);
                tv.setText("Select Country or Region");
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialog) {

            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialog) {

            }


        });
        //set Country code selected by default
        ccp.setCountryForPhoneCode(theCountryCodeFromAPI());
        // The picker reports validity whenever the number in the registered field changes; the
        // button follows that flag, so Continue can only be pressed for a number the picker
        // accepts for the current country.
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                if (isValidNumber) {
                    continueButton.setEnabled(true);
                } else {
                    continueButton.setEnabled(false);
                }
                // Re-run after every enable change, matching the call made in the initial setup,
                // so the button's custom color is applied again for its new state.
                setButtonCustomColor(LoginInActivity.this, continueButton);
            }
        });
        // Links the number field to the picker; without this the validity listener above has no
        // text to judge and the button would stay disabled.
        ccp.registerCarrierNumberEditText(emailEditText);
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
            }
        });
        // Keeps the soft keyboard from opening by itself when the country dialog appears.
        ccp.setDialogKeyboardAutoPopup(false);
        // Starts disabled because no valid number has been entered yet; the validity listener
        // enables it later.
        continueButton.setEnabled(false);
        setButtonCustomColor(this, continueButton);
        emailEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Hidden but still laid out, so the screen keeps its spacing while the guest option is not
        // offered.
        skipButton.setVisibility(View.INVISIBLE);


        // Guest login: shows progress, and on success stores the login JSON, a currency derived
        // from the contact number and the returned token, then calls getPlatformConfig to pick the
        // next screen.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                Controller.getGuestLogin(LoginInActivity.this, new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel result, boolean status) {
                        // Progress is dismissed first so every outcome below, success or failure,
                        // leaves the spinner closed.
                        dismissProgress();
                        if (status) {
                            if ("false".equals(result.getStatusCode())) {
                                showMessageToast(result.getMessage(), true);
                            } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                showErrorMode();
                            } else {
                                LoginOutputModel loginOutputModel = (LoginOutputModel) result.getAPIOutputModel();
                                Gson gson = new Gson();
                                // The whole login model is kept as JSON under one key, so it can
                                // be read back later as a single value.
                                String loginData = gson.toJson(loginOutputModel);
                                getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", loginData);
                                getLocalSession().putString("TIPTAP_PHAROS_LOGIN_CURRENCY", UtilMethods.getCurrency(String.valueOf(loginOutputModel.getData().getContactNumber()), getApplicationContext()));
                                getLocalSession().putString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN", loginOutputModel.getToken());


                                // Navigation waits for the platform config, since its vendor type
                                // decides between the vendor screen and the dashboard.
                                getPlatformConfig();
                            }
                        } else {
                            showNoInternet();
                        }
                    }
                });
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Continue only validates and looks up the number; the enabled state was already set by
        // the picker.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidSignIn();
            }
        });
    }

    private void checkRequiredFields() {

        // Enables the button when the field has text and disables it when empty, then reapplies
        // the button color.
        if (!UtilMethods.getEmptyCheck(emailEditText.getText().toString())) {
            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
        }
        setButtonCustomColor(LoginInActivity.this, continueButton);
    }

    /**
     * Builds the account name from country code plus typed number and strips every non-digit, e.g.
     * code "91" with "98765-43210" gives "919876543210".
     */
    private void checkValidSignIn() {
        String acName = ccp.getSelectedCountryCode()+emailEditText.getText().toString();
        acName=acName.replaceAll("[^0-9]", "");
        // After stripping, a field with no digits yields an empty string here and gets the
        // empty-field message.
        if (UtilMethods.getEmptyCheck(acName)) {
            showMessageToast(getResources().getString(R.string.empty_field_error_message), true);

        } else {
            if (acName.matches("[0-9]+")) {
                // The phone check runs on the raw field text, not on the combined string, so the
                // country code is not part of what isValidMobile sees.
                if (!UtilMethods.isValidMobile(emailEditText.getText().toString())) {
                    showMessageToast(getResources().getString(R.string.invalid_phone_number_error_message), true);
                    return;
                }
            } else {
                if (!UtilMethods.isValidEmail(acName)) {
                    showMessageToast(getResources().getString(R.string.invalid_email_error_message), true);
                    return;
                }
            }
            LoginInputModel loginInputModel = new LoginInputModel();
            loginInputModel.setEmailID(acName);
            // The combined digits, country code included, are what every later screen receives as
            // DATA_INTENT.
            searchCustomer(acName);
        }
    }

    /**
     * Looks the number up and routes: status 1 with a customer id means a known customer, who goes
     * to password login or OTP login as isLoginPassword() says; status 1 without an id opens
     * registration; any other status shows error mode.
     */
    public void searchCustomer(final String phone) {
        Controller.searchCustomer(phone, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean status) {
                dismissProgress();

                if (status) {
                    // A "false" status code carries a message from the server, which is shown
                    // instead of the generic error screen.
                    if ("false".equals(result.getStatusCode())) {
                        showMessageToast(result.getMessage(), true);
                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (result.getAPIOutputModel() != null) {
                        SearchCustomerOutputModel exportSuccessModel = (SearchCustomerOutputModel) result
                                .getAPIOutputModel();
                        if (exportSuccessModel != null) {
                            if (exportSuccessModel.getStatus() == 1) {
                                // A known customer is recognised by a non-null data object with a
                                // non-null id, e.g. data with _id set goes on to login while a
                                // null data goes to RegisterActivity.
                                if ((exportSuccessModel.getData() != null) && (exportSuccessModel.getData().get_id() != null)) {
                                    // The platform login setting decides the path: password login
                                    // opens its own screen with the number, otherwise an OTP is
                                    // requested right away.
                                    if (isLoginPassword()) {
                                        Intent intent = new Intent(LoginInActivity.this, LoginwithPasswordActivity.class);
                                        intent.putExtra("DATA_INTENT", phone);
                                        startActivity(intent);
                                    } else {
                                        login(phone);
                                    }
                                } else {
                                    Intent intent = new Intent(LoginInActivity.this, RegisterActivity.class);
                                    intent.putExtra("DATA_INTENT", phone);
                                    startActivity(intent);
                                }
                            } else {
                                showErrorMode();
                            }
                        } else {
                            if (isLoginPassword()) {
                                Intent intent = new Intent(LoginInActivity.this, LoginwithPasswordActivity.class);
                                intent.putExtra("DATA_INTENT", phone);
                                startActivity(intent);
                            } else {
                                login(phone);
                            }
                        }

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
     * Requests an OTP for the combined number and, on success, opens OtpActivity with that same
     * number so the code can be checked there.
     */
    public void login(final String phone) {
        // Progress is shown here because the request runs asynchronously; the callback dismisses
        // it before handling the result.
        showProgress();
        Controller.getLoginOtpData(phone, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean status) {
                dismissProgress();

                if (status) {
                    if ("false".equals(result.getStatusCode())) {
                        showMessageToast(result.getMessage(), true);
                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        Intent intent = new Intent(LoginInActivity.this, OtpActivity.class);
                        intent.putExtra("DATA_INTENT", phone);
                        startActivity(intent);
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    // Hides the keyboard when a touch ends or moves outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only acts when an EditText has focus; WebView-owned inputs are skipped by their class
        // name.
        View w = getCurrentFocus();

        if (w != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
                && w instanceof EditText && !w.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Maps the raw screen touch into the parent's coordinates, e.g. rawX 500, screen left
            // 100 and getLeft 20 give x 420, which lies outside a field spanning 20 to 300, so the
            // keyboard is hidden.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            if (x < w.getLeft()
                    || x > w.getRight()
                    || y < w.getTop()
                    || y > w.getBottom()) {
                UtilMethods.hideKeyboard(LoginInActivity.this);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Fetches platform settings after guest login; unlike the other callbacks, a "false" status
     * code here goes to error mode instead of a message toast, and a null output model does the
     * same.
     */
    public void getPlatformConfig() {
        Controller.getPlatformConfig(getLoggedInModelData(),this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean status) {
                dismissProgress();
                if (status) {
                    if ("false".equals(result.getStatusCode())) {
                        showErrorMode();
                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {

                        showErrorMode();

                    } else if (result.getAPIOutputModel() != null) {

                        GetPlatformConfigOutputModel getPlatformConfigOutputModel = (GetPlatformConfigOutputModel) result
                                .getAPIOutputModel();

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
     * Stores platform settings and leaves the login screen by clearing the task, so Back cannot
     * return here; a null model shows error mode and stays.
     */
    private void navigateScreen(GetPlatformConfigOutputModel getPlatformConfigOutputModel){

        if(getPlatformConfigOutputModel != null) {
            // Both start empty, so when no vendor type is configured nothing is stored and the
            // check below falls through to the dashboard.
            String platFormType = "";
            String sellerID = "";
            // Platform settings are only stored when a vendor type is configured
            if ((getPlatformConfigOutputModel.getData() != null) && (getPlatformConfigOutputModel.getData().getConfig() != null) && (getPlatformConfigOutputModel.getData().getConfig().getVendorType() != null) && !getPlatformConfigOutputModel.getData().getConfig().getVendorType().matches("")) {
                platFormType = getPlatformConfigOutputModel.getData().getConfig().getVendorType();
                boolean isWalletAvailable = getPlatformConfigOutputModel.getData().isWallet();
                boolean isPassword = getPlatformConfigOutputModel.getData().isLoginPassword();
                // Saved below under the PHONE_NUMBER_AVAILABLE key.
                int countryCODE = getPlatformConfigOutputModel.getData().getCountryCode();
                // An explicit login option overrides the platform flag: "Password" forces password
                // login, "otp" forces OTP, and any other non-empty value keeps the isLoginPassword
                // value.
                if ((getPlatformConfigOutputModel.getData().getConfig().getLoginOption() != null) && !getPlatformConfigOutputModel.getData().getConfig().getLoginOption().matches("")) {
                    if (getPlatformConfigOutputModel.getData().getConfig().getLoginOption().equalsIgnoreCase("Password")) {
                        isPassword = true;
                    } else if (getPlatformConfigOutputModel.getData().getConfig().getLoginOption().equalsIgnoreCase("otp")) {
                        isPassword = false;
                    }
                }

                String termsLink = "";
                String privacyLink = "";
                // Each link keeps the empty default unless the server gives a non-empty value, so
                // the stored URLs are never null.
                if (getPlatformConfigOutputModel.getData().getConfig().getLinks() != null) {
                    if ((getPlatformConfigOutputModel.getData().getConfig().getLinks().getTerms() != null) && !getPlatformConfigOutputModel.getData().getConfig().getLinks().getTerms().matches("")) {
                        termsLink = getPlatformConfigOutputModel.getData().getConfig().getLinks().getTerms();
                    }
                    if ((getPlatformConfigOutputModel.getData().getConfig().getLinks().getPrivacy() != null) && !getPlatformConfigOutputModel.getData().getConfig().getLinks().getPrivacy().matches("")) {
                        privacyLink = getPlatformConfigOutputModel.getData().getConfig().getLinks().getPrivacy();
                    }
                }

                // The seller id is only used and stored when the server sends it as a String; any
                // other type leaves it empty and routes to the dashboard.
                if (getPlatformConfigOutputModel.getData().getSellerID() instanceof String) {
                    sellerID = (String) getPlatformConfigOutputModel.getData().getSellerID();
                    getLocalSession().putString("TIPTAP_PHAROS_PLATFORM_SELLR_ID_PREF", sellerID);
                } else {
                    sellerID = "";
                }

                // These values are written before the screen change, so the next screen can read
                // them from the local session.
                getLocalSession().putString("TIPTAP_PHAROS_PLATFORM_VENDOR_TYPE_PREF", platFormType);
                getLocalSession().putBoolean("TIPTAP_PHAROS_PLATFORM_WALLET_AVAILABLE", isWalletAvailable);
                getLocalSession().putBoolean("TIPTAP_PHAROS_PLATFORM_UPDATE_PASSWORD_AVAILABLE", isPassword);
                getLocalSession().putInt("TIPTAP_PHAROS_PLATFORM_PHONE_NUMBER_AVAILABLE", countryCODE);
                getLocalSession().putString("TIPTAP_PHAROS_PRIVACY_POLICY_URL", privacyLink);
                getLocalSession().putString("TIPTAP_PHAROS_TERMS_URL", termsLink);
                getLocalSession().putString("TIPTAP_PHAROS_PRIMARY_COLOR", getPlatformConfigOutputModel.getData().getColors().getPrimary());
                getLocalSession().putString("TIPTAP_PHAROS_SECONDARY_COLOR", getPlatformConfigOutputModel.getData().getColors().getSecondary());
                getLocalSession().putString("TIPTAP_PHAROS_PRIMARY_LOGO", getPlatformConfigOutputModel.getData().getLogo());
                getLocalSession().putBoolean("TIPTAP_PHAROS_PRIMARY_PRODUCT", getPlatformConfigOutputModel.getData().isProduct());
                getLocalSession().putBoolean("TIPTAP_PHAROS_PRIMARY_SERVICE", getPlatformConfigOutputModel.getData().isService());
            }

            // A "single" vendor type with a seller id opens that seller's store directly, e.g.
            // "Single" with id "s1" opens VendorActivity with STORES_INTENT "s1"; every other case
            // opens the dashboard.
            if (platFormType.equalsIgnoreCase("single") && (sellerID != null) && !sellerID.matches("")) {
                Intent storeDetailsIntent = new Intent(this, VendorActivity.class);
                storeDetailsIntent.putExtra("STORES_INTENT", sellerID);
                // NEW_TASK with CLEAR_TASK removes this screen and any earlier ones from the back
                // stack; finish() then closes this one at once.
                storeDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(storeDetailsIntent);
                finish();
            } else {
                Intent intent = new Intent(this, DashboadMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }else{
            showErrorMode();
        }
    }
}
