/*
 * Shows the services of one category as a sectioned list and turns taps on those services into
 * cart actions. onCreate binds the views, reads the category id from the launching intent and
 * calls getCategoryDetails; its callback fills the title and description, then
 * productListingUISetUp fetches the service listing and hands it to compareProductWithCart, which
 * rebuilds the list through setUpUi. Every add, plus or minus action that passes a completion
 * callback returns to compareProductWithCart, so the whole list is rebuilt with the updated data.
 * The sectionAdapter field is the shared state: setting it to null makes the next setUpUi build
 * fresh sections. onResume and onActivityResult restart the load chain when the location or cart
 * may have changed.
 */
package com.dornerio.servicecart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.adapters.ProductsCategoryListAdapter;
import com.dornerio.adapters.ServiceSection;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.ServiceActionBottomDialogFragment;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.my_reviews.ReviewsListingActivity;
import com.dornerio.service_details.ServiceDetailsBottomDialog;
import com.dornerio.serviceadapter.ServiceFilterAdapter;
import com.dornerio.servicelist.CategoryDetailsOutputModel;
import com.dornerio.servicelist.ServiceListModel;
import com.dornerio.servicelist.ServiceListV2Model;
import com.dornerio.servicelist.ServiceVariantDetails;
import com.dornerio.servicesearch.SearchServicesActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.AddOnDetailsModel;
import com.dornerio.vendor.ProductDetailsListModel;
import com.whinc.widget.ratingbar.RatingBar;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Implements the two bottom-dialog listener interfaces so those dialogs can send add, minus, plus,
 * radio and favourite events back to this screen.
 */
public class ServiceItemListActivity extends EComBaseActivity implements ServiceActionBottomDialogFragment.ItemClickListener,
        ServiceDetailsBottomDialog.ItemClickListener {

    public ImageView images;
    public TextView viewGallery;
    public TextView menuTitle;
    public ImageView favStore;
    public TextView vendorTitle;
    public TextView vendorDescription;
    public TextView vendorDelivery;
    public ImageView vendorImage;
    private TextView vendorStatus;

    /**
     * Starts empty and is never reassigned in this class, so every cart call below passes an empty
     * menu type.
     */
    String menuType = "";
    private ArrayList<Object> productCategoriesArrayList;
    private ProductsCategoryListAdapter productsCategoryListAdapter;
    public RecyclerView vendorItemsListRecyclerView;
    public RecyclerView productsRecyclerView;
    public TextView noProductsTextView;
    public TextView categoryTitleTextView;
    public TextView moreAbout;
    public RecyclerView filterServicesRecyclerView;
    public RecyclerView filterRecyclerview;
    private RelativeLayout ratingLayout;
    private TextView ratingTextView;
    RatingBar storeRatingBar;
    LinearLayout showMenuButton;
    private LinearLayout newUILayout;

    private ServiceFilterAdapter serviceFilterAdapter;
    private NestedScrollView nestedScrollViewParent;

    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * proArrayList holds a copy of the most recent list given to compareProductWithCart.
     */
    ArrayList<Object> filterMenuList, proArrayList;
    LinearLayout deliveryLayout;
    private TextView deliveryTimeMins;
    /**
     * Read from the CATEGORY_INTENT extra in onCreate and reused for the details request, the
     * listing request, search, reviews and every cart call; it is null if the extra is absent.
     */
    private String servicesCategoryId;
    /**
     * Baseline location captured in onCreate; reLoadStoreDetails compares the shared location
     * against it to detect a move.
     */
    private LocationServiceModel locationModel;
    private TextView searchTextView;
    private LinearLayout searchLayout;

    // hides the keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only an EditText that currently has focus is checked, and only on up or move events;
        // views whose class is in android.webkit are excluded.
        View v = getCurrentFocus();
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit."))
        {
            int srcCords[] = new int[2];
            v.getLocationOnScreen(srcCords);
            // Converts the raw screen point into the view's parent coordinates: with the view at
            // screen x 100, left 20 and rawX 150, x = 150 + 20 - 100 = 70, which is then tested
            // against left and right.
            float x = ev.getRawX() + v.getLeft() - srcCords[0];
            float y = ev.getRawY() + v.getTop() - srcCords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
            {
                UtilMethods.hideKeyboard(this);
            }
        }
        // The event is always passed on, so the tap still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent( ev );
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        locationModel = Constants.locationServiceModelConstants;
        // Any vendor type other than "single" takes the first branch; the two setToolbar calls
        // differ only in the third flag, which is off for "single".
        if (!vendorType().equalsIgnoreCase("single") || vendorType() == null || vendorType().matches("")) {
            setToolbar(this, true, false, true, true, false, false, false, false, false);
        } else {
            setToolbar(this, true, false, false, true, false, false, false, false,false);
        }
        filterRecyclerview = findViewById(R.id.filterRecyclerview);
        filterServicesRecyclerView = findViewById(R.id.filterServicesRecyclerView);
        menuTitle = findViewById(R.id.menuTitle);
        nestedScrollViewParent = findViewById(R.id.nestedScrollViewParent);

        noProductsTextView = findViewById(R.id.noProductsTextView);
        noProductsTextView.setText(getResources().getString(R.string.no_services_to_show));
        newUILayout = findViewById(R.id.newUILayout);
        ratingLayout = findViewById(R.id.ratingLayout);
        moreAbout = findViewById(R.id.moreAbout);
        ratingTextView = findViewById(R.id.ratingTextView);
        showMenuButton = findViewById(R.id.showMenuButton);
        viewGallery = findViewById(R.id.viewGallery);
        images = findViewById(R.id.images);
        favStore = findViewById(R.id.favStore);
        vendorImage = findViewById(R.id.vendorImage);
        vendorTitle = findViewById(R.id.vendorTitle);
        vendorDescription = findViewById(R.id.vendorDescription);
        vendorDelivery = findViewById(R.id.vendorDelivery);
        vendorStatus = findViewById(R.id.vendorStatus);

        storeRatingBar = findViewById(R.id.storeRatingBar);
        deliveryLayout = findViewById(R.id.deliveryLayout);
        deliveryTimeMins = findViewById(R.id.deliveryTimeMins);
        // Delivery, the services filter list and the vendor status start hidden; setUpUi later
        // shows the filter list when there are services.
        vendorDelivery.setVisibility(View.GONE);
        filterServicesRecyclerView.setVisibility(View.GONE);
        vendorStatus.setVisibility(View.GONE);

        menuTitle.setText(getResources().getString(R.string.services_tab));
        searchTextView= findViewById( R.id.edt_search_text );
        searchLayout= findViewById( R.id.searchLayout );
        searchTextView.setHint(getResources().getString(R.string.search_services));
        // The rating bar is display-only and shows a single star out of a maximum of one.
        storeRatingBar.setTouchRating(false);
        storeRatingBar.setClickRating(false);
        storeRatingBar.setCount(1);
        storeRatingBar.setMaxCount(1);
        storeRatingBar.setVisibility(View.VISIBLE);
        ViewCompat.setElevation(searchLayout, 5.0f);
        // Opens the search screen for this category with request code SELLER_CATEGORIZED_LISTING;
        // a RESULT_OK return leads to reLoadStoreDetails in onActivityResult.
        searchTextView.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent searchActivityIntent=new Intent( ServiceItemListActivity.this, SearchServicesActivity.class );
                searchActivityIntent.putExtra( "SERVICE_CATEGORY_ID",servicesCategoryId );
                startActivityForResult( searchActivityIntent,Constants.SELLER_CATEGORIZED_LISTING );
            }
        } );
        vendorItemsListRecyclerView = findViewById(R.id.vendorItemsListRecyclerView);
        // Nested scrolling is turned off on the inner lists so they scroll together with the outer
        // NestedScrollView instead of on their own.
        vendorItemsListRecyclerView.setNestedScrollingEnabled(false);
        categoryTitleTextView = findViewById(R.id.browseCategoryTitleTextView);
        categoryTitleTextView.setText(getResources().getString(R.string.product_categories));
        productsRecyclerView = findViewById(R.id.browserProductsRecyclerView);
        productsRecyclerView.setNestedScrollingEnabled(false);
        filterServicesRecyclerView.setNestedScrollingEnabled(false);
        servicesCategoryId = getIntent().getStringExtra("CATEGORY_INTENT");
        // Falls back to the shared location constant when the inherited location is still null,
        // because getCategoryDetails reads its latitude and longitude directly.
        if (locationServiceModel == null) {
            locationServiceModel = Constants.locationServiceModelConstants;
        }
        // The rating row starts hidden; if it is shown, a tap opens the reviews screen for the
        // same category id.
        ratingLayout.setVisibility(View.GONE);
        ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceItemListActivity.this, ReviewsListingActivity.class);
                intent.putExtra("REVIEW_INTENT", servicesCategoryId);
                startActivity(intent);
            }
        });

        // Starts the load chain: category details, then the service listing, then the section
        // list.
        getCategoryDetails();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        // Every branch that refreshes sets sectionAdapter to null first so the sections are
        // rebuilt rather than only notified. The branches differ in where the location comes from:
        // the shared constant for favourite changes, the provider's current location for cart
        // changes and cart address, and the provider's result for request code 5.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == Constants.FAVORITE_CHANGES) {
            if(resultCode == RESULT_OK)
            {
                locationServiceModel = Constants.locationServiceModelConstants;
                if(sectionAdapter != null) {
                    sectionAdapter = null;
                }
                getCategoryDetails();
            }
        }
        else if (requestCode == 5) {
            // For request code 5 the result code is handed to the shared location provider
            // whatever its value, and the reload happens only if the provider calls
            // resultLocation.
            Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                @Override
                public void resultLocation(LocationServiceModel locationServiceModel) {
                    ServiceItemListActivity.this.locationServiceModel = locationServiceModel;
                    if(sectionAdapter != null) {
                        sectionAdapter = null;
                    }
                    getCategoryDetails();
                }
            });
        }
        else if (requestCode == Constants.CART_CHANGES) {
            if(resultCode == RESULT_OK)
            {
                locationServiceModel = Constants.locationServiceProvider.getCurrentLocation();
                if(sectionAdapter != null) {
                    sectionAdapter = null;
                }
                getCategoryDetails();
            }
        }
        else if (requestCode == Constants.CART_ADDRESS) {
            if(resultCode == RESULT_OK)
            {
                locationServiceModel = Constants.locationServiceProvider.getCurrentLocation();
                if(sectionAdapter != null) {
                    sectionAdapter = null;
                }
                getCategoryDetails();
            }
        }
        // returning from the service search screen
        else if(requestCode == Constants.SELLER_CATEGORIZED_LISTING){
            // A successful return from search goes through reLoadStoreDetails, which refetches
            // only when both locations are known.
            if(resultCode==RESULT_OK){
                reLoadStoreDetails();
            }
        }
    }

    private void reLoadStoreDetails() {
        // Does nothing unless both the current and the baseline location are non-null.
        if (locationServiceModel != null && locationModel != null) {
            LocationServiceModel currentLocation=Constants.locationServiceModelConstants;
            LocationServiceModel oldLocationModel=locationModel;
            // The current location is replaced with the shared constant even when it has not
            // moved.
            locationServiceModel=currentLocation;
            // Latitude and longitude are both compared, so a change in either rebuilds the
            // sections and moves the baseline in locationModel.
            if (locationServiceModel.getLocation().longitude != oldLocationModel.getLocation().longitude
                    || locationServiceModel.getLocation().latitude != oldLocationModel.getLocation().latitude) {
                locationModel = currentLocation;
                if (sectionAdapter != null) {
                    sectionAdapter = null;
                }
                Log.v("testdest","reLoadStoreDetails service");
            }
            // The details are fetched again whether or not the location changed; a change only
            // adds the adapter reset and the new baseline. Since onResume calls this method, the
            // first display can run this request in addition to the one from onCreate.
            getCategoryDetails();
        }
    }

    private void setupCategoryDetailsUI(CategoryDetailsOutputModel categoryDetailsOutputModel) {
        // Nothing is updated when the response has no data, so the listing request is never made
        // in that case.
        if (categoryDetailsOutputModel.getData() != null) {
            // The title is changed only for a non-null, non-empty name, which keeps the previous
            // title otherwise; the description is set without that check.
            if (categoryDetailsOutputModel.getData().getName() != null &&
                    !categoryDetailsOutputModel.getData().getName().matches("")) {
                vendorTitle.setText(UtilMethods.capitalize(categoryDetailsOutputModel.getData().getName()));
            }
            vendorDescription.setText(UtilMethods.capitalize(categoryDetailsOutputModel.getData().getDescription()));

            productListingUISetUp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the same toolbar choice as onCreate each time the screen returns to the
        // foreground.
        if (!vendorType().equalsIgnoreCase("single") || vendorType() == null || vendorType().matches("")) {
            setToolbar(this, true, false, true, true, false, false, false,
                    false, false);
        } else {
            setToolbar(this, true, false, false, true,
                    false, false, false, false, false);
        }
        reLoadStoreDetails();
    }

    public void setUpUi(ArrayList<Object> servicesCategoryOutputData) {
        // With a null or empty list the no-products text is shown and the filter list is hidden;
        // the menu button is hidden in both cases.
        if (servicesCategoryOutputData != null && servicesCategoryOutputData.size() > 0) {
            noProductsTextView.setVisibility(View.GONE);
            showMenuButton.setVisibility(View.GONE);
            filterServicesRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noProductsTextView.setVisibility(View.VISIBLE);
            showMenuButton.setVisibility(View.GONE);
            filterServicesRecyclerView.setVisibility(View.GONE);
        }

        // compareProductWithCart always sets sectionAdapter to null first, so when called from
        // there this first block builds the adapter and the second block below finds it set and
        // only notifies.
        if (sectionAdapter != null) {
            sectionAdapter.notifyDataSetChanged();
        } else {
            sectionAdapter = new SectionedRecyclerViewAdapter();
            // The list is cast through a raw ArrayList, so every element must be a
            // ServiceListV2Model; each one becomes one section with its category, its services and
            // the status "ACTIVE".
            for (ServiceListV2Model category : (ArrayList<ServiceListV2Model>) (ArrayList) servicesCategoryOutputData) {
                sectionAdapter.addSection(new ServiceSection(getAppSecondaryColor(),
                        getAppPrimaryColor(), getAppImage(),
                        category.getCategory(), category.getServices(), "ACTIVE",
                        getCurrencyStr(), this, new EComListAdapter.OnEComItemClickListener() {
                    @Override
                    public void onEComItemClickListener(Object o, int position) {
                        // A tap on the item goes to the base add flow with the same item as both
                        // item and details; inactive variants show the out-of-stock toast and no
                        // progress.
                        ServiceListModel selectedItem = (ServiceListModel) o;
                        if (selectedItem.getVariantDetails().isActive()) {
                            showProgress();
                            onAddButtonClick("service", menuType, null, servicesCategoryId, selectedItem, selectedItem,
                                    (data, configDetails) ->
                                            compareProductWithCart(configDetails));
                        } else {
                            showMessageToast(getResources().getString(R.string.service_out_of_stock), true);
                        }
                    }

                    @Override
                    public void onOptionsClickListener(Object o, int resourceIdentifier, String optionsName) {
                        ServiceListModel selectedItem = (ServiceListModel) o;
                        // The options tap opens the service details sheet for the tapped item with
                        // an empty third argument.
                        showServiceDetailsBottomPopUp(selectedItem, optionsName, "");
                    }

                    // Favourite taps on a service row are ignored.
                    @Override
                    public void onFavoriteClickListener(Object o, int resourceId) {

                    }


                    @Override
                    public void onAddItemClickListener(Object o, int resourceId) {
                        ServiceListModel selectedItem = (ServiceListModel) o;
                        // Plus and minus on a row use the item's variant details as the details
                        // argument; their completion callbacks rebuild the list through
                        // compareProductWithCart.
                        if (selectedItem.getVariantDetails().isActive()) {
                            ServiceVariantDetails serviceDetails = selectedItem.getVariantDetails();
                            showProgress();
                            onPlusButtonClick("service", menuType, null, servicesCategoryId, selectedItem, serviceDetails,
                                    (data, configDetails) -> compareProductWithCart(configDetails));
                        } else {
                            showMessageToast(getResources().getString(R.string.service_out_of_stock), true);
                        }
                    }

                    @Override
                    public void onMinusItemClickListener(Object o, int resourceId) {
                        ServiceListModel selectedItem = (ServiceListModel) o;
                        if (selectedItem.getVariantDetails().isActive()) {
                            ServiceVariantDetails serviceDetails = selectedItem.getVariantDetails();
                            showProgress();
                            onMinusButtonClick("service", menuType, null, servicesCategoryId, selectedItem, serviceDetails,
                                    (data, configDetails) -> compareProductWithCart(configDetails));
                        } else {
                            showMessageToast(getResources().getString(R.string.service_out_of_stock), true);
                        }
                    }
                }));
            }
            // A new LinearLayoutManager and the new adapter are set only when the adapter was
            // rebuilt; a notify alone keeps the existing ones.
            vendorItemsListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            vendorItemsListRecyclerView.setAdapter(sectionAdapter);

        }
        if (sectionAdapter != null) {
            sectionAdapter.notifyDataSetChanged();
        } else {
            sectionAdapter = new SectionedRecyclerViewAdapter();
            for (ServiceListV2Model category : (ArrayList<ServiceListV2Model>) (ArrayList) servicesCategoryOutputData) {
                sectionAdapter.addSection(new ServiceSection(getAppSecondaryColor(),
                        getAppPrimaryColor(), getAppImage(),
                        category.getCategory(), category.getServices(), "ACTIVE",
                        getCurrencyStr(), this, new EComListAdapter.OnEComItemClickListener() {
                    @Override
                    public void onEComItemClickListener(Object o, int position) {
                        ServiceListModel selectedItem = (ServiceListModel) o;
                        if (selectedItem.getVariantDetails().isActive()) {
                            showProgress();
                            onAddButtonClick("service", menuType, null, servicesCategoryId, selectedItem, selectedItem,
                                    (data, configDetails) ->
                                            compareProductWithCart(configDetails));
                        } else {
                            showMessageToast(getResources().getString(R.string.service_out_of_stock), true);
                        }
                    }

                    @Override
                    public void onOptionsClickListener(Object o, int resourceIdentifier, String optionsName) {
                        ServiceListModel selectedItem = (ServiceListModel) o;
                        showServiceDetailsBottomPopUp(selectedItem, optionsName, "");
                    }

                    @Override
                    public void onFavoriteClickListener(Object o, int resourceId) {

                    }


                    @Override
                    public void onAddItemClickListener(Object o, int resourceId) {
                        ServiceListModel selectedItem = (ServiceListModel) o;
                        if (selectedItem.getVariantDetails().isActive()) {
                            ServiceVariantDetails serviceDetails = selectedItem.getVariantDetails();
                            showProgress();
                            onPlusButtonClick("service", menuType, null, servicesCategoryId, selectedItem, serviceDetails,
                                    (data, configDetails) -> compareProductWithCart(configDetails));
                        } else {
                            showMessageToast(getResources().getString(R.string.service_out_of_stock), true);
                        }
                    }

                    @Override
                    public void onMinusItemClickListener(Object o, int resourceId) {
                        ServiceListModel selectedItem = (ServiceListModel) o;
                        if (selectedItem.getVariantDetails().isActive()) {
                            ServiceVariantDetails serviceDetails = selectedItem.getVariantDetails();
                            showProgress();
                            onMinusButtonClick("service", menuType, null, servicesCategoryId, selectedItem, serviceDetails,
                                    (data, configDetails) -> compareProductWithCart(configDetails));
                        } else {
                            showMessageToast(getResources().getString(R.string.service_out_of_stock), true);
                        }
                    }
                }));
            }
            vendorItemsListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            vendorItemsListRecyclerView.setAdapter(sectionAdapter);

        }
        // The listener removes itself on the first layout after this update, so the progress shown
        // by a cart tap is dismissed exactly once and later layouts do not dismiss anything.
        vendorItemsListRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vendorItemsListRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                dismissProgress();
            }
        });

    }

    @Override
    public void onAddItemClick(Object itemDetails, int position, ArrayList<AddOnDetailsModel> addOnsListOutputModelArrayList) {
        // The dialog's item must be a ServiceVariantDetails; its own active flag decides between
        // the add flow and the out-of-stock toast.
        boolean isActive = ((ServiceVariantDetails) itemDetails).isActive();
        if (isActive) {
            showProgress();
            // Calls the base class overload that takes the add-on list and position; its
            // completion callback rebuilds the list through compareProductWithCart.
            onAddItemClick("service", menuType, addOnsListOutputModelArrayList,
                    position, null, servicesCategoryId, itemDetails,
                    (data, configDetails) ->
                            compareProductWithCart(configDetails));
        } else {
            showMessageToast(getResources().getString(R.string.service_out_of_stock), true);
        }
    }

    @Override
    public void onMinusItemClick(Object itemDetails) {
        // Unlike the other cart handlers, this path shows no progress and passes no completion
        // callback.
        boolean isActive = ((ServiceVariantDetails) itemDetails).isActive();
        if (isActive) {
            onMinusItemClick("service", itemDetails);
        } else {
            showMessageToast(getResources().getString(R.string.service_out_of_stock), true);
        }
    }

    @Override
    public void onPlusClick(Object productDetils, boolean serviceActive) {
        // Relies on the active flag passed by the caller instead of reading it from the item.
        if (serviceActive) {
            showProgress();
            onPlusClick("service", menuType, null, servicesCategoryId, productDetils,
                    (data, configDetails) -> compareProductWithCart(configDetails));
        } else {
            showMessageToast(getResources().getString(R.string.service_out_of_stock), true);
        }
    }

    @Override
    public void onMinusClick(Object productDetails, boolean serviceActive) {
        // Same flow as onPlusClick, routed to the base minus handler.
        if (serviceActive) {
            showProgress();
            onMinusClick("service", menuType, null, servicesCategoryId, productDetails,
                    (data, configDetails) -> compareProductWithCart(configDetails));
        } else {
            showMessageToast(getResources().getString(R.string.service_out_of_stock), true);
        }
    }

    /**
     * Radio selections need no action on this screen.
     */
    @Override
    public void onRadioItemClick(Object productDetails) {

    }

    private void productListingUISetUp(){
        // Switches the screen to the listing layout: hides the alternate layout and the category
        // title and shows the search bar and the service list.
        newUILayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        categoryTitleTextView.setVisibility(View.GONE);
        vendorItemsListRecyclerView.setVisibility(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the products list from the response is used; the first output argument is
                // ignored, and the filter list is hidden before the list is rebuilt.
                getServiceListing("service", servicesCategoryId, new MatchListAsyncResponse() {
                    @Override
                    public void processFinish(Object output, ArrayList<Object> productsList) {
                        filterRecyclerview.setVisibility(View.GONE);
                        compareProductWithCart(productsList);
                    }
                });
            }
        });
    }

    private void getCategoryDetails() {
        // Requires locationServiceModel to be non-null, since its latitude and longitude are read
        // when the request is built.
        Controller.getCategoryDetails(servicesCategoryId,
                locationServiceModel.getLocation().latitude,
                locationServiceModel.getLocation().longitude,
                getLoggedInModelData(), this,
                (serviceOutputModel, status) -> {
                    // A false status means the request itself failed and shows the no-internet
                    // state; otherwise the status code picks the path: "false" shows the server
                    // message, the API failure code shows the error mode, and only a model with
                    // status 1 goes on to fill the screen.
                    if (status) {
                        if (serviceOutputModel.getStatusCode().equalsIgnoreCase("false")) {
                            dismissProgress();
                            showMessageToast(serviceOutputModel.getMessage(), true);
                        }else if (serviceOutputModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else if (serviceOutputModel.getAPIOutputModel() != null) {
                            CategoryDetailsOutputModel categoryDetailsOutputModel = (CategoryDetailsOutputModel) serviceOutputModel.getAPIOutputModel();
                            if (categoryDetailsOutputModel.getStatus() == 1) {
                                setupCategoryDetailsUI(categoryDetailsOutputModel);
                            }
                        }
                    } else {
                        dismissProgress();
                        showNoInternet();
                    }
                }
        );
    }

    /**
     * Favourite changes on products need no action on this screen.
     */
    @Override
    public void onFavButtonClick(ProductDetailsListModel productDetailsListModel) {

    }

    private void compareProductWithCart(ArrayList<Object> displayProductList) {
        // Clearing the adapter forces setUpUi to build new sections from this list on every call,
        // which is how cart updates reach the rows.
        sectionAdapter = null;
        // The copy keeps proArrayList independent of later changes to the list object that was
        // passed in; the elements themselves are shared.
        proArrayList = new ArrayList<>(displayProductList);
        setUpUi(displayProductList);
    }

}
