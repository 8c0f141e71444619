/*
 * Shows one seller's store page: a header with image, name, open or closed state, delivery time,
 * address, rating and favourite heart, and below it either a sectioned product menu with food-type
 * filter chips or a three-column grid of product categories. onCreate wires the views and reads
 * the seller id, then getStoreDetailsAPI fetches the seller; its callback stores
 * sellerDetailsOutputModel and setupSellerDetailsUI fills the header, builds the filters and calls
 * productListingUISetUp. That loads products for the current menuType and, depending on
 * isUnCategorizedListing, passes them through compareProductWithCart to setUpUi, or switches to
 * browseCategory and setUpCategoryUI. Cart and favourite actions end in a fresh listing through
 * the same route, and onResume and onActivityResult refetch the seller when location, cart,
 * favourites or search results change.
 */
package com.dornerio.vendor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.adapters.ListPopupWindowAdapter;
import com.dornerio.adapters.MenuAdapter;
import com.dornerio.adapters.ProductSection;
import com.dornerio.adapters.ProductsCategoryListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.ActionBottomDialogFragment;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.MenuCardPopup;
import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.custom_helper_classes.VendorVarientsModel;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.my_reviews.ReviewsListingActivity;
import com.dornerio.new_product_listing.ProductCategoryModel;
import com.dornerio.new_product_listing.ProductCategoryOutputModel;
import com.dornerio.product_details.ProductDetailsBottomDialog;
import com.dornerio.search_product.SearchProductActivity;
import com.dornerio.sub_category.VendorSubCategoryListActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.squareup.picasso.Picasso;
import com.whinc.widget.ratingbar.RatingBar;

import info.androidhive.fontawesome.FontDrawable;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

public class VendorActivity extends EComBaseActivity implements
        ActionBottomDialogFragment.ItemClickListener, ProductDetailsBottomDialog.ItemClickListener {
    /**
     * Holds the sectioned product list. showMenuDialog finds a section's row by child index here
     * and scrolls the outer NestedScrollView to that row's Y.
     */
    public RecyclerView vendorItemsListRecyclerView;
    public ImageView vendorImage;
    public ImageView favStore;
    public TextView vendorTitle;
    public TextView vendorDescription;
    public TextView vendorDelivery;
    /**
     * Location snapshot taken in onCreate from the global constant. reLoadStoreDetails compares
     * against it and replaces it when a reload happens.
     */
    private LocationServiceModel locationModel;
    /**
     * Seller id from the STORES_INTENT extra. It is sent with every API call here and handed on to
     * the search, reviews and sub-category screens.
     */
    private String sellerId;
    /**
     * Data part of the last successful seller response, null until then. The header, setUpUi's
     * status check and the more-about and gallery screens all read it.
     */
    private SellerDetailsModel sellerDetailsModel;
    private TextView vendorStatus;
    private NestedScrollView nestedScrollViewParent;
    private LinearLayout newUILayout;
    public TextView categoryTitleTextView;
    public RecyclerView productsRecyclerView;
    private ProductsCategoryListAdapter productsCategoryListAdapter;
    /**
     * The same list object is given to the category grid adapter, so browseCategory refills it in
     * place and setUpCategoryUI only needs to notify.
     */
    private ArrayList<Object> productCategoriesArrayList = new ArrayList<>();
    private TextView deliveryTimeMins;
    LinearLayout deliveryLayout;
    private TextView searchTextView;
    private LinearLayout searchLayout;
    private RelativeLayout ratingLayout;
    RatingBar storeRatingBar;
    private TextView ratingTextView;
    /**
     * Full seller response. Search taps are ignored while it is null, and every listing callback
     * reads isUnCategorizedListing from it to choose list or grid.
     */
    private SellerDetailsOutputModel sellerDetailsOutputModel;
    public TextView menuTitle;
    private MenuAdapter filterTypeAdapter;
    /**
     * Copy of the last product listing, one ProductListV2Model per category. The menu button opens
     * the popup only when it is non-empty, and popup positions index into it.
     */
    ArrayList<Object> proArrayList;
    /**
     * A null value tells setUpUi to rebuild every section; a non-null one makes it only notify.
     * Reload paths clear it first.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;
    public TextView noProductsTextView;
    public TextView moreAbout;
    public TextView viewGallery;
    public ImageView images;
    LinearLayout showMenuButton;
    public RecyclerView filterRecyclerview;
    /**
     * Rebuilt on each setupSellerDetailsUI call from the seller's supported product types.
     */
    ArrayList<Object> filterMenuList;
    /**
     * Type key of the selected filter chip, or "" when none is selected. It is passed to every
     * listing and cart call so results stay filtered.
     */
    String menuType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor);
        // Snapshot used by reLoadStoreDetails; the first onResume compares it with the same global
        // value and does not fetch again.
        locationModel = Constants.locationServiceModelConstants;
        if (vendorType().equalsIgnoreCase("single") && vendorType() != null && !vendorType().matches("")) {
            setToolbar(VendorActivity.this, true, false, false,
                    true, false, false, false, false, false);
        } else {
            setToolbar(VendorActivity.this, true, false, false,
                    true, false, false, false, false, false);
        }
        this.filterRecyclerview = findViewById(R.id.filterRecyclerview);
        this.nestedScrollViewParent = findViewById(R.id.nestedScrollViewParent);
        this.noProductsTextView = (TextView) findViewById(R.id.noProductsTextView);
        this.ratingLayout = findViewById(R.id.ratingLayout);
        this.moreAbout = findViewById(R.id.moreAbout);
        this.menuTitle = (TextView) findViewById(R.id.menuTitle);
        this.ratingTextView = (TextView) findViewById(R.id.ratingTextView);
        this.showMenuButton = (LinearLayout) findViewById(R.id.showMenuButton);
        this.viewGallery = (TextView) findViewById(R.id.viewGallery);
        this.images = (ImageView) findViewById(R.id.images);
        this.newUILayout = (LinearLayout) findViewById(R.id.newUILayout);
        this.favStore = (ImageView) findViewById(R.id.favStore);
        this.vendorImage = (ImageView) findViewById(R.id.vendorImage);
        this.vendorTitle = (TextView) findViewById(R.id.vendorTitle);
        this.vendorDescription = (TextView) findViewById(R.id.vendorDescription);
        this.vendorDelivery = (TextView) findViewById(R.id.vendorDelivery);
        this.vendorStatus = (TextView) findViewById(R.id.vendorStatus);
        this.storeRatingBar = (RatingBar) findViewById(R.id.storeRatingBar);
        this.deliveryLayout = (LinearLayout) findViewById(R.id.deliveryLayout);
        this.deliveryTimeMins = (TextView) findViewById(R.id.deliveryTimeMins);
        this.searchTextView = (TextView) findViewById(R.id.edt_search_text);
        this.searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        this.searchTextView.setHint(getResources().getString(R.string.search_menu));
        // The rating bar is tinted with the app icon colour and shows one fixed, non-interactive
        // star as a decoration next to ratingTextView.
        this.storeRatingBar.getEmptyDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);
        this.storeRatingBar.getFillDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);
        this.ratingTextView.setTextColor(getAppIconColor());
        this.storeRatingBar.setTouchRating(false);
        this.storeRatingBar.setClickRating(false);
        this.storeRatingBar.setCount(1);
        this.storeRatingBar.setMaxCount(1);
        this.storeRatingBar.setVisibility(View.VISIBLE);
        ViewCompat.setElevation(this.searchLayout, 5.0f);
        this.searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras below come from the loaded response, so a tap before the first fetch
                // completes does nothing.
                if (sellerDetailsOutputModel == null) {
                    return;
                }
                Intent i = new Intent(VendorActivity.this, SearchProductActivity.class);
                // Tells the search screen which listing style this seller uses, the same flag that
                // picks list or grid here.
                if (sellerDetailsOutputModel.isUnCategorizedListing()) {
                    i.putExtra("SELLER_UN_CATEGORIZED", true);
                } else {
                    i.putExtra("SELLER_UN_CATEGORIZED", false);
                }
                i.putExtra("SELLER_ID", sellerId);
                i.putExtra("SELLER_STATUS", sellerDetailsOutputModel.getData().getStatus());
                // A RESULT_OK return under this request code makes onActivityResult refetch the
                // seller.
                startActivityForResult(i, Constants.SELLER_CATEGORIZED_LISTING);
            }
        });
        this.vendorItemsListRecyclerView = (RecyclerView) findViewById(R.id.vendorItemsListRecyclerView);
        // With nested scrolling off the whole page scrolls in nestedScrollViewParent, which is
        // what the menu popup scrolls to reach a section.
        this.vendorItemsListRecyclerView.setNestedScrollingEnabled(false);
        this.categoryTitleTextView = (TextView) findViewById(R.id.browseCategoryTitleTextView);
        this.categoryTitleTextView.setText(getResources().getString(R.string.product_categories));
        this.categoryTitleTextView.setVisibility(View.GONE);
        this.productsRecyclerView = (RecyclerView) findViewById(R.id.browserProductsRecyclerView);
        this.productsRecyclerView.setNestedScrollingEnabled(false);
        this.menuTitle.setText(getString(R.string.menu_text));
        this.sellerId = getIntent().getStringExtra("STORES_INTENT");
        this.showMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup lists categories from proArrayList, so it stays closed until a
                // non-empty listing has arrived.
                if (proArrayList != null && proArrayList.size() > 0) {
                    showMenuDialog(v);
                }
            }
        });
        this.moreAbout.setOnClickListener(view -> {
            Intent detailsIntent = new Intent(VendorActivity.this, VendorAdditionalDetailsActivity.class);
            // sellerDetailsModel is null until the first fetch succeeds, so a tap before that
            // sends a null extra.
            detailsIntent.putExtra("STORES_INTENT", sellerDetailsModel);
            startActivity(detailsIntent);
        });
        this.viewGallery.setOnClickListener(view -> {
            Intent detailsIntent = new Intent(VendorActivity.this, VendorGalleryActivity.class);
            detailsIntent.putExtra("STORES_INTENT", sellerDetailsModel);
            startActivity(detailsIntent);
        });
        this.favStore.setOnClickListener((view) -> {
            addFavStoresItem();
        });
        // Falls back to the global location when none is set yet; this is the location sent with
        // the seller request.
        if (locationServiceModel == null) {
            locationServiceModel = Constants.locationServiceModelConstants;
        }
        // Opens the reviews screen for this seller; it does not depend on loaded data, so it works
        // before the fetch ends.
        this.ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ratingIntent = new Intent(VendorActivity.this, ReviewsListingActivity.class);
                ratingIntent.putExtra("REVIEW_INTENT", sellerId);
                startActivity(ratingIntent);
            }
        });
        // Starts the fetch whose callback drives the rest of the page.
        getStoreDetailsAPI();
    }

    /**
     * Opens a popup anchored on the menu button that lists the categories from proArrayList;
     * picking one scrolls the page to that category and closes the popup.
     */
    private void showMenuDialog(View v) {
        MenuCardPopup popup = new MenuCardPopup(v.getContext());
        RecyclerView recyclerView = popup.getContentView().findViewById(R.id.customMenuRecyclerView);
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(this, proArrayList, new ListPopupWindowAdapter.OnClickDeleteButtonListener() {
            @Override
            public void onClickDeleteButton(int position) {
                // The popup adapter was built from proArrayList, so the clicked position indexes
                // the same list.
                ProductListV2Model model = (ProductListV2Model) (proArrayList.get(position));
                // Scroll to the first product of the chosen category section
                float y = vendorItemsListRecyclerView.getChildAt(model.getProducts().get(0).getPos()).getY() + (130F * 2F);
                // Posted so the scroll runs on a later pass of the UI thread, after the click
                // handling; a zero-velocity fling is issued before smoothScrollTo.
                nestedScrollViewParent.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollViewParent.fling(0);
                        nestedScrollViewParent.smoothScrollTo(0, (int) y);
                    }
                });
                popup.dismiss();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(VendorActivity.this));
        recyclerView.setAdapter(listPopupWindowAdapter);
        // Shows the popup attached to the tapped button view v.
        popup.showOnAnchor(v, 1, 0, false);
    }

    /**
     * Fetches seller details with the logged-in user and location. Status "false" shows the server
     * message and closes the screen; API_FAILED_ERROR_CODE shows error mode and closes; isComplete
     * false shows the no-internet state. On success the progress stays up and is dismissed later
     * by setUpUi or setUpCategoryUI.
     */
    private void getStoreDetailsAPI() {
        showProgress();
        Controller.getSellerDetails(
                sellerId,
                getLoggedInModelData(),
                locationServiceModel,
                VendorActivity.this,
                (responseModel, isComplete) -> {
                    if (isComplete) {
                        if (responseModel.getStatusCode().equalsIgnoreCase("false")) {
                            showMessageToast(responseModel.getMessage(), true);
                            dismissProgress();
                            finish();
                        } else if (responseModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                            finish();
                        } else {
                            // Success without an output model leaves the page as it was.
                            if (responseModel.getAPIOutputModel() != null) {
                                sellerDetailsOutputModel = (SellerDetailsOutputModel) responseModel.getAPIOutputModel();
                                setupSellerDetailsUI(sellerDetailsOutputModel);
                            }
                        }
                    } else {
                        showNoInternet();
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After favourites change elsewhere, the request uses the current global location.
        if (requestCode == Constants.FAVORITE_CHANGES) {
            if (resultCode == Activity.RESULT_OK) {
                locationServiceModel = Constants.locationServiceModelConstants;
                if (sectionAdapter != null) {
                    sectionAdapter = null;
                }
                getStoreDetailsAPI();
            }
        } else if (requestCode == 5) {
            Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                @Override
                public void resultLocation(LocationServiceModel locationModel) {
                    locationServiceModel = locationModel;
                    if (sectionAdapter != null) {
                        sectionAdapter = null;
                    }
                    getStoreDetailsAPI();
                }
            });
        } else if (requestCode == Constants.CART_CHANGES) {
            if (resultCode == Activity.RESULT_OK) {
                locationServiceModel = Constants.locationServiceProvider.getCurrentLocation();
                if (sectionAdapter != null) {
                    sectionAdapter = null;
                }
                getStoreDetailsAPI();
            }
        } else if (requestCode == Constants.SELLER_CATEGORIZED_LISTING) {
            if (resultCode == Activity.RESULT_OK) {
                getStoreDetailsAPI();
            }
        }
    }

    /**
     * Runs on every resume. A reload happens only when the global location's latitude or longitude
     * differs exactly from the one captured here. The first resume after onCreate compares equal
     * values, so it does not fetch a second time.
     */
    private void reLoadStoreDetails() {
        // No comparison is made when either model is missing.
        if (locationServiceModel != null && locationModel != null) {
            // Refreshes from the global value before comparing, so a change made by another screen
            // is seen here. Example: snapshot latitude 12.97 and global 12.98 differ, so a reload
            // runs.
            locationServiceModel = Constants.locationServiceModelConstants;
            if (locationServiceModel.getLocation().longitude != locationModel.getLocation().longitude
                    || locationServiceModel.getLocation().latitude != locationModel.getLocation().latitude) {
                // Storing the new value means later resumes at the same position do not reload
                // again.
                locationModel = locationServiceModel;
                if (sectionAdapter != null) {
                    sectionAdapter = null;
                }
                getStoreDetailsAPI();
            }
        }
    }

    /**
     * Fills the header from the response, builds the filter chips, then always starts the product
     * listing through productListingUISetUp.
     */
    private void setupSellerDetailsUI(SellerDetailsOutputModel output) {
        this.sellerDetailsModel = output.getData();
        // With more than one asset the first one marked primary is loaded, else the first asset;
        // with one asset it is used as is; with none the no_image drawable is shown. Example:
        // assets A, B (primary), C (primary) load B.
        if (sellerDetailsModel.getAssets() != null && sellerDetailsModel.getAssets().size() > 0) {
            if (sellerDetailsModel.getAssets().size() > 1) {
                boolean isPrimary = false;
                for (StoreImageModel assets : sellerDetailsModel.getAssets()) {
                    if (assets.isPrimary()) {
                        Picasso.get().load(assets.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(vendorImage);
                        isPrimary = true;
                        break;
                    }
                }
                if (!isPrimary) {
                    Picasso.get().load(sellerDetailsModel.getAssets().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(vendorImage);
                }
            } else {
                Picasso.get().load(sellerDetailsModel.getAssets().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(vendorImage);
            }
        } else {
            vendorImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
        }
        // A null or empty name leaves the title unchanged; otherwise it is capitalised.
        if (sellerDetailsModel.getSellerName() != null && !sellerDetailsModel.getSellerName().matches("")) {
            vendorTitle.setText(UtilMethods.capitalize(sellerDetailsModel.getSellerName()));
        }
        // Runs only when the seller has at least one address, since the delivery time comes from
        // the first address. ACTIVE and deliverable and online shows only the time; ACTIVE but not
        // deliverable or offline adds a red closed_msg2 label; any other status puts closed_msg1
        // in the time slot in the description colour.
        if (sellerDetailsModel.getSellerAddress() != null && sellerDetailsModel.getSellerAddress().size() > 0) {
            if (sellerDetailsModel.getStatus() != null && !sellerDetailsModel.getStatus().matches("") && sellerDetailsModel.getStatus().equalsIgnoreCase("ACTIVE")) {
                if (!sellerDetailsModel.isDeliverable() || sellerDetailsModel.isStoreOffline()) {
                    vendorStatus.setVisibility(View.VISIBLE);
                    vendorDelivery.setVisibility(View.GONE);
                    deliveryLayout.setVisibility(View.VISIBLE);
                    deliveryTimeMins.setText(sellerDetailsModel.getSellerAddress().get(0).getDeliveryTime() + " " + getResources().getString(R.string.mins));
                    deliveryTimeMins.setTextColor(getResources().getColor(R.color.regular_color));
                    vendorStatus.setText(getResources().getString(R.string.closed_msg2));
                    vendorStatus.setTextColor(getResources().getColor(R.color.red));
                } else {
                    vendorDelivery.setVisibility(View.GONE);
                    vendorStatus.setVisibility(View.GONE);
                    deliveryLayout.setVisibility(View.VISIBLE);
                    deliveryTimeMins.setText(sellerDetailsModel.getSellerAddress().get(0).getDeliveryTime() + " " + getResources().getString(R.string.mins));
                    deliveryTimeMins.setTextColor(getResources().getColor(R.color.regular_color));
                }
            } else {
                vendorStatus.setVisibility(View.GONE);
                vendorDelivery.setVisibility(View.GONE);
                deliveryLayout.setVisibility(View.VISIBLE);
                deliveryTimeMins.setText(getResources().getString(R.string.closed_msg1));
                deliveryTimeMins.setTextColor(getResources().getColor(R.color.description_color));
            }
        }
        if (sellerDetailsModel.getSellerAddress() != null && sellerDetailsModel.getSellerAddress().size() > 0) {
            vendorDescription.setText(sellerDetailsModel.getSellerAddress().get(0).getAddressLine1() + ", " + sellerDetailsModel.getSellerAddress().get(0).getAddressLine2() + ", " + sellerDetailsModel.getSellerAddress().get(0).getCity());
        }
        ratingLayout.setVisibility(View.VISIBLE);
        // Example: average 4.5 with 12 ratings gives "4.5 (12 " plus the reviews string and ")";
        // average 4.5 with 0 ratings gives "4.5"; average 0 shows the new_str text.
        if (sellerDetailsModel.getRatings().getAverage() > 0 && sellerDetailsModel.getRatings().getAverage() > 0d) {
            String rateText = "" + sellerDetailsModel.getRatings().getAverage();
            if (sellerDetailsModel.getRatings().getTotalRatings() > 0 && sellerDetailsModel.getRatings().getTotalRatings() > 0d) {
                rateText = rateText + " (" + sellerDetailsModel.getRatings().getTotalRatings() + " " + getResources().getString(R.string.reviews) + ")";
            }
            ratingTextView.setText(rateText);
        } else {
            ratingTextView.setText(getResources().getString(R.string.new_str));
        }
        FontDrawable fd;
        // The third FontDrawable argument picks the solid heart, tinted red for a favourite;
        // otherwise the outline heart uses the app text colour.
        if (sellerDetailsModel.isFavourite()) {
            fd = new FontDrawable(this, R.string.fa_heart, true, false);
            fd.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {
            fd = new FontDrawable(this, R.string.fa_heart, false, false);
            fd.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
        }
        favStore.setImageDrawable(fd);
        // Server type strings are matched case-insensitively to a label, type key and colour.
        // Without a server list four chips are added in the order Jain, Egg, Non Veg, Veg.
        filterMenuList = new ArrayList<>();
        if (output.getSupported_product_types() != null) {
            for (int i = 0; i < output.getSupported_product_types().size(); i++) {
                FilterNames filterNames = null;
                if (output.getSupported_product_types().get(i).equalsIgnoreCase("veg")) {
                    filterNames = new FilterNames("Veg", "veg", getResources().getColor(R.color.veg_color), false);
                }
                if (output.getSupported_product_types().get(i).equalsIgnoreCase("non-veg")) {
                    filterNames = new FilterNames("Non Veg", "non-veg", getResources().getColor(R.color.non_veg_color), false);
                }
                if (output.getSupported_product_types().get(i).equalsIgnoreCase("egg")) {
                    filterNames = new FilterNames("Egg", "egg", getResources().getColor(R.color.egg_color), false);
                }
                if (output.getSupported_product_types().get(i).equalsIgnoreCase("jain")) {
                    filterNames = new FilterNames("Jain", "jain", getResources().getColor(R.color.jain_color), false);
                }
                filterMenuList.add(filterNames);
            }
        } else {
            FilterNames filterJain = new FilterNames("Jain", "jain", getResources().getColor(R.color.jain_color), false);
            this.filterMenuList.add(filterJain);
            FilterNames filterEgg = new FilterNames("Egg", "egg", getResources().getColor(R.color.egg_color), false);
            this.filterMenuList.add(filterEgg);
            FilterNames filterNonVeg = new FilterNames("Non Veg", "non-veg", getResources().getColor(R.color.non_veg_color), false);
            this.filterMenuList.add(filterNonVeg);
            FilterNames filterVeg = new FilterNames("Veg", "veg", getResources().getColor(R.color.veg_color), false);
            this.filterMenuList.add(filterVeg);
        }
        if (filterMenuList != null && filterMenuList.size() > 0) {
            // Choosing a chip stores its type key and reloads the listing; removing it resets
            // menuType to "" and reloads unfiltered. The adapter is then notified so the chip
            // state redraws.
            this.filterTypeAdapter = new MenuAdapter(VendorActivity.this, filterMenuList,
                    new MenuAdapter.ClickListener() {
                        @Override
                        public void onClickItem(Object object) {
                            FilterNames filterNames = (FilterNames) object;
                            menuType = filterNames.getType();
                            productListingUISetUp();
                            filterTypeAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onRemoveItem(Object object) {
                            menuType = "";
                            productListingUISetUp();
                            filterTypeAdapter.notifyDataSetChanged();
                        }
                    });
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(VendorActivity.this, LinearLayoutManager.HORIZONTAL, true);
            this.filterRecyclerview.setLayoutManager(horizontalLayoutManagaer);
            this.filterRecyclerview.setAdapter(this.filterTypeAdapter);
            // Scrolling to the last index brings the left end of the reversed row into view first.
            this.filterRecyclerview.scrollToPosition(this.filterMenuList.size() - 1);
        }
        // Reached for every response, so header refreshes always reload products with the current
        // menuType.
        productListingUISetUp();
    }

    /**
     * Hides the product list and asks for the seller's categories; whatever the outcome, the
     * callback ends in setUpCategoryUI, which shows the grid or the empty message.
     */
    private void browseCategory() {
        this.vendorItemsListRecyclerView.setVisibility(View.GONE);
        // Emptied each time, so a reload never appends to earlier categories. The grid's adapter
        // keeps this same list.
        productCategoriesArrayList.clear();
        Controller.getProductCategory(
                getLoggedInModelData(),
                sellerId,
                VendorActivity.this,
                (responseModel, isComplete) -> {
                    // With status "false" nothing is added, so the empty-list branch of
                    // setUpCategoryUI shows the no-products text.
                    if (!"false".equalsIgnoreCase(responseModel.getStatusCode())) {
                        if (responseModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else {
                            if (responseModel.getAPIOutputModel() != null) {
                                ProductCategoryOutputModel output = (ProductCategoryOutputModel) responseModel.getAPIOutputModel();
                                // Categories are added only when the output's success field is
                                // "true" and the list is non-empty.
                                if (output.getSuccess().equalsIgnoreCase("true")) {
                                    if (output.getCategories() != null && output.getCategories().size() > 0) {
                                        productCategoriesArrayList.addAll(output.getCategories());
                                    }
                                } else if (responseModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                    dismissProgress();
                                    showErrorMode();
                                }
                            }
                        }
                    }
                    // setUpCategoryUI reads only productCategoriesArrayList, not the output passed
                    // here, so a null output is not read.
                    setUpCategoryUI((ProductCategoryOutputModel) responseModel.getAPIOutputModel());
                }
        );
    }

    /**
     * A non-empty list shows the grid under the product_categories title. The adapter is created
     * once, three columns wide, and later calls just notify it because it holds this same list.
     * Either way the progress dialog is dismissed at the end.
     */
    private void setUpCategoryUI(ProductCategoryOutputModel output) {
        if (productCategoriesArrayList != null && productCategoriesArrayList.size() > 0) {
            this.newUILayout.setVisibility(View.VISIBLE);
            this.categoryTitleTextView.setVisibility(View.GONE);
            this.noProductsTextView.setVisibility(View.GONE);
            this.menuTitle.setText(getString(R.string.product_categories));
            if (productsCategoryListAdapter != null) {
                productsCategoryListAdapter.notifyDataSetChanged();
            } else {
                this.productsCategoryListAdapter = new ProductsCategoryListAdapter(getCurrencyStr(), this, productCategoriesArrayList, R.layout.browse_product_row_layout, Constants.ECOM_PRODUCT_CATEGORY, new ProductsCategoryListAdapter.OnEComItemClickListener() {

                    @Override
                    public void onEComItemClickListener(Object object, int position) {
                        ProductCategoryModel model = (ProductCategoryModel) object;
                        Intent subIntent = new Intent(VendorActivity.this, VendorSubCategoryListActivity.class);
                        // The sub-category screen gets the category id and name plus the seller
                        // id.
                        subIntent.putExtra("PRODUCT_CATEGORY_INTENT", model.get_id());
                        subIntent.putExtra("PRODUCT_CATEGORY_TITLE_INTENT", model.getName());
                        subIntent.putExtra("STORES_INTENT", sellerId);
                        startActivity(subIntent);
                    }
                });
                this.productsRecyclerView.setNestedScrollingEnabled(false);
                this.productsRecyclerView.setLayoutManager(new GridLayoutManager(VendorActivity.this, 3));
                this.productsRecyclerView.setAdapter(this.productsCategoryListAdapter);
                this.showMenuButton.setVisibility(View.GONE);
            }
        } else {
            // No categories: shows the no-products text and the menu title instead of the grid.
            this.noProductsTextView.setVisibility(View.VISIBLE);
            this.newUILayout.setVisibility(View.GONE);
            this.categoryTitleTextView.setVisibility(View.GONE);
            this.menuTitle.setText(getString(R.string.menu_text));
            this.showMenuButton.setVisibility(View.GONE);
        }
        dismissProgress();
    }

    /**
     * One endpoint toggles the favourite state. On success the heart and the local flag flip from
     * the previously loaded state; before sellerDetailsModel is loaded the heart is left as it is.
     */
    public void addFavStoresItem() {
        showProgress();
        Controller.addFavStores(sellerId, getLoggedInModelData(),
                VendorActivity.this, (responseModel, isComplete) -> {
                    // Progress is dismissed before the outcome is checked, so every reply clears
                    // it.
                    dismissProgress();
                    if (responseModel.getStatusCode().equalsIgnoreCase("false")) {
                        showMessageToast(responseModel.getMessage(), true);
                    } else {
                        // The heart and flag change only when the reply carries output and the
                        // seller is loaded; the new state is the opposite of the stored flag, with
                        // no refetch.
                        if (responseModel.getAPIOutputModel() != null && sellerDetailsModel != null) {
                            if (sellerDetailsModel.isFavourite()) {
                                FontDrawable fd = new FontDrawable(this, R.string.fa_heart, false, false);
                                fd.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
                                favStore.setImageDrawable(fd);
                                sellerDetailsModel.setFavourite(false);
                            } else {
                                FontDrawable fd = new FontDrawable(this, R.string.fa_heart, true, false);
                                fd.setTextColor(ContextCompat.getColor(this, R.color.red));
                                favStore.setImageDrawable(fd);
                                sellerDetailsModel.setFavourite(true);
                            }
                        }
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches apply the same toolbar setup on every resume.
        if (vendorType().equalsIgnoreCase("single") && vendorType() != null && !vendorType().matches("")) {
            setToolbar(VendorActivity.this, true, false, false,
                    true, false, false, false, false, false);
        } else {
            setToolbar(VendorActivity.this, true, false, false,
                    true, false, false, false, false, false);
        }
        // Refetches only when the global location has moved since the last load.
        reLoadStoreDetails();
    }

    /**
     * Shows the empty message or the menu button from the list size, then builds or refreshes the
     * sectioned adapter. compareProductWithCart clears sectionAdapter before calling, so from
     * there the sections are always rebuilt.
     */
    public void setUpUi(ArrayList<Object> productArrayList) {
        if (productArrayList != null && productArrayList.size() > 0) {
            this.noProductsTextView.setVisibility(View.GONE);
            this.showMenuButton.setVisibility(View.VISIBLE);
        } else {
            this.noProductsTextView.setVisibility(View.VISIBLE);
            this.showMenuButton.setVisibility(View.GONE);
        }
        // Sections get "ACTIVE" only when status is ACTIVE, the seller is deliverable and the
        // store is not offline; anything else gives "INACTIVE".
        String sellerStatus = "INACTIVE";
        if (sellerDetailsModel.getStatus() != null && !sellerDetailsModel.getStatus().matches("") && sellerDetailsModel.getStatus().equalsIgnoreCase("ACTIVE")
                && sellerDetailsModel.isDeliverable() && !sellerDetailsModel.isStoreOffline()) {
            sellerStatus = "ACTIVE";
        }
        if (this.sectionAdapter != null) {
            this.sectionAdapter.notifyDataSetChanged();
        } else {
            this.sectionAdapter = new SectionedRecyclerViewAdapter();
            // The raw cast needs every element to be a ProductListV2Model; each becomes one
            // section with its category header and its products.
            for (ProductListV2Model tempResults : (ArrayList<ProductListV2Model>) (ArrayList) productArrayList) {
                this.sectionAdapter.addSection(new ProductSection(getAppSecondaryColor(), getAppPrimaryColor(), getAppImage(), tempResults.getCategory(), tempResults.getProducts(), sellerStatus, getCurrencyStr(), VendorActivity.this, new EComListAdapter.OnEComItemClickListener() {

                    @Override
                    public void onEComItemClickListener(Object object, int position) {
                        ProductDetailsListModel model = (ProductDetailsListModel) object;
                        // An inactive variant only shows the out-of-stock toast. An active one
                        // goes to the add-button handler, whose returned list is redrawn through
                        // compareProductWithCart.
                        if (model.getVariantDetails().isActive()) {
                            showProgress();
                            onAddButtonClick("",
                                    menuType, null, sellerId,
                                    (model), model,
                                    (result, list) -> {
                                        compareProductWithCart(list);
                                    });
                        } else {
                            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                        }
                    }

                    @Override
                    public void onAddItemClickListener(Object object, int position) {
                        ProductDetailsListModel model = (ProductDetailsListModel) object;
                        if (model.getVariantDetails().isActive()) {
                            VendorVarientsModel adapterModel = model.getVariantDetails();
                            showProgress();
                            onPlusButtonClick("", menuType, null,
                                    sellerId, model, adapterModel,
                                    (result, list) -> {
                                        compareProductWithCart(list);
                                    });
                        } else {
                            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                        }
                    }

                    @Override
                    public void onMinusItemClickListener(Object object, int position) {
                        ProductDetailsListModel model = (ProductDetailsListModel) object;
                        if (model.getVariantDetails().isActive()) {
                            VendorVarientsModel adapterModel = model.getVariantDetails();
                            showProgress();
                            onMinusButtonClick("", menuType, null,
                                    sellerId, model, adapterModel,
                                    (result, list) -> {
                                        compareProductWithCart(list);
                                    });
                        } else {
                            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                        }
                    }

                    @Override
                    public void onOptionsClickListener(Object object, int productPosition, String operationType) {
                        ProductDetailsListModel model = (ProductDetailsListModel) object;
                        // Opens the product details bottom dialog with the operation type reported
                        // by the section.
                        showProductDetailsBottomPopUp(model, operationType, "");
                    }

                    @Override
                    public void onFavoriteClickListener(Object object, int position) {
                        ProductDetailsListModel model = (ProductDetailsListModel) object;
                        if (model.getVariantDetails().isActive()) {
                            // The stored isFavorite flag picks remove or add, and both then reload
                            // the listing.
                            if (model.isFavorite()) {
                                removeFavProduct((ProductDetailsListModel) object);
                            } else {
                                addProductToFavorite((ProductDetailsListModel) object);
                            }
                        } else {
                            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                        }
                    }
                }));
            }
            this.vendorItemsListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.vendorItemsListRecyclerView.setAdapter(this.sectionAdapter);
        }
        // One-shot listener: it removes itself on the first layout after this update and then
        // dismisses the progress dialog shown by the calling action.
        this.vendorItemsListRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vendorItemsListRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                dismissProgress();
            }
        });
    }

    /**
     * Removes the product from favourites by id. A "false" status shows the message and clears
     * progress; otherwise the listing is refetched with the current menuType and sent to the list
     * or the category grid like productListingUISetUp.
     */
    private void removeFavProduct(ProductDetailsListModel object) {
        showProgress();
        Controller.removeFavProduct(object.get_id(), getLoggedInModelData(),
                VendorActivity.this, (responseModel, isComplete) -> {
                    if (responseModel.getStatusCode().equalsIgnoreCase("false")) {
                        showMessageToast(responseModel.getMessage(), false);
                        dismissProgress();
                    } else {
                        getProductListing(menuType, null, sellerId, new MatchListAsyncResponse() {
                            @Override
                            public void processFinish(Object output, ArrayList<Object> listings) {
                                if (sellerDetailsOutputModel.isUnCategorizedListing()) {
                                    filterRecyclerview.setVisibility(View.VISIBLE);
                                    compareProductWithCart(listings);
                                } else {
                                    filterRecyclerview.setVisibility(View.GONE);
                                    browseCategory();
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Adds the product to favourites, sending the whole model; the reply is handled the same way
     * as in removeFavProduct.
     */
    private void addProductToFavorite(ProductDetailsListModel object) {
        showProgress();
        Controller.addFavProduct(object, getLoggedInModelData(),
                VendorActivity.this, (responseModel, isComplete) -> {
                    if (responseModel.getStatusCode().equalsIgnoreCase("false")) {
                        showMessageToast(responseModel.getMessage(), false);
                        dismissProgress();
                    } else {
                        getProductListing(menuType, null, sellerId, new MatchListAsyncResponse() {
                            @Override
                            public void processFinish(Object output, ArrayList<Object> listings) {
                                if (sellerDetailsOutputModel.isUnCategorizedListing()) {
                                    filterRecyclerview.setVisibility(View.VISIBLE);
                                    compareProductWithCart(listings);
                                } else {
                                    filterRecyclerview.setVisibility(View.GONE);
                                    browseCategory();
                                }
                            }
                        });
                    }
                }
        );
    }

    @Override
    public void onFavButtonClick(ProductDetailsListModel object) {
        getProductListing(menuType, null, sellerId, new MatchListAsyncResponse() {
            @Override
            public void processFinish(Object output, ArrayList<Object> listings) {
                if (sellerDetailsOutputModel.isUnCategorizedListing()) {
                    filterRecyclerview.setVisibility(View.VISIBLE);
                    compareProductWithCart(listings);
                } else {
                    filterRecyclerview.setVisibility(View.GONE);
                    browseCategory();
                }
            }
        });
    }

    @Override
    public void onRadioItemClick(Object object) {

    }

    /**
     * Resets the page to list mode and fetches products for menuType. An uncategorised seller gets
     * the filter chips and the sectioned list; otherwise the chips are hidden and browseCategory
     * replaces the list with the category grid.
     */
    public void productListingUISetUp() {
        this.newUILayout.setVisibility(View.GONE);
        this.searchLayout.setVisibility(View.VISIBLE);
        this.categoryTitleTextView.setVisibility(View.GONE);
        this.menuTitle.setText(getString(R.string.menu_text));
        this.vendorItemsListRecyclerView.setVisibility(View.VISIBLE);
        getProductListing(menuType, null, sellerId, new MatchListAsyncResponse() {
            @Override
            public void processFinish(Object output, ArrayList<Object> listings) {
                if (sellerDetailsOutputModel.isUnCategorizedListing()) {
                    filterRecyclerview.setVisibility(View.VISIBLE);
                    compareProductWithCart(listings);
                } else {
                    filterRecyclerview.setVisibility(View.GONE);
                    browseCategory();
                }
            }
        });
    }

    @Override
    public void onAddItemClick(Object object, int position, ArrayList<AddOnDetailsModel> arrayList) {
        if (((VendorVarientsModel) object).isActive()) {
            showProgress();
            onAddItemClick("", menuType,
                    arrayList, position, null, sellerId,
                    object, (result, list) -> {
                        compareProductWithCart(list);
                    });
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }

    @Override
    public void onMinusItemClick(Object object) {
        // Unlike the other cart actions, no progress is shown and no callback redraws the list
        // here.
        if (((VendorVarientsModel) object).isActive()) {
            onMinusItemClick("", object);
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }

    @Override
    public void onPlusClick(Object object, boolean customAddOnAvailable) {
        // A false flag shows the out-of-stock toast; true increases the quantity and redraws the
        // returned list.
        if (customAddOnAvailable) {
            showProgress();
            onPlusClick("", menuType, null, sellerId,
                    object, (result, list) -> {
                        compareProductWithCart(list);
                    });
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }

    @Override
    public void onMinusClick(Object object, boolean customAddOnAvailable) {
        // A false flag shows the out-of-stock toast; true decreases the quantity and redraws the
        // returned list.
        if (customAddOnAvailable) {
            showProgress();
            onMinusClick("", menuType, null, sellerId,
                    object, (result, list) -> {
                        compareProductWithCart(list);
                    });
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }

    /**
     * Clearing sectionAdapter makes setUpUi rebuild every section from the new data, and the copy
     * kept in proArrayList feeds the category popup.
     */
    private void compareProductWithCart(ArrayList<Object> listings) {
        sectionAdapter = null;
        proArrayList = new ArrayList<>(listings);
        setUpUi(listings);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a focused EditText is checked, and web views are excluded by class name; the event
        // always goes on to super.
        View v = getCurrentFocus();
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the field parent's coordinates. Example: a field
            // with left 40 drawn at screen x 100, touched at raw x 90, gives x 30, which is left
            // of 40, so the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            // Hide the keyboard when touching outside the focused text field
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                UtilMethods.hideKeyboard(VendorActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
