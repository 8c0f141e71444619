/*
 * Shows the logged-in user's profile and lets them change their email and profile picture.
 * onCreate binds the views and calls getProfileDetails, whose callback fills the screen through
 * setUpUi. Tapping the picture runs checkingPermission, then changePhoto, and the result comes
 * back through onActivityResult into changeImageFromGallery. That method sets the shared
 * imageFile, mime and imageName fields. The save button validates the email and calls
 * uploadProfileImage, which posts the picked file as multipart when there is one and hands the
 * server's "data" string to saveProfileDetails. saveProfileDetails saves the profile, rewrites the
 * cached login JSON in the local session and closes the screen.
 */
package com.dornerio.my_account;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_controller.CountingRequestBody;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.PathUtil;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;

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

public class MyAccountActivity extends EComBaseActivity {
    private Button saveDetails;
    private TextInputEditText phoneNumber, mailId;
    private ImageView accountImageView, addPhoto;
    private TextView verified, firstNameTextView, lastNameTextView;
    /**
     * Set only by changeImageFromGallery; while null, uploadProfileImage skips the multipart
     * request and saves the profile with an empty image string.
     */
    private File imageFile;
    private String[] mimeTypes = {"image/*"};
    /**
     * Stays null when the file extension maps to no known type; the upload then builds the file
     * part with a null media type.
     */
    private String mime;
    /**
     * File name of the picked image, sent as the multipart part's file name.
     */
    String imageName;

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the same toolbar settings as onCreate again each time the screen returns to the
        // foreground.
        setToolbar(this, true, true, true,
                false, true, true,
                false, false, false);



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);



        setToolbar(this, true, true, true,
                false, true, true,
                false, false, false);

        saveDetails = findViewById(R.id.saveDetails);

        accountImageView = findViewById(R.id.accountImageView);

        addPhoto = findViewById(R.id.addPhoto);

        firstNameTextView = findViewById(R.id.firstNameTextView);
        lastNameTextView = findViewById(R.id.lastNameTextView);

        phoneNumber = findViewById(R.id.phoneNumber);
        verified = findViewById(R.id.verified);

        mailId = findViewById(R.id.mailId);

        // The picture and the add-photo icon both go through the same permission check before the
        // picker opens.
        accountImageView.setOnClickListener(view2 -> {

            checkingPermission();

        });
        addPhoto.setOnClickListener(view2 -> {

            checkingPermission();
        });

        saveDetails.setBackgroundColor(getAppIconColor());
        saveDetails.setTextColor(secondaryTextColor());
        saveDetails.setOnClickListener(view -> {
           // When isLoginPassword is true the email is required, and an empty or a malformed
           // address shows the same toast. Otherwise the email is optional: a blank field saves
           // directly, and a non-blank one must be valid.
           if (isLoginPassword()){
               if(UtilMethods.getEmptyCheck(mailId.getText().toString())){

                   showMessageToast(getResources().getString(R.string.invalid_email_error_message),true);
               }else if(!UtilMethods.isValidEmail(mailId.getText().toString())){

                   showMessageToast(getResources().getString(R.string.invalid_email_error_message),true);
               }else {
                   uploadProfileImage();
               }
           }else {
               // Trimming before matches("") treats a whitespace-only field as blank, so "   "
               // saves without validation.
               if(mailId.getText().toString()!=null&&!mailId.getText().toString().trim().matches("")){
                   if (!UtilMethods.isValidEmail(mailId.getText().toString())){
                       showMessageToast(getResources().getString(R.string.invalid_email_error_message),true);
                   }else {
                       uploadProfileImage();
                   }
               }else {
                   uploadProfileImage();
               }
           }
        });

        // Runs after every view is bound, because the callback writes into them through setUpUi.
        getProfileDetails();

    }


    private void checkingPermission(){


        // API 33 and later request READ_MEDIA_IMAGES. Older versions request the storage read and
        // write pair.
        if (android.os.Build.VERSION.SDK_INT >= 33) {

            Dexter.withActivity(MyAccountActivity.this)
                    .withPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The picker opens only when every requested permission is granted. A
                            // permanent denial opens the settings dialog instead.
                            if (report.areAllPermissionsGranted()) {
                                changePhoto();
                            }
                            for (int i = 0; i < report.getDeniedPermissionResponses().size(); i++) {

                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                // show alert dialog navigating to Settings
                                showSettingsDialog();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues straight to the system prompt without showing a rationale
                            // screen first.
                            token.continuePermissionRequest();
                        }
                    }).check();

        } else {
            Dexter.withActivity(MyAccountActivity.this)
                    .withPermissions(

                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {

                            if (report.areAllPermissionsGranted()) {
                                changePhoto();
                            }
                            for (int i = 0; i < report.getDeniedPermissionResponses().size(); i++) {

                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                // show alert dialog navigating to Settings
                                showSettingsDialog();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
    }
    private void changePhoto() {
        // GET_CONTENT with CATEGORY_OPENABLE limits the choice to content that can be opened as a
        // stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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

        // The pick comes back through onActivityResult under this request code.
        startActivityForResult(intent, Constants.PICK_MYACCOUNT_IMAGE_REQUEST);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored, so an earlier selection stays in
        // imageFile.
        if (requestCode == Constants.PICK_MYACCOUNT_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                changeImageFromGallery(data.getData());
            }

        }
    }

    /**
     * Shows progress here. It is dismissed in saveProfileDetails' callback, in onFailure, or when
     * the response JSON cannot be parsed.
     */
    private void uploadProfileImage(){

        showProgress();


        if (imageFile!=null){
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", imageName, RequestBody.create(mime != null ? MediaType.parse(mime) : null, imageFile));

            MultipartBody requestBody = builder.build();
            CountingRequestBody.Listener progressListener = (bytesWritten, contentLength) -> {

            };


            // set the custom request body with progress
            final OkHttpClient.Builder builderClient = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                // Wraps any request body in CountingRequestBody so the bytes written are reported
                // to progressListener. A request without a body passes through unchanged.
                @Override public Response intercept(Chain chain) throws IOException {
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
            });

            // Authenticates with the token from the cached login model and posts to the address
            // from ApiMethodClasses.changeProfilePic.
            Request.Builder reqBuilder = new Request.Builder()
                    .url(ApiMethodClasses.changeProfilePic())
                    .header("Accept", "application/json")
                    .addHeader("x-access-token", getLoggedInModelData().getToken())
                    .addHeader("x-app-name", "example-app")
                    .post(requestBody);

            OkHttpClient client = builderClient.build();
            // enqueue runs the call on OkHttp's background threads, so UI work in the callbacks
            // goes through runOnUiThread.
            client.newCall(reqBuilder.build()).enqueue(new Callback() {


                @Override
                public void onFailure(Call call, IOException throwable) {
                    // Only dismisses progress. The profile is not saved, and no message is shown.
                    dismissProgress();

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String mMessage;
                    try {
                        // Reads the body once, off the main thread. A read error is routed to
                        // onFailure.
                        mMessage = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mMessage != null) {
                                try {
                                    // The response's "data" string is passed to saveProfileDetails
                                    // as the new image value, which stores it as the profile's
                                    // first asset.
                                    JSONObject error = new JSONObject(mMessage);
                                    String dataOutput = "";
                                    if (error.getString("data") != null) {
                                        dataOutput = error.getString("data");
                                    }

                                    saveProfileDetails(dataOutput);
                                } catch (JSONException e) {
                                    // Unparsable JSON, or JSON without a "data" key, stops here
                                    // with progress dismissed and nothing saved.
                                    dismissProgress();
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                }

            });
        }else {
            // With no picked image, only the email is saved, and the image string is empty.
            saveProfileDetails("");
        }

    }

    private void changeImageFromGallery(Uri uri) {
        // Clears the previous selection first, so a failed resolution cannot leave an older file
        // to be uploaded.
        imageFile = null;
        mime = null;
        imageName = null;

        if (uri == null) {
            dismissProgress();
            return;
        }
        String imagePath = "";
        try {
            // If resolving throws, imagePath is set to null and the progress indicator is dismissed.
            imagePath = PathUtil.getRealPath(MyAccountActivity.this, uri);
        } catch (Exception e) {
            imagePath = null;
            dismissProgress();
            e.printStackTrace();
        }
        if (imagePath != null) {
            imageFile = new File(imagePath);

            String type = null;
            // Derives the MIME type from the file extension. For example, a path ending
            // "photo.JPG" gives "JPG", then "jpg", then "image/jpeg".
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(imageFile).toString());
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
            mime = type;

            imageName = imageFile.getName();
        }

        // If the path could not be resolved, the preview falls back to a round avatar showing the
        // capitalized first letter of the logged-in user's first name. Otherwise the picked URI is
        // shown directly.
        if (imagePath == null){
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(getResources().getColor(R.color.userNameColor))
                    .bold()
                    .withBorder(0)
                    .endConfig()
                    .buildRound(UtilMethods.capitalize(String.valueOf(getLoggedInModelData().getProfile().getFirstName().toString().charAt(0))),getResources().getColor(R.color.userNameBGColor));
            accountImageView.setImageDrawable(drawable);
        }else {
            accountImageView.setImageURI(uri);
        }
    }


    /**
     * Callback outcomes: a status of "false" shows the server message, and API_FAILED_ERROR_CODE
     * switches to error mode. Any other status fills the screen only when the output model's
     * success is "true". Without internet, the no-internet view is shown.
     */
    private void getProfileDetails(){

        showProgress();
        Controller.getProfile(this.getLoggedInModelData(), this, new Controller.ApiControllerCallback() {

            @Override
            public void getDataFromApi(APIResultModel mAPIResultModel, boolean isInternet) {
                dismissProgress();
                if (isInternet) {
                    if ("false".equals(mAPIResultModel.getStatusCode())) {
                        showMessageToast(mAPIResultModel.getMessage(), true);
                    } else if (mAPIResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        if(mAPIResultModel.getAPIOutputModel()!=null){
                            ProfileOutputModel profileModel = (ProfileOutputModel) mAPIResultModel.getAPIOutputModel();
                            if (profileModel.getSuccess().equalsIgnoreCase("true")) {

                                ProfileOutputModel mOutput = (ProfileOutputModel) mAPIResultModel.getAPIOutputModel();
                                setUpUi(mOutput);
                            }else {
                                showMessageToast(profileModel.getMessage(), true);
                            }
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });

    }


    /**
     * On success, a non-empty image replaces the cached profile's asset list with a one-element
     * list. The trimmed email is written into both the profile and the data section. The whole
     * login model is then re-serialized with Gson into the local session before the activity
     * finishes.
     */
    private void saveProfileDetails(String image){
        Controller.saveProfile(mailId.getText().toString().trim(),this.getLoggedInModelData(), image,this, new Controller.ApiControllerCallback() {

            @Override
            public void getDataFromApi(APIResultModel mAPIResultModel, boolean isInternet) {
                dismissProgress();
                if (isInternet) {
                    if ("false".equals(mAPIResultModel.getStatusCode())) {
                        showMessageToast(mAPIResultModel.getMessage(), true);
                    } else if (mAPIResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        LoginOutputModel mLoginData = getLoggedInModelData();
                        if (image!=null&&!image.matches("")){
                            ArrayList<String> assets=new ArrayList<>();
                            assets.add(image);
                            mLoginData.getProfile().setAssets(assets);
                        }
                        mLoginData.getProfile().setEmailID(mailId.getText().toString().trim());
                        // The email is copied into both sections so that code reading either one
                        // sees the new address.
                        mLoginData.getData().setEmailID(mailId.getText().toString().trim());
                        Gson gson = new Gson();
                        String json = gson.toJson(mLoginData);
                        getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", json);
                        finish();
                    }
                } else {
                    showNoInternet();
                }
            }
        });

    }


    /**
     * The letter avatar is built from the cached login model's first name, not from mOutput. It
     * serves as Picasso's placeholder and error image, so a failed load still shows the letter.
     */
    private void setUpUi(ProfileOutputModel mOutput){


        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(getResources().getColor(R.color.userNameColor))
                .bold()
                .withBorder(0)
                .endConfig()
                .buildRound(UtilMethods.capitalize(String.valueOf(getLoggedInModelData().getProfile().getFirstName().toString().charAt(0))),getResources().getColor(R.color.userNameBGColor));

        // Only the first asset is used, and only when it is non-null and non-empty. A missing or
        // empty list falls back to the letter avatar.
        if (mOutput.getProfile()!=null&&mOutput.getProfile().getAssets()!=null&&mOutput.getProfile().getAssets().size()>0&&
            mOutput.getProfile().getAssets().get(0)!=null&&!mOutput.getProfile().getAssets().get(0).matches("")){

            Picasso.get()
                    .load(mOutput.getProfile().getAssets().get(0))
                    .placeholder(drawable)
                    .error(drawable)
                    .into(accountImageView);

        }else {
            accountImageView.setImageDrawable(drawable);
        }

        firstNameTextView.setText(mOutput.getProfile().getFirstName());
        lastNameTextView.setText(mOutput.getProfile().getLastName());

        // Without an account section, the email and phone fields keep their current contents. The
        // contact number goes through String.valueOf before display.
        if (mOutput.getAccount()!=null){
            mailId.setText(mOutput.getAccount().getEmailID());
            phoneNumber.setText(String.valueOf(mOutput.getAccount().getContactNumber()));
        }

    }

}
