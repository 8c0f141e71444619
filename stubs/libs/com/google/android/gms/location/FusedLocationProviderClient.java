// Stand-in for Google's FusedLocationProviderClient (play-services-location). Why: fused location needs the Play
// services app, which Robolectric does not have. What it does: hands on to Android's LocationManager (which
// Robolectric shadows): the last known fix of GPS/network/passive, and updates through a passive-provider listener.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastKnownLocation());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** Every fix the device gets is passed on (the passive provider hears all providers); the last known fix at once. */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        removeLocationUpdates(callback);
        final LocationListener listener = location -> callback.onLocationResult(
                LocationResult.create(Collections.singletonList(location)));
        final Location last;
        try {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, listener, target);
            last = lastKnownLocation();
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        listeners.put(callback, listener);
        if (last != null) {
            new Handler(target).post(() -> {
                if (listeners.get(callback) == listener) {
                    listener.onLocationChanged(last);
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    private Location lastKnownLocation() {
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
