// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps). Why: the real map needs Play services.
// What it does: makes the stand-in CameraUpdate moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
