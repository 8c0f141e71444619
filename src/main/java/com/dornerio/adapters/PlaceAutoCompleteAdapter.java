/*
 * Suggests places as the user types and resolves the one tapped. The Filter from getFilter runs
 * getAutocomplete on its worker thread, which sends the query to the Places client and blocks
 * until predictions return. publishResults then swaps in the new list and refreshes. Tapping a row
 * fetches that place's id, name, coordinates and address and hands the Place to the interface set
 * through setClickListener. mResultList is the state shared by binding, getItem and the click
 * handler.
 */
package com.dornerio.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlaceAutoCompleteAdapter extends RecyclerView.Adapter<PlaceAutoCompleteAdapter.PlaceViewHolder>
    implements Filterable
{
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();
    private Context mContext;
    private CharacterStyle STYLE_BOLD;
    private CharacterStyle STYLE_NORMAL;
    private PlaceAutoCompleteInterface mInterface;
    /**
     * One client per adapter, used both for predictions and for fetching a tapped place.
     */
    private final PlacesClient placesClient;


    public PlaceAutoCompleteAdapter(Context context)
    {
        mContext = context;
        STYLE_BOLD = new StyleSpan(Typeface.BOLD);
        STYLE_NORMAL = new StyleSpan(Typeface.NORMAL);
        // Places.createClient throws unless Places was initialized earlier in the app.
        placesClient = Places.createClient(context);
    }

    /**
     * It is called without a null check when a place fetch succeeds, so it has to be set before
     * rows are tapped.
     */
    public void setClickListener(PlaceAutoCompleteInterface pInterface) {
        this.mInterface = pInterface;
    }

    @NonNull
    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View convertView = layoutInflater.inflate(R.layout.autocomplate_place_item, parent, false);
        return new PlaceViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int pos) {
        // area holds the prediction's full text and description its primary text, as built in
        // getAutocomplete, so the sub-address line shows the full text.
        holder.mSubAdress.setText(mResultList.get(pos).area);
        holder.mAddress.setText(mResultList.get(pos).description);
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint leaves values null, and publishResults then keeps the previous
                // list.
                if (constraint != null) {
                    // The blocking network wait happens here on the filter's worker thread, not on
                    // the UI thread.
                    ArrayList<PlaceAutocomplete> list = getAutocomplete(constraint);
                    if (list != null) {
                        results.values = list;
                        results.count = list.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is replaced and refreshed whenever a query produced a result list.
                if (results != null && results.values != null) {
                    // An empty list still replaces the old one, so a query with no matches or a
                    // failed request clears the suggestions.
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    public interface PlaceAutoCompleteInterface {
        void onPlaceClick(Place places);
    }

    // Runs on the filter's worker thread and blocks until the predictions arrive or time out
    private ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
        // Each call starts its own session rather than sharing one across queries.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setQuery(constraint.toString())
                .build();


        Task<FindAutocompletePredictionsResponse> autocompletePredictions = placesClient.findAutocompletePredictions(request);

        try {
            // Waits at most 60 seconds; an interruption, failure or timeout is only logged and
            // falls through to the isSuccessful check.
            Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }

        // False when the task failed or was still pending after the wait, which leaves the list
        // empty; the method never returns null.
        if (autocompletePredictions.isSuccessful()) {
            FindAutocompletePredictionsResponse findAutocompletePredictionsResponse = autocompletePredictions.getResult();
            if (findAutocompletePredictionsResponse != null) {

                for (AutocompletePrediction prediction : findAutocompletePredictionsResponse.getAutocompletePredictions()) {
                    // The constructor order is (placeId, description, area), so primary text
                    // becomes description and full text becomes area; converting to String drops
                    // the style spans and keeps only the characters.
                    resultList.add(new PlaceAutocomplete(prediction.getPlaceId(),
                            prediction.getPrimaryText(STYLE_NORMAL).toString(),
                            prediction.getFullText(STYLE_BOLD).toString()));
                }

            }
        }
        return resultList;
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView mAddress, mSubAdress;
        private RelativeLayout layout;

        public PlaceViewHolder(View itemView)
        {
            super(itemView);
            mAddress = itemView.findViewById(R.id.addressTextT);
            mSubAdress = itemView.findViewById(R.id.subAddress);
            layout = itemView.findViewById(R.id.relayPlaces);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // The position is read at click time, so it refers to the current list even after
            // results were swapped.
            final PlaceAutocomplete autocomplete = mResultList.get(getAdapterPosition());
            // The listener is on itemView, so the fetch runs only when the item layout's root view
            // carries the relayPlaces id.
            if(v.getId()== R.id.relayPlaces)
            {
                // Only these four fields are requested; other fields of the returned Place are not
                // filled.
                FetchPlaceRequest request = FetchPlaceRequest.builder(String.valueOf(autocomplete.placeId), Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)).build();
                placesClient.fetchPlace(request).addOnSuccessListener((response) ->
                {
                    Place places = response.getPlace();
                    mInterface.onPlaceClick(places);
                }).addOnFailureListener((exception) ->
                {
                    // Only ApiException failures show a toast with the message; other failures are
                    // ignored.
                    if (exception instanceof ApiException)
                        Toast.makeText(mContext, "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

        }


    }

    /**
     * Holds one prediction; toString gives area, the full prediction text.
     */
    public static class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description, area;

        PlaceAutocomplete(CharSequence placeId, CharSequence description, CharSequence area) {
            this.placeId = placeId;
            this.description = description;
            this.area = area;
        }

        @Override
        public String toString() {
            return area.toString();
        }
    }
}
