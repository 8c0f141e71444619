package com.dornerio.address_book;

import java.io.Serializable;
import java.util.ArrayList;

/** GeoJSON point: coordinates are [latitude, longitude] as the callers read them. */
public class AddressLocationModel implements Serializable {
    private ArrayList<Double> coordinates;
    private String type;

    public ArrayList<Double> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(ArrayList<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public void setType(String type) {
        this.type = type;
    }
}
