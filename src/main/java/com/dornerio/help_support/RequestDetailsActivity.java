/*
 * Displays one support request: it reads the request id from its Intent, fetches the details, and
 * fills in the id, date, callback number, issue text and a colored status badge. It also lists the
 * request's notes in a RecyclerView scrolled to the last note. While the activity is resumed, a
 * broadcast receiver listens for "NEW_MESSAGE_RECEIVED". When the broadcast's message_id matches
 * this request's id, it fetches everything again. Each fetch rebuilds the note list and adapter
 * through setUpUI.
 */
package com.dornerio.help_support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.RequestDetailsAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class RequestDetailsActivity extends EComBaseActivity {
    private RecyclerView responsesRecyclerView;
    private TextView requestDateTV, requestIdTV, requestMobileNoTV, issueDetailsTitleTV, requestStatusTV,
            commentsTV, commentsTitleTV;
    private String requestHistoryId;
    private RequestDetailsAdapter notesAdapter;
    private ArrayList<Object> noteList;
    /**
     * setUpUI runs on every fetch, so this flag keeps the layout-change listener from being
     * attached more than once.
     */
    private boolean layoutListenerAdded = false;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id comparison ignores case; broadcasts for other requests, or with no
            // message_id, are ignored.
            if (intent.getStringExtra("message_id") != null &&
                    intent.getStringExtra("message_id").equalsIgnoreCase(requestHistoryId)) {
                //get the activity updated data
                getPreviousHistory();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // activity is in the foreground.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_details);

        setToolbar(this, true, true, true, false, true,
                true, false,
                false, false);

        setToolbarSmallMessage("");

        // If the extra is absent, requestHistoryId stays null and is passed to the API as is.
        if (getIntent().getStringExtra("SUPPORT_REQUEST_ID_INTENT") != null) {
            requestHistoryId = getIntent().getStringExtra("SUPPORT_REQUEST_ID_INTENT");
        }
        responsesRecyclerView = (RecyclerView) findViewById(R.id.responsesRecyclerView);
        requestIdTV = (TextView) findViewById(R.id.requestIdTV);
        commentsTitleTV = (TextView) findViewById(R.id.commentsTitleTV);
        requestDateTV = (TextView) findViewById(R.id.requestDateTV);
        requestMobileNoTV = (TextView) findViewById(R.id.requestMobileNoTV);
        issueDetailsTitleTV = (TextView) findViewById(R.id.issueDetailsTitleTV);
        commentsTV = (TextView) findViewById(R.id.commentsTV);
        requestStatusTV = (TextView) findViewById(R.id.requestStatusTV);
        noteList = new ArrayList<>();

        getPreviousHistory();
    }

    public void getPreviousHistory() {

        //show progress on each request
        showProgress();
        // The progress indicator is shown on every call, including refreshes triggered by the
        // receiver, and dismissed first thing in the callback.
        Controller.getRequestDetailsApi(this, requestHistoryId, getLoggedInModelData(), new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean apiFlag) {
                //dismiss the progress after getting the response
                dismissProgress();

                if (apiFlag) {
                    // Three outcomes for a completed call: a status code of exactly "false" shows
                    // the server message, the failure code shows the error layout, and anything
                    // else is treated as success.
                    if ("false".equals(result.getStatusCode())) {
                        //if status code is false then show the message in toast
                        showMessageToast(result.getMessage(), true);
                    } //if status code is a server error then show the error layout
                    else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        if (result.getAPIOutputModel() != null) {
                            RequestDetailsOutputModel outputModel = (RequestDetailsOutputModel) result.getAPIOutputModel();

                            //set the previous responses history
                            noteList = new ArrayList<>();
                            if (outputModel.getData() != null && outputModel.getData().getNotes() != null && outputModel.getData().getNotes().size() > 0) {
                                if (outputModel.getData().getNotes().size() > 0) {
                                    // Copied into an ArrayList of Object, the element type the
                                    // adapter is given.
                                    noteList = new ArrayList<>(outputModel.getData().getNotes());
                                }
                            }
                            setUpUI(outputModel);
                        } else {
                            //if there is no response from api then show the toast
                            showMessageToast(result.getMessage(), true);
                        }
                    }
                } else {
                    //if the api call failure response getting then show the no internet screen
                    showNoInternet();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(this, true, true, true, false, true,
                true, false,
                false, false);
        setToolbarSmallMessage("");
        registerReceiver(broadcastReceiver, new IntentFilter("NEW_MESSAGE_RECEIVED"));

    }

    /**
     * setting up each request history details
     *
     * @param root item value
     */
    private void setUpUI(RequestDetailsOutputModel root) {
        requestIdTV.setText(root.getData().getSupportId());

        // Parses server timestamps in UTC with milliseconds and a literal trailing Z.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        spf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // This formatter uses the device's default time zone and locale, so the UTC time is shown
        // as local time with an AM/PM marker.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        try {
            String convertedTime = dateFormatter.format(spf.parse(root.getData().getCreatedAt()));
            requestDateTV.setText(convertedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        requestMobileNoTV.setText(root.getData().getCallbackNo());
        if (root.getData().getStatus() != null) {
            // Hyphens and underscores become spaces for display, so "in_progress" reads "in
            // progress". The color checks below still use the raw value.
            requestStatusTV.setText(root.getData().getStatus().replaceAll("-", " ").replaceAll("_", " "));
        }
        issueDetailsTitleTV.setVisibility(View.VISIBLE);
        commentsTV.setVisibility(View.VISIBLE);
        commentsTV.setText(root.getData().getIssue());
        // Wrapped so DrawableCompat.setTint can color the shared button background for the badge.
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(RequestDetailsActivity.this, R.drawable.button_background));

        // A null or empty status leaves the badge's default look. Any status other than completed,
        // pending or in_progress falls through to blue.
        if (root.getData().getStatus() != null && !root.getData().getStatus().isEmpty()) {
            if (root.getData().getStatus().equalsIgnoreCase("completed")) {
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.veg_color));
                requestStatusTV.setTextColor(Color.WHITE);
                requestStatusTV.setBackground(drawable);

            } else if (root.getData().getStatus().equalsIgnoreCase("pending")) {
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.egg_color));
                requestStatusTV.setTextColor(Color.WHITE);
                requestStatusTV.setBackground(drawable);
            } else if (root.getData().getStatus().equalsIgnoreCase("in_progress")) {
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.jain_color));
                requestStatusTV.setTextColor(Color.WHITE);
                requestStatusTV.setBackground(drawable);

            } else {
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.blue));
                requestStatusTV.setTextColor(Color.WHITE);
                requestStatusTV.setBackground(drawable);

            }
        }
        //setting up the each data of request item
        notesAdapter = new RequestDetailsAdapter(RequestDetailsActivity.this,
                noteList);
        if (noteList != null && noteList.size() > 0) {
            commentsTitleTV.setVisibility(View.VISIBLE);
        } else {
            commentsTitleTV.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RequestDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
        responsesRecyclerView.setLayoutManager(linearLayoutManager);
        responsesRecyclerView.setNestedScrollingEnabled(false);
        responsesRecyclerView.setAdapter(notesAdapter);

        if (!layoutListenerAdded) {
        layoutListenerAdded = true;
        // Attached only on the first call, because it reads notesAdapter when it fires and so
        // always uses the latest adapter.
        responsesRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs only when the view's bottom edge moves up, i.e. it got shorter. Posting
                // defers the scroll until the current layout pass ends, keeping the last note in
                // view.
                if (bottom < oldBottom) {
                    responsesRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            responsesRecyclerView.scrollToPosition(
                                    notesAdapter.getItemCount() - 1);

                        }
                    });
                }
            }
        });
        }
        // After each fetch the list jumps to its newest note; with five notes it scrolls to
        // position 4.
        responsesRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                responsesRecyclerView.scrollToPosition(
                        notesAdapter.getItemCount() - 1);
            }
        });
    }
}
