/*
 * Shows one support chat thread for an FAQ or order, lets the user send text or an image into it,
 * and offers a callback request dialog. The thread is fetched when the screen is created, after
 * each successful send, and whenever a broadcast names the current thread. getSupportHistory keeps
 * the first history entry's messages and support id, and setUpUI builds a fresh adapter over them
 * and scrolls to the end. Sending calls createChat while chatSupportId is empty and updateChat
 * once a fetch has filled it in. Picked images are uploaded first, and the address the server
 * returns is sent the same way as typed text.
 */
package com.dornerio.help_support;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.ChatAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.CustomAlertDialogWithok;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.PathUtil;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hbb20.CountryCodePicker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The progress, toast, error, toolbar and login-data helpers called here are not defined in this
 * class, so they come from EComBaseActivity.
 */
public class HelpLiveChatActivity extends EComBaseActivity {

    /**
     * Stays null until the first setUpUI call and is replaced on every later one;
     * uploadProfileImage checks for null before using it.
     */
    private ChatAdapter chatAdapter;

    private FloatingActionButton callButton;

    private RecyclerView responsesRecyclerView;

    private ImageView camera, send;

    String[] mimeTypes = {"image/*"};

    private EditText noteMessage;

    private TextView dateChat;

    /**
     * Replaced with a new list on every history fetch, never added to, so each fetch shows exactly
     * what the server returned.
     */
    private ArrayList<Object> messageList;
    /**
     * setUpUI runs after every fetch, so this flag keeps the layout listener from being added to
     * the list view more than once.
     */
    private boolean layoutListenerAdded = false;

    /**
     * chatSupportId stays empty until a history fetch returns messages, and an empty value makes
     * the next send open a new thread. faqId and orderId come from intent extras, go with every
     * request, and stay empty when the extras are absent.
     */
    private String chatSupportId = "", faqId = "", orderId = "";

    /**
     * Kept in a field so the dialog's OK action can dismiss this same instance.
     */
    private CustomAlertDialogWithok submitRequestOk;

    /**
     * Notifications for other threads are ignored; a case-insensitive match on message_id against
     * chatSupportId triggers a full reload of the thread.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent.getStringExtra("message_id")) != null &&
                    intent.getStringExtra("message_id").equalsIgnoreCase(chatSupportId)) {
                getSupportHistory();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Android throws IllegalArgumentException when a receiver that is not registered is
        // unregistered, so this call must stay balanced with the registration in onResume.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_live_chat);
        setToolbar(HelpLiveChatActivity.this, true, true, true,
                false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.help_live_chat_title));

        dateChat = findViewById(R.id.dateChat);
        callButton = findViewById(R.id.callButton);
        responsesRecyclerView = findViewById(R.id.responsesRecyclerView);
        camera = findViewById(R.id.camera);
        send = findViewById(R.id.send);
        noteMessage = findViewById(R.id.noteMessage);


        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhoto();
            }
        });

        // Both extras must be read before the first getSupportHistory call, because that request
        // is built from them.
        if (getIntent().getStringExtra("FAQ_ID_INTENT") != null) {
            faqId = getIntent().getStringExtra("FAQ_ID_INTENT");
        }

        if (getIntent().getStringExtra("ORDER_ID_INTENT") != null) {
            orderId = getIntent().getStringExtra("ORDER_ID_INTENT");
        }

        // Starts empty so the list field is never null before the first fetch returns.
        messageList = new ArrayList<>();
        getSupportHistory();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text made only of whitespace counts as empty: "   " trims to "" and matches "",
                // so the field shows an error and nothing is sent.
                if (noteMessage.getText().toString() == null || noteMessage.getText().toString().trim().matches("")) {
                    noteMessage.setError(getResources().getString(R.string.empty_field_error_message));
                } else {

                    // A thread id learned from a previous fetch means the message is added to that
                    // thread; otherwise a new thread is created.
                    if (chatSupportId == null || chatSupportId.matches("")){
                        createChat();
                    }
                    else {
                        updateChat();
                    }
                }
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallBackDialog();
            }
        });
    }

    /**
     * Builds and shows a dialog asking for name, phone and notes. Submit is enabled only while the
     * country picker reports the number as valid, and a request goes out only after all three
     * fields pass their checks.
     */
    private void showCallBackDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.callback_dialog, viewGroup, false);
        TextView submitButton = (TextView) dialogView.findViewById(R.id.submitButton);
        ImageView closeImage = (ImageView) dialogView.findViewById(R.id.closeImage);
        EditText nameEditText = (EditText) dialogView.findViewById(R.id.nameEditText);
        EditText phoneNoEditText = (EditText) dialogView.findViewById(R.id.phoneNoEditText);
        EditText notesEditText = (EditText) dialogView.findViewById(R.id.notesEditText);
        CountryCodePicker ccp = (CountryCodePicker) dialogView.findViewById(R.id.ccp);

        // Only the title of the picker's country dialog is changed; cancel and dismiss need no
        // handling.
        ccp.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
                ((TextView) dialog.findViewById(R.id.textView_title)).setText("Select Country or Region");
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialog) {

            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {

            }
        });

        // Runs again as the user types, because the phone field is registered with the picker
        // below, so the submit button's state follows the number.
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {

                if (isValidNumber) {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(getResources().getColor(R.color.button_text_color));
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(getResources().getColor(R.color.grey_font));
                }
            }
        });
        // Registering the field lets the picker check the typed number against the selected
        // country's rules.
        ccp.registerCarrierNumberEditText(phoneNoEditText);
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {

            }
        });

        ccp.setDialogKeyboardAutoPopup(false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HelpLiveChatActivity.this);
        dialogBuilder.setView(dialogView);
        final AlertDialog callBackDialog = dialogBuilder.create();
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackDialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone value checked here is the country code joined to the typed number with
                // every non-digit removed. For example, code "44" and "(20) 7946" give "44207946".
                // The name and notes must also be non-empty.
                if (UtilMethods.getEmptyCheck((ccp.getSelectedCountryCode() + phoneNoEditText.getText().toString()).replaceAll("[^0-9]", ""))
                        || UtilMethods.getEmptyCheck(nameEditText.getText().toString())
                        || UtilMethods.getEmptyCheck(notesEditText.getText().toString())) {
                    showMessageToast(getResources().getString(R.string.empty_field_error_message), true);
                } else {
                    // A second check runs on the typed number alone; if it fails, a toast is shown
                    // and the dialog stays open.
                    if (UtilMethods.isValidMobile(phoneNoEditText.getText().toString())) {
                        callBackDialog.dismiss();
                        // The same callback request as CallBackRequestActivity makes, about this
                        // chat's order, with the country code before the number.
                        String phoneNumber = (ccp.getSelectedCountryCode() + phoneNoEditText.getText().toString()).replaceAll("[^0-9]", "");
                        showProgress();
                        // The result is checked in order: no connection, a "false" status code,
                        // the API failure code, and finally the output model. A null output model
                        // shows nothing.
                        Controller.createRequest(orderId, notesEditText.getText().toString(), phoneNumber, getLoggedInModelData(),
                                HelpLiveChatActivity.this, (apiResultModel, status) -> {
                                    dismissProgress();
                                    if (!status) {
                                        showNoInternet();
                                    } else if ("false".equals(apiResultModel.getStatusCode())) {
                                        showMessageToast(apiResultModel.getMessage(), true);
                                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                        showErrorMode();
                                    } else if (apiResultModel.getAPIOutputModel() != null) {
                                        RequestOutputModel requestOutputModel = (RequestOutputModel) apiResultModel.getAPIOutputModel();
                                        // Only a status of 1 counts as granted; any other value
                                        // shows "Failed !" with the server's message and an empty
                                        // support id.
                                        boolean granted = requestOutputModel.getStatus() == 1;
                                        submitRequestOk = new CustomAlertDialogWithok(HelpLiveChatActivity.this,
                                                getAppSecondaryColor(), secondaryTextColor(),
                                                granted ? "Request Submitted" : "Failed !",
                                                granted ? "your callback request has been submitted successfully. Someone from our support team will be reaching out to you to address any concerns you may have."
                                                        : apiResultModel.getMessage(),
                                                granted ? requestOutputModel.getData().getSupportId() : "",
                                                getResources().getString(R.string.ok_button_title),
                                                () -> submitRequestOk.dismiss());
                                        submitRequestOk.show();
                                    }
                                });
                    } else {
                        showMessageToast(getResources().getString(R.string.invalid_phone_number_error_message), true);
                    }
                }
            }
        });
        callBackDialog.show();
    }

    /**
     * Opens a new thread with the typed text. It does not set chatSupportId itself; the id is
     * picked up by the history fetch that follows a success.
     */
    public void createChat() {
        showProgress();
        Controller.createChatSupport(noteMessage.getText().toString(), faqId, orderId, getLoggedInModelData(),
                HelpLiveChatActivity.this, new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                        dismissProgress();
                        if (status) {
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                showMessageToast(apiResultModel.getMessage(), true);
                            } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                showErrorMode();
                            } else {
                                if (apiResultModel.getAPIOutputModel() != null) {
                                    SupportOutputModel supportOutputModel = (SupportOutputModel) apiResultModel.getAPIOutputModel();
                                    // The success flag is a string compared to "true" ignoring
                                    // case. On any other value the server message is toasted and
                                    // the typed text stays in place for another try.
                                    if (supportOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                        noteMessage.setText("");
                                        getSupportHistory();
                                    } else {
                                        showMessageToast(apiResultModel.getMessage(), true);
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
     * Handles the result the same way createChat does, but adds the message to the existing thread
     * named by chatSupportId.
     */
    public void updateChat() {
        showProgress();
        Controller.updateChatSupport(noteMessage.getText().toString(), chatSupportId, faqId, orderId, getLoggedInModelData(),
                HelpLiveChatActivity.this, new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                        dismissProgress();
                        if (status) {
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                showMessageToast(apiResultModel.getMessage(), true);
                            } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                showErrorMode();
                            } else {
                                if (apiResultModel.getAPIOutputModel() != null) {
                                    SupportOutputModel supportOutputModel = (SupportOutputModel) apiResultModel.getAPIOutputModel();
                                    if (supportOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                        noteMessage.setText("");
                                        getSupportHistory();
                                    } else {
                                        showMessageToast(apiResultModel.getMessage(), true);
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
     * Looks the thread up by faqId and orderId rather than by chatSupportId, then rebuilds the
     * list through setUpUI.
     */
    public void getSupportHistory() {
        showProgress();
        Controller.getSupportHistoryDetailsApi(HelpLiveChatActivity.this, faqId, orderId, getLoggedInModelData(),
                new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                        dismissProgress();
                        if (status) {
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                showMessageToast(apiResultModel.getMessage(), true);
                            } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                showErrorMode();
                            } else {
                                if (apiResultModel.getAPIOutputModel() != null) {
                                    ResponseHistoryOutputModel responseHistoryOutputModel =
                                            (ResponseHistoryOutputModel) apiResultModel.getAPIOutputModel();
                                    // Reset first, so a response with no data or an empty history
                                    // clears the messages shown before.
                                    messageList = new ArrayList<>();
                                    if (responseHistoryOutputModel.getData() != null && responseHistoryOutputModel.getData().size() > 0) {
                                        ResponseHistoryOutput1Model firstHistory =
                                                responseHistoryOutputModel.getData().get(0);
                                        // Only the first entry is used. If its history is empty,
                                        // the list stays empty and chatSupportId keeps whatever
                                        // value it had.
                                        if (firstHistory.getHistory().size() > 0) {
                                            messageList = new ArrayList<>(firstHistory.getHistory());
                                            chatSupportId = firstHistory.getSupportId();
                                        }

                                        // setUpUI runs right after this and sets the send button's
                                        // visibility again from the same first entry, using
                                        // "completed" or "Closed".
                                        if (firstHistory.getStatus().equalsIgnoreCase("Closed")) {
                                            send.setVisibility(View.GONE);
                                        } else {
                                            send.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // Called even when data is empty; the adapter is then built
                                    // over an empty list and the send button keeps its visibility.
                                    setUpUI(responseHistoryOutputModel);

                                } else {
                                    showMessageToast(apiResultModel.getMessage(), true);
                                }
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
        // Repeats the toolbar setup from onCreate with the same arguments each time the screen
        // returns to the foreground.
        setToolbar(HelpLiveChatActivity.this, true, true, true,
                false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.help_live_chat_title));
        // Registered while in the foreground and unregistered in onPause.
        registerReceiver(broadcastReceiver, new IntentFilter("NEW_MESSAGE_RECEIVED"));
    }

    /**
     * Opens a document picker for images; the choice comes back through onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    public void changePhoto() {
        Intent chooseImageIntent = new Intent(
                Intent.ACTION_GET_CONTENT);
        chooseImageIntent.addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            chooseImageIntent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
            if (mimeTypes.length > 0) {
                chooseImageIntent.putExtra(Intent.EXTRA_MIME_TYPES,
                        mimeTypes);
            }
        } else {
            String mimeTypesStr = "";
            for (String mimeType : mimeTypes) {
                mimeTypesStr += mimeType + "|";
            }
            chooseImageIntent.setType(mimeTypesStr.substring(0,
                    mimeTypesStr.length() - 1));
        }
        startActivityForResult(chooseImageIntent, Constants.PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, as are results with no Intent.
        if (requestCode == Constants.PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                uploadProfileImage(selectedImage);
            }
        }
    }

    public void uploadProfileImage(Uri fileUri) {
        // A missing Uri, or one whose real path cannot be found, is ignored.
        if (fileUri == null)
            return;
        String thePath = "";
        try {
            // Any exception while resolving the path leaves thePath empty, so the check below
            // returns without uploading.
            thePath = PathUtil.getRealPath(this, fileUri);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (thePath == null || thePath.isEmpty())
            return;

        File imageFile = new File(thePath);
        Uri file = Uri.fromFile(imageFile);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.toString());
        // The extension is taken from the file URL and lowercased for the lookup; an unknown
        // extension leaves mimetype null and the part is sent without a media type.
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        String fileName = imageFile.getName();

        // Uploaded as the profile photo is; the file's address then goes out as the next message.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(mimetype != null ? MediaType.parse(mimetype) : null, imageFile))
                .build();
        // Authenticated with the logged-in user's token sent in the x-access-token header.
        Request request = new Request.Builder()
                .url(ApiMethodClasses.changeProfilePic())
                .header("Accept", "application/json")
                .addHeader("x-access-token", getLoggedInModelData().getToken())
                .post(requestBody)
                .build();
        showProgress();
        // OkHttp calls these callbacks on a background thread, so every view change is wrapped in
        // runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    dismissProgress();
                    showNoInternet();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage;
                try {
                    // A failure while reading the body is routed to onFailure, which hides the
                    // progress and shows the no-connection state.
                    mMessage = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgress();
                        try {
                            // The "data" string from the JSON reply becomes the message text and
                            // is then sent through createChat or updateChat. A reply that is not
                            // JSON, or that lacks "data", stops here and nothing is sent.
                            noteMessage.setText(new JSONObject(mMessage).getString("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (chatSupportId == null || chatSupportId.matches("")) {
                            createChat();
                        } else {
                            updateChat();
                        }
                    }
                });
            }
        });

        // These lines run as soon as the request is queued, before any reply arrives; they redraw
        // the current list and scroll to its last item.
        if (chatAdapter == null)
            return;
        chatAdapter.notifyDataSetChanged();
        responsesRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                responsesRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Hides the keyboard when a finger lifts or moves outside the focused text field; the event is
     * always passed on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        // Only plain EditText fields are handled; focused views whose class is in the
        // android.webkit package are skipped.
        if (v != null
                && (event.getAction() == MotionEvent.ACTION_UP || event
                .getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText
                && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the field's parent coordinates. For example, with
            // the field at screen x 100, left 20 and a touch at raw x 90, x = 90 + 20 - 100 = 10,
            // which is below left 20, so the touch counts as outside.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            // Hide the keyboard when touching outside the focused field
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop()
                    || y > v.getBottom())
                UtilMethods.hideKeyboard(this);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds a new adapter over the current messageList on every call and applies the thread
     * status to the send button, then attaches the adapter and scrolls to the newest message.
     */
    private void setUpUI(ResponseHistoryOutputModel responseHistoryOutputModel) {

        chatAdapter = new ChatAdapter(HelpLiveChatActivity.this, messageList);

        if (responseHistoryOutputModel != null &&
                responseHistoryOutputModel.getData() != null &&
                responseHistoryOutputModel.getData().size() > 0) {
            String historyStatus = responseHistoryOutputModel.getData().get(0).getStatus();
            // Either "completed" or "Closed", ignoring case, hides the send button; any other
            // status shows it.
            if (historyStatus.equalsIgnoreCase("completed") || historyStatus.equalsIgnoreCase("Closed")) {
                send.setVisibility(View.GONE);
            } else {
                send.setVisibility(View.VISIBLE);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HelpLiveChatActivity.this, LinearLayoutManager.VERTICAL, false);
        responsesRecyclerView.setLayoutManager(linearLayoutManager);
        // Scrolling is left to the list view itself rather than shared with an enclosing scrolling
        // parent.
        responsesRecyclerView.setNestedScrollingEnabled(false);
        responsesRecyclerView.setAdapter(chatAdapter);


        // Keep the latest message visible when the list shrinks (e.g. keyboard opens)
        if (!layoutListenerAdded) {
        layoutListenerAdded = true;
        responsesRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom means the view got shorter, for example from 1800 to 1100
                // pixels when the keyboard opens; growth is ignored.
                if (bottom < oldBottom) {
                    responsesRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // chatAdapter is read when this runs, so the scroll uses whichever
                            // adapter the latest setUpUI installed.
                            responsesRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    });
                }
            }
        });
        }

        // Posted so the scroll runs after the new adapter has been laid out; the target is the
        // last index, item count minus one.
        responsesRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                responsesRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        });
    }
}
