/*
 * Runs a search screen that shows recently opened results, trending products and top stores near
 * the current location, and swaps in live search results as the user types. onCreate binds the
 * views, wires the listeners and calls getTrendingNearYou. On success that call feeds
 * setUpTrendingUi, which requests stores and passes them to setUpUITopBrands, where the progress
 * shown at the start is dismissed. Typing at least two characters calls search, whose reply fills
 * the results list through setUpSearchAutoCompleteUI. Tapping a result opens the vendor and
 * prepends it to the list stored under "SESSIONSEARCH", which onResume reads back into the recent
 * section. reLoadStoreListing compares the snapshot in locationModel with
 * Constants.locationServiceModelConstants and reloads trending when they differ.
 */
package com.dornerio.search;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.adapters.SearchAdapter;
import com.dornerio.adapters.SearchAutoCompleteAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.VendorProductListModel;
import com.dornerio.custom_helper_classes.VendorVarientsModel;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.main_activity.StoresListModel;
import com.dornerio.servicesearch.SearchServicesActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.ProductListModel;
import com.dornerio.vendor.VendorActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;

public class SearchActivity extends EComBaseActivity {

    /**
     * Snapshot of the shared location whose latitude and longitude are sent with the search and
     * trending requests. reLoadStoreListing compares it with
     * Constants.locationServiceModelConstants to detect a move, so it must be non-null before any
     * request is made.
     */
    private LocationServiceModel locationModel;
    private EditText searchEditText;
    private RecyclerView recentlySearchedRecyclerview, trendingYouRecyclerview, topBrandsAroundYouRecyclerview, searchedRecyclerview;
    private TextView clearTextView, topBrandsTextView, trendingNearYouTextView, seeAllResults;
    /**
     * firstLayout holds the idle content (recent, trending, top brands) and secondLayout holds the
     * live results; the search field's watcher shows exactly one of them at a time.
     */
    private LinearLayout recentLayout, searchServicesLayout, trendingTitleLayout, firstLayout, secondLayout;

    private SearchAdapter searchAdapter;
    private EComListAdapter trendingAdapter, topBrandsAdapter;
    private SearchAutoCompleteAdapter searchAutoCompleteAdapter;
    /**
     * Created once in onCreate and then cleared and refilled in place. recentSearchArrayList backs
     * the recent adapter, allResultssearchedArrayList backs the results adapter, and
     * sessionSearchArrayList is a scratch copy used to build the list saved after a result is
     * tapped.
     */
    private ArrayList<Object> recentSearchArrayList, trendingArrayList, topBrandsArrayList, allResultssearchedArrayList, sessionSearchArrayList;
    private TextView headerSearch;
    private ImageView clearImageView;
    private ProgressBar searchProgressBar;
    private TextView searchTitleTextView;
    private TextView arrowSearchTextView, arrowTrendingTextView;

    /**
     * Views must be bound and the lists created before the getTrendingNearYou call at the end,
     * because its callbacks write to those views. onResume then calls setUi, which also relies on
     * recentSearchArrayList existing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The shared location is taken once here; later changes are picked up only through
        // reLoadStoreListing or onActivityResult.
        locationModel = Constants.locationServiceModelConstants;

        // The two toolbar setups differ only in the third argument, which is false for the
        // "single" vendor type and true otherwise.
        if (vendorType() != null && vendorType().equalsIgnoreCase("single") && !vendorType().matches(""))
            setToolbar(SearchActivity.this, true, false, false, true, false, false,false,true,true);
        else
            setToolbar(SearchActivity.this, true, false, true, true, false, false,false,true,true);

        // toolbarLocation may be null depending on the toolbar setup. The reload runs only for a
        // logged-in user with a non-empty token, and the snapshot is re-taken if null because
        // reLoadStoreListing does nothing without one.
        if (toolbarLocation != null)
            toolbarLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (getLoggedInModelData() != null && getLoggedInModelData().getToken() != null && !getLoggedInModelData().getToken().matches("")) {
                        if (locationModel == null)
                            locationModel = Constants.locationServiceModelConstants;
                        reLoadStoreListing();
                    }
                }
            });

        // Layout 2 is used only when both services and products exist; every other combination
        // gets layout 1.
        if (hasService() && hasProduct())
            setTabLayout(this, 2);
        else
            setTabLayout(this, 1);


        searchProgressBar = findViewById(R.id.searchProgressBar);
        searchServicesLayout = findViewById(R.id.searchServicesLayout);
        searchTitleTextView = findViewById(R.id.searchTitleTextView);
        arrowSearchTextView = findViewById(R.id.arrowSearchTextView);
        trendingTitleLayout = findViewById(R.id.trendingTitleLayout);
        arrowTrendingTextView = findViewById(R.id.arrowTrendingTextView);

        // The spinner and the see-all link start hidden; search and setUpSearchAutoCompleteUI are
        // what show them.
        searchProgressBar.setVisibility(View.GONE);
        seeAllResults = findViewById(R.id.seeAllResults);
        seeAllResults.setVisibility(View.GONE);
        searchEditText = findViewById(R.id.searchEditText);

        // The services link is visible exactly when hasService() is true, and the services hint is
        // used only when there are services but no products. For example, services without
        // products gives the services hint with the link shown, and products only gives the
        // product hint with the link hidden.
        if (hasService() && hasProduct()) {
            searchEditText.setHint(getResources().getString(R.string.search_product_hint));
            searchServicesLayout.setVisibility(View.VISIBLE);
        } else if (hasService() && !hasProduct()) {
            searchEditText.setHint(getResources().getString(R.string.search_services_hint));
            searchServicesLayout.setVisibility(View.VISIBLE);
        } else if (!hasService() && hasProduct()) {
            searchEditText.setHint(getResources().getString(R.string.search_product_hint));
            searchServicesLayout.setVisibility(View.GONE);
        } else {
            searchEditText.setHint(getResources().getString(R.string.search_product_hint));
            searchServicesLayout.setVisibility(View.GONE);
        }

        clearTextView = findViewById(R.id.clearTextView);
        recentlySearchedRecyclerview = findViewById(R.id.recentlySearchedRecyclerview);
        trendingYouRecyclerview = findViewById(R.id.trendingYouRecyclerview);
        topBrandsAroundYouRecyclerview = findViewById(R.id.topBrandsAroundYouRecyclerview);
        recentLayout = findViewById(R.id.recentLayout);
        searchedRecyclerview = findViewById(R.id.searchedRecyclerview);

        // The FontAwesome typeface is set so that the arrow_icon string renders as an icon glyph
        // rather than plain text.
        arrowTrendingTextView.setTypeface(UtilMethods.getFontAwesome(SearchActivity.this));
        arrowSearchTextView.setTypeface(UtilMethods.getFontAwesome(SearchActivity.this));
        arrowTrendingTextView.setText(getResources().getString(R.string.arrow_icon));
        arrowSearchTextView.setText(getResources().getString(R.string.arrow_icon));
        secondLayout = findViewById(R.id.secondLayout);
        firstLayout = findViewById(R.id.firstLayout);
        headerSearch = findViewById(R.id.headerSearch);
        headerSearch.setVisibility(View.GONE);
        clearImageView = findViewById(R.id.clearImageView);

        topBrandsTextView = findViewById(R.id.topBrandsTextView);
        trendingNearYouTextView = findViewById(R.id.trendingNearYouTextView);
        // Initial idle state: the idle content is shown, and the results panel and clear icon stay
        // hidden until a search runs.
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.GONE);
        clearImageView.setVisibility(View.GONE);

        recentSearchArrayList = new ArrayList<>();
        trendingArrayList = new ArrayList<>();
        topBrandsArrayList = new ArrayList<>();
        allResultssearchedArrayList = new ArrayList<>();
        sessionSearchArrayList = new ArrayList<>();

        // Clearing empties the in-memory recent list and hides its header and the clear link.
        // setUi then rebuilds the adapter over the now-empty list.
        clearTextView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        recentlySearchedRecyclerview.setVisibility(View.VISIBLE);
                        clearSearch();
                        recentSearchArrayList.clear();
                        clearTextView.setVisibility(View.GONE);
                        recentLayout.setVisibility(View.GONE);
                        setUi();
                    }
                }
        );

        // Opens the separate services search screen.
        arrowSearchTextView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        startActivity(new Intent(SearchActivity.this, SearchServicesActivity.class));
                    }
                }
        );

        // Opens the full trending list.
        arrowTrendingTextView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        startActivity(new Intent(SearchActivity.this, TrendingItemListActivity.class));
                    }
                }
        );

        // Only onTextChanged reacts, once per edit. Some traced inputs: "a" (length 1) matches
        // neither branch and leaves the layouts as they are; "ab" searches; " a" also searches,
        // because the length test counts the untrimmed text; "  " (two spaces) matches neither
        // branch, since only an exactly empty field restores the idle state. Every edit past two
        // characters sends a new request, and the callback drops stale replies.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !String.valueOf(s).trim().matches("") && s.length() >= 2) {
                    search(s.toString());
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    searchServicesLayout.setVisibility(View.GONE);

                } else if (String.valueOf(s).matches("")) {
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.GONE);
                    clearImageView.setVisibility(View.GONE);

                    // Restores the services link with the same rule as onCreate, so it is shown
                    // whenever hasService() is true.
                    if (hasService() && hasProduct()) {
                        searchServicesLayout.setVisibility(View.VISIBLE);
                    } else if (hasService() && !hasProduct()) {
                        searchServicesLayout.setVisibility(View.VISIBLE);
                    } else if (!hasService() && hasProduct()) {
                        searchServicesLayout.setVisibility(View.GONE);
                    } else {
                        searchServicesLayout.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setText("") fires the watcher's empty branch, which returns to the idle layout. The
        // recent list is then reloaded from the stored "SESSIONSEARCH" list and stays empty if
        // nothing is stored.
        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                recentSearchArrayList.clear();
                if (getArrayList("SESSIONSEARCH") != null && getArrayList("SESSIONSEARCH").size() > 0)
                    recentSearchArrayList.addAll(getArrayList("SESSIONSEARCH"));

                setUi();
            }
        });

        // The current field text is passed as SEARCH_VALUE_INTENT so the listing screen can run
        // the same query in full.
        seeAllResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, SearchListingActivity.class);
                intent.putExtra("SEARCH_VALUE_INTENT", searchEditText.getText().toString());
                startActivity(intent);
            }
        });
        // Starts the trending, then top-brands chain; locationModel must already hold a location.
        getTrendingNearYou();
    }

    /**
     * Deduplicates the recent list in place, then builds a fresh adapter over it each time it is
     * called. Every element must be a SearchDetailsModel with a non-null id, or the cast or the
     * equals call throws.
     */
    public void setUi() {

        // drop later entries that repeat the id of an earlier one
        for (int i = 0; i < recentSearchArrayList.size(); i++) {
            SearchDetailsModel model = (SearchDetailsModel) recentSearchArrayList.get(i);
            for (int a = i + 1; a < recentSearchArrayList.size(); a++) {
                SearchDetailsModel model1 = (SearchDetailsModel) recentSearchArrayList.get(a);
                if (model.get_id().equals(model1.get_id())) {
                    recentSearchArrayList.remove(a);
                    // Removal shifts the next item into index a, so stepping back rechecks that
                    // slot. For example, ids [x, y, x, x] at i = 0 remove index 2, then recheck
                    // index 2, which now holds the last x; the result is [x, y]. Because the
                    // newest entries are saved first, the newest copy is the one kept.
                    a--;
                }
            }
        }
        // A tap opens the vendor for the first seller profile; this needs a non-empty profile
        // list, which setUpSearchAutoCompleteUI checks before saving an entry.
        searchAdapter = new SearchAdapter(SearchActivity.this, recentSearchArrayList, R.layout.search_recent_row_layout, Constants.ECOM_SEARCH_RECENT, new SearchAdapter.OnEComItemClickListener() {
            @Override
            public void onItemClickListener(Object object) {

                SearchDetailsModel searchDetailsModel = (SearchDetailsModel) object;

                Intent intent = new Intent(SearchActivity.this, VendorActivity.class);
                intent.putExtra("STORES_INTENT", searchDetailsModel.getSellerProfile().get(0).get_id());
                startActivity(intent);
            }
        });
        recentlySearchedRecyclerview.setNestedScrollingEnabled(false);
        // A Flexbox row with FLEX_START places the recent entries left to right, starting from the
        // left edge.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recentlySearchedRecyclerview.setLayoutManager(layoutManager);
        recentlySearchedRecyclerview.setAdapter(searchAdapter);
    }

    public void search(String searchText) {

        // While the request is pending the spinner takes the clear icon's place. The callback
        // swaps them back before the staleness check, so even a dropped reply restores the icon.
        searchProgressBar.setVisibility(View.VISIBLE);
        clearImageView.setVisibility(View.GONE);
        // MULTIPLY blends the hint color into the spinner's drawable to tint it.
        searchProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.editTextHintColor), PorterDuff.Mode.MULTIPLY);
        // The fixed arguments 1 and 5 are passed with the snapshot's coordinates; locationModel
        // and its location must be non-null here.
        Controller.searchProduct(1, 5, locationModel.getLocation().latitude, locationModel.getLocation().longitude, searchText, getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel response, boolean isSuccess) {
                searchProgressBar.setVisibility(View.GONE);
                clearImageView.setVisibility(View.VISIBLE);
                // Only the reply for the text currently in the field is shown.
                if (!searchText.equals(searchEditText.getText().toString()))
                    return;
                // The reply is routed as follows: a failed call shows the no-internet state; a
                // status code of "false" shows the server message; API_FAILED_ERROR_CODE dismisses
                // progress and shows the error mode; otherwise an output model with success "true"
                // refreshes the results.
                if (isSuccess) {
                    if ("false".equals(response.getStatusCode())) {
                        showMessageToast(response.getMessage(), true);
                    } else if (response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else if (response.getAPIOutputModel() != null) {
                        if (((SearchOutputModel) response.getAPIOutputModel()).getSuccess().equalsIgnoreCase("true")) {

                            SearchOutputModel searchOutputModel = ((SearchOutputModel) response.getAPIOutputModel());
                            // setUpSearchAutoCompleteUI appends to this list, so clearing it first
                            // makes each reply replace the previous one. Without the clear, the
                            // results of successive keystrokes would pile up.
                            allResultssearchedArrayList.clear();
                            setUpSearchAutoCompleteUI(searchOutputModel);

                        } else if (response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else {
                            showMessageToast(response.getMessage(), true);
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });

    }

    /**
     * Replaces the top-brands contents with the store list and rebuilds the adapter. It is the
     * last step of the chain started in getTrendingNearYou, which is why it dismisses the
     * progress.
     */
    public void setUpUITopBrands(ArrayList<Object> storesListOutputArrayList) {
        topBrandsArrayList.clear();
        topBrandsArrayList.addAll(storesListOutputArrayList);

        topBrandsAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(), this, topBrandsArrayList, R.layout.trending_products_row_layout, Constants.ECOM_SEARCH_RECENT_TOP, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object object, int position) {

                // Items here are StoresListModel, and a tap opens that store's vendor page by
                // seller ID.
                StoresListModel storeDetailsModel = (StoresListModel) object;
                Intent intent = new Intent(SearchActivity.this, VendorActivity.class);
                intent.putExtra("STORES_INTENT", storeDetailsModel.getSellerID());
                startActivity(intent);
            }

            @Override
            public void onOptionsClickListener(Object object, int position, String option) {

            }

            @Override
            public void onAddItemClickListener(Object object, int position) {
            }

            @Override
            public void onMinusItemClickListener(Object object, int position) {
            }

            @Override
            public void onFavoriteClickListener(Object object, int position) {
            }
        });
        topBrandsAroundYouRecyclerview.setNestedScrollingEnabled(false);
        topBrandsAroundYouRecyclerview.setLayoutManager(UtilMethods.getHorizontalLayout(SearchActivity.this));
        topBrandsAroundYouRecyclerview.setAdapter(topBrandsAdapter);

        // The title is hidden for an empty list so that no header appears above an empty row.
        if (topBrandsArrayList != null && topBrandsArrayList.size() > 0)
            topBrandsTextView.setVisibility(View.VISIBLE);
        else
            topBrandsTextView.setVisibility(View.GONE);
        dismissProgress();
    }

    /**
     * Shows progress and requests trending products with the snapshot's coordinates. Every failure
     * path dismisses the progress here, while on success the dismissal waits until
     * setUpUITopBrands finishes the stores request.
     */
    public void getTrendingNearYou() {
        showProgress();
        Controller.getTopProducts( 1, 10, locationModel.getLocation().latitude, locationModel.getLocation().longitude, getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel response, boolean isSuccess) {
                if (isSuccess) {
                    if ("false".equals(response.getStatusCode())) {
                        showMessageToast(response.getMessage(), true);
                        dismissProgress();
                    } else if (response.getAPIOutputModel() != null) {

                        // The trending list is replaced rather than appended, so reloads after a
                        // location change do not duplicate items.
                        VendorProductListModel productListModel = ((VendorProductListModel) response.getAPIOutputModel());
                        trendingArrayList.clear();
                        trendingArrayList.addAll(productListModel.getData());
                        setUpTrendingUi();

                    } else {
                        showMessageToast(response.getMessage(), true);
                        dismissProgress();
                    }

                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });

    }

    /**
     * Shows the trending title only for a non-empty list and rebuilds the adapter. It then always
     * requests stores, so every trending reload also reloads top brands.
     */
    public void setUpTrendingUi() {
        if (trendingArrayList != null && trendingArrayList.size() > 0)
            trendingTitleLayout.setVisibility(View.VISIBLE);
        else
            trendingTitleLayout.setVisibility(View.GONE);

        trendingAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(), this, trendingArrayList, R.layout.trending_products_row_layout, Constants.ECOM_SEARCH_RECENT_TRENDING, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object object, int position) {
                ProductListModel productListModel = (ProductListModel) object;
                Intent intent = new Intent(SearchActivity.this, VendorActivity.class);
                // The store is taken from the first variant's inventory, so each trending item
                // needs at least one variant.
                intent.putExtra("STORES_INTENT", productListModel.getVariants().get(0).getInventory().getSellerID());
                startActivity(intent);

            }

            @Override
            public void onOptionsClickListener(Object object, int position, String option) {

            }

            @Override
            public void onAddItemClickListener(Object object, int position) {

            }

            @Override
            public void onMinusItemClickListener(Object object, int position) {

            }

            @Override
            public void onFavoriteClickListener(Object object, int position) {
            }


        });

        trendingYouRecyclerview.setNestedScrollingEnabled(false);
        trendingYouRecyclerview.setLayoutManager(UtilMethods.getHorizontalLayout(SearchActivity.this));
        trendingYouRecyclerview.setAdapter(trendingAdapter);


        // A null first argument and the fixed 1 and 10 are passed; the stores it finds go straight
        // to setUpUITopBrands.
        getStoresByLocationGeneral(null, 1, 10, new MatchListAsyncResponse() {
            @Override
            public void processFinish(Object output, ArrayList<Object> finalBrandsArrayList) {
                setUpUITopBrands(finalBrandsArrayList);
            }
        });

    }

    /**
     * Appends the reply's data, relying on search having cleared the list first. A non-empty
     * result shows the see-all link, and an empty one shows a centered message with a bold leading
     * part instead.
     */
    public void setUpSearchAutoCompleteUI(SearchOutputModel searchOutputModel) {

        allResultssearchedArrayList.addAll(searchOutputModel.getData());

        if (allResultssearchedArrayList != null && allResultssearchedArrayList.size() > 0) {
            headerSearch.setGravity(Gravity.START);
            headerSearch.setVisibility(View.GONE);
            seeAllResults.setVisibility(View.VISIBLE);

        } else {
            // Html.fromHtml turns the <b> tags into bold styling on the first string, with the
            // second string following in normal weight.
            String result = "<b>" + getResources().getString(R.string.oops) + "</b> " + getResources().getString(R.string.dont_understand);
            headerSearch.setText(Html.fromHtml(result));
            headerSearch.setGravity(Gravity.CENTER);
            seeAllResults.setVisibility(View.GONE);
            headerSearch.setVisibility(View.VISIBLE);
        }
        searchAutoCompleteAdapter = new SearchAutoCompleteAdapter(SearchActivity.this, getAppIconColor(), allResultssearchedArrayList, R.layout.popular_stories_row_layout, Constants.ECOM_SEARCHED, new SearchAutoCompleteAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object object) {
                SearchDetailsModel searchDetailsModel = (SearchDetailsModel) object;

                // Only results with a seller profile can be opened, so only those get saved to the
                // recent list.
                if (searchDetailsModel.getSellerProfile() != null && searchDetailsModel.getSellerProfile().size() > 0) {
                    Intent intent = new Intent(SearchActivity.this, VendorActivity.class);
                    intent.putExtra("STORES_INTENT", searchDetailsModel.getSellerProfile().get(0).get_id());
                    startActivity(intent);

                    // remember the opened result at the top of the recent searches
                    sessionSearchArrayList.clear();
                    if (getArrayList("SESSIONSEARCH") != null && getArrayList("SESSIONSEARCH").size() > 0)
                        sessionSearchArrayList.addAll(getArrayList("SESSIONSEARCH"));
                    // The tapped entry is prepended even if it is already stored, so the stored
                    // list keeps the duplicate, and setUi hides it on display. For example, stored
                    // [A, B] plus a tap on B saves [B, A, B], and the recent section shows [B, A].
                    sessionSearchArrayList.add(0, searchDetailsModel);

                    saveArrayList(sessionSearchArrayList, "SESSIONSEARCH");
                } else
                    showMessageToast("details missing", true);

            }
        });


        searchedRecyclerview.setLayoutManager(UtilMethods.getVerticalLayout(SearchActivity.this));
        searchedRecyclerview.setNestedScrollingEnabled(false);
        searchedRecyclerview.setAdapter(searchAutoCompleteAdapter);


    }

    /**
     * Runs on first start and on every return, for example from VendorActivity after a result is
     * saved. It reloads the recent list from storage, rebuilds it through setUi in both branches,
     * and empties the field, which fires the watcher and returns the screen to its idle layout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (vendorType() != null && vendorType().equalsIgnoreCase("single") && !vendorType().matches(""))
            setToolbar(SearchActivity.this, true, false, false, true, false, false,false,true,true);
        else
            setToolbar(SearchActivity.this, true, false, true, true, false, false,false,true,true);

        if (getArrayList("SESSIONSEARCH") != null && getArrayList("SESSIONSEARCH").size() > 0) {
            recentSearchArrayList.clear();
            recentSearchArrayList.addAll(getArrayList("SESSIONSEARCH"));
            recentLayout.setVisibility(View.VISIBLE);
            recentlySearchedRecyclerview.setVisibility(View.VISIBLE);
            clearTextView.setVisibility(View.VISIBLE);
            setUi();
        } else {
            clearTextView.setVisibility(View.GONE);
            recentlySearchedRecyclerview.setVisibility(View.GONE);
            recentLayout.setVisibility(View.GONE);
            setUi();
        }
        // Clearing the field here also means the results panel from before leaving is never shown
        // again on return.
        searchEditText.setText("");

        reLoadStoreListing();
    }

    // hides the keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // This applies only when an EditText has focus on a finger lift or move; web views are
        // excluded.
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // This converts the raw screen position into the view's parent coordinates so it can
            // be compared with getLeft and getRight. For example, with the view at screen x = 100
            // and left = 20, a touch at raw x = 90 gives x = 10, which is less than 20, so the
            // touch is outside and the keyboard hides.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                UtilMethods.hideKeyboard(this);
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 is passed to the shared location provider. The chosen location replaces
        // locationServiceModel and locationModel (which trending reads), and trending reloads.
        if (requestCode == 5) {
            Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                @Override
                public void resultLocation(LocationServiceModel model_service) {
                    locationServiceModel = locationModel = model_service;
                    showProgress();
                    getTrendingNearYou();
                }
            });
        }
    }

    // reloads the listing when the shared location has moved
    private void reLoadStoreListing() {
        // Nothing happens until both the inherited locationServiceModel and the snapshot are set.
        if (locationServiceModel != null && locationModel != null) {
            locationServiceModel = Constants.locationServiceModelConstants;
            // A change in latitude or longitude counts as a move. The snapshot is updated before
            // reloading, so a second call with the same location does not reload again.
            if (locationServiceModel.getLocation().longitude != locationModel.getLocation().longitude
                    || locationServiceModel.getLocation().latitude != locationModel.getLocation().latitude) {
                locationModel = locationServiceModel;
                // Trending is reloaded only after the cart count finishes loading. For example, a
                // snapshot of (10.0, 20.0) and a shared location of (10.0, 20.5) differ in
                // longitude, so the snapshot is updated and the reload runs.
                loadCartCount(new LoadingCart() {
                    @Override
                    public void onCartLoad() {
                        getTrendingNearYou();
                    }
                });
            }
        }
    }
}
