/*
 * Shows the logged-in user's saved addresses as a paged list and lets them add, edit, remove or
 * pick one. onCreate wires the add button to the location picker and a scroll listener that
 * fetches further pages. getAddress appends each page to addressBookArrayList, and setUpUi builds
 * the adapter once per load and afterwards only refreshes it. Adapter callbacks handle editing,
 * removal after a yes/no dialog, and selection. Selection either sets the shared Constants cart
 * location and opens a cart screen, or returns the address to the caller. Picker results null both
 * the list and the adapter, so getAddress reloads from page one.
 */
package com.dornerio.address_book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.AddressesAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.CartActivity;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.servicecart.ServicesCartActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * This activity actually handles the all the address added by the user and shows this activity to all the customer
 * who logged in with the company.
 * <p>
 * When it is started from the cart, Constants.ADDRESS_CART is true and the picked address becomes the cart location.</p>
 *
 * @see AddressCustomAlertDialogWithYesNo
 */
public class AddressBookActivity extends EComBaseActivity {

    /**
     * Holds every loaded page of addresses. Null means a fresh load is due: getAddress then resets
     * paging and shows progress, and removeAddress sets it to null when the last address is
     * removed.
     */
    private ArrayList<Object> addressBookArrayList;
    private RecyclerView addressBookRecyclerView;
    private AddressesAdapter addressBookAdapter;
    private Button saveDetails;
    AddressCustomAlertDialogWithYesNo customAlertDialogWithYesNo;
    /**
     * Read from the DATA_INTENT extra, defaulting to 0, and passed to the adapter. When it is 1
     * and the cart flag is off, tapping an address returns it to the caller.
     */
    int showOptions;
    /**
     * Reused to send the chosen address back to the caller under the RETURN_INTENT key.
     */
    Intent resultIntent;
    /**
     * True only when the address being edited has the same coordinates as the stored selected
     * location; onActivityResult then moves that stored location to the edited coordinates.
     */
    private boolean edit = false;
    /**
     * Stays 0 until a successful page leaves the list non-empty, so the scroll listener never
     * requests more while the list is empty.
     */
    private int totalPages = 0;
    /**
     * Pages are numbered from 1; the scroll listener advances this before each further request.
     */
    private int currentPage = 1;
    /**
     * Set before each request and cleared in its callback, so settle events that arrive while a
     * page is in flight do not start overlapping requests.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);

        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.address_title));

        addressBookRecyclerView = findViewById(R.id.addressBookRecyclerView);
        saveDetails = findViewById(R.id.saveDetails);
        setButtonCustomColor(this, saveDetails);

        showOptions = getIntent().getIntExtra("DATA_INTENT",0);

        // Publishes the current location model through the shared Constants field.
        Constants.locationPassedCoordinates = locationServiceModel;

        resultIntent = new Intent();

        saveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent locationIntent = new Intent(AddressBookActivity.this, LocationPickerActivity.class);
                // Forwards the caller's CART_TYPE_INTENT extra unchanged; it may be null.
                locationIntent.putExtra("CART_TYPE_INTENT", getIntent().getStringExtra("CART_TYPE_INTENT"));
                // On RESULT_OK, onActivityResult handles this request by reloading the whole list.
                startActivityForResult(locationIntent, Constants.LOCATION_PICKER);
            }
        });

        addressBookRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The next page is requested whenever scrolling comes to rest, not only at the
                // bottom of the list, unless a page is loading. It stops once currentPage reaches
                // totalPages.
                if(newState != RecyclerView.SCROLL_STATE_SETTLING && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // For example, with totalPages 3 and currentPage 1, the first idle event loads
                    // page 2 and the next loads page 3; after that, currentPage < totalPages fails
                    // and nothing more is fetched.
                    if (!isLoading && currentPage < totalPages) {
                        currentPage = currentPage + 1;
                        getAddress();
                    }
                }
            }
        });
        // The list is still null here, so this first call starts at page 1 and shows progress.
        getAddress();
    }

    /**
     * <p>Loads the current page of the user's address book and appends it to the list.
     * </p>
     * @see AddressBookOutputModel structure of the server response.
     */

    public void getAddress() {
        // A null list marks a fresh load: paging restarts at page 1 and a new list is created,
        // while later pages append to the existing one.
        if(addressBookArrayList == null) {
            currentPage = 1;
            totalPages = 0;
            addressBookArrayList = new ArrayList<>();
            showProgress();
        }

        isLoading = true;
        Controller.getAddressDetails(currentPage, getLoggedInModelData(), AddressBookActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean connectionStatus) {
                // Cleared on every outcome, including failures, so scrolling can trigger another
                // request.
                isLoading = false;

                dismissProgress();

                if (connectionStatus) {

                    // A status code of "false" marks a failed request; the server's message is
                    // shown and the list is left unchanged.
                    if ("false".equals(apiResultModel.getStatusCode())) {

                        dismissProgress();
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {

                        // The API failure code switches the screen into error mode instead of
                        // reading a body.
                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else {
                            if (apiResultModel.getAPIOutputModel() != null) {
                                AddressBookOutputModel addressBookOutputModel = (AddressBookOutputModel) apiResultModel.getAPIOutputModel();
                                // The body's success flag is the string "true", compared ignoring
                                // case; any other value shows the body's message.
                                if (addressBookOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                    addressBookArrayList.addAll(addressBookOutputModel.getAddress());
                                    if (addressBookArrayList.size() > 0) {
                                        // Taken from the latest page only once the list holds at
                                        // least one address.
                                        totalPages = addressBookOutputModel.getTotalPages();
                                    }
                                    // Runs after every successful page: the first call builds the
                                    // adapter, and later calls only notify it.
                                    setUpUi(addressBookOutputModel);
                                } else {
                                    if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                        dismissProgress();
                                        showErrorMode();
                                    }else{
                                        showMessageToast(addressBookOutputModel.getMessage(), true);
                                    }

                                }
                            }
                        }
                    }

                } else {

                    // The request could not reach the server, so the no-internet state is shown.
                    showNoInternet();
                }


            }
        });

    }

    /**
     * Deletes the address by its id on the server, then drops it from the list at the adapter
     * position. If its coordinates equal the stored selected location, that location is cleared
     * and re-saved.
     */
    public void removeAddress(final AddressBookModel addressBookModel,final int position){
        showProgress();
        Controller.removeAddressDetails(addressBookModel.get_id(), getLoggedInModelData(), AddressBookActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean connectionStatus) {

                dismissProgress();

                if (connectionStatus) {

                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {

                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else {
                            // position comes from the adapter's remove callback and indexes the
                            // same list the adapter was built with.
                            addressBookArrayList.remove(position);
                            addressBookAdapter.notifyDataSetChanged();
                            // With addresses left, the adapter count shrinks to the new size. With
                            // none left, the list becomes null so the next getAddress restarts
                            // paging from page 1.
                            if(addressBookArrayList != null && addressBookArrayList.size() > 0){
                                addressBookAdapter.setTotalResultCount(addressBookArrayList.size());
                            }else{
                                addressBookArrayList = null;
                                addressBookAdapter.setTotalResultCount(0);
                            }
                            locationServiceModel = Constants.locationServiceModelConstants;

                            // The removed address was the selected location, so reset the saved location
                            if(locationServiceModel != null && (addressBookModel.getLocation().getCoordinates().get(0) == locationServiceModel.getLocation().latitude
                                    && addressBookModel.getLocation().getCoordinates().get(1) == locationServiceModel.getLocation().longitude)){
                                // Clears the stored preferences and the shared model first, so
                                // saveCurrentLocation runs with no selected address left.
                                Constants.locationServiceProvider.getLocationPreferences().edit().clear().commit();
                                Constants.locationServiceModelConstants = null;
                                Constants.locationServiceProvider.saveCurrentLocation();
                            }

                            showMessageToast(getResources().getString(R.string.address_removed), true);

                        }
                    }

                } else {

                    showNoInternet();
                }


            }
        });
    }

    /**
     * this {@link AddressBookActivity#setUpUi(AddressBookOutputModel)}  method is create the adapter and set up the
     * {@link AddressesAdapter} layout using the interface for get back from the adapter to the main activity.
     */
    public void setUpUi(AddressBookOutputModel addressBookOutputModel) {

        // The adapter and layout are built once per load; later pages only need a refresh.
        if (addressBookAdapter != null) {
            addressBookAdapter.notifyDataSetChanged();
        } else {

            //Adding Custom Layout Listener
            addressBookAdapter = new AddressesAdapter(this, getAppIconColor(), addressBookArrayList, showOptions, R.layout.address_row_layout, Constants.ECOM_ADDRESS_BOOK, new AddressesAdapter.OnEComItemClickListener() {
                @Override
                public void onMarkDefaultClickListener(Object object) {

                }

                @Override
                public void onEditItemClickListener(Object object) {
                    final AddressBookModel addressBookModel = (AddressBookModel) object;
                    // Reads the current shared selection before deciding whether the edit touches
                    // the selected location.
                    locationServiceModel = Constants.locationServiceModelConstants;
                    edit = false;
                    if(locationServiceModel != null){
                        // For example, a stored location at latitude 10.5 and longitude 20.25 sets
                        // edit only if the address coordinates are exactly 10.5 at index 0 and
                        // 20.25 at index 1.
                        edit = locationServiceModel.getLocation().latitude == addressBookModel.getLocation().getCoordinates().get(0)
                                && locationServiceModel.getLocation().longitude == addressBookModel.getLocation().getCoordinates().get(1);

                    }

                    Intent locationIntent = new Intent(AddressBookActivity.this, LocationPickerActivity.class);
                    locationIntent.putExtra("ADDRESS_MODEL",addressBookModel);
                    // The picker is opened with the existing address to edit; the EDIT_ADDRESS
                    // result reloads the list.
                    startActivityForResult(locationIntent,Constants.EDIT_ADDRESS);
                }

                @Override
                public void onRemoveItemClickListener(Object object, final int position) {
                    final AddressBookModel addressBookModel = (AddressBookModel) object;

                    // The dialog has no title. Only the yes button is handled here; it removes the
                    // address at this position and then dismisses the dialog.
                    customAlertDialogWithYesNo = new AddressCustomAlertDialogWithYesNo(AddressBookActivity.this, null, getResources().getString(R.string.delete_address),getResources().getString(R.string.yes_button_title),getResources().getString(R.string.no_button_title),new AddressCustomAlertDialogWithYesNo.OnCustomDialogClassButtonClickListener() {
                        @Override
                        public void onCustomDialogYesButtonClick(Object object) {
                            removeAddress(addressBookModel,position);
                            customAlertDialogWithYesNo.dismiss();
                        }
                    });

                    customAlertDialogWithYesNo.show();
                }

                @Override
                public void onItemClickListener(Object object) {
                    final AddressBookModel addressBookModel = (AddressBookModel) object;
                    /**
                     * from the cart function there will be a flag is set to true so that from the address book activity
                     * we will change the address or the coordinates from here to add to the cart.
                     */
                    if(Constants.ADDRESS_CART) {
                        // The flag is reset at once, so later visits to the address book behave as
                        // a plain list.
                        Constants.ADDRESS_CART = false;

                        String addressLine1 = addressBookModel.getAddressLine1();
                        double latitude = addressBookModel.getLocation().getCoordinates().get(0);
                        double longitude = addressBookModel.getLocation().getCoordinates().get(1);
                        LatLng latLng = new LatLng(latitude, longitude);
                        String addressId = addressBookModel.get_id();
                        // The chosen address, with its id, becomes the shared cart location that
                        // the cart screens read.
                        Constants.locationServiceModelConstants = new LocationServiceModel(addressLine1, latLng,addressId);
                        // A non-empty CART_TYPE_INTENT equal to "service", ignoring case, opens
                        // the services cart; a missing or any other value opens the product cart.
                        if(getIntent().getStringExtra("CART_TYPE_INTENT") != null && !getIntent().getStringExtra("CART_TYPE_INTENT").matches("") && getIntent().getStringExtra("CART_TYPE_INTENT").equalsIgnoreCase("service")) {


                            Intent servicesCartIntent = new Intent(AddressBookActivity.this, ServicesCartActivity.class);
                            startActivityForResult(servicesCartIntent, Constants.CART_CHANGES);


                        }else {


                            Intent intent = new Intent(AddressBookActivity.this, CartActivity.class);
                            startActivityForResult(intent, Constants.CART_CHANGES);
                        }
                        // The chosen address is also returned to whoever opened this screen, and
                        // the activity then finishes.
                        resultIntent.putExtra("RETURN_INTENT",addressBookModel);
                        setResult(RESULT_OK,resultIntent);
                        finish();

                    } else {
                        // With any showOptions other than 1, tapping an address outside cart mode
                        // does nothing here.
                        if(showOptions == 1){
                            resultIntent.putExtra("RETURN_INTENT",addressBookModel);
                            setResult(RESULT_OK,resultIntent);
                            finish();
                        }
                    }
                }
            });


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            addressBookRecyclerView.setLayoutManager(linearLayoutManager);
            // Nested scrolling is turned off on the list.
            addressBookRecyclerView.setNestedScrollingEnabled(false);
            addressBookRecyclerView.setAdapter(addressBookAdapter);

            // The total count comes from the first page's response; removeAddress adjusts it
            // afterwards.
            addressBookAdapter.setTotalResultCount(addressBookOutputModel.getTotalCount());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.EDIT_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // The picker returns the saved address under RETURN_INTENT; the code assumes
                    // data is present on RESULT_OK.
                    AddressBookModel addressBookModel = (AddressBookModel) data.getSerializableExtra("RETURN_INTENT");
                    StringBuilder builder = new StringBuilder();
                    // The label is the capitalized first address line, or "no address" when that
                    // line is null or empty.
                    if(addressBookModel.getAddressLine1() != null && !addressBookModel.getAddressLine1().matches("")){
                        builder.append(UtilMethods.capitalize(addressBookModel.getAddressLine1()));
                    } else {
                        builder.append("no address");
                    }

                    if(edit){
                        LocationServiceModel model = new LocationServiceModel(builder.toString(), new LatLng(addressBookModel.getLocation().getCoordinates().get(0),addressBookModel.getLocation().getCoordinates().get(1)),addressBookModel.get_id());
                        // Keeps the stored selected location in step when the address that was
                        // edited was the selected one.
                        locationServiceModel = Constants.locationServiceProvider.updateLocation(model,addressBookModel.getLocation().getCoordinates().get(0), addressBookModel.getLocation().getCoordinates().get(1));
                    }
                    // Nulling both makes getAddress restart from page 1 and setUpUi build a new
                    // adapter, so the edited data is fetched again.
                    addressBookArrayList = null;
                    addressBookAdapter = null;
                    getAddress();
                }
                break;
            case Constants.LOCATION_PICKER:
                if(resultCode == RESULT_OK){
                    // A newly added address is shown by discarding the list and adapter and
                    // reloading from page 1.
                    addressBookArrayList = null;
                    addressBookAdapter = null;
                    getAddress();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar and its title are applied again each time the screen returns to the
        // foreground.
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.address_title));
    }
}
