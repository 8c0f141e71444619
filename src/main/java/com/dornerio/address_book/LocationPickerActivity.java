/*
 * Lets the user pick a point on a Google map, turn it into a readable address, and fill in address
 * lines and a Home, Work or Others tag. The result is sent to the server as a new address or as an
 * update to the saved one passed in the intent. A point can come from a map tap, the place picker
 * fragment, Places autocomplete, the device location or the saved address. Each point is written
 * to mLatitude/mLongitude, reverse-geocoded by a background task, and copied to latValue/lngValue,
 * which checkValidation saves. A missing permission or switched-off location stores a small action
 * code; onResume or the one-shot location callback replays that code later.
 */
package com.dornerio.address_book;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.CartActivity;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.servicecart.ServicesCartActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationPickerActivity extends EComBaseActivity implements OnMapReadyCallback, PlacePickerFragment.PlacePickerInterface {
    /**
     * The point the map currently shows and geocodes. The Google Maps tool opens it and the
     * directions URL uses it as the destination.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * The device position read from the last known location. It is only set when directions are
     * requested and is used as the route start.
     */
    private double currentLatitude;
    private double currentLongitude;

    /**
     * Holds the latest reverse-geocoding result. Each GetAddressFromLatLng task starts from a copy
     * of it, and its onPostExecute replaces it.
     */
    private Bundle addressBundle;
    /**
     * Holds the id of the saved address when editing. It stays empty for a new address, and that
     * makes checkValidation choose addAddress over updateAddress.
     */
    private String addresssId = "";
    private String userAddress = "";
    private String userCity = "";
    private String displayString = "";
    private String userAddressline2 = "";
    /**
     * Set to true on the first map tap and never cleared afterwards. After that, addMarker keeps
     * the user's zoom level instead of jumping to zoom 18.
     */
    private boolean isZooming = false;

    /**
     * Holds the running geocoding tasks. getAddressByGeoCodingLatLng cancels and clears them
     * before it starts a new one, so it normally holds at most one task.
     */
    private List<AsyncTask> filterTaskList = new ArrayList<>();

    // Matches a "latitude, longitude" pair
    String regex = "^(-?\\d+(\\.\\d+)?),\\s*(-?\\d+(\\.\\d+)?)$";
    /**
     * Example: "12.5, -3.25" matches, with an optional minus sign, optional decimals and optional
     * spaces after the comma. "12.5,abc" and text around the pair don't match.
     */
    Pattern latLongPattern = Pattern.compile(regex);
    /**
     * Request code for the permission dialog; onRequestPermissionsResult only reacts to this code.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    Button txtSelectLocation;
    private GoogleMap mMap;
    private boolean mLocationPermissionGranted;

    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Action to replay in onResume once permission is granted: 1 shows the start location, 2
     * centres on the device location, 3 opens directions. It starts at 0, which replays nothing.
     */
    private int doAfterPermissionProvided;
    /**
     * Action the location callback runs on its first fix after location is switched on. It uses
     * the same codes as doAfterPermissionProvided and starts at 1, the start-location flow.
     */
    private int doAfterLocationSwitchedOn = 1;

    /**
     * Reused by checkValidation: it is cleared and refilled with latValue at index 0 and lngValue
     * at index 1 before each save.
     */
    ArrayList<Double> coordinates;
    private AddressBookModel addressBook;
    private EditText addressline1, addressline2, citydetail;
    private TextView nameTextView, titleinfot;
    private TextView changeButton;
    /**
     * Exactly one of these three flags is true after a tag click. For a new address all three
     * start false and tags is null, so validation then asks for a tag.
     */
    private boolean homeTagBoolean;
    private boolean workTagBoolean;
    private boolean othersTagBoolean;
    private String tags;
    private TextView homeTag;
    private TextView workTag;
    private TextView othersTag;
    ImageView backIcon;
    /**
     * The point that will be saved. Every path that moves the map point copies it here; for an
     * edited address it starts at the saved coordinates.
     */
    private double latValue, lngValue;
    Intent resultIntent;
    private LinearLayout addressLayout;
    private CardView input_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent only on API level 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_location_picker);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        txtSelectLocation = findViewById(R.id.fab_select_location);
        // The tag is a Boolean that drives a two-step button: false means the first click only
        // reveals the form, true means the click validates and saves.
        txtSelectLocation.setTag(false);
        txtSelectLocation.setBackgroundColor(getAppSecondaryColor());
        txtSelectLocation.setTextColor(secondaryTextColor());

        ImageView directionTool = findViewById(R.id.direction_tool);
        ImageView googleMapsTool = findViewById(R.id.google_maps_tool);


        homeTag = findViewById(R.id.homeTag);
        workTag = findViewById(R.id.workTag);
        backIcon = findViewById(R.id.backIcon);
        input_layout=findViewById(R.id.input_layout);
        othersTag = findViewById(R.id.othersTag);
        titleinfot = findViewById(R.id.titleinfot);
        addressline2 = findViewById(R.id.addressline2);
        addressline1 = findViewById(R.id.addressline1);
        citydetail = findViewById(R.id.citydetails);
        nameTextView = findViewById(R.id.nameTextView);
        changeButton = findViewById(R.id.changeButton);
        addressLayout=findViewById(R.id.addressLayout);
        addressLayout.setVisibility(View.GONE);
        // A null model means a new address. A non-null model puts the screen into edit mode and is
        // also used as the fallback source of coordinates.
        addressBook = (AddressBookModel) getIntent().getSerializableExtra("ADDRESS_MODEL");
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlacePickerFragment placePickerFragment = new PlacePickerFragment();
                placePickerFragment.show(getSupportFragmentManager(), "Pick Places");

            }
        });
        coordinates = new ArrayList<>();
        resultIntent = new Intent();
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Consumes clicks so they don't reach the map underneath
        input_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (addressBook == null) {
            homeTagBoolean = false;
            workTagBoolean = false;
            othersTagBoolean = false;

        } else {
            addressLayout.setVisibility(View.VISIBLE);
            txtSelectLocation.setTag(true);
            txtSelectLocation.setText(getResources().getString(R.string.update_address_title));
            titleinfot.setText(getResources().getString(R.string.update_address_title));
            tags = addressBook.getAddressType();
            Log.v("jfhhfhhf", "addressBook.getAddressType()" + addressBook.getAddressType());
            // The saved type is compared ignoring case, so "home" or "HOME" both select the Home
            // tag. A type other than the three keeps tags set, so validation still passes with no
            // tag highlighted.
            if (addressBook.getAddressType().equalsIgnoreCase("Home")) {
                homeTagBoolean = true;
            } else if (addressBook.getAddressType().equalsIgnoreCase("Others")) {
                othersTagBoolean = true;

            } else if (addressBook.getAddressType().equalsIgnoreCase("Work")) {
                workTagBoolean = true;

            }
            addresssId = (addressBook.get_id());
            // The saved point stands until the map gives another.
            latValue = addressBook.getLocation().getCoordinates().get(0);
            lngValue = addressBook.getLocation().getCoordinates().get(1);
            nameTextView.setText(addressBook.getName());
            // The address-line-2 field shows the model's addressLine1 and the address-line-1 field
            // shows its floor, matching how checkValidation writes them back.
            addressline2.setText(addressBook.getAddressLine1());
            addressline1.setText(addressBook.getFloor());
            citydetail.setText(addressBook.getLandmark());
        }
        // Each tag's selected state is applied before setRatingButtonCustomColor, which may style
        // the tag from that state.
        homeTag.setSelected(homeTagBoolean);
        workTag.setSelected(workTagBoolean);
        othersTag.setSelected(othersTagBoolean);

        setRatingButtonCustomColor(this,homeTag);
        setRatingButtonCustomColor(this,workTag);
        setRatingButtonCustomColor(this,othersTag);
        homeTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicked tags are stored in lowercase, while saved types may arrive capitalised;
                // both branches set the same flags, so the click always selects Home alone.
                tags = "home";
                if (homeTagBoolean == true) {
                    homeTagBoolean = true;
                    workTagBoolean = false;
                    othersTagBoolean = false;
                } else {
                    homeTagBoolean = true;
                    workTagBoolean = false;
                    othersTagBoolean = false;
                }
                homeTag.setSelected(homeTagBoolean);
                workTag.setSelected(workTagBoolean);
                othersTag.setSelected(othersTagBoolean);
                setRatingButtonCustomColor(LocationPickerActivity.this,homeTag);
                setRatingButtonCustomColor(LocationPickerActivity.this,workTag);
                setRatingButtonCustomColor(LocationPickerActivity.this,othersTag);
            }
        });
        // The hint on the how-to-reach field switches between a longer hint while it is focused
        // and a short label otherwise.
        citydetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    citydetail.setHint(getResources().getString(R.string.how_to_reach_hint));
                } else {
                    citydetail.setHint(getResources().getString(R.string.how_to_reach));

                }
            }
        });

        workTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects Work alone whatever the earlier state was, and stores "work" as the type
                // to save.
                tags = "work";

                if (workTagBoolean) {
                    homeTagBoolean = false;
                    workTagBoolean = true;
                    othersTagBoolean = false;
                } else {
                    homeTagBoolean = false;
                    workTagBoolean = true;
                    othersTagBoolean = false;
                }

                homeTag.setSelected(homeTagBoolean);
                workTag.setSelected(workTagBoolean);
                othersTag.setSelected(othersTagBoolean);
                setRatingButtonCustomColor(LocationPickerActivity.this,homeTag);
                setRatingButtonCustomColor(LocationPickerActivity.this,workTag);
                setRatingButtonCustomColor(LocationPickerActivity.this,othersTag);
            }
        });
        othersTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects Others alone whatever the earlier state was, and stores "others" as the
                // type to save.
                tags = "others";

                if (othersTagBoolean) {
                    othersTagBoolean = true;
                    homeTagBoolean = false;
                    workTagBoolean = false;
                } else {
                    othersTagBoolean = true;
                    homeTagBoolean = false;
                    workTagBoolean = false;
                }
                homeTag.setSelected(homeTagBoolean);
                workTag.setSelected(workTagBoolean);
                othersTag.setSelected(othersTagBoolean);
                setRatingButtonCustomColor(LocationPickerActivity.this,homeTag);
                setRatingButtonCustomColor(LocationPickerActivity.this,workTag);
                setRatingButtonCustomColor(LocationPickerActivity.this,othersTag);

            }
        });
        addressBundle = new Bundle();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(LocationPickerActivity.this);
        // Builds locationRequest before the callback and the settings check use it.
        getLocationRequest();
        // The callback is one-shot: it runs the pending action and then removes its own updates.
        // It never reads the LocationResult's location; the actions call getLastLocation again,
        // which can return a fix once updates have run.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }

                switch (doAfterLocationSwitchedOn) {
                    case 1:
                        startParsingAddressToShow();
                        break;

                    case 2:
                        showCurrentLocationOnMap(false, false);
                        break;

                    case 3:
                        showCurrentLocationOnMap(true, false);
                        break;

                    default:
                        break;

                }

                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
            }
        };
        // The map loads asynchronously; onMapReady fires later and starts the first location flow,
        // so mMap may still be null until then.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


        // Restores the map point, device point and userAddress. A restored non-zero point, or a
        // userAddress in "lat, lng" form, changes the branch that startParsingAddressToShow takes
        // in edit mode.
        if (savedInstanceState != null) {
            mLatitude = savedInstanceState.getDouble("latitude");
            mLongitude = savedInstanceState.getDouble("longitude");
            userAddress = savedInstanceState.getString("userAddress");
            currentLatitude = savedInstanceState.getDouble("currentLatitude");
            currentLongitude = savedInstanceState.getDouble("currentLongitude");
        }

        txtSelectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the second click the form is validated and saved. On the first click, for a
                // new address, the form is revealed and the button is relabelled without saving
                // anything.
                if (((boolean) txtSelectLocation.getTag())) {
                    checkValidation();
                } else {
                    txtSelectLocation.setTag(true);
                    titleinfot.setText(getResources().getString(R.string.add_address_title));
                    addressLayout.setVisibility(View.VISIBLE);
                    txtSelectLocation.setText(getResources().getString(R.string.add_address_title));
                }
            }
        });


        // The action codes are set after the call because permission grants and location fixes are
        // handled later. If either is pending, the directions flow (code 3) is what gets resumed.
        directionTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCurrentLocationOnMap(true, false);
                doAfterPermissionProvided = 3;
                doAfterLocationSwitchedOn = 3;
            }
        });


        googleMapsTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the current map point in Google Maps through a URL, which any app that
                // handles the view intent may open.
                Intent googleMapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:" + mLatitude + ", " + mLongitude));
                startActivity(googleMapsIntent);
            }
        });


    }

    /**
     * Only the address-line-2 field and a tag are required; the name, address-line-1 and city
     * fields may be empty. The name is trimmed, while the other fields are saved as typed.
     */
    public void checkValidation() {
        String name = nameTextView .getText().toString();
        String addressLine2 = addressline2.getText().toString();
        String addressLine1 = addressline1.getText().toString();
        String cityDetail = citydetail.getText().toString();
        if (UtilMethods.getEmptyCheck(addressLine2)) {
            showMessageToast(getResources().getString(R.string.empty_field_error_message), true);
        } else if (UtilMethods.getEmptyCheck(tags)) {
            showMessageToast(getResources().getString(R.string.select_tag), true);
        } else {
            // The list is cleared first so that adding at indexes 0 and 1 always yields exactly
            // two entries, [latValue, lngValue].
            coordinates.clear();
            coordinates.add(0, latValue);
            coordinates.add(1, lngValue);

            AddressLocationModel addressLocationModel = new AddressLocationModel();
            addressLocationModel.setCoordinates(coordinates);
            addressLocationModel.setType("Point");
            AddressBookModel addressBookModel = new AddressBookModel();
            addressBookModel.setAddressType(tags);
            addressBookModel.setName(name.trim());
            addressBookModel.setAddressLine1(addressLine2);
            addressBookModel.setFloor(addressLine1);
            addressBookModel.setLandmark(cityDetail);
            addressBookModel.setLocation(addressLocationModel);
            Log.v("hffhfhfh", "addresssId" + addresssId);
            // A null or empty id means the address is new; any other id updates that record on the
            // server.
            if (addresssId != null && !addresssId.matches("")) {
                updateAddress(addressBookModel);
            } else {
                addAddress(addressBookModel);
            }

        }

    }

    /**
     * Posts a new address through Controller and shows progress until the callback runs. status
     * false means no connection. A status code of "false" shows the server message, and the
     * failure code switches to error mode. With no output model, only the progress is dismissed.
     */
    public void addAddress(AddressBookModel addressBookModel) {
        showProgress();
        Controller.addAddressDetails(addressBookModel ,getLoggedInModelData(), this,
                new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                       dismissProgress();

                        if (status) {
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                showMessageToast(apiResultModel.getMessage(),true);
                            }
                            else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                showErrorMode();
                            }

                            else if (apiResultModel.getAPIOutputModel() != null)
                            {
                                AddressBookOutputModel addressBookOutputModel = (AddressBookOutputModel) apiResultModel.getAPIOutputModel();
                                if (addressBookOutputModel.getSuccess().equalsIgnoreCase("true"))
                                {

                                    // In cart flow, the flag is reset so that it fires only once.
                                    // The saved address is published through
                                    // Constants.locationServiceModelConstants, and the matching
                                    // cart screen is opened before this screen returns its result
                                    // and closes.
                                    if (Constants.ADDRESS_CART)
                                    {
                                        Constants.ADDRESS_CART=false;
                                        // The returned addressLine1 is used as the name of the
                                        // location model, and coordinates index 0 and 1 become the
                                        // latitude and longitude of its LatLng.
                                        String name=addressBookOutputModel.getData().getAddressLine1();
                                        double lat=addressBookOutputModel.getData().getLocation().getCoordinates().get(0);
                                        double lng=addressBookOutputModel.getData().getLocation().getCoordinates().get(1);
                                        LatLng latLng=new LatLng(lat,lng);
                                        String address_book_id=addressBookOutputModel.getData().get_id();
                                        Constants.locationServiceModelConstants= new LocationServiceModel(name,latLng,address_book_id);
                                        Intent i = null;
                                        // The service cart opens only when CART_TYPE_INTENT equals
                                        // "service" ignoring case; a missing, empty or other value
                                        // opens the product cart.
                                        if (getIntent().getStringExtra("CART_TYPE_INTENT")!=null && !getIntent().getStringExtra("CART_TYPE_INTENT").matches("")
                                                && getIntent().getStringExtra("CART_TYPE_INTENT").equalsIgnoreCase("service")) {
                                            i = new Intent(LocationPickerActivity.this, ServicesCartActivity.class);
                                        }
                                        else {
                                            i = new Intent(LocationPickerActivity.this, CartActivity.class);
                                        }
                                        startActivityForResult(i, Constants.CART_CHANGES);
                                        resultIntent.putExtra("RETURN_INTENT", addressBookOutputModel.getData());
                                        setResult(RESULT_OK, resultIntent);
                                        finish();
                                    }
                                    else {

                                        // Outside cart flow, the server's copy of the address is
                                        // returned to the caller as RETURN_INTENT with RESULT_OK.
                                        Intent intent = new Intent();
                                        intent.putExtra("RETURN_INTENT", addressBookOutputModel.getData());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                }
                                else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE))
                                {
                                    showErrorMode();
                                }
                                else {
                                    showMessageToast(addressBookOutputModel.getMessage(),true);

                                }
                            }
                        } else {
                            showNoInternet();
                        }
                    }
                });
    }

    /**
     * Works like addAddress but sends addresssId with the model and finishes with the server's
     * copy. It has no cart branch.
     */
    public void updateAddress(AddressBookModel addressBookModel) {
        showProgress();
        Log.v("hffhfhfh", "addresssId 2" + addresssId);
        Log.v("hffhfhfh", "addressBookOutputModel id" + addressBookModel.get_id());
        Log.v("hffhfhfh", "addressBookOutputModel name" + addressBookModel.getName());
        Controller.updateAddressDetails(addresssId,addressBookModel ,getLoggedInModelData(), this,
                new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                        dismissProgress();

                        if (status) {
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                showMessageToast(apiResultModel.getMessage(),true);
                            }
                            else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                showErrorMode();
                            }

                            else if (apiResultModel.getAPIOutputModel() != null)
                            {
                                AddressBookOutputModel addressBookOutputModel = (AddressBookOutputModel) apiResultModel.getAPIOutputModel();
                                if (addressBookOutputModel.getSuccess().equalsIgnoreCase("true"))
                                {

                                    // The server's copy is returned: it keeps the address id.
                                    resultIntent.putExtra("RETURN_INTENT", addressBookOutputModel.getData());
                                    setResult(RESULT_OK, resultIntent);
                                    finish();


                                }
                                else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE))
                                {
                                    showErrorMode();
                                }
                                else {
                                    showMessageToast(addressBookOutputModel.getMessage(),true);

                                }
                            }
                        } else {
                            showNoInternet();
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any pending one-shot updates while the screen is in the background.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An autocomplete pick moves the point, clears both address lines and geocodes the place.
        // An autocomplete error only reads the status and leaves the point unchanged.
        if (requestCode == Constants.PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                mLatitude = place.getLatLng().latitude;
                mLongitude = place.getLatLng().longitude;
                try{
                addressline2 .setText("");
                addressline1.setText("");
                latValue=mLatitude;
                lngValue=mLongitude;
            } catch (Exception e) {
                    e.printStackTrace();
                }
                getAddressByGeoCodingLatLng();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
        } else if (requestCode == Constants.REQUEST_CHECK_SETTINGS) {
            // After the user switches location on from the settings dialog, updates start and the
            // first fix runs doAfterLocationSwitchedOn. Declining closes the screen.
            if (resultCode == RESULT_OK) {
                showMessageToast(getResources().getString(R.string.fetching_location), true);
                startLocationUpdates();
            } else {
                finish();
                showMessageToast(getResources().getString(R.string.enable_location), false);
            }
        }
    }

    /**
     * Returns true only when both fine and coarse location are already granted. Otherwise it asks
     * for just the missing ones and returns false, and the caller must store an action code to
     * replay after the grant.
     */
    private boolean checkAndRequestPermissions() {
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int locationPermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (locationPermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Uses the last known location. Directions mode opens a route from the device to the map
     * point, and the other mode moves the map point to the device and geocodes it. With no last
     * location known, the location-settings check runs instead. Without permission nothing happens
     * beyond the request.
     */
    private void showCurrentLocationOnMap(final boolean isDirectionClicked, boolean engage) {
       if (checkAndRequestPermissions()){
           Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
           locationTask.addOnSuccessListener(this, new OnSuccessListener<Location>() {
               @Override
               public void onSuccess(Location location) {
                   if (location != null) {
                       if (isDirectionClicked) {
                           currentLatitude = location.getLatitude();
                           currentLongitude = location.getLongitude();
                           // The route goes from the device (saddr) to the current map point
                           // (daddr), both written as "lat, lng".
                           Intent directionsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + currentLatitude + ", " + currentLongitude + "&daddr=" + mLatitude + ", " + mLongitude));
                           startActivity(directionsIntent);
                       } else {
                           if (mMap != null) {
                               // The map is cleared here; the new marker is drawn only when the
                               // geocoding task finishes and calls addMarker.
                               mMap.clear();
                           }
                           mLatitude = location.getLatitude();
                           mLongitude = location.getLongitude();
                           getAddressByGeoCodingLatLng();
                       }
                   } else {
                       getSettingsLocation();
                   }
               }
           });
           locationTask.addOnFailureListener(new OnFailureListener() {
               @Override
               public void onFailure(@NonNull Exception e) {
                   showMessageToast(getResources().getString(R.string.location_not_available), true);
               }
           });
       }
    }

    /**
     * Looks up a drawable by name in this package and scales it to the given pixel size without
     * filtering. When called from addMarker, a failure is caught by addMarker's try block.
     */
    public Bitmap resizeMapIcons(String iconName, int width, int height) {
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(iconName, "drawable", getPackageName()));
        return Bitmap.createScaledBitmap(imageBitmap, width, height, false);
    }

    /**
     * Redraws the map around mLatitude/mLongitude: it clears the map, then draws the marker, a
     * 22-metre circle and the camera move. Any exception in drawing is caught and printed, so a
     * failure leaves the map cleared.
     */
    private void addMarker() {
        LatLng latLng = new LatLng(mLatitude, mLongitude);
        if (mMap != null) {
            try{
            this.mMap.clear();
            MarkerOptions options = new MarkerOptions().position(latLng).title(getResources().getString(R.string.deliver_here)).icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("ic_pointer", 100, 100)));
            // Example: before the first tap the camera jumps to zoom 18. After a tap, with the map
            // at zoom 12, it animates to the new point and stays at zoom 12.
            CameraUpdate update = isZooming ? CameraUpdateFactory.newLatLngZoom(latLng, mMap.getCameraPosition().zoom) : CameraUpdateFactory.newLatLngZoom(latLng, 18);
            mMap.animateCamera(update);
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            this.mMap.addMarker(options);
            this.mMap.addCircle(new CircleOptions().center(new LatLng(mLatitude, mLongitude)).radius(22).strokeWidth(2f).strokeColor(Color.BLACK).fillColor(getResources().getColor(R.color.card_background_color)));
        }
        catch (Exception e){
                e.printStackTrace();
            }
        }
        // Cut the address line off before the city name
        try {
            // Example: "12 Main St, Springfield" with city "Springfield" becomes "12 Main St, ".
            // When the city isn't found, indexOf gives -1, substring throws, and the value stays
            // unchanged.
            userAddressline2 = userAddressline2.substring(0, userAddressline2.indexOf(userCity));
        } catch (Exception ex) {
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        mMap.clear();
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        if (mMap.isIndoorEnabled()) {
            mMap.setIndoorEnabled(false);
        }
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Showing the info window also moves the map point to the marker's position, so
                // the map point always follows the marker that was tapped.
                View view = getLayoutInflater().inflate(R.layout.info_window_layout, null);
                LatLng latLng = marker.getPosition();
                mLatitude = latLng.latitude;
                mLongitude = latLng.longitude;
                TextView title = (TextView) view.findViewById(R.id.address);
                title.setText(getResources().getString(R.string.deliver_here));
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) { return null; }
        });
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng)
            {
                // A tap picks a new point. The name view briefly shows the previous address until
                // geocoding replaces it, and all three fields are cleared for the new place.
                mMap.clear();

                mLatitude = latLng.latitude;
                mLongitude = latLng.longitude;
                isZooming = true;
                try {
                    nameTextView.setText(displayString);
                    addressline2 .setText("");
                    addressline1.setText("");
                    citydetail.setText("");
                    latValue=mLatitude;
                    lngValue=mLongitude;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addMarker();
                getAddressByGeoCodingLatLng();
            }
        });
        // With permission already granted, the start location is shown now; otherwise onResume
        // replays code 1 after the grant.
        if (checkAndRequestPermissions()) {
            startParsingAddressToShow();
        } else {
            doAfterPermissionProvided = 1;
        }
    }

    /**
     * Checks whether the device settings satisfy locationRequest. If they do, one-shot updates
     * start; if they can be fixed, the system dialog is shown and its answer arrives in
     * onActivityResult. Any other failure status does nothing.
     */
    private void getSettingsLocation() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the settings check failed, and that moves
                    // control into the catch block.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    if (response != null) {
                        response.getLocationSettingsStates();
                        startLocationUpdates();
                    }
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Ask the user to switch location on
                            try {
                                ResolvableApiException resolvableException = (ResolvableApiException) exception;
                                resolvableException.startResolutionForResult(LocationPickerActivity.this, Constants.REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException sendIntentException) {
                            } catch (ClassCastException classCastException) {
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Picks the first point. A new address uses the device location. For an edited address, a
     * userAddress in "lat, lng" form is parsed and geocoded, a 0,0 point loads the saved
     * coordinates, and any other point is marked as it is.
     */
    private void startParsingAddressToShow() {
        if (addressBook == null) {
            showCurrentLocationOnMap(false, false);
        } else {
            Constants.locationServiceProvider.initLocation();
            if (latLongPattern.matcher(userAddress).matches()) {
                // Example: userAddress "12.5, -3.25" yields "12.5" and then "-3.25", so mLatitude
                // is 12.5 and mLongitude is -3.25. Matches past the second one are ignored.
                Matcher matcher = Pattern.compile("(-?\\d+(\\.\\d+)?)").matcher(userAddress);
                int index = 0;
                while (matcher.find()) {
                    if (index == 0) {
                        mLatitude = Double.parseDouble(matcher.group());
                    }
                    if (index == 1) {
                        mLongitude = Double.parseDouble(matcher.group());
                    }
                    index++;
                }
                // The geocoding task runs in the background, so the name view and marker set just
                // below use the current displayString. Its onPostExecute then updates both again.
                getAddressByGeoCodingLatLng();
                try {
                    nameTextView.setText(displayString);
                    latValue=mLatitude;
                    lngValue=mLongitude;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addMarker();
            }
            else if (mLatitude == 0 && mLongitude == 0) {
                getLatLngByRevGeoCodeFromAdd();
            }

            else {
                try {
                    nameTextView.setText(displayString) ;
                    latValue=mLatitude;
                    lngValue=mLongitude;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addMarker();

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("latitude", mLatitude);
        outState.putDouble("longitude", mLongitude);
        outState.putString("userAddress", userAddress);
        outState.putBundle("addressBundle", addressBundle);
        outState.putDouble("currentLatitude", currentLatitude);
        outState.putDouble("currentLongitude", currentLongitude);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back doesn't close the screen at once: a yes/no dialog warns that the address isn't saved,
     * and only its yes button calls finish.
     */
    @Override
    public void onBackPressed() {
        AddressCustomAlertDialogWithYesNo.OnCustomDialogClassButtonClickListener okListener = new AddressCustomAlertDialogWithYesNo.OnCustomDialogClassButtonClickListener() {
            @Override
            public void onCustomDialogYesButtonClick(Object varObject) {
                finish();
            }
        };
        new AddressCustomAlertDialogWithYesNo(LocationPickerActivity.this, getResources().getString(R.string.address_not_saved), getResources().getString(R.string.sure_msg),getResources().getString(R.string.yes_button_title),getResources().getString(R.string.no_button_title), okListener).show();

    }

    @SuppressLint("StaticFieldLeak")
    private class GetAddressFromLatLng extends AsyncTask<Double, Void, Bundle> {
        Double latitude;
        Double longitude;
        Bundle addressBundle;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            addressBundle = new Bundle(LocationPickerActivity.this.addressBundle);
            showProgress();
        }

        @Override
        protected Bundle doInBackground(Double... params) {
            try {
                latitude = params[0];
                longitude = params[1];
                Geocoder geocoder = new Geocoder(LocationPickerActivity.this, Locale.getDefault());
                StringBuilder fullAddress = new StringBuilder();
                StringBuilder displayAddress = new StringBuilder();
                // Only the first match is used. An empty or null list leaves the try block and
                // returns null, which keeps the previous values.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    String addressLine = addresses.get(0).getAddressLine(0);
                    if (addressLine != null) {
                        fullAddress.append(addressLine).append(" ");
                    }
                    String subLocality = addresses.get(0).getSubLocality();
                    if (subLocality != null) {
                        // Keys are written into this task's own copy of addressBundle. A key
                        // missing from the new result keeps the value from the previous lookup.
                        addressBundle.putString("subLocality", subLocality);
                        fullAddress.append(subLocality).append(" ");
                        // displayString is built as "subLocality, city, state". Example:
                        // "Midtown", "Springfield", "Ohio" gives "Midtown, Springfield, Ohio";
                        // with no state it ends in ", ".
                        displayAddress.append(subLocality).append(", ");
                    }
                    String city = addresses.get(0).getLocality();
                    if (city != null) {
                        addressBundle.putString("city", city);
                        displayAddress.append(city).append(", ");
                    }
                    String state = addresses.get(0).getAdminArea();
                    if (state != null) {
                        addressBundle.putString("state", state);
                        displayAddress.append(state);
                    }
                    String country = addresses.get(0).getCountryName();
                    if (country != null) {
                        addressBundle.putString("country", country);
                    }
                    String postalCode = addresses.get(0).getPostalCode();
                    if (postalCode != null) {
                        addressBundle.putString("postalcode", postalCode);
                    }
                    addressBundle.putString("fulladdress", fullAddress.toString());
                    addressBundle.putString("displayString", displayAddress.toString());
                    return addressBundle;
                }
            } catch (IOException iox) {
                iox.printStackTrace();
                // A geocoder I/O failure returns the copied bundle marked with "error" true, so
                // onPostExecute still applies the older values it holds.
                addressBundle.putBoolean("error", true);
                return addressBundle;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bundle bundle) {
            super.onPostExecute(bundle);
            // No geocoding result keeps the previous address values
            if (bundle != null) {
                // The task's bundle replaces the activity's bundle. Key lookups missing from it
                // give null; for example userCity becomes null if no city has been found yet.
                LocationPickerActivity.this.addressBundle = bundle;
                userAddress = bundle.getString("fulladdress");
                userCity = bundle.getString("city");
                userAddressline2 = bundle.getString("addressline2");
                displayString = bundle.getString("displayString");
            }
            dismissProgress();
            try{
            nameTextView.setText(displayString);
            // The saved point is taken from the activity's current point when the task finishes,
            // not from the coordinates the task geocoded.
            latValue=mLatitude;
            lngValue=mLongitude;
        } catch (Exception e) {
                e.printStackTrace();
            }
            addMarker();
            }

    }

    /**
     * Geocodes only when both coordinates are non-zero. For example, latitude 0.0 with longitude
     * 5.0 is skipped. It cancels and drops earlier tasks, then runs the new one on the thread pool
     * so lookups don't queue behind other AsyncTasks.
     */
    private void getAddressByGeoCodingLatLng() {
        if (mLatitude != 0 && mLongitude != 0) {
            if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                dismissProgress();
            }
            // Only the latest lookup is kept running
            for (AsyncTask task : filterTaskList) {
                task.cancel(true);
            }
            filterTaskList.clear();
            GetAddressFromLatLng addressTask = new GetAddressFromLatLng();
            filterTaskList.add(addressTask);
            addressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mLatitude, mLongitude);
        }
    }

    /**
     * Fallback for editing when no usable point exists: it puts the saved address's coordinates,
     * name and address line back on screen without geocoding. Earlier tasks are cancelled but stay
     * in the list until the next geocode clears it.
     */
    private void getLatLngByRevGeoCodeFromAdd() {
        if (mLatitude == 0 && mLongitude == 0) {
            if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                dismissProgress();
            }
            for (AsyncTask task : filterTaskList) {
                task.cancel(true);
            }

            mLatitude = addressBook.getLocation().getCoordinates().get(0);
            mLongitude = addressBook.getLocation().getCoordinates().get(1);

            try {
                nameTextView.setText(addressBook.getName()) ;
                addressline2.setText(addressBook.getAddressLine1());
                // userAddress takes the saved name here, so it won't match the "lat, lng" pattern
                // on a later pass.
                userAddress = addressBook.getName();
                latValue=mLatitude;
                lngValue=mLongitude;
            } catch (Exception e) {
                e.printStackTrace();
            }
            addMarker();
        }
    }

    @Override
    public void onCurrentLocationLisnter() {
        showCurrentLocationOnMap(false, false);
        doAfterPermissionProvided = 2;
        doAfterLocationSwitchedOn = 2;
        addressline2 .setText("");
        addressline1.setText("");
        citydetail.setText("");
    }

    @Override
    public void onPlaceSelectedLisnter(Place place) {
        mLatitude = place.getLatLng().latitude;
        mLongitude = place.getLatLng().longitude;
        try{
        addressline2 .setText("");
        addressline1.setText("");
        citydetail.setText("");
        latValue=mLatitude;
        lngValue=mLongitude;
    } catch (Exception e) {
            e.printStackTrace();
        }
        getAddressByGeoCodingLatLng();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels geocoding still in flight so no task updates views after the screen is
        // destroyed.
        for (AsyncTask task : filterTaskList) {
            task.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read. Example: fine denied and coarse granted gives
        // false; if only coarse was asked for, its result is the first one.
        mLocationPermissionGranted = false;
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true;
            }
        }
    }

    @Override
    protected void onResume() {
        // Replays the stored action once after a permission grant and then clears the flag, so a
        // later resume doesn't repeat it. Nothing runs while the screen is finishing.
        super.onResume();
        if (!isFinishing()) {
            if (mLocationPermissionGranted) {
                mLocationPermissionGranted = false;
                switch (doAfterPermissionProvided) {
                    case 1:
                        startParsingAddressToShow();
                        break;

                    case 2:
                        showCurrentLocationOnMap(false, false);
                        break;

                    case 3:
                        showCurrentLocationOnMap(true, false);
                        break;

                    default:
                        break;

                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Returns with a message only when neither location permission is granted; either one
        // alone is enough to request updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showMessageToast(getResources().getString(R.string.location_not_available),true);
            return;
        }
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });
    }

    /**
     * Asks for high-accuracy fixes about every 10 seconds, accepting them as often as every 3
     * seconds; both values are in milliseconds.
     */
    private void getLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
}
