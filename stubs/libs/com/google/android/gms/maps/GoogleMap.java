// Stand-in for Google Maps' GoogleMap (play-services-maps). Why: the real map needs Play services, which
// Robolectric does not have (onMapReady is never called). What it does: draws nothing; it keeps the markers,
// circles and lines added, the camera position and the listeners set, so that tests can read them and tap the map.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean indoorEnabled = true;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    /** Moves the camera at once (there is nothing to animate). */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraPosition = update.applyTo(cameraPosition);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    // Stand-in only, for tests: what is on the map now, and a tap on the map.

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** Taps the map at point: calls the map click listener, as a user's tap would. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }
}
