/*
 * Shows one service booking, identified by the order id passed in the intent, and lets the user
 * cancel it, rate and review it, rate each service line, and reach support or live chat. onCreate
 * only binds views, swaps product wording for service wording and wires listeners. Every server
 * load starts in onResume through getOrderDetails, whose successful callback hands the response to
 * setUpUi, which fills the screen and rebuilds the item list. The response is held in two fields:
 * orderDetailsModel, cleared at the start of each reload and read by the rating and review calls,
 * and orderDetailsOutputModel, set only by setUpUi and read by the invoice link. A successful
 * cancel and a broadcast carrying this order's id both trigger a reload, and the onStart flag
 * keeps the rating bar from posting while setUpUi applies a stored rating.
 */
package com.dornerio.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.help_support.CallBackRequestActivity;
import com.dornerio.help_support.HelpLiveChatActivity;
import com.dornerio.otp_login.LoginDataModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.Date;

/**
 * Relies on inherited helpers for the toolbar, progress dialog, toasts, error and offline modes,
 * theme colours, the currency string and the logged-in user data.
 */
public class ServiceDetailsActivity extends EComBaseActivity {

    /**
     * orderId comes from the "ORDER_ID_INTENT" extra and is used for every API call here, passed
     * on to the support and chat screens, and compared with the message_id of incoming broadcasts.
     */
    private String orderId, downloadFileUrl;
    /**
     * Backing list for the item adapter; setUpUi clears it and refills it with the order's product
     * entries on each load, so rows are never duplicated across reloads.
     */
    ArrayList<Object> eComArrayList;
    /**
     * Rebuilt in setUpUi on every load, because it is constructed with refundStatusValue and theme
     * values that can change between loads.
     */
    private EComListAdapter dorneRioListAdapter;
    private Date btnTime, nowTime;
    private TextView orderStatusTextView, mrpTitleTV, gstPrice, orderNoTextView, placedOn, tipPrice,
            placedOnTextView, mrpPrice, supportButton,
            totalAmount, itemTitleTV,
            specialInstruction, email, phoneNumber, customerName, customerAddress,
            paymentMode, tellUsMore, scheduledDelivery, trackOrderTextView,
            discountAmount, packingChargePrice, refundStatusMsg,
            deliveryChargePrice, sellerDetails, sellerAddress, vendorName,
            deliveryCharges, shippingAddressTitleTV, refundStatus, refundOnDate, refundAmount, transactionIcon, packingCharges,
            discountAmountTextView, scheduledDeliveryTextView,needHelpDescText;
    /**
     * Card containers whose visibility setUpUi and cancelOrder switch according to the loaded
     * order, such as refund, invoice, schedule and special instruction.
     */
    private CardView trackOrderButton, scheduledDeliveryLayout, specialInstructionLayout, invoiceDownloadLayout, refundLayout, timeLineLayout, updatesSentLayout;
    private RelativeLayout ratingLayout, needHelpLayout;
    private LinearLayout sellerAddressLayout, deliveryChargeLayout, tipLayout,
            totalLayout, mrpLayout, gstLayout, itemDiscountLayout, addReviewLayout;
    private RecyclerView itemRecyclerView, timelineRecyclerView;
    private RatingBar orderRatingBar;
    private ImageView trackOrderIcon;
    private EditText reviewEditText;
    private Button submitReview;
    /**
     * Bound to the requestCancellationButton view; it is visible only while the order is
     * cancellable and has no refund record.
     */
    private Button cancelOrder;
    /**
     * Mirrors isCancellable from the latest loaded order.
     */
    private boolean cancel = false;
    /**
     * "ACTIVE" when the order has a refund record and "INACTIVE" when it has none; the value is
     * passed into the adapter, so setUpUi has to settle it before building the adapter. It holds
     * "ACTIVE" until the first load decides.
     */
    private String refundStatusValue = "ACTIVE";
    /**
     * True while the rating bar is being set from code; the bar's listener posts a rating only
     * when this is false. It starts true, so star changes before the first load never reach the
     * server.
     */
    private boolean onStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with order details, so the labels set below replace its product
        // wording with service wording.
        setContentView(R.layout.activity_order_details2);
        // The nine flags are read by the base class; the same call is repeated in onResume so the
        // toolbar is set up again whenever the screen returns to the front.
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.service_details));

        // Used as given; a missing extra leaves it null, and that null is what the API calls and
        // the broadcast check receive.
        orderId = getIntent().getStringExtra("ORDER_ID_INTENT");
        eComArrayList = new ArrayList<>();

        reviewEditText = findViewById(R.id.reviewEditText);
        supportButton = findViewById(R.id.supportButton);
        mrpTitleTV = findViewById(R.id.mrpTitleTV);
        trackOrderIcon = findViewById(R.id.trackOrderIcon);
        sellerAddressLayout = findViewById(R.id.sellerAddressLayout);
        itemTitleTV = findViewById(R.id.itemTitleTV);
        shippingAddressTitleTV = findViewById(R.id.shippingAddressTitleTV);
        packingCharges = findViewById(R.id.packingCharges);
        scheduledDelivery = findViewById(R.id.scheduledDelivery);
        orderRatingBar = findViewById(R.id.orderRatingBar);
        sellerAddress = findViewById(R.id.sellerAddress);
        vendorName = findViewById(R.id.vendorName);
        addReviewLayout = findViewById(R.id.addReviewLayout);
        sellerDetails = findViewById(R.id.sellerDetails);
        // Seller name, address and details are hidden from the start, and nothing in this class
        // shows them again.
        sellerDetails.setVisibility(View.GONE);
        vendorName.setVisibility(View.GONE);
        sellerAddress.setVisibility(View.GONE);
        scheduledDeliveryTextView = findViewById(R.id.scheduledDeliveryTextView);
        scheduledDeliveryLayout = findViewById(R.id.scheduledDeliveryLayout);
        timeLineLayout = findViewById(R.id.timeLineLayout);
        deliveryChargePrice = findViewById(R.id.deliveryChargePrice);
        deliveryChargeLayout = findViewById(R.id.deliveryChargeLayout);
        specialInstruction = findViewById(R.id.specialInstruction);
        specialInstructionLayout = findViewById(R.id.specialInstructionLayout);
        updatesSentLayout = findViewById(R.id.updatesSentLayout);
        needHelpLayout = findViewById(R.id.needHelpLayout);
        timelineRecyclerView = findViewById(R.id.timelineRecyclerView);
        tellUsMore = findViewById(R.id.tellUsMore);
        trackOrderTextView = findViewById(R.id.trackOrderTextView);
        itemRecyclerView = findViewById(R.id.itemRecyclerView);
        paymentMode = findViewById(R.id.paymentMode);
        customerAddress = findViewById(R.id.customerAddress);
        customerName = findViewById(R.id.customerName);
        email = findViewById(R.id.email);
        phoneNumber = findViewById(R.id.phoneNumber);
        totalAmount = findViewById(R.id.totalAmount);
        placedOnTextView = findViewById(R.id.placedOnTextView);
        placedOn = findViewById(R.id.placedOn);
        orderNoTextView = findViewById(R.id.orderNoTextView);
        mrpPrice = findViewById(R.id.mrpPrice);
        gstPrice = findViewById(R.id.gstPrice);
        mrpLayout = findViewById(R.id.mrpLayout);
        gstLayout = findViewById(R.id.gstLayout);
        // The fields named tip point at the discountLayout and itemDiscount views, and both stay
        // hidden here; the discount that is shown uses itemDiscountLayout and discountAmount,
        // which setUpUi toggles.
        tipLayout = findViewById(R.id.discountLayout);
        tipPrice = findViewById(R.id.itemDiscount);
        tipPrice.setVisibility(View.GONE);
        itemDiscountLayout = findViewById(R.id.itemDiscountLayout);
        discountAmount = findViewById(R.id.discountAmount);
        totalLayout = findViewById(R.id.totalLayout);
        submitReview = findViewById(R.id.submitReview);
        setButtonCustomColor(this, submitReview);
        ratingLayout = findViewById(R.id.ratingLayout);
        deliveryCharges = findViewById(R.id.deliveryCharges);
        refundStatus = findViewById(R.id.refundStatus);
        refundStatusMsg = findViewById(R.id.refundStatusMsg);
        refundOnDate = findViewById(R.id.refundOnDate);
        refundAmount = findViewById(R.id.refundAmount);
        transactionIcon = findViewById(R.id.transactionIcon);
        refundLayout = findViewById(R.id.refundLayout);
        // The refund card and track button start hidden. setUpUi or a successful cancel shows the
        // refund card; nothing in this class makes the track button visible.
        refundLayout.setVisibility(View.GONE);
        trackOrderButton = findViewById(R.id.trackOrderButton);
        trackOrderButton.setVisibility(View.GONE);
        cancelOrder = findViewById(R.id.requestCancellationButton);
        discountAmountTextView = findViewById(R.id.discountAmountTextView);
        packingChargePrice = findViewById(R.id.packingChargePrice);
        orderStatusTextView = findViewById(R.id.orderStatusTextView);
        invoiceDownloadLayout = findViewById(R.id.invoiceDownloadLayout);
        needHelpDescText = findViewById(R.id.needHelpDescText);
        // Hidden until setUpUi finds the order status is DELIVERED or COMPLETED.
        invoiceDownloadLayout.setVisibility(View.GONE);

        placedOn.setText(getResources().getString(R.string.booked_on));
        mrpTitleTV.setText(getResources().getString(R.string.amount));
        trackOrderButton.setCardBackgroundColor(getAppSecondaryColor());
        trackOrderTextView.setTextColor(secondaryTextColor());
        trackOrderIcon.setColorFilter(secondaryTextColor());
        trackOrderButton.setVisibility(View.GONE);
        sellerAddressLayout.setVisibility(View.GONE);
        timeLineLayout.setVisibility(View.GONE);
        timelineRecyclerView.setVisibility(View.GONE);
        // Starts read-only with zero of five stars. setUpUi decides from the stored rating whether
        // the bar becomes touchable.
        orderRatingBar.setTouchRating(false);
        orderRatingBar.setClickRating(false);
        orderRatingBar.setCount(0);
        orderRatingBar.setMaxCount(5);
        shippingAddressTitleTV.setText(getResources().getString(R.string.customer_details));
        tipLayout.setVisibility(View.GONE);
        // Tints the empty stars with the description colour and the filled stars with the app icon
        // colour, so the bar follows the app theme.
        orderRatingBar.getEmptyDrawable().setColorFilter(getResources().getColor(R.color.description_color), PorterDuff.Mode.SRC_IN);
        orderRatingBar.getFillDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);

        scheduledDelivery.setText(getResources().getString(R.string.scheduled_delivery));

        needHelpDescText.setText(getResources().getString(R.string.need_help_desc_service));

        itemTitleTV.setText(getResources().getString(R.string.services_in_order));
        packingCharges.setText(getResources().getString(R.string.service_charge));

        // Opens the callback request screen for this order, passing the same order id extra this
        // screen received.
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callBackIntent = new Intent(ServiceDetailsActivity.this, CallBackRequestActivity.class);
                callBackIntent.putExtra("ORDER_ID_INTENT", orderId);
                startActivity(callBackIntent);
            }
        });

        // Starts the cancel request straight away, with no confirmation step in this class.
        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder();
            }
        });

        deliveryCharges.setText(getResources().getString(R.string.service_fee));

        // Reads the invoice URL from orderDetailsOutputModel at tap time. The layout only becomes
        // visible after setUpUi has assigned that field.
        invoiceDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceDetailsActivity.this, OrderInvoiceWebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", orderDetailsOutputModel.getOrderInvoice());
                startActivity(intent);
            }
        });

        submitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns silently while no order is loaded, including during a reload, because
                // getOrderDetails clears the model before it asks the server.
                if (orderDetailsModel == null) return;
                // The text must be non-blank after trimming. The review is sent with the rating
                // already stored on the order; a stored 4 goes out as "4.0".
                if (reviewEditText.getText().toString() != null && !reviewEditText.getText().toString().trim().matches("")) {
                    addOrderRating(orderDetailsModel.getOrderRating().getRating() + "", reviewEditText.getText().toString());
                } else {
                    showMessageToast(getResources().getString(R.string.empty_field_error_message), true);
                }
            }
        });

        // Toggles the review form. It needs a loaded order with a rating object whose rating is
        // zero or more; otherwise it shows a toast asking the user to rate first. An existing
        // non-empty description is filled into the box before the form opens.
        tellUsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetailsModel != null && orderDetailsModel.getOrderRating() != null) {
                    // An unrated order holding 0 also passes this check.
                    if (orderDetailsModel.getOrderRating().getRating() >= 0) {
                        if (addReviewLayout.isShown()) {
                            addReviewLayout.setVisibility(View.GONE);
                        } else {
                            if (orderDetailsModel.getOrderRating().getDescription() != null && !orderDetailsModel.getOrderRating().getDescription().matches("")) {
                                reviewEditText.setText(orderDetailsModel.getOrderRating().getDescription());
                            }
                            addReviewLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showMessageToast(getResources().getString(R.string.plz_rate_before_writing), false);
                    }
                } else {
                    showMessageToast(getResources().getString(R.string.plz_rate_before_writing), false);
                }

            }
        });

        // Opens live chat for this order, carrying the order id in the same extra.
        needHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent helpChatIntent = new Intent(ServiceDetailsActivity.this, HelpLiveChatActivity.class);
                helpChatIntent.putExtra("ORDER_ID_INTENT", orderId);
                startActivity(helpChatIntent);
            }
        });

        // rateTemp is the new star count, sent as text, so 3 stars become "3". The stored
        // description goes with it, so a review already written is sent again with the new rating.
        orderRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(RatingBar ratingBar, int rate, int rateTemp) {
                // Ignore changes made while the stored rating is being applied
                if (!onStart && orderDetailsModel != null) {
                    addOrderRating(rateTemp + "", orderDetailsModel.getOrderRating().getDescription());
                }
            }
        });

    }

    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the screen is in
     * front. It reloads only when the broadcast's message_id matches this order id, ignoring case,
     * and it ignores broadcasts without that extra.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getStringExtra("message_id") != null && intent.getStringExtra("message_id").equalsIgnoreCase(orderId)) {
                getOrderDetails();
            }
        }
    };

    /**
     * Sends the cancel request and branches on the reply: a status code of "false" shows the
     * server message, the failed-API code switches to error mode, and any other reply with an
     * output object is read as a RefundDataModel.
     */
    public void cancelOrder() {
        showProgress();
        Controller.cancelOrder(getLoggedInModelData(), orderId, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel resultModel, boolean isInternet) {
                dismissProgress();
                // Without a connection, the offline mode is shown and nothing else changes.
                if (isInternet) {
                    if ("false".equals(resultModel.getStatusCode())) {
                        showMessageToast(resultModel.getMessage(), true);
                    } else if (resultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (resultModel.getAPIOutputModel() != null) {
                        RefundDataModel mRefundDataModel = (RefundDataModel) resultModel.getAPIOutputModel();
                        // On success the refund card is filled at once from the returned refund
                        // and the cancel button is hidden. If no refund data comes back, the card
                        // is hidden instead. Both paths then reload the order, and that reload
                        // sets the card and the button again from the server data.
                        if (mRefundDataModel.getSuccess().equalsIgnoreCase("true")) {
                            if (mRefundDataModel.getData() != null) {
                                refundStatusValue = "ACTIVE";
                                refundLayout.setVisibility(View.VISIBLE);
                                cancelOrder.setVisibility(View.GONE);
                                transactionIcon.setText(getCurrencyStr());
                                // Converts the server timestamp from the pattern with milliseconds
                                // and a literal Z into a form such as "05 Mar 2024 03:30 PM".
                                refundOnDate.setText(UtilMethods.changeDateFormat(mRefundDataModel.getData().getUpdatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy hh:mm a"));
                                // Hyphens in the status become spaces before capitalising, so
                                // "in-progress" is passed on as "in progress".
                                refundStatus.setText(UtilMethods.capitalize(mRefundDataModel.getData().getStatus().replace("-", " ")));
                                refundStatusMsg.setText(UtilMethods.capitalize(mRefundDataModel.getData().getStatus().replace("-", " ")));
                                // Two decimals with the currency string and a space in front, so
                                // 150.5 becomes "<currency> 150.50". String.format uses the
                                // default locale, so the decimal separator follows the device
                                // settings.
                                refundAmount.setText(getCurrencyStr() + " " + String.format("%.2f", mRefundDataModel.getData().getRequest_amount()));
                            } else {
                                refundLayout.setVisibility(View.GONE);
                                refundStatusValue = "INACTIVE";
                            }
                            getOrderDetails();
                        } else {
                            showMessageToast(resultModel.getMessage(), true);
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    private OrderDetailsOutputModel orderDetailsModel;

    /**
     * Clears the held model first, so the rating and review handlers do nothing until the new
     * reply arrives. The reply is handled with the same branches as the other calls, and a
     * successful one is passed to setUpUi.
     */
    public void getOrderDetails() {
        orderDetailsModel = null;
        showProgress();
        Controller.getOrdersDetails(getLoggedInModelData(), orderId, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel resultModel, boolean isInternet) {
                dismissProgress();
                if (isInternet) {
                    if ("false".equals(resultModel.getStatusCode())) {
                        showMessageToast(resultModel.getMessage(), true);
                    } else if (resultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (resultModel.getAPIOutputModel() != null) {
                        OrderDetailsOutputModel mOrderDetailsModel = (OrderDetailsOutputModel) resultModel.getAPIOutputModel();
                        if (mOrderDetailsModel.getSuccess().equalsIgnoreCase("true")) {
                            // The field must be assigned before setUpUi runs, because setUpUi
                            // reads the rating and status through this field as well as through
                            // its parameter; here both refer to the same object.
                            orderDetailsModel = mOrderDetailsModel;
                            if (orderDetailsModel.getOrderDetails() != null && orderDetailsModel.getOrderDetails().getProduct() != null && orderDetailsModel.getOrderDetails().getProduct().size() > 0) {
                                // Copies the order-level status onto each product entry, so every
                                // row the adapter draws carries the current status.
                                for (int i = 0; i < orderDetailsModel.getOrderDetails().getProduct().size(); i++) {
                                    orderDetailsModel.getOrderDetails().getProduct().get(i).setOrderStatus(orderDetailsModel.getOrderDetails().getStatus());
                                }
                            }
                            setUpUi(mOrderDetailsModel);
                        } else if (resultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else {
                            showMessageToast(resultModel.getMessage(), true);
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Posts the whole held order with the given rating and description. Callers pass a numeric
     * string, which success parses back with Float.parseFloat, so "4" and "4.0" both store 4.0.
     */
    public void addOrderRating(String ratingTemp, String description) {
        showProgress();
        Controller.addReview(orderDetailsModel, description, ratingTemp, getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel resultModel, boolean isInternet) {
                dismissProgress();
                if (isInternet) {
                    if ("false".equals(resultModel.getStatusCode())) {
                        showMessageToast(resultModel.getMessage(), true);
                    } else if (resultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (resultModel.getAPIOutputModel() != null) {
                        AddReviewDetailsModel mAddReviewDetailsModel = (AddReviewDetailsModel) resultModel.getAPIOutputModel();
                        if (mAddReviewDetailsModel.getSuccess().equalsIgnoreCase("true")) {
                            // A reload started meanwhile has cleared the model and brings the saved review.
                            if (orderDetailsModel != null) {
                                orderDetailsModel.getOrderRating().setRating(Float.parseFloat(ratingTemp));
                                orderDetailsModel.getOrderRating().setDescription(description);
                            }
                            // The toast appears whether or not the held model was updated.
                            showMessageToast(getResources().getString(R.string.review_added), true);
                        } else if (resultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    private OrderDetailsOutputModel orderDetailsOutputModel;

    /**
     * Fills every section of the screen from one loaded order and rebuilds the item list. It reads
     * the order details, status and payment details without null checks, and the user details when
     * an address is present, so the reply must carry these.
     */
    public void setUpUi(OrderDetailsOutputModel mOrderDetailsModel) {
        orderDetailsOutputModel = mOrderDetailsModel;
        // Shown only for a non-null, non-empty instruction; matches("") is true only for the empty
        // string, so a whitespace-only instruction is still shown.
        if (orderDetailsOutputModel.getOrderDetails().getSpecialInstruction() != null && !orderDetailsOutputModel.getOrderDetails().getSpecialInstruction().matches("")) {
            specialInstructionLayout.setVisibility(View.VISIBLE);
            specialInstruction.setText(orderDetailsOutputModel.getOrderDetails().getSpecialInstruction());
        } else {
            specialInstructionLayout.setVisibility(View.GONE);
        }
        cancel = orderDetailsOutputModel.isCancellable();
        // The cancel button follows isCancellable; a refund found below hides it as well.
        if (orderDetailsOutputModel.isCancellable()) {
            cancelOrder.setVisibility(View.VISIBLE);
        } else {
            cancelOrder.setVisibility(View.GONE);
        }
        // A present refund record is drawn the same way as after a successful cancel, and it hides
        // the cancel button whatever isCancellable said. refundStatusValue is settled here, before
        // the adapter is built further down.
        if (orderDetailsOutputModel.getOrderDetails().getRefundID() != null) {
            refundStatusValue = "ACTIVE";
            refundLayout.setVisibility(View.VISIBLE);
            cancelOrder.setVisibility(View.GONE);
            transactionIcon.setText(getCurrencyStr());
            refundOnDate.setText(UtilMethods.changeDateFormat(orderDetailsOutputModel.getOrderDetails().getRefundID().getUpdatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy hh:mm a"));
            refundStatus.setText(UtilMethods.capitalize(orderDetailsOutputModel.getOrderDetails().getRefundID().getStatus().replace("-", " ")));
            refundStatusMsg.setText(UtilMethods.capitalize(orderDetailsOutputModel.getOrderDetails().getRefundID().getStatus().replace("-", " ")));
            refundAmount.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getRefundID().getRequest_amount()));
        } else {
            refundStatusValue = "INACTIVE";
            refundLayout.setVisibility(View.GONE);
        }
        // The row labelled as the amount shows the order total, while the total row shows the paid
        // amount. For example, a total of 499 and a paid amount of 449 appear as "<currency>
        // 499.00" and "<currency> 449.00".
        mrpPrice.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getTotalAmount()));
        totalAmount.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getPaidAmount()));
        // The discount gets a leading "- " and is coloured red below.
        discountAmount.setText("- " + getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getDiscount()));
        gstPrice.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getTax()));
        deliveryChargePrice.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getDeliveryCharges()));
        packingChargePrice.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getPackagingCharge()));

        discountAmountTextView.setTextColor(getResources().getColor(R.color.appTextColor));
        discountAmount.setTextColor(getResources().getColor(R.color.red));

        // The discount row appears only for a positive discount; zero or a negative value hides
        // it.
        if (orderDetailsOutputModel.getOrderDetails().getDiscount() > 0) {
            itemDiscountLayout.setVisibility(View.VISIBLE);
        } else {
            itemDiscountLayout.setVisibility(View.GONE);
        }
        // The booking label and the short order id are joined with nothing added between them.
        orderNoTextView.setText(getResources().getString(R.string.booking) + orderDetailsOutputModel.getOrderDetails().getShortOrderID());

        // Compared case-insensitively; only these three statuses turn the status text red.
        if (orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("INCOMPLETE") || orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("FAILED") || orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("CANCELLED")) {
            orderStatusTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
            orderStatusTextView.setTextColor(getResources().getColor(R.color.appTextColor));
        }
        // Only a finished order offers the invoice. The URL is also kept in downloadFileUrl.
        if (orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("DELIVERED") || orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("COMPLETED") || orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("COMPLETED")) {
            invoiceDownloadLayout.setVisibility(View.VISIBLE);
            downloadFileUrl = orderDetailsOutputModel.getOrderInvoice();
        } else {
            invoiceDownloadLayout.setVisibility(View.GONE);
        }
        // Every underscore becomes a space, so "ON_THE_WAY" is shown as "ON THE WAY".
        orderStatusTextView.setText(orderDetailsOutputModel.getOrderDetails().getStatus().replaceAll("_", " "));
        placedOnTextView.setText(UtilMethods.changeDateFormat(orderDetailsOutputModel.getOrderDetails().getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy hh:mm a"));

        // A scheduled order shows its date as, say, "Mar 05, 2024", then the slot text on a new
        // line.
        if (orderDetailsOutputModel.getOrderDetails().isScheduled()) {
            scheduledDeliveryLayout.setVisibility(View.VISIBLE);
            scheduledDeliveryTextView.setText(UtilMethods.changeDateFormat(orderDetailsOutputModel.getOrderDetails().getDeliveryDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM dd, yyyy") + "\n" + orderDetailsOutputModel.getOrderDetails().getDeliverySlot());
        } else {
            scheduledDeliveryLayout.setVisibility(View.GONE);
        }
        // The customer block and the updates card depend on an address being present. The name
        // comes from the first user profile entry.
        if (orderDetailsOutputModel.getOrderDetails().getAddressID() != null) {
            customerName.setText(orderDetailsOutputModel.getUserDetails().getUserProfile().get(0).getFirstName() + " " + orderDetailsOutputModel.getUserDetails().getUserProfile().get(0).getLastName());
            customerAddress.setText(orderDetailsOutputModel.getOrderDetails().getAddressID().getAddressLine1().trim());
            if (orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor() != null && !orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor().matches("")) {
                customerAddress.setText(orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor() + ", " + orderDetailsOutputModel.getOrderDetails().getAddressID().getAddressLine1().trim());
            }
            if (orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark() != null && !orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark().matches("")) {
                customerAddress.setText(orderDetailsOutputModel.getOrderDetails().getAddressID().getAddressLine1().trim() + "\n" + orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark());
            }
            if (orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark() != null
                    && !orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark().matches("")
                    && orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor() != null
                    && !orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor().matches("")) {
                customerAddress.setText(orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor() + ", " + orderDetailsOutputModel.getOrderDetails().getAddressID().getAddressLine1().trim() + "\n" + orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark());
            }

            // Both fields get the typeface from UtilMethods.getFontAwesome before the icon strings
            // are placed in front of the contact values.
            email.setTypeface(UtilMethods.getFontAwesome(this));
            phoneNumber.setTypeface(UtilMethods.getFontAwesome(this));
            // Contact details come from the first user account entry, and the phone number gets a
            // "+" prefix. With no account entries, both fields keep their earlier text.
            if (orderDetailsOutputModel.getUserDetails().getUserAccount() != null && orderDetailsOutputModel.getUserDetails().getUserAccount().size() > 0) {
                phoneNumber.setText(getResources().getString(R.string.phone_icon) + "  +" + orderDetailsOutputModel.getUserDetails().getUserAccount().get(0).getContactNumber());
                if (orderDetailsOutputModel.getUserDetails().getUserAccount().get(0).getEmailID() != null && !orderDetailsOutputModel.getUserDetails().getUserAccount().get(0).getEmailID().matches("")) {
                    email.setVisibility(View.VISIBLE);
                    email.setText(getResources().getString(R.string.mail_icon) + "  " + orderDetailsOutputModel.getUserDetails().getUserAccount().get(0).getEmailID());
                } else {
                    email.setVisibility(View.GONE);
                }
            }
            // The updates-sent card is shown only when the order has an address.
            updatesSentLayout.setVisibility(View.VISIBLE);
        } else {
            updatesSentLayout.setVisibility(View.GONE);
        }
        // A non-blank method has underscores turned into spaces and is upper-cased, so
        // "cash_on_delivery" shows as "CASH ON DELIVERY". A blank or null method leaves the field
        // as it was.
        if (orderDetailsOutputModel.getPaymentDetails().getPaymentMethod() != null && !orderDetailsOutputModel.getPaymentDetails().getPaymentMethod().trim().matches("")) {
            paymentMode.setText(getResources().getString(R.string.paid_via) + " " + orderDetailsOutputModel.getPaymentDetails().getPaymentMethod().replaceAll("_", " ").toUpperCase());
        }

        // The rating area is shown only for DELIVERED or COMPLETED orders, or when the status is
        // null.
        if (orderDetailsModel.getOrderDetails().getStatus() != null && !orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("DELIVERED") && !orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("COMPLETED")) {
            ratingLayout.setVisibility(View.GONE);
        } else {
            ratingLayout.setVisibility(View.VISIBLE);
        }

        // With no rating object, this block changes nothing: the bar keeps its earlier settings
        // and onStart keeps its value, which is still true on a first load, so star changes are
        // not posted.
        if (orderDetailsModel.getOrderRating() != null) {
            // A saved rating is shown truncated to whole stars, so 4.5 is shown as 4, and "tell us
            // more" is hidden. An unrated order gets a touchable bar instead. In both cases
            // onStart is cleared only after the bar is set up, on every load.
            if (orderDetailsModel.getOrderRating().getRating() > 0) {
                orderRatingBar.setTouchRating(false);
                orderRatingBar.setClickRating(false);
                onStart = true;
                orderRatingBar.setCount((int) orderDetailsModel.getOrderRating().getRating());
                onStart = false;
                tellUsMore.setVisibility(View.GONE);
            } else {
                orderRatingBar.setTouchRating(true);
                orderRatingBar.setClickRating(true);
                onStart = false;
            }
        }

        eComArrayList.clear();

        // Each product takes the rating whose product id matches its own, ignoring case. If
        // several match, the last one wins, and a product with no match keeps the rating number it
        // arrived with. Without any product ratings, every product is set to 0.
        if (orderDetailsOutputModel.getProductRatings() != null && orderDetailsOutputModel.getProductRatings().size() > 0) {
            for (int i = 0; i < orderDetailsOutputModel.getOrderDetails().getProduct().size(); i++) {
                for (int j = 0; j < orderDetailsOutputModel.getProductRatings().size(); j++) {
                    if (orderDetailsOutputModel.getOrderDetails().getProduct().get(i).getProductID().get_id().equalsIgnoreCase(orderDetailsOutputModel.getProductRatings().get(j).getProductID())) {
                        orderDetailsOutputModel.getOrderDetails().getProduct().get(i).setRatingNumber(orderDetailsOutputModel.getProductRatings().get(j).getRating());
                    }
                }
            }
        } else {
            for (int i = 0; i < orderDetailsOutputModel.getOrderDetails().getProduct().size(); i++) {
                orderDetailsOutputModel.getOrderDetails().getProduct().get(i).setRatingNumber(0);
            }
        }

        eComArrayList.addAll(orderDetailsOutputModel.getOrderDetails().getProduct());

        // In the adapter's listener, only the add-item callback acts; the click, minus, options
        // and favourite callbacks are empty.
        dorneRioListAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), refundStatusValue, getCurrencyStr(), this, eComArrayList, R.layout.order_item_details_row_layout, Constants.ECOM_ORDER_DETAILS, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object mObject, int position) {

            }

            @Override
            public void onAddItemClickListener(Object mObject, int position) {
                // The list holds only product entries, so the cast matches what was added above.
                // The row's product id, seller id and current rating number are sent.
                OrderProductModel orderProductModel = (OrderProductModel) mObject;
                addProductRating(orderProductModel.getProductID().get_id(), orderProductModel.getSellerID().get_id(), orderProductModel.getRatingNumber());
            }

            @Override
            public void onMinusItemClickListener(Object mObject, int position) {

            }

            @Override
            public void onOptionsClickListener(Object mObject, int position, String title) {

            }

            @Override
            public void onFavoriteClickListener(Object mObject, int position) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemRecyclerView.setLayoutManager(linearLayoutManager);
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setAdapter(dorneRioListAdapter);
    }

    /**
     * Builds a rating with an empty description, the logged-in user's id and this screen's order
     * id. Success shows a toast, and no reload follows, so the screen is not refreshed from the
     * server here.
     */
    private void addProductRating(String product_id, String seller_id, int rating) {
        showProgress();
        final ProductRatingInputModel mProductRatingInputModel = new ProductRatingInputModel();
        mProductRatingInputModel.setDescription("");
        mProductRatingInputModel.setRating(rating);
        mProductRatingInputModel.setSellerID(seller_id);
        mProductRatingInputModel.setUserID(getLoggedInModelData().getData().getUserID());
        mProductRatingInputModel.setProductID(product_id);
        mProductRatingInputModel.setOrderID(orderId);
        Controller.addProductRatingReview(mProductRatingInputModel, getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel resultModel, boolean isInternet) {
                dismissProgress();
                if (isInternet) {
                    // Replies are handled with the same branches as the order-level calls.
                    if ("false".equals(resultModel.getStatusCode())) {
                        showMessageToast(resultModel.getMessage(), true);
                    } else if (resultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (resultModel.getAPIOutputModel() != null) {
                        AddReviewDetailsModel mAddReviewDetailsModel = (AddReviewDetailsModel) resultModel.getAPIOutputModel();
                        if (mAddReviewDetailsModel.getSuccess().equalsIgnoreCase("true")) {
                            showMessageToast(getResources().getString(R.string.service_rating_added), true);
                            mProductRatingInputModel.setRating(rating);
                        } else if (resultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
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
     * Runs after onCreate and each time the screen returns, so the order is fetched on every
     * return and the broadcast receiver is registered for "NEW_MESSAGE_RECEIVED".
     */
    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.service_details));
        getOrderDetails();
        registerReceiver(broadcastReceiver, new IntentFilter("NEW_MESSAGE_RECEIVED"));
    }

    /**
     * Pairs with the registration in onResume, so each registration is removed exactly once and
     * the receiver is never active while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }
}
