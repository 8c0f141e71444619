package com.dornerio.utils;

import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * Map drawing defaults for the order tracking screen.
 */
public class GoogleMapHelper {

    private static final float ROUTE_WIDTH = 10f;
    private static final float ROUTE_ZOOM = 15f;

    /**
     * A route line through the given points.
     */
    public static PolylineOptions getDefaultPolyLines(List<LatLng> points) {
        return new PolylineOptions().addAll(points).width(ROUTE_WIDTH).color(Color.BLUE);
    }

    /**
     * Centres the map on the point at street level.
     */
    public static CameraUpdate buildCameraUpdate(LatLng latLng) {
        return CameraUpdateFactory.newLatLngZoom(latLng, ROUTE_ZOOM);
    }
}
