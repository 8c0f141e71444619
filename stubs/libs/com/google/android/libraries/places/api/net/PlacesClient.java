// Stand-in for Google Places' PlacesClient (places SDK). Why: the real one needs Google's servers.
// What it does: predictions are Android Geocoder.getFromLocationName results; a fetched Place is made from the
// predicted Address (its lines and lat/lng). Results come through Tasks.
package com.google.android.libraries.places.api.net;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A class built on a Geocoder, unlike the Places SDK, where PlacesClient is an interface obtained
 * from Places.createClient.
 */
public class PlacesClient {

    private static final int MAX_PREDICTIONS = 5;
    // Addresses predicted so far in this process, by the place id handed out for them
    private static final Map<String, Address> PREDICTED = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final Geocoder geocoder;

    public PlacesClient(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    /**
     * The session token is ignored and at most five Geocoder matches come back, unlike the Places
     * SDK, which asks the Places service.
     */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        final TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        final String query = request.getQuery() == null ? "" : request.getQuery();
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, MAX_PREDICTIONS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    source.trySetResult(toResponse(query, addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    source.trySetException(new ApiException(new Status(CommonStatusCodes.ERROR, errorMessage)));
                }
            });
        } else {
            try {
                source.setResult(toResponse(query, geocoder.getFromLocationName(query, MAX_PREDICTIONS)));
            } catch (IOException e) {
                source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
            }
        }
        return source.getTask();
    }

    /**
     * The requested fields are ignored and every field is filled, unlike the Places SDK, which
     * returns only the fields named.
     */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Address address = PREDICTED.get(request.getPlaceId());
        if (address == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Unknown place id")));
        }
        return Tasks.forResult(FetchPlaceResponse.newInstance(Place.fromAddress(request.getPlaceId(), address)));
    }

    private static FindAutocompletePredictionsResponse toResponse(String query, List<Address> addresses) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                String placeId = "geocoder-" + NEXT_ID.incrementAndGet();
                PREDICTED.put(placeId, address);
                predictions.add(new AutocompletePrediction(placeId, Place.primaryText(address),
                        Place.fullText(address), query));
            }
        }
        return FindAutocompletePredictionsResponse.newInstance(predictions);
    }
}
