/*
 * Serializable value object for one saved address, the item type AddressesAdapter reads for its
 * rows. The heading comes from addressType and name, and the address line from floor, addressLine1
 * and landmark. location holds the map point as an AddressLocationModel. The id has a getter but
 * no setter, so code outside the class cannot change it.
 */
package com.dornerio.address_book;

import java.io.Serializable;

public class AddressBookModel implements Serializable {
    private String _id;
    private String name;
    private String addressLine1;
    private String floor;
    private String landmark;
    private String addressType;
    private AddressLocationModel location;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public AddressLocationModel getLocation() {
        return location;
    }

    public void setLocation(AddressLocationModel location) {
        this.location = location;
    }
}
