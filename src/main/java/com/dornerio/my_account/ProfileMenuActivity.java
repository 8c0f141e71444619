/*
 * Shows the account menu screen: a profile header for signed-in users or a login prompt for
 * guests, plus a list of menu entries whose numeric IDs decide which screen or dialog a tap opens.
 * The signed-in state throughout is the stored login model from the base activity, counted as
 * signed in when its contact number is above zero. Each time the screen resumes for a signed-in
 * user, the profile is fetched and its first asset is written back into the stored login JSON.
 * Tapping edit runs a chain: storage permission check, image picker, activity result, multipart
 * upload, then a profile save that stores the returned asset. Logout calls the server first and
 * only clears local state and restarts at the splash screen when the server reports success.
 */
package com.dornerio.my_account;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.dornerio.R;
import com.dornerio.address_book.AddressBookActivity;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_controller.CountingRequestBody;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.CustomAlertDialogWithYesNo;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.PathUtil;
import com.dornerio.delete_account.DeleteAccountConfirmationActivity;
import com.dornerio.delete_account.DeleteConfirmationAlertDialog;
import com.dornerio.favorite.FavoriteOrderActivity;
import com.dornerio.help_support.HelpSupportActivity;
import com.dornerio.localsession.Session;
import com.dornerio.login_in.LoginInActivity;
import com.dornerio.main_activity.FragmentDrawer;
import com.dornerio.main_activity.GenericAPIRespondeModel;
import com.dornerio.main_activity.NavDrawerItem;
import com.dornerio.notification.NotificationActivity;
import com.dornerio.order.OrdersMainActivity;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.splash.SplashActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.wallet.WalletActivity;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the base activity for the toolbar, tabs, progress, toasts, error and no-internet
 * views, the local session and the logged-in model, all called from the methods below.
 */
public class ProfileMenuActivity extends EComBaseActivity {
    private TextView nameTextView,emailTextView,guestNameTextView,guestDescTV,editTextView;
    public ImageView centerMenuProfileImageView;
    public LinearLayout headerLinearLayout,bottomLinearLayout;
    private RecyclerView menuRecyclerView;
    public ProfileMenuAdapter navigationDrawerAdapter;
    private Button loginButton;
    /**
     * Both flags are overwritten from the base settings in onCreate before getData() reads them,
     * so the wallet and update-password entries follow the values at creation time.
     */
    boolean isWallet = true,isLoginPassword = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_menu_layout);
        // A vendor type of "single", compared without case, selects the first toolbar flag set;
        // any other value selects the second. onResume repeats the same choice.
        if(vendorType().equalsIgnoreCase("single") && vendorType()!=null && !vendorType().matches(""))
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        else
        setToolbar(this, true, false, true, true, false, false, false, true, true);
        centerMenuProfileImageView = (ImageView)findViewById(R.id.imageView);
        headerLinearLayout = (LinearLayout)findViewById(R.id.headerLinearLayout);
        bottomLinearLayout = (LinearLayout)findViewById(R.id.bottomLinearLayout);
        nameTextView = (TextView)findViewById(R.id.nameTextView);
        emailTextView = (TextView)findViewById(R.id.emailTextView);
        guestNameTextView = (TextView)findViewById(R.id.guestNameTextView);
        guestDescTV = (TextView)findViewById(R.id.guestDescTV);
        editTextView = (TextView)findViewById(R.id.editTextView);
        menuRecyclerView = (RecyclerView)findViewById(R.id.menuRecyclerView);
        loginButton = (Button)findViewById(R.id.loginButton);
        // Tab index 3 is used only when both services and products are enabled; the other two
        // cases both select index 2.
        if (hasService() && hasProduct()) {
            setTabLayout(ProfileMenuActivity.this, 3);
        } else if (hasService() && !hasProduct()) {
            setTabLayout(ProfileMenuActivity.this, 2);
        } else {
            setTabLayout(ProfileMenuActivity.this, 2);
        }
        // These must be assigned before the adapter below is built, because getData() reads them
        // to decide whether to add the wallet and update-password entries.
        isWallet = isWallet();
        isLoginPassword = isLoginPassword();
        // Signed in means a stored login model with data and a contact number above zero;
        // getData() and onResume use the same test. Guests keep whatever text the layout supplies.
        if(getLoggedInModelData() != null && getLoggedInModelData().getData() != null && getLoggedInModelData().getData().getContactNumber() > 0) {
            nameTextView.setText(getLoggedInModelData().getProfile().getFirstName() +" "+getLoggedInModelData().getProfile().getLastName());
            emailTextView.setText(getLoggedInModelData().getData().getEmailID());
        }
        // Taps are dispatched by menu item ID rather than list position, so entries that getData()
        // leaves out do not shift the mapping. For example, a guest's list has no wallet entry,
        // yet tapping address book still sends ID 4.
        navigationDrawerAdapter = new ProfileMenuAdapter(ProfileMenuActivity.this, getData(), new ProfileMenuAdapter.OnProfileMenuItemClickListener() {
            @Override
            public void onItemClickListener(NavDrawerItem navItem) {
                if (navItem.getMenuItemId() == 1) {
                    startActivity(new Intent(ProfileMenuActivity.this, OrdersMainActivity.class));
                }
                else if (navItem.getMenuItemId() == 2) {
                    startActivity(new Intent(ProfileMenuActivity.this, NotificationActivity.class));
                }
                else if (navItem.getMenuItemId() == 3) {
                    startActivity(new Intent(ProfileMenuActivity.this, WalletActivity.class));
                }
                else if (navItem.getMenuItemId() == 4) {
                    // The address book is opened with DATA_INTENT set to 0.
                    startActivity(new Intent(ProfileMenuActivity.this, AddressBookActivity.class).putExtra("DATA_INTENT", 0));
                }
                else if (navItem.getMenuItemId() == 5) {
                    // Favourites is started for a result with FAVORITE_CHANGES; onActivityResult
                    // here acts only on the image pick code, so this result only reaches the
                    // superclass.
                    startActivityForResult(new Intent(ProfileMenuActivity.this, FavoriteOrderActivity.class), Constants.FAVORITE_CHANGES);
                }
                else if (navItem.getMenuItemId() == 6) {
                    startActivity(new Intent(ProfileMenuActivity.this, MyAccountActivity.class));
                }
                else if (navItem.getMenuItemId() == 7) {
                    // Terms and privacy policy (ID 8 below) open the same web view screen and
                    // differ only in the WEBVIEW_URL extra.
                    startActivity(new Intent(ProfileMenuActivity.this, TermsActivity.class).putExtra("WEBVIEW_URL", termsUrl()));
                }
                else if (navItem.getMenuItemId() == 8) {
                    startActivity(new Intent(ProfileMenuActivity.this, TermsActivity.class).putExtra("WEBVIEW_URL", privacyPolicyUrl()));
                }
                else if (navItem.getMenuItemId() == 9) {
                    startActivity(new Intent(ProfileMenuActivity.this, HelpSupportActivity.class));
                }
                else if (navItem.getMenuItemId() == 10) {
                    startActivity(new Intent(ProfileMenuActivity.this, UpdatePasswordActivity.class));
                }
                else if (navItem.getMenuItemId() == 11) {
                    // Confirming this dialog only opens the delete-account confirmation screen;
                    // nothing is deleted from here.
                    DeleteConfirmationAlertDialog.OnCustomDialogClassButtonClickListener onCustomDialogClassButtonClickListener = dialog -> {
                        Intent intent = new Intent(ProfileMenuActivity.this, DeleteAccountConfirmationActivity.class);
                        startActivity(intent);
                    };
                    DeleteConfirmationAlertDialog customAlertDialogWithYesNo = new DeleteConfirmationAlertDialog(ProfileMenuActivity.this, onCustomDialogClassButtonClickListener);
                    customAlertDialogWithYesNo.show();
                }
                else if(navItem.getMenuItemId() == 12) {
                    // The logout dialog text comes from string resources, and only the yes button
                    // leads to logout().
                    String dialogTitle = getResources().getString(R.string.logout_title), dialogMessage = getResources().getString(R.string.logout_message),
                            yesButtonMessage = getResources().getString(R.string.logout), noButtonMessage = getResources().getString(R.string.cancel);
                    CustomAlertDialogWithYesNo.OnCustomDialogClassButtonClickListener onCustomDialogClassYesNoButtonClickListener = new CustomAlertDialogWithYesNo.OnCustomDialogClassButtonClickListener() {
                        @Override
                        public void onCustomDialogYesButtonClick(Object object) {
                            logout();
                        }
                    };
                    CustomAlertDialogWithYesNo customAlertDialogWithYesNo = new CustomAlertDialogWithYesNo(ProfileMenuActivity.this, dialogTitle, dialogMessage, yesButtonMessage, noButtonMessage,
                            onCustomDialogClassYesNoButtonClickListener);
                    customAlertDialogWithYesNo.show();
                }
            }
        });
        // The adapter keeps the list built once by getData(); later changes only trigger
        // notifyDataSetChanged on this adapter.
        menuRecyclerView.setAdapter(navigationDrawerAdapter);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Editing the photo starts with the storage permission check, which opens the picker only
        // when every permission is granted.
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkingPermission();
            }
        });
        // The login button is inside bottomLinearLayout, which onResume shows only for guests.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileMenuActivity.this, LoginInActivity.class));
            }
        });
    }

    /**
     * Progress is shown here and dismissed as the first step of the logout callback, whatever the
     * outcome.
     */
    private void logout() {
        showProgress();
        callLogoutAPI();
    }

    /**
     * The stored FCM token read from the session is sent with the logged-in model so the server
     * call includes both.
     */
    private void callLogoutAPI() {
        getLocalSession();
        Controller.logout(Session.getString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN"),getLoggedInModelData(), ProfileMenuActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isInternetAvailable) {
                dismissProgress();
                // Three failure paths: no connection shows the no-internet view, a missing output
                // model shows error mode, and a failed result shows the server message in a toast
                // while keeping the user signed in.
                if (isInternetAvailable) {
                    if(apiResultModel.getAPIOutputModel() != null) {
                        GenericAPIRespondeModel resultOutputModel= (GenericAPIRespondeModel) apiResultModel.getAPIOutputModel();
                        if (resultOutputModel.isSuccess()) {
                            // On success, local state is cleared in order: FCM token blanked,
                            // global location model dropped, location preferences cleared while
                            // the provider still exists, provider dropped, then the whole session
                            // and the search state.
                            getLocalSession().putString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN", "");
                            Constants.locationServiceModelConstants = null;
                            if(Constants.locationServiceProvider != null && Constants.locationServiceProvider.getLocationPreferences() != null) {
                                Constants.locationServiceProvider.getLocationPreferences().edit().clear().commit();
                            }
                            Constants.locationServiceProvider = null;
                            getLocalSession().clear();
                            clearSearch();
                            // Any notifications already shown for this account are removed before
                            // leaving.
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancelAll();
                            Intent intent = new Intent(ProfileMenuActivity.this, SplashActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back
                            // cannot return to screens of the signed-out account; finish() also
                            // ends this activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            showMessageToast(apiResultModel.getMessage(), true);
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
     * Dexter requests read and write external storage together; changePhoto() runs only when all
     * are granted.
     */
    private void checkingPermission() {
        Dexter.withActivity(ProfileMenuActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            changePhoto();
                        }
                        // check for permanent denial of any permission
                        for (int i=0;i<report.getDeniedPermissionResponses().size(); i++) {

                        }
                        // This check is separate from the granted check above, so a permanent
                        // denial opens the settings dialog and no picker.
                        if (report.isAnyPermissionPermanentlyDenied())
                            showSettingsDialog();
                    }
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without showing a custom rationale to the user.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * The picker's accepted types; with the single entry here the picker is limited to images.
     */
    private String[] mimeTypes = {"image/*"};
    private void changePhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= 19) {
            intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
            if (mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
        } else {
            String mimeTypesStr = "";
            for (String mimeType : mimeTypes) {
                mimeTypesStr += mimeType + "|";
            }
            intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
        }
        // The chosen image returns through onActivityResult with PICK_IMAGE_REQUEST.
        startActivityForResult(intent, Constants.PICK_IMAGE_REQUEST);
    }

    /**
     * Called from onResume only for signed-in users. A status code of "false" shows the message,
     * the API failure code shows error mode, and otherwise an output model whose success is "true"
     * goes to setUpUi.
     */
    private void getProfileDetails() {
        showProgress();
        Controller.getProfile(getLoggedInModelData(),ProfileMenuActivity.this, (apiResultModel, isInternetAvailable) -> {
            dismissProgress();
            if (isInternetAvailable) {
                if ("false".equals(apiResultModel.getStatusCode())) {
                    showMessageToast(apiResultModel.getMessage(), true);
                } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    showErrorMode();
                }
                else if(apiResultModel.getAPIOutputModel() != null)
                {
                    ProfileOutputModel profileOutputModel= (ProfileOutputModel) apiResultModel.getAPIOutputModel();
                    if(profileOutputModel.getSuccess().equalsIgnoreCase("true"))
                    {
                        // This cast reads the same output model as the line above.
                        ProfileOutputModel profileOutputModel1 = (ProfileOutputModel) apiResultModel.getAPIOutputModel();
                        setUpUi(profileOutputModel1);
                    }else{
                        showMessageToast(profileOutputModel.getMessage(), true);
                    }
                }
            } else {
                showNoInternet();
            }
        });
    }

    /**
     * Runs only while the user is signed in. It writes the profile's first asset into the stored
     * login model, or an empty string when there is none. It then re-serialises that model with
     * Gson under the login preference key, so later getLoggedInModelData() calls see the new
     * asset.
     */
    private void setUpUi(ProfileOutputModel model) {
        if(checkTheUserIsloginStatus()) {
            // An asset counts only when the profile and its list exist, the list is non-empty, and
            // the first element is neither null nor empty.
            if(model.getProfile() != null && model.getProfile().getAssets() != null && model.getProfile().getAssets().size() > 0
                    && model.getProfile().getAssets().get(0) != null && !model.getProfile().getAssets().get(0).matches("")) {
                LoginOutputModel loginOutputModel = getLoggedInModelData();
                ArrayList<String> assets = new ArrayList<>();
                assets.add(model.getProfile().getAssets().get(0));
                loginOutputModel.getProfile().setAssets(assets);
                String loginOutputModelStr = new Gson().toJson(loginOutputModel);
                getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", loginOutputModelStr);
            } else {
                LoginOutputModel loginOutputModel = getLoggedInModelData();
                ArrayList<String> assets = new ArrayList<>();
                assets.add("");
                loginOutputModel.getProfile().setAssets(assets);
                String loginOutputModelStr = new Gson().toJson(loginOutputModel);
                getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", loginOutputModelStr);
            }
            // The avatar is a round drawable holding the capitalised first letter of the stored
            // first name; "anna" gives "A". This needs a non-empty first name, since charAt(0)
            // throws on an empty string.
            TextDrawable drawableUserImage = TextDrawable.builder()
                    .beginConfig()
                    .textColor(getResources().getColor(R.color.userNameColor))
                    .bold()
                    .withBorder(0)
                    .endConfig()
                    .buildRound(UtilMethods.capitalize(String.valueOf(getLoggedInModelData().getProfile().getFirstName().toString().charAt(0))), getResources().getColor(R.color.userNameBGColor));
            centerMenuProfileImageView.setImageDrawable(drawableUserImage);
            // This only redraws the existing rows; the entries chosen by getData() are not
            // recomputed.
            navigationDrawerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on first show and on every return to this screen, for example after the login screen
     * closes, so the header or login prompt follows the current session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(vendorType().equalsIgnoreCase("single") && vendorType()!=null && !vendorType().matches(""))
            setToolbar(this, true, true, true, false, true, true, false, false, false);
        else
            setToolbar(this, true, false, true, true, false, false, false, true, true);
        // Signed in: fill the header, show it, hide the login prompt and fetch the profile. Guest:
        // show only the login prompt, with no network call.
        if(getLoggedInModelData() != null && getLoggedInModelData().getData() != null && getLoggedInModelData().getData().getContactNumber() > 0) {
            nameTextView.setText(getLoggedInModelData().getProfile().getFirstName() +" "+getLoggedInModelData().getProfile().getLastName());
            emailTextView.setText(getLoggedInModelData().getData().getEmailID());
            headerLinearLayout.setVisibility(View.VISIBLE);
            bottomLinearLayout.setVisibility(View.GONE);
            getProfileDetails();
        } else {
            bottomLinearLayout.setVisibility(View.VISIBLE);
            headerLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Acts only on a successful image pick with a returned intent; the URI inside may still be
        // null, which uploadProfileImage handles.
        if (requestCode == Constants.PICK_IMAGE_REQUEST && resultCode == RESULT_OK && i != null) {
            Uri selectedImage = i.getData();
            uploadProfileImage(selectedImage);
        }
    }

    /**
     * Builds the entries in display order, each with a fixed ID used by the click dispatch in
     * onCreate. IDs 1, 2, 4 and 9 are always present; 3 needs a signed-in user and the wallet
     * flag; 5 needs products; 6 needs a signed-in user; 7 and 8 need non-empty URLs. For signed-in
     * users 10 (if password login), 11 and 12 follow. A guest in a product app with both URLs gets
     * seven entries: 1, 2, 4, 5, 7, 8, 9.
     */
    public List<NavDrawerItem> getData() {
        List<NavDrawerItem> data = new ArrayList<>();
        data.add(new NavDrawerItem(false, getResources().getString(R.string.nav_item_order), 1, getResources().getString(R.string.nav_item_order_icon)));
        // Notifications is the only entry that passes true as the first NavDrawerItem argument.
        data.add(new NavDrawerItem(true, getResources().getString(R.string.nav_item_notifications),2, getResources().getString(R.string.nav_item_notifications_icon)));
        if(getLoggedInModelData() != null && getLoggedInModelData().getData() != null && getLoggedInModelData().getData().getContactNumber() > 0 && isWallet)
            data.add(new NavDrawerItem(false, getResources().getString(R.string.nav_item_wallet),3, getResources().getString(R.string.nav_item_wallet_icon)));
        data.add(new NavDrawerItem(false, getResources().getString(R.string.nav_item_address_book), 4, getResources().getString(R.string.nav_item_address_book_icon)));
        if (hasProduct())
            data.add(new NavDrawerItem(false, getResources().getString(R.string.nav_item_favourites),5, getResources().getString(R.string.nav_item_favourites_icon)));
        if (getLoggedInModelData() != null && getLoggedInModelData().getData() != null && getLoggedInModelData().getData().getContactNumber() > 0)
            data.add(new NavDrawerItem(false, getResources().getString(R.string.nav_item_my_account), 6, getResources().getString(R.string.nav_item_my_account_icon)));
        if (termsUrl() != null && !termsUrl().isEmpty() && !termsUrl().matches(""))
            data.add(new NavDrawerItem(false, getResources().getString(R.string.nav_item_terms), 7, getResources().getString(R.string.nav_item_terms_icon)));
        if (privacyPolicyUrl() != null && !privacyPolicyUrl().isEmpty() && !privacyPolicyUrl().matches(""))
            data.add(new NavDrawerItem(false, getResources().getString(R.string.nav_item_privacy_policy), 8, getResources().getString(R.string.nav_item_privacy_policy_icon)));
        data.add(new NavDrawerItem(false, getResources().getString(R.string.nav_item_help_support), 9, getResources().getString(R.string.nav_item_help_support_icon)));
        if(getLoggedInModelData() != null && getLoggedInModelData().getData() != null && getLoggedInModelData().getData().getContactNumber() > 0) {
            if(isLoginPassword)
                data.add(new NavDrawerItem(false, getResources().getString(R.string.nav_update_password),10, getResources().getString(R.string.nav_update_password_icon)));
            data.add(new NavDrawerItem(false, getResources().getString(R.string.nav_item_delete_account), 11, getResources().getString(R.string.nav_item_delete_account_icon)));
            data.add(new NavDrawerItem(false, getResources().getString(R.string.logout), 12, getResources().getString(R.string.nav_item_logout_icon)));
        }
        return data;
    }

    /**
     * Progress is shown first, so every exit path below must dismiss it; a null URI dismisses it
     * at once and uploads nothing.
     */
    private void uploadProfileImage(Uri selectedImage) {
        showProgress();
        if(selectedImage == null) {
            dismissProgress();
        } else {
            String fileFullPath = "";
            // PathUtil turns the content URI into a file path; any exception dismisses progress,
            // shows the generic API error toast and stops the upload.
            try {
                fileFullPath = PathUtil.getRealPath(this, selectedImage);
            }catch (Exception ex)
            {
                dismissProgress();
                ex.printStackTrace();
                showMessageToast(getResources().getString(R.string.exception_api_message), false);
                return;
            }

            File file = new File(fileFullPath);
            // The extension is read from the file URI and lowercased before the MIME lookup, e.g.
            // "photo.JPG" gives "jpg" and "image/jpeg"; an unknown extension yields null, and the
            // part is then sent with no media type.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());

            String fileName = file.getName();
            // A multipart form with a single part named "file" that carries the picked file under
            // its own name.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", fileName, RequestBody.create(mimeType != null ? MediaType.parse(mimeType) : null, file))
                    .build();
            // Receives byte counts from CountingRequestBody as the upload is written.
            CountingRequestBody.Listener progressListener = new CountingRequestBody.Listener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength) {

                }
            };

            // A client is built for each upload; its network interceptor wraps any request body in
            // CountingRequestBody so the listener sees progress, while requests without a body
            // pass through unchanged.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request originalRequest = chain.request();
                            if (originalRequest.body() == null) {
                                return chain.proceed(originalRequest);
                            }
                            Request progressRequest = originalRequest.newBuilder()
                                    .method(originalRequest.method(),
                                            new CountingRequestBody(originalRequest.body(), progressListener))
                                    .build();

                            return chain.proceed(progressRequest);
                        }
                    }).build();
            // POST to the profile picture endpoint, asking for JSON and sending the stored login
            // token as x-access-token plus a fixed app name header.
            Request request = new Request.Builder()
                    .url(ApiMethodClasses.changeProfilePic())
                    .header("Accept", "application/json")
                    .addHeader("x-access-token",getLoggedInModelData().getToken())
                    .addHeader("x-app-name","example-app-name").post(requestBody)
                    .build();



            // OkHttp calls these callbacks on a background thread, so every UI change is posted
            // with runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String message = String.valueOf(e.getMessage());
                    ProfileMenuActivity.this.runOnUiThread(() -> dismissProgress());
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // An IOException while reading the body is sent to onFailure, which dismisses
                    // progress.
                    String mMessage;
                    try {
                        mMessage = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    // The response's "data" string becomes the new asset value and is passed to
                    // saveProfileDetails, which dismisses progress in its own callback. A body
                    // that is not JSON, or has no "data" key, makes JSONObject or getString throw
                    // JSONException, which dismisses progress and shows error mode.
                    ProfileMenuActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mMessage != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(mMessage);
                                    String message="";

                                    if(jsonObject.getString("data") != null)
                                        message =  jsonObject.getString("data");

                                    saveProfileDetails(message);
                                } catch (JSONException e) {
                                    dismissProgress();
                                    e.printStackTrace();
                                    showErrorMode();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends the stored profile email, login model and new asset string to the save call. On
     * success it writes the asset back to the stored login JSON, the same step setUpUi performs,
     * and redraws the avatar.
     */
    private void saveProfileDetails(String assets) {
        String userEmail = getLoggedInModelData().getProfile().getEmailID();
        Controller.saveProfile(userEmail,getLoggedInModelData(),assets, ProfileMenuActivity.this,new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel model, boolean isConnected) {
                dismissProgress();
                if (isConnected) {
                    // Status handling matches getProfileDetails except that any other status code,
                    // without checking the output model, is treated as a successful save.
                    if ("false".equals(model.getStatusCode())) {
                        showMessageToast(model.getMessage(), true);
                    } else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        LoginOutputModel loginOutputModel = getLoggedInModelData();
                        ArrayList<String> assetsArr = new ArrayList<>();
                        assetsArr.add(assets);
                        loginOutputModel.getProfile().setAssets(assetsArr);
                        String loginOutputModelStr = new Gson().toJson(loginOutputModel);
                        getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", loginOutputModelStr);
                        // This avatar uses the first letter of the account email from getData(),
                        // not the first name used by setUpUi; it needs a non-empty email.
                        TextDrawable drawableUserImage = TextDrawable.builder()
                                .beginConfig()
                                .textColor(getResources().getColor(R.color.userNameColor))
                                .bold()
                                .withBorder(0)
                                .endConfig()
                                .buildRound(UtilMethods.capitalize(String.valueOf(getLoggedInModelData().getData().getEmailID().toString().charAt(0))), getResources().getColor(R.color.userNameBGColor));
                        centerMenuProfileImageView.setImageDrawable(drawableUserImage);
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }
    /**
     * Turns raw touches on a RecyclerView into click and long-click calls on a
     * FragmentDrawer.ClickListener, passing the touched child view and its adapter position.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private FragmentDrawer.ClickListener clickListener;
        public RecyclerTouchListener(final Context context, final RecyclerView recyclerView, final FragmentDrawer.ClickListener clickListener) {
            this.clickListener = clickListener;
            // Returning true from onSingleTapUp makes the detector's onTouchEvent report a
            // completed tap, which onInterceptTouchEvent uses to fire onClick.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press looks up the child under the press point and reports it only
                    // when there is one and a listener was given.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // onClick fires only when a child is under the touch, a listener exists and the
            // detector reports a tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never takes over the gesture, so the RecyclerView and its children
            // still get every event.
            return false;
        }
        /**
         * Never called for events, because onInterceptTouchEvent never returns true.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
        /**
         * Requests from children to stop interception need no handling, since this listener never
         * intercepts.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

}
