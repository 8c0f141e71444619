// Stand-in for Google's LocationCallback (play-services-location). Why: fused location needs the Play services app.
// What it does: receives fixes from the stand-in FusedLocationProviderClient.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
