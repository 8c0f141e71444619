/*
 * Shows one category's header and a paged list of stores that sell in it near the current
 * location. onCreate binds views, reads the category id from the intent and calls getCategory; its
 * API callback fills the title, description and image, then starts loadStoreList. Each store page
 * is appended to popularStoresArrayList and rendered by setUpStoreListingApi, and scrolling to the
 * bottom requests the next page. A null popularStoresArrayList marks a reset: a changed location
 * (toolbar text, onResume or a location result) nulls the list and adapter, so the next load
 * starts again from page 1 with a fresh adapter.
 */
package com.dornerio.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.main_activity.StoresListModel;
import com.dornerio.main_activity.StoresModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.VendorActivity;
import com.dornerio.vendor.VendorImageModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class CategoryActivity extends EComBaseActivity {
    public String categoryId;

    /**
     * These starting page values are placeholders: getCategory and loadStoreList set the current
     * page to 1 and the total to 0 on their first run. Until then, currentPageStores 10 is not
     * below totalPageStores 1, so scrolling can't start a page load.
     */
    int totalPageCategory = 1;
    int currentPageCategory = 10;
    int limitCategory = 0;
    int totalPageStores = 1;
    int currentPageStores = 10;
    /**
     * Set while a store page request is out; the scroll listener skips new requests until the
     * response clears it.
     */
    boolean isLoadingStores = false;
    public RecyclerView storesSellingRecyclerView, popularStoresRecyclerView, mostOrderedRecyclerView, categoryRecyclerView;
    ArrayList<Object> mostOrderedArrayList, popularStoresArrayList, storesSellingArrayList, categoryArrayList;
    public TextView mostOrdered, popularStores, storesSelling, categoryDescription, plz_select_outlet;
    public TextView categoryTitle;
    public ImageView categoryImage;
    public EComListAdapter mostOrderedAdapter, popularStoresAdapter, storesSellingAdapter;
    int limitStores = 0;
    private LinearLayout sorryLayout;
    private LocationServiceModel locationModel;
    private NestedScrollView nestedScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        locationModel = Constants.locationServiceModelConstants;
        // Vendor type "single", compared without case, turns the third toolbar flag off; any other
        // or null value turns it on. onResume repeats the same choice.
        if (vendorType() != null && vendorType().equalsIgnoreCase("single") && !vendorType().matches("")) {
            setToolbar(CategoryActivity.this, true, false, false, true, false, false, false, false, false);
        } else {
            setToolbar(CategoryActivity.this, true, false, true, true, false, false, false, false, false);
        }
        if (toolbarLocation != null) {
            toolbarLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reloads only for a logged-in user with a non-empty token; reLoadStoreListing
                    // then compares coordinates, so a text change with the same location does
                    // nothing further.
                    if (CategoryActivity.this.getLoggedInModelData() != null && CategoryActivity.this.getLoggedInModelData().getToken() != null && !CategoryActivity.this.getLoggedInModelData().getToken().matches("")) {
                        // Falls back to the shared location model so the later coordinate
                        // comparison has a value to compare against.
                        if (locationModel == null) {
                            locationModel = Constants.locationServiceModelConstants;
                        }
                        reLoadStoreListing();
                    }
                }
            });
        }


        nestedScrollView = findViewById(R.id.nestedScrollView);
        categoryImage = findViewById(R.id.categoryImage);
        categoryTitle = findViewById(R.id.categoryTitle);
        categoryDescription = findViewById(R.id.categoryDescription);
        storesSelling = findViewById(R.id.storesSelling);
        popularStores = findViewById(R.id.popularStores);
        plz_select_outlet = findViewById(R.id.plz_select_outlet);
        sorryLayout = findViewById(R.id.sorryLayout);
        mostOrdered = findViewById(R.id.mostOrdered);
        storesSellingRecyclerView = findViewById(R.id.storesSellingRecyclerView);
        storesSellingRecyclerView.setVisibility(View.GONE);
        storesSellingRecyclerView.setNestedScrollingEnabled(false);
        popularStoresRecyclerView = findViewById(R.id.popularStoresRecyclerView);
        popularStoresRecyclerView.setNestedScrollingEnabled(false);
        mostOrderedRecyclerView = findViewById(R.id.mostOrderedRecyclerView);
        mostOrderedRecyclerView.setNestedScrollingEnabled(false);
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        categoryRecyclerView.setNestedScrollingEnabled(false);
        mostOrderedArrayList = new ArrayList<>();
        categoryArrayList = new ArrayList<>();
        // Read once per creation and passed unchanged to both the category and the store requests;
        // a missing extra gives null.
        categoryId = getIntent().getStringExtra("CATEGORY_INTENT");

        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Load the next page of stores once scrolled to the bottom
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        // The bottom test is exact: with a 3000-pixel child in a 1200-pixel view
                        // it fires only at scrollY 1800. Incrementing before the call makes page 1
                        // of 3 request page 2, and the page count stops requests after page 3.
                        if (!isLoadingStores && currentPageStores < totalPageStores) {
                            currentPageStores++;
                            loadStoreList();
                        }
                    }
                }
            });
        }
        getCategory();
    }

    public void getCategory() {
        // storesSellingArrayList serves only as a first-call marker here: the first call resets
        // category paging and shows the progress indicator, and later calls skip both.
        if (storesSellingArrayList == null) {
            currentPageCategory = 1;
            totalPageCategory = 0;
            storesSellingArrayList = new ArrayList<Object>();
            showProgress();
        }
        Controller.getCategory(categoryId, getLoggedInModelData(), currentPageCategory, limitCategory, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel data, boolean status) {
                if (status) {
                    {

                        // A status code of "false" skips every branch below, so neither the header
                        // nor the store list is loaded.
                        if (!"false".equals(data.getStatusCode())) {
                            if (data.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                // The failure code shows the error view and stops here, without
                                // loading stores.
                                showErrorMode();
                            } else {
                                if (data.getAPIOutputModel() != null) {
                                    CategoryOutputModel model = (CategoryOutputModel) data.getAPIOutputModel();
                                    if (model.getSuccess().equalsIgnoreCase("true")) {
                                        // Only the first data entry's category details are used.
                                        // The no-image drawable is set before any Picasso request,
                                        // which replaces it once an image loads.
                                        DashboardCategoryOutputModel categoryDescription = model.getData().get(0).getCategoryDetails();
                                        categoryImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
                                        categoryTitle.setText(categoryDescription.getName());
                                        CategoryActivity.this.categoryDescription.setText(categoryDescription.getDescription());
                                        // The heading joins the localized label and the category
                                        // name with a space.
                                        mostOrdered.setText(getResources().getString(R.string.most_groceries) + " " + categoryDescription.getName());
                                        // An image is requested only when the list has entries and
                                        // the first path is non-empty; otherwise the no-image
                                        // drawable stays, centered inside the view.
                                        if (categoryDescription.getImages() != null && categoryDescription.getImages().size() > 0 && (categoryDescription.getImages().get(0).getImage() != null && !categoryDescription.getImages().get(0).getImage().matches(""))) {
                                            // With several images, each image flagged primary with a
                                            // non-blank path is requested into the same view, and
                                            // Picasso keeps only the latest request for a target. If
                                            // none is flagged, the first image is used.
                                            if (categoryDescription.getImages().size() > 1) {
                                                boolean isPrimaryLoad = false;
                                                for (VendorImageModel categoryImages : categoryDescription.getImages()) {
                                                    if (categoryImages.isPrimary() && categoryImages.getImage() != null && !categoryImages.getImage().trim().isEmpty()) {
                                                        // Every load uses the same rounded-corner transform,
                                                        // radius 20 and margin 0, and falls back to the
                                                        // no-image drawable on error.
                                                        Picasso.get().load(categoryImages.getImage()).error(R.drawable.no_image).transform(new RoundedCornersTransformation(20, 0)).into(categoryImage);
                                                        isPrimaryLoad = true;
                                                    }
                                                }
                                                if (!isPrimaryLoad) {
                                                    Picasso.get().load(categoryDescription.getImages().get(0).getImage()).error(R.drawable.no_image).transform(new RoundedCornersTransformation(20, 0)).into(categoryImage);
                                                }
                                            } else {
                                                Picasso.get().load(categoryDescription.getImages().get(0).getImage()).error(R.drawable.no_image).transform(new RoundedCornersTransformation(20, 0)).into(categoryImage);
                                            }
                                        } else {
                                            categoryImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
                                            categoryImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        }
                                    }
                                }

                                // The store list loads whenever the status is not the failure
                                // code, even if the output model is null or success is not "true".
                                // The branches differ only in that the first fills the location
                                // from the shared constant beforehand.
                                if (locationServiceModel == null) {
                                    locationServiceModel = Constants.locationServiceModelConstants;
                                    loadStoreList();
                                } else {
                                    loadStoreList();
                                }
                            }
                        }
                    }
                } else {
                    // A failed call also dismisses the progress indicator before showing the
                    // no-internet state.
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }


    private void loadStoreList() {
        // A null list means a fresh start: paging returns to page 1, with zero total pages until
        // the first response sets them.
        if (popularStoresArrayList == null) {
            currentPageStores = 1;
            totalPageStores = 0;
            popularStoresArrayList = new ArrayList<>();
        }
        // Captures which list this request belongs to. If a location change swaps in a new list
        // before the reply arrives, the stale reply is dropped and isLoadingStores is left to the
        // newer request.
        final ArrayList<Object> requestList = popularStoresArrayList;
        isLoadingStores = true;
        getStoresByLocationGeneral(categoryId, currentPageStores, limitStores, new MatchListAsyncResponse() {
            @Override
            public void processFinish(Object status, ArrayList<Object> matchModelDataArrayList) {
                if (requestList != popularStoresArrayList) {
                    return;
                }
                isLoadingStores = false;
                // Each page is appended, so after pages 1 and 2 the list holds both. The adapter
                // shares this list and shows the additions after notifyDataSetChanged.
                popularStoresArrayList.addAll(new ArrayList<>(matchModelDataArrayList));
                setUpStoreListingApi(status);
            }
        });
    }

    private void setUpStoreListingApi(Object data) {
        // Pages after the first only refresh the adapter. Visibility, total pages, the result
        // count and dismissing progress happen only when the adapter is built, which is on the
        // first page after each reset.
        if (popularStoresAdapter != null) {
            popularStoresAdapter.notifyDataSetChanged();
        } else {
            popularStoresAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(), this, popularStoresArrayList, R.layout.category_stores_row_layout, Constants.ECOM_POPULAR_STORIES, new EComListAdapter.OnEComItemClickListener() {
                @Override
                public void onEComItemClickListener(Object object, int position) {
                    // Items are cast to StoresListModel, and the seller id opens the vendor screen
                    // under the "STORES_INTENT" extra.
                    StoresListModel storesListModel = (StoresListModel) object;
                    Intent intent = new Intent(CategoryActivity.this, VendorActivity.class);
                    intent.putExtra("STORES_INTENT", storesListModel.getSellerID());
                    startActivity(intent);
                }

                @Override
                public void onAddItemClickListener(Object object, int position) {

                }

                @Override
                public void onMinusItemClickListener(Object object, int position) {

                }

                @Override
                public void onOptionsClickListener(Object object, int position, String type) {

                }

                @Override
                public void onFavoriteClickListener(Object object, int position) {

                }
            });
            popularStoresRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(CategoryActivity.this));
            popularStoresRecyclerView.setNestedScrollingEnabled(false);
            popularStoresRecyclerView.setAdapter(popularStoresAdapter);
            // In both cases the popular-stores label stays visible and the select-outlet hint
            // stays hidden; only the sorry layout depends on whether any stores came back.
            if (popularStoresArrayList != null && popularStoresArrayList.size() > 0) {
                popularStores.setVisibility(View.VISIBLE);
                plz_select_outlet.setVisibility(View.GONE);
                sorryLayout.setVisibility(View.GONE);
            } else {
                popularStores.setVisibility(View.VISIBLE);
                plz_select_outlet.setVisibility(View.GONE);
                sorryLayout.setVisibility(View.VISIBLE);
            }
            // The status object must be a StoresModel; its total pages and total count drive
            // paging and the adapter.
            StoresModel model = (StoresModel) data;
            if (popularStoresArrayList != null && popularStoresArrayList.size() > 0) {
                popularStores.setVisibility(View.VISIBLE);
                plz_select_outlet.setVisibility(View.GONE);
                sorryLayout.setVisibility(View.GONE);
                // Total pages are read only when stores exist; with none, totalPageStores stays 0
                // and scrolling never requests more. With 3 total pages, pages 2 and 3 load as the
                // user reaches the bottom.
                totalPageStores = model.getTotalPages();
            } else {
                popularStores.setVisibility(View.VISIBLE);
                plz_select_outlet.setVisibility(View.GONE);
                sorryLayout.setVisibility(View.VISIBLE);
            }

            popularStoresAdapter.setTotalResultCount(model.getTotalCount());
            dismissProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 is forwarded to the shared location provider. A returned location
        // resets the list and adapter and reloads from page 1 behind the progress indicator.
        if (requestCode == 5) {
            Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                @Override
                public void resultLocation(LocationServiceModel locationModel) {
                    locationServiceModel = locationModel;
                    popularStoresArrayList = null;
                    popularStoresAdapter = null;
                    showProgress();
                    loadStoreList();
                }
            });
        }
    }

    private void reLoadStoreListing() {
        // This needs both models. Latitude and longitude are both compared, so a change in either
        // triggers a reload.
        if (locationServiceModel != null && locationModel != null) {
            // The shared location is re-read before comparing, and the comparison uses exact
            // double equality.
            locationServiceModel = Constants.locationServiceModelConstants;
            if (locationServiceModel.getLocation().longitude != locationModel.getLocation().longitude
                    || locationServiceModel.getLocation().latitude != locationModel.getLocation().latitude) {
                // Storing the new location means a repeat call with the same coordinates does
                // nothing. Nulling the list and adapter makes the next load restart at page 1 with
                // a new adapter.
                locationModel = locationServiceModel;
                popularStoresArrayList = null;
                popularStoresAdapter = null;
                // The cart count is loaded first, and the store list is loaded only from its
                // callback.
                loadCartCount(new LoadingCart() {
                    @Override
                    public void onCartLoad() {
                        loadStoreList();
                    }
                });

            }
        }
    }

    @Override
    protected void onResume() {
        if (vendorType() != null && vendorType().equalsIgnoreCase("single") && !vendorType().matches("")) {
            setToolbar(CategoryActivity.this, true, false, false, true, false, false, false, false, false);
        } else {
            setToolbar(CategoryActivity.this, true, false, true, true, false, false, false, false, false);
        }
        // Runs the coordinate check on every resume, so a change to the shared location made while
        // away reloads the stores; super.onResume is called after this work.
        reLoadStoreListing();
        super.onResume();
    }
}
