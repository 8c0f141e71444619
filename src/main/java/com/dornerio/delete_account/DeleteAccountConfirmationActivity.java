package com.dornerio.delete_account;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.dornerio.R;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.splash.SplashActivity;
import com.dornerio.utils.Constants;

/**
 * Confirms and deletes the account (profile menu, after DeleteConfirmationAlertDialog). Once the
 * server has deleted it, everything stored is cleared as on logout and the app starts again at
 * the splash.
 */
public class DeleteAccountConfirmationActivity extends EComBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account_confirmation);
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.nav_item_delete_account));
        Button deleteAccountButton = findViewById(R.id.deleteAccountButton);
        setButtonCustomColor(this, deleteAccountButton);
        deleteAccountButton.setOnClickListener(view -> deleteAccount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(this, true, true, true, false, true, true, false, false, false);
    }

    private void deleteAccount() {
        showProgress();
        Controller.deleteAccount(getLoggedInModelData(), this, (apiResultModel, isInternetAvailable) -> {
            dismissProgress();
            if (!isInternetAvailable) {
                showNoInternet();
            } else if (apiResultModel.getAPIOutputModel() == null) {
                showErrorMode();
            } else {
                DeleteAccountRespondeModel respondeModel = (DeleteAccountRespondeModel) apiResultModel.getAPIOutputModel();
                if ("true".equalsIgnoreCase(respondeModel.getSuccess())) {
                    getLocalSession().putString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN", "");
                    Constants.locationServiceModelConstants = null;
                    if (Constants.locationServiceProvider != null && Constants.locationServiceProvider.getLocationPreferences() != null) {
                        Constants.locationServiceProvider.getLocationPreferences().edit().clear().commit();
                    }
                    Constants.locationServiceProvider = null;
                    getLocalSession().clear();
                    clearSearch();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    showMessageToast(respondeModel.getMessage(), true);
                }
            }
        });
    }
}
