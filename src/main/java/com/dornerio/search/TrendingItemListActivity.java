/*
 * Shows trending products in a vertical list that grows page by page. onCreate wires an adapter to
 * trendingArrayList, adds a scroll listener, and loads page 1 under a progress indicator.
 * loadTrending's callback appends each page to that same list and sets morePages. The scroll
 * listener reads morePages, clears it, advances currentPage and asks for the next page, so the two
 * hand the paging state back and forth.
 */
package com.dornerio.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.VendorProductListModel;
import com.dornerio.custom_helper_classes.VendorVarientsModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.ProductListModel;
import com.dornerio.vendor.VendorActivity;

import java.util.ArrayList;

/**
 * Trending items (from SearchActivity's arrow): the whole trending list near the current location,
 * in the search screen's trending rows. Pages of 10 are appended; the next page is requested when
 * scrolling comes to rest, until a page comes back short. A tap opens the seller of the first
 * variant's inventory.
 */
public class TrendingItemListActivity extends EComBaseActivity {

    private RecyclerView listRecyclerView;
    private EComListAdapter trendingAdapter;
    /**
     * Passed to the adapter at creation; loadTrending only appends to it, so the adapter is
     * notified after each addAll.
     */
    private final ArrayList<Object> trendingArrayList = new ArrayList<>();
    /**
     * Page number of the last page requested, starting at 1; only the scroll listener advances it,
     * just before each further request.
     */
    private int currentPage = 1;
    /**
     * Set true only after a full page of 10 arrives; it starts false, so no scroll can request
     * page 2 before page 1 has returned.
     */
    private boolean morePages = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_listing);
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.trending_near_you));
        listRecyclerView = findViewById(R.id.listRecyclerView);

        trendingAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(), this, trendingArrayList, R.layout.trending_products_row_layout, Constants.ECOM_SEARCH_RECENT_TRENDING, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object object, int position) {
                // Every row comes from a VendorProductListModel page, so the cast holds; the
                // product needs at least one variant with an inventory, since get(0) on an empty
                // list throws.
                ProductListModel productListModel = (ProductListModel) object;
                Intent intent = new Intent(TrendingItemListActivity.this, VendorActivity.class);
                intent.putExtra("STORES_INTENT", productListModel.getVariants().get(0).getInventory().getSellerID());
                startActivity(intent);
            }

            // Options, add, minus and favourite taps are ignored on this screen.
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
        listRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(this));
        listRecyclerView.setAdapter(trendingAdapter);
        listRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires whenever scrolling stops, wherever the list rests. Clearing morePages
                // before the request keeps a second stop from asking for a page while one is in
                // flight; the callback sets it again. E.g. after page 1 returns 10 items a stop
                // loads page 2; if page 2 returns 7, morePages stays false and paging ends.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && morePages) {
                    morePages = false;
                    currentPage++;
                    loadTrending(currentPage);
                }
            }
        });

        // Only the first load shows the progress indicator; later pages load without it, though
        // the callback dismisses it each time.
        showProgress();
        loadTrending(currentPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the same toolbar setup and small title as onCreate each time the screen comes
        // back to the foreground.
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.trending_near_you));
    }

    private void loadTrending(int pageNo) {
        // Requests 10 products for the given page at the current location; locationServiceModel
        // must already hold a location, as its coordinates are read before the call.
        Controller.getTopProducts(pageNo, 10, locationServiceModel.getLocation().latitude, locationServiceModel.getLocation().longitude,
                getLoggedInModelData(), this, (response, isSuccess) -> {
                    dismissProgress();
                    // A failed or bodiless reply leaves morePages false, so later scrolling
                    // requests no more pages, and currentPage is not stepped back.
                    if (!isSuccess) {
                        showNoInternet();
                    } else if (response.getAPIOutputModel() != null) {
                        ArrayList<ProductListModel> page = ((VendorProductListModel) response.getAPIOutputModel()).getData();
                        trendingArrayList.addAll(page);
                        // Exactly 10 means more may follow; any shorter page, even an empty one,
                        // ends paging. With 20 trending items in total, page 3 is still requested
                        // and comes back empty.
                        morePages = page.size() == 10;
                        trendingAdapter.notifyDataSetChanged();
                    } else {
                        showMessageToast(response.getMessage(), true);
                    }
                });
    }
}
