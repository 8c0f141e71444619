/*
 * Shows paged product search results for a query passed in the launching intent, appending each
 * page to one shared list behind a single adapter. onCreate requests page 1, and a scroll listener
 * asks for the next page whenever scrolling stops, provided no request is running and pages
 * remain. search sends the request, and its callback appends results, updates totalPages and hands
 * off to setUpUi. setUpUi builds the adapter once and afterwards only refreshes it. Tapping a
 * result that has a seller profile opens the vendor screen and records the result in a saved
 * recent-search list.
 */
package com.dornerio.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.SearchAutoCompleteAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.VendorActivity;

import java.util.ArrayList;

public class SearchListingActivity extends EComBaseActivity {

    private RecyclerView listRecyclerView;
    private SearchAutoCompleteAdapter searchAutoCompleteAdapter;
    /**
     * Holds every page loaded so far. It stays null until the first search call, which is how
     * search tells a first load from a later page.
     */
    private ArrayList<Object> searchedArrayList;
    String searchWord;
    private ArrayList<Object> sessionSearchArrayList;

    /**
     * Stays zero until a response with results arrives, so the scroll listener cannot request page
     * 2 before page 1 has returned anything.
     */
    private int totalPages = 0;
    private int currentPage = 1;
    /**
     * Set while a request is in flight, so repeated idle scroll events do not send the same page
     * twice.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_listing);
        setToolbar(this,true,false,false,true,true,false,true,false,false);
        listRecyclerView = findViewById(R.id.listRecyclerView);

        Intent intent = getIntent();
        // searchWord is reused for every later page request, so all pages belong to the same
        // query.
        searchWord = intent.getStringExtra("SEARCH_VALUE_INTENT");

        sessionSearchArrayList = new ArrayList<>();

        search(searchWord, currentPage);
        listRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling has come to rest
                if (newState != RecyclerView.SCROLL_STATE_SETTLING && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Example: with totalPages 3, idle events after pages 1 and 2 load pages 2 and
                    // 3; at currentPage 3 the test fails and paging stops. currentPage is raised
                    // before the request, so a page whose request fails is not asked for again.
                    if (!isLoading && currentPage < totalPages){
                        currentPage++;
                        search(searchWord,currentPage);
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(this, true, false, false, true,true,false,true,false,false);

    }

    /**
     * Requests one page of 10 results near the current location. Progress is shown only when the
     * list is first created, so later pages load without the progress overlay.
     */
    public void search(String query, final int pageNo){
        if (searchedArrayList == null){
            currentPage = 1;
            totalPages = 0;
            searchedArrayList = new ArrayList<>();
            showProgress();
        }

        isLoading = true;
        Controller.searchProduct(pageNo, 10,locationServiceModel.getLocation().latitude
        ,locationServiceModel.getLocation().longitude,query,getLoggedInModelData(),this,new Controller.ApiControllerCallback(){
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                // Cleared before the status checks, so any outcome, including an error or no
                // connection, lets paging continue.
                isLoading = false;
                dismissProgress();
                if (isSuccess){
                    if ("false".equals(apiResultModel.getStatusCode())){ // Explicit false message
                        showMessageToast(apiResultModel.getMessage(), true);
                    }else if(apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)){ // 121 Error message
                        dismissProgress();
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null){
                        SearchOutputModel output = (SearchOutputModel) apiResultModel.getAPIOutputModel();
                        if (output.getSuccess().equalsIgnoreCase("true")) {
                            SearchOutputModel searchOutput = (SearchOutputModel) apiResultModel.getAPIOutputModel();
                            // Results are appended, not replaced. totalPages is taken only once
                            // the combined list is non-empty, so an empty first page leaves paging
                            // off.
                            searchedArrayList.addAll(output.getData());
                            if (searchedArrayList.size() > 0) {
                                totalPages = output.getTotalPages();
                            }
                            setUpUi(searchOutput);

                        }else if(apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)){ // 121 Error message
                            dismissProgress();
                            showErrorMode();
                        }else{
                            showMessageToast(apiResultModel.getMessage(), true);
                        }
                    }
                }else{
                    showNoInternet();
                }
            }
        });


    } public void setUpUi(SearchOutputModel searchOutput){

        // The adapter wraps searchedArrayList itself, so after the first page a change
        // notification is enough for appended items to appear. The layout manager, adapter and
        // total count are set only when the adapter is first created.
        if (searchAutoCompleteAdapter != null){
            searchAutoCompleteAdapter.notifyDataSetChanged();
        }else {
            searchAutoCompleteAdapter = new SearchAutoCompleteAdapter(this,getAppIconColor(),searchedArrayList,R.layout.popular_stories_row_layout,Constants.ECOM_SEARCHED, new SearchAutoCompleteAdapter.OnEComItemClickListener() {
                @Override
                public void onEComItemClickListener(Object object) {
                    SearchDetailsModel searchDetailsModel = (SearchDetailsModel) object;
                    // A result without a seller profile is ignored; otherwise the first one's id
                    // opens the vendor screen.
                    if (searchDetailsModel.getSellerProfile() == null || searchDetailsModel.getSellerProfile().isEmpty()) {
                        return;
                    }
                    Intent shopIntent = new Intent(SearchListingActivity.this, VendorActivity.class);
                    shopIntent.putExtra("STORES_INTENT", searchDetailsModel.getSellerProfile().get(0).get_id());
                    startActivity(shopIntent);

                    // Rebuilds the history from the saved copy each time, puts the tapped result
                    // first and saves it back. The list is therefore newest-first, and tapping the
                    // same result again adds a second entry.
                    sessionSearchArrayList.clear();
                    if (getArrayList("SESSIONSEARCH") != null && getArrayList("SESSIONSEARCH").size() > 0){
                        sessionSearchArrayList.addAll(getArrayList("SESSIONSEARCH"));
                    }
                    sessionSearchArrayList.add(0,searchDetailsModel);
                    saveArrayList(sessionSearchArrayList,"SESSIONSEARCH");
                }
            });
            listRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(this));
            listRecyclerView.setAdapter(searchAutoCompleteAdapter);
            searchAutoCompleteAdapter.setTotalResultCount(searchOutput.getTotalCount());
        }
    }
}
