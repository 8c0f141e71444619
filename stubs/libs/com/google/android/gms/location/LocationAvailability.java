// Stand-in for Google's LocationAvailability (play-services-location). Why: fused location needs the Play services
// app. What it does: says whether fixes are to be had (the stand-in client never sends one; it is a callback type).
package com.google.android.gms.location;

public final class LocationAvailability {

    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
