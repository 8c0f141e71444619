/*
 * The button handler checks the two fields in order and only then calls updatePassword. That
 * method shows a progress indicator and passes the password, together with the logged-in user's
 * data, to Controller.updatePassword. The callback always dismisses the progress indicator first,
 * then branches on connectivity and on the status code of the result.
 */
package com.dornerio.my_account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.utils.UtilMethods;

/**
 * The change-password screen (profile menu): the new password twice; both must be filled and
 * match before Controller.updatePassword saves it. On success the screen closes.
 */
public class UpdatePasswordActivity extends EComBaseActivity {
    private EditText newPasswordEditText, confirmPasswordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.nav_update_password));

        newPasswordEditText = findViewById(R.id.newPasswordEditText);
        confirmPasswordEditText = findViewById(R.id.confirmPasswordEditText);
        Button updatePasswordButton = findViewById(R.id.updatePasswordButton);
        setButtonCustomColor(this, updatePasswordButton);

        updatePasswordButton.setOnClickListener(view -> {
            String password = newPasswordEditText.getText().toString().trim();
            // Checks stop at the first failure: empty new password, then empty confirmation, then
            // mismatch. The new password is trimmed before it is checked.
            if (UtilMethods.getEmptyCheck(password)) {
                showMessageToast(getResources().getString(R.string.password_invalid), true);
            } else if (UtilMethods.getEmptyCheck(confirmPasswordEditText.getText().toString())) {
                showMessageToast(getResources().getString(R.string.empty_confirm_password), true);
            } else if (!password.equals(confirmPasswordEditText.getText().toString().trim())) {
                showMessageToast(getResources().getString(R.string.invalid_confirm_password), true);
            } else {
                // Only the trimmed new password is sent; the confirmation was used only for the
                // comparison.
                updatePassword(password);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is set again on every resume with the same nine flags as in onCreate, so
        // coming back from another screen restores it.
        setToolbar(this, true, true, true, false, true, true, false, false, false);
    }

    private void updatePassword(String password) {
        showProgress();
        Controller.updatePassword(password, getLoggedInModelData(), this, (apiResultModel, isInternetAvailable) -> {
            dismissProgress();
            // Connectivity is checked first; the status code is read only once the device was
            // online.
            if (!isInternetAvailable) {
                showNoInternet();
            } else if (ApiMethodClasses.API_FAILED_ERROR_CODE.equals(apiResultModel.getStatusCode())) {
                showErrorMode();
            } else if ("true".equalsIgnoreCase(apiResultModel.getStatusCode())) {
                showMessageToast(getResources().getString(R.string.password_updated), true);
                // The screen closes only on success, so after a failure the fields stay filled for
                // another try.
                finish();
            } else {
                showMessageToast(getResources().getString(R.string.password_not_updated), true);
            }
        });
    }
}
