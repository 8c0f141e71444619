/*
 * Shows a help and support screen where the user asks for a support callback by giving a phone
 * number and a description, next to a card that summarises one order. onCreate binds the views,
 * links the country code picker to the number field so that the submit button is enabled only
 * while the picker judges the number valid, and then calls setUpUi. setUpUi either fetches the
 * order named by the ORDER_ID_INTENT extra or fetches the user's recent orders. Each API callback
 * stores its model in a field and fills the card through setUpOrderDetailsUi or setUpOrderUi.
 * Submitting runs checkValidRequest and then createRequest, whose result dialog closes the
 * activity when the user taps its button.
 */
package com.dornerio.help_support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.CustomAlertDialogWithok;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.order.OrderDetailsActivity;
import com.dornerio.order.OrderDetailsOutputModel;
import com.dornerio.order.OrderModel;
import com.dornerio.order.OrderProductModel;
import com.dornerio.order.OrdersMainActivity;
import com.dornerio.utils.UtilMethods;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * The toolbar, progress, toast, error-mode, colour and session helpers called throughout are
 * inherited from EComBaseActivity, since none of them is defined here.
 */
public class CallBackRequestActivity extends EComBaseActivity {
    private CountryCodePicker ccp;
    private EditText mobileEditText;
    private TextInputEditText descriptionTextView;
    private Button submitButton;
    /**
     * Holds the order this request is about. It stays empty when no ORDER_ID_INTENT extra arrives,
     * and setUpUi then shows recent orders instead of one order. It is also sent with every
     * createRequest call.
     */
    private String orderId = "";
    /**
     * Kept as a field rather than a local so that the anonymous button listener can dismiss the
     * same dialog instance it was built with.
     */
    private CustomAlertDialogWithok submitRequestOk;
    private RelativeLayout viewPreviousRequestLayout;
    private LinearLayout recentOrderlayout, orderMainLayout, noLayout;
    /**
     * Filled only by the recentOrders callback. Both click handlers read it to choose where to
     * navigate, so it stays null while the screen is showing a specific order.
     */
    private RecentOrderOutputModel recentOrderOutputModel;
    /**
     * Filled only by the getOrderDetails callback and then rendered by setUpOrderDetailsUi.
     */
    private OrderDetailsOutputModel orderDetailsModel;
    private LinearLayout requestCallbackLayout;
    private RelativeLayout needHelpPreviousLayout;
    private TextView orderDateTimeTextView, vendorNameTextView, itemsTotalPriceTextView, vendorAddress, itemTextView;
    private View orderDivider;
    private TextView recentOrderTitle;
    private FloatingActionButton chatIcon;
    private TextInputLayout textContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_request);
        // The same toolbar flags are applied again in onResume, so the toolbar is restored when
        // the user returns from a screen started here.
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.help_support_title));
        // The order id is taken from the launching intent before setUpUi runs, because setUpUi
        // uses it to decide which API to call.
        if (getIntent().getStringExtra("ORDER_ID_INTENT") != null && getIntent().getStringExtra("ORDER_ID_INTENT") != "") {
            orderId = getIntent().getStringExtra("ORDER_ID_INTENT");

        }
        textContainer = findViewById(R.id.textContainer);
        recentOrderTitle = findViewById(R.id.recentOrderTitle);
        chatIcon = findViewById(R.id.chatIcon);
        submitButton = findViewById(R.id.submitButton);
        viewPreviousRequestLayout = findViewById(R.id.viewPreviousRequestLayout);
        ccp = findViewById(R.id.ccp);
        mobileEditText = findViewById(R.id.mobileEditText);
        recentOrderlayout = findViewById(R.id.recentOrderlayout);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        requestCallbackLayout = findViewById(R.id.requestCallbackLayout);
        orderMainLayout = findViewById(R.id.orderMainLayout);
        noLayout = findViewById(R.id.noLayout);
        needHelpPreviousLayout = findViewById(R.id.needHelpPreviousLayout);
        orderDateTimeTextView = findViewById(R.id.orderDateTimeTextView);
        vendorNameTextView = findViewById(R.id.vendorNameTextView);
        itemsTotalPriceTextView = findViewById(R.id.itemsTotalPriceTextView);
        vendorAddress = findViewById(R.id.vendorAddress);
        itemTextView = findViewById(R.id.itemTextView);
        orderDivider = findViewById(R.id.orderDivider);
        // The divider starts hidden and is shown only once an order card has data to display.
        orderDivider.setVisibility(View.GONE);
        // Tapping the chat icon opens the details of the first recent order if recent orders were
        // loaded. Otherwise, when the screen was opened for a specific order, it opens live chat
        // for that order id. With neither, the tap does nothing.
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentOrderOutputModel != null && recentOrderOutputModel.getItems() != null && recentOrderOutputModel.getItems().size() > 0) {
                    OrderModel orderModel = recentOrderOutputModel.getItems().get(0);
                    Intent detailsIntent = new Intent(CallBackRequestActivity.this, OrderDetailsActivity.class);
                    detailsIntent.putExtra("ORDER_ID_INTENT", orderModel.get_id());
                    startActivity(detailsIntent);
                } else if (orderId != null && !orderId.matches("")) {
                    Intent detailsIntent = new Intent(CallBackRequestActivity.this, HelpLiveChatActivity.class);
                    detailsIntent.putExtra("ORDER_ID_INTENT", orderId);
                    startActivity(detailsIntent);
                }
            }
        });
        // When the picker's country dialog opens, its title view is replaced with fixed text.
        // Cancel and dismiss need no handling.
        ccp.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
                TextView title = (TextView) dialog.findViewById(R.id.textView_title);
                title.setText("Select Country or Region");
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {

            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {

            }

        });
        // The picker starts on the country whose phone code the inherited theCountryCodeFromAPI
        // returns, so the prefix is correct before the user types.
        ccp.setCountryForPhoneCode(theCountryCodeFromAPI());
        // The picker reports validity changes for the number in mobileEditText once that field is
        // registered below. The submit button's enabled state follows the latest report.
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                if (isValidNumber) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
                // The button styling helper runs after every enable or disable, as it does at
                // startup, so the button's look matches its new state.
                setButtonCustomColor(CallBackRequestActivity.this, submitButton);
            }
        });
        mobileEditText.addTextChangedListener(new TextWatcher() {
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
        // Submitting does not call the API directly; checkValidRequest first checks the phone
        // number and description.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidRequest();
            }
        });
        // The recent order card uses the same navigation rule as the chat icon above.
        recentOrderlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentOrderOutputModel != null && recentOrderOutputModel.getItems() != null && recentOrderOutputModel.getItems().size() > 0) {
                    OrderModel orderModel = recentOrderOutputModel.getItems().get(0);
                    Intent detailsIntent = new Intent(CallBackRequestActivity.this, OrderDetailsActivity.class);
                    detailsIntent.putExtra("ORDER_ID_INTENT", orderModel.get_id());
                    startActivity(detailsIntent);
                } else if (orderId != null && !orderId.matches("")) {
                    Intent detailsIntent = new Intent(CallBackRequestActivity.this, HelpLiveChatActivity.class);
                    detailsIntent.putExtra("ORDER_ID_INTENT", orderId);
                    startActivity(detailsIntent);
                }

            }
        });
        // Registering the field lets the picker read the typed local number. The validity listener
        // depends on this link to fire.
        ccp.registerCarrierNumberEditText(mobileEditText);
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {

            }
        });
        // The country dialog opens without popping up the soft keyboard.
        ccp.setDialogKeyboardAutoPopup(false);
        // The button starts disabled because no number has been judged valid yet. The validity
        // listener enables it later.
        submitButton.setEnabled(false);
        setButtonCustomColor(CallBackRequestActivity.this, submitButton);
        // The field accepts digits only, which suits the digit-only number built in
        // checkValidRequest.
        mobileEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Opens the full orders list so the user can pick a different order to get help with.
        needHelpPreviousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CallBackRequestActivity.this, OrdersMainActivity.class));
            }
        });
        // Opens the list of support requests the user has made before.
        viewPreviousRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CallBackRequestActivity.this, PreviousRequestsActivity.class));
            }
        });
        // The order card stays hidden until one of the fetches started by setUpUi returns data to
        // show.
        orderMainLayout.setVisibility(View.GONE);
        setUpUi();

    }

    /**
     * Validates the form and sends it. The number sent is the picker's country code followed by
     * the typed local number, with every non-digit removed. For example, country code 91 and typed
     * "98765 43210" give "919876543210".
     */
    private void checkValidRequest() {
        String phoneNumberStr = ccp.getSelectedCountryCode() + mobileEditText.getText().toString();
        String descriptionNeedHelpStr = descriptionTextView.getText().toString();
        // Removing non-digits means spaces or symbols in the input never reach the API, and the
        // string left holds digits only.
        phoneNumberStr = phoneNumberStr.replaceAll("[^0-9]", "");

        // An empty combined number or an empty description each shows its own toast and stops the
        // submit before any network call.
        if (UtilMethods.getEmptyCheck(phoneNumberStr)) {
            showMessageToast(getResources().getString(R.string.invalid_phone_number_error_message), true);
        } else if (UtilMethods.getEmptyCheck(descriptionNeedHelpStr)) {
            showMessageToast(getResources().getString(R.string.empty_desc), true);
        } else if (phoneNumberStr.matches("[0-9]+")) {
            // The mobile check uses the raw local entry, not the combined string, so the country
            // code does not count toward the local number's format.
            if (!UtilMethods.isValidMobile(mobileEditText.getText().toString())) {
                showMessageToast(getResources().getString(R.string.invalid_phone_number_error_message), true);
            } else {
                createRequest(descriptionNeedHelpStr, phoneNumberStr);
            }
        } else {
            createRequest(descriptionNeedHelpStr, phoneNumberStr);
        }

    }

    /**
     * Shows progress and posts the callback request for orderId. The callback first dismisses
     * progress, then branches on the result. A transport failure shows the no-internet view. A
     * status code of "false" toasts the server message. The API failed code switches to error
     * mode. Any other result is treated as a RequestOutputModel.
     */
    public void createRequest(String desc, String phoneNumber) {
        showProgress();
        Controller.createRequest(orderId, desc, phoneNumber, getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                dismissProgress();
                if (!status) {
                    showNoInternet();
                    return;
                } else {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        // A null output model ends the callback with nothing shown, although the
                        // progress indicator has already been dismissed.
                        if (apiResultModel.getAPIOutputModel() != null) {
                            final RequestOutputModel requestOutputModel = (RequestOutputModel) apiResultModel.getAPIOutputModel();
                            // Status 1 means the request was accepted. The success dialog shows
                            // the support id from the response data, while any other status shows
                            // the server message in a failure dialog.
                            if (requestOutputModel.getStatus() == 1) {
                                submitRequestOk = new CustomAlertDialogWithok(CallBackRequestActivity.this,
                                        getAppSecondaryColor(),
                                        secondaryTextColor(),
                                        "Request Submitted",
                                        "your callback request has been submitted successfully. Someone from our support team will be reaching out to you to address any concerns you may have.",
                                        requestOutputModel.getData().getSupportId(),
                                        getResources().getString(R.string.ok_button_title),
                                        new CustomAlertDialogWithok.OnCustomDialogClassButtonClickListener() {
                                            @Override
                                            public void onCustomDialogYesButtonClick() {
                                                // Dismissing and then finishing returns the user to
                                                // the previous screen once they acknowledge the
                                                // result.
                                                submitRequestOk.dismiss();
                                                finish();
                                            }
                                        }
                                );
                                // The form is cleared before the dialog shows, so a request that
                                // was sent is not left filled in on screen.
                                mobileEditText.setText("");
                                descriptionTextView.setText("");
                                submitRequestOk.show();
                            } else {
                                submitRequestOk = new CustomAlertDialogWithok(CallBackRequestActivity.this,
                                        getAppSecondaryColor(),
                                        secondaryTextColor(),
                                        "Failed !",
                                        apiResultModel.getMessage(),
                                        "",
                                        getResources().getString(R.string.ok_button_title),
                                        new CustomAlertDialogWithok.OnCustomDialogClassButtonClickListener() {
                                            @Override
                                            public void onCustomDialogYesButtonClick() {
                                                submitRequestOk.dismiss();
                                                // A failed request also closes the screen when
                                                // acknowledged, the same as a successful one.
                                                finish();
                                            }
                                        }
                                );
                                mobileEditText.setText("");
                                descriptionTextView.setText("");
                                submitRequestOk.show();
                            }

                        }
                    }

                }

            }
        });
    }

    /**
     * The choice made here decides which model field gets filled and so which of the two card
     * renderers runs.
     */
    public void setUpUi() {
        if (orderId != null && !orderId.isEmpty()) {
            recentOrderTitle.setText(getResources().getString(R.string.this_order));
            // With a specific order, the card title says "this order" and the details endpoint is
            // used.
            getOrderDetails();
        } else {
            recentOrderTitle.setText(getResources().getString(R.string.recent_order));
            // With no order id, the title says "recent order" and the recent orders endpoint is
            // used. No progress indicator is shown first on this path.
            recentOrders();
        }
    }

    /**
     * Fetches one order by orderId and handles the result with the same status branching as
     * createRequest. On a "true" success flag, it stores the model and renders it through
     * setUpOrderDetailsUi.
     */
    public void getOrderDetails() {
        showProgress();
        Controller.getOrdersDetails(getLoggedInModelData(), orderId, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                dismissProgress();
                if (!status) {
                    showNoInternet();
                    return;
                } else {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        if (apiResultModel.getAPIOutputModel() != null) {
                            orderDetailsModel = (OrderDetailsOutputModel) apiResultModel.getAPIOutputModel();
                            if (orderDetailsModel.getSuccess().equalsIgnoreCase("true")) {
                                // Before rendering, the order-level status is copied onto every
                                // product. The guard skips the copy when the details, the product
                                // list or its entries are missing or empty.
                                if (orderDetailsModel.getOrderDetails() != null && orderDetailsModel.getOrderDetails().getProduct() != null && orderDetailsModel.getOrderDetails().getProduct().size() > 0) {
                                    for (int i = 0; i < orderDetailsModel.getOrderDetails().getProduct().size(); i++) {
                                        orderDetailsModel.getOrderDetails().getProduct().get(i).setOrderStatus(orderDetailsModel.getOrderDetails().getStatus());
                                    }
                                }
                                setUpOrderDetailsUi();
                            } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                showErrorMode();
                            } else {
                                showMessageToast(apiResultModel.getMessage(), true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on every return to this screen as well as after onCreate, so toolbar settings changed
     * elsewhere are put back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.help_support_title));
    }
    /**
     * Fetches the user's recent orders. The result is stored in recentOrderOutputModel, which both
     * click handlers read, and is shown with setUpOrderUi when the success flag is "true". A false
     * flag toasts the model's own message rather than the API message.
     */
    private void recentOrders() {
        Controller.recentOrders(getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                dismissProgress();
                if (!status) {
                    showNoInternet();
                    return;
                } else {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        if (apiResultModel.getAPIOutputModel() != null) {
                            recentOrderOutputModel = (RecentOrderOutputModel) apiResultModel.getAPIOutputModel();
                            if (recentOrderOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                setUpOrderUi();
                            } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                showErrorMode();
                            } else {
                                showMessageToast(recentOrderOutputModel.getMessage(), true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the order card from the first recent order only. An empty or missing list hides the
     * card and its divider, while the screen keeps working for callback requests.
     */
    public void setUpOrderUi() {
        if (recentOrderOutputModel != null && recentOrderOutputModel.getItems() != null && recentOrderOutputModel.getItems().size() > 0) {
            OrderModel orderModel = recentOrderOutputModel.getItems().get(0);
            orderMainLayout.setVisibility(View.VISIBLE);
            orderDivider.setVisibility(View.VISIBLE);
            // The server timestamp, in ISO form with milliseconds and a Z suffix, is converted to
            // a day, short month name, year and 12-hour time with AM or PM.
            orderDateTimeTextView.setText(UtilMethods.changeDateFormat(orderModel.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy hh:mm a"));
            // The vendor name comes from the seller of the order's first product.
            vendorNameTextView.setText(UtilMethods.capitalize(orderModel.getProduct().get(0).getSellerID().getSellerName()));
            // The paid amount is parsed as a double and shown with two decimals after the currency
            // string and a space. For example, 12.5 becomes "12.50". The decimal separator follows
            // the device's default locale, because String.format is called without one.
            itemsTotalPriceTextView.setText(getCurrencyStr() + " " + String.format("%.2f", Double.valueOf(orderModel.getPaidAmount())));
            if (orderModel.getSellerAddress() != null) {
                // Builds one line from up to four address parts. Each part has its commas removed
                // and is passed through capitalize. A separating ", " is added after a part only
                // when a later part is non-blank. For example, line1 "A", an empty line2, city "C"
                // and an empty state give "A, C".
                StringBuilder stringBuilder = new StringBuilder();
                if (orderModel.getSellerAddress().getAddressLine1() != null && !orderModel.getSellerAddress().getAddressLine1().trim().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(orderModel.getSellerAddress().getAddressLine1().replace(",", "")));
                    // Looking ahead at every later part keeps the joined line free of a trailing
                    // comma when only line1 is present.
                    if ((orderModel.getSellerAddress().getAddressLine2() != null && !orderModel.getSellerAddress().getAddressLine2().trim().matches("")) || (orderModel.getSellerAddress().getCity() != null && !orderModel.getSellerAddress().getCity().trim().matches("")) || (orderModel.getSellerAddress().getState() != null && !orderModel.getSellerAddress().getState().trim().matches(""))) {
                        stringBuilder.append(", ");
                    }

                }
                if (orderModel.getSellerAddress().getAddressLine2() != null && !orderModel.getSellerAddress().getAddressLine2().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(orderModel.getSellerAddress().getAddressLine2().replace(",", "")));
                    if ((orderModel.getSellerAddress().getCity() != null && !orderModel.getSellerAddress().getCity().trim().matches("")) || (orderModel.getSellerAddress().getState() != null && !orderModel.getSellerAddress().getState().trim().matches(""))) {
                        stringBuilder.append(", ");
                    }
                }

                if (orderModel.getSellerAddress().getCity() != null && !orderModel.getSellerAddress().getCity().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(orderModel.getSellerAddress().getCity().replace(",", "")));
                    if (orderModel.getSellerAddress().getState() != null && !orderModel.getSellerAddress().getState().trim().matches("")) {
                        stringBuilder.append(", ");
                    }
                }

                if (orderModel.getSellerAddress().getState() != null && !orderModel.getSellerAddress().getState().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(orderModel.getSellerAddress().getState().replace(",", "")));
                }

                // On this path the address view is shown even if every part is empty, in which
                // case it shows blank text.
                vendorAddress.setVisibility(View.VISIBLE);
                vendorAddress.setText(stringBuilder.toString());
            } else {
                vendorAddress.setVisibility(View.GONE);
            }
            // Lists every product as its quantity, " - ", and its capitalized name, with " , "
            // between entries but not after the last one. For example, two products give "2 - X ,
            // 1 - Y".
            StringBuilder itemStringBuilder = new StringBuilder();
            for (int i = 0; i < orderModel.getProduct().size(); i++) {
                OrderProductModel orderProductModel = orderModel.getProduct().get(i);
                // Comparing i + 1 with the list size finds the last entry, so that entry gets no
                // trailing separator.
                if ((i + 1) == orderModel.getProduct().size()) {
                    itemStringBuilder.append(orderProductModel.getQuantity() + " - " + UtilMethods.capitalize(orderProductModel.getProductID().getProductName()));

                } else {
                    itemStringBuilder.append(orderProductModel.getQuantity() + " - " + UtilMethods.capitalize(orderProductModel.getProductID().getProductName()) + " , ");

                }
            }
            itemTextView.setText(itemStringBuilder.toString());
        } else {
            orderMainLayout.setVisibility(View.GONE);
            orderDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the single fetched order. It differs from setUpOrderUi in three ways: the vendor
     * name comes from the seller address and is blank without one, the data comes from
     * getOrderDetails, and the address view is hidden when the joined address is empty.
     */
    public void setUpOrderDetailsUi() {
        if (orderDetailsModel != null) {
            orderMainLayout.setVisibility(View.VISIBLE);
            orderDivider.setVisibility(View.VISIBLE);
            orderDateTimeTextView.setText(UtilMethods.changeDateFormat(orderDetailsModel.getOrderDetails().getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy hh:mm a"));
            // A missing seller address gives an empty vendor name instead of reading through a
            // null.
            vendorNameTextView.setText(orderDetailsModel.getSellerAddress() != null ? UtilMethods.capitalize(orderDetailsModel.getSellerAddress().getName()) : "");
            itemsTotalPriceTextView.setText(getCurrencyStr() + " " + String.format("%.2f", Double.valueOf(orderDetailsModel.getOrderDetails().getPaidAmount())));
            if (orderDetailsModel.getSellerAddress() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                if (orderDetailsModel.getSellerAddress().getAddressLine1() != null && !orderDetailsModel.getSellerAddress().getAddressLine1().trim().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(orderDetailsModel.getSellerAddress().getAddressLine1().replace(",", "")));
                    // The same look-ahead join as in setUpOrderUi keeps separators only between
                    // non-blank parts.
                    if ((orderDetailsModel.getSellerAddress().getAddressLine2() != null && !orderDetailsModel.getSellerAddress().getAddressLine2().trim().matches("")) || (orderDetailsModel.getSellerAddress().getCity() != null && !orderDetailsModel.getSellerAddress().getCity().trim().matches("")) || (orderDetailsModel.getSellerAddress().getState() != null && !orderDetailsModel.getSellerAddress().getState().trim().matches(""))) {
                        stringBuilder.append(", ");
                    }

                }
                if (orderDetailsModel.getSellerAddress().getAddressLine2() != null && !orderDetailsModel.getSellerAddress().getAddressLine2().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(orderDetailsModel.getSellerAddress().getAddressLine2().replace(",", "")));
                    if ((orderDetailsModel.getSellerAddress().getCity() != null && !orderDetailsModel.getSellerAddress().getCity().trim().matches("")) || (orderDetailsModel.getSellerAddress().getState() != null && !orderDetailsModel.getSellerAddress().getState().trim().matches(""))) {
                        stringBuilder.append(", ");
                    }
                }

                if (orderDetailsModel.getSellerAddress().getCity() != null && !orderDetailsModel.getSellerAddress().getCity().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(orderDetailsModel.getSellerAddress().getCity().replace(",", "")));
                    if (orderDetailsModel.getSellerAddress().getState() != null && !orderDetailsModel.getSellerAddress().getState().trim().matches("")) {
                        stringBuilder.append(", ");
                    }
                }

                if (orderDetailsModel.getSellerAddress().getState() != null && !orderDetailsModel.getSellerAddress().getState().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(orderDetailsModel.getSellerAddress().getState().replace(",", "")));
                }

                // The address view is shown only when at least one part was appended, so an
                // address object whose fields are all blank hides the line.
                if (stringBuilder.toString() != null && stringBuilder.length() > 0) {
                    vendorAddress.setVisibility(View.VISIBLE);
                    vendorAddress.setText(stringBuilder.toString());
                } else {
                    vendorAddress.setVisibility(View.GONE);
                }
            } else {
                vendorAddress.setVisibility(View.GONE);
            }
            // Built the same way as the recent order item line, from the product list of the
            // fetched order.
            StringBuilder itemStringBuilder = new StringBuilder();
            for (int i = 0; i < orderDetailsModel.getOrderDetails().getProduct().size(); i++) {
                OrderProductModel orderProductModel = orderDetailsModel.getOrderDetails().getProduct().get(i);
                if ((i + 1) == orderDetailsModel.getOrderDetails().getProduct().size()) {
                    itemStringBuilder.append(orderProductModel.getQuantity() + " - " + UtilMethods.capitalize(orderProductModel.getProductID().getProductName()));

                } else {
                    itemStringBuilder.append(orderProductModel.getQuantity() + " - " + UtilMethods.capitalize(orderProductModel.getProductID().getProductName()) + " , ");

                }
            }


            itemTextView.setText(itemStringBuilder.toString());
        } else {
            // With no details model, the card and divider stay hidden, as they were set in
            // onCreate.
            orderMainLayout.setVisibility(View.GONE);
            orderDivider.setVisibility(View.GONE);
        }
    }

}
