/*
 * Builds the two tabs in onCreate, picks the starting one from the intent flag, and swaps the list
 * in ordersContainer through showList on each tab change. The toolbar is set up in onCreate and
 * again in onResume.
 */
package com.dornerio.order;

import android.os.Bundle;

import com.dornerio.R;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.utils.Constants;
import com.google.android.material.tabs.TabLayout;

/**
 * The orders screen: the product orders (OrderActivity) and the service bookings
 * (ServiceOrderActivity) in two tabs. It opens on the bookings when started with
 * "SERVICE_ORDER_PLACED" (true after a service booking).
 */
public class OrdersMainActivity extends EComBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_main);
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.nav_item_order));
        TabLayout tabs = findViewById(R.id.ordersTabLayout);
        tabs.addTab(tabs.newTab().setText(R.string.orders_tab));
        tabs.addTab(tabs.newTab().setText(R.string.bookings_tab));
        // Index 1 is the bookings tab because it is added second; a missing extra reads as false
        // and opens the orders tab at 0.
        int first = getIntent().getBooleanExtra(Constants.SERVICE_ORDER_PLACED, false) ? 1 : 0;
        // The tab is selected before the listener is attached, so this selection fires nothing and
        // showList is called directly next.
        tabs.getTabAt(first).select();
        showList(first);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each switch makes a new list instance and replaces the old one, so nothing of
                // the previous tab's list is kept here.
                showList(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Tab 1 shows ServiceOrderActivity and any other value OrderActivity; commit schedules the
     * replace rather than running it at once.
     */
    private void showList(int tab) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ordersContainer, tab == 1 ? new ServiceOrderActivity() : new OrderActivity())
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on each resume, the same way as in onCreate, so the toolbar and title are
        // set whenever the screen comes back.
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.nav_item_order));
    }
}
