/*
 * Shows a single seller's order summary before checkout and submits the order. onCreate reads the
 * order payload, the optional cart and the delivery address from intent extras, fills the
 * delivery-slot row, and then calls loadTaxBucket. That request's response goes to setUpUi, which
 * fills in the charges, builds the payment option list and picks a default paymentModel. The
 * confirm button passes the address id and the selected option's cash-on-delivery and wallet flags
 * to placeOrder. Cash-on-delivery and wallet orders go straight to the orders screen, online
 * orders go through paymentUI to a web view, and a successful wallet top-up reloads the charges.
 */
package com.dornerio.cart;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.RadioButtonAdapter;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.CustomDayDateTimeDialog;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.order.OrdersMainActivity;
import com.dornerio.payment.PaymentLinkWebViewActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.wallet.WalletActivity;

import java.util.ArrayList;

/**
 * Checkout screen whose state lives in its view fields plus three models: confirmModel (what is
 * sent), addressBookModel (where it goes) and paymentModel (how it is paid).
 */
public class ConfirmOrderActivity extends EComBaseActivity {
    private TextView taxesRupees, deliveryChargeRupees, itemTotalRupees, deliveryCharge, tipRupees;
    private TextView totalRupees, discountRupees, confirmOrderButton;
    private RadioButtonAdapter paymentOptionsRadioButtonAdapter;
    private RecyclerView paymentOptionsRecyclerView;
    private CardView paymentOptionsLayout;
    /**
     * Delivery address taken from the "ADDRESS_INTENT" extra; when it is null the charges are
     * never requested and a confirm click only shows the add-address toast.
     */
    AddressBookModel addressBookModel;
    /**
     * Order payload from the "CONFIRM_INTENT" extra, read with no null check before anything else
     * uses it; it supplies every total shown on screen, it receives the slot picked in the dialog,
     * and it is sent with both the tax bucket call and the place order call.
     */
    ConfirmModel confirmModel;
    private ImageView changeSlotButton;
    private TextView slotTimeMsg;
    private ImageView slotImageView;
    private CustomDayDateTimeDialog customDayDateTimeDialog;
    View browserDottedLine;
    private RelativeLayout slotDetailsLayout;
    /**
     * The payment option that is currently selected; it stays null until setUpUi builds a
     * non-empty option list, and while it is null a confirm click with an address does nothing.
     */
    private PaymentRadioButtonModel paymentModel;
    /**
     * Holds the PaymentRadioButtonModel entries as plain Objects for the adapter; it is replaced
     * with a new list on every setUpUi call, so a reload never keeps stale options.
     */
    private ArrayList<Object> radioButtonArrayList;
    private TextView packagingChargeRupees;
    private RelativeLayout discountLayout, customerDetailsLayout;
    private RelativeLayout sellerTopLayout;
    private TextView sellerNameCart;
    private TextView discountText;
    private RelativeLayout tipLayout, paymentOptionLayout;
    private TextView deliverChargeHigher;
    /**
     * Optional cart data from "CART_ITEMS_INTENT"; its scheduling block decides whether the slot
     * row shows an estimate and whether the change-slot dialog has slots to offer.
     */
    private GetCartModel cartModelList;
    /**
     * This is set in onCreate and cleared in onDestroy, so it is null when no instance is alive.
     */
    public static ConfirmOrderActivity confirmOrderActivityInstance;

    /**
     * Gives other screens the live activity through the static field, which is null before
     * onCreate runs and after onDestroy for the same instance.
     */
    public static ConfirmOrderActivity getInstance() {
        return confirmOrderActivityInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        setToolbar(ConfirmOrderActivity.this, true, true, true, false, true, false, false, false, false);
        setToolbarMessage(getResources().getString(R.string.confirm_order));
        // The instance is published before the extras are read, so getInstance already returns
        // this activity while onCreate is still running.
        confirmOrderActivityInstance = this;
        tipLayout = findViewById(R.id.tipLayout);
        changeSlotButton = findViewById(R.id.changeSlotButton);
        sellerTopLayout = findViewById(R.id.sellerTopLayout);
        slotTimeMsg = findViewById(R.id.slotTimeMsg);
        slotDetailsLayout = findViewById(R.id.slotDetailsLayout);
        browserDottedLine = findViewById(R.id.browserDottedLine);
        packagingChargeRupees = findViewById(R.id.packagingChargeRupees);
        paymentOptionsRecyclerView = findViewById(R.id.paymentOptionsRecyclerView);
        paymentOptionsLayout = findViewById(R.id.paymentOptionsLayout);
        taxesRupees = findViewById(R.id.taxesRupees);
        deliveryChargeRupees = findViewById(R.id.deliveryChargeRupees);
        discountLayout = findViewById(R.id.discountLayout);
        // The discount row, customer details, surge note and dotted line all start hidden; only
        // setUpUi shows the discount row and the surge note, and only when their values call for
        // it.
        discountLayout.setVisibility(View.GONE);
        discountRupees = findViewById(R.id.discountRupees);
        sellerNameCart = findViewById(R.id.sellerNameCart);
        itemTotalRupees = findViewById(R.id.itemTotalRupees);
        slotImageView = findViewById(R.id.slotImageView);
        tipRupees = findViewById(R.id.tipRupees);
        totalRupees = findViewById(R.id.grandTotalRupees);
        confirmOrderButton = findViewById(R.id.confirmOrderButton);
        deliveryCharge = findViewById(R.id.deliveryCharge);
        customerDetailsLayout = findViewById(R.id.customerDetailsLayout);
        customerDetailsLayout.setVisibility(View.GONE);
        discountText = findViewById(R.id.discountText);
        paymentOptionLayout = findViewById(R.id.paymentOptionLayout);
        deliverChargeHigher = findViewById(R.id.deliverChargeHigher);
        deliverChargeHigher.setVisibility(View.GONE);
        browserDottedLine.setVisibility(View.GONE);
        // Provisional label; after a successful load, setUpUi replaces it with the pay text plus
        // the grand total.
        confirmOrderButton.setText(getResources().getString(R.string.confirm_pay));
        setLabelCustomColor(ConfirmOrderActivity.this,confirmOrderButton);
        slotTimeMsg.setTextColor(getResources().getColor(R.color.red));
        changeSlotButton.setColorFilter(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.red), PorterDuff.Mode.SRC_IN);
        slotImageView.setColorFilter(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.red), PorterDuff.Mode.SRC_IN);
        // Both optional extras are read with a null check and only then cast, so a missing cart or
        // address leaves its field null instead of failing.
        confirmModel = (ConfirmModel) getIntent().getSerializableExtra("CONFIRM_INTENT");
        if (getIntent().getSerializableExtra("CART_ITEMS_INTENT") != null) {
            cartModelList = (GetCartModel) getIntent().getSerializableExtra("CART_ITEMS_INTENT");
        }
        slotDetailsLayout.setVisibility(View.GONE);
        // The slot row is chosen in this order: an explicit scheduled date in confirmModel, then
        // the cart's scheduling estimate (with the change button hidden), then no row at all. A
        // yyyy-MM-dd date is reformatted to an abbreviated weekday, month, two-digit day and year,
        // followed by four spaces and the slot text.
        if (confirmModel.getScheduledOrder() != null && confirmModel.getScheduledOrder().getDate() != null) {
            String beforeFormat = confirmModel.getScheduledOrder().getDate();
            String newDateFormat = UtilMethods.changeDateFormat(beforeFormat, "yyyy-MM-dd", "E, MMM dd yyyy");
            slotTimeMsg.setText(newDateFormat + "    " + confirmModel.getScheduledOrder().getSlot());
            slotDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            if (cartModelList != null && cartModelList.getScheduling() != null) {
                slotDetailsLayout.setVisibility(View.VISIBLE);
                changeSlotButton.setVisibility(View.GONE);
                // The estimate reads as the localized label, a space, the cart's delivery time
                // value and the literal " minutes", so a value of 30 shows as "<label> 30
                // minutes".
                slotTimeMsg.setText(getResources().getString(R.string.estimate_delivery) + " " + cartModelList.getScheduling().getDeliveryTime() + " minutes");
            } else {
                slotDetailsLayout.setVisibility(View.GONE);
            }
        }
        confirmOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address check comes first so that a missing address always gives feedback; a
                // missing payment option does not.
                if (addressBookModel != null) {
                    if (paymentModel != null)
                        placeOrder(addressBookModel.get_id(), paymentModel.isCod(), paymentModel.isWallet());
                } else {
                    showMessageToast(getResources().getString(R.string.plz_add_address_delivery), true);
                }
            }
        });
        // The address is read after the click listener is attached, which is fine because the
        // listener reads the field only at click time; it must still be set before the
        // loadTaxBucket call at the end of onCreate.
        if (getIntent().getSerializableExtra("ADDRESS_INTENT") != null) {
            addressBookModel = (AddressBookModel) getIntent().getSerializableExtra("ADDRESS_INTENT");
        }
        // The header joins the seller name and the seller address with a comma and a space.
        sellerNameCart.setText(confirmModel.getSellerName() + ", " + confirmModel.getSellerAddress());
        changeSlotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when the cart has at least one date slot; a missing cart,
                // missing scheduling data or an empty slot list all fall through to the no-slots
                // toast.
                if (cartModelList != null && cartModelList.getScheduling() != null
                        && cartModelList.getScheduling().getDateSlots() != null
                        && cartModelList.getScheduling().getDateSlots().size() > 0) {
                    showCustomTimeDialog();
                } else {
                    showMessageToast(getResources().getString(R.string.no_slots), true);
                }
            }
        });
        // Without an address the tax bucket is not loaded and the confirm button stays disabled
        loadTaxBucket(addressBookModel != null ? addressBookModel.get_id() : null);
    }

    /**
     * This method is used to show custom time selector dialogue
     */
    private void showCustomTimeDialog() {
        // The dialog is built from the cart's date slots. Its OK callback needs both a time and a
        // date. It stores them as a new ScheduledOrderPlace on confirmModel, so the next
        // placeOrder sends that slot, and it redraws the label in the same format onCreate uses.
        customDayDateTimeDialog = new CustomDayDateTimeDialog(ConfirmOrderActivity.this, getAppSecondaryColor(), cartModelList.getScheduling().getDateSlots(), new CustomDayDateTimeDialog.OnCustomTimeDialogListener() {
            @Override
            public void onOkClickListener(String date, String givenTime) {
                // A null or empty time, or a null or empty date, shows the same toast and returns
                // before dismiss, so the dialog stays open until a full pair is chosen.
                if (givenTime == null || givenTime.matches("")) {
                    showMessageToast(getResources().getString(R.string.date_select), true);
                    return;
                }
                if (date == null || date.matches("")) {
                    showMessageToast(getResources().getString(R.string.date_select), true);
                    return;
                }
                ScheduledOrderPlace scheduledOrderPlace = new ScheduledOrderPlace();
                scheduledOrderPlace.setDate(date);
                scheduledOrderPlace.setSlot(givenTime);
                confirmModel.setScheduledOrder(scheduledOrderPlace);
                String beforeFormat = confirmModel.getScheduledOrder().getDate();
                String newDateFormat = UtilMethods.changeDateFormat(beforeFormat, "yyyy-MM-dd", "E, MMM dd yyyy");
                slotTimeMsg.setText(newDateFormat + "    " + confirmModel.getScheduledOrder().getSlot());
                customDayDateTimeDialog.dismiss();
            }
        });
        // Back presses and touches outside cannot close the dialog, so the slot label changes only
        // through the OK path above.
        customDayDateTimeDialog.setCancelable(false);
        customDayDateTimeDialog.setCanceledOnTouchOutside(false);
        customDayDateTimeDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the toolbar setup and title from onCreate each time the screen returns to the
        // foreground.
        setToolbar(ConfirmOrderActivity.this, true, true, true, false, true, false, false, false, false);
        setToolbarMessage(getResources().getString(R.string.confirm_order));
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points at this object, so a newer instance
        // that has already replaced it keeps its reference.
        if (confirmOrderActivityInstance == this) {
            confirmOrderActivityInstance = null;
        }
        super.onDestroy();
    }

    /**
     * This method is used to place order
     *
     * @param defaultAddressId get default address id
     * @param code             get cod payment type
     * @param wallet           get wallet payment type
     */
    public void placeOrder(String defaultAddressId, boolean code, boolean wallet) {
        // Shows a progress indicator and sends the payment flags, address id, confirmModel and
        // logged-in data. The callback dismisses the indicator before it looks at the response,
        // and isSuccess false means no response came back, which shows the no-internet state.
        showProgress();
        Controller.placeOrder(code, wallet, defaultAddressId, confirmModel, getLoggedInModelData(), ConfirmOrderActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel response, boolean isSuccess) {
                dismissProgress();
                if (isSuccess) {
                    // The shared selected address is cleared as soon as any response arrives,
                    // whatever its status.
                    Constants.selectedAddress = null;
                    // Status "false" with an output model: an offline store or an undeliverable
                    // order gets its own toast, and the method then returns with no toast when
                    // both are fine. Without an output model, the server message is shown instead.
                    if ("false".equals(response.getStatusCode())) {
                        if (response.getAPIOutputModel() != null) {
                            PlaceOrderModel placeOrderModel = (PlaceOrderModel) response.getAPIOutputModel();
                            if (placeOrderModel.isStoreOffline() || !placeOrderModel.isDeliverable()) {
                                if (placeOrderModel.isStoreOffline()) {
                                    showMessageToast(getResources().getString(R.string.closed_msg1), true);
                                } else if (!placeOrderModel.isDeliverable()) {
                                    showMessageToast(getResources().getString(R.string.closed_msg2), true);
                                } else{
                                    showMessageToast(placeOrderModel.getData().getMessage(), true);
                                }
                            }
                            return;
                        } else {
                            showMessageToast(response.getMessage(), true);
                        }
                    } else if (ApiMethodClasses.API_FAILED_ERROR_CODE.equals(response.getStatusCode())) {
                        showErrorMode();
                    } else {
                        // Any other status counts as a placed order, but only an output model
                        // whose store is online and deliverable goes on to payment. Otherwise the
                        // server message is preferred, then the offline text, then the
                        // undeliverable text.
                        if (response.getAPIOutputModel() != null) {
                            PlaceOrderModel model = (PlaceOrderModel) response.getAPIOutputModel();
                            if (!model.isStoreOffline() && model.isDeliverable()) {
                                StringBuilder addressLine = new StringBuilder();
                                if (addressBookModel.getAddressLine1() != null && !addressBookModel.getAddressLine1().matches("")) {
                                    addressLine.append(UtilMethods.capitalize(addressBookModel.getAddressLine1()));
                                }
                                // For example, cash on delivery or wallet (code or wallet true)
                                // needs no further step: the PAYMENT flag is set, the orders
                                // screen opens, and the cart and this screen close. Online payment
                                // (both false) goes to paymentUI, and this screen stays open.
                                if (code || wallet) {
                                    Constants.PAYMENT = true;
                                    Intent intentwelcome = new Intent(ConfirmOrderActivity.this, OrdersMainActivity.class);
                                    // CLEAR_TOP brings an existing orders activity forward and
                                    // removes anything above it in the task instead of stacking a
                                    // second copy.
                                    intentwelcome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intentwelcome);
                                    // The cart screen is closed through its static instance so
                                    // that back navigation cannot return to an already placed
                                    // checkout.
                                    if (CartActivity.cartActivityInstance != null) {
                                        CartActivity.cartActivityInstance.finish();
                                    }
                                    finish();
                                } else {
                                    paymentUI(model);
                                }
                            } else {
                                if (model.getData().getMessage() != null) {
                                    showMessageToast(model.getData().getMessage(), true);
                                } else if (model.isStoreOffline()) {
                                    showMessageToast(getResources().getString(R.string.closed_msg1), true);
                                } else {
                                    showMessageToast(getResources().getString(R.string.closed_msg2), true);
                                }
                            }
                        } else {
                            showMessageToast(response.getMessage(), true);
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * This method is used for the payment UI while making the payment
     *
     * @param model response model of the api
     */
    private void paymentUI(PlaceOrderModel model) {
        // A non-empty payment URL opens the payment web view with that URL and the order id from
        // the response data. An empty URL shows a toast and still sets the PAYMENT flag, and the
        // user stays on this screen.
        if (!UtilMethods.getEmptyCheck(model.getPaymentUrl())) {
            Intent paymentIntent = new Intent(ConfirmOrderActivity.this, PaymentLinkWebViewActivity.class);
            paymentIntent.putExtra("WEBVIEW_URL", model.getPaymentUrl());
            paymentIntent.putExtra("PAYMENT_ORDER_ID", model.getData().get_id());
            startActivity(paymentIntent);
        } else {
            showMessageToast(getResources().getString(R.string.empty_payment_link), true);
            Constants.PAYMENT = true;
        }
    }

    /**
     * @param defaultAddressId api call to get the details of taxes and discounts
     */
    public void loadTaxBucket(String defaultAddressId) {
        // The progress indicator is shown before the id check, so both branches dismiss it: the
        // callback on the request path and the else branch directly.
        showProgress();
        if (defaultAddressId != null && !defaultAddressId.matches("")) {
            // The request carries the logged-in data, confirmModel, the address id and the current
            // location from locationServiceModel.
            Controller.getTaxBucket(getLoggedInModelData(), confirmModel, defaultAddressId, locationServiceModel.getLocation(), ConfirmOrderActivity.this, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel response, boolean isSuccess) {
                    dismissProgress();
                    if (isSuccess) {
                        if ("false".equals(response.getStatusCode())) {
                            showMessageToast(response.getMessage(), true);
                        } else if (response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else {
                            if (response.getAPIOutputModel() != null) {
                                TaxBucketModel taxBucketModel = (TaxBucketModel) response.getAPIOutputModel();
                                // Only a success field of "true" in any letter case fills the
                                // screen; anything else shows the response message, and an output
                                // model that is null does nothing at all.
                                if (taxBucketModel.getSuccess().equalsIgnoreCase("true")) {
                                    // The delivery label defaults to distance plus " KM  " plus
                                    // weight plus " KG", for example "3.5 KM  2 KG". A non-empty
                                    // distance text replaces the "3.5 KM" part, giving "<distance
                                    // text>  2 KG".
                                    String deliveryCharsWeightDistance = taxBucketModel.getDistance() + " KM  " + taxBucketModel.getProductWeight() + " KG";
                                    if (taxBucketModel.getDistanceText() != null && !taxBucketModel.getDistanceText().matches("")) {
                                        deliveryCharsWeightDistance = taxBucketModel.getDistanceText() + "  " + taxBucketModel.getProductWeight() + " KG";
                                    }
                                    SpannableStringBuilder str = new SpannableStringBuilder();
                                    SpannableString gettingStr = new SpannableString(deliveryCharsWeightDistance);
                                    // The bold span covers the whole distance-and-weight string,
                                    // so only the localized "delivery charge" prefix appended
                                    // before it stays in normal weight.
                                    gettingStr.setSpan(new StyleSpan(Typeface.BOLD), 0, deliveryCharsWeightDistance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    str.append(getResources().getString(R.string.delivery_charge) + " ");
                                    str.append(gettingStr);
                                    deliveryCharge.setText(str, TextView.BufferType.SPANNABLE);
                                    setUpUi(taxBucketModel);
                                } else {
                                    showMessageToast(response.getMessage(), true);
                                }
                            }
                        }
                    } else {
                        showNoInternet();
                    }
                }
            });
        } else {
            dismissProgress();
            // With no address id, the button is disabled and setLabelCustomColor is called again,
            // the same pairing setUpUi uses after every change to the enabled state.
            confirmOrderButton.setEnabled(false);
            setLabelCustomColor(ConfirmOrderActivity.this,confirmOrderButton);
        }
    }

    /**
     * @param taxBucketModel setting up ui here
     */
    public void setUpUi(TaxBucketModel taxBucketModel) {
        // Builds the breakdown from the server response and from confirmModel, so both must
        // already be loaded.
        if (taxBucketModel != null) {
            for (int i = 0; i < taxBucketModel.getData().size(); i++) {
                TaxBucketDetailsModel taxBucketDetailsModels = taxBucketModel.getData().get(i);
                if (taxBucketDetailsModels.getName().equalsIgnoreCase("GST")) {
                    Double.parseDouble(taxBucketDetailsModels.getPercentage());
                    break;
                }
            }
            // Confirm is enabled only when the store is online and the order is deliverable; any
            // other combination disables it, even though a payment list is still built below.
            if (!taxBucketModel.isStoreOffline() && taxBucketModel.isDeliverable()) {
                confirmOrderButton.setEnabled(true);
                setLabelCustomColor(ConfirmOrderActivity.this,confirmOrderButton);
            } else {
                confirmOrderButton.setEnabled(false);
                setLabelCustomColor(ConfirmOrderActivity.this,confirmOrderButton);
            }
        }
        radioButtonArrayList = new ArrayList<>();
        // With a payment block, options are added in a fixed order (online, wallet, cash)
        // according to its flags. Without one, online is always offered, wallet only when wallet
        // data exists, and cash only when confirmModel allows it. Each option carries
        // confirmModel's grand total.
        if (taxBucketModel.getPayment() != null) {
            PaymentRadioButtonModel paymentRadioButtonModel = new PaymentRadioButtonModel();
            if (taxBucketModel.getPayment().online) {
                PaymentRadioButtonModel paymentRadioButtonModel1 = new PaymentRadioButtonModel();
                paymentRadioButtonModel1.setPaymentMethodName(getResources().getString(R.string.online_banking));
                paymentRadioButtonModel1.setPaymentMethodMsg(getResources().getString(R.string.online_banking_1));
                paymentRadioButtonModel1.setPayOnline(true);
                paymentRadioButtonModel1.setGrandTotal(confirmModel.getGrandTotal());
                radioButtonArrayList.add(paymentRadioButtonModel1);
            }
            if (taxBucketModel.getPayment().wallet) {
                PaymentRadioButtonModel paymentRadioButtonModel2 = new PaymentRadioButtonModel();
                paymentRadioButtonModel2.setPaymentMethodName(getResources().getString(R.string.pay_by_wallet));
                paymentRadioButtonModel2.setPaymentMethodMsg(getResources().getString(R.string.pay_by_wallet1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.wallet));
                paymentRadioButtonModel2.setWallet(true);
                paymentRadioButtonModel2.setWalletValue(taxBucketModel.getWalllet().getBalance());
                paymentRadioButtonModel2.setWalletMessage(taxBucketModel.getWalllet().getMessage());
                paymentRadioButtonModel2.setGrandTotal(confirmModel.getGrandTotal());
                radioButtonArrayList.add(paymentRadioButtonModel2);
            }
            if (taxBucketModel.getPayment().cod) {
                PaymentRadioButtonModel paymentRadioButtonModel1 = new PaymentRadioButtonModel();
                paymentRadioButtonModel1.setPaymentMethodName(getResources().getString(R.string.cash_delivery));
                paymentRadioButtonModel1.setPaymentMethodMsg(getResources().getString(R.string.cash_delivery_1));
                paymentRadioButtonModel1.setGrandTotal(confirmModel.getGrandTotal());
                paymentRadioButtonModel1.setCod(true);
                radioButtonArrayList.add(paymentRadioButtonModel1);
            }
        } else {
            PaymentRadioButtonModel paymentRadioButtonModel = new PaymentRadioButtonModel();
            // The payment option section is made visible only on this fallback path; the other
            // path leaves it as the layout defines it.
            paymentOptionLayout.setVisibility(View.VISIBLE);
            PaymentRadioButtonModel paymentRadioButtonModel1 = new PaymentRadioButtonModel();
            paymentRadioButtonModel1.setPaymentMethodName(getResources().getString(R.string.online_banking));
            paymentRadioButtonModel1.setPaymentMethodMsg(getResources().getString(R.string.online_banking_1));
            paymentRadioButtonModel1.setPayOnline(true);
            paymentRadioButtonModel1.setGrandTotal(confirmModel.getGrandTotal());
            radioButtonArrayList.add(paymentRadioButtonModel1);
            if (taxBucketModel.getWalllet() != null) {
                PaymentRadioButtonModel paymentRadioButtonModel2 = new PaymentRadioButtonModel();
                paymentRadioButtonModel2.setPaymentMethodName(getResources().getString(R.string.pay_by_wallet));
                paymentRadioButtonModel2.setPaymentMethodMsg(getResources().getString(R.string.pay_by_wallet1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.wallet));
                paymentRadioButtonModel2.setWallet(true);
                paymentRadioButtonModel2.setWalletValue(taxBucketModel.getWalllet().getBalance());
                paymentRadioButtonModel2.setWalletMessage(taxBucketModel.getWalllet().getMessage());
                paymentRadioButtonModel2.setGrandTotal(confirmModel.getGrandTotal());
                radioButtonArrayList.add(paymentRadioButtonModel2);
            }
            if (confirmModel.isCod()) {
                PaymentRadioButtonModel paymentRadioButtonModel3 = new PaymentRadioButtonModel();
                paymentRadioButtonModel3.setPaymentMethodName(getResources().getString(R.string.cash_delivery));
                paymentRadioButtonModel3.setPaymentMethodMsg(getResources().getString(R.string.cash_delivery_1));
                paymentRadioButtonModel3.setCod(true);
                paymentRadioButtonModel3.setGrandTotal(confirmModel.getGrandTotal());
                radioButtonArrayList.add(paymentRadioButtonModel3);
            }
        }
        // The first option becomes the default selection. For example, with online off, wallet on
        // and cash on, wallet is preselected. An empty list leaves paymentModel unchanged from any
        // earlier load.
        if (radioButtonArrayList != null && radioButtonArrayList.size() > 0) {
            paymentModel = (PaymentRadioButtonModel) radioButtonArrayList.get(0);
        }
        // The label chosen here depends on the default option's type, but the last line of this
        // method sets the label again to the pay text plus the grand total.
        if (paymentModel != null) {
            if (paymentModel.isPayOnline() || paymentModel.isWallet()) {
                confirmOrderButton.setText(getResources().getString(R.string.confirm_pay));
            } else if (paymentModel.isCod()) {
                confirmOrderButton.setText(getResources().getString(R.string.place_order));
            } else {
                confirmOrderButton.setText(getResources().getString(R.string.confirm_pay));
            }
        } else {
            confirmOrderButton.setText(getResources().getString(R.string.confirm_pay));
        }
        // Tapping an option replaces paymentModel. The select-time callback opens the wallet
        // screen in top-up mode with CART_ADD_WALLET_INTENT, and its result is handled in
        // onActivityResult.
        paymentOptionsRadioButtonAdapter = new RadioButtonAdapter(getAppPrimaryColor(), getAppSecondaryColor(), getCurrencyStr(), ConfirmOrderActivity.this, radioButtonArrayList, R.layout.payment_options_row_layout, Constants.ECOM_PAYMENT_OPTIONS, new RadioButtonAdapter.OnEComItemClickListener() {
            @Override
            public void onItemClickListener(Object object, int position) {
                paymentModel = (PaymentRadioButtonModel) object;
            }

            @Override
            public void onSelectTimeClickListener(Object object) {
                Intent walletIntent = new Intent(ConfirmOrderActivity.this, WalletActivity.class);
                walletIntent.putExtra(Constants.CART_WALLET, true);
                startActivityForResult(walletIntent, Constants.CART_ADD_WALLET_INTENT);
            }
        });
        // Nested scrolling is turned off so that the list moves with its enclosing scrolling
        // layout instead of scrolling on its own.
        paymentOptionsRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(ConfirmOrderActivity.this));
        paymentOptionsRecyclerView.setNestedScrollingEnabled(false);
        paymentOptionsRecyclerView.setAdapter(paymentOptionsRadioButtonAdapter);
        // Every amount uses the currency string, a space and two decimals in the default locale,
        // so a tax of 12.5 shows as "<currency> 12.50". Tax, delivery and packaging charges come
        // from the server; item total, discount, tip and grand total come from confirmModel.
        taxesRupees.setText(getCurrencyStr() + " " + String.format("%.2f", taxBucketModel.getTax()));
        deliveryChargeRupees.setText(getCurrencyStr() + " " + String.format("%.2f", taxBucketModel.getDeliveryCharge()));
        // The surge note appears only when the surge reason is non-empty. It shows the reason
        // followed by the localized heavy-delivery text, and it is hidden again on a later load
        // without a reason.
        if (taxBucketModel.getSurgeReason() != null && !taxBucketModel.getSurgeReason().matches("")) {
            String heavyTimeReason = taxBucketModel.getSurgeReason() + " " + getResources().getString(R.string.delivery_charge_heavy_dot);
            deliverChargeHigher.setText(heavyTimeReason);
            deliverChargeHigher.setVisibility(View.VISIBLE);
        } else {
            deliverChargeHigher.setVisibility(View.GONE);
        }
        packagingChargeRupees.setText(getCurrencyStr() + " " + String.format("%.2f", taxBucketModel.getPackagingCharge()));
        totalRupees.setText(getCurrencyStr() + " " + String.format("%.2f", confirmModel.getGrandTotal()));
        // The discount and tip rows appear only for values above zero, and the discount is shown
        // as "- <currency> 5.00" for a discount of 5.
        if (confirmModel.getDiscount() > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountRupees.setText("- " + getCurrencyStr() + " " + String.format("%.2f", confirmModel.getDiscount()));
        } else {
            discountLayout.setVisibility(View.GONE);
        }
        if (confirmModel.getTip() > 0) {
            tipRupees.setText(getCurrencyStr() + " " + String.format("%.2f", confirmModel.getTip()));
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        itemTotalRupees.setText(getCurrencyStr() + " " + String.format("%.2f", confirmModel.getItemTotal()));
        // The coupon label is always written with confirmModel's discount name, even when the
        // discount row is hidden.
        discountText.setText(getResources().getString(R.string.coupon) + " - " + confirmModel.getDiscountName());
        confirmOrderButton.setText(getResources().getString(R.string.pay_text) + " " + getCurrencyStr() + " " + String.format("%.2f", confirmModel.getGrandTotal()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A wallet top-up that returns RESULT_OK reloads the tax bucket, which rebuilds the
        // payment list with the new wallet balance and resets the default selection to the first
        // option.
        if (requestCode == Constants.CART_ADD_WALLET_INTENT && resultCode == RESULT_OK) {
            loadTaxBucket(addressBookModel.get_id());
        }
    }
}
