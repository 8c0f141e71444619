// Stand-in for Google Maps' Polyline (play-services-maps). Why: the real map needs Play services.
// What it does: a line on the stand-in map; it can be removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> onMap;
    private final List<LatLng> points;

    /** Made by the stand-in GoogleMap, which passes its line list. */
    public Polyline(PolylineOptions options, List<Polyline> onMap) {
        this.onMap = onMap;
        points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        onMap.remove(this);
    }
}
