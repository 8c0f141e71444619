// Stand-in for Google Maps' Circle (play-services-maps). Why: the real map needs Play services.
// What it does: a circle on the stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {

    private final List<Circle> onMap;
    private final LatLng center;
    private final double radius;

    /** Made by the stand-in GoogleMap, which passes its circle list. */
    public Circle(CircleOptions options, List<Circle> onMap) {
        this.onMap = onMap;
        center = options.getCenter();
        radius = options.getRadius();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        onMap.remove(this);
    }
}
