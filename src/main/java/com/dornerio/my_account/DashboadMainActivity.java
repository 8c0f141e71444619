/*
 * Builds a home dashboard whose sections come from a home page config request, then fills each
 * section with its own request and keeps a separate, paged list of stores near the user's
 * location. setMainData drives the flow. The config callback creates the section adapter, and each
 * section loader reports back through LoadingListAsyncResponse or LoadingSingleListAsyncResponse
 * with the section index, so the adapter updates the right row. The nearby store list is shared by
 * loadStoreListHome, setMainStoresUI and the scroll listener, which asks for further pages at the
 * bottom of the scroll view. A location snapshot is compared with the shared location on resume,
 * on location text changes and after a location result, and any difference resets this state and
 * rebuilds everything.
 */
package com.dornerio.my_account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.DashboardMainAdapter;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.bannerlink.BannerLinkWebViewActivity;
import com.dornerio.category.CategoryActivity;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.main_activity.BottomBannerModel;
import com.dornerio.main_activity.BottomBannerOutputModel;
import com.dornerio.main_activity.BrowserProductOutputCategoryModel;
import com.dornerio.main_activity.HomePageConfigOutputModel;
import com.dornerio.main_activity.StoresListModel;
import com.dornerio.main_activity.StoresModel;
import com.dornerio.servicelist.ServicesOutputCategoryModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.OffersOutputModel;
import com.dornerio.vendor.VendorActivity;

import java.util.ArrayList;

public class DashboadMainActivity  extends EComBaseActivity
{
    RecyclerView storesListRecyclerView;
    TextView storesListTitleTextView,plz_select_outlet;

    /**
     * Outer scroll container; its scroll listener decides when the next page of nearby stores is
     * requested.
     */
    private NestedScrollView nestedScrollViewParent;

    /**
     * Snapshot of the shared location that the dashboard was last built for; reLoadStoreListing
     * compares it with the current shared location.
     */
    private LocationServiceModel locationModel;

    /**
     * Section layout list from the home page config; each entry's id picks its loader and its list
     * index is the position handed back to the adapter.
     */
    private ArrayList<SectionListMain> mainArrayList;
    private RecyclerView mainRecyclerview;
    private DashboardMainAdapter dashboardMainAdapter;

    /**
     * Nearby stores accumulated over all loaded pages. The adapter is built over this same list
     * object, so later pages show after notifyDataSetChanged. Null means the next
     * loadStoreListHome starts again from page 1.
     */
    private ArrayList<Object> storesNearbyArrayList;
    private EComListAdapter storesNearbyAdapter;
    private Object storesListOutputModel;
    /**
     * Index of the section that owns the paged store list, or -1 before one is known; the scroll
     * listener passes it on when loading more pages.
     */
    private int storePosition = -1;
    private boolean isScrolledTest = false;
    /**
     * One-based page of the nearby store list most recently requested; totalPageStores comes from
     * the server's answer and bounds how far scrolling can page.
     */
    private int currentPageStores = 1;
    private int totalPageStores = 0;
    private boolean reload = false;
    /**
     * True while a nearby store request is in flight, so the scroll listener does not start a
     * second one.
     */
    private boolean isLoadingStores = false;

    LinearLayout sorryLayout,storesNearByLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The base activity is set up before the layout is inflated and views are looked up here
        // and in setToolbar.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dashboard_ui_main);

        mainRecyclerview = findViewById(R.id.mainRecyclerView);

        nestedScrollViewParent = findViewById(R.id.nestedScrollViewParent);
        storesListRecyclerView = findViewById(R.id.storesListRecyclerView);
        storesListTitleTextView = findViewById(R.id.storesListTitleTextView);
        plz_select_outlet = findViewById(R.id.plz_select_outlet);
        sorryLayout = findViewById(R.id.sorryLayout);
        storesNearByLayout = findViewById(R.id.storesNearByLayout);

        // Load the next page of nearby stores once the scroll view reaches its bottom
        nestedScrollViewParent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // Uses the last child of the scroll view, which holds the scrolled content, to
                // measure how far the bottom is from the viewport.
                View view = nestedScrollViewParent.getChildAt(nestedScrollViewParent.getChildCount() - 1);
                Log.v("gfgfgfg","hfhfhf"+view.getTag());
                // Zero means the content's bottom lines up with the viewport's bottom; for example
                // a child bottom of 2400 with a view height of 800 and scrollY 1600 gives 0.
                int diff = (view.getBottom() - (nestedScrollViewParent.getHeight() + nestedScrollViewParent.getScrollY()));

                // Paging starts only once the first page has produced at least one store, since
                // totalPageStores is only filled from a non-empty answer.
                if (diff == 0 && storesNearbyArrayList != null && storesNearbyArrayList.size() > 0)
                {
                    if (!isLoadingStores && currentPageStores < totalPageStores)
                    {
                        // The page number is raised before the call because loadStoreListHome
                        // reads currentPageStores for the request; with 3 total pages, scrolling
                        // loads pages 2 and 3 and then stops.
                        currentPageStores += 1;

                        loadStoreListHome(storePosition, new LoadingListAsyncResponse()
                        {
                            @Override
                            public void loadingFinish(int position, Object outPutModel, Context context)
                            {
                                // Later pages reuse setMainStoresUI, which only notifies the
                                // existing adapter once it is built.
                                dismissProgress();
                                setMainStoresUI(outPutModel);
                            }
                        });
                    }
                }
            }
        });

        // Takes the shared location at creation as the baseline against which later location
        // changes are measured.
        locationModel = Constants.locationServiceModelConstants;

        // The two toolbar setups differ only in the third flag, which is false for a "single"
        // vendor type and true otherwise; onResume repeats the same choice.
        if (vendorType().equalsIgnoreCase("single") && (vendorType() != null && !vendorType().matches("")))
        {
            setToolbar(this, true, false, false, true, false, false, false,true,true);
        }else
        {
            setToolbar(this, true, false, true, true, false, false, false,true,true);
        }
        setTabLayout(this, 0);

        if (toolbarLocation != null)
        {
            toolbarLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                    // Location changes only rebuild the dashboard for a logged-in user with a
                    // non-empty token.
                    if (getLoggedInModelData() != null && (getLoggedInModelData().getToken() != null && !getLoggedInModelData().getToken().matches("")))
                    {
                        // Filling a missing snapshot from the current shared location means this
                        // change alone finds no difference in reLoadStoreListing and does not
                        // rebuild.
                        if (locationModel == null)
                        {
                            locationModel = Constants.locationServiceModelConstants;
                        }

                        reLoadStoreListing();
                    }
                }
            });
        }

        // The first build runs at creation; later rebuilds come through reLoadStoreListing.
        setMainData();
    }

    private void setMainData()
    {
        // Clears all dashboard and paging state so a rebuild starts from page 1 with no stores
        // section known; the nearby adapter is left to the caller, which nulls it on a location
        // change.
        reload = false;
        mainArrayList = null;
        storesNearbyArrayList = null;
        currentPageStores = 1;
        totalPageStores = 0;
        mainArrayList = new ArrayList<>();
        dashboardMainAdapter = null;
        storePosition = -1;


        // The config request comes first because its layout decides which other requests are sent;
        // -1 is passed through unchanged as the position.
        getHomePageConfigAPI(-1, new LoadingListAsyncResponse() {
            @Override
            public void loadingFinish(int position, Object outPutModel, Context context)
            {
                HomePageConfigOutputModel homePageConfigOutputModel = ((HomePageConfigOutputModel) outPutModel);

                // The adapter below is built over this list, so each section's data is placed by
                // its index in it.
                mainArrayList = homePageConfigOutputModel.getData().getLayout();
                dashboardMainAdapter = new DashboardMainAdapter(hasProduct(), hasService(), getAppPrimaryColor(), getAppIconColor(), getAppImage(), getCurrencyStr(), context ,vendorType(), mainArrayList, new DashboardMainAdapter.DashboardMainBannerItemClickListener()
                {
                    @Override
                    public void onBannerClicked(BottomBannerModel bottomBannerModel)
                    {

                        // Banners with no redirection type, or a type other than link, category or
                        // seller, do nothing when clicked.
                        if (bottomBannerModel.getRedirectionType() != null && !bottomBannerModel.getRedirectionType().equalsIgnoreCase(""))
                        {
                            if (bottomBannerModel.getRedirectionType().equalsIgnoreCase("link"))
                            {
                                // Each branch opens its screen only when UtilMethods.getEmptyCheck
                                // returns false for the redirection value, which is passed on as
                                // the intent extra.
                                if (!UtilMethods.getEmptyCheck(bottomBannerModel.getRedirectionValue()))
                                {
                                    Intent intent = new Intent(DashboadMainActivity.this, BannerLinkWebViewActivity.class);
                                    intent.putExtra("WEBVIEW_URL", bottomBannerModel.getRedirectionValue());
                                    startActivity(intent);
                                }
                            }else if (bottomBannerModel.getRedirectionType().equalsIgnoreCase("category"))
                            {
                                if (!UtilMethods.getEmptyCheck(bottomBannerModel.getRedirectionValue()))
                                {
                                    Intent intent = new Intent(DashboadMainActivity.this, CategoryActivity.class);
                                    intent.putExtra("CATEGORY_INTENT", bottomBannerModel.getRedirectionValue());
                                    startActivity(intent);
                                }
                            }else if (bottomBannerModel.getRedirectionType().equalsIgnoreCase("seller"))
                            {
                                if (!UtilMethods.getEmptyCheck(bottomBannerModel.getRedirectionValue()))
                                {
                                    Intent intent = new Intent(DashboadMainActivity.this, VendorActivity.class);
                                    intent.putExtra("STORES_INTENT", bottomBannerModel.getRedirectionValue());
                                    startActivity(intent);
                                }
                            }
                        }

                    }
                });
                // Nested scrolling is off so the section list scrolls as part of the outer
                // NestedScrollView, whose scroll position drives store paging.
                mainRecyclerview.setNestedScrollingEnabled(false);
                mainRecyclerview.setLayoutManager(new LinearLayoutManager(context));
                mainRecyclerview.setAdapter(dashboardMainAdapter);

                if (mainArrayList != null && mainArrayList.size() > 0)
                {
                    for (int i = 0; i < mainArrayList.size(); i++)
                    {

                        // Progress is shown on the first section and dismissed on the last, both
                        // within this loop while the section requests it starts are still pending.
                        if (i == 0)
                        {
                            showProgress();
                        }

                        // Section ids select which loader runs. Ids not listed here get no data
                        // request, id 1 only toggles the search row, and id 7 gets one fixed page
                        // of the stores near the location.
                        if (mainArrayList.get(i).getId() == 1)
                        {
                            dashboardMainAdapter.visibleSearch(mainArrayList.get(i).getIndex(), true);
                        }else if (mainArrayList.get(i).getId() == 2)
                        {
                            getOffers(i, new LoadingListAsyncResponse() {
                                @Override
                                public void loadingFinish(int position, Object outPutModel, Context context)
                                {
                                    dashboardMainAdapter.loadOffersData(outPutModel, position);
                                }
                            });
                        }else if (mainArrayList.get(i).getId() == 3)
                        {
                            browserCategory(i, new LoadingListAsyncResponse() {
                                @Override
                                public void loadingFinish(int position, Object outPutModel, Context context)
                                {
                                    dashboardMainAdapter.loadCategoryData(outPutModel, position);
                                }
                            });

                        }else if (mainArrayList.get(i).getId() == 4)
                        {
                            // Remembers this section's index so the scroll listener can page the
                            // same store list later.
                            storePosition = i;
                            loadStoreListHome(i, new LoadingListAsyncResponse()
                            {
                                @Override
                                public void loadingFinish(int position, Object outPutModel, Context context)
                                {
                                    setMainStoresUI(outPutModel);
                                }
                            });

                        }else if (mainArrayList.get(i).getId() == 5)
                        {
                            browserServices(i, new LoadingListAsyncResponse() {
                                @Override
                                public void loadingFinish(int position, Object outPutModel, Context context)
                                {
                                    dashboardMainAdapter.loadServicesData(outPutModel, position);
                                }
                            });
                        }else if (mainArrayList.get(i).getId() == 6)
                        {
                            Log.v("jhfhhf","loadFeaturedSectionsData 6");
                            getFeaturedStores(i, new LoadingListAsyncResponse() {
                                @Override
                                public void loadingFinish(int position, Object outPutModel, Context context)
                                {
                                    if (dashboardMainAdapter != null)
                                    {
                                        Log.v("jhfhhf","loadFeaturedSectionsData main");
                                        dashboardMainAdapter.loadFeaturedSectionsData(outPutModel, position);
                                    }
                                }
                            });
                        }else if (mainArrayList.get(i).getId() == 7)
                        {
                            loadFiniteStoreListDashboard(i, new LoadingSingleListAsyncResponse() {
                                @Override
                                public void loadingListFinish(int position, ArrayList<Object> objectsList)
                                {
                                    dashboardMainAdapter.loadFiniteStoresData(objectsList, position);
                                }
                            });
                        }else if (mainArrayList.get(i).getId() == 8)
                        {
                            loadBottomBanner(i, new LoadingListAsyncResponse() {
                                @Override
                                public void loadingFinish(int position, Object outPutModel, Context context)
                                {
                                    dashboardMainAdapter.loadBannersData(outPutModel, position);
                                }
                            });
                        }

                        // Sections are handled in list order, so the last index marks the end of
                        // the loop.
                        if (i == mainArrayList.size()-1)
                        {
                            dismissProgress();
                        }

                    }
                }else
                {
                    // An empty or missing layout still shows the nearby stores, using section
                    // position 0.
                    storePosition = 0;
                    loadStoreListHome(0, new LoadingListAsyncResponse()
                    {
                        @Override
                        public void loadingFinish(int position, Object outPutModel, Context context)
                        {
                            dismissProgress();
                            setMainStoresUI(outPutModel);
                        }
                    });
                }

            }
        });
    }

    /**
     * A null output shows the sorry layout. Otherwise the first call builds the adapter, list,
     * visibility and total count, and later calls only refresh the adapter.
     */
    private void setMainStoresUI(Object outputObj)
    {
        if (outputObj != null)
        {
            if (storesNearbyAdapter != null)
            {
                storesNearbyAdapter.notifyDataSetChanged();
            }else
            {
                // The adapter gets storesNearbyArrayList itself, so pages added by
                // loadStoreListHome appear when notified; clicking a store opens the vendor screen
                // with its seller id.
                storesNearbyAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(), DashboadMainActivity.this, storesNearbyArrayList, R.layout.popular_stories_row_layout, Constants.ECOM_POPULAR_STORIES, new EComListAdapter.OnEComItemClickListener()
                {
                    @Override
                    public void onEComItemClickListener(Object eComObj, int pos)
                    {
                        StoresListModel storesListModel = ((StoresListModel) eComObj);
                        Intent intent = new Intent(DashboadMainActivity.this, VendorActivity.class);
                        intent.putExtra("STORES_INTENT", storesListModel.getSellerID());
                        startActivity(intent);
                    }

                    @Override
                    public void onFavoriteClickListener(Object favoriteObject, int pos)
                    {

                    }

                    @Override
                    public void onAddItemClickListener(Object addItemObj, int pos)
                    {

                    }

                    @Override
                    public void onMinusItemClickListener(Object removeItemObj, int pos)
                    {

                    }

                    @Override
                    public void onOptionsClickListener(Object addOnOptionsObj, int pos, String type)
                    {

                    }
                });
                storesListRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(DashboadMainActivity.this));
                storesListRecyclerView.setAdapter(storesNearbyAdapter);
                storesListRecyclerView.setNestedScrollingEnabled(false);

                // The output is cast to StoresModel, so callers must pass the stores response.
                StoresModel storesModel = ((StoresModel) outputObj);

                // The sorry layout shows when the first answer left the store list empty; the
                // title stays visible either way.
                if (storesNearbyArrayList != null && storesNearbyArrayList.size() > 0)
                {
                    storesListTitleTextView.setVisibility(View.VISIBLE);
                    plz_select_outlet.setVisibility(View.GONE);
                    sorryLayout.setVisibility(View.GONE);
                }
                else
                {
                    storesListTitleTextView.setVisibility(View.VISIBLE);
                    plz_select_outlet.setVisibility(View.GONE);
                    sorryLayout.setVisibility(View.VISIBLE);
                }

                if (outputObj != null)
                {
                    storesNearbyAdapter.setTotalResultCount(storesModel.getTotalCount());
                }

            }
        }
        else
        {
            storesListTitleTextView.setVisibility(View.VISIBLE);
            plz_select_outlet.setVisibility(View.GONE);
            sorryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the dashboard only when the current location's latitude or longitude differs from
     * the stored snapshot. Nothing happens while either model is null.
     */
    private void reLoadStoreListing()
    {
        // The null check applies to the field's old value before it is replaced by the shared
        // location on the next line.
        if (locationServiceModel != null && locationModel != null)
        {
            locationServiceModel = Constants.locationServiceModelConstants;
            if (locationServiceModel.getLocation().longitude != locationModel.getLocation().longitude
                    || locationServiceModel.getLocation().latitude != locationModel.getLocation().latitude)
            {
                // The snapshot is moved to the new location so the same location does not trigger
                // another rebuild.
                locationModel = locationServiceModel;

                // Clearing the list and adapter makes loadStoreListHome restart at page 1 and
                // setMainStoresUI build a new adapter over the new list.
                storesNearbyArrayList = null;
                storesNearbyAdapter = null;
                storePosition = -1;

                setMainData();
            }
        }
    }

    /**
     * Appends the next page of nearby stores, ten per request, to the shared list and then reports
     * the raw stores model for the given section position.
     */
    private void loadStoreListHome(final int position, final LoadingListAsyncResponse loadingListAsyncResponse)
    {
        // A missing list starts a new paging run at page 1.
        if (storesNearbyArrayList == null)
        {
            currentPageStores = 1;
            totalPageStores = 0;
            storesNearbyArrayList = new ArrayList<>();

            reload = true;
        }

        // The list in use when the request starts is captured so a reply can be matched with it
        // later.
        final ArrayList<Object> requestList = storesNearbyArrayList;
        isLoadingStores = true;
        getStoresByLocationGeneral(null,currentPageStores, 10, (outPutModel, storesList) ->
        {
            // A reply that arrives after the list was replaced, for example by a location rebuild,
            // is dropped so old stores never mix into the new list.
            if (requestList != storesNearbyArrayList) return;
            isLoadingStores = false;
            // The received stores are copied into a new list before being appended to the shared
            // one.
            storesNearbyArrayList.addAll(new ArrayList<>(storesList));
            StoresModel storesModel = ((StoresModel) outPutModel);

            // Total pages is only updated when the list holds stores, which keeps it at 0 after an
            // empty first page so the scroll listener never pages.
            if (storesNearbyArrayList != null && storesNearbyArrayList.size() > 0)
            {
                totalPageStores = storesModel.getTotalPages();
            }

            if (loadingListAsyncResponse != null)
            {
                loadingListAsyncResponse.loadingFinish(position, outPutModel, DashboadMainActivity.this);
            }
        });
    }

    /**
     * Fetches one fixed page of ten stores for a section, without touching the paging fields, and
     * hands the items on as a copied list.
     */
    private void loadFiniteStoreListDashboard(final int position, final LoadingSingleListAsyncResponse loadingListAsyncResponse)
    {
        getStoresByLocationGeneral(null,1, 10, (outPutModel, storesList) ->
        {
            if (loadingListAsyncResponse != null)
            {
                loadingListAsyncResponse.loadingListFinish(position, new ArrayList<>(storesList));
            }
        });

    }

    /**
     * Fetches featured stores at the current location and reports them as a StoresModel for the
     * section position. It needs locationServiceModel to be set before it is called.
     */
    public void getFeaturedStores(final int position, final LoadingListAsyncResponse loadingListAsyncResponse)
    {
        Controller.getFeaturedStores(locationServiceModel.getLocation().latitude, locationServiceModel.getLocation().longitude, getLoggedInModelData(), DashboadMainActivity.this, new Controller.ApiControllerCallback()
        {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean b)
            {
                // A false flag means the request did not complete and shows the no-internet state;
                // every answered failure dismisses progress and shows error mode.
                if (b)
                {
                    if (!apiResultModel.getStatusCode().equalsIgnoreCase("false"))
                    {
                        if (apiResultModel != null && apiResultModel.getAPIOutputModel() != null)
                        {
                            if (loadingListAsyncResponse != null)
                            {
                                loadingListAsyncResponse.loadingFinish(position, ((StoresModel) apiResultModel.getAPIOutputModel()), DashboadMainActivity.this);
                            }
                        } else
                        {
                            dismissProgress();
                            showErrorMode();
                        }
                    } else
                    {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE))
                        {
                            dismissProgress();
                            showErrorMode();
                        } else
                        {
                            dismissProgress();
                            showErrorMode();
                        }
                    }
                } else
                {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Fetches the first page of ten platform offers with an empty first argument and reports an
     * OffersOutputModel for the section position.
     */
    private void getOffers(final int position, final LoadingListAsyncResponse loadingListAsyncResponse)
    {
        Controller.getOffersPlatform("", getLoggedInModelData(), 1, 10, DashboadMainActivity.this, new Controller.ApiControllerCallback()
        {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean b)
            {
                if (b)
                {
                    // A "false" status shows the server's message as a toast, unlike the other
                    // loaders, which switch to error mode.
                    if (apiResultModel.getStatusCode().equalsIgnoreCase("false"))
                    {
                        dismissProgress();
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE))
                    {
                        dismissProgress();
                        showErrorMode();
                    } else if (apiResultModel != null && apiResultModel.getAPIOutputModel() != null)
                    {
                        if (loadingListAsyncResponse != null)
                        {
                            loadingListAsyncResponse.loadingFinish(position, ((OffersOutputModel) apiResultModel.getAPIOutputModel()), DashboadMainActivity.this);
                        }
                    } else
                    {
                        dismissProgress();
                        showErrorMode();
                    }
                } else
                {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Fetches the home page config, whose layout list defines the dashboard sections, and reports
     * it with the position it was given.
     */
    private void getHomePageConfigAPI(final int position, final LoadingListAsyncResponse loadingListAsyncResponse)
    {
        Controller.getHomePageConfig(DashboadMainActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean status)
            {
                if (status)
                {
                    if (!apiResultModel.getStatusCode().equalsIgnoreCase("false"))
                    {
                        if (apiResultModel != null && apiResultModel.getAPIOutputModel() != null)
                        {
                            if (loadingListAsyncResponse != null)
                            {
                                loadingListAsyncResponse.loadingFinish(position, ((HomePageConfigOutputModel) apiResultModel.getAPIOutputModel()), DashboadMainActivity.this);
                            }
                        } else
                        {
                            dismissProgress();
                            showErrorMode();
                        }
                    } else
                    {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE))
                        {
                            dismissProgress();
                            showErrorMode();
                        } else
                        {
                            dismissProgress();
                            showErrorMode();
                        }
                    }
                } else
                {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Fetches bottom banners for the current location. Unlike the other loaders it checks no
     * status code, only that an output model is present.
     */
    private void loadBottomBanner(final int position, final LoadingListAsyncResponse loadingListAsyncResponse)
    {
        Controller.getBottomBanner(getLoggedInModelData(), locationServiceModel.getLocation().latitude, locationServiceModel.getLocation().longitude, DashboadMainActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultOutput, boolean status)
            {
                if (status)
                {
                    if (apiResultOutput != null && apiResultOutput.getAPIOutputModel() != null)
                    {
                        if (loadingListAsyncResponse != null)
                        {
                            loadingListAsyncResponse.loadingFinish(position, ((BottomBannerOutputModel) apiResultOutput.getAPIOutputModel()), DashboadMainActivity.this);
                        }
                    } else
                    {
                        dismissProgress();
                        showErrorMode();
                    }

                } else
                {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Fetches the first page of up to 20 dashboard categories near the current location and
     * reports a BrowserProductOutputCategoryModel.
     */
    private void browserCategory(final int position, final LoadingListAsyncResponse loadingListAsyncResponse)
    {
        Controller.getDashboardCategory(getLoggedInModelData(), 1, 20, locationServiceModel.getLocation().latitude, locationServiceModel.getLocation().longitude, DashboadMainActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultOutput, boolean status)
            {
                if (status)
                {
                    if (!apiResultOutput.getStatusCode().equalsIgnoreCase("false"))
                    {
                        if (apiResultOutput != null && apiResultOutput.getAPIOutputModel() != null)
                        {
                            if (loadingListAsyncResponse != null)
                            {
                                loadingListAsyncResponse.loadingFinish(position, ((BrowserProductOutputCategoryModel) apiResultOutput.getAPIOutputModel()), DashboadMainActivity.this);
                            }
                        } else
                        {
                            dismissProgress();
                            showErrorMode();
                        }
                    } else
                    {
                        if (apiResultOutput.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE))
                        {
                            dismissProgress();
                            showErrorMode();
                        } else
                        {
                            dismissProgress();
                            showErrorMode();
                        }
                    }
                } else
                {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Fetches the first page of dashboard services near the current location and reports a
     * ServicesOutputCategoryModel.
     */
    private void browserServices(final int position, final LoadingListAsyncResponse loadingListAsyncResponse)
    {
        Controller.getDashboardServices(getLoggedInModelData(), 1, locationServiceModel.getLocation().latitude, locationServiceModel.getLocation().longitude, DashboadMainActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultOutput, boolean status)
            {
                if (status)
                {
                    if (!apiResultOutput.getStatusCode().equalsIgnoreCase("false"))
                    {
                        if (apiResultOutput != null && apiResultOutput.getAPIOutputModel() != null)
                        {
                            if (loadingListAsyncResponse != null)
                            {
                                loadingListAsyncResponse.loadingFinish(position, ((ServicesOutputCategoryModel) apiResultOutput.getAPIOutputModel()), DashboadMainActivity.this);
                            }
                        } else
                        {
                            dismissProgress();
                            showErrorMode();
                        }
                    } else
                    {
                        if (apiResultOutput.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE))
                        {
                            dismissProgress();
                            showErrorMode();
                        } else
                        {
                            dismissProgress();
                            showErrorMode();
                        }
                    }
                } else
                {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The toolbar is set again on each resume with the same single-vendor rule as in onCreate.
        if (vendorType().equalsIgnoreCase("single") && (vendorType() != null && !vendorType().matches("")))
        {
            setToolbar(this, true, false, false, true, false, false, false,true,true);
        }else
        {
            setToolbar(this, true, false, true, true, false, false, false,true,true);
        }
        // Returning to the screen rebuilds the dashboard only if the shared location moved away
        // from the snapshot.
        reLoadStoreListing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The result for request code 5 goes to the shared location service provider, whose
        // callback gets the chosen location model.
        if (requestCode == 5)
        {
            Constants.locationServiceProvider.onActivityResult(resultCode, receivedLocationModel ->
            {
                locationServiceModel = receivedLocationModel;
                // The comparison uses the shared location, not the received model; with no
                // snapshot, or the same coordinates, nothing reloads.
                if (locationModel == null || (Constants.locationServiceModelConstants.getLocation().longitude == locationModel.getLocation().longitude
                        && Constants.locationServiceModelConstants.getLocation().latitude == locationModel.getLocation().latitude))
                {
                    return;
                }
                showProgress();
                // The stores are cleared before reLoadStoreListing, which then repeats its own
                // coordinate check and rebuilds through setMainData.
                storesNearbyArrayList = null;
                storesNearbyAdapter = null;

                reLoadStoreListing();
            });
        }
    }

    /**
     * Callback for section loaders: the section index, the raw output model to cast, and a context
     * for building views.
     */
    private interface LoadingListAsyncResponse
    {
        void loadingFinish(int position, Object outPutModel, Context context);
    }

    /**
     * Callback for loaders that hand back a ready list of items instead of a response model.
     */
    private interface LoadingSingleListAsyncResponse
    {
        void loadingListFinish(int position, ArrayList<Object> objectsList);
    }

}
