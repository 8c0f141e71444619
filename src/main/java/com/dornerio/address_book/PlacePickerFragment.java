/*
 * Builds a dialog with a search box, a current location entry and a list of places backed by
 * PlaceAutoCompleteAdapter. Each non-blank change of the search text runs the adapter's filter
 * with the trimmed text. A chosen place and the current location entry both call the hosting
 * activity through PlacePickerInterface and then dismiss the dialog. The host must therefore
 * implement that interface.
 */
package com.dornerio.address_book;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.PlaceAutoCompleteAdapter;
import com.dornerio.utils.UtilMethods;
import com.google.android.libraries.places.api.model.Place;

/**
 * Place search over LocationPickerActivity: typed text lists autocomplete places; a picked place
 * or "current location" goes to the host's PlacePickerInterface and the dialog closes.
 */
public class PlacePickerFragment extends DialogFragment {

    /**
     * Implemented by the hosting activity, which requireActivity is cast to. A host without it
     * makes either pick fail with a ClassCastException.
     */
    public interface PlacePickerInterface {
        void onCurrentLocationLisnter();

        void onPlaceSelectedLisnter(Place place);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_picker, container, false);
        EditText searchEditText = view.findViewById(R.id.searchEditText);
        View currentLocationTextView = view.findViewById(R.id.currentLocationTextView);
        RecyclerView placesRecyclerView = view.findViewById(R.id.placesRecyclerView);

        PlaceAutoCompleteAdapter placeAutoCompleteAdapter = new PlaceAutoCompleteAdapter(getContext());
        // The host hears of the place first, and only then does the dialog close.
        placeAutoCompleteAdapter.setClickListener(place -> {
            ((PlacePickerInterface) requireActivity()).onPlaceSelectedLisnter(place);
            dismiss();
        });
        placesRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(getContext()));
        placesRecyclerView.setAdapter(placeAutoCompleteAdapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text skips filtering, so the last results stay listed.
                if (s.toString().trim().length() > 0) {
                    placeAutoCompleteAdapter.getFilter().filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same order as a place pick: the host is notified first, then the dialog is dismissed.
        currentLocationTextView.setOnClickListener(v -> {
            ((PlacePickerInterface) requireActivity()).onCurrentLocationLisnter();
            dismiss();
        });
        return view;
    }
}
