// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps). Why: the real map needs Play services.
// What it does: wraps a Bitmap as a marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
