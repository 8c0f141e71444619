/*
 * Runs app start-up. On each resume it starts the in-app update check, and when the update code
 * and location state allow, it runs setUpUI once. setUpUI checks connectivity, then either logs in
 * as a guest or, for a stored user, verifies the account with checkCustomer. checkCustomer may
 * wipe the session and fall back to the same guest login. Every successful path ends in
 * getPlatformConfig, whose result navigateScreen writes into the local session before opening the
 * vendor screen or the dashboard. The progress, error and no-internet views are inherited, and the
 * location provider and selected address live in static fields of Constants that this class clears
 * on back press or rejected auth.
 */
package com.dornerio.splash;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.api_model.UserExitsModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.InAppUpdateDemoManager;
import com.dornerio.login_in.LoginInActivity;
import com.dornerio.my_account.DashboadMainActivity;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.VendorActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

/*
Splash screen
 */
public class SplashActivity extends EComBaseActivity {

    private ImageView splashBgImageView, logoImageView, bgImageView,minusLogoImageView,centerCropImageView;
    /**
     * Guard for setUpUI. It is cleared on the first call, before any connectivity check, so the
     * start-up flow runs at most once per activity instance even though onResume and
     * onActivityResult can both call it again.
     */
    boolean pass = true;
    private TextView versionNameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before super.onCreate and setContentView, so
        // the layout is inflated into a window that already hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashBgImageView = (ImageView) findViewById(R.id.splashBgImageView);
        bgImageView = (ImageView) findViewById(R.id.bgImageView);
        logoImageView = (ImageView) findViewById(R.id.logoImageView);
        versionNameTextView = (TextView) findViewById(R.id.versionNameTextView);
        minusLogoImageView = (ImageView) findViewById(R.id.minusLogoImageView);
        centerCropImageView = (ImageView) findViewById(R.id.centerCropImageView);
        // This color is replaced by the branch below, which picks splashBGColorWhite when isDark
        // reports the splash background color as dark and splashBGColor otherwise.
        versionNameTextView.setTextColor(splashBGColor());
        logoImageView.setVisibility(View.VISIBLE);
        if (isDark(getResources().getColor(R.color.splash_bg_color))) {
            versionNameTextView.setTextColor(splashBGColorWhite());
        } else {
            versionNameTextView.setTextColor(splashBGColor());
        }
        PackageInfo pInfo = null;
        try {
            // Reads the app's own package info; a versionName of "1.4" shows as "v 1.4". On
            // NameNotFoundException the label keeps its layout text.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionNameTextView.setText("v " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new update manager is built on every resume and replaces the previous reference;
        // onActivityResult forwards results to whichever one is current.
        mUpdateManager = InAppUpdateDemoManager.Builder(this);
        mUpdateManager.mode(1).start();
        mUpdateManager.addUpdateInfoListener(new InAppUpdateDemoManager.UpdateInfoListener() {
            @Override
            public void onReceiveVersionCode(int code) {
                    // Only codes 0 and 1 continue, and only with an enabled location provider and
                    // fine or coarse permission. Otherwise the splash waits for another
                    // resume or for request code 5 in onActivityResult.
                    if (code==0||code==1) {
                    if (Constants.locationServiceProvider!=null && Constants.locationServiceProvider.hasLocationEnabled()) {
                        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            setUpUI();
                        }
                    }
                }
            }
        });

    }

    private void setUpUI() {
        if (pass) {
            pass = false;
            // Airplane mode is tested first, so with it on the user sees that screen rather than
            // the generic no-internet one.
            if (ConnectivityAndInternetAccessCheck.isAirplaneModeOn(SplashActivity.this)) {
                showAirplaneMode();
            } else if (!ConnectivityAndInternetAccessCheck.isConnected(SplashActivity.this)) {
                showNoInternet();
            } else if (ConnectivityAndInternetAccessCheck.isConnected(SplashActivity.this)) {
                // With no stored login the guest flow runs behind a progress view; a logged-in
                // user goes to checkCustomer instead.
                if (!checkTheUserIsloginStatus()) {
                    showProgress();
                    // Guest login waits for the Firebase instance id; the id itself is not used.
                    // A failed fetch shows no-internet.
                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {

                            Controller.getGuestLogin(SplashActivity.this, new Controller.ApiControllerCallback() {
                                @Override
                                public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                                    // Progress is dismissed before any branch, so every outcome
                                    // below, including navigation, runs with the spinner hidden.
                                    dismissProgress();
                                    if (isSuccess) {
                                        // A "false" status stores no session. The user is routed
                                        // by login state only with location enabled and fine or
                                        // coarse permission; otherwise the splash stays as is.
                                        if (apiResultModel.getStatusCode().equalsIgnoreCase("false")) {
                                            if (Constants.locationServiceProvider!=null && Constants.locationServiceProvider.hasLocationEnabled()) {
                                                if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                                    if (!checkTheUserIsloginStatus()) {
                                                        Intent intent = new Intent(SplashActivity.this, LoginInActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    } else {
                                                        Intent intent = new Intent(SplashActivity.this, DashboadMainActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                }
                                            }
                                        } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                            // An API failure shows the error view and finishes the
                                            // activity, so this start-up attempt ends here.
                                            showErrorMode();
                                            finish();
                                        } else {
                                            // The remaining statuses carry a LoginOutputModel. It
                                            // is saved as Gson JSON, along with the currency
                                            // derived from its contact number and its token, so
                                            // the session holds the guest login before the config
                                            // call.
                                            LoginOutputModel model = (LoginOutputModel) apiResultModel.getAPIOutputModel();
                                            Gson gson = new Gson();
                                            String json = gson.toJson(model);
                                            getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", json);
                                            getLocalSession().putString("TIPTAP_PHAROS_LOGIN_CURRENCY", UtilMethods.getCurrency(String.valueOf(model.getData().getContactNumber()),getApplicationContext()));
                                            getLocalSession().putString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN", model.getToken());
                                            // The config request is made only after the login is
                                            // stored; its getLoggedInModelData argument is read at
                                            // that point.
                                            getPlatformConfig();
                                        }
                                    } else {
                                        // A failed controller call is shown as no internet, the
                                        // same as a failed instance-id fetch.
                                        showNoInternet();
                                    }
                                }
                            });

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            dismissProgress();
                            showNoInternet();
                        }
                    });
                } else {
                    // A stored user is verified before the platform config is loaded.
                    checkCustomer();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back press resets the static location model, provider and selected address, and clears
        // the provider's location preferences asynchronously with apply, before finishing.
        Constants.locationServiceModelConstants = null;
        if (Constants.locationServiceProvider!=null) {
            Constants.locationServiceProvider.getLocationPreferences().edit().clear().apply();
        }
        Constants.locationServiceProvider = null;
        Constants.selectedAddress = null;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The update manager receives every result first, whatever the request code.
        if (mUpdateManager != null) {
            mUpdateManager.activityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            // Request code 5 with RESULT_OK retries setUpUI; the pass flag still blocks it if a
            // run has already started.
            case 5:
                if (resultCode == RESULT_OK) {
                    setUpUI();
                }
                break;
        }
    }

    /**
     * Assigned in onResume and null before the first resume, which is why onActivityResult checks
     * it.
     */
    InAppUpdateDemoManager mUpdateManager;

    /**
     * Verifies the stored user with checkUserExists. A "false" status shows the server message as
     * a toast and stays on the splash. The failed-API code or a null output shows the error view.
     * A user whose isAuth is false has local state wiped and falls into guest login. An authorized
     * user proceeds straight to getPlatformConfig.
     */
    public void checkCustomer(){
        Controller.checkUserExists(getLoggedInModelData(),this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel,boolean isSuccess) {
                dismissProgress();
                if (isSuccess) {
                    if ("false".equalsIgnoreCase(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        UserExitsModel model = (UserExitsModel) apiResultModel.getAPIOutputModel();
                        if (model!=null) {
                            if (!model.isAuth()) {
                                // The token key is blanked and the location state reset, with the
                                // preferences cleared synchronously via commit. Then the whole
                                // local session is cleared, clearSearch runs and all of the app's
                                // notifications are cancelled, all before the login check below.
                                getLocalSession().putString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN", "");
                                Constants.locationServiceModelConstants = null;
                                if (Constants.locationServiceProvider!=null && Constants.locationServiceProvider.getLocationPreferences()!=null) {
                                    Constants.locationServiceProvider.getLocationPreferences().edit().clear().commit();
                                }
                                Constants.locationServiceProvider = null;
                                getLocalSession().clear();
                                clearSearch();
                                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancelAll();
                                // If the login check still reports a user after the clear, nothing
                                // further happens and the splash stays as is.
                                if (!checkTheUserIsloginStatus()) {
                                    showProgress();
                                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                                        @Override
                                        public void onSuccess(InstanceIdResult instanceIdResult) {

                                            Controller.getGuestLogin(SplashActivity.this, new Controller.ApiControllerCallback() {
                                                @Override
                                                public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                                                    dismissProgress();
                                                    if (isSuccess) {
                                                        // Every status other than "false" or "121" is
                                                        // treated as a login result.
                                                        if (apiResultModel.getStatusCode().equalsIgnoreCase("false")) {
                                                            if (Constants.locationServiceProvider!=null && Constants.locationServiceProvider.hasLocationEnabled()) {
                                                                // Unlike the matching step in setUpUI, only fine
                                                                // location permission is accepted on this path.
                                                                if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                                                    if (!checkTheUserIsloginStatus()) {
                                                                        Intent intent = new Intent(SplashActivity.this, LoginInActivity.class);
                                                                        startActivity(intent);
                                                                        finish();
                                                                    } else {
                                                                        Intent intent = new Intent(SplashActivity.this, DashboadMainActivity.class);
                                                                        startActivity(intent);
                                                                        finish();
                                                                    }
                                                                }
                                                            }
                                                        } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                                            showErrorMode();
                                                            finish();
                                                        } else {
                                                            // These are the same session writes as the setUpUI
                                                            // guest path, followed by the config request.
                                                            LoginOutputModel model = (LoginOutputModel) apiResultModel.getAPIOutputModel();
                                                            Gson gson = new Gson();
                                                            String json = gson.toJson(model);
                                                            getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", json);
                                                            getLocalSession().putString("TIPTAP_PHAROS_LOGIN_CURRENCY", UtilMethods.getCurrency(String.valueOf(model.getData().getContactNumber()),getApplicationContext()));
                                                            getLocalSession().putString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN", model.getToken());
                                                            getPlatformConfig();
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
                                            dismissProgress();
                                            showNoInternet();
                                        }
                                    });
                                }
                            } else {
                                // An authorized user keeps the existing session and loads the
                                // config directly.
                                getPlatformConfig();
                            }
                        }else {
                            // A successful call that returns no UserExitsModel is treated as an
                            // error.
                            showErrorMode();
                        }
                    }
                } else {
                    // A failed check of the user is shown as no internet.
                    showNoInternet();
                }
            }
        });
    }
    /**
     * Loads the platform configuration for the current session. Progress is dismissed first. A
     * "false" status or a null output model shows the error view, and a failed call shows no
     * internet. Any other result is cast to GetPlatformConfigOutputModel and passed to
     * navigateScreen.
     */
    public void getPlatformConfig(){
        Controller.getPlatformConfig(getLoggedInModelData(),this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel,boolean isSuccess) {
                dismissProgress();
                if (isSuccess) {
                    if ("false".equalsIgnoreCase(apiResultModel.getStatusCode())) {
                        showErrorMode();
                    } else {
                        if (apiResultModel.getAPIOutputModel()!=null) {
                            GetPlatformConfigOutputModel model = (GetPlatformConfigOutputModel) apiResultModel.getAPIOutputModel();
                            navigateScreen(model);
                        }else {
                            showErrorMode();
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Writes the platform config into the local session and opens the first screen. Values are
     * stored only when data, config and a non-empty vendorType are all present. Otherwise nothing
     * is written, and because vendorType stays empty the user goes to the dashboard.
     */
    private void navigateScreen(GetPlatformConfigOutputModel model){
        if (model!=null){
            /*Check vendor type*/
            String vendorType = "";
            String storeId = "";
            String terms = "";
            String policy = "";
            /*Check login availability*/
            boolean wallet;
            boolean login;
            int countryCode;
            // matches("") is a regular-expression test for the empty string, so each such check
            // means non-null and non-empty; the same pattern guards login option, terms, privacy
            // and store id.
            if (model.getData()!=null && model.getData().getConfig()!=null&&model.getData().getConfig().getVendorType()!=null&&!model.getData().getConfig().getVendorType().matches("")){
                vendorType = model.getData().getConfig().getVendorType();
                wallet = model.getData().isWallet();
                login = model.getData().isLoginPassword();
                countryCode = model.getData().getCountryCode();
                // The login option overrides the loginPassword flag. For example, a flag of false
                // with option "PASSWORD" gives true, and "OTP" gives false; any other text keeps
                // the flag's value.
                if (model.getData().getConfig().getLoginOption()!=null&&!model.getData().getConfig().getLoginOption().matches("")){
                    if (model.getData().getConfig().getLoginOption().equalsIgnoreCase("Password")){
                        login = true;
                    }else if (model.getData().getConfig().getLoginOption().equalsIgnoreCase("otp")){
                        login = false;
                    }
                }
                // Terms and privacy stay empty strings unless present and non-empty, so the stored
                // URL values are never null.
                if (model.getData().getConfig().getLinks()!=null){
                    if (model.getData().getConfig().getLinks().getTerms()!=null&&!model.getData().getConfig().getLinks().getTerms().matches("")){
                        terms =  model.getData().getConfig().getLinks().getTerms();
                    }
                    if (model.getData().getConfig().getLinks().getPrivacy()!=null&&!model.getData().getConfig().getLinks().getPrivacy().matches("")) {
                        policy =   model.getData().getConfig().getLinks().getPrivacy();
                    }
                }
                // Only a String seller id is stored. For any other type the seller key is not
                // rewritten and storeId stays empty, which rules out the vendor route below.
                if (model.getData().getSellerID() instanceof String) {
                    storeId = (String) model.getData().getSellerID();
                    getLocalSession().putString("TIPTAP_PHAROS_PLATFORM_SELLR_ID_PREF",storeId);
                }
                // The resolved login flag is saved under the password-update key and the country
                // code under the phone-number key.
                getLocalSession().putString("TIPTAP_PHAROS_PLATFORM_VENDOR_TYPE_PREF",vendorType);
                getLocalSession().putBoolean("TIPTAP_PHAROS_PLATFORM_WALLET_AVAILABLE",wallet);
                getLocalSession().putBoolean("TIPTAP_PHAROS_PLATFORM_UPDATE_PASSWORD_AVAILABLE",login);
                getLocalSession().putInt("TIPTAP_PHAROS_PLATFORM_PHONE_NUMBER_AVAILABLE",countryCode);
                getLocalSession().putString("TIPTAP_PHAROS_PRIVACY_POLICY_URL",policy);
                getLocalSession().putString("TIPTAP_PHAROS_TERMS_URL",terms);
                getLocalSession().putString("TIPTAP_PHAROS_PRIMARY_COLOR",model.getData().getColors().getPrimary());
                getLocalSession().putString("TIPTAP_PHAROS_SECONDARY_COLOR",model.getData().getColors().getSecondary());
                getLocalSession().putString("TIPTAP_PHAROS_PRIMARY_LOGO",model.getData().getLogo());
                getLocalSession().putBoolean("TIPTAP_PHAROS_PRIMARY_PRODUCT",model.getData().isProduct());
                getLocalSession().putBoolean("TIPTAP_PHAROS_PRIMARY_SERVICE",model.getData().isService());
            }
            // A case-insensitive "single" plus a non-empty store id opens VendorActivity with the
            // id in the STORES_INTENT extra. For example, "Single" with seller id "abc" opens that
            // store, while "multi" or a non-String seller id opens the dashboard. Both routes
            // finish the splash.
            if (vendorType.equalsIgnoreCase("single") && storeId!=null&&!storeId.matches("")){
                Intent intent = new Intent(SplashActivity.this, VendorActivity.class);
                intent.putExtra("STORES_INTENT", storeId);
                startActivity(intent);
                finish();
            }else {
                startActivity(new Intent(this,DashboadMainActivity.class));
                finish();
            }
        }else {
            // Reached only for a null model; getPlatformConfig already sends null outputs to the
            // error view before calling this.
            showErrorMode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }




}
