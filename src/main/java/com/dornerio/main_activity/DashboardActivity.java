/*
 * Drives the home dashboard screen: a top offers slider, a grid of browse categories with a
 * view-all toggle, a bottom banner slider and a paged list of nearby stores. Loading runs as a
 * chain of network callbacks. The offers response fills the top slider and then requests
 * categories; the first category setup builds the grid and requests the bottom banner; the banner
 * setup resets the stores and loads their first page. List fields double as state, because a null
 * list means the next load starts over from page one. Stores also reload when the shared location
 * changes, and pressing back clears that shared location state.
 */
package com.dornerio.main_activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.dornerio.R;
import com.dornerio.adapters.DashboardCategoryListAdapter;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.category.CategoryActivity;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.offers.OffersActivity;
import com.dornerio.search.SearchActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.OffersDetailsModel;
import com.dornerio.vendor.OffersOutputModel;
import com.dornerio.vendor.VendorActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DashboardActivity extends EComBaseActivity {

    private LinearLayout searchLayout, sorryLayout;
    private TextView searchText;
    public TextView plz_select_outlet;

    private ImageSlider imageSlider;

    private NestedScrollView nestedScrollView;
    /**
     * Snapshot of the location used for the last store load. reLoadStoreListing compares the
     * current shared location against it to decide whether stores must be fetched again.
     */
    private LocationServiceModel locationModel;

    /**
     * Offer listing
     */
    int totalOfferPages = 0;
    /**
     * When eComArrayList is null, getOffers resets the offer page count and forces page 1. These
     * values only matter once a later page is requested.
     */
    int currentPageOffer = 1;
    int limitOffers = 10;
    /**
     * Offers gathered from every successful response. Null makes the next getOffers call start
     * fresh and show progress.
     */
    ArrayList<Object> eComArrayList;

    /**
     * Order again
     */
    int totalOrderPages = 1;
    int currentPageOrder = 1;
    int limitOrders = 10;
    ArrayList<Object> orderAgainArrayList;
    public EComListAdapter orderAgainAdapter;
    public RecyclerView orderAgainRecyclerView;

    /**
     * Category
     */

    int currentPageCategory = 1;
    /**
     * Page size for category requests. The view-all toggle switches it between 20 and the server's
     * total count, so one request returns either the short list or the full list.
     */
    int limitCategory = 20;
    int totalPageCategory = 0;

    /**
     * Stores
     */
    ArrayList<Object> storesNearbyArrayList;
    public EComListAdapter dorneRioListAdapter;
    public RecyclerView mostOrderedRecyclerView;

    /**
     * currentPageStores is the next store page to request and totalPageStores is the server's page
     * count. loadStoreListDashboard resets them to 1 and 0 whenever storesNearbyArrayList is null.
     */
    int currentPageStores = 1;
    int limitStores = 10;
    int totalPageStores = 0;


    /**
     * Category items backing the browse grid. Null means the next browserCategory call starts
     * again from page 1.
     */
    ArrayList<Object> browserArrayList;

    /**
     * Browser Category
     * API listing
     */
    public DashboardCategoryListAdapter browserProductsAdapter;
    public RecyclerView browserProductsRecyclerView;

    private CardView imageSliderCardBackground;
    private CardView bottomImageSliderCardBackground;
    private ImageSlider bottom_image_slider;

    private CardView categoryLayout;
    private ProgressBar categoryProgressBar;
    private TextView viewAll;
    /**
     * Total number of categories reported by the last category response. Used as the page size
     * when the user asks to view all.
     */
    private int totalCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // The shared location at creation becomes the baseline, so a later change can be detected.
        locationModel = Constants.locationServiceModelConstants;



        setToolbar(this,true,false,false,true,false,false,false,true,true);

        // A change to the toolbar location text is the signal that the chosen location may have
        // changed.
        if(toolbarLocation != null){
            toolbarLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores reload only for a signed-in user whose token is non-empty. Even then,
                    // reLoadStoreListing does nothing unless the longitude differs from the
                    // snapshot.
                    if (getLoggedInModelData() != null
                            && getLoggedInModelData().getToken() != null
                            && !getLoggedInModelData().getToken().matches("")) {

                        // The snapshot may still be null if no shared location existed when the
                        // screen was created.
                        if(locationModel == null){
                            locationModel = Constants.locationServiceModelConstants;
                        }

                        reLoadStoreListing();
                    }
                }
            });
        }

        setTabLayout(this, 0);
        if(tabLayout != null){
            // Marks the first tab, the one for this screen, as selected.
            tabLayout.getTabAt(0).select();
        }


        searchText = (TextView) findViewById(R.id.edt_search_text);
        searchText.setOnClickListener(view -> {
            Intent intent = new Intent(DashboardActivity.this, SearchActivity.class);
            startActivity(intent);
        });

        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedScrollView);
        searchLayout = (LinearLayout)findViewById(R.id.searchLayout);
        categoryProgressBar = (ProgressBar)findViewById(R.id.categoryProgressBar);
        categoryLayout = (CardView)findViewById(R.id.categoryLayout);
        viewAll = (TextView)findViewById(R.id.viewAll);
        imageSlider = (ImageSlider)findViewById(R.id.image_slider);
        bottom_image_slider = (ImageSlider)findViewById(R.id.bottom_image_slider);

        bottomImageSliderCardBackground = (CardView)findViewById(R.id.bottomImageSliderCardBackground);
        // Stays hidden until a bottom banner response contains at least one usable image.
        bottomImageSliderCardBackground.setVisibility(View.GONE);

        browserProductsRecyclerView = (RecyclerView)findViewById(R.id.browserProductsRecyclerView);
        mostOrderedRecyclerView = (RecyclerView)findViewById(R.id.mostOrderedRecyclerView);
        storesNearbyRecyclerView = (RecyclerView)findViewById(R.id.storesNearbyRecyclerView);

        orderAgainRecyclerView = (RecyclerView)findViewById(R.id.orderAgainRecyclerView);
        orderAgainTitleTextView = (TextView)findViewById(R.id.orderAgainTitleTextView);
        storesNearByTitleTextView = (TextView)findViewById(R.id.storesNearByTitleTextView);
        plz_select_outlet = (TextView)findViewById(R.id.plz_select_outlet);
        sorryLayout = (LinearLayout)findViewById(R.id.sorryLayout);

        browseCategoryTitleTextView = (TextView)findViewById(R.id.browseCategoryTitleTextView);

        // The search bar appears only for the "multi" vendor type. The category callbacks apply
        // the same check to the category section.
        if(vendorType().equalsIgnoreCase("multi")){
            this.searchLayout.setVisibility(View.VISIBLE);
        } else {
            this.searchLayout.setVisibility(View.GONE);
        }

        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Load the next page of stores once scrolled to the bottom
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        // The bottom is reached when scrollY equals content height minus viewport
                        // height; for example, 3000 - 1800 = 1200. A new page is requested only
                        // while pages remain, so with 3 pages in total the loads stop after page
                        // 3.
                        if (currentPageStores < totalPageStores) {
                            currentPageStores++;
                            loadStoreListDashboard();
                        }
                    }
                }
            });
        }

        // Starts the loading chain. Each later step is triggered from the callback of the one
        // before it.
        getOffers(currentPageOffer, limitOffers);

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Runs after the base handling. It clears the shared location, its stored preferences and
        // the selected address, so the next dashboard start does not reuse them.
        Constants.locationServiceModelConstants = null;
        if(Constants.locationServiceProvider != null) {
            Constants.locationServiceProvider.getLocationPreferences().edit().clear().apply();
        }
        Constants.locationServiceProvider = null;
        Constants.selectedAddress = null;
    }

    /**
     * Reloads stores only when both the current and snapshot locations exist and the longitude has
     * changed. Dropping the list and adapter makes loadStoreListDashboard restart at page one and
     * build a new adapter. The cart count is fetched before the stores load.
     */
    private void reLoadStoreListing(){
        if(locationServiceModel != null) {
            if(locationModel != null) {
                // Refreshed from the shared value, which other screens may have replaced.
                locationServiceModel = Constants.locationServiceModelConstants;
                if(locationServiceModel.getLocation().longitude != locationModel.getLocation().longitude) {

                    locationModel = locationServiceModel;

                    storesNearbyArrayList = null;
                    storesNearbyAdapter = null;
                    loadCartCount(() -> loadStoreListDashboard());
                }
            }
        }
    }

    /**
     * Requests one page of stores for the current location and appends it to
     * storesNearbyArrayList. If the list is null, paging restarts at page 1 with a fresh list.
     */
    private void loadStoreListDashboard() {
        if (storesNearbyArrayList == null) {
            currentPageStores = 1;
            totalPageStores = 0;
            storesNearbyArrayList = new ArrayList<>();
        }

        // Captures the list this request belongs to. If a location change replaces the list while
        // the request is in flight, the late response is dropped, so stores from the old location
        // never mix into the new list.
        final ArrayList<Object> requestList = storesNearbyArrayList;
        getStoresByLocationGeneral(null, currentPageStores, limitStores, (model, list) -> {
            if (requestList != storesNearbyArrayList) return;
            storesNearbyArrayList.addAll(new ArrayList(list));

            // If stores are present the title shows; if the list is empty, the "sorry" layout
            // shows instead. The outlet prompt is hidden in both cases.
            if(storesNearbyArrayList != null && storesNearbyArrayList.size() > 0) {
                storesNearByTitleTextView.setVisibility(View.VISIBLE);
                plz_select_outlet.setVisibility(View.GONE);
                sorryLayout.setVisibility(View.GONE);
            } else {
                storesNearByTitleTextView.setVisibility(View.VISIBLE);
                plz_select_outlet.setVisibility(View.GONE);
                sorryLayout.setVisibility(View.VISIBLE);
            }

            // Builds the adapter on the first page and only refreshes it on later pages.
            setUpStoreListingApi(model);
        });
    }

    /**
     * A null eComArrayList overrides the currentPage argument to 1 and shows progress. On a status
     * of "false" the server message is shown, and on the API failure code error mode is shown.
     * Otherwise, active items are appended and the page count is stored. If the request fails to
     * complete, no-internet is shown and the chain stops there.
     */
    public void getOffers(int currentPage, int limit) {
        if(eComArrayList == null) {
            totalOfferPages = 0;
            eComArrayList = new ArrayList<>();
            showProgress();
            currentPage = 1;
        }

        Controller.getOffersPlatform("", getLoggedInModelData(), currentPage, limit, this, (model, isSuccess) -> {

            if (isSuccess) {
                if ("false".equalsIgnoreCase(model.getStatusCode())) {
                    dismissProgress();
                    showMessageToast(model.getMessage(), true);
                } else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    dismissProgress();
                    showErrorMode();
                } else if(model.getAPIOutputModel() != null) {
                    OffersOutputModel offersOutputModel = (OffersOutputModel) model.getAPIOutputModel();
                    if (offersOutputModel.getSuccess().equalsIgnoreCase("true")) {
                        OffersOutputModel outPutModel = (OffersOutputModel) model.getAPIOutputModel();
                        if (outPutModel.getItems() != null) {
                            ArrayList<OffersDetailsModel> dataArrayList = outPutModel.getItems();
                            if (dataArrayList != null && dataArrayList.size() > 0) {
                                eComArrayList.addAll(dataArrayList);
                                totalOfferPages = offersOutputModel.getTotalPages();
                            }
                        }
                    }
                }
                // Runs for every completed response, including error statuses, so the chain always
                // continues. The slider is built from the raw response items rather than
                // eComArrayList, and a null model simply hides it.
                setUpOfferUI((OffersOutputModel) model.getAPIOutputModel());
            } else {
                showNoInternet();
            }
        });
    }





    /**
     * Fetches the first page of categories near the current location into browserArrayList. If 20
     * or more come back, only the first 20 are kept and view all is shown: 25 items keep 20 and
     * show the button, while 12 items keep all 12 and hide it. setUpCategoryUI runs after any
     * completed response, even one with an error status.
     */
    public void browserCategory(){

        if(browserArrayList == null) {

            currentPageCategory = 1;
            totalPageCategory = 0;
            browserArrayList = new ArrayList<>();

        }

        // Needs locationServiceModel and its location to be set by the time the chain reaches this
        // step.
        Controller.getDashboardCategory(getLoggedInModelData(), currentPageCategory, limitCategory,
                locationServiceModel.getLocation().latitude, locationServiceModel.getLocation().longitude, this, (model, isSuccess) -> {
            if (isSuccess) {

                if(!model.getStatusCode().equalsIgnoreCase("false") && !model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)){
                    if(model.getAPIOutputModel() != null){
                        BrowserProductOutputCategoryModel outPutModel = (BrowserProductOutputCategoryModel) model.getAPIOutputModel();
                        if(outPutModel.getSuccess().equalsIgnoreCase("true") && outPutModel.getData() != null){
                            ArrayList<BrowserProductModel> dataArrayList = outPutModel.getData();
                            if (dataArrayList != null && dataArrayList.size() > 0) {

                                if(vendorType().equalsIgnoreCase("multi")){
                                    browseCategoryTitleTextView.setVisibility(View.VISIBLE);
                                    categoryLayout.setVisibility(View.VISIBLE);
                                }else{
                                    categoryLayout.setVisibility(View.GONE);
                                    browseCategoryTitleTextView.setVisibility(View.GONE);
                                }


                                // These totals feed the view-all toggle, which uses totalCount as
                                // its page size.
                                totalPageCategory = outPutModel.getTotalPages();
                                totalCount = outPutModel.getTotalCount();

                                categoryProgressBar.setVisibility(View.GONE);

                                // Show only the first 20 categories until "view all" is used
                                if(dataArrayList.size()>19) {
                                    viewAll.setVisibility(View.VISIBLE);
                                    for (int index = 0; index < 20; index ++) {
                                        BrowserProductModel slider = dataArrayList.get(index);
                                        browserArrayList.add(slider);
                                    }

                                }else{
                                    browserArrayList.addAll(dataArrayList);
                                    viewAll.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)){
                    dismissProgress();
                    showErrorMode();
                }else{
                    dismissProgress();
                    showErrorMode();
                }
                setUpCategoryUI((BrowserProductOutputCategoryModel) model.getAPIOutputModel());
            } else {
                showNoInternet();
            }

        });
    }

    /**
     * Fetches categories again using the current limitCategory. It replaces browserArrayList
     * rather than appending, so toggling between the short and full lists never duplicates
     * entries. A new adapter is built on the new list each time, and the scroll view then moves to
     * the grid.
     */
    public void browserCategoryViewAll(){

        if(browserArrayList == null) {

            currentPageCategory = 1;
            totalPageCategory = 0;
            browserArrayList = new ArrayList<>();

        }

        Controller.getDashboardCategory(getLoggedInModelData(), currentPageCategory, limitCategory,
                locationServiceModel.getLocation().latitude, locationServiceModel.getLocation().longitude, this, (model, isSuccess) -> {
            if (isSuccess) {

                if("false".equalsIgnoreCase(model.getStatusCode())){
                    dismissProgress();
                    showMessageToast(model.getMessage(), true);
                }else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)){
                    dismissProgress();
                    showErrorMode();
                }else if(model.getAPIOutputModel() != null){
                    BrowserProductOutputCategoryModel outPutModel = (BrowserProductOutputCategoryModel) model.getAPIOutputModel();
                    if(outPutModel.getSuccess().equalsIgnoreCase("true")){
                        if(outPutModel.getData() != null) {
                            // A fresh list for each response, so the previous contents are
                            // discarded.
                            browserArrayList = new ArrayList<>();
                            ArrayList<BrowserProductModel> dataArrayList = outPutModel.getData();
                            if (dataArrayList != null && dataArrayList.size() > 0) {

                                if(vendorType().equalsIgnoreCase("multi")){
                                    browseCategoryTitleTextView.setVisibility(View.VISIBLE);
                                    categoryLayout.setVisibility(View.VISIBLE);
                                }else{
                                    categoryLayout.setVisibility(View.GONE);
                                    browseCategoryTitleTextView.setVisibility(View.GONE);
                                }

                                browserArrayList.addAll(dataArrayList);
                                totalPageCategory = outPutModel.getTotalPages();
                                totalCount = outPutModel.getTotalCount();
                                categoryProgressBar.setVisibility(View.GONE);
                                // Shown again after each successful load so the user can toggle
                                // back. The click handler has already switched the label.
                                viewAll.setVisibility(View.VISIBLE);

                            }
                        }
                    }else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)){
                        dismissProgress();
                        showErrorMode();
                    }

                    browserProductsAdapter = new DashboardCategoryListAdapter(getCurrencyStr(), this, browserArrayList, R.layout.dashboard_browers_product_row_layout, Constants.ECOM_BROWSER_PRODUCT, new DashboardCategoryListAdapter.OnEComItemClickListener() {
                        @Override
                        public void onEComItemClickListener(Object object1, int position) {
                            BrowserProductModel model = (BrowserProductModel) object1;
                            Intent intent = new Intent(DashboardActivity.this, CategoryActivity.class);
                            intent.putExtra("CATEGORY_INTENT", model.getCategoryDetails().get_id());
                            startActivity(intent);
                        }

                        @Override
                        public void onAddItemClickListener(Object object1, int position) {

                        }

                        @Override
                        public void onFavoriteClickListener(Object object1, int position) {

                        }

                        @Override
                        public void onMinusItemClickListener(Object object1, int position) {

                        }

                        @Override
                        public void onOptionsClickListener(Object object1, int position) {

                        }
                    });
                    browserProductsRecyclerView.setNestedScrollingEnabled(false);
                    // Every screen-size branch uses a 10-column grid.
                    if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                        browserProductsRecyclerView.setLayoutManager(new GridLayoutManager(this, 10));
                    }else
                    {
                        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
                            browserProductsRecyclerView.setLayoutManager(new GridLayoutManager(this, 10));
                        else
                            browserProductsRecyclerView.setLayoutManager(new GridLayoutManager(this, 10));
                    }
                    browserProductsRecyclerView.setAdapter(browserProductsAdapter);

                    browserProductsAdapter.setTotalResultCount(outPutModel.getTotalCount());

                    // Posted so the scroll runs after the grid has been laid out and getTop
                    // reflects its final position.
                    nestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {

                            nestedScrollView.scrollTo(0, browserProductsRecyclerView.getTop());

                        }
                    });
                }

            } else {
                showNoInternet();
            }

        });

    }

    /**
     * True while the short list is shown, so the next click expands it; false while the full list
     * is shown.
     */
    private boolean viewAllCategory = true;
    /**
     * Installs the view-all toggle, then refreshes the existing adapter or, the first time, builds
     * the grid and starts the bottom banner request. loadBottomBanner is only reached when no
     * adapter exists yet, so the banner and store steps run only on the first category setup.
     */
    private void setUpCategoryUI(BrowserProductOutputCategoryModel outPutModel) {

        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Expanding sets the page size to the total count; for example, 45 categories
                // means one request for 45. The button stays hidden until the response arrives.
                if(viewAllCategory){
                    limitCategory = totalCount;
                    categoryProgressBar.setVisibility(View.VISIBLE);
                    viewAll.setVisibility(View.GONE);
                    viewAllCategory = false;
                    viewAll.setText(getResources().getString(R.string.hide_all));
                    browserCategoryViewAll();

                } else {

                    // Collapsing restores the page size of 20, and the reloaded list replaces the
                    // full one.
                    viewAllCategory = true;
                    limitCategory = 20;
                    categoryProgressBar.setVisibility(View.VISIBLE);
                    viewAll.setText(getResources().getString(R.string.view_all));
                    viewAll.setVisibility(View.GONE);
                    browserCategoryViewAll();
                }

            }
        });

        if (browserProductsAdapter != null) {
            browserProductsAdapter.notifyDataSetChanged();
        } else {

            browserProductsAdapter = new DashboardCategoryListAdapter(getCurrencyStr(), this, browserArrayList, R.layout.dashboard_browers_product_row_layout, Constants.ECOM_BROWSER_PRODUCT, new DashboardCategoryListAdapter.OnEComItemClickListener() {
                @Override
                public void onEComItemClickListener(Object object1, int position) {
                    BrowserProductModel model = (BrowserProductModel) object1;
                    Intent intent = new Intent(DashboardActivity.this, CategoryActivity.class);
                    intent.putExtra("CATEGORY_INTENT", model.getCategoryDetails().get_id());
                    startActivity(intent);
                }

                @Override
                public void onAddItemClickListener(Object object1, int position) {

                }

                @Override
                public void onFavoriteClickListener(Object object1, int position) {

                }

                @Override
                public void onMinusItemClickListener(Object object1, int position) {

                }

                @Override
                public void onOptionsClickListener(Object object1, int position) {

                }
            });
            browserProductsRecyclerView.setNestedScrollingEnabled(false);
            if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                browserProductsRecyclerView.setLayoutManager(new GridLayoutManager(this, 10));
            }else
            {
                if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
                    browserProductsRecyclerView.setLayoutManager(new GridLayoutManager(this, 10));
                else
                    browserProductsRecyclerView.setLayoutManager(new GridLayoutManager(this, 10));
            }
            browserProductsRecyclerView.setAdapter(browserProductsAdapter);

            if(outPutModel != null) {
                browserProductsAdapter.setTotalResultCount(outPutModel.getTotalCount());
            }

            // Next step of the loading chain: bottom banner, then stores.
            loadBottomBanner();
        }

    }


    public RecyclerView storesNearbyRecyclerView;
    public EComListAdapter storesNearbyAdapter;
    /**
     * object is the StoresModel from the store response. On later pages the adapter already exists
     * and is only notified of the appended items. The first time, the adapter is built over
     * storesNearbyArrayList and the page count is read. The count is read only in that branch and
     * only when stores exist, so an empty first page leaves totalPageStores at 0 and scrolling
     * never requests more.
     */
    private void setUpStoreListingApi(Object object) {

        // Ends the progress shown by loadBottomBanner or by a location result.
        dismissProgress();

        if (storesNearbyAdapter != null) {
            storesNearbyAdapter.notifyDataSetChanged();
        } else {
            storesNearbyAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(), this, storesNearbyArrayList, R.layout.popular_stories_row_layout, Constants.ECOM_POPULAR_STORIES, new EComListAdapter.OnEComItemClickListener() {
                @Override
                public void onEComItemClickListener(Object object1, int position) {
                    StoresListModel storesListModel = (StoresListModel) object1;
                    Intent intent = new Intent(DashboardActivity.this, VendorActivity.class);
                    // Opens the vendor screen, passing the seller id.
                    intent.putExtra("STORES_INTENT", storesListModel.getSellerID());
                    startActivity(intent);
                }

                @Override
                public void onAddItemClickListener(Object object1, int position) {

                }

                @Override
                public void onFavoriteClickListener(Object object1, int position) {

                }

                @Override
                public void onMinusItemClickListener(Object object1, int position) {

                }

                @Override
                public void onOptionsClickListener(Object object1, int position, String details) {

                }
            });
            storesNearbyRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(this));
            storesNearbyRecyclerView.setNestedScrollingEnabled(false);
            storesNearbyRecyclerView.setAdapter(storesNearbyAdapter);

            StoresModel storesModel = (StoresModel) object;

            if(storesNearbyArrayList != null && storesNearbyArrayList.size() > 0) {
                storesNearByTitleTextView.setVisibility(View.VISIBLE);
                plz_select_outlet.setVisibility(View.GONE);
                sorryLayout.setVisibility(View.GONE);
                totalPageStores = storesModel.getTotalPages();
            }

            // A null response skips the total count but still leaves the adapter attached.
            if (object != null)
                storesNearbyAdapter.setTotalResultCount(storesModel.getTotalCount());

        }
    }

    /**
     * Set offer UI
     *
     * @param outPutModel - holder of offer list
     */
    private void setUpOfferUI(OffersOutputModel outPutModel) {

        // Two parallel lists. The slide at index i comes from slideOffers.get(i), so a tap on
        // slide i opens the matching offer.
        ArrayList<SlideModel> imageList = new ArrayList<>();
        ArrayList<OffersDetailsModel> slideOffers = new ArrayList<>();

        if(outPutModel != null && outPutModel.getItems() != null && outPutModel.getItems().size() > 0) {

            for (OffersDetailsModel slider : outPutModel.getItems()) {
                // Only active offers with a non-empty image URL become slides; the rest are
                // skipped on both lists.
                if (slider.getAssets() != null && slider.getAssets().getImage() != null &&
                        !slider.getAssets().getImage().matches("") && slider.isActive() ) {
                    imageList.add(new SlideModel(slider.getAssets().getImage(), ScaleTypes.FIT));
                    slideOffers.add(slider);
                }
            }

            if (imageList.size() > 0) {
                imageSlider.setImageList(imageList);
                imageSlider.setVisibility(View.VISIBLE);
            } else {
                imageSlider.setVisibility(View.GONE);
            }

        } else {
            imageSlider.setVisibility(View.GONE);
        }

        imageSlider.setItemClickListener(i -> {
            Intent intent = new Intent(DashboardActivity.this, OffersActivity.class);
            intent.putExtra("OFFERS_MODEL",(Serializable) slideOffers.get(i));
            startActivity(intent);
        });

        // Next step of the loading chain: categories.
        browserCategory();
    }

    /**
     * Set Bottom banner UI
     *
     * @param outPutModel - holder of bottom banner list
     */
    private void setUpBottombannerUI(BottomBannerOutputModel outPutModel) {

        // Banner slides use the same filter as the offer slides: only active entries with
        // non-empty media. The slider and its card background are shown or hidden together.
        ArrayList<SlideModel> imageList = new ArrayList<>();

        if(outPutModel != null && outPutModel.getData() != null && outPutModel.getData().size() > 0) {

            for (BottomBannerModel slider : outPutModel.getData()) {
                if (slider.getMedia() != null &&
                        !slider.getMedia().matches("") && slider.isActive())
                    imageList.add(new SlideModel(slider.getMedia(), ScaleTypes.FIT));
            }

            if (imageList.size() > 0) {
                bottom_image_slider.setImageList(imageList);
                bottom_image_slider.setVisibility(View.VISIBLE);
                bottomImageSliderCardBackground.setVisibility(View.VISIBLE);
            } else {
                bottom_image_slider.setVisibility(View.GONE);
                bottomImageSliderCardBackground.setVisibility(View.GONE);
            }

        } else {
            bottom_image_slider.setVisibility(View.GONE);
            bottomImageSliderCardBackground.setVisibility(View.GONE);
        }

        // Falls back to the shared location if none has been set yet.
        if(locationServiceModel == null) {
            locationServiceModel = Constants.locationServiceModelConstants;
        }

        // Dropping both list and adapter makes the store load restart at page one and build a
        // fresh adapter.
        if(storesNearbyArrayList != null){
            storesNearbyArrayList = null;
        }
        if(storesNearbyAdapter != null){
            storesNearbyAdapter= null;
        }

        loadStoreListDashboard();
    }

    public TextView orderAgainTitleTextView;
    public TextView storesNearByTitleTextView, browseCategoryTitleTextView;

    /**
     * Shows progress and requests the banner for the current location. The progress is dismissed
     * when the first store page arrives; if the request fails to complete, no-internet is shown
     * instead.
     */
    public void loadBottomBanner(){
        showProgress();
        Controller.getBottomBanner(getLoggedInModelData(), locationServiceModel.getLocation().latitude, locationServiceModel.getLocation().longitude,this,(model, isSuccess) -> {
            if(isSuccess){
                setUpBottombannerUI((BottomBannerOutputModel) model.getAPIOutputModel());
            }else{
                showNoInternet();
            }
        });
    }

    @Override
    protected void onResume() {
        // The toolbar is rebuilt on each return to the screen. Stores then reload if the longitude
        // changed while the user was away.
        setToolbar(this,true,false,false,true,false,false,false,true,true);
        reLoadStoreListing();

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for this request code go to the shared location provider, and its callback
        // supplies the updated location.
        if(requestCode == 5){

            Constants.locationServiceProvider.onActivityResult(resultCode, updatedModel -> {

                // Stores reload with the returned location without comparing longitudes, and the
                // locationModel snapshot is left as it was.
                locationServiceModel = updatedModel;
                showProgress();
                storesNearbyArrayList = null;
                storesNearbyAdapter = null;
                loadStoreListDashboard();

            });
        }
    }
}
