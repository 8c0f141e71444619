/*
 * Shows the confirmation screen for a services order. It reads an order summary, an optional cart
 * and an optional address from the launching Intent, and displays the seller and any scheduled
 * slot. It then asks the tax bucket API for charges and allowed payment methods. setUpUi turns
 * that response into payment-option rows, makes the first row the default payment and fills in the
 * price breakdown. The confirm button sends placeOrder with the address id and the cod/wallet
 * flags of the chosen row. A successful COD or wallet order jumps to the orders screen, while
 * other successful orders go through paymentUI to a web payment page.
 */
package com.dornerio.servicecart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.RadioButtonAdapter;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.ConfirmModel;
import com.dornerio.cart.GetCartModel;
import com.dornerio.cart.PaymentRadioButtonModel;
import com.dornerio.cart.PlaceOrderModel;
import com.dornerio.cart.ScheduledOrderPlace;
import com.dornerio.cart.TaxBucketDetailsModel;
import com.dornerio.cart.TaxBucketModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.ServiceDayDateTimeDialog;
import com.dornerio.order.OrdersMainActivity;
import com.dornerio.payment.PaymentLinkWebViewActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.wallet.WalletActivity;

import java.util.ArrayList;

public class ServicesConfirmOrderActivity extends EComBaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that same activity,
     * so an older instance being destroyed cannot wipe out a newer one.
     */
    public static ServicesConfirmOrderActivity servicesConfirmOrderActivityInstance;
    /**
     * Order summary taken from the CONFIRM_INTENT extra; it supplies the totals, discount, tip,
     * seller text and scheduled slot shown here, and it is passed as-is to both getTaxBucket and
     * placeOrder, so a slot picked in the dialog travels with the order.
     */
    private ConfirmModel confirmModel;
    private TextView confirmOrderButton, discount_text;
    private TextView deliveryChargeRupees, grandTotalRupees, itemTotalRupees, discount_rupees,tipRupees;
    private RadioButtonAdapter paymentOptionsRadioButtonAdapter;
    private RecyclerView paymentOptionsRecyclerView;
    /**
     * Payment row currently selected; null until setUpUi builds at least one row, and while it is
     * null pressing confirm does nothing.
     */
    private PaymentRadioButtonModel paymentModel;
    /**
     * Rebuilt from scratch on every setUpUi call, so a reload after a wallet top-up replaces the
     * old rows rather than appending to them.
     */
    private ArrayList<Object> radioButtonArrayList;
    private ImageView changeSlotButton;
    private TextView slotTimeMsg;
    private RelativeLayout slotDetailsLayout;
    private TextView packagingChargeRupees;
    private TextView taxesRupees;
    /**
     * Optional cart passed in as CART_ITEMS_INTENT; here it is only read for the date slots
     * offered by the change-slot dialog.
     */
    private GetCartModel cartModelList;
    /**
     * Delivery address from ADDRESS_INTENT; without it the tax bucket is never requested, the
     * confirm button is disabled, and a click shows the add-address toast.
     */
    AddressBookModel addressBookModel;
    private TextView deliverChargeHigher;
    private RelativeLayout sellerTopLayout,discountLayout,tipLayout;
    /**
     * Kept in a field so the dialog's own selection callback can dismiss it once a valid date and
     * slot are chosen.
     */
    private ServiceDayDateTimeDialog serviceDayDateTimeDialog;

    /**
     * Returns the last created instance; null until onCreate has run and after it is destroyed.
     */
    public static ServicesConfirmOrderActivity getInstance() {
        return servicesConfirmOrderActivityInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and toolbar go first because every findViewById below depends on the inflated
        // content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_confirm_order);
        setToolbar(this, true, true,
                true, false, true, false, false,
                false, false);
        setToolbarMessage(getResources().getString(R.string.confirm_order));
        // Published before the network call at the end of onCreate, so other screens can reach
        // this activity while the tax bucket is loading.
        servicesConfirmOrderActivityInstance = this;
        RelativeLayout customerDetailsLayout = findViewById(R.id.customerDetailsLayout);
        customerDetailsLayout.setVisibility(View.GONE);
        tipLayout=findViewById(R.id.tipLayout);
        sellerTopLayout = findViewById(R.id.sellerTopLayout);
        changeSlotButton = findViewById(R.id.changeSlotButton);
        slotDetailsLayout = findViewById(R.id.slotDetailsLayout);
        packagingChargeRupees = findViewById(R.id.packagingChargeRupees);
        paymentOptionsRecyclerView = findViewById(R.id.paymentOptionsRecyclerView);
        taxesRupees = findViewById(R.id.taxesRupees);
        deliveryChargeRupees = findViewById(R.id.deliveryChargeRupees);
        discountLayout= findViewById(R.id.discountLayout);
        discountLayout.setVisibility(View.GONE);
        discount_rupees = findViewById(R.id.discountRupees);
        TextView seller_name_cart = findViewById(R.id.sellerNameCart);
        itemTotalRupees = findViewById(R.id.itemTotalRupees);
        tipRupees = findViewById(R.id.tipRupees);
        grandTotalRupees = findViewById(R.id.grandTotalRupees);
        confirmOrderButton = findViewById(R.id.confirmOrderButton);
        discount_text = findViewById(R.id.discountText);
        slotTimeMsg = findViewById(R.id.slotTimeMsg);
        deliverChargeHigher = findViewById(R.id.deliverChargeHigher);
        deliverChargeHigher.setVisibility(View.GONE);
        setLabelCustomColor(this, confirmOrderButton);
        sellerTopLayout.setVisibility(View.GONE);
        confirmOrderButton.setText(getResources().getString(R.string.confirm_pay));
        // CONFIRM_INTENT must be present, because the lines below call its getters without a null
        // check.
        confirmModel = (ConfirmModel) getIntent().getSerializableExtra("CONFIRM_INTENT");
        // The cart extra is optional; when it is missing cartModelList stays null and the
        // change-slot button only shows the no-slots toast.
        if (getIntent().getSerializableExtra("CART_ITEMS_INTENT") != null) {
            cartModelList = (GetCartModel) getIntent().getSerializableExtra("CART_ITEMS_INTENT");
        }
        Log.v("special","hfhf" +confirmModel.getSpecialInstruction());
        slotDetailsLayout.setVisibility(View.GONE);
        // A stored slot date in yyyy-MM-dd form is reformatted to weekday, month, day and year and
        // followed by four spaces and the slot text. The slot row is shown only when both the
        // scheduled order and its date exist.
        if (confirmModel.getScheduledOrder() != null && confirmModel.getScheduledOrder().getDate() != null) {
            String formatted = UtilMethods.changeDateFormat(confirmModel.getScheduledOrder().getDate(), "yyyy-MM-dd", "E, MMM dd yyyy");
            slotTimeMsg.setText(formatted + "    " + confirmModel.getScheduledOrder().getSlot());
            slotDetailsLayout.setVisibility(View.VISIBLE);
        }else {
            slotDetailsLayout.setVisibility(View.GONE);
        }
        // The listener reads addressBookModel when clicked, not when attached, so the address
        // assigned a few lines later is still seen. Both an address and a selected payment row are
        // needed before an order is placed.
        confirmOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addressBookModel != null) {
                    if (paymentModel != null) {
                        placeOrder(addressBookModel.get_id(), paymentModel.cod, paymentModel.wallet);
                    }
                } else {
                    showMessageToast(getResources().getString(R.string.plz_add_address_delivery), true);
                }
            }
        });

        // The address is assigned before loadTaxBucket runs, because the tax bucket request needs
        // its id.
        if (getIntent().getSerializableExtra("ADDRESS_INTENT") != null) {
            addressBookModel = (AddressBookModel) getIntent().getSerializableExtra("ADDRESS_INTENT");
        }
        changeSlotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog opens only when the cart carries at least one date slot; a null cart,
                // scheduling block or slot list all fall through to the no-slots toast.
                if (cartModelList != null && cartModelList.getScheduling() != null && cartModelList.getScheduling().getDateSlots() != null && cartModelList.getScheduling().getDateSlots().size() > 0) {

                    showCustomTimeDialog();

                } else {
                    showMessageToast(getResources().getString(R.string.no_slots), true);
                }

            }
        });
        seller_name_cart.setText(confirmModel.getSellerName() + ", " + confirmModel.getSellerAddress());
        // A null id is passed when there is no address, which makes loadTaxBucket disable the
        // confirm button instead of calling the API.
        loadTaxBucket(addressBookModel != null ? addressBookModel.get_id() : null);
    }

    /**
     * Opens the slot picker over the cart's date slots. The dialog cannot be cancelled by back or
     * an outside touch and is dismissed only after a valid pick, so the user must choose a date
     * and slot to leave it. matches("") is true only for an empty string, so both values must be
     * non-null and non-empty; otherwise the date_select toast appears and the dialog stays open. A
     * valid pick replaces confirmModel's scheduled order, so the next placeOrder sends the new
     * slot, and the slot text is updated in the same format as onCreate.
     */
    private void showCustomTimeDialog( ) {
        serviceDayDateTimeDialog = new ServiceDayDateTimeDialog(ServicesConfirmOrderActivity.this,getAppSecondaryColor(),cartModelList.getScheduling().getDateSlots(), (date, slot) -> {
            if (slot!=null&&!slot.matches("")){
                if (date!=null&&!date.matches("")){
                    ScheduledOrderPlace scheduledOrderPlace = new ScheduledOrderPlace();
                    scheduledOrderPlace.setDate(date);
                    scheduledOrderPlace.setSlot(slot);
                    confirmModel.setScheduledOrder(scheduledOrderPlace);
                    String formatted = UtilMethods.changeDateFormat(confirmModel.getScheduledOrder().getDate(), "yyyy-MM-dd", "E, MMM dd yyyy");
                    slotTimeMsg.setText(formatted + "    " + confirmModel.getScheduledOrder().getSlot());
                    serviceDayDateTimeDialog.dismiss();
                }else {
                    showMessageToast(getResources().getString(R.string.date_select), true);
                }
            }else {
                showMessageToast(getResources().getString(R.string.date_select), true);
            }
        });
            serviceDayDateTimeDialog.setCancelable(false);
            serviceDayDateTimeDialog.setCanceledOnTouchOutside(false);
            serviceDayDateTimeDialog.show();
    }

    /**
     * Re-applies the same toolbar setup and title as onCreate, so the toolbar is restored after
     * returning from the wallet or payment screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(this, true, true,
                true, false, true, false, false,
                false, false);
        setToolbarMessage(getResources().getString(R.string.confirm_order));
    }

    /**
     * Sends the order with the address id and the chosen row's cod and wallet flags, then sorts
     * the callback. A false flag means no network. When the flag is true,
     * Constants.selectedAddress is cleared for every response before the status is examined.
     */
    public void placeOrder(String addId, boolean codTemp, boolean walletTemp) {
        showProgress();
        Controller.placeOrder(codTemp,walletTemp,addId, confirmModel, getLoggedInModelData(), ServicesConfirmOrderActivity.this,
                new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean flag) {
                        dismissProgress();
                        if (flag) {
                            Constants.selectedAddress = null;
                            // A "false" status with an output model shows a toast only when the
                            // store is offline or not deliverable; without an output model the API
                            // message is shown instead.
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                if (apiResultModel.getAPIOutputModel()!=null){
                                    PlaceOrderModel placeOrderModel = (PlaceOrderModel) apiResultModel.getAPIOutputModel();
                                    if (placeOrderModel.isStoreOffline() || !placeOrderModel.isDeliverable()) {
                                        if (placeOrderModel.isStoreOffline()) {
                                            showMessageToast(getResources().getString(R.string.closed_msg1), true);
                                        } else if (!placeOrderModel.isDeliverable()) {
                                            showMessageToast(getResources().getString(R.string.closed_msg_service), true);
                                        } else {
                                            showMessageToast(placeOrderModel.getData().getMessage(), true);
                                        }
                                    }
                                }else {
                                    showMessageToast(apiResultModel.getMessage(), true);
                                }
                            } else if (ApiMethodClasses.API_FAILED_ERROR_CODE.equals(apiResultModel.getStatusCode())) {
                                showErrorMode();
                            } else if (apiResultModel.getAPIOutputModel()!=null) {
                                PlaceOrderModel placeOrderModel = (PlaceOrderModel) apiResultModel.getAPIOutputModel();
                                if (placeOrderModel.isStoreOffline() || !placeOrderModel.isDeliverable()) {
                                    if (placeOrderModel.getData().getMessage() != null) {
                                        showMessageToast(placeOrderModel.getData().getMessage(), true);
                                    }
                                    else  if (placeOrderModel.isStoreOffline()) {
                                        showMessageToast(getResources().getString(R.string.closed_msg1), true);
                                    }
                                    else {
                                        showMessageToast(getResources().getString(R.string.closed_msg_service), true);
                                    }
                                } else {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    if (addressBookModel.getAddressLine1() != null && !addressBookModel.getAddressLine1().matches("")) {
                                        stringBuilder.append(UtilMethods.capitalize(addressBookModel.getAddressLine1()));
                                    }
                                    // COD and wallet orders need no external payment step.
                                    // Constants.PAYMENT is set, the orders screen opens with
                                    // SERVICE_ORDER_PLACED and CLEAR_TOP, and the services cart
                                    // screen, if still alive, is finished before this one, so back
                                    // does not return to the spent cart.
                                    if (codTemp || walletTemp) {
                                        Constants.PAYMENT = true;
                                        Intent intent = new Intent(ServicesConfirmOrderActivity.this, OrdersMainActivity.class);
                                        intent.putExtra("SERVICE_ORDER_PLACED", true);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ServicesConfirmOrderActivity.this.startActivity(intent);
                                        if (ServicesCartActivity.servicesCartActivityInstance != null) {
                                            ServicesCartActivity.servicesCartActivityInstance.finish();
                                        }
                                        ServicesConfirmOrderActivity.this.finish();

                                    } else {
                                        // Online orders go on to the payment link returned in the
                                        // same response.
                                        paymentUI(placeOrderModel);
                                    }
                                }
                            } else {
                                PlaceOrderModel placeOrderModel = (PlaceOrderModel) apiResultModel.getAPIOutputModel();
                                showMessageToast(apiResultModel.getMessage(), true);
                            }
                        } else {
                            showNoInternet();
                        }
                    }
                });
    }

    /**
     * When getEmptyCheck reports the payment URL as non-empty, PaymentLinkWebViewActivity opens
     * with that URL and the placed order's id, and this activity stays on the back stack.
     * Otherwise the empty-link toast is shown and Constants.PAYMENT is set.
     */
    private void paymentUI(PlaceOrderModel placeOrderModel) {
        if (!UtilMethods.getEmptyCheck(placeOrderModel.getPaymentUrl())) {
            Intent intent = new Intent(ServicesConfirmOrderActivity.this, PaymentLinkWebViewActivity.class);
            intent.putExtra("WEBVIEW_URL", placeOrderModel.getPaymentUrl());
            intent.putExtra("PAYMENT_ORDER_ID", placeOrderModel.getData().get_id());
            startActivity(intent);
        } else {
            showMessageToast(getResources().getString(R.string.empty_payment_link), true);
            Constants.PAYMENT = true;

        }
    }


    /**
     * Fetches charges and payment options for the given address id, with the user's location and
     * confirmModel. It is called from onCreate and again after a wallet top-up. The progress
     * indicator is shown first and dismissed on every path. A null or empty id skips the request
     * and leaves the confirm button disabled.
     */
    public void loadTaxBucket(String id) {
        showProgress();
        if (id != null && !id.matches("")) {
            Controller.getTaxBucket(getLoggedInModelData(), confirmModel, id,locationServiceModel.getLocation(), ServicesConfirmOrderActivity.this, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel apiResultModel, boolean flag) {
                    dismissProgress();
                    if (flag) {
                        if ("false".equals(apiResultModel.getStatusCode())) {
                            showMessageToast(apiResultModel.getMessage(), true);
                        } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else {
                            if (apiResultModel.getAPIOutputModel() != null) {
                                TaxBucketModel taxBucketModel = (TaxBucketModel) apiResultModel.getAPIOutputModel();
                                // Only a success field equal to "true", ignoring case, reaches
                                // setUpUi. Any other value shows the API message and leaves the
                                // old rows and amounts on screen.
                                if (taxBucketModel.getSuccess().equalsIgnoreCase("true")) {
                                    setUpUi(taxBucketModel);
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
        } else {
            dismissProgress();
            confirmOrderButton.setEnabled(false);
            setLabelCustomColor(this, confirmOrderButton);
        }
    }

    /**
     * The confirm button is enabled only when the store is online and deliverable. Its label
     * colour is reapplied after each enabled change, as the no-address path in loadTaxBucket also
     * does.
     */
    public void setUpUi(TaxBucketModel taxBucketModel) {
        if (taxBucketModel != null) {
            for (int i = 0; i < taxBucketModel.getData().size(); i++) {
                TaxBucketDetailsModel taxBucketDetailsModel = taxBucketModel.getData().get(i);
                if (taxBucketDetailsModel.getName().equalsIgnoreCase("GST")) {
                    Double.parseDouble(taxBucketDetailsModel.getPercentage());
                    break;
                }
            }
            if (!taxBucketModel.isStoreOffline() && taxBucketModel.isDeliverable()) {
                confirmOrderButton.setEnabled(true);
            } else {
                confirmOrderButton.setEnabled(false);
            }
            setLabelCustomColor(this, confirmOrderButton);
        }
        // With a payment block, rows are added in the fixed order online, wallet, COD, each only
        // when its flag is set. For example, online=false, wallet=true and cod=true give a wallet
        // row then a COD row, and the wallet row becomes the default.
        radioButtonArrayList = new ArrayList<>();
        if (taxBucketModel.getPayment()!=null) {
            PaymentRadioButtonModel paymentRadioButtonModel = new PaymentRadioButtonModel();

            if (taxBucketModel.getPayment().online){
                PaymentRadioButtonModel paymentRadioButtonModel1 = new PaymentRadioButtonModel();
                paymentRadioButtonModel1.setPaymentMethodName(getResources().getString(R.string.online_banking));
                paymentRadioButtonModel1.setPaymentMethodMsg(getResources().getString(R.string.online_banking_1));
                paymentRadioButtonModel1.setPayOnline(true);
                paymentRadioButtonModel1.setGrandTotal(confirmModel.getGrandTotal());
                radioButtonArrayList.add(paymentRadioButtonModel1);
            }

            // The wallet row carries the balance and message from the tax bucket's wallet data
            // plus the grand total, so the adapter can show them next to the option.
            if (taxBucketModel.getPayment().wallet) {
                PaymentRadioButtonModel paymentRadioButtonModel1 = new PaymentRadioButtonModel();
                paymentRadioButtonModel1.setPaymentMethodName(getResources().getString(R.string.pay_by_wallet));
                paymentRadioButtonModel1.setPaymentMethodMsg(getResources().getString(R.string.pay_by_wallet1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.wallet));
                paymentRadioButtonModel1.setWallet(true);
                paymentRadioButtonModel1.setWalletValue(taxBucketModel.getWalllet().getBalance());
                paymentRadioButtonModel1.setWalletMessage(taxBucketModel.getWalllet().getMessage());
                paymentRadioButtonModel1.setGrandTotal(confirmModel.getGrandTotal());
                radioButtonArrayList.add(paymentRadioButtonModel1);

            }
            if (taxBucketModel.getPayment().cod) {

                PaymentRadioButtonModel paymentRadioButtonModel1 = new PaymentRadioButtonModel();

                paymentRadioButtonModel1.setPaymentMethodName(getResources().getString(R.string.cash_delivery));
                paymentRadioButtonModel1.setPaymentMethodMsg(getResources().getString(R.string.cash_delivery_2));
                paymentRadioButtonModel1.setGrandTotal(confirmModel.getGrandTotal());
                paymentRadioButtonModel1.setCod(true);
                radioButtonArrayList.add(paymentRadioButtonModel1);

            }

        } else {
            PaymentRadioButtonModel paymentRadioButtonModel = new PaymentRadioButtonModel();
            PaymentRadioButtonModel paymentRadioButtonModel1 = new PaymentRadioButtonModel();
            paymentRadioButtonModel1.setPaymentMethodName(getResources().getString(R.string.online_banking));
            paymentRadioButtonModel1.setPaymentMethodMsg(getResources().getString(R.string.online_banking_1));
            paymentRadioButtonModel1.setPayOnline(true);
            paymentRadioButtonModel1.setGrandTotal(confirmModel.getGrandTotal());
            radioButtonArrayList.add(paymentRadioButtonModel1);

            if (taxBucketModel.getWalllet() != null) {

                paymentRadioButtonModel1 = new PaymentRadioButtonModel();

                paymentRadioButtonModel1.setPaymentMethodName(getResources().getString(R.string.pay_by_wallet));
                paymentRadioButtonModel1.setPaymentMethodMsg(getResources().getString(R.string.pay_by_wallet1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.wallet));
                paymentRadioButtonModel1.setWallet(true);
                paymentRadioButtonModel1.setWalletValue(taxBucketModel.getWalllet().getBalance());
                paymentRadioButtonModel1.setWalletMessage(taxBucketModel.getWalllet().getMessage());
                paymentRadioButtonModel1.setGrandTotal(confirmModel.getGrandTotal());
                radioButtonArrayList.add(paymentRadioButtonModel1);

            }
            if (confirmModel.isCod()) {

                paymentRadioButtonModel1 = new PaymentRadioButtonModel();

                paymentRadioButtonModel1.setPaymentMethodName(getResources().getString(R.string.cash_delivery));
                paymentRadioButtonModel1.setPaymentMethodMsg(getResources().getString(R.string.cash_delivery_2));
                paymentRadioButtonModel1.setCod(true);
                paymentRadioButtonModel1.setGrandTotal(confirmModel.getGrandTotal());
                radioButtonArrayList.add(paymentRadioButtonModel1);
            }
        }
        // The first row becomes the default selection. When the list is empty, paymentModel keeps
        // whatever value it already had.
        if (radioButtonArrayList != null && radioButtonArrayList.size() > 0) {
            paymentModel = (PaymentRadioButtonModel) radioButtonArrayList.get(0);
        }
        // The label reads place_order only for a COD default; online, wallet or no selection all
        // show confirm_pay.
        if (paymentModel != null) {
            if (paymentModel.isPayOnline() || paymentModel.isWallet()) {
                confirmOrderButton.setText(getResources().getString(R.string.confirm_pay));
            } else {
                if (paymentModel.isCod()) {
                    confirmOrderButton.setText(getResources().getString(R.string.place_order));
                } else {
                    confirmOrderButton.setText(getResources().getString(R.string.confirm_pay));
                }
            }
        } else {
            confirmOrderButton.setText(getResources().getString(R.string.confirm_pay));
        }
        // Tapping a row replaces paymentModel, which confirm reads at click time; the button label
        // is not changed here. The adapter's second callback opens WalletActivity for a result
        // with the CART_WALLET flag, and onActivityResult reloads the tax bucket when it returns
        // OK.
        paymentOptionsRadioButtonAdapter = new RadioButtonAdapter(getAppPrimaryColor(), getAppSecondaryColor(), getCurrencyStr(), ServicesConfirmOrderActivity.this, radioButtonArrayList, R.layout.payment_options_row_layout, Constants.ECOM_PAYMENT_OPTIONS, new RadioButtonAdapter.OnEComItemClickListener() {
            @Override
            public void onItemClickListener(Object object, int pos) {
                paymentModel = (PaymentRadioButtonModel) object;
            }

            @Override
            public void onSelectTimeClickListener(Object object) {
                Intent intent = new Intent(ServicesConfirmOrderActivity.this, WalletActivity.class);
                intent.putExtra(Constants.CART_WALLET, true);
                startActivityForResult(intent, Constants.CART_ADD_WALLET_INTENT);
            }
        });
        paymentOptionsRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(this));
        paymentOptionsRecyclerView.setNestedScrollingEnabled(false);
        paymentOptionsRecyclerView.setAdapter(paymentOptionsRadioButtonAdapter);
        // A non-empty surge reason is shown with the heavy delivery charge suffix; otherwise that
        // notice stays hidden.
        if (taxBucketModel.getSurgeReason() != null && !taxBucketModel.getSurgeReason().matches("")) {
            String message = taxBucketModel.getSurgeReason() + " " + getResources().getString(R.string.delivery_charge_heavy_dot);
            deliverChargeHigher.setText(message);
            deliverChargeHigher.setVisibility(View.VISIBLE);
        } else {
            deliverChargeHigher.setVisibility(View.GONE);
        }
        // Amounts use two decimals after the currency string and a space; for example, a tax of
        // 12.5 displays as "12.50" with the currency prefix.
        taxesRupees.setText(getCurrencyStr() + " " + String.format("%.2f", taxBucketModel.getTax()));
        deliveryChargeRupees.setText(getCurrencyStr() + " " + String.format("%.2f", taxBucketModel.getDeliveryCharge()));
        packagingChargeRupees.setText(getCurrencyStr() + " " + String.format("%.2f", taxBucketModel.getPackagingCharge()));
        // The grand total comes from confirmModel, not from the tax bucket, while tax, delivery
        // and packaging charges come from the tax bucket response.
        grandTotalRupees.setText(getCurrencyStr() + " " + String.format("%.2f", confirmModel.getGrandTotal()));
        // The discount row appears only for a positive discount and is prefixed with "- "; a zero
        // or negative value hides it.
        if (confirmModel.getDiscount()>0) {
            discountLayout.setVisibility(View.VISIBLE);
            discount_rupees.setText("- " + getCurrencyStr() + " " + String.format("%.2f", confirmModel.getDiscount()));
        } else {
            discountLayout.setVisibility(View.GONE);
        }
        // The tip row likewise appears only for a positive tip.
        if (confirmModel.getTip() > 0) {
            tipRupees.setText(getCurrencyStr() + " " + String.format("%.2f", confirmModel.getTip()));
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        itemTotalRupees.setText(getCurrencyStr() + " " + String.format("%.2f", confirmModel.getItemTotal()));
        // The coupon label is set whether or not the discount row is visible.
        discount_text.setText(getResources().getString(R.string.coupon) + " - " + confirmModel.getDiscountName());
    }


    /**
     * A successful return from the wallet screen reloads the tax bucket so the wallet balance and
     * payment rows are refreshed. This reload calls get_id on addressBookModel directly, so it
     * needs an address to be present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.CART_ADD_WALLET_INTENT && resultCode == Activity.RESULT_OK) {
            loadTaxBucket(addressBookModel.get_id());
        }
    }

    /**
     * The shared instance is cleared only when it still refers to this activity, so a newer screen
     * that has already replaced it keeps its reference.
     */
    @Override
    protected void onDestroy() {
        if (servicesConfirmOrderActivityInstance == this) {
            servicesConfirmOrderActivityInstance = null;
        }
        super.onDestroy();
    }

}
