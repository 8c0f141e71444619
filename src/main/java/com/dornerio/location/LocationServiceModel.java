package com.dornerio.location;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place the app works with: the device location (addressId "") or a saved address. A null
 * addressId is kept as "", since callers compare it without a null check.
 */
public class LocationServiceModel {

    private String userAddress;
    private LatLng location;
    private String addressId;

    public LocationServiceModel(String userAddress, LatLng location, String addressId) {
        this.userAddress = userAddress;
        this.location = location;
        this.addressId = addressId == null ? "" : addressId;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddressId() {
        return addressId;
    }
}
