/*
 * onCreate reads an optional category id, falls back to the shared location model when none is
 * set, and wires the close and search buttons. A non-blank query goes to searchServices, whose
 * reply is handed to setUpUi. setUpUi builds one section per category and routes taps to
 * openCategory, which either finishes with a result or starts the category screen, depending on
 * whether a category id came in.
 */
package com.dornerio.servicesearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.adapters.ServiceSection;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.servicecart.ServiceItemListActivity;
import com.dornerio.servicelist.ServiceListV2Model;
import com.dornerio.utils.Constants;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Searches the services near the current location by name, grouped by category. A result opens
 * its category; started from a category ("SERVICE_CATEGORY_ID", for result 9600) only that
 * category is searched and a result returns RESULT_OK to it.
 */
public class SearchServicesActivity extends EComBaseActivity {
    private EditText searchEditText;
    private RecyclerView searchServiceRecyclerView;
    private TextView noServicesTextView;
    /**
     * Null when the screen was opened without SERVICE_CATEGORY_ID; it is sent with every search
     * and decides which branch openCategory takes.
     */
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_services);
        searchEditText = findViewById(R.id.searchEditText);
        searchServiceRecyclerView = findViewById(R.id.searchServiceRecyclerView);
        noServicesTextView = findViewById(R.id.noServicesTextView);
        categoryId = getIntent().getStringExtra("SERVICE_CATEGORY_ID");
        // The inherited location model may be unset; the shared one from Constants is used
        // instead, and searchServices reads coordinates from whichever one is set.
        if (locationServiceModel == null) {
            locationServiceModel = Constants.locationServiceModelConstants;
        }
        findViewById(R.id.closeButton).setOnClickListener(v -> finish());
        findViewById(R.id.searchButton).setOnClickListener(v -> {
            // The query is trimmed before the check and before sending, so " spa " is searched as
            // "spa" and a query of spaces only shows the invalid-search toast.
            if (!searchEditText.getText().toString().trim().matches("")) {
                searchServices(searchEditText.getText().toString().trim());
            } else {
                showMessageToast(getResources().getString(R.string.search_menu_invalid), true);
            }
        });
    }

    private void searchServices(String serviceName) {
        showProgress();
        Controller.getSearchService(categoryId, locationServiceModel.getLocation().latitude, locationServiceModel.getLocation().longitude,
                serviceName, getLoggedInModelData(), this, (result, isSuccess) -> {
                    // The progress indicator is dismissed first, before any branch, so each
                    // outcome starts without it.
                    dismissProgress();
                    if (isSuccess) {
                        // A delivered reply is checked in order: the failure status code, ignoring
                        // case, shows error mode; a parsed body fills the list; otherwise the
                        // server's message is toasted.
                        if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else if (result.getAPIOutputModel() != null) {
                            setUpUi(((ServiceSearchOuputModel) result.getAPIOutputModel()).getData());
                        } else {
                            showMessageToast(result.getMessage(), true);
                        }
                    } else {
                        showNoInternet();
                    }
                });
    }

    private void setUpUi(ArrayList<ServiceListV2Model> categories) {
        // Each search builds a new adapter and replaces the old one, so earlier results disappear.
        SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
        // Each section's listener captures its own loop variable, so a tap opens the category of
        // the section it was made in, not the last category.
        for (ServiceListV2Model category : categories) {
            // every tap on a result opens the result's category
            sectionAdapter.addSection(new ServiceSection(getAppSecondaryColor(), getAppPrimaryColor(), getAppImage(),
                    category.getCategory(), category.getServices(), "ACTIVE", getCurrencyStr(), this, new EComListAdapter.OnEComItemClickListener() {
                @Override
                public void onEComItemClickListener(Object o, int position) {
                    openCategory(category.getCategoryID());
                }

                @Override
                public void onOptionsClickListener(Object o, int resourceIdentifier, String optionsName) {
                    openCategory(category.getCategoryID());
                }

                // Favourite is the one tap that does nothing.
                @Override
                public void onFavoriteClickListener(Object o, int resourceId) {

                }

                @Override
                public void onAddItemClickListener(Object o, int resourceId) {
                    openCategory(category.getCategoryID());
                }

                @Override
                public void onMinusItemClickListener(Object o, int resourceId) {
                    openCategory(category.getCategoryID());
                }
            }));
        }
        // With zero categories the list is empty and the no-services text shows, e.g. after a
        // query that matches nothing.
        noServicesTextView.setVisibility(categories.size() > 0 ? View.GONE : View.VISIBLE);
        searchServiceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchServiceRecyclerView.setAdapter(sectionAdapter);
    }

    private void openCategory(String serviceCategoryId) {
        // The tapped category's id is not passed back: the caller gets only RESULT_OK, with no
        // data intent.
        if (categoryId != null) {
            setResult(RESULT_OK);
            finish();
        } else {
            // The category screen is started on top of this one, which stays open for another
            // search.
            Intent intent = new Intent(this, ServiceItemListActivity.class);
            intent.putExtra("CATEGORY_INTENT", serviceCategoryId);
            startActivity(intent);
        }
    }
}
