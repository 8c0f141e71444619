package com.dornerio.directionModules;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * One route from the backend: its points in order, where it ends and how long it takes.
 */
public class Route {

    public List<LatLng> points;
    private LatLng endLocation;
    private Duration duration;

    public LatLng getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(LatLng endLocation) {
        this.endLocation = endLocation;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }
}
