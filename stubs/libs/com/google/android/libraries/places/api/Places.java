// Stand-in for Google Places (places SDK). Why: the real one needs Google's servers and pulls libraries aapt
// cannot build here. What it does: makes PlacesClients that hand on to Android's Geocoder.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.location.Geocoder;

import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Locale;

public final class Places {

    private static Geocoder geocoder;
    private static Context geocoderContext;

    private Places() {
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient(getGeocoder(context));
    }

    /**
     * Stand-in only: the one Geocoder the clients of this application use, so that a test can give it answers
     * (Robolectric: shadowOf(Places.getGeocoder(context)).setFromLocation(addresses)).
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext();
        if (geocoder == null || geocoderContext != app) {
            geocoder = new Geocoder(app, Locale.getDefault());
            geocoderContext = app;
        }
        return geocoder;
    }
}
