/*
 * Shows service categories in a three-column grid that loads one page at a time from the dashboard
 * services endpoint, using the current location's latitude and longitude. onResume and a location
 * result both set browserArrayList to null, which makes browserCategory start again at page 1 with
 * a new list and adapter. Each successful response appends its categories and calls
 * setupServiceCategoryUI, which either refreshes the adapter or builds it. A scroll listener
 * requests the next page when scrolling stops, using isLoadingCategory and the page counters it
 * shares with browserCategory. Tapping a category opens its item list, and tapping the search
 * field opens service search.
 */
package com.dornerio.category;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.serviceadapter.ServiceCategoryListAdapter;
import com.dornerio.servicecart.ServiceItemListActivity;
import com.dornerio.servicelist.ServicesCategoryModel;
import com.dornerio.servicelist.ServicesOutputCategoryModel;
import com.dornerio.servicesearch.SearchServicesActivity;
import com.dornerio.utils.Constants;

import java.util.ArrayList;

public class ServicesCategoryActivity extends EComBaseActivity {



    private TextView browseCategoryTitleTextView, searchTextView;
    private RecyclerView categoryRecyclerView;
    /**
     * Backing list handed to the adapter by reference, so appending to it and then notifying the
     * adapter shows new pages; null means the next load must start over from page 1.
     */
    private ArrayList<Object> browserArrayList;
    /**
     * currentPageCategory is the page to request next, and totalPageCategory is the page count
     * from the last non-empty response; while totalPageCategory is 0, the scroll listener never
     * asks for another page.
     */
    private int currentPageCategory = 1, limitCategory = 20, totalPageCategory = 0;
    private ServiceCategoryListAdapter serviceCategoryListAdapter;
    private ServicesOutputCategoryModel servicesOutputCategoryModel;
   private LinearLayout searchLayout;
    /**
     * Set just before a request and cleared first thing in its callback, so the scroll listener
     * does not start a page request while one is running.
     */
    private boolean isLoadingCategory = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_tab_main);
        // The two toolbar setups differ only in their third flag, chosen by whether the vendor
        // type is single.
        if (vendorType().equalsIgnoreCase("single") && vendorType() != null && !vendorType().matches("")) {
            setToolbar(this, true,
                    false, false, true, false, false, false, true, true);
        } else {
            setToolbar(this, true,
                    false, true, true, false, false, false, true, true);
        }
        setTabLayout(this, 1);
        browseCategoryTitleTextView = (TextView) findViewById(R.id.browseCategoryTitleTextView);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.categoryRecyclerView);
        browseCategoryTitleTextView.setText(getResources().getString(R.string.browser_services));
        searchTextView = findViewById(R.id.edt_search_text);
        searchLayout = findViewById(R.id.searchLayout);
        searchTextView.setHint(getResources().getString(R.string.search_services));
        searchLayout.setVisibility(View.VISIBLE);
        // The field behaves as a button: tapping it opens the search screen instead of taking
        // input here.
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changeDate = new Intent(ServicesCategoryActivity.this, SearchServicesActivity.class);
                startActivity(changeDate);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated here so the toolbar follows the vendor type each time the screen returns to the
        // foreground.
        if (vendorType().equalsIgnoreCase("single") && vendorType() != null && !vendorType().matches("")) {
            setToolbar(this, true,
                    false, false, true, false, false, false, true, true);
        } else {
            setToolbar(this, true,
                    false, true, true, false, false, false, true, true);
        }
        // Clearing the list forces a full reload from page 1 on every resume, so coming back from
        // another screen replaces the categories instead of appending a duplicate first page.
        browserArrayList = null;
        browserCategory();
    }

    private void browserCategory() {
        // A null list marks a fresh load: the paging counters reset, and the old adapter is
        // dropped so that setupServiceCategoryUI binds a new one to the new list. The progress
        // indicator is shown only for this first page.
        if (browserArrayList == null) {
            showProgress();
            currentPageCategory = 1;
            totalPageCategory = 0;
            serviceCategoryListAdapter = null;
            browserArrayList = new ArrayList<>();
        }
        isLoadingCategory = true;
        // Asks for page currentPageCategory at the current coordinates; the callback runs later
        // and checks success, the status code and the output model before appending anything.
        Controller.getDashboardServices(getLoggedInModelData(), currentPageCategory, locationServiceModel.getLocation().latitude, locationServiceModel.getLocation().longitude, this, (APIResultModel, success) -> {
            isLoadingCategory = false;
            if (success) {
                if (!APIResultModel.getStatusCode().equalsIgnoreCase("false")) {
                    if (APIResultModel.getAPIOutputModel() != null) {
                        servicesOutputCategoryModel = (ServicesOutputCategoryModel) APIResultModel.getAPIOutputModel();
                        if (servicesOutputCategoryModel.getStatus() == 1 && servicesOutputCategoryModel.getData() != null) {
                            ArrayList<ServicesCategoryModel> categoryModelList = servicesOutputCategoryModel.getData();
                            // An empty or missing data list appends nothing and keeps the previous
                            // totalPageCategory.
                            if (categoryModelList != null && categoryModelList.size() > 0) {
                                if (vendorType().equalsIgnoreCase("multi")) {
                                    browseCategoryTitleTextView.setVisibility(View.VISIBLE);
                                } else {
                                    browseCategoryTitleTextView.setVisibility(View.GONE);
                                }
                                if (categoryModelList.size() > 0) {
                                    // Example: a first response reporting 4 total pages lets the
                                    // scroll listener fetch pages 2, 3 and 4, one per stop, and
                                    // then stop requesting.
                                    totalPageCategory = servicesOutputCategoryModel.getTotalPages();
                                }
                                // Appending keeps the pages in the order their responses arrive.
                                browserArrayList.addAll(categoryModelList);
                                dismissProgress();
                            }
                        }
                    }
                } else {
                    // A status code of false shows the error state; the setup below still runs
                    // with whatever the list already holds.
                    if (APIResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else {
                        dismissProgress();
                        showErrorMode();
                    }
                }
                // Reached for every successful response, so the progress indicator is dismissed
                // and the grid refreshed even when no rows were added.
                dismissProgress();
                setupServiceCategoryUI();
            } else {
                // On a failed request nothing is appended and the grid is not set up.
                showNoInternet();
            }
        });
    }

    /**
     * Runs after every successful load. On later pages it only notifies the existing adapter; on
     * the first page after a reset it builds the adapter, the layout manager and the total count.
     */
    private void setupServiceCategoryUI() {
        if (serviceCategoryListAdapter != null) {
            serviceCategoryListAdapter.notifyDataSetChanged();
        } else {
            serviceCategoryListAdapter = new ServiceCategoryListAdapter(getAppIconColor(),getCurrencyStr(),this, browserArrayList, R.layout.tab_category_row_layout, Constants.ECOM_BROWSER_PRODUCT, new ServiceCategoryListAdapter.OnEComItemClickListener() {

                @Override
                public void onEComItemClickListener(Object object, int position) {
                    // Rows are ServicesCategoryModel objects from the response, and the chosen id
                    // goes to the next screen under the CATEGORY_INTENT extra.
                    ServicesCategoryModel servicesOutputCategoryModel = (ServicesCategoryModel) object;
                    Intent intent = new Intent(ServicesCategoryActivity.this, ServiceItemListActivity.class);
                    intent.putExtra("CATEGORY_INTENT", servicesOutputCategoryModel.get_id());
                    startActivity(intent);
                }

                @Override
                public void onAddItemClickListener(Object object, int position) {

                }

                @Override
                public void onFavoriteClickListener(Object object, int position) {

                }

                @Override
                public void onMinusItemClickListener(Object object, int position) {

                }

                @Override
                public void onOptionsClickListener(Object object, int position) {

                }
            });
            categoryRecyclerView.setNestedScrollingEnabled(false);
            // Every screen-size branch uses a three-column grid.
            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            } else {
                categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            }
            categoryRecyclerView.setAdapter(serviceCategoryListAdapter);
            // The total count is set only when the adapter is built, so it comes from the first
            // page's response.
            if (servicesOutputCategoryModel != null) {
                serviceCategoryListAdapter.setTotalResultCount(servicesOutputCategoryModel.getTotalCount());
            }
        }
        // Keep a single paging listener; this method runs after every page load
        categoryRecyclerView.clearOnScrollListeners();
        categoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state passes this check, so a page request is considered each time
                // scrolling comes to rest.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Example: with pages 1 and 2 of 3 loaded and no request running, the page
                    // becomes 3 and is fetched; with 3 of 3, nothing happens.
                    if (!isLoadingCategory && currentPageCategory < totalPageCategory) {
                        currentPageCategory = currentPageCategory + 1;
                        browserCategory();
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("fhhfhfh", "jhfhf" + requestCode);
        switch (requestCode) {
            case 5:
                // Results for request code 5 go to the shared location provider, which reports the
                // chosen location through this listener.
                Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                    @Override
                    public void resultLocation(LocationServiceModel model) {
                        locationServiceModel = model;
                        // A new location makes the loaded categories stale, so the list is reset
                        // and loading starts again at page 1 with the new coordinates.
                        browserArrayList = null;
                        browserCategory();
                    }
                });
                break;
        }
    }
}
