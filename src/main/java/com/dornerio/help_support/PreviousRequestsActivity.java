/*
 * Shows the signed-in user's past support requests as a list that grows one page at a time.
 * onCreate loads page 1. Each time the outer scroll view reaches its bottom and another page is
 * known to exist, the next page is requested. getPreviousRequests appends each page's items to one
 * list held for the activity's lifetime. setUpUi builds the adapter on the first page and
 * afterwards only asks it to refresh. Tapping a row opens RequestDetailsActivity for that
 * request's id.
 */
package com.dornerio.help_support;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.PreviousRequestsAdapter;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;

public class PreviousRequestsActivity extends EComBaseActivity {

    private RecyclerView previousRequestsRecyclerView;
    private ArrayList<Object> previousRequestsArrayList;
    private PreviousRequestsAdapter previousRequestsAdapter;
    private LinearLayout noOrderslayout;
    private NestedScrollView nestedScrollView;
    /**
     * Pages are 1-based; totalPageRequest stays 0 until a response reports the page count, so no
     * further page is requested before the first load returns.
     */
    private int currentPageRequest = 1, totalPageRequest = 0;
    /**
     * True while a request is in flight, so repeated scroll events at the bottom cannot start a
     * second load of the same page.
     */
    private boolean isLoading = false;
    private TextView noDataTV;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_requests);

        setToolbar(this, true, true, true, false, true,
                true, false,
                false, false);
        setToolbarSmallMessage(getResources().getString(R.string.previous_requests_title));

        previousRequestsRecyclerView = (RecyclerView) findViewById(R.id.previousRequestsRecyclerView);
        noOrderslayout = (LinearLayout) findViewById(R.id.noOrderslayout);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        noDataTV = (TextView) findViewById(R.id.noDataTV);
        noDataTV.setText(getResources().getString(R.string.no_previous_requests_title));

        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The scroll view is at its bottom when scrollY equals the content height
                    // minus the viewport height. For example, content of 2000 px in an 800 px
                    // viewport reaches the bottom at scrollY 1200.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        // With totalPages 3, pages 2 and 3 are fetched on later bottom hits, and
                        // loading stops once currentPageRequest is 3.
                        if (!isLoading && currentPageRequest < totalPageRequest) {
                            currentPageRequest = currentPageRequest + 1;
                            //make api call to next page
                            getPreviousRequests();
                        }
                    }
                }

            });
        }


        getPreviousRequests();
    }

    public void getPreviousRequests() {

        // The list is null only before the first load, so paging is reset and the full-screen
        // progress is shown once; later pages append silently.
        if (previousRequestsArrayList == null) {
            //first load: reset paging and show progress
            currentPageRequest = 1;
            totalPageRequest = 0;
            previousRequestsArrayList = new ArrayList<>();
            showProgress();
        }
        isLoading = true;
        Controller.previousRequestHistoryApi(this, currentPageRequest, getLoggedInModelData(), (result, flag) -> {
            // Cleared before checking the outcome, so a failed page does not block later
            // scroll-triggered loads.
            isLoading = false;
            if (flag) {
                //if api call is success
                if (result.getAPIOutputModel() != null) {
                    dismissProgress();
                    RequestHistoryOutputModel outputModel = (RequestHistoryOutputModel) result.getAPIOutputModel();
                    // An empty or missing page adds nothing and leaves the UI as it was.
                    if (outputModel.getData() != null && outputModel.getData().size() > 0) {
                        previousRequestsArrayList.addAll(outputModel.getData());

                        if (previousRequestsArrayList.size() > 0) {
                            // The total page count is taken from the latest response, and the
                            // scroll listener compares against it.
                            totalPageRequest = outputModel.getTotalPages();
                        }
                        setUpUi(outputModel);
                    }

                } else {
                    dismissProgress();
                    showErrorMode();
                }
            } else {
                dismissProgress();
                showNoInternet();
            }
        });
    }

    /**
     * setting up values into views
     */
    public void setUpUi(RequestHistoryOutputModel outputModel) {
        // After the first page the adapter already exists, so it is only notified of the appended
        // items.
        if (previousRequestsAdapter != null) {
            previousRequestsAdapter.notifyDataSetChanged();
        } else {
            // The empty-state layout is chosen only when the adapter is first created.
            if (previousRequestsArrayList.size() > 0) {
                noOrderslayout.setVisibility(View.GONE);
            } else {
                noOrderslayout.setVisibility(View.VISIBLE);
            }
            previousRequestsAdapter = new PreviousRequestsAdapter(getAppPrimaryColor(), getAppIconColor(),
                    getCurrencyStr(), PreviousRequestsActivity.this, previousRequestsArrayList,
                    R.layout.previous_request_row_layout, Constants.ECOM_PREVIOUS_REQUESTS,
                    new PreviousRequestsAdapter.OnRequestItemClickListener() {
                        @Override
                        public void onItemClickListener(Object object) {
                            RequestHistoryDataModel requestHistoryDataModel = (RequestHistoryDataModel) object;
                            Intent myIntent = new Intent(PreviousRequestsActivity.this, RequestDetailsActivity.class);
                            // The extra key matches the one RequestDetailsActivity reads to know
                            // which request to load.
                            myIntent.putExtra("SUPPORT_REQUEST_ID_INTENT", requestHistoryDataModel.get_id());
                            PreviousRequestsActivity.this.startActivity(myIntent);
                        }
                    });
            previousRequestsRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(PreviousRequestsActivity.this));
            // With nested scrolling off, the RecyclerView scrolls as part of the NestedScrollView.
            // This lets the outer scroll listener detect the bottom of the list.
            previousRequestsRecyclerView.setNestedScrollingEnabled(false);

            previousRequestsRecyclerView.setAdapter(previousRequestsAdapter);
            previousRequestsAdapter.setTotalResultCount(outputModel.getTotalCount());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the same toolbar setup and title as onCreate whenever the activity returns to
        // the foreground.
        setToolbar(this, true, true, true, false, true,
                true, false,
                false, false);
        setToolbarSmallMessage(getResources().getString(R.string.previous_requests_title));
    }

}
