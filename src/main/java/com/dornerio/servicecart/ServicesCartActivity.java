/*
 * Runs the service-cart checkout screen by chaining server calls. Saved addresses are fetched
 * first, then the cart, then a tax bucket of charges. updateBilling then turns the cached charges,
 * the coupon discount and the tip into the shown bill and a fresh ConfirmModel. Address, cart,
 * coupon, tip and billing state live in instance fields that each step reads and rewrites, and
 * user edits re-enter the chain at the step that refreshes what they affect. The place-order
 * button's integer tag selects the next action: add an address, choose one, or pick a time slot. A
 * picked date and slot sends the cart, the totals and the chosen address on to
 * ServicesConfirmOrderActivity.
 */
package com.dornerio.servicecart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.TipAdapter;
import com.dornerio.address_book.AddressBookActivity;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.address_book.AddressBookOutputModel;
import com.dornerio.address_book.LocationPickerActivity;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.cart.ConfirmModel;
import com.dornerio.cart.GetCartDataModel;
import com.dornerio.cart.GetCartModel;
import com.dornerio.cart.ScheduledOrderPlace;
import com.dornerio.cart.TaxBucketModel;
import com.dornerio.cart.TipModel;
import com.dornerio.coupons.AvailableCouponsDataModel;
import com.dornerio.coupons.Couponactivity;
import com.dornerio.coupons.ValidCouponModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.ServiceDayDateTimeDialog;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.serviceadapter.ServicesCartAdapter;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Most network steps show progress before their call. The normal chain is getAddress, then
 * loadAddress, loadCart, setUpUi, loadTaxBucket and updateBilling. updateBilling's first statement
 * dismisses the progress, so billing is the usual end of a refresh.
 */
public class ServicesCartActivity extends EComBaseActivity {

    /**
     * Static handle to the cart screen, assigned only in onCreate and read through getInstance.
     */
    public static ServicesCartActivity servicesCartActivityInstance;
    /**
     * Saved addresses from getAddress, rebuilt as a new list on each call. loadAddress tries index
     * 0 first as the address of the current location.
     */
    private ArrayList<Object> addressBookArrayList;
    /**
     * Last cart reply from loadCart. Its scheduling date slots decide whether a slot can be
     * picked, and updateBilling reads the seller address and the COD flag from it.
     */
    private GetCartModel getCartModel;
    private RecyclerView cartItemsRecyclerView;
    /**
     * The button's Integer tag selects the click action. 203 opens LocationPickerActivity to add a
     * first address, 204 checks stock and opens the slot dialog, and any other value (loadAddress
     * uses 205) opens the address book.
     */
    private TextView placeOrderButton, sellerNameCart;
    private TextView totalPayableAmount, cartItemNumber, cartItemTotalAmount, vendorStatus,
            deliveryChargeRupees, itemTotalRupees, taxesRupees, grandTotalRupees, packagingChargeRupees;
    private RelativeLayout sellerTopLayout, removeLayout;
    private TextView customerNameCart, addTip, deliverChargeHigher;
    private TextView couponText, couponDescription, tipRupees;
    /**
     * Result intent with no extras, returned with RESULT_OK whenever the cart or the address
     * changes, so the calling screen learns the cart may differ.
     */
    private Intent resultIntent;
    /**
     * Cart lines as GetCartDataModel objects, typed Object for the adapter. loadCart clears and
     * refills it, and the item handlers and removeCart add or drop entries locally. An empty list
     * closes the screen in several places.
     */
    private ArrayList<Object> orderItemArrayList;
    /**
     * Checkout summary that is sent with each tax-bucket request and handed to
     * ServicesConfirmOrderActivity. updateBilling replaces it with a new instance on every run.
     */
    private ConfirmModel confirmModel;
    /**
     * Location sent with tax-bucket requests. It starts from
     * Constants.locationServiceModelConstants and is later replaced by locationServiceModel or by
     * a model built from an address picked in the address book.
     */
    private LocationServiceModel locationModel;
    private ServicesCartAdapter cartItemsAdapter;
    private ImageView couponBackImage, noteBackImage;
    private TextView specialInstructionNote, removeInstruction;
    private TaxBucketModel taxBucketModel;
    /**
     * Holds the whole chosen AddressBookModel. loadTaxBucket sends only its _id, and updateBilling
     * copies it to Constants.selectedAddress.
     */
    private AddressBookModel addressId;
    /**
     * Amount subtracted from the item total in updateBilling. It is set from a valid coupon reply
     * and reset to 0 by removeCoupon or by a reply that marks the coupon invalid.
     */
    double discountValue = 0;
    private TextView discountRupees, discountText;
    private RelativeLayout discountLayout, tipLayout;
    private TipAdapter tipAdapter;
    /**
     * Tip committed by the tip dialog and added to the grand total. While the dialog is open,
     * tipTempAmount holds the chosen preset until Confirm copies it here.
     */
    double tipAmount = 0;
    double tipTempAmount = 0;
    /**
     * Index of the highlighted preset tip, or -1 when no preset is highlighted or the custom
     * amount field is in use.
     */
    int selectedPosition = -1;
    /**
     * Number of cart lines whose variant is inactive, recounted from zero on each place-order
     * click.
     */
    int count = 0;
    /**
     * Id and display name of the applied coupon. A non-empty discountId makes cart changes
     * revalidate the coupon rather than only refreshing billing.
     */
    private String discountName, discountId;
    /**
     * Date and slot picked in the slot dialog. It stays null until a pick, and updateBilling
     * copies it into confirmModel.
     */
    private ScheduledOrderPlace scheduledOrderPlace;
    private ServiceDayDateTimeDialog customDayDateTimeDialog;

    /**
     * Charges cached from the last tax bucket. When updateBilling runs without a bucket these keep
     * their earlier values (0 before the first bucket), so tip and discount changes are applied on
     * top of the last known charges.
     */
    double delivery = 0,
            taxes = 0,
            packagingCharges = 0,
            orderAmount = 0,
            subTotal = 0;

    /**
     * discountLabel is true while the chosen coupon is rejected: the coupon shows in red and the
     * slot button stays disabled. roundingOff comes from the bucket and makes the grand total
     * round up to a whole unit.
     */
    boolean discountLabel = false, roundingOff = false;

    /**
     * Returns the instance saved in onCreate, or null if no cart screen has been created yet.
     */
    public static ServicesCartActivity getInstance() {
        return servicesCartActivityInstance;
    }

    /**
     * Binds the views and sets the place-order button to the slot state as a default. It then
     * wires the click handlers and starts the load chain with getAddress. The button's tag and
     * text are provisional until loadAddress replaces them from the address result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_cart);

        servicesCartActivityInstance = this;
        // A new cart has no payment open above it: a flag left by an earlier checkout must not close it.
        Constants.PAYMENT = false;
        // Starting location. loadAddress matches the saved addresses against its address id.
        locationModel = Constants.locationServiceModelConstants;

        setToolbar(ServicesCartActivity.this, true, true, true, false, true, false, false, false, false);
        setToolbarMessage(getResources().getString(R.string.cart));

        sellerNameCart = (TextView) findViewById(R.id.sellerNameCart);

        sellerTopLayout = (RelativeLayout) findViewById(R.id.sellerTopLayout);
        couponBackImage = (ImageView) findViewById(R.id.couponBackImage);
        noteBackImage = (ImageView) findViewById(R.id.noteBackImage);

        customerNameCart = (TextView) findViewById(R.id.customerNameCart);

        discountLayout = (RelativeLayout) findViewById(R.id.discountLayout);
        discountText = (TextView) findViewById(R.id.discountText);
        discountRupees = (TextView) findViewById(R.id.discountRupees);

        couponText = (TextView) findViewById(R.id.couponText);
        couponDescription = (TextView) findViewById(R.id.couponDescription);
        specialInstructionNote = (TextView) findViewById(R.id.specialInstructionNote);

        totalPayableAmount = (TextView) findViewById(R.id.totalPayableAmount);
        cartItemNumber = (TextView) findViewById(R.id.cartItemNumber);
        cartItemTotalAmount = (TextView) findViewById(R.id.cartItemTotalAmount);
        addTip = (TextView) findViewById(R.id.addTip);
        tipLayout = (RelativeLayout) findViewById(R.id.tipLayout);
        tipRupees = (TextView) findViewById(R.id.tipRupees);
        TextView changeAddress = (TextView) findViewById(R.id.changeButton);
        itemTotalRupees = (TextView) findViewById(R.id.itemTotalRupees);
        deliveryChargeRupees = (TextView) findViewById(R.id.deliveryChargeRupees);
        taxesRupees = (TextView) findViewById(R.id.taxesRupees);
        grandTotalRupees = (TextView) findViewById(R.id.grandTotalRupees);
        placeOrderButton = (TextView) findViewById(R.id.placeOrderButton);
        placeOrderButton.setText(getResources().getString(R.string.select_slot));

        // Both chevrons take the app icon color; SRC_IN keeps each image's shape and replaces its
        // color.
        noteBackImage.setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);
        couponBackImage.setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);
        // The seller header stays hidden, though loadCart still fills sellerNameCart.
        sellerTopLayout.setVisibility(View.GONE);

        //Cart item Recycle View
        cartItemsRecyclerView = (RecyclerView) findViewById(R.id.cartItemsRecyclerView);
        removeInstruction = (TextView) findViewById(R.id.removeInstruction);
        vendorStatus = (TextView) findViewById(R.id.vendorStatus);
        packagingChargeRupees = (TextView) findViewById(R.id.packagingChargeRupees);
        RelativeLayout applyCouponLayout = (RelativeLayout) findViewById(R.id.applyCouponLay);
        RelativeLayout noteLayout = (RelativeLayout) findViewById(R.id.noteLayout);
        RelativeLayout riderTipLayout = (RelativeLayout) findViewById(R.id.riderTipLayout);
        TextView removeCart = (TextView) findViewById(R.id.removeCart);
        removeLayout = (RelativeLayout) findViewById(R.id.removeLayout);
        deliverChargeHigher = (TextView) findViewById(R.id.deliverChargeHigher);
        // The surge notice is shown only once a tax bucket carries a surge reason.
        deliverChargeHigher.setVisibility(View.GONE);

        resultIntent = new Intent();
        orderItemArrayList = new ArrayList<>();
        confirmModel = new ConfirmModel();

        // Default to the slot state; loadAddress sets the real tag once the addresses are known.
        placeOrderButton.setTag(204);

        // Placeholders until the first bill; updateBilling rewrites both with the currency and two
        // decimals.
        deliveryChargeRupees.setText(getCurrencyStr() + " " + 0.0);
        taxesRupees.setText(String.valueOf(0.0));
        setLabelCustomColor(ServicesCartActivity.this, placeOrderButton);

        // Stock is checked only on this click. A line with an inactive variant blocks the slot
        // dialog but not the address actions.
        placeOrderButton.setOnClickListener(v -> {
            count = 0;
            for (int i = 0; i < orderItemArrayList.size(); i++) {
                if (!((GetCartDataModel) orderItemArrayList.get(i)).getVariantID().isActive()) {
                    count++;
                }
            }

            // The result is set before branching, so leaving through any of these paths reports a
            // changed cart to the caller.
            setResult(Activity.RESULT_OK, resultIntent);
            // getTag returns an Object holding an Integer, so equals with an int literal autoboxes
            // it and compares by value.
            if (v.getTag().equals(204)) {
                if (count > 0) {
                    showMessageToast(getResources().getString(R.string.out_of_stock_place_order_msg), true);
                } else {
                    showCustomTimeDialog();
                }
            } else if (v.getTag().equals(203)) {
                Intent newAddressIntent = new Intent(ServicesCartActivity.this, LocationPickerActivity.class);
                newAddressIntent.putExtra("DATA_INTENT", 1);
                startActivityForResult(newAddressIntent, Constants.CART_ADDRESS);
            } else {
                // Any other tag opens the address book in service mode. loadAddress sets 205 when
                // saved addresses exist but none matches the current location.
                Intent changeAddressIntent = new Intent(ServicesCartActivity.this, AddressBookActivity.class);
                changeAddressIntent.putExtra("DATA_INTENT", 1);
                changeAddressIntent.putExtra("CART_TYPE_INTENT", "service");
                startActivityForResult(changeAddressIntent, Constants.CART_ADDRESS);
            }
        });
        noteLayout.setOnClickListener(v -> showCustomDialog());
        changeAddress.setOnClickListener(v -> {
            // The shared selection is cleared before choosing again. updateBilling sets it back to
            // addressId when it shows a bill for an open store and a deliverable address.
            Constants.selectedAddress = null;
            Intent changeAddressIntent = new Intent(ServicesCartActivity.this, AddressBookActivity.class);
            changeAddressIntent.putExtra("DATA_INTENT", 1);
            changeAddressIntent.putExtra("CART_TYPE_INTENT", "service");
            startActivityForResult(changeAddressIntent, Constants.CART_ADDRESS);
        });
        // The placeholder text doubles as the marker for no note: showCustomDialog and
        // updateBilling treat a note equal to it as no instruction.
        removeInstruction.setOnClickListener(v -> {
            specialInstructionNote.setText(getResources().getString(R.string.services_add_instructions));
            removeInstruction.setVisibility(View.GONE);
        });
        // The coupon screen's answer arrives under COUPON_RESPONSE_INTENT. Any outcome other than
        // a returned coupon removes the current one.
        applyCouponLayout.setOnClickListener(v -> {
            Intent couponIntent = new Intent(ServicesCartActivity.this, Couponactivity.class);
            startActivityForResult(couponIntent, Constants.COUPON_RESPONSE_INTENT);
        });

        riderTipLayout.setOnClickListener(v -> addTipDialog());

        removeCart.setOnClickListener(v -> removeWholeCart());

        // Starts the load chain. The cart itself is fetched only after a successful address reply
        // has passed through loadAddress.
        getAddress();
    }


    /**
     * Empties the server cart in one call. On success it returns RESULT_OK and closes the screen;
     * on a "false" status it stays open and shows the server message.
     */
    public void removeWholeCart() {
        showProgress();
        Controller.removeWholeCart(getLoggedInModelData(), ServicesCartActivity.this, (statuscode, outputModel) -> {
            dismissProgress();
            if (statuscode.getStatusCode().equalsIgnoreCase("false")) {
                showMessageToast(statuscode.getMessage(), true);
            } else {
                setResult(Activity.RESULT_OK, resultIntent);
                showMessageToast(getResources().getString(R.string.no_items_in_cart), false);
                finish();
            }
        });
    }

    /**
     * Builds the slot dialog from the cart's scheduling date slots, so getCartModel must already
     * hold the cart reply when this runs.
     */
    private void showCustomTimeDialog() {
        customDayDateTimeDialog = new ServiceDayDateTimeDialog(ServicesCartActivity.this, getAppSecondaryColor(), getCartModel.getScheduling().getDateSlots(), (date, slot) -> {
            // Both a slot and a date are required; matches("") is true only for an empty string. A
            // null or empty value of either shows date_select and leaves the dialog open.
            if (slot != null && !slot.matches("")) {
                if (date != null && !date.matches("")) {
                    scheduledOrderPlace = new ScheduledOrderPlace();
                    scheduledOrderPlace.setDate(date);
                    scheduledOrderPlace.setSlot(slot);
                    // Billing is rebuilt before leaving so that confirmModel carries the chosen
                    // slot and the current instruction note, which are copied only in
                    // updateBilling.
                    if (taxBucketModel != null)
                        updateBilling(taxBucketModel);
                    else
                        updateBilling(null);
                    customDayDateTimeDialog.dismiss();

                    // The confirm screen receives the cart, the freshly built totals and the
                    // chosen address. This screen stays open behind it, and onResume closes it
                    // once Constants.PAYMENT is true.
                    Intent confirmIntent = new Intent(ServicesCartActivity.this, ServicesConfirmOrderActivity.class);
                    confirmIntent.putExtra("CART_ITEMS_INTENT", getCartModel);
                    confirmIntent.putExtra("CONFIRM_INTENT", confirmModel);
                    confirmIntent.putExtra("ADDRESS_INTENT", addressId);
                    startActivity(confirmIntent);
                } else showMessageToast(getResources().getString(R.string.date_select), true);
            } else showMessageToast(getResources().getString(R.string.date_select), true);
        });

        // Back presses and outside taps are ignored, so only the dialog's own controls or a valid
        // pick close it.
        customDayDateTimeDialog.setCancelable(false);
        customDayDateTimeDialog.setCanceledOnTouchOutside(false);
        customDayDateTimeDialog.show();
    }

    //AddressBook
    public void getAddress() {
        // Loads saved addresses into a fresh list. Only a successful reply goes on to loadAddress
        // and from there to loadCart. The other outcomes dismiss progress and show a message or
        // the error mode without loading the cart.
        addressBookArrayList = new ArrayList<>();
        showProgress();
        Controller.getAddressDetails(1, getLoggedInModelData(), this, (statuscode, outputModel) -> {
            if (statuscode.getStatusCode().equalsIgnoreCase("false")) {
                showMessageToast(statuscode.getMessage(), true);
                dismissProgress();
            } else {
                // A null output model only ends the progress; nothing is shown.
                if (statuscode.getAPIOutputModel() != null) {
                    AddressBookOutputModel addressBookOutputModel = (AddressBookOutputModel) statuscode.getAPIOutputModel();
                    if (addressBookOutputModel.getSuccess().equalsIgnoreCase("true")) {
                        AddressBookOutputModel addressBookOutputModelSuccess = (AddressBookOutputModel) statuscode.getAPIOutputModel();
                        addressBookArrayList.addAll(addressBookOutputModelSuccess.getAddress());
                        loadAddress();
                    } else if (statuscode.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else {
                        dismissProgress();
                        showMessageToast(statuscode.getMessage(), true);
                    }
                } else dismissProgress();
            }
        });
    }

    // Loading the Address Book
    private void loadAddress() {
        // Decides which address the order goes to and sets the button tag for the next step. It
        // then loads the cart, whichever branch ran.
        if (addressBookArrayList != null && addressBookArrayList.size() > 0) {
            AddressBookModel model = (AddressBookModel) addressBookArrayList.get(0);

            StringBuilder addressString = new StringBuilder();
            if (model.getFloor() != null && !model.getFloor().matches("")) {
                addressString.append(UtilMethods.capitalize(model.getFloor().replace(",", "")));
                if ((model.getAddressLine1() != null && !model.getAddressLine1().matches("")) || (model.getLandmark() != null && !model.getLandmark().matches("")))
                    addressString.append(", ");
            }

            if (model.getAddressLine1() != null && !model.getAddressLine1().matches("")) {
                addressString.append(UtilMethods.capitalize(model.getAddressLine1().replace(",", "")));
                if (model.getLandmark() != null && !model.getLandmark().trim().matches(""))
                    addressString.append(", ");
            }

            if (model.getLandmark() != null && !model.getLandmark().matches("")) {
                addressString.append(UtilMethods.capitalize(model.getLandmark().replace(",", "")));
            }

            // Fast path: the first saved address is the current location's address, so it is used
            // directly and the slot step comes next.
            if (locationModel.getAddressId().equalsIgnoreCase(model.get_id())) {
                if (confirmModel != null)
                    confirmModel.setAddress(addressString.toString());
                updateAddress(addressString.toString());
                addressId = model;
                placeOrderButton.setTag(204);
                placeOrderButton.setText(getResources().getString(R.string.select_slot));
                // From here, tax requests use locationServiceModel rather than the starting
                // location.
                locationModel = locationServiceModel;
            } else {
                // Otherwise every saved address is searched. Each address whose id matches the
                // location's address id overwrites addressId and has its text appended, so the
                // last match wins.
                StringBuilder fullAddressString = new StringBuilder();

                for (int i = 0; i < addressBookArrayList.size(); i++) {
                    AddressBookModel addressBookModel = (AddressBookModel) addressBookArrayList.get(i);
                    if (locationModel.getAddressId().equalsIgnoreCase(addressBookModel.get_id())) {
                        if (addressBookModel.getFloor() != null && !addressBookModel.getFloor().matches("")) {
                            fullAddressString.append(UtilMethods.capitalize(addressBookModel.getFloor().replace(",", "")));
                            if ((addressBookModel.getAddressLine1() != null && !addressBookModel.getAddressLine1().matches("")) || (addressBookModel.getLandmark() != null && !addressBookModel.getLandmark().matches("")))
                                fullAddressString.append(", ");

                        }

                        if (addressBookModel.getAddressLine1() != null && !addressBookModel.getAddressLine1().matches("")) {
                            fullAddressString.append(UtilMethods.capitalize(addressBookModel.getAddressLine1().replace(",", "")));
                            if (addressBookModel.getLandmark() != null && !addressBookModel.getLandmark().trim().matches(""))
                                fullAddressString.append(", ");
                        }

                        if (addressBookModel.getLandmark() != null && !addressBookModel.getLandmark().matches("")) {
                            fullAddressString.append(UtilMethods.capitalize(addressBookModel.getLandmark().replace(",", "")));
                        }
                        addressId = addressBookModel;
                    }
                }

                // The next step is decided by the built text, not by whether a match was found. A
                // match whose parts are all empty still falls through to tag 205.
                if (fullAddressString.toString() != null && !fullAddressString.toString().matches("")) {
                    updateAddress(fullAddressString.toString());
                    placeOrderButton.setTag(204);
                    placeOrderButton.setText(getResources().getString(R.string.select_slot));
                    locationModel = locationServiceModel;
                } else {
                    // No usable match: the location's own address text is shown, and tag 205 sends
                    // the user to the address book.
                    updateAddress(locationModel.getUserAddress());
                    placeOrderButton.setTag(205);
                    placeOrderButton.setText(getResources().getString(R.string.select_address));
                }

            }
        } else {
            // No saved addresses at all: tag 203 sends the user to the location picker to add one.
            updateAddress(locationModel.getUserAddress());
            placeOrderButton.setTag(203);
            placeOrderButton.setText(getResources().getString(R.string.add_address_next_step));
        }
        // Reached from every branch, so the cart loads only after the tag is settled.
        loadCart();
    }

    /**
     * Records the address on the current confirmModel and shows the user's first and last name
     * followed by the address.
     */
    public void updateAddress(String address) {
        if (confirmModel != null)
            confirmModel.setAddress(address);
        customerNameCart.setText(getLoggedInModelData().getProfile().getFirstName() + " " + getLoggedInModelData().getProfile().getLastName() + ", " + address);
    }

    /**
     * Opens the tip dialog. A preset tap or a typed amount is held as a pending choice, and only
     * Confirm or Cancel change tipAmount and redo billing. The close icon drops the pending
     * choice.
     */
    private void addTipDialog() {
        // The pending preset and its highlight start over on each opening.
        tipTempAmount = 0;
        selectedPosition = -1;

        View layout = getLayoutInflater().inflate(R.layout.add_tip_layout, null);
        AlertDialog dialog = new AlertDialog.Builder(ServicesCartActivity.this).create();

        // The window background is made transparent so that only the inflated layout's own
        // background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        EditText addTipEditText = (EditText) layout.findViewById(R.id.addTipEditText);
        RecyclerView addTipRecyclerView = (RecyclerView) layout.findViewById(R.id.tipView);
        TextView cancelButton = (TextView) layout.findViewById(R.id.cancelAlertDialog);
        TextView confirmButton = (TextView) layout.findViewById(R.id.confirmAlertDialog);
        ImageView closeImage = (ImageView) layout.findViewById(R.id.closeImage);
        View dividerView = layout.findViewById(R.id.dividerView);

        //Color
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.add_button_bg);
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // Outlines the amount field with a 2-pixel stroke in the app's secondary color.
        drawable.setStroke(2, getAppSecondaryColor());
        addTipEditText.setHintTextColor(getAppSecondaryColor());
        addTipEditText.setBackground(wrappedDrawable);
        dividerView.setBackgroundColor(getResources().getColor(R.color.black));
        setRectangleLabelCustomColor(ServicesCartActivity.this, confirmButton);
        cancelButton.setTextColor(Color.RED);

        // Five fixed presets. The amounts are two-decimal strings so that contains can match them
        // against String.format("%.2f", tipAmount).
        ArrayList<TipModel> tipModelArrayList = new ArrayList<>();
        tipModelArrayList.add(new TipModel("1", "10.00"));
        tipModelArrayList.add(new TipModel("2", "20.00"));
        tipModelArrayList.add(new TipModel("3", "30.00"));
        tipModelArrayList.add(new TipModel("4", "40.00"));
        tipModelArrayList.add(new TipModel("5", "50.00"));

        // A preset tap clears the custom field and makes it unfocusable, so the pending amount
        // comes from the preset. For example, tapping the third preset sets tipTempAmount to 30.0
        // and selectedPosition to 2.
        tipAdapter = new TipAdapter(getAppSecondaryColor(), ServicesCartActivity.this, tipModelArrayList, selectedPosition, (tipModel, status, position) -> {
            addTipEditText.setText(null);
            addTipEditText.setFocusable(false);
            tipTempAmount = Double.parseDouble(tipModel.getTipAmount());
            selectedPosition = position;
        });
        addTipRecyclerView.setLayoutManager(new LinearLayoutManager(ServicesCartActivity.this, RecyclerView.HORIZONTAL, false));
        addTipRecyclerView.setAdapter(tipAdapter);

        // When reopened with a tip already set, a tip equal to a preset is highlighted again (20.0
        // formats to "20.00", index 1). Any other amount, such as 25.5, is written into the custom
        // field as "25.50".
        if (tipAmount != 0) {
            tipLayout.setVisibility(View.VISIBLE);
            addTip.setVisibility(View.VISIBLE);
            selectedPosition = contains(tipModelArrayList, String.format("%.2f", tipAmount));
            tipAdapter.updateData(selectedPosition);
            if (selectedPosition == -1) addTipEditText.setText(String.format("%.2f", tipAmount));
        } else {
            tipLayout.setVisibility(View.GONE);
            addTip.setVisibility(View.GONE);
        }

        // Touching the custom field makes it focusable again and drops the preset highlight.
        // Returning false lets the normal touch handling continue.
        addTipEditText.setOnTouchListener((v, event) -> {
            addTipEditText.setFocusable(true);
            addTipEditText.setFocusableInTouchMode(true);
            selectedPosition = -1;
            tipAdapter.updateData(selectedPosition);
            return false;
        });

        // Confirm commits the pending choice: a highlighted preset with a non-zero amount first,
        // then any typed amount, which takes precedence.
        confirmButton.setOnClickListener(v -> {
            if (tipTempAmount != 0 && selectedPosition != -1)
                tipAmount = tipTempAmount;
            // Typed text is parsed as the tip; typing 15 gives tipAmount 15.0, and tipTempAmount
            // is kept equal to it.
            if (addTipEditText.getText().toString() != null && !addTipEditText.getText().toString().matches("")) {
                tipAmount = Double.parseDouble(addTipEditText.getText().toString());
                tipTempAmount = tipAmount;
            }
            // Neither a preset nor text: the tip rows are hidden and a prompt is shown with the
            // dialog still open. tipAmount keeps whatever it held before.
            if (selectedPosition == -1 && (addTipEditText.getText() == null || addTipEditText.getText().toString().matches(""))) {
                tipLayout.setVisibility(View.GONE);
                addTip.setVisibility(View.GONE);
                showMessageToast(getResources().getString(R.string.plz_enter_tip_amount), true);
            } else {
                // The tip label and the bill row show the committed amount, then billing is redone
                // with the last bucket so the grand total includes it.
                addTip.setText(getCurrencyStr() + " " + String.format("%.2f", tipAmount));
                tipRupees.setText(getCurrencyStr() + " " + String.format("%.2f", tipAmount));
                tipLayout.setVisibility(View.VISIBLE);
                addTip.setVisibility(View.VISIBLE);
                if (taxBucketModel != null)
                    updateBilling(taxBucketModel);
                else
                    updateBilling(null);
                dialog.dismiss();
            }

        });
        // Cancel clears the tip completely. tipAmount becomes 0, the label goes back to add_tip,
        // the rows hide, and billing is redone without the tip.
        cancelButton.setOnClickListener(v -> {
            tipAmount = 0;

            if (tipAmount != 0) {
                addTip.setText(getCurrencyStr() + " " + String.format("%.2f", tipAmount));
                tipLayout.setVisibility(View.VISIBLE);
                addTip.setVisibility(View.VISIBLE);
            } else {
                addTip.setText(getResources().getString(R.string.add_tip));
                tipLayout.setVisibility(View.GONE);
                addTip.setVisibility(View.GONE);
            }
            tipRupees.setText(getCurrencyStr() + " " + String.format("%.2f", tipAmount));
            if (taxBucketModel != null)
                updateBilling(taxBucketModel);
            else
                updateBilling(null);
            dialog.dismiss();
        });
        // The close icon leaves tipAmount and the bill unchanged.
        closeImage.setOnClickListener(v -> dialog.dismiss());
        dialog.setView(layout);
        dialog.show();
    }

    /**
     * Linear search for the first preset whose amount string equals title exactly; returns its
     * index, or -1 when none matches.
     */
    int contains(ArrayList<TipModel> models, String title) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getTipAmount().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Edits the special-instruction note in a dialog. Nothing is sent from here; the note reaches
     * confirmModel only when updateBilling next runs.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.add_instruction_layout, viewGroup, false);

        TextView instructionEditText = (TextView) dialogView.findViewById(R.id.instructionEditText);
        TextView clearAll = (TextView) dialogView.findViewById(R.id.clearAll);
        TextView apply = (TextView) dialogView.findViewById(R.id.apply);
        View dividerView = dialogView.findViewById(R.id.dividerView);

        // Custom Color
        setRectangleLabelCustomColor(ServicesCartActivity.this, apply);
        clearAll.setTextColor(Color.RED);
        dividerView.setBackgroundColor(getResources().getColor(R.color.black));

        instructionEditText.setHint(getResources().getString(R.string.services_add_instructions));

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);

        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        // The field is prefilled only with a real note, skipping blank text and the placeholder.
        if (specialInstructionNote.getText().toString() != null && !specialInstructionNote.getText().toString().trim().matches("") && !specialInstructionNote.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.services_add_instructions))) {
            instructionEditText.setText(specialInstructionNote.getText().toString().trim());
            removeInstruction.setVisibility(View.VISIBLE);
        } else removeInstruction.setVisibility(View.GONE);

        // Apply stores trimmed, non-blank text as the note. Blank text leaves the earlier note
        // text in place and hides the remove link.
        apply.setOnClickListener(v -> {
            if (instructionEditText.getText().toString() != null && !instructionEditText.getText().toString().trim().matches("")) {
                specialInstructionNote.setText(instructionEditText.getText().toString().trim());
                removeInstruction.setVisibility(View.VISIBLE);
            } else removeInstruction.setVisibility(View.GONE);
            alertDialog.dismiss();
        });
        // clearAll only closes the dialog; the note and the remove link stay as they were.
        clearAll.setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.show();
    }

    /**
     * Refreshes the toolbar on every return. If Constants.PAYMENT is true, the flag is cleared
     * first so it acts once, and this cart screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        setToolbar(ServicesCartActivity.this, true, true, true, false, true, false, false, false, false);
        setToolbarMessage(getResources().getString(R.string.cart));

        if (Constants.PAYMENT) {
            Constants.PAYMENT = false;
            finish();
        }
    }

    //Retrieving the CART
    public void loadCart() {
        // Fetches the cart again and rebuilds the list. The list is cleared before the call so the
        // reply's items replace the current ones rather than adding to them. On success, setUpUi
        // continues to tax and billing.
        showProgress();
        if (orderItemArrayList != null) {
            orderItemArrayList.clear();
        }

        Controller.loadCartList(getLoggedInModelData(), this, (statuscode, outputModel) -> {
            if (statuscode.getStatusCode().equalsIgnoreCase("false")) {
                dismissProgress();
                showMessageToast(statuscode.getMessage(), true);
            } else {
                if (statuscode.getAPIOutputModel() != null) {
                    // The field is replaced before the success check, so a reply whose success is
                    // not "true" still becomes the cart that later steps read.
                    getCartModel = (GetCartModel) statuscode.getAPIOutputModel();
                    if (getCartModel.getSuccess().equalsIgnoreCase("true")) {
                        StringBuilder vendorAddressString = new StringBuilder();
                        if (getCartModel.getSeller().getAddress().getAddressLine1() != null && !getCartModel.getSeller().getAddress().getAddressLine1().matches("")) {
                            vendorAddressString.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getAddressLine1().replace(",", "")));
                            if ((getCartModel.getSeller().getAddress().getAddressLine2() != null && !getCartModel.getSeller().getAddress().getAddressLine2().matches("")) || (getCartModel.getSeller().getAddress().getCity() != null && !getCartModel.getSeller().getAddress().getCity().matches("")))
                                vendorAddressString.append(", ");
                        }
                        if (getCartModel.getSeller().getAddress().getAddressLine2() != null && !getCartModel.getSeller().getAddress().getAddressLine2().matches("")) {
                            vendorAddressString.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getAddressLine2().replace(",", "")));
                            if (getCartModel.getSeller().getAddress().getCity() != null && !getCartModel.getSeller().getAddress().getCity().trim().matches(""))
                                vendorAddressString.append(", ");
                        }
                        if (getCartModel.getSeller().getAddress().getCity() != null && !getCartModel.getSeller().getAddress().getCity().matches(""))
                            vendorAddressString.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getCity().replace(",", "")));
                        sellerNameCart.setText(getCartModel.getSeller().getAddress().getName() + ", " + vendorAddressString);

                        orderItemArrayList.addAll(getCartModel.getItems());
                        setUpUi();
                    } else {
                        // Same error split as in getAddress: error mode for API_FAILED_ERROR_CODE,
                        // otherwise the cart reply's message.
                        if (statuscode.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else {
                            dismissProgress();
                            showMessageToast(getCartModel.getMessage(), true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter over orderItemArrayList after each cart load. It then checks for an
     * empty cart, sets the button from the slot data and requests billing.
     */
    public void setUpUi() {
        if ((Integer) placeOrderButton.getTag() != 205) {
        }

        cartItemsAdapter = new ServicesCartAdapter(getAppPrimaryColor(), getAppSecondaryColor(), getCurrencyStr(), orderItemArrayList, true, R.layout.cart_list_row_layout, Constants.ECOM_CART_LIST, new ServicesCartAdapter.OnEComItemClickListener() {

            @Override
            public void onPlusItemClickListener(Object object) {
                GetCartDataModel GetCartDataModel = (GetCartDataModel) object;
                // A plus on a line not in the list adds it; the line's current quantity is then
                // sent to the server.
                if (!orderItemArrayList.contains(GetCartDataModel)) orderItemArrayList.add(GetCartDataModel);
                updateCartItem(ServicesCartActivity.this, object);
            }

            @Override
            public void onMinusItemClickListener(Object object) {
                GetCartDataModel GetCartDataModel = (GetCartDataModel) object;
                if (orderItemArrayList.contains(GetCartDataModel)) {
                    // A quantity of 0 removes the line locally first and then on the server; any
                    // other quantity is sent as an update.
                    if (GetCartDataModel.getQuantity() == 0) {
                        orderItemArrayList.remove(object);
                        removeCart(GetCartDataModel.get_id(), object);
                    } else updateCartItem(ServicesCartActivity.this, object);
                }
            }

            // Remove deletes the line on the server; removeCart drops it locally once the server
            // succeeds.
            @Override
            public void onRemoveItemClickListener(Object object) {
                GetCartDataModel GetCartDataModel = (GetCartDataModel) object;
                removeCart(GetCartDataModel.get_id(), object);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ServicesCartActivity.this, RecyclerView.VERTICAL, false);
        cartItemsRecyclerView.setLayoutManager(mLayoutManager);
        cartItemsRecyclerView.setNestedScrollingEnabled(false);
        cartItemsRecyclerView.setAdapter(cartItemsAdapter);

        // An empty cart closes the screen. finish() only schedules the close, so the slot check
        // and loadTaxBucket below still run.
        if (orderItemArrayList != null && orderItemArrayList.size() <= 0) {
            showMessageToast(getResources().getString(R.string.no_items_in_cart), false);
            finish();
        }
        // The button is enabled here only when the cart offers at least one date slot. Without
        // slots, the tag is forced to 204 and the button is disabled.
        if (getCartModel != null && getCartModel.getScheduling() != null && getCartModel.getScheduling().getDateSlots() != null && getCartModel.getScheduling().getDateSlots().size() > 0) {
            placeOrderButton.setText(getResources().getString(R.string.select_slot));
            placeOrderButton.setEnabled(true);
            setLabelCustomColor(ServicesCartActivity.this, placeOrderButton);
        } else {
            placeOrderButton.setTag(204);
            placeOrderButton.setText(getResources().getString(R.string.select_slot));
            placeOrderButton.setEnabled(false);
            setLabelCustomColor(ServicesCartActivity.this, placeOrderButton);
        }

        // Billing is requested after each cart load, and updateBilling is what dismisses the
        // progress started in loadCart.
        loadTaxBucket();
    }

    /**
     * Sends the line's current quantity for a service cart. On success with a coupon applied, the
     * coupon is revalidated, which reloads the cart and the bill. Without a coupon only the bill
     * is refreshed, because the local list already holds the change.
     */
    public void updateCartItem(final Context context, final Object object) {
        if (object != null) {
            GetCartDataModel getCartDataModel = (GetCartDataModel) object;
            showProgress();

            Controller.updateCart("service", getCartDataModel.get_id(), getCartDataModel.getQuantity(), getLoggedInModelData(), context, (statuscode, outputModel) -> {
                // On a "false" status, only the progress is dismissed and no message is shown.
                if (statuscode.getStatusCode().equalsIgnoreCase("false")) {
                    dismissProgress();
                } else {
                    // RESULT_OK tells the calling screen that the cart changed.
                    setResult(Activity.RESULT_OK, resultIntent);
                    // An emptied list closes the screen instead of billing again.
                    if (orderItemArrayList != null && orderItemArrayList.size() <= 0) {
                        dismissProgress();
                        showMessageToast(getResources().getString(R.string.no_items_in_cart), false);
                        finish();
                    } else {
                        if (discountId != null && !discountId.matches(""))
                            validCouponCartUpdating(discountId);
                        else
                            loadTaxBucket();
                    }
                }
            });
        }
    }

    /**
     * Deletes one line on the server, and progress ends as soon as the reply arrives. On success
     * the line is dropped locally if still present. The screen then closes on an empty cart, or
     * else revalidates the coupon or reloads the cart.
     */
    public void removeCart(String cartItemId, Object object) {
        showProgress();

        Controller.removeCart("service", cartItemId, getLoggedInModelData(), this, ((statuscode, outputModel) -> {

            dismissProgress();

            if (statuscode.getStatusCode().equalsIgnoreCase("false")) {
                showMessageToast(statuscode.getMessage(), true);
            } else {
                setResult(Activity.RESULT_OK, resultIntent);
                // The minus handler may already have removed the line, hence the contains check.
                if (orderItemArrayList.contains(object)) {
                    orderItemArrayList.remove(object);
                }

                if (orderItemArrayList != null && orderItemArrayList.size() <= 0) {
                    showMessageToast(getResources().getString(R.string.no_items_in_cart), false);
                    finish();
                } else {
                    // Without a coupon the whole cart is fetched again, and that reload bills
                    // again.
                    if (discountId != null && !discountId.matches(""))
                        validCouponCartUpdating(discountId);
                    else
                        loadCart();
                }
            }
        }));
    }

    /**
     * Handles the address pick (CART_ADDRESS) and the coupon screen (COUPON_RESPONSE_INTENT);
     * other request codes go only to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.CART_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                AddressBookModel model = (AddressBookModel) data.getSerializableExtra("RETURN_INTENT");
                StringBuilder addressString = new StringBuilder();
                addressId = model;

                if (model.getFloor() != null && !model.getFloor().matches("")) {
                    addressString.append(UtilMethods.capitalize(model.getFloor().replace(",", "")));
                    if ((model.getAddressLine1() != null && !model.getAddressLine1().matches("")) || (model.getLandmark() != null && !model.getLandmark().matches("")))
                        addressString.append(", ");
                }

                if (model.getAddressLine1() != null && !model.getAddressLine1().matches("")) {
                    addressString.append(UtilMethods.capitalize(model.getAddressLine1().replace(",", "")));
                    if (model.getLandmark() != null && !model.getLandmark().trim().matches(""))
                        addressString.append(", ");
                }

                if (model.getLandmark() != null && !model.getLandmark().matches("")) {
                    addressString.append(UtilMethods.capitalize(model.getLandmark().replace(",", "")));
                }


                updateAddress(addressString.toString());
                // A picked address moves the flow on to the slot step.
                placeOrderButton.setTag(204);
                placeOrderButton.setText(getResources().getString(R.string.select_slot));
                setResult(Activity.RESULT_OK, resultIntent);
                locationModel = new LocationServiceModel(model.getAddressLine1(),
                        new LatLng(model.getLocation().getCoordinates().get(0), model.getLocation().getCoordinates().get(1)),
                        model.get_id());

                // Only the bill is refreshed for the new address; the cart is not fetched again.
                showProgress();
                loadTaxBucket();
            }
        } else if (requestCode == Constants.COUPON_RESPONSE_INTENT) {
            // RESULT_OK with a coupon validates it. RESULT_OK without one, or any other result
            // code, removes the current coupon.
            if (resultCode == Activity.RESULT_OK) {
                AvailableCouponsDataModel availableCouponDataModel = (AvailableCouponsDataModel) data.getSerializableExtra("DATA");
                if (availableCouponDataModel != null)
                    validCoupon(availableCouponDataModel);
                else
                    removeCoupon();
            } else
                removeCoupon();

        }
    }

    /**
     * Drops the applied coupon locally, restores the coupon row texts and redoes billing with the
     * last bucket. The button stays off while the store-status notice is visible; otherwise it
     * follows whether slots exist.
     */
    private void removeCoupon() {
        discountValue = 0;
        discountLayout.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        discountRupees.setVisibility(View.GONE);
        couponDescription.setTextColor(getResources().getColor(R.color.description_color));
        couponDescription.setText(getResources().getString(R.string.find_a_coupon));
        couponText.setText(getResources().getString(R.string.apply_coupon));

        discountId = null;
        discountLabel = false;

        if (vendorStatus.getVisibility() == View.VISIBLE) {
            placeOrderButton.setEnabled(false);
            setLabelCustomColor(ServicesCartActivity.this, placeOrderButton);
        } else {
            if (getCartModel != null && getCartModel.getScheduling() != null && getCartModel.getScheduling().getDateSlots() != null && getCartModel.getScheduling().getDateSlots().size() > 0)
                placeOrderButton.setEnabled(true);
            else
                placeOrderButton.setEnabled(false);
            setLabelCustomColor(ServicesCartActivity.this, placeOrderButton);
        }

        if (taxBucketModel != null)
            updateBilling(taxBucketModel);
        else
            updateBilling(null);
    }

    /**
     * Checks a chosen coupon with the server. A success status with data applies it, and a reply
     * with no output model marks it invalid with a 0 discount. Any other reply changes nothing
     * except making the coupon label visible.
     */
    public void validCoupon(AvailableCouponsDataModel model) {
        showProgress();
        Controller.validCoupon(getLoggedInModelData(), model.get_id(), ServicesCartActivity.this, ((statuscode, outputModel) -> {
            dismissProgress();
            if (statuscode.getStatusCode().equalsIgnoreCase("false")) {
                showMessageToast(statuscode.getMessage(), true);
            } else {
                if (statuscode.getAPIOutputModel() != null) {
                    if (((ValidCouponModel) statuscode.getAPIOutputModel()).getStatus() == ApiMethodClasses.API_SUCCESS_CODE) {
                        ValidCouponModel validCouponModel = (ValidCouponModel) statuscode.getAPIOutputModel();
                        if (validCouponModel.getData() != null) {
                            // Id and name are set before updatingDiscountData, which reads
                            // discountName for its labels.
                            discountId = model.get_id();
                            discountName = String.valueOf(model.getName());
                            discountLabel = false;
                            discountValue = validCouponModel.getData().getDiscount();
                            updatingDiscountData(validCouponModel.getMessage());
                        }
                    }
                } else {
                    // Invalid path: the id is kept, so later cart changes retry validation through
                    // validCouponCartUpdating.
                    discountValue = 0;
                    discountLabel = true;
                    discountName = String.valueOf(model.getName());
                    discountId = model.get_id();
                    updatingDiscountData(statuscode.getMessage());
                }
                couponText.setVisibility(View.VISIBLE);
            }
        }));
    }

    /**
     * Revalidates the already applied coupon after a cart change, keeping discountId and
     * discountName. The caller has already shown progress; it is dismissed here when revalidation fails.
     */
    public void validCouponCartUpdating(String id) {

        // Same outcomes as validCoupon. Here a non-success status or empty data also ends the
        // progress, since nothing else would.
        Controller.validCoupon(getLoggedInModelData(), id, ServicesCartActivity.this, ((statuscode, outputModel) -> {

            if (statuscode.getStatusCode().equalsIgnoreCase("false")) {
                dismissProgress();
                showMessageToast(statuscode.getMessage(), true);
            } else {

                if (statuscode.getAPIOutputModel() != null) {
                    if (((ValidCouponModel) statuscode.getAPIOutputModel()).getStatus() == ApiMethodClasses.API_SUCCESS_CODE) {
                        ValidCouponModel validCouponModel = (ValidCouponModel) statuscode.getAPIOutputModel();
                        if (validCouponModel.getData() != null) {
                            discountLabel = false;
                            discountValue = validCouponModel.getData().getDiscount();
                            updatingDiscountData(validCouponModel.getMessage());
                        } else dismissProgress();
                    } else dismissProgress();
                } else {
                    discountValue = 0;
                    discountLabel = true;
                    updatingDiscountData(statuscode.getMessage());
                }
                couponText.setVisibility(View.VISIBLE);
            }
        }));
    }

    /**
     * Renders the coupon result, then reloads the cart; that reload ends in updateBilling, which
     * is where discountValue enters the totals. When applied, a name of save10 with 50 off shows
     * SAVE10 plus the applied text and "- <currency> 50.00". When invalid, the name and the
     * invalid text show in red and the amount rows hide.
     */
    public void updatingDiscountData(String message) {
        if (!discountLabel) {
            couponText.setText(String.valueOf(discountName).toUpperCase() + " " + getResources().getString(R.string.applied));
            couponDescription.setText(message);
            couponDescription.setTextColor(getResources().getColor(R.color.darkGreen));

            discountLayout.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.VISIBLE);
            discountRupees.setVisibility(View.VISIBLE);
            discountText.setText(getResources().getString(R.string.coupon) + " - " + discountName);
            discountRupees.setText("- " + getCurrencyStr() + " " + String.format("%.2f", discountValue));
        } else {
            couponDescription.setTextColor(getResources().getColor(R.color.red));
            couponText.setText(String.valueOf(discountName).toUpperCase() + " " + getResources().getString(R.string.invalid_coupon));
            couponDescription.setText(message);

            discountLayout.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.GONE);
            discountRupees.setVisibility(View.GONE);
        }
        loadCart();
    }

    /**
     * Computes and shows the bill, sets the button and adapter state, and rebuilds confirmModel. A
     * non-null bucket refreshes the cached charges; null reuses them. That reuse is how tip,
     * coupon and slot changes update the bill without a request.
     */
    private void updateBilling(TaxBucketModel taxBucketModel) {
        dismissProgress();
        // The current enabled state is saved, then the button is disabled, so every branch below
        // must turn it back on explicitly. With a tag other than 204, it is turned back on for
        // its address action.
        boolean enabled = placeOrderButton.isEnabled();
        placeOrderButton.setEnabled(false);

        if (taxBucketModel != null) {
            delivery = taxBucketModel.getDeliveryCharge();
            taxes = taxBucketModel.getTax();
            packagingCharges = taxBucketModel.getPackagingCharge();
            orderAmount = taxBucketModel.getOrderAmount();
            subTotal = taxBucketModel.getProductAmount();
            roundingOff = taxBucketModel.isRoundingOff();

            // For example, item total 500, discount 50, packaging 10, delivery 40, taxes 25.5 and
            // tip 20 give 545.5; with roundingOff, Math.ceil makes it 546.
            Double grandTotal = (subTotal - discountValue) + packagingCharges + delivery
                    + taxes + tipAmount;

            if (roundingOff)
                grandTotal = Math.ceil(subTotal - discountValue + packagingCharges + delivery + taxes + tipAmount);

            // Only the slot-picking state (tag 204) re-checks store and delivery status. With
            // other tags the button is enabled for its address action.
            if (Integer.parseInt(String.valueOf(placeOrderButton.getTag())) == 204) {
                // An offline store or an undeliverable address disables the button and shows the
                // notice and the remove-cart row. When both apply, the offline message is the one
                // shown.
                if (taxBucketModel.isStoreOffline() || !taxBucketModel.isDeliverable()) {
                    placeOrderButton.setEnabled(false);
                    setLabelCustomColor(ServicesCartActivity.this, placeOrderButton);
                    vendorStatus.setVisibility(View.VISIBLE);
                    removeLayout.setVisibility(View.VISIBLE);
                    if (taxBucketModel.isStoreOffline())
                        vendorStatus.setText(getResources().getString(R.string.closed_msg1));
                    else
                        vendorStatus.setText(getResources().getString(R.string.closed_msg_service));
                } else {
                    Timber.v("jordan checking");
                    // A negative total, for example a discount larger than all other amounts
                    // combined, keeps the button off; otherwise it follows whether slots exist.
                    if (grandTotal < 0) {
                        placeOrderButton.setEnabled(false);
                    } else {
                        if (getCartModel != null && getCartModel.getScheduling() != null && getCartModel.getScheduling().getDateSlots() != null && getCartModel.getScheduling().getDateSlots().size() > 0)
                            placeOrderButton.setEnabled(true);
                        else
                            placeOrderButton.setEnabled(false);
                    }

                    setLabelCustomColor(ServicesCartActivity.this, placeOrderButton);
                    vendorStatus.setVisibility(View.GONE);
                    removeLayout.setVisibility(View.GONE);
                    // The delivery address is published only here, once the store is open and the
                    // address is deliverable.
                    Constants.selectedAddress = addressId;
                    // A rejected coupon keeps slot picking disabled until it is removed or
                    // replaced.
                    if (discountLabel) {
                        placeOrderButton.setEnabled(false);
                        setLabelCustomColor(ServicesCartActivity.this, placeOrderButton);
                    }
                }
                // After a bucket on the slot step, later tax requests use locationServiceModel.
                locationModel = locationServiceModel;
            } else {
                placeOrderButton.setEnabled(true);
                setLabelCustomColor(ServicesCartActivity.this, placeOrderButton);
            }
            enabled = true;
        } else {
            // Without a bucket, no store status is checked again. On the slot step the button
            // stays off if it was off on entry and otherwise follows the slot data. The label is
            // colored through setTextColor here.
            if (Integer.parseInt(String.valueOf(placeOrderButton.getTag())) == 204) {
                if (!discountLabel) {
                    if (!enabled) {
                        placeOrderButton.setEnabled(false);
                        placeOrderButton.setTextColor(getResources().getColor(R.color.grey_font));
                    } else {
                        if (getCartModel != null && getCartModel.getScheduling() != null && getCartModel.getScheduling().getDateSlots() != null && getCartModel.getScheduling().getDateSlots().size() > 0) {
                            placeOrderButton.setEnabled(true);
                            placeOrderButton.setTextColor(getResources().getColor(R.color.button_text_color));
                        } else {
                            placeOrderButton.setEnabled(false);
                            placeOrderButton.setTextColor(getResources().getColor(R.color.grey_font));
                        }
                    }
                } else {
                    if (!enabled) {
                        placeOrderButton.setEnabled(false);
                        placeOrderButton.setTextColor(getResources().getColor(R.color.grey_font));
                    } else {
                        if (getCartModel != null && getCartModel.getScheduling() != null && getCartModel.getScheduling().getDateSlots() != null && getCartModel.getScheduling().getDateSlots().size() > 0) {
                            placeOrderButton.setEnabled(true);
                            placeOrderButton.setTextColor(getResources().getColor(R.color.button_text_color));
                        } else {
                            placeOrderButton.setEnabled(false);
                            placeOrderButton.setTextColor(getResources().getColor(R.color.grey_font));
                        }
                    }
                    enabled = true;
                }
            } else {
                placeOrderButton.setEnabled(true);
                placeOrderButton.setTextColor(getResources().getColor(R.color.button_text_color));
            }

        }

        // The flag is true after any bucket, or without one for a rejected coupon on the slot
        // step. In every other case it is the button's enabled state on entry.
        cartItemsAdapter.setActive(enabled);

        // Recomputed from the cached fields so that both branches display one figure, with the
        // same formula and rounding as above.
        Double grandTotal = (subTotal - discountValue) + packagingCharges + delivery
                + taxes + tipAmount;

        if (roundingOff)
            grandTotal = Math.ceil(subTotal - discountValue + packagingCharges + delivery + taxes + tipAmount);

        deliveryChargeRupees.setText(getCurrencyStr() + " " + String.format("%.2f", delivery));
        // A non-empty surge reason is shown followed by the delivery_charge_heavy_dot text; a null
        // bucket hides the notice.
        if (taxBucketModel != null && taxBucketModel.getSurgeReason() != null && !taxBucketModel.getSurgeReason().matches("")) {
            String surgeReason = taxBucketModel.getSurgeReason() + " " + getResources().getString(R.string.delivery_charge_heavy_dot);
            deliverChargeHigher.setText(surgeReason);
            deliverChargeHigher.setVisibility(View.VISIBLE);
        } else deliverChargeHigher.setVisibility(View.GONE);

        packagingChargeRupees.setText(getCurrencyStr() + " " + String.format("%.2f", packagingCharges));
        taxesRupees.setText(getCurrencyStr() + " " + String.format("%.2f", taxes));
        itemTotalRupees.setText(getCurrencyStr() + " " + String.format("%.2f", subTotal));
        grandTotalRupees.setText(getCurrencyStr() + " " + String.format("%.2f", grandTotal));
        totalPayableAmount.setText(getCurrencyStr() + " " + String.format("%.2f", grandTotal));
        cartItemTotalAmount.setText(getCurrencyStr() + " " + String.format("%.2f", subTotal));
        cartItemNumber.setText(orderItemArrayList.size() + " " + getResources().getString(R.string.items));

        // A new ConfirmModel on every run, so it holds only what is set below together with the
        // seller details.
        confirmModel = new ConfirmModel();
        confirmModel.setItemTotal(subTotal);
        confirmModel.setGrandTotal(grandTotal);
        confirmModel.setDeliveryCharges(delivery);
        confirmModel.setTaxes(taxes);
        confirmModel.setTip(tipAmount);
        confirmModel.setDiscount(discountValue);
        confirmModel.setDiscountId(discountId);
        confirmModel.setDiscountName(discountName);
        confirmModel.setPackagingCharges(packagingCharges);
        // Null until a slot is picked in showCustomTimeDialog.
        confirmModel.setScheduledOrder(scheduledOrderPlace);

        // Only a real note is sent; the placeholder or blank text leaves the instruction unset.
        if (!specialInstructionNote.getText().toString().trim().matches("") && !specialInstructionNote.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.services_add_instructions))) {
            confirmModel.setSpecialInstruction(specialInstructionNote.getText().toString().trim());
        }

        // Seller address rebuilt with the same rule as in loadCart. It reads getCartModel, so the
        // cart must already have loaded.
        StringBuilder vendorAddressString = new StringBuilder();
        if (getCartModel.getSeller().getAddress().getAddressLine1() != null && !getCartModel.getSeller().getAddress().getAddressLine1().matches("")) {
            vendorAddressString.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getAddressLine1().replace(",", "")));
            if ((getCartModel.getSeller().getAddress().getAddressLine2() != null && !getCartModel.getSeller().getAddress().getAddressLine2().matches("")) || (getCartModel.getSeller().getAddress().getCity() != null && !getCartModel.getSeller().getAddress().getCity().matches("")))
                vendorAddressString.append(", ");
        }
        if (getCartModel.getSeller().getAddress().getAddressLine2() != null && !getCartModel.getSeller().getAddress().getAddressLine2().matches("")) {
            vendorAddressString.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getAddressLine2().replace(",", "")));
            if (getCartModel.getSeller().getAddress().getCity() != null && !getCartModel.getSeller().getAddress().getCity().trim().matches(""))
                vendorAddressString.append(", ");
        }
        if (getCartModel.getSeller().getAddress().getCity() != null && !getCartModel.getSeller().getAddress().getCity().matches(""))
            vendorAddressString.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getCity().replace(",", "")));
        confirmModel.setSellerAddress(vendorAddressString.toString());
        // COD availability comes from the cart's payment settings.
        confirmModel.setCod(getCartModel.getPayment().isCod());
        confirmModel.setSellerName(getCartModel.getSeller().getAddress().getName());

        // A final empty-cart check after billing, closing the screen the same way setUpUi and the
        // item handlers do.
        if (orderItemArrayList != null && orderItemArrayList.size() <= 0) {
            setResult(Activity.RESULT_OK, resultIntent);
            showMessageToast(getResources().getString(R.string.no_items_in_cart), false);
            finish();
        }
    }

    /**
     * Requests charges for the current cart. It sends the address id only when non-empty (else
     * null), the location, and the confirmModel from the previous billing run, or the blank one
     * from onCreate on the first load. A successful reply goes to updateBilling.
     */
    public void loadTaxBucket() {

        String addressID = null;

        if (addressId != null && addressId.get_id() != null && !addressId.get_id().matches(""))
            addressID = addressId.get_id();

        Controller.getTaxBucket(getLoggedInModelData(), confirmModel, addressID, locationModel.getLocation(), this, ((statuscode, outputModel) -> {

            if (statuscode.getStatusCode().equalsIgnoreCase("false")) {
                dismissProgress();
                showMessageToast(statuscode.getMessage(), true);
            } else {
                if (statuscode.getAPIOutputModel() != null) {
                    // The field is assigned before success is checked, so a reply whose success is
                    // not "true" still becomes the bucket that later local billing runs reuse.
                    taxBucketModel = (TaxBucketModel) statuscode.getAPIOutputModel();
                    if (taxBucketModel.getSuccess().equalsIgnoreCase("true")) {
                        updateBilling(taxBucketModel);
                    } else {
                        if (statuscode.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else {
                            dismissProgress();
                            showMessageToast(statuscode.getMessage(), true);
                        }
                    }
                } else dismissProgress();
            }
        }));
    }
}
