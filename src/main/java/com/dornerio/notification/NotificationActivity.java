/*
 * Paging runs on two counters: currentPage holds the last page loaded and totalPages the page
 * count from the latest response, and loadNotifications asks for currentPage + 1. The scroll
 * listener loads again only when scrolling stops, no request is pending and pages remain. Results
 * are appended to one list shared with a single adapter, which is created on the first successful
 * page. A tap goes to open, which picks a details screen by the notification's type.
 */
package com.dornerio.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.help_support.HelpLiveChatActivity;
import com.dornerio.help_support.RequestDetailsActivity;
import com.dornerio.localsession.Session;
import com.dornerio.order.OrderDetailsActivity;
import com.dornerio.order.ServiceDetailsActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;
import java.util.Map;

/**
 * The notifications screen (profile menu): the user's notifications, 20 a page, the next page
 * loading when scrolling comes to rest; a tap opens what the notification is about. Opening it
 * clears the profile menu's badge.
 */
public class NotificationActivity extends EComBaseActivity {

    private RecyclerView notificationRecyclerView;
    private TextView noNotificationsTV;
    /**
     * Null until the first load; creating it marks the first call, which is the only one that
     * shows the progress indicator.
     */
    private ArrayList<Object> notificationArrayList;
    private EComListAdapter notificationAdapter;
    /**
     * Both start at 0, so the first request asks for page 1. After page 3 of 5 has loaded,
     * currentPage is 3 and the next request asks for page 4.
     */
    private int currentPage = 0, totalPages = 0;
    /**
     * True while a request is pending, so a second stop of scrolling cannot request the same page
     * twice.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.nav_item_notifications));

        notificationRecyclerView = findViewById(R.id.notificationRecyclerView);
        noNotificationsTV = findViewById(R.id.noNotificationsTV);
        // Opening the screen sets the stored unread count to zero; PushMessagingService raises
        // that same count by one for each message.
        Session.putInt(Constants.PHAROS_TIPTAP_KEY_NOTIFICATION_COUNT, 0);

        notificationRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(this));
        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Before the first response totalPages is still 0, so this is false and scrolling
                // cannot start a load until one page has arrived.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && currentPage < totalPages) {
                    loadNotifications();
                }
            }
        });
        loadNotifications();
    }

    private void loadNotifications() {
        if (notificationArrayList == null) {
            notificationArrayList = new ArrayList<>();
            showProgress();
        }
        loading = true;
        // Each request carries the logged-in user's data together with the page number.
        Controller.getNotificationList(currentPage + 1, getLoggedInModelData(), this, (result, online) -> {
            // Cleared before any branch, so after a failed or offline request the next stop of
            // scrolling retries the same page, because currentPage did not advance.
            loading = false;
            dismissProgress();
            if (!online) {
                showNoInternet();
            } else if ("false".equals(result.getStatusCode())) {
                showMessageToast(result.getMessage(), true);
            } else if (ApiMethodClasses.API_FAILED_ERROR_CODE.equals(result.getStatusCode())) {
                showErrorMode();
            } else if (result.getAPIOutputModel() != null) {
                NotificationOutputModel outputModel = (NotificationOutputModel) result.getAPIOutputModel();
                // New items are appended, so earlier pages stay in place. The page counter
                // advances only here, after data arrived.
                notificationArrayList.addAll(outputModel.getData());
                currentPage = currentPage + 1;
                // totalPages is taken again from every response, so a changed page count takes
                // effect at the next scroll check.
                totalPages = outputModel.getTotalPages();
                // The empty-state text shows only when the list is still empty after a load, for
                // example when the first page returns no items.
                noNotificationsTV.setVisibility(notificationArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                // The adapter is built once over the same list object, so later pages only need a
                // notify call.
                if (notificationAdapter == null) {
                    // Only item taps do anything; the other four callbacks are left empty.
                    notificationAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "",
                            getCurrencyStr(), this, notificationArrayList, R.layout.notification_row_layout, Constants.ECOM_NOTIFICATION, new EComListAdapter.OnEComItemClickListener() {
                        @Override
                        public void onEComItemClickListener(Object object, int position) {
                            open((NotificationObjectModel) object);
                        }

                        @Override
                        public void onOptionsClickListener(Object object, int position, String type) {
                        }

                        @Override
                        public void onMinusItemClickListener(Object object, int position) {
                        }

                        @Override
                        public void onAddItemClickListener(Object object, int position) {
                        }

                        @Override
                        public void onFavoriteClickListener(Object object, int position) {
                        }
                    });
                    notificationRecyclerView.setAdapter(notificationAdapter);
                } else {
                    notificationAdapter.notifyDataSetChanged();
                }
                // The total count from each response is passed to the adapter after every page.
                notificationAdapter.setTotalResultCount(outputModel.getTotalCount());
            }
        });
    }

    /** Orders and bookings, callback requests and support chats open their screen; other kinds stay here. */
    private void open(NotificationObjectModel notification) {
        // A missing type becomes an empty string, so the equalsIgnoreCase checks never see null. A
        // type that matches no branch, or a support notification whose payload is not a Map, opens
        // nothing.
        String type = notification.getType() == null ? "" : notification.getType();
        // The payload is null when either level is missing. For order, service and callback
        // request it is cast to String, so a null payload is passed on as a null extra.
        Object about = notification.getNotificationData() == null ? null : notification.getNotificationData().getData();
        if (type.equalsIgnoreCase("order")) {
            // Matching is case-insensitive, so "Order" and "ORDER" both open the order details
            // screen.
            startActivity(new Intent(this, OrderDetailsActivity.class).putExtra("ORDER_ID_INTENT", (String) about));
        } else if (type.equalsIgnoreCase("service")) {
            startActivity(new Intent(this, ServiceDetailsActivity.class).putExtra("ORDER_ID_INTENT", (String) about));
        } else if (type.equalsIgnoreCase("callbackrequest")) {
            startActivity(new Intent(this, RequestDetailsActivity.class).putExtra("SUPPORT_REQUEST_ID_INTENT", (String) about));
        } else if (type.equalsIgnoreCase("support") && about instanceof Map) {
            // A chat is found by what it is about: its FAQ or its order.
            startActivity(new Intent(this, HelpLiveChatActivity.class)
                    .putExtra("FAQ_ID_INTENT", (String) ((Map<?, ?>) about).get("faqID"))
                    .putExtra("ORDER_ID_INTENT", (String) ((Map<?, ?>) about).get("orderID")));
        }
    }
}
