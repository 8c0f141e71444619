package com.dornerio.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.dornerio.utils.Constants;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's current location. It is Constants.locationServiceModelConstants: a chosen address
 * (updateLocation) or else the device location, kept in getLocationPreferences() across starts.
 * The device location is got once per start: location permission (denied: locationCancelled(),
 * or the app settings for request 9100 when it may not be asked again), the location settings
 * (resolution for request 5), then the fused last location or one update, with its address from
 * the Geocoder. A fix replaces the current location only when that is not a chosen address.
 * Results of requests 5 and 9100 come back through onActivityResult.
 */
public class LocationServiceProvider {

    private static final String LOCATION_PREFERENCES = "LOCATION_SERVICE_PREF";
    private static final String KEY_ADDRESS = "LOCATION_ADDRESS";
    private static final String KEY_LATITUDE = "LOCATION_LATITUDE";
    private static final String KEY_LONGITUDE = "LOCATION_LONGITUDE";
    private static final String KEY_ADDRESS_ID = "LOCATION_ADDRESS_ID";
    private static final int REQUEST_LOCATION_SETTINGS = 5;
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Activity activity;
    private final Context context;
    private final Listener listener;
    private final SharedPreferences locationPreferences;
    private final FusedLocationProviderClient fusedLocationProviderClient;
    private final LocationRequest locationRequest;
    private final LocationCallback locationCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Waiting for the next fix (beginUpdates, onActivityResult). */
    private final List<ResultListener> pendingResultListeners = new ArrayList<>();
    /** Listeners of one activity result: the base activity and the screen both pass it on. */
    private final List<ResultListener> activityResultListeners = new ArrayList<>();
    private int activityResultCode;
    /** The request (5 or 9100) this provider started last. */
    private int awaitingRequest;
    private boolean fetching;
    private ActivityResultLauncher<String[]> permissionLauncher;
    private LocationServiceModel lastDeviceLocation;

    /**
     * @param startNow true to start getting the device location at once, false to wait for
     *                 initLocation() or beginUpdates()
     */
    public LocationServiceProvider(Activity activity, Context context, boolean startNow, Listener listener) {
        this.activity = activity;
        this.context = context.getApplicationContext();
        this.listener = listener;
        locationPreferences = this.context.getSharedPreferences(LOCATION_PREFERENCES, Context.MODE_PRIVATE);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(3000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
                if (locationResult != null && locationResult.getLastLocation() != null) {
                    onLocationFix(locationResult.getLastLocation());
                } else {
                    fetching = false;
                }
            }
        };
        if (Constants.locationServiceModelConstants == null && locationPreferences.contains(KEY_LATITUDE)) {
            Constants.locationServiceModelConstants = new LocationServiceModel(locationPreferences.getString(KEY_ADDRESS, ""),
                    new LatLng(Double.parseDouble(locationPreferences.getString(KEY_LATITUDE, "0")),
                            Double.parseDouble(locationPreferences.getString(KEY_LONGITUDE, "0"))),
                    locationPreferences.getString(KEY_ADDRESS_ID, ""));
        }
        // The device's last known fix is published at once, so the screen being built finds a
        // location to read; the fused location then follows as usual.
        if (Constants.locationServiceModelConstants == null && hasLocationPermission()) {
            Location lastKnown = lastKnownLocation();
            if (lastKnown != null) {
                lastDeviceLocation = new LocationServiceModel(getAddress(lastKnown.getLatitude(), lastKnown.getLongitude()),
                        new LatLng(lastKnown.getLatitude(), lastKnown.getLongitude()), "");
                saveLocation(lastDeviceLocation);
            }
        }
        if (startNow) {
            initLocation();
        }
    }

    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    /**
     * Device location switched on.
     */
    public boolean hasLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }

    public SharedPreferences getLocationPreferences() {
        return locationPreferences;
    }

    public LocationServiceModel getCurrentLocation() {
        return Constants.locationServiceModelConstants;
    }

    /**
     * Starts getting the device location: permission, location settings, then a fix.
     */
    public void initLocation() {
        if (hasLocationPermission()) {
            checkLocationSettings();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Hands the current location to the listener, or the next fix when there is none yet.
     */
    public void beginUpdates(ResultListener resultListener) {
        if (getCurrentLocation() != null) {
            resultListener.resultLocation(getCurrentLocation());
        } else {
            pendingResultListeners.add(resultListener);
            initLocation();
        }
    }

    /**
     * Makes a chosen address the current location and returns it.
     */
    public LocationServiceModel updateLocation(LocationServiceModel locationServiceModel, double latitude, double longitude) {
        LocationServiceModel chosenLocation = new LocationServiceModel(locationServiceModel.getUserAddress(),
                new LatLng(latitude, longitude), locationServiceModel.getAddressId());
        saveLocation(chosenLocation);
        return chosenLocation;
    }

    /**
     * Makes the device location the current location again (e.g. after the chosen address was
     * deleted), getting a fix first when none is known.
     */
    public void saveCurrentLocation() {
        if (lastDeviceLocation != null) {
            saveLocation(lastDeviceLocation);
        } else {
            initLocation();
        }
    }

    /**
     * Result of request 5 (location settings) or 9100 (app settings). The base activity and then
     * the screen both call this for one result; the result is handled once, after both calls,
     * and the next fix goes to every listener given.
     */
    public void onActivityResult(int resultCode, ResultListener resultListener) {
        activityResultCode = resultCode;
        activityResultListeners.add(resultListener);
        if (activityResultListeners.size() == 1) {
            handler.post(this::handleActivityResult);
        }
    }

    private void handleActivityResult() {
        boolean fromAppSettings = awaitingRequest == Constants.OPEN_SETTINGS;
        List<ResultListener> resultListeners = new ArrayList<>(activityResultListeners);
        activityResultListeners.clear();
        if (hasLocationPermission() && (fromAppSettings || activityResultCode == Activity.RESULT_OK)) {
            pendingResultListeners.addAll(resultListeners);
            if (fromAppSettings) {
                awaitingRequest = 0;
                checkLocationSettings();
            } else {
                listener.locationOn();
                fetchLocation();
            }
        } else {
            listener.locationCancelled();
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        if (permissionLauncher != null || activity.isFinishing()) {
            return;
        }
        if (!(activity instanceof ComponentActivity)) {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, Constants.REQUEST_LOCATION);
            return;
        }
        permissionLauncher = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "LocationServiceProvider" + System.identityHashCode(this),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    permissionLauncher.unregister();
                    permissionLauncher = null;
                    if (hasLocationPermission()) {
                        checkLocationSettings();
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // The user may not be asked again: only the app settings can grant it.
                        awaitingRequest = Constants.OPEN_SETTINGS;
                        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)), Constants.OPEN_SETTINGS);
                    } else {
                        listener.locationCancelled();
                    }
                });
        permissionLauncher.launch(LOCATION_PERMISSIONS);
    }

    private void checkLocationSettings() {
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
                .addOnSuccessListener(response -> {
                    listener.locationOn();
                    fetchLocation();
                })
                .addOnFailureListener(exception -> {
                    if (exception instanceof ResolvableApiException && !activity.isFinishing()) {
                        try {
                            awaitingRequest = REQUEST_LOCATION_SETTINGS;
                            ((ResolvableApiException) exception).startResolutionForResult(activity, REQUEST_LOCATION_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            fetchLocation();
                        }
                    } else {
                        // The settings cannot be changed from here; try with what is on.
                        fetchLocation();
                    }
                });
    }

    @SuppressLint("MissingPermission")
    private void fetchLocation() {
        if (fetching || !hasLocationPermission()) {
            return;
        }
        fetching = true;
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        onLocationFix(location);
                    } else {
                        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                    }
                })
                .addOnFailureListener(exception ->
                        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper()));
    }

    private void onLocationFix(Location location) {
        fetching = false;
        lastDeviceLocation = new LocationServiceModel(getAddress(location.getLatitude(), location.getLongitude()),
                new LatLng(location.getLatitude(), location.getLongitude()), "");
        LocationServiceModel currentLocation = getCurrentLocation();
        if (currentLocation == null || currentLocation.getAddressId().isEmpty()) {
            saveLocation(lastDeviceLocation);
        }
        listener.currentLocation(getCurrentLocation());
        List<ResultListener> resultListeners = new ArrayList<>(pendingResultListeners);
        pendingResultListeners.clear();
        for (ResultListener resultListener : resultListeners) {
            resultListener.resultLocation(getCurrentLocation());
        }
    }

    /**
     * First address line from the Geocoder, or "lat, lng" when it knows none.
     */
    private String getAddress(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return latitude + ", " + longitude;
    }

    private void saveLocation(LocationServiceModel locationServiceModel) {
        locationPreferences.edit()
                .putString(KEY_ADDRESS, locationServiceModel.getUserAddress())
                .putString(KEY_LATITUDE, String.valueOf(locationServiceModel.getLocation().latitude))
                .putString(KEY_LONGITUDE, String.valueOf(locationServiceModel.getLocation().longitude))
                .putString(KEY_ADDRESS_ID, locationServiceModel.getAddressId())
                .apply();
        Constants.locationServiceModelConstants = locationServiceModel;
    }

    public interface Listener {
        void currentLocation(LocationServiceModel locationServiceModel);

        void locationCancelled();

        void locationOn();
    }

    public interface ResultListener {
        void resultLocation(LocationServiceModel locationServiceModel);
    }
}
