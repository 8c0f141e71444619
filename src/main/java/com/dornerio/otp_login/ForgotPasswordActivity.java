/*
 * Forgot-password screen that takes a phone number from the "DATA_INTENT" extra, lets the user
 * type an email, and sends both to Controller.forgotPassword. The submit button stays disabled
 * until the email text passes the empty check, which runs on every text change. On click the email
 * format is checked first, and the request goes out only if a phone number came with the intent. A
 * "false" status shows the server message and keeps the screen open, any other successful reply
 * shows the message and closes it, and a failed call shows the no-internet state.
 */
package com.dornerio.otp_login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornerio.R;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.utils.UtilMethods;
import com.squareup.picasso.Picasso;

public class ForgotPasswordActivity extends EComBaseActivity {

    private TextView topMessageTextView;
    private ImageView bgImageView;
    private EditText emailEditText;
    private Button forgotPasswordButton;
    /**
     * Phone number passed in by the password-login screen under "DATA_INTENT"; it stays null when
     * the extra is absent, and then checkValidForgotPassword sends no request.
     */
    private String phoneStr;
    private TextView textLogin;
    private ImageView loginImage;
    private TextView messageTextView;
    private LinearLayout linearLayoutOtp;
    private RelativeLayout shozopImageLayout;
    private ImageView cruzoLogoImage;
    private TextView dorneRioTextLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);


        // Asks for the soft keyboard to be shown whenever this window gets focus, so the email
        // field is ready for typing as soon as the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        if (getIntent().getStringExtra("DATA_INTENT") != null &&
                getIntent().getStringExtra("DATA_INTENT") != null) {
            phoneStr = getIntent().getStringExtra("DATA_INTENT");
        }
        topMessageTextView = (TextView) findViewById(R.id.topMessageTextView);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        forgotPasswordButton = (Button) findViewById(R.id.forgotPasswordButton);
        bgImageView = (ImageView) findViewById(R.id.bgImageView);
        textLogin = (TextView) findViewById(R.id.textLogin);
        dorneRioTextLogin = (TextView) findViewById(R.id.dorneRioTextLogin);
        loginImage = (ImageView) findViewById(R.id.loginImage);
        messageTextView = (TextView) findViewById(R.id.messageTextView);
        linearLayoutOtp = (LinearLayout) findViewById(R.id.linearLayoutOtp);
        shozopImageLayout = (RelativeLayout) findViewById(R.id.shozopImageLayout);
        cruzoLogoImage = (ImageView) findViewById(R.id.cruzoLogoImage);

        // The colors set here are overwritten by the isDark branch below, which picks the white
        // variant when the splash background color is reported as dark.
        textLogin.setTextColor(splashBGColor());
        messageTextView.setTextColor(splashBGColor());
        topMessageTextView.setTextColor(splashBGColor());
        dorneRioTextLogin.setTextColor(splashBGColor());
        // A placeholder drawable that stays only until the app image or its remote URL replaces it
        // below.
        loginImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
        messageTextView.setVisibility(View.GONE);
        topMessageTextView.setVisibility(View.VISIBLE);

        if (isDark(getResources().getColor(R.color.splash_bg_color))) {
            textLogin.setTextColor(splashBGColorWhite());
            messageTextView.setTextColor(splashBGColorWhite());
            topMessageTextView.setTextColor(splashBGColorWhite());
            dorneRioTextLogin.setTextColor(splashBGColorWhite());

        } else {
            textLogin.setTextColor(splashBGColor());
            messageTextView.setTextColor(splashBGColor());
            topMessageTextView.setTextColor(splashBGColor());
            dorneRioTextLogin.setTextColor(splashBGColor());
        }

        // When both a drawable and a URL are present, Picasso loads the URL and shows the drawable
        // while loading and on error; otherwise the drawable is set directly.
        if (getAppImage() != null && getAppImageUrl() != null && getAppImageUrl() != "") {
            Picasso.get().load(getAppImageUrl())
                    .placeholder(getAppImage())
                    .error(getAppImage())
                    .into(loginImage);
        } else {
            Drawable banner = getAppImage();
            loginImage.setImageDrawable(banner);
        }
        // Starts disabled because the field is empty on entry; checkRequiredFields changes this as
        // the user types.
        forgotPasswordButton.setEnabled(false);
        setButtonCustomColor(this, forgotPasswordButton);
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidForgotPassword();
            }
        });
    }

    /**
     * Enables the button when UtilMethods.getEmptyCheck returns false for the email text and
     * disables it otherwise, then calls setButtonCustomColor again so the styling follows the new
     * state.
     */
    private void checkRequiredFields() {
        if (!UtilMethods.getEmptyCheck(emailEditText.getText().toString())
        ) {
            forgotPasswordButton.setEnabled(true);
        } else {
            forgotPasswordButton.setEnabled(false);
        }
        setButtonCustomColor(this, forgotPasswordButton);
    }

    /**
     * Check Validation of email And mobile Number
     */
    private void checkValidForgotPassword() {

        // Only a non-blank email is format-checked, and an invalid one shows a toast and stops
        // here; past that, a null or empty phoneStr means no request is sent at all.
        if (emailEditText.getText().toString() != null && !emailEditText.getText().toString().trim().matches("") && !UtilMethods.isValidEmail(emailEditText.getText().toString())) {
            showMessageToast(getResources().getString(R.string.invalid_email_error_message), true);
        } else if (phoneStr != null && !phoneStr.matches("")) {

            forgotPassword(emailEditText.getText().toString().trim());
        }
    }

    private void forgotPassword(String userEmail) {
        // The progress indicator stays up until the callback, which dismisses it before handling
        // the reply.
        showProgress();
        Controller.forgotPassword(userEmail, phoneStr, this, new Controller.ApiControllerCallback() {
            public void getDataFromApi(final APIResultModel model, final boolean isApiSuccess) {
                dismissProgress();
                if (isApiSuccess) {

                    // Status "false" marks a rejected request: the message is shown as an error
                    // and the user stays on the screen to retry; any other status closes the
                    // screen after the toast.
                    if ("false".equals(model.getStatusCode())) {
                        showMessageToast(model.getMessage(), true);

                    } else {

                        showMessageToast(model.getMessage(), false);
                        finish();
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }
}
