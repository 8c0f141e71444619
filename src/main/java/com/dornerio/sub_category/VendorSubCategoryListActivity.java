/*
 * Shows one store's page for a chosen category: a header with the store's image, name, delivery or
 * closed state, rating, address and favourite heart, above a vertical list of that category's
 * sub-categories. onCreate reads the seller id, category id and category title from intent extras
 * and starts a chain: getStoreDetailsAPI fetches the seller, setupSellerDetailsUI fills the header
 * and calls browseSubCategoryOfStore, which fetches sub-categories and hands off to
 * setUpSubCategoryUI. A progress indicator shown at the start of that chain stays up through the
 * seller step and is normally dismissed by the sub-category step. sellerDetailsModel, loaded by
 * the first step, is shared by the header, the click handlers and the favourite toggle. The chain
 * reruns after some activity results and on resume when the stored location has moved.
 */
package com.dornerio.sub_category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.my_reviews.ReviewsListingActivity;
import com.dornerio.new_product_listing.ProductSubCategoryModel;
import com.dornerio.new_product_listing.ProductSubCategoryOutputModel;
import com.dornerio.new_product_listing.VendorNewUIActivity;
import com.dornerio.search_product.SearchProductActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.SellerDetailsModel;
import com.dornerio.vendor.SellerDetailsOutputModel;
import com.dornerio.vendor.VendorAdditionalDetailsActivity;
import com.dornerio.vendor.VendorGalleryActivity;
import com.squareup.picasso.Picasso;
import com.whinc.widget.ratingbar.RatingBar;

import info.androidhive.fontawesome.FontDrawable;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class VendorSubCategoryListActivity extends EComBaseActivity {

    private TextView subCategoryTitleTextView;
    public RecyclerView subcategoryListRecyclerView;
    private LinearLayout searchLayout;
    /**
     * Read from the "STORES_INTENT" extra; sent with the seller-details, favourite, search and
     * reviews requests and passed on when a sub-category is opened.
     */
    private String sellerId;
    /**
     * Snapshot of the global location taken in onCreate; reloadStoreDetailsUI compares it against
     * the current location to decide whether to refetch.
     */
    private LocationServiceModel locationModel;
    /**
     * Built lazily on the first sub-category response; later responses only notify it of changes.
     */
    private EComListAdapter subCategoryAdapter;
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<Object> subCategoriesArrayList = new ArrayList<>();
    private TextView vendorTitle, vendorDelivery, vendorStatus, vendorDescription;
    private ImageView vendorImage, favStore;
    LinearLayout deliveryLayout;
    private TextView deliveryTimeMins;
    RatingBar storeRatingBar;
    private TextView ratingTextView;
    RelativeLayout ratingLayout;
    private TextView moreAbout, viewGallery;

    /**
     * Read from the "PRODUCT_CATEGORY_INTENT" extra; the id whose sub-categories are requested.
     */
    private String categoryId;
    /**
     * Null until the first seller response arrives; the search handler checks for null, while the
     * "more about" and gallery handlers pass it on as it stands.
     */
    private SellerDetailsModel sellerDetailsModel;
    /**
     * Read from the "PRODUCT_CATEGORY_TITLE_INTENT" extra and only forwarded to the product screen
     * on item taps.
     */
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_subcategory_listing);
        // Taken from the same global as the fallback below, so on the first onResume both
        // locations match and no second fetch starts.
        locationModel = Constants.locationServiceModelConstants;


        // Every branch passes the same flags, so the toolbar looks the same for any vendor type.
        if (vendorType() != null && !vendorType().matches("")) {
            if (vendorType().equalsIgnoreCase("single")) {
                setToolbar(this, true, false, false, true, false, false, false, false, false);
            } else {
                setToolbar(this, true, false, false, true, false, false, false, false, false);
            }
        } else {
            setToolbar(this, true, false, false, true, false, false, false, false, false);
        }

        TextView search = findViewById(R.id.edt_search_text);
        moreAbout = findViewById(R.id.moreAbout);
        viewGallery = findViewById(R.id.viewGallery);
        favStore = findViewById(R.id.favStore);
        ratingLayout = findViewById(R.id.ratingLayout);
        vendorImage = findViewById(R.id.vendorImage);
        subCategoryTitleTextView = findViewById(R.id.browseCategoryTitleTextView);
        subCategoryTitleTextView.setVisibility(View.VISIBLE);

        vendorTitle = findViewById(R.id.vendorTitle);
        vendorDescription = findViewById(R.id.vendorDescription);
        vendorDelivery = findViewById(R.id.vendorDelivery);
        vendorStatus = findViewById(R.id.vendorStatus);
        searchLayout = findViewById(R.id.searchLayout);
        ViewCompat.setElevation(searchLayout, 5);
        searchLayout.setVisibility(View.GONE);
        storeRatingBar = findViewById(R.id.storeRatingBar);
        deliveryLayout = findViewById(R.id.deliveryLayout);
        deliveryTimeMins = findViewById(R.id.deliveryTimeMins);
        ratingTextView = findViewById(R.id.ratingTextView);

        // The search bar ends up visible; the GONE set a few lines above is overridden here.
        searchLayout.setVisibility(View.VISIBLE);
        ViewCompat.setElevation(searchLayout, 5);

        subcategoryListRecyclerView = findViewById(R.id.browserProductsRecyclerView);
        subcategoryListRecyclerView.setNestedScrollingEnabled(false);

        // Both the empty and the filled star are tinted with the app icon colour, so the star
        // looks the same either way.
        storeRatingBar.getEmptyDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);
        storeRatingBar.getFillDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);

        ratingTextView.setTextColor(getAppIconColor());

        // Used as a display-only icon next to the rating text: touch and click rating are off and
        // it shows one star out of one.
        storeRatingBar.setTouchRating(false);
        storeRatingBar.setClickRating(false);
        storeRatingBar.setCount(1);
        storeRatingBar.setMaxCount(1);
        storeRatingBar.setVisibility(View.VISIBLE);

        search.setHint(getResources().getString(R.string.search_menu));
        // Opens product search scoped to this seller; the status is null if the details have not
        // loaded yet, and an OK result under SELLER_CATEGORIZED_LISTING triggers a refetch in
        // onActivityResult.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VendorSubCategoryListActivity.this, SearchProductActivity.class);
                intent.putExtra("SELLER_ID", sellerId);
                intent.putExtra("SELLER_STATUS", sellerDetailsModel != null ? sellerDetailsModel.getStatus() : null);
                intent.putExtra("SELLER_UN_CATEGORIZED", true);
                startActivityForResult(intent, Constants.SELLER_CATEGORIZED_LISTING);
            }
        });


        // Reading the extras after the listeners are attached is fine, because the listeners read
        // these fields only when clicked.
        sellerId = getIntent().getStringExtra("STORES_INTENT");
        categoryId = getIntent().getStringExtra("PRODUCT_CATEGORY_INTENT");
        categoryName = getIntent().getStringExtra("PRODUCT_CATEGORY_TITLE_INTENT");

        // If tapped before the seller details load, the extra is null.
        moreAbout.setOnClickListener(v -> {
            Intent intent = new Intent(VendorSubCategoryListActivity.this, VendorAdditionalDetailsActivity.class);
            intent.putExtra("STORES_INTENT", sellerDetailsModel);
            startActivity(intent);
        });
        viewGallery.setOnClickListener(v -> {
            Intent intent = new Intent(VendorSubCategoryListActivity.this, VendorGalleryActivity.class);
            intent.putExtra("STORES_INTENT", sellerDetailsModel);
            startActivity(intent);
        });

        favStore.setOnClickListener(v -> addFavStoresItem());

        // Falls back to the global location when none is set yet, so the first request has a
        // location to send.
        if (locationServiceModel == null) {
            locationServiceModel = Constants.locationServiceModelConstants;
        }
        ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VendorSubCategoryListActivity.this, ReviewsListingActivity.class);
                intent.putExtra("REVIEW_INTENT", sellerId);
                startActivity(intent);
            }
        });


        // Starts the load chain; the header and list fill in from the callbacks.
        getStoreDetailsAPI();

    }


    /**
     * Shows progress and requests the seller with user data and location. In the callback, status
     * "false" shows the server message, API_FAILED_ERROR_CODE shows error mode, and a missing
     * output model only hides progress. When offline, the no-internet view is shown instead.
     */
    private void getStoreDetailsAPI() {
        showProgress();
        Controller.getSellerDetails(sellerId, getLoggedInModelData(), locationServiceModel,
                this, (response, isOnline) -> {
                    if (isOnline) {
                        if (response.getStatusCode().equalsIgnoreCase("false")) {
                            dismissProgress();
                            showMessageToast(response.getMessage(), true);
                        } else if (response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else if (response.getAPIOutputModel() != null) {
                            // The cast relies on this request always returning a
                            // SellerDetailsOutputModel.
                            SellerDetailsOutputModel model = (SellerDetailsOutputModel) response.getAPIOutputModel();
                            sellerDetailsModel = model.getData();
                            // Progress is not dismissed here; setupSellerDetailsUI continues into
                            // the sub-category request, which dismisses it.
                            setupSellerDetailsUI();

                        } else {
                            dismissProgress();
                        }
                    } else {
                        dismissProgress();
                        showNoInternet();
                    }
                });

    }

    /**
     * Each handled code reruns the whole chain, which also clears and reloads the sub-category
     * list. Favourite and cart results refetch only on RESULT_OK, with the global and current
     * provider location respectively. Code 5 lets the location provider resolve the result and
     * refetches with the location it returns. An OK search result refetches with the location
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.FAVORITE_CHANGES) {
            if (resultCode == Activity.RESULT_OK) {
                locationServiceModel = Constants.locationServiceModelConstants;
                getStoreDetailsAPI();
            }
        } else if (requestCode == 5) {
            Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                @Override
                public void resultLocation(LocationServiceModel locationModel) {
                    locationServiceModel = locationModel;
                    getStoreDetailsAPI();
                }
            });
        } else if (requestCode == Constants.CART_CHANGES) {
            if (resultCode == Activity.RESULT_OK) {
                locationServiceModel = Constants.locationServiceProvider.getCurrentLocation();
                getStoreDetailsAPI();
            }
        } else if (requestCode == Constants.SELLER_CATEGORIZED_LISTING) {
            if (resultCode == Activity.RESULT_OK) {
                getStoreDetailsAPI();
            }
        }
    }

    /**
     * Called from onResume. It does nothing until both the current and the remembered location
     * exist, and it refetches when their latitudes or longitudes differ.
     */
    private void reloadStoreDetailsUI() {

        if (locationServiceModel == null || locationModel == null) {
            return;
        }

        // Overwritten before the comparison, so the comparison is always between the global
        // location and the snapshot. Example: a snapshot at 10.0, 20.0 and a global at 10.0, 20.5
        // give differing longitudes, so the snapshot is replaced and the chain reruns. Exact
        // double comparison means any difference at all triggers it.
        locationServiceModel = Constants.locationServiceModelConstants;

        // Reload only when the selected location has changed
        if (locationServiceModel.getLocation().longitude != locationModel.getLocation().longitude
                || locationServiceModel.getLocation().latitude != locationModel.getLocation().latitude) {
            // The snapshot is updated before fetching, so the next resume at the same spot does
            // not refetch again.
            locationModel = locationServiceModel;
            getStoreDetailsAPI();
        }
    }


    /**
     * Requires sellerDetailsModel to be non-null; the only caller assigns it just before calling.
     */
    private void setupSellerDetailsUI() {


        // Picks the header image. With more than one asset it uses the first marked primary, or
        // the first asset if none is. A single asset is used whatever its primary flag, and no
        // assets gives the placeholder. Example: [A, B primary, C primary] shows B, because the
        // loop breaks at the first match.
        if (sellerDetailsModel.getAssets() != null && sellerDetailsModel.getAssets().size() > 0) {

            if (sellerDetailsModel.getAssets().size() > 1) {
                boolean isPrimaryAvailable = false;

                for (StoreImageModel model : sellerDetailsModel.getAssets()) {
                    if (model.isPrimary()) {
                        isPrimaryAvailable = true;
                        // Rounded corners with radius 20 and margin 0; no_image is shown while
                        // loading and on failure.
                        Picasso.get().
                                load(model.getImage())
                                .placeholder(R.drawable.no_image)
                                .error(R.drawable.no_image)
                                .transform(new RoundedCornersTransformation(20, 0))
                                .into(vendorImage);
                        break;
                    }
                }

                if (!isPrimaryAvailable) {
                    Picasso.get().
                            load(sellerDetailsModel.getAssets().get(0).getImage())
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .transform(new RoundedCornersTransformation(20, 0))
                            .into(vendorImage);
                }
            } else {

                Picasso.get().
                        load(sellerDetailsModel.getAssets().get(0).getImage())
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .transform(new RoundedCornersTransformation(20, 0))
                        .into(vendorImage);
            }
        } else {
            vendorImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
        }

        // Left untouched when the name is null or empty, so the layout's own text stays.
        if (sellerDetailsModel.getSellerName() != null && !sellerDetailsModel.getSellerName().matches("")) {
            vendorTitle.setText(UtilMethods.capitalize(sellerDetailsModel.getSellerName()));
        }

        // Runs only when at least one address exists; otherwise these views keep their layout
        // visibility. ACTIVE status (case-insensitive) with a deliverable, online store shows the
        // first address's delivery time. ACTIVE but not deliverable or offline shows that time
        // plus the red closed_msg2 status. Any other status shows closed_msg1 in place of the
        // time. vendorDelivery is hidden in all three cases.
        if (sellerDetailsModel.getSellerAddress() != null && sellerDetailsModel.getSellerAddress().size() > 0) {

            if (sellerDetailsModel.getStatus() != null && !sellerDetailsModel.getStatus().matches("") && sellerDetailsModel.getStatus().equalsIgnoreCase("ACTIVE")) {
                if (sellerDetailsModel.isDeliverable() && !sellerDetailsModel.isStoreOffline()) {
                    vendorDelivery.setVisibility(View.GONE);
                    vendorStatus.setVisibility(View.GONE);
                    deliveryLayout.setVisibility(View.VISIBLE);
                    // A delivery time of 30 shows as 30, a space, then the mins string.
                    deliveryTimeMins.setText(sellerDetailsModel.getSellerAddress().get(0).getDeliveryTime() + " " + getResources().getString(R.string.mins));
                    deliveryTimeMins.setTextColor(getResources().getColor(R.color.regular_color));

                } else {
                    vendorStatus.setVisibility(View.VISIBLE);
                    vendorDelivery.setVisibility(View.GONE);
                    deliveryLayout.setVisibility(View.VISIBLE);
                    deliveryTimeMins.setText(sellerDetailsModel.getSellerAddress().get(0).getDeliveryTime() + " " + getResources().getString(R.string.mins));
                    deliveryTimeMins.setTextColor(getResources().getColor(R.color.regular_color));

                    vendorStatus.setText(getResources().getString(R.string.closed_msg2));
                    vendorStatus.setTextColor(getResources().getColor(R.color.red));
                }

            } else {
                vendorStatus.setVisibility(View.GONE);
                vendorDelivery.setVisibility(View.GONE);

                deliveryLayout.setVisibility(View.VISIBLE);
                deliveryTimeMins.setText(getResources().getString(R.string.closed_msg1));
                deliveryTimeMins.setTextColor(getResources().getColor(R.color.description_color));


            }
        }


        // getRatings() is read without a null check, so the response must carry a ratings object.
        // Example: values printing as 4.5 and 12 give "4.5 (12 " plus the reviews string plus ")".
        // A total of 0 drops the bracket, and an average of 0 shows new_str instead.
        ratingLayout.setVisibility(View.VISIBLE);

        if (sellerDetailsModel.getRatings().getAverage() > 0 && sellerDetailsModel.getRatings().getAverage() > 0.0) {
            StringBuilder average = new StringBuilder();
            average.append(sellerDetailsModel.getRatings().getAverage());
            if (sellerDetailsModel.getRatings().getTotalRatings() > 0 && sellerDetailsModel.getRatings().getTotalRatings() > 0.0) {
                average.append(" (" + sellerDetailsModel.getRatings().getTotalRatings() + " " + getResources().getString(R.string.reviews) + ")");
            }
            ratingTextView.setText(average.toString());
        } else {
            ratingTextView.setText(getResources().getString(R.string.new_str));
        }


        // Reads the first address, so it is set only when there is at least one address.
        if (sellerDetailsModel.getSellerAddress() != null && sellerDetailsModel.getSellerAddress().size() > 0) {
            vendorDescription.setText(sellerDetailsModel.getSellerAddress().get(0).getAddressLine1() + ", " + sellerDetailsModel.getSellerAddress().get(0).getAddressLine2() + ", " + sellerDetailsModel.getSellerAddress().get(0).getCity());
        }
        // A filled red heart marks a favourite, an outline in the app text colour marks a
        // non-favourite; addFavStoresItem switches between these same two styles.
        FontDrawable FAdrawable;
        if (sellerDetailsModel.isFavourite()) {
            FAdrawable = new FontDrawable(this, R.string.fa_heart, true, false);
            FAdrawable.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {
            FAdrawable = new FontDrawable(this, R.string.fa_heart, false, false);
            FAdrawable.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
        }
        favStore.setImageDrawable(FAdrawable);

        // Progress is still showing here; the sub-category step dismisses it.
        browseSubCategoryOfStore();
    }

    /**
     * The request sends only the seller id and user data, with no wanted state. On a successful
     * response the local flag and heart are flipped to the opposite state, assuming the server
     * toggled it. Progress is dismissed for any response. If the seller details have not loaded,
     * the heart is left as it is even on success.
     */
    public void addFavStoresItem() {
        showProgress();
        Controller.addFavStores(this.sellerId, getLoggedInModelData(), this, (response, isOnline) -> {

            dismissProgress();
            if (isOnline) {
                if (response.getStatusCode().equalsIgnoreCase("false")) {
                    showMessageToast(response.getMessage(), true);
                } else if (response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    showErrorMode();
                } else if (response.getAPIOutputModel() != null && sellerDetailsModel != null) {
                    if (sellerDetailsModel.isFavourite()) {
                        FontDrawable FAdrawable = new FontDrawable(this, R.string.fa_heart, false, false);
                        FAdrawable.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
                        favStore.setImageDrawable(FAdrawable);
                        sellerDetailsModel.setFavourite(false);
                    } else {
                        FontDrawable FAdrawable = new FontDrawable(this, R.string.fa_heart, true, false);
                        FAdrawable.setTextColor(ContextCompat.getColor(this, R.color.red));
                        favStore.setImageDrawable(FAdrawable);
                        sellerDetailsModel.setFavourite(true);
                    }

                }
            } else {
                showNoInternet();
            }
        });
    }

    public void browseSubCategoryOfStore() {
        // The list (the one the adapter keeps) is emptied on each call and filled only when success
        // is "true" and sub-categories are present.
        subCategoriesArrayList.clear();
        // Only user data and the category id are sent; sellerId is not among the arguments.
        Controller.getProductSubCategory(getLoggedInModelData(), this.categoryId, this, (response, isOnline) -> {

            if (isOnline) {
                if (response.getStatusCode().equalsIgnoreCase("false")) {
                    dismissProgress();
                    showMessageToast(response.getMessage(), true);
                } else if (response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    dismissProgress();
                    showErrorMode();
                } else if (response.getAPIOutputModel() != null) {
                    ProductSubCategoryOutputModel model = (ProductSubCategoryOutputModel) response.getAPIOutputModel();
                    // setUpSubCategoryUI runs below whatever success says, so a response that is
                    // not "true" shows an empty list, since the list was cleared before the
                    // request.
                    if (model.getSuccess().equalsIgnoreCase("true")) {
                        ArrayList<ProductSubCategoryModel> modelArrayList = model.getSubCategories();
                        if (modelArrayList != null && modelArrayList.size() > 0) {
                            subCategoriesArrayList.addAll(modelArrayList);
                        }
                    } else if (response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    }
                    // Same output model as cast above, so the category name read on first setup
                    // comes from this response.
                    setUpSubCategoryUI((ProductSubCategoryOutputModel) response.getAPIOutputModel());
                } else {
                    dismissProgress();
                }
            } else {
                dismissProgress();
                showNoInternet();
            }
        });
    }

    /**
     * The first call sets the title, builds the adapter and lays out the list. Later calls only
     * notify the adapter, so the title keeps the first response's category name. On that first
     * call model.getCategory() must be non-null. Both branches dismiss the progress indicator.
     */
    private void setUpSubCategoryUI(ProductSubCategoryOutputModel model) {
        if (subCategoryAdapter != null) {
            dismissProgress();
            subCategoryAdapter.notifyDataSetChanged();
        } else {
            subCategoryTitleTextView.setText(UtilMethods.capitalize(model.getCategory().getName()));
            // Row layout and the ECOM_PRODUCT_SUBCATEGORY type select the sub-category row style;
            // the list passed in is the shared one that browseSubCategoryOfStore refills.
            subCategoryAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "",
                    getCurrencyStr(), this, subCategoriesArrayList, R.layout.product_subcatgory_row_layout, Constants.ECOM_PRODUCT_SUBCATEGORY, new EComListAdapter.OnEComItemClickListener() {
                @Override
                public void onFavoriteClickListener(Object model, int position) {

                }

                @Override
                public void onAddItemClickListener(Object model, int position) {

                }

                @Override
                public void onOptionsClickListener(Object model, int position, String type) {

                }

                @Override
                public void onMinusItemClickListener(Object model, int position) {

                }

                @Override
                public void onEComItemClickListener(Object model, int position) {
                    // The cast holds because only ProductSubCategoryModel items are ever added to
                    // the shared list.
                    ProductSubCategoryModel productSubCategoryModel = (ProductSubCategoryModel) model;
                    // Opens the product screen for this seller and the tapped sub-category,
                    // carrying the category title this screen received.
                    Intent intent = new Intent(VendorSubCategoryListActivity.this, VendorNewUIActivity.class);
                    intent.putExtra("STORES_INTENT", sellerId);
                    intent.putExtra("PRODUCT_SUBCATEGORY_INTENT", productSubCategoryModel.get_id());
                    intent.putExtra("PRODUCT_SUBCATEGORY_TITLE_INTENT", productSubCategoryModel.getName());
                    intent.putExtra("PRODUCT_CATEGORY_TITLE_INTENT", categoryName);
                    startActivity(intent);
                }
            });
            // Nested scrolling is disabled so the list scrolls together with the enclosing layout
            // rather than on its own.
            subcategoryListRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(this));
            subcategoryListRecyclerView.setNestedScrollingEnabled(false);
            subcategoryListRecyclerView.setAdapter(subCategoryAdapter);
            dismissProgress();
        }

    }

    /**
     * Reapplies the same toolbar as onCreate, then refetches only if the location changed while
     * the screen was away.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (vendorType() != null && !vendorType().matches("")) {
            if (vendorType().equalsIgnoreCase("single")) {
                setToolbar(this, true, false, false, true, false, false, false, false, false);
            } else {
                setToolbar(this, true, false, false, true, false, false, false, false, false);
            }
        } else {
            setToolbar(this, true, false, false, true, false, false, false, false, false);
        }


        reloadStoreDetailsUI();
    }


}
