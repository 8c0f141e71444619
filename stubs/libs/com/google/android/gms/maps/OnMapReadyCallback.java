// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps). Why: the real map needs Play services.
// What it does: receives the stand-in GoogleMap from getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
