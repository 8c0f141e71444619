/*
 * Shows one seller's storefront. It fetches the seller's details using the seller id from the
 * launching intent, fills in the header (image, name, address, delivery time or closed notice,
 * rating and favourite heart), builds a food-type filter strip, then loads the product list.
 * Product loads and cart actions go through inherited helpers, and each of their callbacks ends in
 * compareProductWithCart, which drops the adapter and rebuilds the list in popularSetUpUi.
 * menuType holds the selected filter and is passed to every listing and cart call. Results from
 * child screens, and a location change noticed on resume, re-run getStoreDetailsAPI.
 */
package com.dornerio.new_product_listing;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.MenuAdapter;
import com.dornerio.adapters.VendorNewProductListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.ActionBottomDialogFragment;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.custom_helper_classes.VendorVarientsModel;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.my_reviews.ReviewsListingActivity;
import com.dornerio.product_details.ProductDetailsBottomDialog;
import com.dornerio.search_product.SearchProductActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.AddOnDetailsModel;
import com.dornerio.vendor.FilterNames;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.SellerDetailsModel;
import com.dornerio.vendor.SellerDetailsOutputModel;
import com.dornerio.vendor.VendorAdditionalDetailsActivity;
import com.dornerio.vendor.VendorGalleryActivity;
import com.squareup.picasso.Picasso;
import com.whinc.widget.ratingbar.RatingBar;

import info.androidhive.fontawesome.FontDrawable;

import java.util.ArrayList;

/**
 * Implements both dialog listener interfaces, so variant add, minus and plus taps made in the cart
 * and product-details bottom sheets come back here. Each one is re-issued with the current filter,
 * subcategory and seller.
 */
public class VendorNewUIActivity extends EComBaseActivity implements ActionBottomDialogFragment.ItemClickListener,ProductDetailsBottomDialog.ItemClickListener{

    public TextView productSubcategoryTitleTextView, noProductsTextView,moreAbout,viewGallery,vendorTitle,vendorDescription,vendorDelivery, ratingTextView, deliveryTimeMins, edt_search_text;
    public RecyclerView vendorItemsListRecyclerView,filterRecyclerview;
    private VendorNewProductListAdapter productsSingleListAdapter;
    /**
     * Location the page was last loaded for. reLoadStoreListing compares it with the shared
     * location constant to decide whether the page must be fetched again.
     */
    private LocationServiceModel locationModel;
    LinearLayout deliveryLayout;
    private LinearLayout searchLayout;
    private RelativeLayout ratingLayout;
    RatingBar storeRatingBar;
    private EditText searchProduct;

    public ImageView images ,favStore;

    /**
     * Stays null until the first successful details response. The gallery, more-details and search
     * handlers read it when tapped, so a tap before that response passes null along.
     */
    private SellerDetailsModel storesListModel;
    public ImageView vendorImage;
    String sellerId, subcategoryId;
    private TextView vendorStatus;
    /**
     * Rebuilt from scratch on every details load and handed to the filter strip adapter.
     */
    private ArrayList<Object> filterMenuList;
    private MenuAdapter menuAdapter;
    /**
     * Selected filter type, such as "veg". The empty string means no filter. It is sent with every
     * listing and cart request, so a list reload after a cart change keeps the active filter.
     */
    String menuType = "";
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_vendor_newui);

        productSubcategoryTitleTextView = findViewById(R.id.browseCategoryTitleTextView);
        productSubcategoryTitleTextView.setVisibility(View.VISIBLE);
        noProductsTextView = findViewById(R.id.noProductsTextView);
        edt_search_text = findViewById(R.id.edt_search_text);
        filterRecyclerview = findViewById(R.id.filterRecyclerview);
        searchLayout = findViewById(R.id.searchLayout);
        ViewCompat.setElevation(searchLayout, 5);
        ratingLayout = findViewById(R.id.ratingLayout);
        storeRatingBar = findViewById(R.id.storeRatingBar);
        deliveryLayout = findViewById(R.id.deliveryLayout);
        deliveryTimeMins = findViewById(R.id.deliveryTimeMins);
        ratingTextView = findViewById(R.id.ratingTextView);
        // Tints both the empty and the filled star drawables, so the single star shows in the app
        // icon colour whatever its state.
        storeRatingBar.getEmptyDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);
        storeRatingBar.getFillDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);
        ratingTextView.setTextColor(getAppIconColor());
        searchLayout.setVisibility(View.GONE);
        edt_search_text.setHint(getResources().getString(R.string.search_menu));
        // Baseline for reLoadStoreListing. It is taken from the same shared constant the first
        // load uses, so the first onResume after creation sees no change and does not load twice.
        locationModel = Constants.locationServiceModelConstants;

        if (vendorType().equalsIgnoreCase("single") && vendorType() != null && !vendorType().matches("")) {
            setToolbar(VendorNewUIActivity.this, true, false, false, true, false, false, false, false, false);
        }else {
            setToolbar(VendorNewUIActivity.this, true, false, false, true, false, false, false, false, false);
        }

        moreAbout = findViewById(R.id.moreAbout);
        viewGallery = findViewById(R.id.viewGallery);
        images = findViewById(R.id.images);
        favStore = findViewById(R.id.favStore);
        vendorImage = findViewById(R.id.vendorImage);
        vendorTitle = findViewById(R.id.vendorTitle);
        vendorDescription = findViewById(R.id.vendorDescription);
        vendorDelivery = findViewById(R.id.vendorDelivery);
        vendorStatus = findViewById(R.id.vendorStatus);
        searchProduct = findViewById(R.id.searchProduct);
        searchLayout.setVisibility(View.VISIBLE);
        vendorItemsListRecyclerView = findViewById(R.id.vendorItemsListRecyclerView);
        vendorItemsListRecyclerView.setNestedScrollingEnabled(false);

        //Data passed in via intent from the previous screen
        sellerId = getIntent().getStringExtra("STORES_INTENT");
        // May be null when the extra is absent. It is passed unchanged to every listing and cart
        // call.
        subcategoryId = getIntent().getStringExtra("PRODUCT_SUBCATEGORY_INTENT");
        productSubcategoryTitleTextView.setText(UtilMethods.capitalize(getIntent().getStringExtra("PRODUCT_SUBCATEGORY_TITLE_INTENT")));

        // storesListModel is read when the button is tapped rather than when the listener is set,
        // so the child screen gets the latest details response.
        moreAbout.setOnClickListener(v -> {
            Intent intent_moreButton = new Intent(this, VendorAdditionalDetailsActivity.class);
            intent_moreButton.putExtra("STORES_INTENT", storesListModel);
            startActivity(intent_moreButton);
        });

        viewGallery.setOnClickListener(v -> {
            Intent intent_gallery = new Intent(this, VendorGalleryActivity.class);
            intent_gallery.putExtra("STORES_INTENT", storesListModel);
            startActivity(intent_gallery);
        });
        // Display-only single star: touch and click rating are disabled and the count is fixed at
        // 1 of 1. The numeric value is shown by ratingTextView.
        storeRatingBar.setTouchRating(false);
        storeRatingBar.setClickRating(false);
        storeRatingBar.setCount(1);
        storeRatingBar.setMaxCount(1);
        storeRatingBar.setVisibility(View.VISIBLE);

        favStore.setOnClickListener(v -> addFavStoresItem());
        // Falls back to the shared location when none is set yet. Details requests send this
        // value.
        if (locationServiceModel == null) {
            locationServiceModel = Constants.locationServiceModelConstants;
        }

        // Opened for a result with SELLER_CATEGORIZED_LISTING. A RESULT_OK coming back makes
        // onActivityResult refetch the store at the same location.
        edt_search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VendorNewUIActivity.this, SearchProductActivity.class);
                intent.putExtra("SELLER_ID",sellerId);
                intent.putExtra("SELLER_STATUS", storesListModel != null ? storesListModel.getStatus() : null);
                intent.putExtra("SELLER_UN_CATEGORIZED", true);
                startActivityForResult(intent, Constants.SELLER_CATEGORIZED_LISTING);
            }
        });
        ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VendorNewUIActivity.this, ReviewsListingActivity.class);
                intent.putExtra("REVIEW_INTENT" ,sellerId);
                startActivity(intent);
            }
        });
        // Starts the load chain: details response, then setupSellerDetailsUI, then cartUiSetUp,
        // then popularSetUpUi.
        getStoreDetailsAPI();
    }

    /**
     * Progress shown here is dismissed right away on the two error codes. On success it stays up
     * until popularSetUpUi's layout listener fires after the list is rebuilt. A "false" status
     * carries a server message to toast, and the failure code switches to error mode.
     */
    private void getStoreDetailsAPI() {
        showProgress();
        Controller.getSellerDetails(sellerId, getLoggedInModelData(), locationServiceModel, this, (model, hasInternet) -> {
            if (hasInternet) {
                if (model.getStatusCode().equalsIgnoreCase("false")) {
                    dismissProgress();
                    showMessageToast(model.getMessage(), true);
                }  else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    dismissProgress();
                    showErrorMode();
                } else {
                    if (model.getAPIOutputModel() != null) {
                        setupSellerDetailsUI((SellerDetailsOutputModel) model.getAPIOutputModel());
                    }
                }
            } else {
                showNoInternet();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.FAVORITE_CHANGES) {
            if (resultCode == RESULT_OK) {
                locationServiceModel = Constants.locationServiceModelConstants;
                if (productsSingleListAdapter != null) {
                    productsSingleListAdapter = null;
                }
                getStoreDetailsAPI();
            }
        } else if (requestCode == 5) {
            // The result code is handed to the shared location provider, and the reload happens
            // only inside its callback, once a location is delivered.
            Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                @Override
                public void resultLocation(LocationServiceModel locationServiceModel) {
                    VendorNewUIActivity.this.locationServiceModel = locationServiceModel;
                    if (productsSingleListAdapter != null) {
                        productsSingleListAdapter = null;
                    }
                    getStoreDetailsAPI();
                }
            });
        } else if (requestCode == Constants.CART_CHANGES) {
            if (resultCode == RESULT_OK) {
                locationServiceModel = Constants.locationServiceProvider.getCurrentLocation();
                if (productsSingleListAdapter != null) {
                    productsSingleListAdapter = null;
                }
                getStoreDetailsAPI();
            }
        }else if (requestCode == Constants.SELLER_CATEGORIZED_LISTING){
            if (resultCode == RESULT_OK) {
                getStoreDetailsAPI();
            }
        }

    }
    /**
     * Called from onResume. It reloads only when both location models exist and the coordinates
     * differ exactly, as doubles. Example: a stored latitude of 12.9716 against a new 12.9717
     * reloads, while identical coordinates do nothing.
     */
    private void reLoadStoreListing() {
        if (locationServiceModel != null && locationModel != null) {
            // Takes the current shared location before comparing, so the comparison is always
            // between the shared value and the last loaded baseline.
            locationServiceModel = Constants.locationServiceModelConstants;
            // Latitude and longitude are both compared, so a change in either reloads the page.
            if (locationServiceModel.getLocation().longitude != locationModel.getLocation().longitude
                    || locationServiceModel.getLocation().latitude != locationModel.getLocation().latitude) {
                // Moves the baseline forward so the next resume compares against this location and
                // does not reload again for it.
                locationModel = locationServiceModel;
                if (productsSingleListAdapter != null) {
                    productsSingleListAdapter = null;
                }
                getStoreDetailsAPI();
            }
        }
    }

    /**
     * Renders the header and filter strip from a successful response, then starts the product
     * load. storesListModel is replaced first because later steps and click handlers read it.
     */
    private void setupSellerDetailsUI(SellerDetailsOutputModel sellerDetailsModel) {
        storesListModel = sellerDetailsModel.getData();

        // Image choice: with several assets, the first one flagged primary is used, or the first
        // asset if none is flagged. A single asset is used as is. No assets shows the placeholder.
        // Example: three assets with only the second flagged primary shows the second.
        if (storesListModel.getAssets() != null && storesListModel.getAssets().size() > 0) {
            if (storesListModel.getAssets().size() > 1) {
                boolean hasPrimary = false;
                for (StoreImageModel storeImageModel : storesListModel.getAssets()) {
                    if (storeImageModel.isPrimary()) {
                        Picasso.get().load(storeImageModel.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(vendorImage);
                        hasPrimary = true;
                        break;
                    }
                }
                if (!hasPrimary) {
                    Picasso.get().load(storesListModel.getAssets().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(vendorImage);
                }
            } else {
                Picasso.get().load(storesListModel.getAssets().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(vendorImage);
            }
        } else {
            vendorImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
        }
        // Set only for a non-empty name. Otherwise the title keeps whatever it showed before.
        if (storesListModel.getSellerName() != null && !storesListModel.getSellerName().matches("")) {
            vendorTitle.setText(UtilMethods.capitalize(storesListModel.getSellerName()));
        }
        // The delivery row is set only when there is at least one address, and it always reads the
        // first one. It has three states. Active, deliverable and online shows the delivery time.
        // Active but undeliverable or offline shows the time plus closed_msg2 in red. Any other
        // status replaces the time with closed_msg1 in the description colour.
        if (storesListModel.getSellerAddress() != null && storesListModel.getSellerAddress().size() > 0) {
            if (storesListModel.getStatus() != null && !storesListModel.getStatus().matches("") && storesListModel.getStatus().equalsIgnoreCase("ACTIVE")) {
                if (storesListModel.isDeliverable() && !storesListModel.isStoreOffline()) {
                    vendorDelivery.setVisibility(View.GONE);
                    vendorStatus.setVisibility(View.GONE);
                    deliveryLayout.setVisibility(View.VISIBLE);
                    deliveryTimeMins.setText(storesListModel.getSellerAddress().get(0).getDeliveryTime()+" "+getResources().getString(R.string.mins));
                    deliveryTimeMins.setTextColor(getResources().getColor(R.color.regular_color));
                } else {
                    vendorStatus.setVisibility(View.VISIBLE);
                    vendorDelivery.setVisibility(View.GONE);
                    deliveryLayout.setVisibility(View.VISIBLE);
                    deliveryTimeMins.setText(storesListModel.getSellerAddress().get(0).getDeliveryTime()+" "+getResources().getString(R.string.mins));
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

        ratingLayout.setVisibility(View.VISIBLE);
            // getRatings() must be non-null here. An average above zero is shown, and the rating
            // count is appended when it is also above zero. Example: average 4.5 with 12 ratings
            // gives "4.5 (12 " followed by the reviews string and ")". Otherwise the new_str text
            // is shown.
            if (storesListModel.getRatings().getAverage() > 0 && storesListModel.getRatings().getAverage() > 0) {
            String rating = "" + storesListModel.getRatings().getAverage();
            if (storesListModel.getRatings().getTotalRatings() > 0 && storesListModel.getRatings().getTotalRatings() > 0) {
                rating += " (" + storesListModel.getRatings().getTotalRatings() + " " + getResources().getString(R.string.reviews) + ")";
            }
            ratingTextView.setText(rating);
        } else {
            ratingTextView.setText(getResources().getString(R.string.new_str));
        }
        if (storesListModel.getSellerAddress() != null && storesListModel.getSellerAddress().size() > 0) {
            vendorDescription.setText(storesListModel.getSellerAddress().get(0).getAddressLine1() + ", " + storesListModel.getSellerAddress().get(0).getAddressLine2() + ", " + storesListModel.getSellerAddress().get(0).getCity());
        }
        // A filled red heart marks a favourite and an outline in the text colour marks a
        // non-favourite. addFavStoresItem swaps between this same pair when it flips the flag.
        FontDrawable drawable;
        if (storesListModel.isFavourite()) {
            drawable = new FontDrawable(this, R.string.fa_heart, true, false);
            drawable.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {
            drawable = new FontDrawable(this, R.string.fa_heart, false, false);
            drawable.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
        }
        favStore.setImageDrawable(drawable);
        filterMenuList = new ArrayList<>();
        if (sellerDetailsModel.getSupported_product_types() != null) {
            // Each server type is matched case-insensitively against four known values. An
            // unmatched type leaves model null, and that null is still added, so the list keeps
            // one entry per server type.
            for (int i = 0; i < sellerDetailsModel.getSupported_product_types().size() ; i++){
                FilterNames model = null;
                if(sellerDetailsModel.getSupported_product_types().get(i).equalsIgnoreCase("veg")){
                        model = new FilterNames("Veg", "veg", getResources().getColor(R.color.veg_color), false);
                }
                if(sellerDetailsModel.getSupported_product_types().get(i).equalsIgnoreCase("non-veg")){
                    model = new FilterNames("Non Veg", "non-veg", getResources().getColor(R.color.non_veg_color), false);
                }
                if(sellerDetailsModel.getSupported_product_types().get(i).equalsIgnoreCase("egg")){
                    model = new FilterNames("Egg", "egg", getResources().getColor(R.color.egg_color), false);
                }
                if(sellerDetailsModel.getSupported_product_types().get(i).equalsIgnoreCase("jain")){
                        model = new FilterNames("Jain", "jain", getResources().getColor(R.color.jain_color), false);
                }
                filterMenuList.add(model);
            }
        }else {
            FilterNames model = new FilterNames("Jain", "jain", getResources().getColor(R.color.jain_color), false);
            filterMenuList.add(model);
             model = new FilterNames("Egg", "egg", getResources().getColor(R.color.egg_color), false);
            filterMenuList.add(model);
            model = new FilterNames("Non Veg", "non-veg", getResources().getColor(R.color.non_veg_color), false);
            filterMenuList.add(model);
             model = new FilterNames("Veg", "veg", getResources().getColor(R.color.veg_color), false);
            filterMenuList.add(model);
        }
        if (filterMenuList != null && filterMenuList.size() > 0) {
            // A tap sets menuType to the chosen type and re-queries the listing. Removing a filter
            // clears menuType to "" for the unfiltered list. If no store details are loaded yet,
            // the details are fetched instead, and they load the list with the new menuType.
            menuAdapter = new MenuAdapter(this, filterMenuList, new MenuAdapter.ClickListener() {
                @Override
                public void onClickItem(Object selectedObject) {
                    FilterNames filterNames = (FilterNames) selectedObject;
                    menuType = filterNames.getType();
                    if (storesListModel != null) {
                        cartUiSetUp();
                    } else{
                        getStoreDetailsAPI();
                    }
                    menuAdapter.notifyDataSetChanged();
                }
                @Override
                public void onRemoveItem(Object selectedObject) {
                    menuType= "";
                    if (storesListModel != null) {
                        cartUiSetUp();
                    } else {
                        getStoreDetailsAPI();
                    }
                    menuAdapter.notifyDataSetChanged();
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
            filterRecyclerview.setLayoutManager(linearLayoutManager);
            filterRecyclerview.setAdapter(menuAdapter);
            // With reverseLayout on, the last index is the visually first chip, so this scroll
            // brings the start of the strip into view.
            filterRecyclerview.scrollToPosition(filterMenuList.size() - 1);
        }
        filterRecyclerview.setVisibility(View.VISIBLE);
        // Loads products with the current menuType, which is not reset here. A reload triggered by
        // location or cart changes keeps the selected filter.
        cartUiSetUp();
    }
    /**
     * Toggles the store favourite on the server. On success it flips the local flag and heart icon
     * directly instead of refetching details. Progress is dismissed as soon as any response
     * arrives. If storesListModel is still null, the request is sent but the icon is left
     * unchanged.
     */
    public void addFavStoresItem() {
        showProgress();
        Controller.addFavStores(sellerId, getLoggedInModelData(), this, (model, hasInternet) -> {
            dismissProgress();
            if (hasInternet) {
                if (model.getStatusCode().equalsIgnoreCase("false")) {
                    showMessageToast(model.getMessage(), true);
                }  else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    showErrorMode();
                } else {
                    if (model.getAPIOutputModel() != null && storesListModel != null) {
                        if (storesListModel.isFavourite()) {
                            FontDrawable drawable = new FontDrawable(this, R.string.fa_heart, false, false);
                            drawable.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
                            favStore.setImageDrawable(drawable);
                            storesListModel.setFavourite(false);
                        } else {
                            FontDrawable drawable = new FontDrawable(this, R.string.fa_heart, true, false);
                            drawable.setTextColor(ContextCompat.getColor(this, R.color.red));
                            favStore.setImageDrawable(drawable);
                            storesListModel.setFavourite(true);
                        }
                    }
                }
            } else {
                showNoInternet();
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (vendorType().equalsIgnoreCase("single") && vendorType() != null && !vendorType().matches("")) {
            setToolbar(VendorNewUIActivity.this, true, false, false, true, false, false, false, false, false);
        }else {
            setToolbar(VendorNewUIActivity.this, true, false, false, true, false, false, false, false, false);
        }
        reLoadStoreListing();

    }
    /**
     * Rebinds the product list and must run after storesListModel is set. A null or empty list
     * shows the no-products text. The store status handed to a new adapter is ACTIVE only when the
     * store is active, deliverable and online, the same rule as the header's open state, and
     * INACTIVE otherwise.
     */
    public void popularSetUpUi(ArrayList<Object> Array) {
        if (Array != null && Array.size() > 0) {
            noProductsTextView.setVisibility(View.GONE);
        } else {
            noProductsTextView.setVisibility(View.VISIBLE);
        }
        String status ;
        if (storesListModel.getStatus() != null && !storesListModel.getStatus().matches("") && storesListModel.getStatus().equalsIgnoreCase("ACTIVE") && storesListModel.isDeliverable() && !storesListModel.isStoreOffline()) {
            status = "ACTIVE";
        } else {
            status = "INACTIVE";
        }
        // An existing adapter is only notified, and the new Array is not passed to it, so new data
        // reaches the screen only when the adapter was nulled first. compareProductWithCart does
        // that.
        if (productsSingleListAdapter != null) {
            productsSingleListAdapter.notifyDataSetChanged();
        } else {
            // Row callbacks. Add, plus, minus and favourite run only when the row's variant is
            // active, and otherwise toast out-of-stock. Cart actions show progress, and their
            // result list comes back through compareProductWithCart.
            productsSingleListAdapter = new VendorNewProductListAdapter(getAppSecondaryColor(), getAppPrimaryColor(), getAppImage(), status, getCurrencyStr(), VendorNewUIActivity.this, Array, R.layout.section_ex1_item, Constants.ECOM_PRODUCT_ITEMS, new VendorNewProductListAdapter.OnEComItemClickListener() {
                @Override
                public void onEComItemClickListener(Object productDetailsListModel, int position) {
                    boolean isAvailable = false;
                    ProductDetailsListModel productPosition = (ProductDetailsListModel) productDetailsListModel;
                    isAvailable = productPosition.getVariantDetails().isActive();
                    if (isAvailable) {
                        showProgress();
                        // The same product object is passed for both product arguments of the
                        // inherited add handler.
                        onAddButtonClick("",menuType, subcategoryId, sellerId , productPosition, productPosition, (object, arrayItemsList) -> compareProductWithCart(arrayItemsList));
                    } else {
                        showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                    }
                }

                @Override
                public void onAddItemClickListener(Object productDetailsListModel, int position) {
                    boolean isAvailable = false;
                    ProductDetailsListModel productPosition = (ProductDetailsListModel) productDetailsListModel;
                    isAvailable = productPosition.getVariantDetails().isActive();
                    if (isAvailable) {
                        // Plus and minus operate on the row's current variant details, not on a
                        // variant the user picked.
                        VendorVarientsModel varientsModel = productPosition.getVariantDetails();
                        showProgress();
                        onPlusButtonClick("",menuType, subcategoryId, sellerId , productPosition, varientsModel, (object, arrayItemsList) -> compareProductWithCart(arrayItemsList));
                    } else {
                        showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                    }
                }

                @Override
                public void onMinusItemClickListener(Object productDetailsListModel, int position){
                    boolean isAvailable = false;
                    ProductDetailsListModel productPosition = (ProductDetailsListModel) productDetailsListModel;
                    isAvailable = productPosition.getVariantDetails().isActive();
                    if (isAvailable) {
                        VendorVarientsModel varientsModel = productPosition.getVariantDetails();
                        showProgress();
                        onMinusButtonClick("",menuType, subcategoryId, sellerId , productPosition, varientsModel, (object, arrayItemsList) -> compareProductWithCart(arrayItemsList));
                    } else {
                        showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                    }
                }

                @Override
                public void onOptionsClickListener(Object productDetailsListModel, int position) {
                    ProductDetailsListModel itemDetails = (ProductDetailsListModel) productDetailsListModel;
                    // The dialog titles come from the launching intent's category and subcategory
                    // extras. Either may be absent and is capitalised as given.
                    showProductDetailsBottomPopUp(itemDetails, UtilMethods.capitalize(getIntent().getStringExtra("PRODUCT_CATEGORY_TITLE_INTENT")), UtilMethods.capitalize(getIntent().getStringExtra("PRODUCT_SUBCATEGORY_TITLE_INTENT")));
                }

                @Override
                public void onFavoriteClickListener(Object productDetailsListModel, int position) {
                    boolean isAvailable = false;
                    ProductDetailsListModel details = (ProductDetailsListModel) productDetailsListModel;
                    isAvailable = details.getVariantDetails().isActive();
                    if (isAvailable) {
                        // The current flag decides the direction. Each request updates the flag
                        // only from its own success branch and then redraws the rows.
                        if (details.isFavorite()) {
                            removeFavProduct(details);
                        } else {
                            addProductToFavorite(details);
                        }
                    } else {
                        showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                    }
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // Keeps up to 20 recycled views for view type 0. setHasFixedSize tells the
            // RecyclerView its own size does not change with adapter content.
            vendorItemsListRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);
            vendorItemsListRecyclerView.setHasFixedSize(true);
            vendorItemsListRecyclerView.setLayoutManager(linearLayoutManager);
            vendorItemsListRecyclerView.setAdapter(productsSingleListAdapter);
            productsSingleListAdapter.setTotalResultCount(0);
        }

        // One-shot listener: it removes itself on the first global layout and then dismisses
        // progress, so the spinner stays up until the rebuilt list has been laid out. Each call
        // registers a new listener.
        vendorItemsListRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vendorItemsListRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                dismissProgress();
            }
        });

    }
    /**
     * Removes a product favourite on the server. On success the row flag is cleared, the list is
     * redrawn, and progress is dismissed after the next layout. The "false" status and the failure
     * code dismiss progress immediately.
     */
    private void removeFavProduct(ProductDetailsListModel details) {
        showProgress();
        Controller.removeFavProduct(details.get_id(), getLoggedInModelData(), this, (model, hasInternet) -> {
            if (hasInternet) {
                if (model.getStatusCode().equalsIgnoreCase("false")) {
                    showMessageToast(model.getMessage(), false);
                    dismissProgress();
                }  else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    dismissProgress();
                    showErrorMode();
                } else {
                    details.setFavorite(false);
                    productsSingleListAdapter.notifyDataSetChanged();
                    vendorItemsListRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            vendorItemsListRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            dismissProgress();
                        }
                    });
                }
                details.setFavorite(false);
            } else {
                dismissProgress();
                showNoInternet();
            }
        });
    }
    /**
     * Mirror of removeFavProduct. It sends the whole product model and sets the flag to true on
     * success.
     */
    private void addProductToFavorite(ProductDetailsListModel details) {
        showProgress();
        Controller.addFavProduct(details, getLoggedInModelData(), this, (model, hasInternet) -> {
            if (hasInternet) {
                if (model.getStatusCode().equalsIgnoreCase("false")) {
                    showMessageToast(model.getMessage(), false);
                    dismissProgress();
                }  else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    dismissProgress();
                    showErrorMode();
                } else {
                    details.setFavorite(true);
                    productsSingleListAdapter.notifyDataSetChanged();
                    vendorItemsListRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            vendorItemsListRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            dismissProgress();
                        }
                    });
                }
            } else {
                dismissProgress();
                showNoInternet();
            }
        });
    }
    /**
     * Fetches the product listing for the current filter, subcategory and seller. It shows no
     * progress itself and relies on the indicator already started by the caller or by
     * getStoreDetailsAPI.
     */
    public void cartUiSetUp() {
        getProductListing(menuType ,  subcategoryId , sellerId , (object, arrayItemsList) -> {
            compareProductWithCart(arrayItemsList);
        });
    }
    @Override
    public void onAddItemClick(Object data, int position, ArrayList<AddOnDetailsModel> arrayAddOnDetails) {
        VendorVarientsModel variantsModel = (VendorVarientsModel) data;
        boolean isAvailable = false;
        isAvailable = variantsModel.isActive();
        if (isAvailable) {
            showProgress();
            onAddItemClick("", menuType,arrayAddOnDetails, position, subcategoryId, sellerId, data, (object, arrayItemsList) -> compareProductWithCart(arrayItemsList));
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }
    @Override
    public void onMinusItemClick(Object data) {
        VendorVarientsModel variantsModel = (VendorVarientsModel) data;
        boolean isAvailable = false;
        isAvailable = variantsModel.isActive();
        if (isAvailable) {
            onMinusItemClick("", data);
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }
    @Override
    public void onPlusClick(Object object, boolean isTimeEnable) {
        if (isTimeEnable) {
            showProgress();
            onPlusClick("", menuType,subcategoryId , sellerId , object , (object1, arrayItemsList) -> {
                compareProductWithCart(arrayItemsList);
            });
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }
    @Override
    public void onMinusClick(Object object, boolean isTimeEnable) {
        if (isTimeEnable) {
            showProgress();
            onMinusClick("", menuType,subcategoryId , sellerId , object , (object1, arrayItemsList) -> compareProductWithCart(arrayItemsList));
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }
    /**
     * Nulling the adapter forces popularSetUpUi to build a new one with this list and the current
     * store status. An existing adapter would only be notified and keep its old list.
     */
    private void compareProductWithCart(ArrayList<Object> arrayItemsList) {
        productsSingleListAdapter = null;
        popularSetUpUi(arrayItemsList);
    }
    @Override
    public void onRadioItemClick(Object PromotionModel) {

    }

    @Override
    public void onFavButtonClick(ProductDetailsListModel productDetailsListModel) {
        productsSingleListAdapter.notifyDataSetChanged();
        vendorItemsListRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vendorItemsListRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                dismissProgress();
            }
        });
    }
}
