/*
 * Shows product categories in a three-column grid that loads page by page, limitCategory entries
 * per page, from the dashboard category endpoint for the current location. onResume and a location
 * result set browserArrayList to null, so browserCategory starts again at page 1 with a new list
 * and adapter. Each successful response appends its rows and calls setupCategoryUI, which
 * refreshes or creates the adapter and reattaches the paging scroll listener. The request callback
 * and that listener share isLoadingCategory and the page counters, so the listener neither
 * overlaps a running request nor goes past the reported total. Tapping a row opens the category
 * screen for that row's category id.
 */
package com.dornerio.category;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.TabCategoryListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.main_activity.BrowserProductModel;
import com.dornerio.main_activity.BrowserProductOutputCategoryModel;
import com.dornerio.utils.Constants;

import java.util.ArrayList;

public class TabcategoryActivity extends EComBaseActivity {



    private TextView browseCategoryTitleTextView;
    private RecyclerView categoryRecyclerView;
    /**
     * Shared by reference with the adapter, so rows appended here appear after
     * notifyDataSetChanged; null signals that the next load must start from page 1.
     */
    private ArrayList<Object> browserArrayList;
    /**
     * limitCategory is sent as the page size; totalPageCategory stays 0 until a non-empty page
     * reports the total, and until then no further page is requested.
     */
    private int currentPageCategory = 1, limitCategory = 20, totalPageCategory = 0;
    private TabCategoryListAdapter browserProductsAdapter;
    private BrowserProductOutputCategoryModel browserProductOutputCategoryModel;
    /**
     * True only between sending a request and the start of its callback.
     */
    private boolean isLoadingCategory = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        // Vendor type single changes only the third toolbar flag.
        if (vendorType().equalsIgnoreCase("single") && vendorType() != null && !vendorType().matches("")) {
            setToolbar(this, true,
                    false, false, true, false, false, false, true, true);
        } else {
            setToolbar(this, true,
                    false, true, true, false, false, false, true, true);
        }
        browseCategoryTitleTextView = (TextView) findViewById(R.id.browseCategoryTitleTextView);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.categoryRecyclerView);
        browseCategoryTitleTextView.setText(getResources().getString(R.string.browser_products));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vendorType().equalsIgnoreCase("single") && vendorType() != null && !vendorType().matches("")) {
            setToolbar(this, true,
                    false, false, true, false, false, false, true, true);
        } else {
            setToolbar(this, true,
                    false, true, true, false, false, false, true, true);
        }
        // Every resume throws away the loaded rows and reloads from page 1, so pages are never
        // appended twice.
        browserArrayList = null;
        browserCategory();
    }

    private void browserCategory() {
        // A fresh load resets the counters and drops the old adapter, so setupCategoryUI creates a
        // new one bound to the new list; the progress indicator appears only here.
        if (browserArrayList == null) {
            showProgress();
            currentPageCategory = 1;
            totalPageCategory = 0;
            browserProductsAdapter = null;
            browserArrayList = new ArrayList<>();
        }
        isLoadingCategory = true;
        // The page number, page size and coordinates are read when the call is made; the callback
        // runs later.
        Controller.getDashboardCategory(getLoggedInModelData(), currentPageCategory, limitCategory,
                locationServiceModel.getLocation().latitude,
                locationServiceModel.getLocation().longitude,
                this, (APIResultModel, success) -> {
            isLoadingCategory = false;
            if (success) {
                if (!APIResultModel.getStatusCode().equalsIgnoreCase("false")) {
                    if (APIResultModel.getAPIOutputModel() != null) {
                        browserProductOutputCategoryModel = (BrowserProductOutputCategoryModel) APIResultModel.getAPIOutputModel();
                        // This response signals success with a true string, and only then are its
                        // rows used.
                        if (browserProductOutputCategoryModel.getSuccess().equalsIgnoreCase("true") && browserProductOutputCategoryModel.getData() != null) {
                            ArrayList<BrowserProductModel> categoryModelList = browserProductOutputCategoryModel.getData();
                            // An empty page appends nothing and leaves totalPageCategory as it
                            // was.
                            if (categoryModelList != null && categoryModelList.size() > 0) {
                                if (vendorType().equalsIgnoreCase("multi")) {
                                    browseCategoryTitleTextView.setVisibility(View.VISIBLE);
                                } else {
                                    browseCategoryTitleTextView.setVisibility(View.GONE);
                                }
                                if (categoryModelList.size() > 0) {
                                    // Example: with limitCategory 20 and 45 categories, a total of
                                    // 3 pages would let the listener load pages 2 and 3, then
                                    // stop.
                                    totalPageCategory = browserProductOutputCategoryModel.getTotalPages();
                                }
                                browserArrayList.addAll(categoryModelList);
                                dismissProgress();
                            }
                        }
                    }
                } else {
                    // A false status code shows the error state, and the grid below is still set
                    // up from the existing rows.
                    if (APIResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else {
                        dismissProgress();
                        showErrorMode();
                    }
                }
                // Every successful response ends here, so the indicator is dismissed even when the
                // page added no rows.
                dismissProgress();
                setupCategoryUI();
            } else {
                // A failed request leaves the rows and the grid unchanged.
                showNoInternet();
            }
        });
    }

    private void setupCategoryUI() {
        Log.v("fjhhfhf", "hfhfh" + browserArrayList.size());
        // A surviving adapter already holds browserArrayList, so notifying it is enough after a
        // later page.
        if (browserProductsAdapter != null) {
            browserProductsAdapter.notifyDataSetChanged();
        } else {
            browserProductsAdapter = new TabCategoryListAdapter(getCurrencyStr(), getAppIconColor(), this,
                    browserArrayList, R.layout.tab_category_row_layout, Constants.ECOM_BROWSER_PRODUCT, new TabCategoryListAdapter.OnEComItemClickListener() {
                @Override
                public void onEComItemClickListener(Object object, int position) {
                    // The id passed on is the one inside the row's category details, not a field
                    // of the row itself.
                    BrowserProductModel browserProductModel = (BrowserProductModel) object;
                    Intent intent = new Intent(TabcategoryActivity.this, CategoryActivity.class);
                    intent.putExtra("CATEGORY_INTENT", browserProductModel.getCategoryDetails().get_id());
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
            // All three screen-size branches use three columns.
            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            } else {
                categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            }
            categoryRecyclerView.setAdapter(browserProductsAdapter);
            // Set once, from the response that was current when the adapter was created.
            if (browserProductOutputCategoryModel != null) {
                browserProductsAdapter.setTotalResultCount(browserProductOutputCategoryModel.getTotalCount());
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
                // Of RecyclerView's scroll states, only idle passes this check, so a load is
                // considered whenever scrolling stops, wherever the list rests.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Example: page 2 of 2 loaded means nothing more is requested; page 1 of 2
                    // with no request running moves to page 2 and fetches it.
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
                // The shared location provider interprets the result code for request code 5 and
                // calls back with the chosen location.
                Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                    @Override
                    public void resultLocation(LocationServiceModel model) {
                        locationServiceModel = model;
                        // Resetting the list makes the reload start at page 1 for the new
                        // coordinates instead of appending rows for the old location.
                        browserArrayList = null;
                        browserCategory();
                    }
                });
                break;
        }
    }
}
