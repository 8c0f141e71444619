/*
 * Shows one order, identified by the id in the launching intent, and lets the user cancel it, rate
 * and review it, and rate its products. Each time the screen resumes, getOrderDetails fetches the
 * order through Controller and sets it into orderDetailsModel. On success it hands the model to
 * setUpUi, which fills the price lines, addresses, refund card, timeline and product list and sets
 * the visibility of the action buttons. Cancellation, the order review and product ratings each
 * post through Controller and update the screen from the reply; a successful cancellation triggers
 * a full reload. getOrderDetails nulls orderDetailsModel when it starts, so click handlers that
 * read it check for null and do nothing while a load is in flight. The onStart flag keeps
 * rating-bar updates made by code from being posted as user ratings.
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
import com.dornerio.adapters.TimelineAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.help_support.CallBackRequestActivity;
import com.dornerio.help_support.HelpLiveChatActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Screen state lives in two fields that point to the same object after a good load.
 * orderDetailsModel is nulled at the start of every load and set only on success.
 * orderDetailsOutputModel is whatever setUpUi last rendered and is never cleared, so the invoice
 * click keeps working during a reload.
 */
public class OrderDetailsActivity extends EComBaseActivity {
    /**
     * Read once in onCreate from the "ORDER_ID_INTENT" extra. It is sent with every request and
     * matched against the id carried by incoming message broadcasts.
     */
    private String orderId;
    private RecyclerView itemRecyclerView;
    /**
     * Replaced by a new adapter on every setUpUi call rather than updated in place.
     */
    private EComListAdapter dorneRioListAdapter;
    /**
     * Backing list for itemRecyclerView. setUpUi clears and refills it on each render, so repeated
     * loads never duplicate rows.
     */
    ArrayList<Object> eComArrayList;
    private TextView mrpPrice, gstPrice, deliveryChargePrice, packingChargePrice, discountAmount, totalAmount, customerName, customerAddress, email, phoneNumber, orderNoTextView, placedOnTextView, paymentMode, vendorName, tellUsMore, sellerAddress, scheduledDeliveryTextView, deliveryCharges, tipPrice, discountAmountTextView, orderStatusTextView, refundAmount, refundOnDate, refundStatus, refundStatusMsg;
    private LinearLayout mrpLayout, gstLayout, deliveryChargeLayout, tipLayout, itemDiscountLayout, totalLayout, addReviewLayout;
    private RecyclerView timelineRecyclerView;
    private RatingBar orderRatingBar;
    private Button submitReview, cancelOrder;
    private EditText reviewEditText;
    private ImageView trackOrderIcon;
    private TextView trackOrderTextView, shippingAddressTitleTV, placedOn;
    private CardView specialInstructionLayout, updatesSentLayout, timeLineLayout;
    private CardView scheduledDeliveryLayout;
    private TextView specialInstruction;
    private RelativeLayout ratingLayout;
    /**
     * Null from the start of getOrderDetails until a successful reply. Click handlers and the
     * rating listener test it before use.
     */
    private OrderDetailsOutputModel orderDetailsModel;
    private CardView trackOrderButton;
    private ImageView phoneIcon;
    private TextView transactionIcon;
    private CardView invoiceDownloadLayout;
    private ImageView receiptIcon, goIcon;
    /**
     * Set from the invoice link only when the order is DELIVERED or COMPLETED.
     */
    private String downloadFileUrl;
    private CardView refundLayout;
    /**
     * Copied from isCancellable on every render.
     */
    private boolean cancel = false;
    private TextView supportButton;
    /**
     * "ACTIVE" when the order carries a refund and "INACTIVE" otherwise. Set in setUpUi before the
     * product adapter is built and passed into that adapter. It stays "ACTIVE" until the first
     * render.
     */
    private String refundStatusValue = "ACTIVE";
    private Date nowTime, btnTime;
    RelativeLayout needHelpLayout;
    /**
     * Null until the first successful render. The invoice card that reads it stays hidden until
     * then, so its click cannot run earlier.
     */
    OrderDetailsOutputModel orderDetailsOutputModel;
    // Suppresses rating submission until the order's existing rating has been loaded
    private boolean onStart=true;



    /**
     * onCreate only binds views, styles them and wires listeners. No data is fetched here; the
     * first load happens in onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details2);
        setToolbar(OrderDetailsActivity.this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.order_details));
        // If the extra is missing, orderId is null and is still sent as-is with every request.
        orderId = getIntent().getStringExtra("ORDER_ID_INTENT");
        eComArrayList = new ArrayList<>();
        reviewEditText = findViewById(R.id.reviewEditText);
        supportButton = findViewById(R.id.supportButton);
        orderRatingBar = findViewById(R.id.orderRatingBar);
        sellerAddress = findViewById(R.id.sellerAddress);
        trackOrderIcon = findViewById(R.id.trackOrderIcon);
        trackOrderTextView = findViewById(R.id.trackOrderTextView);
        vendorName = findViewById(R.id.vendorName);
        addReviewLayout = findViewById(R.id.addReviewLayout);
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
        itemRecyclerView = findViewById(R.id.itemRecyclerView);
        paymentMode = findViewById(R.id.paymentMode);
        customerAddress = findViewById(R.id.customerAddress);
        customerName = findViewById(R.id.customerName);
        email = findViewById(R.id.email);
        phoneNumber = findViewById(R.id.phoneNumber);
        totalAmount = findViewById(R.id.totalAmount);
        placedOnTextView = findViewById(R.id.placedOnTextView);
        shippingAddressTitleTV = findViewById(R.id.shippingAddressTitleTV);
        placedOn = findViewById(R.id.placedOn);
        orderNoTextView = findViewById(R.id.orderNoTextView);
        mrpPrice = findViewById(R.id.mrpPrice);
        gstPrice = findViewById(R.id.gstPrice);
        mrpLayout = findViewById(R.id.mrpLayout);
        gstLayout = findViewById(R.id.gstLayout);
        tipLayout = findViewById(R.id.discountLayout);
        tipPrice = findViewById(R.id.itemDiscount);
        itemDiscountLayout = findViewById(R.id.itemDiscountLayout);
        discountAmount = findViewById(R.id.discountAmount);
        totalLayout = findViewById(R.id.totalLayout);
        submitReview = findViewById(R.id.submitReview);
        ratingLayout = findViewById(R.id.ratingLayout);
        deliveryCharges = findViewById(R.id.deliveryCharges);
        refundStatus = findViewById(R.id.refundStatus);
        refundStatusMsg = findViewById(R.id.refundStatusMsg);
        phoneIcon = findViewById(R.id.phoneIcon);
        refundOnDate = findViewById(R.id.refundOnDate);
        refundAmount = findViewById(R.id.refundAmount);
        transactionIcon = findViewById(R.id.transactionIcon);
        refundLayout = findViewById(R.id.refundLayout);
        // The refund card, track button and invoice card start hidden. setUpUi decides whether to
        // show them once data arrives.
        refundLayout.setVisibility(View.GONE);
        trackOrderButton = findViewById(R.id.trackOrderButton);
        trackOrderButton.setVisibility(View.GONE);
        cancelOrder = findViewById(R.id.requestCancellationButton);
        discountAmountTextView = findViewById(R.id.discountAmountTextView);
        packingChargePrice = findViewById(R.id.packingChargePrice);
        orderStatusTextView = findViewById(R.id.orderStatusTextView);
        invoiceDownloadLayout = findViewById(R.id.invoiceDownloadLayout);
        receiptIcon = findViewById(R.id.receiptIcon);
        goIcon = findViewById(R.id.goIcon);
        invoiceDownloadLayout.setVisibility(View.GONE);
        // The bar starts read-only with 0 of 5 stars. setUpUi turns on touch and click input only
        // when the stored rating is not above 0.
        orderRatingBar.setTouchRating(false);
        orderRatingBar.setClickRating(false);
        orderRatingBar.setCount(0);
        orderRatingBar.setMaxCount(5);
        // The track button uses the app's secondary color with a matching text and icon tint. The
        // submit button gets the shared custom button color.
        trackOrderButton.setCardBackgroundColor(getAppSecondaryColor());
        trackOrderTextView.setTextColor(secondaryTextColor());
        trackOrderIcon.setColorFilter(secondaryTextColor());
        setButtonCustomColor(OrderDetailsActivity.this, submitReview);
        // Empty stars use the description color and filled stars the app icon color. SRC_IN keeps
        // each drawable's shape and replaces only its color.
        orderRatingBar.getEmptyDrawable().setColorFilter(getResources().getColor(R.color.description_color), PorterDuff.Mode.SRC_IN);
        orderRatingBar.getFillDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);
        placedOn.setText(getResources().getString(R.string.ordered_on));
        shippingAddressTitleTV.setText(getResources().getString(R.string.shipping_address));
        // A tap posts the cancellation straight away. The button is shown only when the order is
        // cancellable and has no refund, as set in setUpUi.
        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder();
            }
        });
        // The delivery-charges label is built as a styled span by UtilMethods, so it is set with
        // the SPANNABLE buffer type.
        deliveryCharges.setText(UtilMethods.deliveryChargesString(getResources().getString(R.string.order_delivery_charge)), TextView.BufferType.SPANNABLE);
        // Opens the invoice in a web view using the link from the last rendered order. The card is
        // visible only for DELIVERED or COMPLETED orders.
        invoiceDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailsActivity.this, OrderInvoiceWebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", orderDetailsOutputModel.getOrderInvoice());
                startActivity(intent);
            }
        });
        // Opens the callback-request screen scoped to this order id.
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailsActivity.this, CallBackRequestActivity.class);
                intent.putExtra("ORDER_ID_INTENT", orderId);
                startActivity(intent);
            }
        });
        submitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while a load is in flight. Otherwise it sends the stored star rating
                // together with the new text. Because the rating is converted with string
                // concatenation, a float rating of 4 is sent as "4.0".
                if (orderDetailsModel == null) return;
                // The trimmed text is matched against an empty pattern. Text made only of spaces
                // therefore counts as empty and shows the error toast instead of posting.
                if (reviewEditText.getText().toString() != null && (!reviewEditText.getText().toString().trim().matches(""))) {
                    addOrderRating(orderDetailsModel.getOrderRating().getRating() + "", reviewEditText.getText().toString());

                } else {
                    showMessageToast(getResources().getString(R.string.empty_field_error_message), true);
                }
            }
        });

        // Opens or closes the review box. It requires a loaded rating object whose rating is at
        // least 0, so a stored 0 passes. setUpUi hides this link once the rating is above 0, so
        // the toggle is reachable in practice only while the stored rating is not above 0.
        tellUsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetailsModel != null && orderDetailsModel.getOrderRating() != null) {
                    if (orderDetailsModel.getOrderRating().getRating() >= 0) {
                        // isShown is true only when the view and all its ancestors are visible. A
                        // tap while the box is open closes it; otherwise the box opens.
                        if (addReviewLayout.isShown()) {
                            addReviewLayout.setVisibility(View.GONE);
                        } else {
                            // The box is pre-filled with the saved review only when one exists, so
                            // typed text is not wiped by an empty stored value.
                            if (orderDetailsModel.getOrderRating().getDescription() != null && (!orderDetailsModel.getOrderRating().getDescription().matches(""))) {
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
        // Opens live chat for this order.
        needHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailsActivity.this, HelpLiveChatActivity.class);
                intent.putExtra("ORDER_ID_INTENT", orderId);
                startActivity(intent);
            }
        });
        orderRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(RatingBar ratingBar, int oldRating, int newRating) {
              // Rating changes reach the server only after setUpUi has applied the stored rating
              // and cleared onStart. The setCount(0) in onCreate and any load of an existing
              // rating therefore never post a review. While getOrderRating() is null the flag
              // stays true and taps are ignored.
              if(!onStart && orderDetailsModel != null) {
                  // Sends the new star count, for example "3", with the description already stored
                  // on the model. That description may be null if no review text was ever saved.
                  addOrderRating(newRating + "", orderDetailsModel.getOrderRating().getDescription());
              }
            }
        });

    }

    /**
     * Posts a cancellation for orderId. A status code of "false" shows the server message, and the
     * failed-call code switches to error mode. Otherwise the output is read as a RefundDataModel.
     * On success with refund data, the refund card is filled immediately from the reply and the
     * cancel button is hidden. On success without data, the refund card is hidden. Either way a
     * full reload follows, so the whole screen is then redrawn from the server. Any other result
     * shows the server message.
     */
    public void cancelOrder() {
        showProgress();
        Controller.cancelOrder(this.getLoggedInModelData(), orderId, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isconnected) {
                dismissProgress();
                if (isconnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else {
                            if (apiResultModel.getAPIOutputModel() != null) {
                                RefundDataModel refundDataModel = (RefundDataModel) apiResultModel.getAPIOutputModel();
                                if (refundDataModel.getSuccess().equalsIgnoreCase("true")) {
                                    if (refundDataModel.getData() != null) {
                                        refundStatusValue = "ACTIVE";
                                        refundLayout.setVisibility(View.VISIBLE);
                                        cancelOrder.setVisibility(View.GONE);
                                        transactionIcon.setText(getCurrencyStr());
                                        // Converts the server timestamp pattern into day, short
                                        // month name, year and 12-hour time for display.
                                        refundOnDate.setText(UtilMethods.changeDateFormat(refundDataModel.getData().getUpdatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy hh:mm a"));

                                        // Hyphens in the status become spaces before capitalizing,
                                        // so "pending-refund" becomes "pending refund" before
                                        // UtilMethods.capitalize. The same text fills both the
                                        // status line and the message line.
                                        refundStatus.setText(UtilMethods.capitalize(refundDataModel.getData().getStatus().replace("-", " ")));
                                        refundStatusMsg.setText(UtilMethods.capitalize(refundDataModel.getData().getStatus().replace("-", " ")));
                                        // The requested amount is shown with two decimals, so 12.5
                                        // becomes "12.50". String.format uses the default locale,
                                        // so the decimal separator follows the device settings.
                                        // The line is styled through refundChargesString.
                                        refundAmount.setText(UtilMethods.refundChargesString(getCurrencyStr() + " " + String.format("%.2f", refundDataModel.getData().getRequest_amount()) + " " + getResources().getString(R.string.inclusive_taxes_delivery_charges)), TextView.BufferType.SPANNABLE);
                                    } else {
                                        refundLayout.setVisibility(View.GONE);
                                        refundStatusValue = "INACTIVE";
                                    }
                                    // Reloads so the order status, buttons and product rows
                                    // reflect the cancellation, not only the refund card.
                                    getOrderDetails();
                                } else {
                                    showMessageToast(apiResultModel.getMessage(), true);
                                }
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
     * Loads the order and, on success, renders it. orderDetailsModel is nulled before the request,
     * so taps on review, track and timeline do nothing until the reply arrives. Any failure (no
     * connection, "false" status, failed-call code or success not "true") leaves the model null,
     * and those handlers stay inactive until a later load succeeds. Called from onResume, after a
     * successful cancellation and from the message receiver.
     */
    public void getOrderDetails() {
        orderDetailsModel = null;
        showProgress();
        Controller.getOrdersDetails(this.getLoggedInModelData(), orderId, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isconnected) {
                dismissProgress();
                if (isconnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else {
                            if (apiResultModel.getAPIOutputModel() != null) {
                                OrderDetailsOutputModel orderDetailsOutputModel = (OrderDetailsOutputModel) apiResultModel.getAPIOutputModel();
                                if (orderDetailsOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                    orderDetailsModel = orderDetailsOutputModel;
                                    // The product list may be null or empty; in that case no
                                    // status is copied.
                                    if(orderDetailsModel.getOrderDetails()!=null && orderDetailsModel.getOrderDetails().getProduct()!=null && orderDetailsModel.getOrderDetails().getProduct().size()>0){
                                        for(int i=0;i<orderDetailsModel.getOrderDetails().getProduct().size();i++){
                                            // Every product row receives the order-level status
                                            // string, so each row of the product list can use it.
                                            orderDetailsModel.getOrderDetails().getProduct().get(i).setOrderStatus(orderDetailsModel.getOrderDetails().getStatus());
                                        }
                                    }
                                    // The object passed in here is the same one just stored in
                                    // orderDetailsModel. setUpUi therefore reads both names
                                    // interchangeably.
                                    setUpUi(orderDetailsOutputModel);
                                } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                    showErrorMode();
                                } else {
                                    showMessageToast(apiResultModel.getMessage(), true);
                                }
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
     * Posts the order-level rating and review text. Called from two places. The rating bar sends
     * new stars with the stored text, and the submit button sends the stored stars with new text.
     * The reply is checked in the same order as the other calls: "false" status, failed-call code,
     * then the success flag.
     */
    public void addOrderRating(final String ratingTemp, final String description) {
        showProgress();
        Controller.addReview(orderDetailsModel, description, ratingTemp, this.getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isconnected) {
                dismissProgress();
                if (isconnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else {
                            if (apiResultModel.getAPIOutputModel() != null) {
                                AddReviewDetailsModel addReviewDetailsModel = (AddReviewDetailsModel) apiResultModel.getAPIOutputModel();
                                if (addReviewDetailsModel.getSuccess().equalsIgnoreCase("true")) {
                                    // After a successful post, the rating and text are mirrored
                                    // into the local model. A later text-only or star-only
                                    // submission then reuses the other half. Float.parseFloat
                                    // accepts both "4" and "4.0". A reload started meanwhile has
                                    // cleared the model and brings the saved review.
                                    if (orderDetailsModel != null) {
                                        orderDetailsModel.getOrderRating().setRating(Float.parseFloat(ratingTemp));
                                        orderDetailsModel.getOrderRating().setDescription(description);
                                    }
                                    showMessageToast(getResources().getString(R.string.review_added), true);
                                } else {
                                    // An unsuccessful reply with any other status code shows no
                                    // message.
                                    if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                        showErrorMode();
                                    }
                                }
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
     * Renders a loaded order and is called only after a successful getOrderDetails. The order of
     * steps matters in places: the cancel button is first set from isCancellable and then hidden
     * again by the refund block. The rating bar count is applied inside the onStart guard. The
     * product list is rebuilt last, using the refund state worked out above.
     */
    public void setUpUi(OrderDetailsOutputModel orderDetailsOutputModel) {
        this.orderDetailsOutputModel=orderDetailsOutputModel;
        // A null or empty special instruction hides the whole card.
        if(orderDetailsOutputModel.getOrderDetails().getSpecialInstruction()!=null && !orderDetailsOutputModel.getOrderDetails().getSpecialInstruction().matches("")) {
            specialInstructionLayout.setVisibility(View.VISIBLE);
            specialInstruction.setText(orderDetailsOutputModel.getOrderDetails().getSpecialInstruction());
        }
        else
        {
            specialInstructionLayout.setVisibility(View.GONE);
        }
        // The vendor name is blank when the seller address object is missing.
        vendorName.setText(orderDetailsOutputModel.getSellerAddress() != null ? orderDetailsOutputModel.getSellerAddress().getName() : "");
        if (orderDetailsOutputModel.getSellerAddress() != null && orderDetailsOutputModel.getSellerAddress().getAddressLine1() != null && (!orderDetailsOutputModel.getSellerAddress().getAddressLine1().trim().matches(""))) {
            String address = orderDetailsOutputModel.getSellerAddress().getAddressLine1();
            if (orderDetailsOutputModel.getSellerAddress().getAddressLine2() != null && (!orderDetailsOutputModel.getSellerAddress().getAddressLine2().trim().matches(""))) {
                address = address + ", " + orderDetailsOutputModel.getSellerAddress().getAddressLine2();
            }
            if (orderDetailsOutputModel.getSellerAddress().getCity() != null && (!orderDetailsOutputModel.getSellerAddress().getCity().trim().matches(""))) {
                address = address + ", " + orderDetailsOutputModel.getSellerAddress().getCity();
            }
            if (orderDetailsOutputModel.getSellerAddress().getDistrict() != null && (!orderDetailsOutputModel.getSellerAddress().getDistrict().trim().matches(""))) {
                address = address + ", " + orderDetailsOutputModel.getSellerAddress().getDistrict();
            }
            if (orderDetailsOutputModel.getSellerAddress().getPincode() != null && (!orderDetailsOutputModel.getSellerAddress().getPincode().trim().matches(""))) {
                address = address + ", " + orderDetailsOutputModel.getSellerAddress().getPincode();
            }
            sellerAddress.setText(UtilMethods.capitalize(address));
        }

        // The cancel button follows isCancellable here, but the refund branch below hides it again
        // whenever a refund exists.
        cancel = orderDetailsOutputModel.isCancellable();
        if (orderDetailsOutputModel.isCancellable()) {
            cancelOrder.setVisibility(View.VISIBLE);
        } else {
            cancelOrder.setVisibility(View.GONE);
        }


        // A refund attached to the order is rendered the same way as the cancellation reply, so
        // the card looks the same after a reload.
        if (orderDetailsOutputModel.getOrderDetails().getRefundID() != null) {
            refundStatusValue = "ACTIVE";
            refundLayout.setVisibility(View.VISIBLE);
            cancelOrder.setVisibility(View.GONE);
            transactionIcon.setText(getCurrencyStr());
            refundOnDate.setText(UtilMethods.changeDateFormat(orderDetailsOutputModel.getOrderDetails().getRefundID().getUpdatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy hh:mm a"));
            refundStatus.setText(UtilMethods.capitalize(orderDetailsOutputModel.getOrderDetails().getRefundID().getStatus().replace("-", " ")));
            refundStatusMsg.setText(UtilMethods.capitalize(orderDetailsOutputModel.getOrderDetails().getRefundID().getStatus().replace("-", " ")));
            refundAmount.setText(UtilMethods.refundChargesString(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getRefundID().getRequest_amount()) + " " + getResources().getString(R.string.inclusive_taxes_delivery_charges)), TextView.BufferType.SPANNABLE);
        } else {
            refundStatusValue = "INACTIVE";
            refundLayout.setVisibility(View.GONE);
        }
        // The order's total amount goes into the MRP line and the paid amount into the total line.
        // Each price is the currency string, a space and the value with two decimals, so 250 shows
        // as the currency followed by "250.00".
        mrpPrice.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getTotalAmount()));
        totalAmount.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getPaidAmount()));
        tipPrice.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getTipAmount()));
        // The discount is prefixed with "- " and drawn in red, with its label in the normal text
        // color.
        discountAmount.setText("- " + getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getDiscount()));
        gstPrice.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getTax()));
        deliveryChargePrice.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getDeliveryCharges()));
        packingChargePrice.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getOrderDetails().getPackagingCharge()));

        discountAmountTextView.setTextColor(getResources().getColor(R.color.appTextColor));
        discountAmount.setTextColor(getResources().getColor(R.color.red));

        // Only the discount row is shown or hidden by value, and only when the discount is above
        // 0. The other price rows stay as laid out.
        if (orderDetailsOutputModel.getOrderDetails().getDiscount() > 0) {
            itemDiscountLayout.setVisibility(View.VISIBLE);
        } else {
            itemDiscountLayout.setVisibility(View.GONE);
        }
        // The order label and short order id are joined without an added separator.
        orderNoTextView.setText(getResources().getString(R.string.order) + orderDetailsOutputModel.getOrderDetails().getShortOrderID());
        // INCOMPLETE, FAILED and CANCELLED, in any letter case, are drawn in red. Every other
        // status uses the normal text color.
        if (orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("INCOMPLETE") || orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("FAILED") || orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("CANCELLED")) {
            orderStatusTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
            orderStatusTextView.setTextColor(getResources().getColor(R.color.appTextColor));
        }
        // The invoice card is offered only for DELIVERED or COMPLETED orders and is hidden for
        // every other status.
        if (orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("DELIVERED") || orderDetailsOutputModel.getOrderDetails().getStatus().equalsIgnoreCase("COMPLETED")) {
            invoiceDownloadLayout.setVisibility(View.VISIBLE);
            downloadFileUrl = orderDetailsOutputModel.getOrderInvoice();
        } else {
            invoiceDownloadLayout.setVisibility(View.GONE);
        }
        // Underscores become spaces for display, so "NEW_ORDER" reads "NEW ORDER".
        orderStatusTextView.setText(orderDetailsOutputModel.getOrderDetails().getStatus().replaceAll("_", " "));
        placedOnTextView.setText(UtilMethods.changeDateFormat(orderDetailsOutputModel.getOrderDetails().getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy hh:mm a"));
        // Scheduled orders show the delivery date as short month, day and year, with the delivery
        // slot on the next line.
        if (orderDetailsOutputModel.getOrderDetails().isScheduled()) {
            scheduledDeliveryLayout.setVisibility(View.VISIBLE);
            scheduledDeliveryTextView.setText(UtilMethods.changeDateFormat(orderDetailsOutputModel.getOrderDetails().getDeliveryDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM dd, yyyy") + "\n" + orderDetailsOutputModel.getOrderDetails().getDeliverySlot());
        } else {
            scheduledDeliveryLayout.setVisibility(View.GONE);
        }

        // The contact block is filled only when the order has an address. The name is taken from
        // the first user profile and the phone and email from the first user account.
        if (orderDetailsOutputModel.getOrderDetails().getAddressID() != null) {
            customerName.setText(orderDetailsOutputModel.getUserDetails().getUserProfile().get(0).getFirstName() + " " + orderDetailsOutputModel.getUserDetails().getUserProfile().get(0).getLastName());
            // Each later setText replaces the earlier one. A floor alone gives "floor, line1", a
            // landmark alone gives "line1" then the landmark on a new line, and both give "floor,
            // line1" then the landmark.
            customerAddress.setText(orderDetailsOutputModel.getOrderDetails().getAddressID().getAddressLine1().trim());
            if (orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor() != null && (!orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor().matches(""))) {
                customerAddress.setText(orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor() + ", " + orderDetailsOutputModel.getOrderDetails().getAddressID().getAddressLine1().trim());
            }
            if (orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark() != null && (!orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark().matches(""))) {
                customerAddress.setText(orderDetailsOutputModel.getOrderDetails().getAddressID().getAddressLine1().trim() + "\n" + orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark());
            }
            if (orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark() != null && (!orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark().matches("")) && orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor() != null && (!orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor().matches(""))) {
                customerAddress.setText(orderDetailsOutputModel.getOrderDetails().getAddressID().getFloor() + ", " + orderDetailsOutputModel.getOrderDetails().getAddressID().getAddressLine1().trim() + "\n" + orderDetailsOutputModel.getOrderDetails().getAddressID().getLandmark());
            }

            // Both fields use the Font Awesome typeface so the icon strings placed before the
            // phone and email draw as glyphs.
            email.setTypeface(UtilMethods.getFontAwesome(OrderDetailsActivity.this));
            phoneNumber.setTypeface(UtilMethods.getFontAwesome(OrderDetailsActivity.this));
            if (orderDetailsOutputModel.getUserDetails().getUserAccount() != null && orderDetailsOutputModel.getUserDetails().getUserAccount().size() > 0) {
                // A "+" is written before the stored contact number. The email line is hidden when
                // the account has no email.
                phoneNumber.setText(getResources().getString(R.string.phone_icon) + "  +" + orderDetailsOutputModel.getUserDetails().getUserAccount().get(0).getContactNumber());
                if (orderDetailsOutputModel.getUserDetails().getUserAccount().get(0).getEmailID() != null && (!orderDetailsOutputModel.getUserDetails().getUserAccount().get(0).getEmailID().matches(""))) {
                    email.setVisibility(View.VISIBLE);
                    email.setText(getResources().getString(R.string.mail_icon) + "  " + orderDetailsOutputModel.getUserDetails().getUserAccount().get(0).getEmailID());
                } else {
                    email.setVisibility(View.GONE);
                }
            }
            updatesSentLayout.setVisibility(View.VISIBLE);
        } else {
            updatesSentLayout.setVisibility(View.GONE);
        }
        // The payment method has underscores turned into spaces and is upper-cased, so
        // "cash_on_delivery" shows as "CASH ON DELIVERY". If it is blank, the previous text stays.
        if (orderDetailsOutputModel.getPaymentDetails().getPaymentMethod() != null && (!orderDetailsOutputModel.getPaymentDetails().getPaymentMethod().trim().matches(""))) {
            paymentMode.setText(getResources().getString(R.string.paid_via) + " " + orderDetailsOutputModel.getPaymentDetails().getPaymentMethod().replaceAll("_", " ").toUpperCase());
        }
        // The rating card appears only for DELIVERED or COMPLETED orders, or when the status is
        // null, which falls to the else branch.
        if (orderDetailsModel.getOrderDetails().getStatus() != null && (!orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("DELIVERED") && !orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("COMPLETED"))) {
            ratingLayout.setVisibility(View.GONE);
        } else {
            ratingLayout.setVisibility(View.VISIBLE);
        }


        if (orderDetailsModel.getOrderRating() != null) {
            // A stored rating above 0 locks the bar and hides the "tell us more" link. The (int)
            // cast truncates, so 3.7 shows 3 stars. A rating of 0 or less opens the bar for input.
            if (orderDetailsModel.getOrderRating().getRating() > 0) {
                orderRatingBar.setTouchRating(false);
                orderRatingBar.setClickRating(false);
                // The stored count is applied while onStart is set, so on every load showing the
                // saved stars does not submit them again as a new rating.
                onStart=true;
                orderRatingBar.setCount((int) orderDetailsModel.getOrderRating().getRating());
                onStart=false;
                tellUsMore.setVisibility(View.GONE);
            } else {
                orderRatingBar.setTouchRating(true);
                orderRatingBar.setClickRating(true);
                onStart=false;
            }
        }



        // The track button is hidden for waiting and final statuses and shown for all others. The
        // comparison ignores letter case.
        if (orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("INCOMPLETE") || orderDetailsModel.getOrderDetails().getStatus().toLowerCase().equalsIgnoreCase("new_order") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("DELIVERED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("FAILED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("CANCELLED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("SCHEDULED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("COMPLETED")) {
            trackOrderButton.setVisibility(View.GONE);
        } else {
            trackOrderButton.setVisibility(View.VISIBLE);
        }
        // The listener is attached again on every render. It reads the current model at tap time
        // and passes the whole model to the tracking screen as an extra.
        trackOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetailsModel == null) return;
                if (!(orderDetailsModel.getOrderDetails().getStatus().toLowerCase().equalsIgnoreCase("new_order") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("DELIVERED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("FAILED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("CANCELLED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("SCHEDULED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("COMPLETED"))) {
                    Intent intent = new Intent(OrderDetailsActivity.this, OrderTrackingActivity.class);
                    intent.putExtra("ORDER_TIMELINE_ARRAY_LIST", orderDetailsModel);
                    startActivity(intent);
                }
            }
        });
        if (orderDetailsOutputModel.getOrderTimeline() != null && orderDetailsOutputModel.getOrderTimeline().size() > 0) {
            // Newest timeline entry first
            ArrayList<Object> timelineArrayList = new ArrayList<>();
            timelineArrayList.addAll(orderDetailsOutputModel.getOrderTimeline());
            Collections.reverse(timelineArrayList);
            timeLineLayout.setVisibility(View.VISIBLE);
            timelineRecyclerView.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
            // Tapping a timeline row follows the same status rule as the track button and opens
            // tracking with the whole model.
            TimelineAdapter timelineAdapter = new TimelineAdapter(timelineArrayList, R.layout.item_vertical, Constants.ECOM_ORDER_TIMELINE, OrderDetailsActivity.this, new TimelineAdapter.OnClickListener() {
                @Override
                public void onClickListener(Object object) {
                    if (orderDetailsModel == null) return;
                    if (!(orderDetailsModel.getOrderDetails().getStatus().toLowerCase().equalsIgnoreCase("new_order") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("DELIVERED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("FAILED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("CANCELLED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("SCHEDULED") || orderDetailsModel.getOrderDetails().getStatus().equalsIgnoreCase("COMPLETED"))) {
                        Intent intent = new Intent(OrderDetailsActivity.this, OrderTrackingActivity.class);
                        intent.putExtra("ORDER_TIMELINE_ARRAY_LIST", orderDetailsModel);
                        startActivity(intent);
                    }
                }
            });
            timelineRecyclerView.setAdapter(timelineAdapter);
        } else {
            // The timeline card is hidden when there are no entries. The branch above shows it
            // again when entries return.
            timeLineLayout.setVisibility(View.GONE);
        }
        // Cleared before refilling so a reload replaces the rows instead of adding to them.
        eComArrayList.clear();
        // Copy each product's existing rating onto the matching order product
        if(orderDetailsOutputModel.getProductRatings()!=null && orderDetailsOutputModel.getProductRatings().size()>0){
            // Every product is compared with every product rating by product id, ignoring letter
            // case. If several ratings match, the last one wins. A product with no match keeps
            // whatever rating number the response gave it.
            for(int j=0;j<orderDetailsOutputModel.getOrderDetails().getProduct().size();j++) {
                for(int i=0; i<orderDetailsOutputModel.getProductRatings().size();i++) {
                    if(orderDetailsOutputModel.getOrderDetails().getProduct().get(j).getProductID().get_id().equalsIgnoreCase(orderDetailsOutputModel.getProductRatings().get(i).getProductID())){
                        orderDetailsOutputModel.getOrderDetails().getProduct().get(j).setRatingNumber(orderDetailsOutputModel.getProductRatings().get(i).getRating());
                    }
                }
            }
        }
        else
        {
            // With no product ratings at all, every product's rating number is reset to 0.
            for (int j = 0; j < orderDetailsOutputModel.getOrderDetails().getProduct().size(); j++) {
                orderDetailsOutputModel.getOrderDetails().getProduct().get(j).setRatingNumber(0);
            }
        }
        eComArrayList.addAll(orderDetailsOutputModel.getOrderDetails().getProduct());
        // The adapter is built with the refund state computed earlier in this method. Of its
        // callbacks, only the add-item one does anything: it posts a product rating.
        dorneRioListAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), refundStatusValue, getCurrencyStr(), OrderDetailsActivity.this, eComArrayList, R.layout.order_item_details_row_layout, Constants.ECOM_ORDER_DETAILS, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object object, int position) {

            }

            @Override
            public void onMinusItemClickListener(Object object, int position) {

            }

            @Override
            public void onAddItemClickListener(Object object, int position) {

                // The row object is cast to OrderProductModel. The rating sent is the number
                // currently held on that row's model, together with its product and seller ids.
                OrderProductModel orderProductModel=(OrderProductModel) object;
                addProductRating(orderProductModel.getProductID().get_id(),orderProductModel.getSellerID().get_id(), orderProductModel.getRatingNumber());
            }

            @Override
            public void onFavoriteClickListener(Object object, int position) {

            }

            @Override
            public void onOptionsClickListener(Object object, int position, String option) {

            }
        });
        // Nested scrolling is turned off so the product list scrolls with the surrounding page
        // instead of scrolling on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
        itemRecyclerView.setLayoutManager(linearLayoutManager);
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setAdapter(dorneRioListAdapter);
    }



    /**
     * Posts one product's star rating with an empty description. The request carries the logged-in
     * user's id and this order's id. A success shows a toast and leaves the list as it is. Failure
     * handling matches addOrderRating.
     */
    private void addProductRating(final String productID, final String sellerID, int ratingTemp) {
        showProgress();
        ProductRatingInputModel productRatingInputModel=new ProductRatingInputModel();
        productRatingInputModel.setDescription("");
        productRatingInputModel.setRating(ratingTemp);
        productRatingInputModel.setSellerID(sellerID);
        productRatingInputModel.setUserID(getLoggedInModelData().getData().getUserID());
        productRatingInputModel.setProductID(productID);
        productRatingInputModel.setOrderID(orderId);
        Controller.addProductRatingReview(productRatingInputModel,this.getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isconnected) {
                dismissProgress();
                if (isconnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else {
                            if (apiResultModel.getAPIOutputModel() != null) {
                                AddReviewDetailsModel addReviewDetailsModel = (AddReviewDetailsModel) apiResultModel.getAPIOutputModel();
                                if (addReviewDetailsModel.getSuccess().equalsIgnoreCase("true")) {
                                    showMessageToast(getResources().getString(R.string.product_rating_added), true);
                                    productRatingInputModel.setRating(ratingTemp);
                                } else {
                                    if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                        showErrorMode();
                                    }
                                }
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
     * Runs after onCreate and on every return to the screen, so the order is reloaded each time,
     * for example after coming back from tracking or chat. The receiver registered here is removed
     * in onPause. Android calls onPause after every onResume, so each registration is matched by
     * one unregistration.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(OrderDetailsActivity.this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.order_details));
        getOrderDetails();
        registerReceiver(broadcastReceiver,new IntentFilter("NEW_MESSAGE_RECEIVED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. It relies on the registration made in onResume.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Reloads the order when a new message for this order arrives
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast whose "message_id" equals this order id, ignoring letter case,
            // triggers a reload. Broadcasts for other orders are ignored, and none are received
            // while the screen is paused.
            if(intent.getStringExtra("message_id")!=null && intent.getStringExtra("message_id").equalsIgnoreCase(orderId)){
                getOrderDetails();
            }
        }
    };
}
