// Stand-in for Google Maps' Marker (play-services-maps). Why: the real map needs Play services.
// What it does: a marker on the stand-in map; it can be moved and removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> onMap;
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    /** Made by the stand-in GoogleMap, which passes its marker list. */
    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.onMap = onMap;
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public String getTitle() {
        return title;
    }

    /** Stand-in only: the marker's image. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        onMap.remove(this);
    }
}
