/*
 * Collects the name and email for a new account, checks them and builds a LoginInputModel with the
 * phone number. The click then takes one of three paths: hand the model to the password screen,
 * register at once with the token from the intent, or fetch a device token first and then
 * register. register sends the model and token and, on a filled reply, passes the login to
 * OtpActivity.storeLogin, which saves it and opens the next screen.
 */
package com.dornerio.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.login_in.LoginInputModel;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.otp_login.OtpActivity;
import com.dornerio.utils.UtilMethods;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Registration for the phone number in "DATA_INTENT" (and "TOKEN_INTENT" from the login screens
 * that already hold a device token). With password login on, the password is set on
 * RegisterwithPasswordActivity; otherwise the account is created here.
 */
public class RegisterActivity extends EComBaseActivity {

    private EditText firstNameEditText, middleNameEditText, lastNameEditText, emailEditText;
    private Button registerButton;
    private String phoneStr;
    /**
     * Null when the intent has no "TOKEN_INTENT"; the click then fetches a token each time.
     */
    private String tokenStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        firstNameEditText = (EditText) findViewById(R.id.firstNameEditText);
        middleNameEditText = (EditText) findViewById(R.id.middleNameEditText);
        lastNameEditText = (EditText) findViewById(R.id.lastNameEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        registerButton = (Button) findViewById(R.id.registerButton);
        setButtonCustomColor(this, registerButton);

        phoneStr = getIntent().getStringExtra("DATA_INTENT");
        tokenStr = getIntent().getStringExtra("TOKEN_INTENT");

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailEditText.getText().toString().trim();
                // Only the first name and the email are required; middle and last name may stay
                // empty. Emptiness is checked before the email format, so an empty email gets the
                // empty-field message.
                if (UtilMethods.getEmptyCheck(firstNameEditText.getText().toString()) || UtilMethods.getEmptyCheck(email)) {
                    showMessageToast(getResources().getString(R.string.empty_field_error_message), true);
                } else if (!UtilMethods.isValidEmail(email)) {
                    showMessageToast(getResources().getString(R.string.invalid_email_error_message), true);
                } else {
                    LoginInputModel loginInputModel = new LoginInputModel();
                    loginInputModel.setFirstName(firstNameEditText.getText().toString().trim());
                    loginInputModel.setMiddleName(middleNameEditText.getText().toString().trim());
                    loginInputModel.setLastName(lastNameEditText.getText().toString().trim());
                    loginInputModel.setEmailID(email);
                    loginInputModel.setContactNumber(phoneStr);
                    // On the password path this screen is not finished, so back returns to the
                    // filled form.
                    if (isLoginPassword()) {
                        Intent intent = new Intent(RegisterActivity.this, RegisterwithPasswordActivity.class);
                        intent.putExtra("DATA_INTENT", phoneStr);
                        intent.putExtra("PASSWORD_DATA_INTENT", loginInputModel);
                        startActivity(intent);
                    } else if (tokenStr != null) {
                        register(loginInputModel, tokenStr);
                    } else {
                        // A token fetch failure shows the no-internet view; no progress is showing
                        // yet, since register is what shows it.
                        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> register(loginInputModel, result.getToken()))
                                .addOnFailureListener(e -> showNoInternet());
                    }
                }
            }
        });
    }

    private void register(LoginInputModel loginInputModel, final String token) {
        showProgress();
        // Read before the call, from the login held now, so storeLogin can move that guest's cart;
        // empty when no login is held, which skips the switch.
        final String guestId = getLoggedInModelData() != null ? getLoggedInModelData().getData().getUserID() : "";
        Controller.getRegisterOtp(loginInputModel, token, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel model, boolean isSuccess) {
                dismissProgress();
                if (!isSuccess) {
                    showNoInternet();
                } else if ("false".equals(model.getStatusCode())) {
                    showMessageToast(model.getMessage(), true);
                } else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    showErrorMode();
                } else if (model.getAPIOutputModel() != null) {
                    // The same token sent to the server is the one storeLogin saves.
                    OtpActivity.storeLogin(RegisterActivity.this, (LoginOutputModel) model.getAPIOutputModel(), token, guestId);
                } else {
                    // A refusal comes back with its reason in the status slot.
                    showMessageToast(model.getStatusCode(), true);
                }
            }
        });
    }
}
