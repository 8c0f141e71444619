/*
 * Shows the logged-in user's cart and turns it into an order draft for ConfirmOrderActivity.
 * Loading runs as a chain of callbacks: onCreate calls getAddress, then loadAddress, loadCart,
 * setUpUi, loadTaxBucket, and finally updateBilling, which writes the bill and rebuilds the
 * ConfirmModel. Tip, coupon, instruction, address and delivery-slot changes update shared fields,
 * then re-enter this chain or call updateBilling directly with the cached tax bucket. The
 * place-order button's tag records the next action. 204 opens checkout, 203 opens the location
 * picker because no saved address exists, and any other tag (205) opens the address book. The
 * progress dialog opened at the start of a chain is closed only at its end or in a failure branch.
 */
package com.dornerio.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.CartAdapter;
import com.dornerio.adapters.RadioButtonAdapter;
import com.dornerio.adapters.TipAdapter;
import com.dornerio.address_book.AddressBookActivity;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.address_book.AddressBookOutputModel;
import com.dornerio.address_book.LocationPickerActivity;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.coupons.AvailableCouponsDataModel;
import com.dornerio.coupons.Couponactivity;
import com.dornerio.coupons.ValidCouponModel;
import com.dornerio.custom_helper_classes.CustomDayDateTimeDialog;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Screen for the product cart. Each onCreate stores the new instance in a static field, which
 * getInstance returns.
 */
public class CartActivity extends EComBaseActivity {


    private ImageView noteBackImage;
    private TextView addTip,totalPayableAmount,
            cartItemNumber,cartItemTotalAmount,itemTotalRupees,deliveryChargeRupees,packagingChargeRupees,taxesRupees,grandTotalRupees,customerNameCart;
    private RecyclerView cartItemsRecyclerView,deliveryOptionsRecyclerView;
    private CartAdapter cartItemsAdapter;
    private RadioButtonAdapter deliveryOptionsAdapter;
    /**
     * Holds the most recently created instance; nothing shown here clears it when the activity is
     * destroyed.
     */
    public static CartActivity cartActivityInstance;
    private ArrayList<Object> orderItemArrayList,addressBookArrayList;
    /**
     * discountValue is the coupon amount subtracted from the bill. tipAmount is the committed
     * rider tip. tipTempAmount holds a preset tip picked in the open dialog until Confirm commits
     * it.
     */
    double discountValue =0,tipAmount =0,tipTempAmount =0;
    private TextView specialInstructionNote,couponText,couponDescription,discountText,discountRupees,deliverChargeHigher,
            removeInstruction,vendorStatus,deliveryCharge,sellerNameCart;
    /**
     * selectedPosition is the index of the chosen tip preset, or -1 when none is chosen or a
     * custom amount is typed. count is recomputed on each place-order tap as the number of
     * inactive cart items.
     */
    int selectedPosition =-1,count=0;
    /**
     * deliverLater is true while the "deliver later" option is in force, and it decides whether
     * place-order must first ask for a slot. setUpUi sets dayDate once the previous delivery
     * adapter reports a selected time, and nothing shown resets it.
     */
    boolean deliverLater =false,dayDate=false;
    private  RelativeLayout slotDetailsLayout;
    private ImageView changeSlotButton;
    private TextView slotTimeMsg,placeOrderButton;
    /**
     * Bill components copied from the last tax bucket. They stay in these fields so that a call to
     * updateBilling with null can still recompute the total from the last known values.
     */
    double delivery =0,taxes =0 ,packagingCharges=0,orderAmount=0,subTotal=0;
    private GetCartModel getCartModel;
    private ConfirmModel confirmModel;
    private LocationServiceModel locationModel;
    private ScheduledOrderPlace scheduledOrderPlace;
    /**
     * True when the server rejected the chosen coupon; while it holds, updateBilling keeps
     * place-order disabled for tag 204.
     */
    boolean discountLabel =false;
    private TipAdapter tipAdapter;
    private  RelativeLayout discountLayout,tipLayout,removeLayout;
    private CardView deliveryOptionsLayout;
    private ImageView tipBackImage,couponBackImage,slotImageView;
    /**
     * A non-null, non-empty discountId means a coupon is applied, and every cart quantity change
     * or removal then revalidates it.
     */
    private String discountId,discountName;
    public CustomDayDateTimeDialog customDayDateTimeDialog;
    /**
     * The selected saved address as a whole AddressBookModel; its get_id is what loadTaxBucket
     * sends, and it is passed to checkout as ADDRESS_INTENT.
     */
    private AddressBookModel addressId;
    private TaxBucketModel taxBucketModel;
    private TextView tipRupees;
    /**
     * Copied from the tax bucket; when true the grand total is rounded up to the next whole unit
     * with Math.ceil.
     */
    boolean roundingOff =false;
    public static CartActivity getInstance(){
        return cartActivityInstance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cart);
        cartActivityInstance = this;
        // Starts from the shared location held in Constants; address matching in loadAddress and
        // the tax request both read this field.
        locationModel = Constants.locationServiceModelConstants;
        setToolbar(this,  true, true,
                true, false, true, false, false,
                false, false);
        setToolbarMessage(getResources().getString(R.string.cart));
        /*Binding of the Components*/
        changeSlotButton = findViewById(R.id.changeSlotButton);
        slotTimeMsg = findViewById(R.id.slotTimeMsg);
        slotImageView = findViewById(R.id.slotImageView);
        slotDetailsLayout = findViewById(R.id.slotDetailsLayout);
        sellerNameCart = findViewById(R.id.sellerNameCart);
        tipBackImage = findViewById(R.id.tipBackImage);
        couponBackImage = findViewById(R.id.couponBackImage);
        noteBackImage = findViewById(R.id.noteBackImage);
        couponBackImage = findViewById(R.id.couponBackImage);
        discountLayout = findViewById(R.id.discountLayout);
        discountText = findViewById(R.id.discountText);
        discountRupees = findViewById(R.id.discountRupees);
        couponText = findViewById(R.id.couponText);
        couponDescription = findViewById(R.id.couponDescription);
        specialInstructionNote = findViewById(R.id.specialInstructionNote);
        customerNameCart = findViewById(R.id.customerNameCart);
        totalPayableAmount = findViewById(R.id.totalPayableAmount);
        cartItemNumber = findViewById(R.id.cartItemNumber);
        cartItemTotalAmount = findViewById(R.id.cartItemTotalAmount);
        addTip = findViewById(R.id.addTip);
        addTip.setTextColor(getAppSecondaryColor());
        tipLayout = findViewById(R.id.tipLayout);
        tipRupees = findViewById(R.id.tipRupees);

        TextView changeButton = findViewById(R.id.changeButton);
        itemTotalRupees = findViewById(R.id.itemTotalRupees);
        deliveryChargeRupees = findViewById(R.id.deliveryChargeRupees);
        taxesRupees = findViewById(R.id.taxesRupees);
        grandTotalRupees = findViewById(R.id.grandTotalRupees);
        placeOrderButton = findViewById(R.id.placeOrderButton);
        cartItemsRecyclerView = findViewById(R.id.cartItemsRecyclerView);
        removeInstruction = findViewById(R.id.removeInstruction);
        vendorStatus = findViewById(R.id.vendorStatus);
        deliveryCharge = findViewById(R.id.deliveryCharge);
        packagingChargeRupees = findViewById(R.id.packagingChargeRupees);
        deliveryOptionsRecyclerView = findViewById(R.id.deliveryOptionsRecyclerView);
        deliveryOptionsLayout = findViewById(R.id.deliveryOptionsLayout);
        RelativeLayout applyCoupon = findViewById(R.id.applyCouponLay);
        RelativeLayout addNote = findViewById(R.id.noteLayout);
        RelativeLayout riderTip = findViewById(R.id.riderTipLayout);
        TextView removeCart = findViewById(R.id.removeCart);
        removeLayout = findViewById(R.id.removeLayout);
        deliverChargeHigher =findViewById(R.id.deliverChargeHigher);
        deliverChargeHigher.setVisibility(View.GONE);

        // Tints the chevrons of the note, coupon and tip rows with the app icon colour using
        // SRC_IN, so only their shape keeps its alpha.
        noteBackImage.setColorFilter(getAppIconColor(), android.graphics.PorterDuff.Mode.SRC_IN);
        couponBackImage.setColorFilter(getAppIconColor(), android.graphics.PorterDuff.Mode.SRC_IN);
        tipBackImage.setColorFilter(getAppIconColor(), android.graphics.PorterDuff.Mode.SRC_IN);
        // The slot/estimate row stays hidden until updateBilling decides from an open, deliverable
        // bucket that it should show.
        slotDetailsLayout.setVisibility(View.GONE);
        slotTimeMsg.setTextColor(getResources().getColor(R.color.red));
        changeSlotButton.setColorFilter(ContextCompat.getColor(this, R.color.red), android.graphics.PorterDuff.Mode.SRC_IN);
        slotImageView.setColorFilter(ContextCompat.getColor(this, R.color.red), android.graphics.PorterDuff.Mode.SRC_IN);
        orderItemArrayList = new ArrayList<>();
        confirmModel = new ConfirmModel();
        setLabelCustomColor(this,placeOrderButton);
        // Default tag 204 means "place order"; loadAddress may change it to 203 or 205 before the
        // first bill is shown.
        placeOrderButton.setTag(204);
        deliveryChargeRupees.setText(getCurrencyStr()+" "+0.0);
        taxesRupees.setText(String.valueOf(0.0));
        // Shows only the name at first; updateAddress later appends ", " and the chosen address to
        // this label.
        customerNameCart.setText(getLoggedInModelData().getProfile().getFirstName()+" "+getLoggedInModelData().getProfile().getLastName());


        /*Listener Calls*/
        placeOrderButton.setOnClickListener(view -> {
            // Counts the cart items whose variant is not active. Any such item blocks checkout,
            // but only on the 204 path; the address paths ignore it.
            count = 0;
            for(int i =0;i<orderItemArrayList.size();i++){
                if(!((GetCartDataModel)orderItemArrayList.get(i)).getVariantID().isActive()){
                    count++;
                }
            }
            // The RESULT_OK is set before branching, so the caller sees a positive result
            // whichever action this tap takes.
            setResult(RESULT_OK, new Intent());
            // Tags are stored as Integer objects, so equals with the int literal autoboxes and
            // compares values; a tag of 203 fails here and is caught by the next check.
            if (view.getTag().equals(204)) {
                if(count >0){
                    showMessageToast(getResources().getString(R.string.out_of_stock_place_order_msg), true);
                } else {
                    // The placeholder text from add_instructions counts as no instruction, as does
                    // blank text, and both send null.
                    if (!specialInstructionNote.getText().toString().trim().matches("") &&
                            !specialInstructionNote.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.add_instructions))) {
                        confirmModel.setSpecialInstruction(specialInstructionNote.getText().toString().trim());
                    } else {
                        confirmModel.setSpecialInstruction(null);
                    }
                    // With delivery later and no slot on the confirm model yet, the slot dialog
                    // opens instead of checkout. Picking a slot there launches
                    // ConfirmOrderActivity itself, so this handler returns.
                    if (deliverLater && confirmModel.getScheduledOrder() == null) {
                        if (getCartModel != null && getCartModel.getScheduling() != null && getCartModel.getScheduling().getDateSlots() != null && getCartModel.getScheduling().getDateSlots().size() > 0) {
                          showCustomTimeDialog();
                    }
                        else {
                        showMessageToast(getResources().getString(R.string.no_dates), true);
                    }
                        return;
                }
                // Checkout receives the cart, the current ConfirmModel built by updateBilling, and
                // the selected address under these three extra keys.
                Intent intent = new Intent(CartActivity.this, ConfirmOrderActivity.class);
                intent.putExtra("CART_ITEMS_INTENT", getCartModel);
                intent.putExtra("CONFIRM_INTENT", confirmModel);
                intent.putExtra("ADDRESS_INTENT", addressId);
                startActivity(intent);
                }
            } else if (view.getTag().equals(203)){
                // Tag 203 means the user has no saved address, so the user picks a location first;
                // its result comes back through onActivityResult with CART_ADDRESS.
                Intent intent = new Intent(CartActivity.this, LocationPickerActivity.class);
                intent.putExtra("DATA_INTENT", 1);
                startActivityForResult(intent, Constants.CART_ADDRESS);
            } else{
                // Any other tag (205) opens the address book with the same request code, so
                // onActivityResult handles both pickers the same way.
                Intent intent = new Intent(CartActivity.this, AddressBookActivity.class);
                intent.putExtra("DATA_INTENT", 1);
                intent.putExtra("CART_TYPE_INTENT", "");
                startActivityForResult(intent, Constants.CART_ADDRESS);
            }
        });

        addNote.setOnClickListener(view -> showCustomDialog());


        changeButton.setOnClickListener(v -> {

            // Clears the shared selection before choosing, so a stale address in Constants is not
            // used while the address book is open.
            Constants.selectedAddress = null;
            Intent intent = new Intent(CartActivity.this, AddressBookActivity.class);
            intent.putExtra("DATA_INTENT", 1);
            intent.putExtra("CART_TYPE_INTENT", "");
            startActivityForResult(intent, Constants.CART_ADDRESS);
        });


        // Opens the slot picker only when the cart's scheduling has at least one date slot;
        // otherwise it shows the no-slots message.
        changeSlotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCartModel != null && getCartModel.getScheduling() != null && getCartModel.getScheduling().getDateSlots() != null && getCartModel.getScheduling().getDateSlots().size()>0) {
                    showCustomTimeDialog();
                } else {
                    showMessageToast(getResources().getString(R.string.no_slots), true);
                }
            }
        });
        // Resets the note to its placeholder text, which place-order and updateBilling both treat
        // as "no instruction".
        removeInstruction.setOnClickListener(view -> {
            specialInstructionNote.setText(getResources().getString(R.string.add_instructions));
            removeInstruction.setVisibility(View.GONE);
        });
        applyCoupon.setOnClickListener(view -> {
            Intent intent = new Intent(CartActivity.this, Couponactivity.class);
            // The coupon screen's result arrives under COUPON_RESPONSE_INTENT. Any result other
            // than RESULT_OK with a coupon removes the current coupon.
            startActivityForResult(intent, Constants.COUPON_RESPONSE_INTENT);
        });
        riderTip.setOnClickListener(v -> addTipDialog());
        removeCart.setOnClickListener(view -> {
            removeWholeCart();
        });

        getAddress();
    }

    /**
     * Stores the formatted address on the current ConfirmModel and appends it to the customer name
     * label, giving "First Last, address".
     */
    public void updateAddress(String data) {
        if (confirmModel != null) {
            confirmModel.setAddress(data);
        }
        customerNameCart.setText(getLoggedInModelData().getProfile().getFirstName()+" "+
                getLoggedInModelData().getProfile().getLastName()+", "+data);
    }


    @Override
    protected void onDestroy() {
        try {
            if (getProgressDialog() != null) {
                dismissProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Empties the whole cart on the server. On any status other than "false" it sets RESULT_OK,
     * shows the empty-cart message and closes the screen.
     */
    private void removeWholeCart(){
        showProgress();
        Controller.removeWholeCart(getLoggedInModelData(), CartActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                dismissProgress();
                if (success) {
                    // The literal comes first, so a null status code yields false here instead of
                    // throwing.
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {
                        setResult(RESULT_OK, new Intent());
                        showMessageToast(getResources().getString(R.string.no_items_in_cart), false);
                        finish();
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }



    /**
     * Fetches saved addresses (type 1) into a fresh list and passes control to loadAddress. On the
     * successful path the progress dialog stays open, because the rest of the chain ends in
     * updateBilling, which closes it.
     */
    public void getAddress() {
        // A new list on every call keeps repeated loads from adding the same addresses twice.
        addressBookArrayList = new ArrayList<>();
        showProgress();
        Controller.getAddressDetails(1,getLoggedInModelData(), CartActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                if (success) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                        dismissProgress();
                    } else {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE) ) {
                            dismissProgress();
                            showErrorMode();
                        } else if (apiResultModel.getAPIOutputModel() != null) {
                            // Addresses are added only when the body's success is "true".
                            // Otherwise loadAddress still runs with an empty list and sets tag
                            // 203.
                            if (((AddressBookOutputModel) apiResultModel.getAPIOutputModel()).getSuccess().equalsIgnoreCase("true")) {
                                AddressBookOutputModel outputModel = (AddressBookOutputModel) apiResultModel.getAPIOutputModel();
                                addressBookArrayList.addAll(outputModel.getAddress());
                            }
                            loadAddress();
                        } else {
                            dismissProgress();
                        }
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Picks the delivery address matching the current location's address id and sets the
     * place-order tag to match, then always calls loadCart. Parts are joined as "Floor, Line1,
     * Landmark", with commas removed inside each part and ", " added only before a part that
     * follows. For example, floor "B-2" with landmark "Park" and an empty line1 gives "B-2, Park".
     */
    private void loadAddress() {
        if (addressBookArrayList != null && addressBookArrayList.size() > 0) {
            AddressBookModel data = (AddressBookModel) addressBookArrayList.get(0);
            StringBuilder finaladdress = new StringBuilder();
            if (data.getFloor() != null && !data.getFloor().matches("")) {
                finaladdress.append(UtilMethods.capitalize(data.getFloor().replace(",", "")));
                if ((data.getAddressLine1() != null && !data.getAddressLine1().matches("")) ||
                        (data.getLandmark() != null && !data.getLandmark().matches(""))) {
                    finaladdress.append(", ");
                }
            }
            if (data.getAddressLine1() != null && !data.getAddressLine1().matches("")) {
                finaladdress.append(UtilMethods.capitalize(data.getAddressLine1().replace(",", "")));
                if (data.getLandmark() != null && !data.getLandmark().trim().matches("")) {
                    finaladdress.append(", ");
                }
            }
            if (data.getLandmark() != null && !data.getLandmark().matches("")) {
                finaladdress.append(UtilMethods.capitalize(data.getLandmark().replace(",", "")));
            }
            // Fast path: the first saved address is the one the current location points to, so it
            // becomes the selection directly with tag 204.
            if(locationModel.getAddressId().equalsIgnoreCase(data.get_id())){
                if(confirmModel!=null){
                    confirmModel.setAddress(finaladdress.toString());
                }
                updateAddress(finaladdress.toString());
                addressId =data;
                placeOrderButton.setTag(204);
                placeOrderButton.setText(getResources().getString(R.string.place_order));
                locationModel =locationServiceModel;
            } else{
                // Otherwise every saved address is scanned. The matching one is formatted and
                // stored in addressId; if several share the id, the last one wins.
                StringBuilder finaladdress2 = new StringBuilder();
                for (int i = 0; i < addressBookArrayList.size(); i++) {
                    AddressBookModel data2 = (AddressBookModel) addressBookArrayList.get(i);
                    if (locationModel.getAddressId().equalsIgnoreCase(data2.get_id())) {
                        if (data2.getFloor() != null && !data2.getFloor().matches("")) {
                            finaladdress2.append(UtilMethods.capitalize(data2.getFloor().replace(",", "")));
                            if ((data2.getAddressLine1() != null && !data2.getAddressLine1().matches("")) ||
                                    (data2.getLandmark() != null && !data2.getLandmark().matches(""))) {
                                finaladdress2.append(", ");
                            }
                        }
                        if (data2.getAddressLine1() != null && !data2.getAddressLine1().matches("")) {
                            finaladdress2.append(UtilMethods.capitalize(data2.getAddressLine1().replace(",", "")));
                            if (data2.getLandmark() != null && !data2.getLandmark().trim().matches("")) {
                                finaladdress2.append(", ");
                            }
                        }
                        if (data2.getLandmark() != null && !data2.getLandmark().matches("")) {
                            finaladdress2.append(UtilMethods.capitalize(data2.getLandmark().replace(",", "")));
                        }
                        addressId =data2;
                    }
                }
                // No match leaves the builder empty, so the location's own address text is shown
                // and tag 205 sends the next tap to the address book.
                if (!(finaladdress2.toString() != null && !finaladdress2.toString().matches(""))) {
                    updateAddress(locationModel.getUserAddress());
                    placeOrderButton.setTag(205);
                    placeOrderButton.setText(getResources().getString(R.string.select_address));
                } else {
                    updateAddress(finaladdress2.toString());
                    placeOrderButton.setTag(204);
                    placeOrderButton.setText(getResources().getString(R.string.place_order));
                    locationModel =locationServiceModel;
                }
            }
        } else {
            // With no saved addresses at all, tag 203 sends the next tap to the location picker so
            // an address can be created.
            updateAddress(locationModel.getUserAddress());
            placeOrderButton.setTag(203);
            placeOrderButton.setText(getResources().getString(R.string.add_address_next_step));
        }
        loadCart();
    }


    /**
     * Opens the day, date and time picker over the cart's date slots; callers check that the slots
     * exist and are non-empty. Choosing a slot marks it on the delivery adapter, stores it as the
     * scheduled order, re-bills and goes straight to checkout.
     */
    private void showCustomTimeDialog() {
        customDayDateTimeDialog = new CustomDayDateTimeDialog(this, getAppSecondaryColor(),
                getCartModel.getScheduling().getDateSlots(), new CustomDayDateTimeDialog.CustomDayDateTimeDialogButtonClickListener() {
            @Override
            public void onItemClick(String date, String timeSlotId) {
                deliveryOptionsAdapter.setTimeSelect(true,date,timeSlotId);
                scheduledOrderPlace =new ScheduledOrderPlace();
                scheduledOrderPlace.setDate(date);
                scheduledOrderPlace.setSlot(timeSlotId);
                // updateBilling rebuilds confirmModel with scheduledOrderPlace, so it must run
                // before the model is put into the intent below, or checkout would get no slot.
                if(taxBucketModel!=null){
                    updateBilling(taxBucketModel);}
                else{
                    updateBilling(null);
                }
                customDayDateTimeDialog.dismiss();
                Intent intent = new Intent(CartActivity.this, ConfirmOrderActivity.class);
                intent.putExtra("CART_ITEMS_INTENT", getCartModel);
                intent.putExtra("CONFIRM_INTENT", confirmModel);
                intent.putExtra("ADDRESS_INTENT", addressId);
                startActivity(intent);
            }
        });
        customDayDateTimeDialog.show();
    }


    /**
     * Shows the tip dialog with five preset amounts and a custom field. A preset is held in
     * tipTempAmount and only becomes tipAmount on Confirm. Cancel clears the tip, and the close
     * icon leaves it unchanged.
     */
    private void addTipDialog() {
        // Clears any earlier uncommitted choice, so each opening starts with no preset selected.
        tipTempAmount = 0;
        selectedPosition =-1;
        View view = getLayoutInflater().inflate(R.layout.add_tip_layout, null);
        AlertDialog alertDialog = new AlertDialog.Builder(CartActivity.this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        EditText editText = view.findViewById(R.id.addTipEditText);
        RecyclerView tipRecyclerView = view.findViewById(R.id.tipView);
        TextView cancelDialog = view.findViewById(R.id.cancelAlertDialog);
        TextView confirmDialog = view.findViewById(R.id.confirmAlertDialog);
        ImageView close = view.findViewById(R.id.closeImage);
        View dividerView = view.findViewById(R.id.dividerView);

        Drawable shape = getResources().getDrawable(R.drawable.add_button_bg);
        Drawable wrapedDrawable = DrawableCompat.wrap(shape);
        ((GradientDrawable) shape).setStroke(2,getAppSecondaryColor());
        editText.setHintTextColor(getAppSecondaryColor());
        editText.setBackground(wrapedDrawable);

        dividerView.setBackgroundColor(getResources().getColor(R.color.black));
        setRectangleLabelCustomColor(this,confirmDialog);
        cancelDialog.setTextColor(Color.RED);

        // Preset amounts are strings with two decimals so they can be compared with
        // String.format("%.2f", tipAmount) by contains.
        ArrayList<TipModel> list = new ArrayList<>();
        list.add(new TipModel("1","10.00"));
        list.add(new TipModel("2","20.00"));
        list.add(new TipModel("3","30.00"));
        list.add(new TipModel("4","40.00"));
        list.add(new TipModel("5","50.00"));

        // Picking a preset clears the custom field and makes it non-focusable, so the typed value
        // cannot compete with the preset on Confirm.
        tipAdapter = new TipAdapter(getAppSecondaryColor(),CartActivity.this,list, selectedPosition, (object, forCheck, position) -> {
            editText.setText(null);
            editText.setFocusable(false);
            tipTempAmount = Double.parseDouble(object.getTipAmount());
            selectedPosition = position;
        });
        tipRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        tipRecyclerView.setAdapter(tipAdapter);
        // Reopening with a tip: 20 formats to "20.00" and selects index 1. An amount such as 25
        // matches no preset, gives -1, and is shown in the custom field instead.
        if(tipAmount!=0){
            tipLayout.setVisibility(View.VISIBLE);
            addTip.setVisibility(View.VISIBLE);
           int  index = contains(list,String.format("%.2f", tipAmount));
            selectedPosition = index;
            tipAdapter.updateData(index);
            if(index==-1){
                editText.setText(String.format("%.2f", tipAmount));
            }
        } else{
            tipLayout.setVisibility(View.GONE);
            addTip.setVisibility(View.GONE);
        }
        // Touching the custom field clears the preset selection. Returning false lets the field
        // still handle the touch and receive focus.
        editText.setOnTouchListener((View v, MotionEvent event) -> {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                selectedPosition=-1;
                tipAdapter.updateData(selectedPosition);
                return false;
        });
        confirmDialog.setOnClickListener(v1 -> {
                // A preset is committed only while it is still selected; touching the custom field
                // resets selectedPosition to -1 and so drops it.
                if(tipTempAmount !=0 && selectedPosition != -1){
                    tipAmount = tipTempAmount;
                }
                // A typed amount is checked after the preset, so non-empty custom text always
                // takes precedence over a preset.
                if(editText.getText().toString()!=null && !editText.getText().toString().matches("")){
                    tipAmount = Double.parseDouble(editText.getText().toString());
                    tipTempAmount = tipAmount;
                }
                // With no preset and empty text, the tip rows are hidden and a message asks for an
                // amount; the dialog stays open because dismiss is not reached.
                if(selectedPosition==-1 &&(editText.getText()==null || editText.getText().toString().matches(""))){
                    tipLayout.setVisibility(View.GONE);
                    addTip.setVisibility(View.GONE);
                    showMessageToast(getResources().getString(R.string.plz_enter_tip_amount),true);
                } else{
                    addTip.setText(getCurrencyStr() + " " + String.format("%.2f", tipAmount));
                    tipRupees.setText(getCurrencyStr() + " " +  String.format("%.2f", tipAmount));
                    tipLayout.setVisibility(View.VISIBLE);
                    addTip.setVisibility(View.VISIBLE);
                    // Re-bills with the cached tax bucket when there is one; with null,
                    // updateBilling reuses the charges already held in the fields.
                    if(taxBucketModel!=null){
                    updateBilling(taxBucketModel);}
                else{
                    updateBilling(null);
                }
                    alertDialog.dismiss();
                }
        });
        // Cancel removes the tip: it sets tipAmount to 0, restores the add-tip label, hides the
        // tip rows and re-bills before closing.
        cancelDialog.setOnClickListener(v2 -> {
                tipAmount = 0;
                if(tipAmount !=0){
                    addTip.setText(getCurrencyStr() + " " + String.format("%.2f", tipAmount ));
                    tipLayout.setVisibility(View.VISIBLE);
                    addTip.setVisibility(View.VISIBLE);
                }
                else{
                    addTip.setText(getResources().getString(R.string.add_tip));
                    tipLayout.setVisibility(View.GONE);
                    addTip.setVisibility(View.GONE);
                }
                tipRupees.setText(getCurrencyStr() + " " +  String.format("%.2f", tipAmount));
                if(taxBucketModel!=null){
                    updateBilling(taxBucketModel);}
                else{
                    updateBilling(null);
                }
                alertDialog.dismiss();
        });
        // Closing through the icon leaves tipAmount and the bill as they were, even if a preset
        // was tapped.
        close.setOnClickListener(v2 -> alertDialog.dismiss());
        alertDialog.setView(view);
        alertDialog.show();

    }
    /**
     * Returns the index of the first preset whose amount string equals the argument exactly, or
     * -1. "20.0" would not match "20.00".
     */
    int contains(ArrayList<TipModel> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTipAmount().equals(name)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Edits the special instruction in a dialog. The saved note is pre-filled unless it is blank
     * or the placeholder. Apply stores trimmed non-empty text; with empty text the note stays
     * unchanged and only the remove button is hidden.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.add_instruction_layout, viewGroup, false);
        TextView instruction = (dialogView.findViewById(R.id.instructionEditText));
        TextView cancel = dialogView.findViewById(R.id.clearAll);
        TextView apply = dialogView.findViewById(R.id.apply);
        View dividerView = dialogView.findViewById(R.id.dividerView);
        setRectangleLabelCustomColor(this,apply);
        cancel.setTextColor(Color.RED);
        dividerView.setBackgroundColor(getResources().getColor(R.color.black));
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        // The remove button's visibility is set on opening as well, to match whether a real
        // instruction already exists.
        if(specialInstructionNote.getText().toString()!=null &&
                !specialInstructionNote.getText().toString().trim().matches("")  &&
                !specialInstructionNote.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.add_instructions))){
            instruction.setText(specialInstructionNote.getText().toString().trim());
            removeInstruction.setVisibility(View.VISIBLE);
        } else{
            removeInstruction.setVisibility(View.GONE);
        }
        apply.setOnClickListener(view -> {
            if((instruction).getText().toString()!=null &&!instruction.getText().toString().trim().matches("")) {
                specialInstructionNote.setText(instruction.getText().toString().trim());
                removeInstruction.setVisibility(View.VISIBLE);
            }
            else{
                removeInstruction.setVisibility(View.GONE);
            }
            alertDialog.dismiss();
        });
        // Clear All only closes the dialog; the saved note keeps its value.
        cancel.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.show();
    }

    @Override
    protected void onResume() {
            super.onResume();
            setToolbar(this,  true, true,
                    true, false, true, false, false,
                    false, false);
            setToolbarMessage(getResources().getString(R.string.cart));
            // Set by the checkout and the payment page: as in the service cart, this cart closes
            // once on its next resume.
            if (Constants.PAYMENT) {
                // The flag is reset before finish, so it takes effect on only one resume.
                Constants.PAYMENT = false;
                finish();
            }
    }

    /*load Data in Adapter*/
    public void loadCart(){
        showProgress();
        if(orderItemArrayList!=null){
            orderItemArrayList.clear();
        }
        Controller.loadCartList(getLoggedInModelData(), CartActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                if (success) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        dismissProgress();
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)  ) {
                            dismissProgress();
                            showErrorMode();
                        } else if (apiResultModel.getAPIOutputModel() != null) {
                            // The model is stored before its success flag is checked, so a failed
                            // response still replaces getCartModel.
                            getCartModel = (GetCartModel)apiResultModel.getAPIOutputModel();
                                if (getCartModel.getSuccess().equalsIgnoreCase("true")) {
                                    StringBuilder finaladdress = new StringBuilder();
                                    // The seller address is built as "Line1, Line2, City" with
                                    // commas removed inside each part and separators only between
                                    // present parts; for example, Line1 "Main Rd" with only a City
                                    // "Pune" gives "Main Rd, Pune".
                                    if ((getCartModel.getSeller().getAddress().getAddressLine1() != null && !getCartModel.getSeller().getAddress().getAddressLine1().matches(""))) {
                                        finaladdress.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getAddressLine1().replace(",", "")));
                                        if ((getCartModel.getSeller().getAddress().getAddressLine2() != null && !getCartModel.getSeller().getAddress().getAddressLine2().matches("")) ||
                                                (getCartModel.getSeller().getAddress().getCity() != null && !getCartModel.getSeller().getAddress().getCity().matches(""))) {
                                            finaladdress.append(", ");
                                        }
                                    }
                                    if (getCartModel.getSeller().getAddress().getAddressLine2()!= null && !getCartModel.getSeller().getAddress().getAddressLine2().matches("")) {
                                        finaladdress.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getAddressLine2().replace(",", "")));
                                        if (getCartModel.getSeller().getAddress().getCity()!= null && !getCartModel.getSeller().getAddress().getCity().trim().matches("")) {
                                            finaladdress.append(", ");
                                        }
                                    }
                                    if (getCartModel.getSeller().getAddress().getCity() != null && !getCartModel.getSeller().getAddress().getCity().matches("")) {
                                        finaladdress.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getCity().replace(",", "")));
                                    }
                                    sellerNameCart.setText(getCartModel.getSeller().getAddress().getName()+", "+finaladdress);
                                    orderItemArrayList.addAll(getCartModel.getItems());
                                    setUpUi();
                                } else {
                                    dismissProgress();
                                    showMessageToast(getCartModel.getMessage(), true);
                                }
                        }
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }


    /**
     * Rebuilds the cart list and the two delivery options from getCartModel. It sets deliverLater
     * and the button from the scheduling flags, restores any chosen slot, then calls loadTaxBucket
     * to finish the chain.
     */
    public void setUpUi() {
        slotDetailsLayout.setVisibility(View.GONE);
        if((Integer)placeOrderButton.getTag() ==205){
        }
        cartItemsAdapter = new CartAdapter(getAppPrimaryColor(),getAppSecondaryColor(), getCurrencyStr(),
                CartActivity.this, orderItemArrayList, true, R.layout.cart_list_row_layout, Constants.ECOM_CART_LIST,
                new CartAdapter.OnEComItemClickListener() {
            @Override
            public void onPlusItemClickListener(Object data) {
                // Plus: re-adds the item if the list no longer has it, then sends the model's
                // current quantity to the server.
                GetCartDataModel dataOnClick = (GetCartDataModel) data;
                if (!orderItemArrayList.contains(dataOnClick)) {
                    orderItemArrayList.add(dataOnClick);
                }
                updateCartItem(CartActivity.this, data);
            }

            @Override
            public void onMinusItemClickListener(Object data) {
                // Minus: a quantity of 0 removes the item locally and on the server; any other
                // quantity is sent as an update. Items no longer in the list are ignored.
                GetCartDataModel dataOnClick = (GetCartDataModel) data;
                if (orderItemArrayList.contains(dataOnClick)) {
                    if(dataOnClick.getQuantity() == 0){
                        orderItemArrayList.remove(data);
                        removeCart(dataOnClick.get_id(), data);
                    } else{
                        updateCartItem(CartActivity.this, data);
                    }
                }
            }

            @Override
            public void onRemoveItemClickListener(Object data) {
                // Explicit removal goes to the server directly; removeCart drops the local entry
                // once the call succeeds.
                GetCartDataModel dataOnClick = (GetCartDataModel) data;
                removeCart(dataOnClick.get_id(), data);
            }
        });
        RecyclerView.LayoutManager layoutManagerCartListAdapter = new LinearLayoutManager(CartActivity.this, RecyclerView.VERTICAL, false);
        cartItemsRecyclerView.setLayoutManager(layoutManagerCartListAdapter);
        cartItemsRecyclerView.setNestedScrollingEnabled(false);
        cartItemsRecyclerView.setAdapter(cartItemsAdapter);
        // An empty cart closes the screen. finish does not stop this method, so the rest of the
        // setup still runs.
        if(orderItemArrayList!=null && orderItemArrayList.size()<=0){
            showMessageToast(getResources().getString(R.string.no_items_in_cart), false);
            finish();
        }

        ArrayList<Object> deliveryOptionsList =new ArrayList<>();
        DeliveryOptionsOutputModel deliveryOptionsOutputModelNow =new DeliveryOptionsOutputModel();
        deliveryOptionsOutputModelNow.setDeliveryOption(getResources().getString(R.string.deliver_now));
        // The "deliver now" option shows the scheduling delivery time in minutes only when
        // scheduling data exists.
        if (getCartModel.getScheduling() != null) {
            deliveryOptionsOutputModelNow.setDeliveryOptionMsg(getCartModel.getScheduling().getDeliveryTime()+" minutes");
        }
        DeliveryOptionsOutputModel deliveryOptionsOutputModelLater =new DeliveryOptionsOutputModel();
        deliveryOptionsOutputModelLater.setDeliveryOption(getResources().getString(R.string.deliver_later));
        // The "later" message is the same in every branch. The branch only matters for latching
        // dayDate when the previous adapter had a time selected, which later restores that
        // selection.
        if(deliveryOptionsAdapter!=null){
             if(!(deliveryOptionsAdapter.getTimeSelect())){
                 deliveryOptionsOutputModelLater.setDeliveryOptionMsg(getResources().getString(R.string.select_time));
             } else{
                 deliveryOptionsOutputModelLater.setDeliveryOptionMsg(getResources().getString(R.string.select_time));
                 dayDate = true;
             }
        }
        else{
            deliveryOptionsOutputModelLater.setDeliveryOptionMsg(getResources().getString(R.string.select_time));
        }

        // Scheduling is forced only when exactly one of isSeller and isItem is true. When both or
        // neither are set, the cart goes for immediate delivery with the estimated time, and with
        // tag 204 once an address is chosen.
        if(getCartModel!=null && getCartModel.getScheduling()!=null ){
            if(!(getCartModel.getScheduling().isSeller()) &&
                    !(getCartModel.getScheduling().isItem())){
                deliveryOptionsOutputModelNow.setDeliveryOptionButton(true);
                deliveryOptionsOutputModelLater.setDeliveryOptionButton(false);
                deliverLater =false;
                slotDetailsLayout.setVisibility(View.GONE);
                changeSlotButton.setVisibility(View.GONE);
                // Tag 204 is forced only when an address is selected, so a 203 or 205 tag from
                // loadAddress still leads to address selection.
                if (addressId != null) {
                    placeOrderButton.setTag(204);
                }
                placeOrderButton.setText(getResources().getString(R.string.place_order));
                slotTimeMsg.setText(getResources().getString(R.string.estimate_delivery)+" "+getCartModel.getScheduling().getDeliveryTime()+" minutes");
            } else if(!(getCartModel.getScheduling().isSeller()) &&
                    (getCartModel.getScheduling().isItem())){
                deliveryOptionsOutputModelNow.setDeliveryOptionButton(false);
                deliveryOptionsOutputModelLater.setDeliveryOptionButton(true);
                deliverLater =true;
                placeOrderButton.setText(getResources().getString(R.string.select_slot));
                slotDetailsLayout.setVisibility(View.GONE);
            }
            else if(getCartModel.getScheduling().isSeller()&&
                    !(getCartModel.getScheduling().isItem())){
                deliveryOptionsOutputModelNow.setDeliveryOptionButton(false);
                deliveryOptionsOutputModelLater.setDeliveryOptionButton(true);
                deliverLater =true;
                slotDetailsLayout.setVisibility(View.GONE);
                placeOrderButton.setText(getResources().getString(R.string.select_slot));
            } else{
                deliveryOptionsOutputModelNow.setDeliveryOptionButton(true);
                deliveryOptionsOutputModelLater.setDeliveryOptionButton(false);
                deliverLater =false;
                if (addressId != null) {
                    placeOrderButton.setTag(204);
                }
                placeOrderButton.setText(getResources().getString(R.string.place_order));
                slotDetailsLayout.setVisibility(View.GONE);
                changeSlotButton.setVisibility(View.GONE);
                slotTimeMsg.setText(getResources().getString(R.string.estimate_delivery)+" "+getCartModel.getScheduling().getDeliveryTime()+" minutes");
            }
        } else{
            deliveryOptionsOutputModelNow.setDeliveryOptionButton(true);
            deliveryOptionsOutputModelLater.setDeliveryOptionButton(false);
            deliverLater =false;
            if (addressId != null) {
                placeOrderButton.setTag(204);
            }
            placeOrderButton.setText(getResources().getString(R.string.place_order));
            slotDetailsLayout.setVisibility(View.GONE);
            changeSlotButton.setVisibility(View.GONE);
            slotTimeMsg.setText(getResources().getString(R.string.estimate_delivery));
        }

        deliveryOptionsList.add(deliveryOptionsOutputModelNow);
        deliveryOptionsList.add(deliveryOptionsOutputModelLater);
       if(deliveryOptionsList.size() ==0){
           deliveryOptionsLayout.setVisibility(View.GONE);
       } else{
           deliveryOptionsLayout.setVisibility(View.VISIBLE);
               // Row 1 is "deliver later". Choosing row 0 clears any scheduled order and time
               // selection, so checkout sends no slot.
               deliveryOptionsAdapter = new RadioButtonAdapter(getAppPrimaryColor(),getAppSecondaryColor(), getCurrencyStr(),
                       CartActivity.this, deliveryOptionsList, R.layout.delivery_options_radio_row, Constants.ECOM_DELIVERY_OPTIONS,
                       new RadioButtonAdapter.OnEComItemClickListener() {
                           @Override
                           public void onItemClickListener(Object data, int position) {
                               if(position==1){
                                   deliverLater =true;
                               } else{
                                   confirmModel.setScheduledOrder(null);
                                   scheduledOrderPlace=null;
                                   deliveryOptionsAdapter.setTimeSelect(false,"","");
                                   deliverLater =false;
                               }
                           }

                    @Override
                    public void onSelectTimeClickListener(Object data) {
                        // Selecting a time drops the previous slot before the picker opens; if no
                        // dates exist, the slot stays cleared and a message is shown.
                        confirmModel.setScheduledOrder(null);
                        scheduledOrderPlace=null;
                        if (getCartModel != null && getCartModel.getScheduling() != null && getCartModel.getScheduling().getDateSlots() != null && getCartModel.getScheduling().getDateSlots().size() > 0) {
                            showCustomTimeDialog();
                        } else {
                            showMessageToast(getResources().getString(R.string.no_dates), true);
                        }
                    }
                });
        deliveryOptionsRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(CartActivity.this));
        deliveryOptionsRecyclerView.setNestedScrollingEnabled(false);
        deliveryOptionsRecyclerView.setAdapter(deliveryOptionsAdapter);
        // Restores the slot mark only when a time was chosen earlier and delivery is still later,
        // using the date and time held in Constants. In every other case the scheduled order is
        // cleared.
        if(dayDate){
            if(deliverLater){
               deliveryOptionsAdapter.setTimeSelect(true,Constants.DAY_DATE_SELECTED,Constants.TIME_SELECTED);
            }else{
               confirmModel.setScheduledOrder(null);
               scheduledOrderPlace=null;
               deliveryOptionsAdapter.setTimeSelect(false,"","");
            }
        }else{
            confirmModel.setScheduledOrder(null);
            scheduledOrderPlace=null;
            deliveryOptionsAdapter.setTimeSelect(false,"","");
        }
       }

       // Every rebuild ends by fetching a fresh tax bucket, and that response calls updateBilling,
       // which closes the progress dialog.
       loadTaxBucket();
    }

    /**
     * Sends the item's current quantity to the server. On success it revalidates the applied
     * coupon, which reloads the whole cart, or else only refreshes the bill through loadTaxBucket.
     * A "false" status just closes the progress dialog.
     */
    public void updateCartItem(Context context, Object data) {
        if (data != null) {
            GetCartDataModel dataOnClick = (GetCartDataModel) data;
            showProgress();
            Controller.updateCart("",  dataOnClick.get_id(), dataOnClick.getQuantity(),
                    getLoggedInModelData(), context, new Controller.ApiControllerCallback() {
                        @Override
                        public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                            if (!success) {
                                dismissProgress();
                                showNoInternet();
                            } else if ("false".equals(apiResultModel.getStatusCode())) {
                                dismissProgress();
                            } else {
                                setResult(RESULT_OK, new Intent());
                                // The list may be empty after a local removal, so the screen
                                // closes instead of re-billing.
                                if(orderItemArrayList!=null && orderItemArrayList.size()<=0){
                                    dismissProgress();
                                    showMessageToast(getResources().getString(R.string.no_items_in_cart), false);
                                    finish();
                                    } else{
                                   if(discountId!=null && !discountId.matches("")){
                                        validCouponCartUpdating(discountId);
                                    } else{
                                       loadTaxBucket();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Removes one item on the server, then drops it from the local list if it is still there; the
     * minus path has already removed it. It closes the screen when the cart is empty, and
     * otherwise reloads through the coupon check or loadCart.
     */
    public void removeCart(String cartId, Object data){
        showProgress();
        Controller.removeCart( "", cartId,
                getLoggedInModelData(), CartActivity.this, new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                       dismissProgress();
                        if (!success) {
                            showNoInternet();
                        } else if ("false".equals(apiResultModel.getStatusCode())) {
                            showMessageToast(apiResultModel.getMessage(), true);
                        } else {
                            setResult(RESULT_OK, new Intent());
                            if (orderItemArrayList.contains(data)) {
                                GetCartDataModel dataOnClick = (GetCartDataModel) data;
                                orderItemArrayList.remove(data);
                            }
                            if (orderItemArrayList != null && orderItemArrayList.size() <= 0) {
                                showMessageToast(getResources().getString(R.string.no_items_in_cart), false);
                                finish();
                            } else {
                                if (discountId != null && !discountId.matches("")) {
                                    validCouponCartUpdating(discountId);
                                } else {
                                   loadCart();
                                }
                            }
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.CART_ADDRESS) {
            if (resultCode == RESULT_OK) {
                AddressBookModel address = (AddressBookModel) data.getSerializableExtra("RETURN_INTENT");
                StringBuilder finaladdress = new StringBuilder();
                // The address model returned under RETURN_INTENT becomes the selection sent to the
                // tax bucket and checkout, and is formatted as "Floor, Line1, Landmark" like in
                // loadAddress.
                addressId = address;
                if (address.getFloor() != null && !address.getFloor().matches("")) {
                    finaladdress.append(UtilMethods.capitalize(address.getFloor().replace(",", "")));
                    if ((address.getAddressLine1() != null && !address.getAddressLine1().matches("")) ||
                            (address.getLandmark() != null && !address.getLandmark().matches(""))) {
                        finaladdress.append(", ");
                    }
                }
                if (address.getAddressLine1() != null && !address.getAddressLine1().matches("")) {
                    finaladdress.append(UtilMethods.capitalize(address.getAddressLine1().replace(",", "")));
                    if (address.getLandmark() != null && !address.getLandmark().trim().matches("")) {
                        finaladdress.append(", ");
                    }
                }
                if (address.getLandmark() != null && !address.getLandmark().matches("")) {
                    finaladdress.append(UtilMethods.capitalize(address.getLandmark().replace(",", "")));
                }

                updateAddress(finaladdress.toString());
                placeOrderButton.setTag(204);
                placeOrderButton.setText(getResources().getString(R.string.place_order));
                setResult(RESULT_OK, new Intent());
                // The location is rebuilt from the picked address: coordinate 0 is the first
                // LatLng argument, coordinate 1 the second, and its id is kept so address matching
                // and the tax request follow the new selection.
                locationModel=new LocationServiceModel(address.getAddressLine1(),new LatLng(address.getLocation().getCoordinates().get(0),address.getLocation().getCoordinates().get(1)),address.get_id());
                showProgress();
                // The progress dialog is shown here because loadTaxBucket does not open one
                // itself; updateBilling closes it.
                loadTaxBucket();
            }
        }else if (requestCode == Constants.COUPON_RESPONSE_INTENT) {
            if (resultCode == RESULT_OK) {
                AvailableCouponsDataModel coupon = (AvailableCouponsDataModel) data.getSerializableExtra("DATA");
                if(coupon!=null){
                validCoupon(coupon);
                }
               else{
                    // A RESULT_OK without a coupon model also clears the discount.
                    removeCoupon();
                }
            }else{
                removeCoupon();
            }
        }
    }

    /**
     * Drops the coupon: it zeroes the discount, hides the discount row, restores the apply-coupon
     * texts and clears discountId so later cart changes skip revalidation. It re-enables
     * place-order unless the vendor-closed notice is showing, then re-bills.
     */
    private void removeCoupon(){
        discountValue =0;
        discountLayout.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        discountRupees.setVisibility(View.GONE);
        couponDescription.setTextColor(getResources().getColor(R.color.description_color));
        couponDescription.setText(getResources().getString(R.string.find_a_coupon));
        couponText.setText(getResources().getString(R.string.apply_coupon));
        discountId =null;
        discountLabel =false;
        if(vendorStatus.getVisibility() == View.VISIBLE){
            placeOrderButton.setEnabled(false);
        }else{
            placeOrderButton.setEnabled(true);
        }
        setLabelCustomColor(this,placeOrderButton);
        if(taxBucketModel!=null){
            updateBilling(taxBucketModel);}
        else{
            updateBilling(null);
        }
    }


    /**
     * Validates a newly chosen coupon. A success status with data stores its id, name and
     * discount. A response without an output model marks the coupon invalid with a zero discount.
     * Either of these calls updatingDiscountData, which reloads the cart.
     */
    public void validCoupon(final AvailableCouponsDataModel data) {
        showProgress();
        Controller.validCoupon(getLoggedInModelData(),
                data.get_id(), CartActivity.this, new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                        dismissProgress();
                        if (success) {
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                showMessageToast(apiResultModel.getMessage(), true);
                            } else {
                                if (apiResultModel.getAPIOutputModel() != null) {
                                    // Only this status with a non-null data block applies the
                                    // coupon; other statuses leave the discount fields unchanged
                                    // and only make the coupon text visible.
                                    if(((ValidCouponModel)apiResultModel.getAPIOutputModel()).getStatus() ==ApiMethodClasses.API_SUCCESS_CODE){
                                        ValidCouponModel model =(ValidCouponModel) apiResultModel.getAPIOutputModel();
                                        if(model.getData()!=null){
                                            discountId =data.get_id();
                                            discountName =String.valueOf(data.getName());
                                            discountLabel =false;
                                            discountValue = model.getData().getDiscount();
                                            updatingDiscountData(model.getMessage());
                                        }
                                    }
                                }
                                else{
                                    discountValue =0;
                                    discountLabel =true;
                                    discountName =String.valueOf(data.getName());
                                    discountId =data.get_id();
                                    updatingDiscountData(apiResultModel.getMessage());
                                }
                                couponText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showNoInternet();
                        }
                    }
                });
    }


    /**
     * Revalidates the coupon after a cart change, because the discount can change with the
     * contents. It keeps the stored name and id, and relies on the caller's progress dialog, which
     * it closes only on failure.
     */
    public void validCouponCartUpdating(String couponId) {
       Controller.validCoupon(getLoggedInModelData(),
                couponId, CartActivity.this, new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                        if (success) {
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                dismissProgress();
                                showMessageToast(apiResultModel.getMessage(), true);
                            } else {
                                if (apiResultModel.getAPIOutputModel() != null) {
                                    if(((ValidCouponModel)apiResultModel.getAPIOutputModel()).getStatus() ==ApiMethodClasses.API_SUCCESS_CODE){
                                        ValidCouponModel model =(ValidCouponModel) apiResultModel.getAPIOutputModel();
                                        if(model.getData()!=null){
                                            discountLabel =false;
                                            discountValue = model.getData().getDiscount();
                                            updatingDiscountData(model.getMessage());
                                        }
                            }
                                }
                                else{
                                    discountValue =0;
                                    discountLabel =true;
                                    updatingDiscountData(apiResultModel.getMessage());
                                }
                                couponText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            dismissProgress();
                            showNoInternet();
                        }
                    }
                });
    }

    /**
     * Shows the coupon as applied or as invalid, depending on discountLabel, then calls loadCart
     * so the bill is rebuilt. A discount of 50 displays as "- <currency> 50.00". An invalid coupon
     * keeps the discount row visible but hides its label and amount.
     */
    public void updatingDiscountData(String message) {
        if(!discountLabel){
            couponText.setText(String.valueOf(discountName).toUpperCase()+" "+getResources().getString(R.string.applied));
            couponDescription.setText(message);
            couponDescription.setTextColor(getResources().getColor(R.color.veg_color));
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.VISIBLE);
            discountRupees.setVisibility(View.VISIBLE);
            discountText.setText(getResources().getString(R.string.coupon)+" - "+discountName);
            discountRupees.setText("- "+getCurrencyStr() + " " +  String.format("%.2f", discountValue));
        } else{
            couponDescription.setTextColor(getResources().getColor(R.color.red));
            couponText.setText(String.valueOf(discountName).toUpperCase()+" "+getResources().getString(R.string.invalid_coupon));
            couponDescription.setText(message);
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.GONE);
            discountRupees.setVisibility(View.GONE);

        }
        loadCart();
    }

    /**
     * Writes the bill and rebuilds the ConfirmModel. The grand total is subTotal - discount +
     * packaging + delivery + taxes + tip. For example, 200 - 20 + 10 + 30 + 9.5 + 10 gives 239.5,
     * and with roundingOff it becomes 240.0. The total is computed again after the bucket branch,
     * so a null bucket is priced from the cached fields.
     */
    private void updateBilling(TaxBucketModel data) {
        // Records whether ordering was allowed before this update, then blocks the button while
        // the bill is recomputed. With a null bucket the recorded state is put back for tag 204,
        // and other tags are enabled for their address action. With a bucket, the checks below
        // decide instead.
        boolean updated = placeOrderButton.isEnabled();
        placeOrderButton.setEnabled(false);
        if(data!=null){
             // Overwrites the cached charges; later calls with null reuse these values until the
             // next bucket arrives.
             delivery =data.getDeliveryCharge();
             taxes =data.getTax();
             packagingCharges =data.getPackagingCharge();
             orderAmount =data.getOrderAmount();
             subTotal =data.getProductAmount();
             roundingOff =data.isRoundingOff();
             // The delivery label defaults to "<distance> KM  <weight> KG"; a non-empty distance
             // text from the server replaces the distance part and keeps the weight.
             String address = (data.getDistance() + " KM  "+ data.getProductWeight()+" KG");
             if(data.getDistanceText()!=null &&!data.getDistanceText().matches("")){
                 address = data.getDistanceText()+"  "+ data.getProductWeight()+" KG";
             }
             SpannableStringBuilder spanText = new SpannableStringBuilder();
             SpannableString boldSpanText = new SpannableString(address);
             boldSpanText.setSpan(new StyleSpan(Typeface.BOLD), 0, address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
             spanText.append(getResources().getString(R.string.delivery_charge)+" ");
             spanText.append(boldSpanText);
             deliveryCharge.setText(spanText, TextView.BufferType.SPANNABLE);

            Double orderTotal =  subTotal - discountValue + packagingCharges + delivery+taxes+tipAmount;
             if(roundingOff){
                orderTotal = Math.ceil(subTotal - discountValue + packagingCharges + delivery+taxes+tipAmount);
             }
             // Tags are Integers, so converting to a string and parsing back gives the same number
             // for 203, 204 or 205.
             if((Integer.parseInt(String.valueOf(placeOrderButton.getTag())) == 204)) {
                // For an open, deliverable store the button is enabled unless the total is
                // negative or the coupon was rejected; the closed notice and remove-cart row are
                // hidden.
                if (!data.isStoreOffline() && data.isDeliverable()){
                     if(orderTotal<0){
                         placeOrderButton.setEnabled(false);
                     } else{
                        placeOrderButton.setEnabled(true);
                    }
                     setLabelCustomColor(this,placeOrderButton);
                     vendorStatus.setVisibility(View.GONE);
                     removeLayout.setVisibility(View.GONE);
                     // Publishes the selected address through Constants once the store can deliver
                     // to it.
                     Constants.selectedAddress =addressId;
                     if(discountLabel){
                         placeOrderButton.setEnabled(false);
                     }
                     setLabelCustomColor(this,placeOrderButton);
                 } else{
                    placeOrderButton.setEnabled(false);
                    setLabelCustomColor(this,placeOrderButton);
                    vendorStatus.setVisibility(View.VISIBLE);
                    removeLayout.setVisibility(View.VISIBLE);
                     if(data.isStoreOffline()){
                         slotDetailsLayout.setVisibility(View.GONE);
                         vendorStatus.setText(getResources().getString(R.string.closed_msg1));
                     } else{
                         slotDetailsLayout.setVisibility(View.GONE);
                         vendorStatus.setText(getResources().getString(R.string.closed_msg2));
                     }

                }
                locationModel =locationServiceModel;
            } else {
                placeOrderButton.setEnabled(true);
                setLabelCustomColor(this,placeOrderButton);
            }
            // After any bucket, updated is true, so the cart rows are made active below whatever
            // the button's state.
            updated = true;
        } else{
             if((Integer.parseInt(String.valueOf(placeOrderButton.getTag())) == 204)){
                 if(!discountLabel){
                     if(!updated){
                         placeOrderButton.setEnabled(false);
                     }else{
                         placeOrderButton.setEnabled(true);
                     }
                     setLabelCustomColor(this,placeOrderButton);
                 } else{
                     if(!updated){
                         placeOrderButton.setEnabled(false);
                     }else{
                         placeOrderButton.setEnabled(true);
                     }
                     setLabelCustomColor(this,placeOrderButton);
                     updated =true;
                 }
             } else{
                 placeOrderButton.setEnabled(true);
                 setLabelCustomColor(this,placeOrderButton);
             }
        }
        // The estimate row is shown only when the bucket reports an open, deliverable store and
        // the cart delivers now (neither or both scheduling flags, or no scheduling).
        if(data!=null && !data.isStoreOffline() && data.isDeliverable()){
            if(getCartModel!=null && getCartModel.getScheduling()!=null ){
                if(!(getCartModel.getScheduling().isSeller()) &&
                        !(getCartModel.getScheduling().isItem())){
                    slotDetailsLayout.setVisibility(View.VISIBLE);
                    changeSlotButton.setVisibility(View.GONE);
                    slotTimeMsg.setText(getResources().getString(R.string.estimate_delivery)+" "+getCartModel.getScheduling().getDeliveryTime()+" minutes");
                } else if(!(getCartModel.getScheduling().isSeller()) &&
                        (getCartModel.getScheduling().isItem())){
                    slotDetailsLayout.setVisibility(View.GONE);
                }
                else if(getCartModel.getScheduling().isSeller()&&
                        !(getCartModel.getScheduling().isItem())){
                    slotDetailsLayout.setVisibility(View.GONE);
                } else{
                    slotDetailsLayout.setVisibility(View.VISIBLE);
                    changeSlotButton.setVisibility(View.GONE);
                    slotTimeMsg.setText(getResources().getString(R.string.estimate_delivery)+" "+getCartModel.getScheduling().getDeliveryTime()+" minutes");
                }
            } else{
                slotDetailsLayout.setVisibility(View.VISIBLE);
                changeSlotButton.setVisibility(View.GONE);
                slotTimeMsg.setText(getResources().getString(R.string.estimate_delivery));
            }
        }
        // updated reflects the button's state on entry, or true after a bucket or a rejected
        // coupon, and decides whether the cart rows accept changes.
        cartItemsAdapter.setActive(updated);
        Double orderTotal =  subTotal - discountValue + packagingCharges + delivery+taxes+tipAmount;
        if(roundingOff){
            orderTotal = Math.ceil(subTotal - discountValue + packagingCharges + delivery+taxes+tipAmount);
        }
        deliveryChargeRupees.setText(getCurrencyStr() + " " +  String.format("%.2f", delivery));
        // A non-empty surge reason from the bucket is shown with the heavy-delivery suffix;
        // otherwise the notice is hidden, including when the bucket is null.
        if(data!=null && data.getSurgeReason()!=null && !data.getSurgeReason().matches("")){
            String deliveryTxt =data.getSurgeReason()+" "+getResources().getString(R.string.delivery_charge_heavy_dot);
            deliverChargeHigher.setText(deliveryTxt);
            deliverChargeHigher.setVisibility(View.VISIBLE);
        } else{
            deliverChargeHigher.setVisibility(View.GONE);
        }
        // This runs for every tag, so the button text set for 203 or 205 in loadAddress is
        // replaced here by the place-order or select-slot text.
        if(deliverLater){
            placeOrderButton.setText(getResources().getString(R.string.select_slot));
        }else{
            placeOrderButton.setText(getResources().getString(R.string.place_order));
        }
        packagingChargeRupees.setText(getCurrencyStr() + " " +  String.format("%.2f", packagingCharges));
        taxesRupees.setText(getCurrencyStr() + " " +  String.format("%.2f", taxes));
        itemTotalRupees.setText(getCurrencyStr() + " " +  String.format("%.2f", subTotal));
        grandTotalRupees.setText(getCurrencyStr() + " " +  String.format("%.2f", orderTotal));
        totalPayableAmount.setText(getCurrencyStr() + " " +  String.format("%.2f", orderTotal));

        cartItemTotalAmount.setText(getCurrencyStr() + " " +  String.format("%.2f", subTotal));
        // The count comes from the local list, so it follows additions and removals made before
        // this call.
        cartItemNumber.setText(orderItemArrayList.size()+" "+getResources().getString(R.string.items));
        // A new ConfirmModel replaces the previous one on every billing update, and only the
        // fields set below carry over. Values set on the old instance, such as the address from
        // updateAddress, do not survive. The special instruction shown is copied below, as the
        // slot dialog opens the confirm screen itself without the place-order handler.
        confirmModel =new ConfirmModel();
        confirmModel.setItemTotal(subTotal);
        confirmModel.setGrandTotal(orderTotal);
        confirmModel.setDeliveryCharges(delivery);
        confirmModel.setTaxes(taxes);
        confirmModel.setTip(tipAmount);
        confirmModel.setDiscount(discountValue);
        confirmModel.setDiscountId(discountId);
        confirmModel.setDiscountName(discountName);
        confirmModel.setPackagingCharges(packagingCharges);
        confirmModel.setScheduledOrder(scheduledOrderPlace);
        // Copies the shown note unless it is the placeholder, so an instruction set in the dialog
        // reaches checkout even when the slot dialog opens it.
        if (!specialInstructionNote.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.add_instructions))) {
            confirmModel.setSpecialInstruction(specialInstructionNote.getText().toString().trim());
        }
        // The seller address is built again in the "Line1, Line2, City" format used by loadCart,
        // for the confirm screen.
        StringBuilder finaladdress = new StringBuilder();
        if ((getCartModel.getSeller().getAddress().getAddressLine1() != null && !getCartModel.getSeller().getAddress().getAddressLine1().matches(""))) {
            finaladdress.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getAddressLine1().replace(",", "")));
            if ((getCartModel.getSeller().getAddress().getAddressLine2() != null && !getCartModel.getSeller().getAddress().getAddressLine2().matches("")) ||
                    (getCartModel.getSeller().getAddress().getCity() != null && !getCartModel.getSeller().getAddress().getCity().matches(""))) {
                finaladdress.append(", ");
            }
        }
        if (getCartModel.getSeller().getAddress().getAddressLine2()!= null && !getCartModel.getSeller().getAddress().getAddressLine2().matches("")) {
            finaladdress.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getAddressLine2().replace(",", "")));
            if (getCartModel.getSeller().getAddress().getCity()!= null && !getCartModel.getSeller().getAddress().getCity().trim().matches("")) {
                finaladdress.append(", ");
            }
        }
        if (getCartModel.getSeller().getAddress().getCity() != null && !getCartModel.getSeller().getAddress().getCity().matches("")) {
            finaladdress.append(UtilMethods.capitalize(getCartModel.getSeller().getAddress().getCity().replace(",", "")));
        }
        confirmModel.setSellerAddress(finaladdress.toString());
        // The cash-on-delivery flag and seller name come from the cart response, not from the tax
        // bucket.
        confirmModel.setCod(getCartModel.getPayment().isCod());
        confirmModel.setSellerName(getCartModel.getSeller().getAddress().getName());
        // The cart may have been emptied while the request was running, so the screen closes here
        // as well.
        if(orderItemArrayList!=null && orderItemArrayList.size()<=0){
            setResult(RESULT_OK, new Intent());
            showMessageToast(getResources().getString(R.string.no_items_in_cart), false);
            finish();
                }
        // The progress dialog is dismissed through runOnUiThread, so it is always closed on the UI
        // thread however this method was reached.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        });
    }


    /* get Items updated Tax Bucket*/
    public void loadTaxBucket() {
         String  addressId1 = null;
         if(addressId !=null && addressId.get_id()!=null && !addressId.get_id().matches("")){
             addressId1 =addressId.get_id();
         }
        Controller.getTaxBucket(getLoggedInModelData(), confirmModel,  addressId1,locationModel.getLocation(),CartActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                if (success) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        dismissProgress();
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE) ) {
                            dismissProgress();
                            showErrorMode();
                        } else if (apiResultModel.getAPIOutputModel() != null) {
                            // The bucket is cached before its success flag is checked, so later
                            // calls with the cached bucket may use one the server marked as
                            // failed.
                            taxBucketModel = (TaxBucketModel) apiResultModel.getAPIOutputModel();
                            if (taxBucketModel.getSuccess().equalsIgnoreCase("true")) {
                                updateBilling(taxBucketModel);
                            } else {
                                dismissProgress();
                                showMessageToast(apiResultModel.getMessage(), true);
                            }
                        }else{
                            dismissProgress();
                        }
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }


}
