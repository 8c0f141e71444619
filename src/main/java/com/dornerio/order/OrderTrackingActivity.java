/*
 * Shows live tracking for one order: the order passed in the launching intent fills the seller,
 * customer, item list and status sections, and a timer then asks the tracking API for fresh
 * details once a minute. Each successful response updates the rider name, status and minute
 * estimate, and installs a location listener that moves markers or requests the map. Once the map
 * is ready, markers are placed for the route origin and the customer, and a driving route from the
 * seller, or from the rider when the rider's position is known, is drawn with its travel time. The
 * progress bar runs from zero to the seller's delivery time and is set to that time minus the
 * latest minute estimate. A broadcast for this order with a final title, received only between
 * onResume and onPause, stops the timer and closes the screen; cancelling location also closes it.
 */
package com.dornerio.order;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.directionModules.DirectionFinder;
import com.dornerio.directionModules.DirectionFinderListener;
import com.dornerio.directionModules.Route;
import com.dornerio.help_support.HelpLiveChatActivity;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.otp_login.LoginDataModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.GoogleMapHelper;
import com.dornerio.utils.UtilMethods;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderTrackingActivity extends EComBaseActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    private RelativeLayout valetDetails;
    private RelativeLayout tipLayout;
    private RelativeLayout voiceLayout;
    private TextView sellerLocation;
    private LatLng vendorLocationLatLng;
    private LatLng deliveryLocationLatLng;
    private TextView deliverPartnerTextView;

    /**
     * Marker icons are built once in onCreate, each scaled to 70 by 70 pixels, and reused for
     * every marker added later.
     */
    private Bitmap deliveryLocationmarkerBitmap;
    private Bitmap partnerLocationmarkerBitmap;
    private Bitmap vendorLocationmarkerBitmap;
    private EComListAdapter dorneRioListAdapter;
    private RecyclerView itemRecyclerView;
    private TextView viewOrderSummary;
    private TextView customerName;
    private RelativeLayout orderLayout;
    private RelativeLayout locationLayout;
    private OrderDetailsOutputModel orderDetailsModel;
    private TextView sellerLocationbrack;
    private TextView statusTextView;
    private CardView statusLayout;
    private RelativeLayout customerLayout;
    private Timer myTimer;
    private TextView timming;
    /**
     * Origin passed to the route request: it starts as the seller's coordinates, and onMapReady
     * replaces it with the rider's coordinates once the tracking response carries the rider's
     * position.
     */
    private String vendorLocationLatLngStr;
    private String customerLocationLatLngStr;
    private TextView SellerTextView;
    private TextView SellerLocation;
    private ImageView sellerImage;
    /**
     * The seller's delivery time in minutes, read in setUpUi; it is both the progress bar maximum
     * and the value that each later estimate is subtracted from.
     */
    private int startTime;
    private ProgressBar progress;
    private TextView arrivingNow;
    private CardView callLayout;
    /**
     * Latest tracking response, null until the first successful API call; most map and status code
     * checks it before reading the rider's position.
     */
    OrderTrackingOutputModel orderTrackingOutputModel;
    private RelativeLayout sellerCallLayout;
    /**
     * Backing list for the item adapter, filled once in setUpUi with the order's products.
     */
    ArrayList<Object> eComArrayList;
    private RelativeLayout helpLayout;
    private TextView statusMsg;
    private View recyclerViewDividerView;
    private TextView chatWithUs;
    private TextView customerLocationType;

    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(OrderTrackingActivity.this, true, true, true, false, false, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.track_order));

        // Registered here and unregistered in onPause so the two calls stay paired; the receiver
        // only hears completion broadcasts while the screen is in the foreground.
        registerReceiver(broadcastReceiver, new IntentFilter("NEW_MESSAGE_RECEIVED"));
    }

    /**
     * Rasterises a vector at its intrinsic size: the bitmap matches the drawable's own width and
     * height, and the drawable is stretched to the full canvas before drawing.
     */
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap getBitmap(Context context, int drawableId) {
        // Bitmap resources are decoded again from the resource id rather than taken from the
        // drawable, vectors are drawn onto a new bitmap, and any other drawable type throws
        // IllegalArgumentException, which would abort onCreate.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking);

        // Same toolbar setup as onResume, so the toolbar is ready before the first resume.
        setToolbar(OrderTrackingActivity.this, true, true, true, false, false, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.track_order));
        statusLayout = findViewById(R.id.statusLayout);
        customerLayout = findViewById(R.id.customerLayout);
        orderLayout = findViewById(R.id.orderLayout);
        locationLayout = findViewById(R.id.locationLayout);
        valetDetails = findViewById(R.id.valetDetails);
        timming = findViewById(R.id.timming);
        progress = findViewById(R.id.progress);
        statusTextView = findViewById(R.id.statusTextView);
        arrivingNow = findViewById(R.id.arrivingNow);
        deliverPartnerTextView = findViewById(R.id.lastNameTextView);
        callLayout = findViewById(R.id.callLayout);
        tipLayout = findViewById(R.id.tipLayout);
        voiceLayout = findViewById(R.id.voiceLayout);
        sellerLocation = findViewById(R.id.sellerLocation);
        customerLocationType = findViewById(R.id.customerLocationType);
        sellerLocationbrack = findViewById(R.id.sellerLocationbrack);
        SellerTextView = findViewById(R.id.SellerTextView);
        SellerLocation = findViewById(R.id.SellerLocation);
        sellerCallLayout = findViewById(R.id.sellerCallLayout);
        itemRecyclerView = findViewById(R.id.itemRecyclerView);
        viewOrderSummary = findViewById(R.id.viewOrderSummary);
        customerName = findViewById(R.id.customerName);
        helpLayout = findViewById(R.id.helpLayout);
        statusMsg = findViewById(R.id.statusMsg);
        chatWithUs = findViewById(R.id.chatWithUs);
        sellerImage = findViewById(R.id.sellerImage);
        recyclerViewDividerView = findViewById(R.id.recyclerViewDividerView);

        // Every section starts hidden; setUpUi shows the location, customer, order, help and
        // status sections, and the rider section appears only once a tracking response names a
        // rider.
        statusLayout.setVisibility(View.GONE);
        helpLayout.setVisibility(View.GONE);
        customerLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        valetDetails.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        recyclerViewDividerView.setVisibility(View.GONE);
        viewOrderSummary.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);

        // The order model must be present in the intent under this key; everything below reads it
        // without a null check.
        orderDetailsModel = (OrderDetailsOutputModel) getIntent().getSerializableExtra("ORDER_TIMELINE_ARRAY_LIST");
        // Delivery coordinates are read with index 0 as latitude and index 1 as longitude, the
        // same order as the seller's, while the rider's coordinates later use the reverse order.
        deliveryLocationLatLng = new LatLng((double) orderDetailsModel.getOrderDetails().getAddressID().getLocation().getCoordinates().get(0), (double) orderDetailsModel.getOrderDetails().getAddressID().getLocation().getCoordinates().get(1));
        // Formatted as "latitude, longitude", the destination string for the route request.
        customerLocationLatLngStr = deliveryLocationLatLng.latitude + ", " + deliveryLocationLatLng.longitude;
        deliveryLocation = new Location("");//provider name is unecessary
        deliveryLocation.setLatitude(deliveryLocationLatLng.latitude);
        deliveryLocation.setLongitude(deliveryLocationLatLng.longitude);

        // Each marker icon is rasterised and then redrawn at 70 by 70 pixels so all three markers
        // have the same size whatever the source drawable's size.
        deliveryLocationmarkerBitmap = getBitmap(OrderTrackingActivity.this, R.drawable.ic_home_tab);
        deliveryLocationmarkerBitmap = scaleBitmap(deliveryLocationmarkerBitmap, 70, 70);
        partnerLocationmarkerBitmap = getBitmap(OrderTrackingActivity.this, R.drawable.ic_directions_bike_black_24dp);
        partnerLocationmarkerBitmap = scaleBitmap(partnerLocationmarkerBitmap, 70, 70);
        vendorLocationmarkerBitmap = getBitmap(OrderTrackingActivity.this, R.drawable.ic_shop_marker);
        vendorLocationmarkerBitmap = scaleBitmap(vendorLocationmarkerBitmap, 70, 70);
        chatWithUs.setTypeface(UtilMethods.getFontAwesome(this));
        chatWithUs.setText(getResources().getString(R.string.chat_with_us) + " " + getResources().getString(R.string.caret_right));
        eComArrayList = new ArrayList<>();
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a tracking response with delivery details has arrived; the
                // rider's first contact number is the one dialled.
                if (orderTrackingOutputModel != null && orderTrackingOutputModel.getDeliveryDetails() != null) {
                    int phoneLength = String.valueOf(orderTrackingOutputModel.getDeliveryDetails().getDeliveryRiderID().getContactNumber().get(0)).length();
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // numbers longer than 10 digits are dialled with a leading +
                    if (phoneLength > 10) {
                        intent.setData(Uri.parse("tel:+" + String.valueOf(orderTrackingOutputModel.getDeliveryDetails().getDeliveryRiderID().getContactNumber().get(0))));
                    } else {
                        intent.setData(Uri.parse("tel:" + String.valueOf(orderTrackingOutputModel.getDeliveryDetails().getDeliveryRiderID().getContactNumber().get(0))));
                    }
                    startActivity(intent);
                }
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_live_chat = new Intent(OrderTrackingActivity.this, HelpLiveChatActivity.class);
                // The live chat screen receives this order's id so the conversation is tied to the
                // order.
                intent_live_chat.putExtra("ORDER_ID_INTENT", orderDetailsModel.getOrderDetails().get_id());
                startActivity(intent_live_chat);
            }
        });
        // Runs last, because it needs the delivery location set above and it starts the refresh
        // timer.
        setUpUi();
    }

    /**
     * Draws the source onto a new ARGB_8888 bitmap of the requested size through a scale matrix
     * pivoted at the top-left corner. For a 48 by 48 source and a 70 by 70 target, both scale
     * factors are 70/48, about 1.458, so the image fills the target exactly. The filter flag
     * smooths the enlarged pixels. Aspect ratio is not kept when the two factors differ.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float scaleX = newWidth / (float) bitmapToScale.getWidth();
        float scaleY = newHeight / (float) bitmapToScale.getHeight();
        Matrix pivotMatrix = new Matrix();
        pivotMatrix.setScale(scaleX, scaleY, 0, 0);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(pivotMatrix);
        canvas.drawBitmap(bitmapToScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }


    /**
     * Called by the timer every minute with this order's id. A status of false means the request
     * itself failed and shows the no-internet state; a status code of "false" shows the server's
     * message; the failure code shows the error state; otherwise a response whose success flag is
     * "true" is stored and rendered by reloadTrackingUI.
     */
    public void getOrderTrackingDetails(String orderId) {
        Controller.getOrdersTrackingDetails(getLoggedInModelData(), orderId, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean status) {
                if (status) {
                    if (result.getStatusCode().equalsIgnoreCase("false")) {
                        dismissProgress();
                        showMessageToast(result.getMessage(), true);
                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else {
                        if (result.getAPIOutputModel() != null) {
                            // Stored in the field so the map callbacks and the location listener
                            // read the same latest response.
                            orderTrackingOutputModel = (OrderTrackingOutputModel) result.getAPIOutputModel();
                            if (orderTrackingOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                reloadTrackingUI();
                            } else {
                                if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                    dismissProgress();
                                    showErrorMode();
                                }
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


    private void reloadTrackingUI() {
        // The rider section shows only when the response names a rider, and hides again if a later
        // response does not.
        if (orderTrackingOutputModel.getDeliveryDetails() != null && orderTrackingOutputModel.getDeliveryDetails().getDeliveryRiderID() != null) {
            valetDetails.setVisibility(View.VISIBLE);
            deliverPartnerTextView.setText(UtilMethods.capitalize(orderTrackingOutputModel.getDeliveryDetails().getDeliveryRiderID().getFirstName() + " " + orderTrackingOutputModel.getDeliveryDetails().getDeliveryRiderID().getLastName()));
        }else{
            valetDetails.setVisibility(View.GONE);
        }
        if (orderTrackingOutputModel != null && orderTrackingOutputModel.getPartnerOrderStatus() != null) {
            // Underscores in the status become spaces, so A_B_C is shown as A B C.
            statusTextView.setText(orderTrackingOutputModel.getOrderStatus().replaceAll("_", " "));
            // Rider coordinates are read with index 1 as latitude and index 0 as longitude.
            LatLng latLng = new LatLng((double) orderTrackingOutputModel.getPartnerOrderStatus().getLocation().getCoordinates().get(1), (double) orderTrackingOutputModel.getPartnerOrderStatus().getLocation().getCoordinates().get(0));
            Location pickupLocation = new Location("");//provider name is unecessary
            pickupLocation.setLatitude(latLng.latitude);
            pickupLocation.setLongitude(latLng.longitude);
            // The helper's estimate is split on spaces and its first word is taken as minutes;
            // that word must parse as an integer. A first word of "0" leaves the previous text and
            // progress in place. With a delivery time of 30 and "12 mins", the label reads 12 and
            // the bar is set to 18 of 30.
            String[] parts = UtilMethods.getTimeTaken(pickupLocation, deliveryLocation).split(" ");
            if (parts.length > 0) {
                if (!parts[0].trim().equalsIgnoreCase("0")) {
                    timming.setText(parts[0] + " " + getResources().getString(R.string.mins));
                    progress.setProgress(startTime - Integer.parseInt(parts[0]));
                }
            }
            // The lowercase conversion makes no difference to a case-insensitive comparison; the
            // reassurance message is shown for every status except these four final ones.
            if (!orderTrackingOutputModel.getOrderStatus().toLowerCase().equalsIgnoreCase("DELIVERED")
                    && !orderTrackingOutputModel.getOrderStatus().toLowerCase().equalsIgnoreCase("FAILED")
                    && !orderTrackingOutputModel.getOrderStatus().toLowerCase().equalsIgnoreCase("CANCELLED")
                    && !orderTrackingOutputModel.getOrderStatus().toLowerCase().equalsIgnoreCase("COMPLETED")) {
                statusMsg.setVisibility(View.VISIBLE);
                statusMsg.setText(getResources().getString(R.string.sit_back_relax) + " " + UtilMethods.capitalize(orderTrackingOutputModel.getDeliveryDetails().getDeliveryRiderID().getFirstName() + " " + orderTrackingOutputModel.getDeliveryDetails().getDeliveryRiderID().getLastName()) + " " + getResources().getString(R.string.sit_back_relax1));
            }
        }

        // A new provider is created on every successful refresh and stored in the shared Constants
        // field, replacing the one before it.
        Constants.locationServiceProvider = new LocationServiceProvider(this, this, true, new LocationServiceProvider.Listener() {
            @Override
            public void currentLocation(LocationServiceModel message) {
                // Before the map exists, a location update requests it; onMapReady then places the
                // markers and the route.
                if (mMap != null) {
                    if (orderTrackingOutputModel != null && orderTrackingOutputModel.getPartnerOrderStatus() != null) {
                        LatLng latLng = new LatLng((double) orderTrackingOutputModel.getPartnerOrderStatus().getLocation().getCoordinates().get(1), (double) orderTrackingOutputModel.getPartnerOrderStatus().getLocation().getCoordinates().get(0));
                        statusTextView.setText(orderTrackingOutputModel.getOrderStatus().replaceAll("_", " "));
                        // Markers are added once and moved afterwards, so repeated updates never
                        // stack duplicates on the map.
                        if (deliveryPartnermarkerOptions == null) {
                            deliveryPartnermarkerOptions = mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(partnerLocationmarkerBitmap)));
                        } else {
                            deliveryPartnermarkerOptions.setPosition(latLng);
                        }
                    } else {
                        // Without a rider position the seller's marker is shown instead.
                        if (vendormarkerOptions == null) {
                            vendormarkerOptions = mMap.addMarker(new MarkerOptions().position(vendorLocationLatLng).icon(BitmapDescriptorFactory.fromBitmap(vendorLocationmarkerBitmap)));
                        } else {
                            vendormarkerOptions.setPosition(vendorLocationLatLng);
                        }
                    }
                } else {
                    ((SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.map)).getMapAsync(OrderTrackingActivity.this);
                }
            }

            @Override
            public void locationOn() {

            }

            @Override
            public void locationCancelled() {
                // Cancelling location clears the shared location state and closes the screen, so
                // tracking is never shown without location.
                Constants.locationServiceModelConstants = null;
                Constants.locationServiceProvider = null;
                finish();
            }
        });
    }

    /**
     * Replaces the middle of the string with asterisks. The mask length is half the length, at
     * least 2 and at most 6, and it starts where it leaves equal or one fewer characters on the
     * left. A 10-digit 9876543210 gets mask 5 at offset 2 and becomes 98*****210; a 3-character
     * abc becomes **c. A null input becomes seven asterisks, and strings of 2 characters or fewer
     * are returned unchanged.
     */
    public String maskMobileNumber(String mobileNumber) {
        String maskedNumber = mobileNumber;
        if (mobileNumber == null) {
            mobileNumber = "*******";
            maskedNumber = mobileNumber;
        }
        int totalMobileNumberLength = mobileNumber.length();

        if (totalMobileNumberLength > 2) {
            // a 12-digit number gets 6 digits replaced with * and 3 digits left unmasked on both sides
            int maskSize = Math.min(Math.max((totalMobileNumberLength / 2), 2), 6);
            int startOffset = (totalMobileNumberLength - maskSize) / 2;
            maskedNumber = mobileNumber.substring(0, startOffset) + "*******".substring(0, maskSize) + mobileNumber.substring(startOffset + maskSize);
        }
        return maskedNumber;
    }

    /**
     * Map markers created once in onMapReady or the location listener and then only moved; the
     * names hold Marker objects, not MarkerOptions.
     */
    Marker customermarkerOptions = null;
    Marker vendormarkerOptions = null;
    Marker deliveryPartnermarkerOptions = null;
    /**
     * Last route line drawn; it is removed before a new set of routes is drawn.
     */
    private Polyline polyline;
    /**
     * Set only in onMapReady from the latest tracking response; the ETA fallback after a route
     * request reads it.
     */
    LatLng deliveryPartnerLocationLatLng = null;
    private Location deliveryLocation;
    private Location vendorLocation;

    /**
     * Fills the screen from the order passed in the intent and starts the minute-by-minute
     * refresh. It reads the first product's seller for the image, name and phone, and the seller
     * address for location and delivery time.
     */
    public void setUpUi() {
        if (orderDetailsModel.getOrderDetails().getProduct().get(0).getSellerID().getAssets() != null && orderDetailsModel.getOrderDetails().getProduct().get(0).getSellerID().getAssets().size() > 0
                && (orderDetailsModel.getOrderDetails().getProduct().get(0).getSellerID().getAssets() != null && orderDetailsModel.getOrderDetails().getProduct().get(0).getSellerID().getAssets().size() > 0)) {
            // Picasso loads the seller's first image asynchronously and shows the no-image
            // drawable while loading and when loading fails.
            Picasso.get()
                    .load(orderDetailsModel.getOrderDetails().getProduct().get(0).getSellerID().getAssets().get(0).getImage())
                    .placeholder(com.dornerio.R.drawable.no_image)
                    .error(com.dornerio.R.drawable.no_image)
                    .into(sellerImage);
        } else {
            sellerImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
        }
        // Seller coordinates use index 0 as latitude and index 1 as longitude, matching the
        // delivery location.
        vendorLocationLatLng = new LatLng((double) orderDetailsModel.getSellerAddress().getLocation().getCoordinates().get(0), (double) orderDetailsModel.getSellerAddress().getLocation().getCoordinates().get(1));
        vendorLocationLatLngStr = vendorLocationLatLng.latitude + ", " + vendorLocationLatLng.longitude;
        vendorLocation = new Location("");//provider name is unecessary
        vendorLocation.setLatitude(vendorLocationLatLng.latitude);
        vendorLocation.setLongitude(vendorLocationLatLng.longitude);

        // The delivery time is shown first and is replaced below when a non-zero distance estimate
        // is available.
        startTime = orderDetailsModel.getSellerAddress().getDeliveryTime();
        timming.setText(startTime + " " + getResources().getString(R.string.mins));

        SellerTextView.setText(UtilMethods.capitalize(orderDetailsModel.getOrderDetails().getProduct().get(0).getSellerID().getSellerName()));
        SellerLocation.setText(orderDetailsModel.getSellerAddress().getAddressLine1() + ", " + orderDetailsModel.getSellerAddress().getCity());

        // With a rider position, the estimate runs from the rider to the customer; otherwise it is
        // the seller-to-customer distance. The first word must be an integer minute count, and a
        // zero estimate keeps the delivery time shown.
        if (orderTrackingOutputModel != null && orderTrackingOutputModel.getPartnerOrderStatus() != null) {
            Location pickupLocation = new Location("");//provider name is unecessary
            pickupLocation.setLatitude(deliveryPartnerLocationLatLng.latitude);
            pickupLocation.setLongitude(deliveryPartnerLocationLatLng.longitude);
            String[] parts = UtilMethods.getTimeTaken(pickupLocation, deliveryLocation).split(" ");
            if (parts.length > 0) {
                if (!parts[0].trim().equalsIgnoreCase("0")) {
                    timming.setText(parts[0] + " " + getResources().getString(R.string.mins));
                    progress.setProgress(startTime - Integer.parseInt(parts[0]));
                }
            }
        } else {
            String[] parts = UtilMethods.getTimeTaken(vendorLocation, deliveryLocation).split(" ");
            if (parts.length > 0) {
                if (!parts[0].trim().equalsIgnoreCase("0")) {
                    timming.setText(parts[0] + " " + getResources().getString(R.string.mins));
                    progress.setProgress(startTime - Integer.parseInt(parts[0]));
                }
            }
        }

        sellerCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dials the first product seller's first contact number without any prefix.
                intent.setData(Uri.parse("tel:" + String.valueOf(orderDetailsModel.getOrderDetails().getProduct().get(0).getSellerID().getContactNumber().get(0))));
                startActivity(intent);
            }
        });

        statusTextView.setText(orderDetailsModel.getOrderDetails().getStatus().replaceAll("_", " "));

        // The customer line reads first name, last name, then the masked contact number, taken
        // from the first profile and first account entries.
        customerName.setText(orderDetailsModel.getUserDetails().getUserProfile().get(0).getFirstName() + " " + orderDetailsModel.getUserDetails().getUserProfile().get(0).getLastName() + ", " + maskMobileNumber(String.valueOf(orderDetailsModel.getUserDetails().getUserAccount().get(0).getContactNumber())));
        customerLocationType.setText(UtilMethods.capitalize(orderDetailsModel.getOrderDetails().getAddressID().getAddressType()));
        sellerLocation.setVisibility(View.GONE);
        sellerLocationbrack.setVisibility(View.GONE);

        eComArrayList.addAll(orderDetailsModel.getOrderDetails().getProduct());


        // The adapter is built with the tracking row layout and item type, and all of its click
        // callbacks do nothing, so the list is display only.
        dorneRioListAdapter = new EComListAdapter(
                getAppPrimaryColor(),
                getAppIconColor(),
                getAppImage(),
                "",
                getCurrencyStr(),
                this,
                eComArrayList,
                R.layout.tracking_item_row_layout,
                Constants.ECOM_TRACKING_ITEM,
                new EComListAdapter.OnEComItemClickListener() {
                    @Override
                    public void onEComItemClickListener(Object itemObject, int pos) {
                    }

                    @Override
                    public void onFavoriteClickListener(Object itemObject, int pos) {
                    }

                    @Override
                    public void onOptionsClickListener(Object itemObject, int pos, String callfrom) {
                    }

                    @Override
                    public void onMinusItemClickListener(Object itemObject, int pos) {
                    }

                    @Override
                    public void onAddItemClickListener(Object itemObject, int pos) {
                        OrderProductModel productModel = (OrderProductModel) itemObject;
                    }
                });

        LinearLayoutManager layoutManager = new LinearLayoutManager(OrderTrackingActivity.this, LinearLayoutManager.VERTICAL, false);
        itemRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list scrolls with the surrounding layout instead of on
        // its own.
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setAdapter(dorneRioListAdapter);

        locationLayout.setVisibility(View.VISIBLE);
        customerLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        helpLayout.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.VISIBLE);

        // The bar runs from 0 to the delivery time; progress is set as delivery time minus
        // remaining minutes.
        progress.setMax(startTime);

        // refresh the tracking details every minute
        myTimer = new Timer();
        // A delay of 0 fetches tracking at once, then every 60000 ms. The task runs on the Timer's
        // own background thread, and the timer keeps firing until cancelled in onDestroy or by the
        // completion broadcast.
        myTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        getOrderTrackingDetails(orderDetailsModel.getOrderDetails().get_id());
                    }
                },
                0, 60000);
    }

    /**
     * Reacts only to broadcasts whose message id equals this order's id. Titles are compared
     * without regard to case against delivered, completed, delivery failed and cancelled; any of
     * them stops the refresh timer and closes the screen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("message_id") != null && intent.getStringExtra("message_id").equalsIgnoreCase(orderDetailsModel.getOrderDetails().get_id())) {
                if (intent.getStringExtra("title").toLowerCase().equalsIgnoreCase("DELIVERED")
                        || intent.getStringExtra("title").toLowerCase().equalsIgnoreCase("COMPLETED")
                        || intent.getStringExtra("title").toLowerCase().equalsIgnoreCase("Delivery Failed")
                        || intent.getStringExtra("title").toLowerCase().equalsIgnoreCase("Cancelled")) {
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    finish();
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that was not
        // registered would throw.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the minute refresh so requests do not keep running after the screen is
        // gone.
        if (myTimer != null) {
            myTimer.cancel();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (orderDetailsModel != null && orderDetailsModel.getOrderDetails() != null) {
            if (orderTrackingOutputModel != null && orderTrackingOutputModel.getPartnerOrderStatus() != null) {
                statusTextView.setText(orderTrackingOutputModel.getOrderStatus().replaceAll("_", " "));
                deliveryPartnerLocationLatLng = new LatLng((double) orderTrackingOutputModel.getPartnerOrderStatus().getLocation().getCoordinates().get(1), (double) orderTrackingOutputModel.getPartnerOrderStatus().getLocation().getCoordinates().get(0));
                // The route origin becomes the rider's coordinates, so the route and its time run
                // from the rider to the customer.
                vendorLocationLatLngStr = deliveryPartnerLocationLatLng.latitude + ", " + deliveryPartnerLocationLatLng.longitude;
                if (deliveryPartnermarkerOptions == null) {
                    deliveryPartnermarkerOptions = googleMap.addMarker(new MarkerOptions().position(deliveryPartnerLocationLatLng).icon(BitmapDescriptorFactory.fromBitmap(partnerLocationmarkerBitmap)));
                } else {
                    deliveryPartnermarkerOptions.setPosition(deliveryPartnerLocationLatLng);
                }
            } else {
                vendorLocationLatLngStr = vendorLocationLatLng.latitude + ", " + vendorLocationLatLng.longitude;
                if (vendormarkerOptions == null) {
                    vendormarkerOptions = googleMap.addMarker(new MarkerOptions().position(vendorLocationLatLng).icon(BitmapDescriptorFactory.fromBitmap(vendorLocationmarkerBitmap)));
                } else {
                    vendormarkerOptions.setPosition(vendorLocationLatLng);
                }
            }
            // The customer marker is always placed, whichever origin is used.
            if (customermarkerOptions == null) {
                customermarkerOptions = googleMap.addMarker(new MarkerOptions().position(deliveryLocationLatLng).icon(BitmapDescriptorFactory.fromBitmap(deliveryLocationmarkerBitmap)));
            } else {
                customermarkerOptions.setPosition(deliveryLocationLatLng);
            }

            try {
                // The request runs from the origin string to the customer string, both formatted
                // as "latitude, longitude".
                new DirectionFinder(new DirectionFinderListener() {
                    @Override
                    public void onDirectionFinderStart() {
                    }

                    @Override
                    public void onDirectionFinderSuccess(List<Route> routes) {
                        dismissProgress();
                        // The old line is removed only when new routes arrive, so an empty result
                        // keeps the previous route on the map.
                        if (!routes.isEmpty() && polyline != null) {
                            polyline.remove();
                        }
                        try {
                            // One line is drawn per returned route, and the field keeps only the
                            // last, so only that one is removed on the next success.
                            for (Route route : routes) {
                                PolylineOptions polyline_option = GoogleMapHelper.getDefaultPolyLines(route.points);
                                polyline = mMap.addPolyline(polyline_option);
                            }
                        } catch (Exception e) {
                            Toast.makeText(OrderTrackingActivity.this, getResources().getString(R.string.error_on_finding_directions), Toast.LENGTH_SHORT).show();
                        }

                        if (routes.size() > 0) {
                            // The third argument is the animation length in milliseconds, so the
                            // camera moves almost at once to the end of the first route.
                            mMap.animateCamera(GoogleMapHelper.buildCameraUpdate(routes.get(0).getEndLocation()), 10, null);
                            // The route duration value is divided by 60 to give minutes: a value
                            // of 720 gives 12, so with a delivery time of 30 the bar is set to 18.
                            progress.setProgress(startTime - (routes.get(0).getDuration().getValue()) / 60);
                            // The minute label takes the first word of the route's duration text
                            // and ignores a zero.
                            String[] parts = routes.get(0).getDuration().getText().split(" ");
                            if (parts.length > 0) {
                                if (!parts[0].trim().equalsIgnoreCase("0")) {
                                    timming.setText(parts[0] + " " + getResources().getString(R.string.mins));
                                }
                            }
                        } else {
                            // With no routes, the straight-line estimate from the rider, or from
                            // the seller when no rider position is known, sets the label and bar
                            // instead.
                            if (orderTrackingOutputModel != null && orderTrackingOutputModel.getPartnerOrderStatus() != null) {
                                Location pickupLocation = new Location("");//provider name is unecessary
                                pickupLocation.setLatitude(deliveryPartnerLocationLatLng.latitude);
                                pickupLocation.setLongitude(deliveryPartnerLocationLatLng.longitude);
                                String[] parts = UtilMethods.getTimeTaken(pickupLocation, deliveryLocation).split(" ");
                                if (parts.length > 0) {
                                    if (!parts[0].trim().equalsIgnoreCase("0")) {
                                        timming.setText(parts[0] + " " + getResources().getString(R.string.mins));
                                        progress.setProgress(startTime - Integer.parseInt(parts[0]));
                                    }
                                }
                            } else {
                                String[] parts = UtilMethods.getTimeTaken(vendorLocation, deliveryLocation).split(" ");
                                if (parts.length > 0) {
                                    if (!parts[0].trim().equalsIgnoreCase("0")) {
                                        timming.setText(parts[0] + " " + getResources().getString(R.string.mins));
                                        progress.setProgress(startTime - Integer.parseInt(parts[0]));
                                    }
                                }
                            }
                        }

                    }
                }, vendorLocationLatLngStr, customerLocationLatLngStr).execute();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        mMap = googleMap;
        // The my-location layer is enabled only when both fine and coarse location permissions are
        // granted, since enabling it without them throws.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
    }
}
