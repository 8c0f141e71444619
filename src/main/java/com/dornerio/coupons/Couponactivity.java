package com.dornerio.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.CouponAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;

import java.util.ArrayList;

/**
 *
 * This class is for Coupons existed to select one of them.
 *
 *
 * */

public class Couponactivity extends EComBaseActivity {
    /**
     * Holds the typed promo code, which filters the coupon list as the user types.
     */
    private EditText promo_text;
    private RecyclerView coupounRecycler;
    private TextView available, wrongPromo;
    private boolean isClear = false;
    private ImageView clearImageView;
    private CouponAdapter adapter;
    /**
     * Stays null until getCopouns runs and is then reused as the full, unfiltered coupon list that
     * the adapter is reset to when the search box is emptied.
     */
    private ArrayList<Object> modelList;
    /**
     * Page counters are reset only on the first fetch; totalOfferPages takes the server's page
     * count only when a response brings at least one coupon.
     */
    int currentPageOffer = 1;
    private int totalOfferPages = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couponactivity);
        setToolbar(Couponactivity.this, true, true, true, false, false, false, false, false, false);
        setToolbarMessage(this.getResources().getString(R.string.appluCoupon));

        promo_text = (EditText) findViewById(R.id.offer_editText);
        wrongPromo = (TextView) findViewById(R.id.wrongPromo);
        coupounRecycler = (RecyclerView) findViewById(R.id.couponRecycler);
        available = (TextView) findViewById(R.id.available);
        clearImageView = (ImageView) findViewById(R.id.clearImageView);
        // The clear icon stays hidden until the box holds non-blank text.
        clearImageView.setVisibility(View.GONE);
        coupounRecycler.setLayoutManager(new LinearLayoutManager(Couponactivity.this, LinearLayoutManager.VERTICAL, false));

       // Starts the coupon request; the adapter exists only after its callback, so the text
       // watcher guards on a non-empty modelList first.
       getCopouns();

        promo_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-blank text filters the adapter. modelList only gains items in the callback
                // just before the adapter is built, so a non-empty list means the adapter is set.
                if (s != null && !String.valueOf(s).trim().matches("")) {
                    if (modelList != null && modelList.size() > 0) {
                        adapter.getFilter().filter(promo_text.getText().toString().trim());
                    }
                    clearImageView.setVisibility(View.VISIBLE);
                } else {
                    // Only a truly empty box restores the full list and hides the message and
                    // icon; whitespace-only text such as "  " does neither, so the previous
                    // filtered view and icon state remain.
                    if (s.toString().isEmpty()) {
                        if (modelList != null && modelList.size() > 0) {
                            adapter.setUiData(modelList);
                        }
                        wrongPromo.setVisibility(View.GONE);
                        clearImageView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting null empties the field, which fires onTextChanged with empty text and
                // restores the full list there; the two hides below do the same again directly.
                promo_text.setText(null);
                wrongPromo.setVisibility(View.GONE);
                clearImageView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On the first call (modelList null) the paging state is reset and a progress dialog shown; on
     * any later call results are appended to the existing list.
     */
    private void getCopouns() {
        if (modelList == null) {
            currentPageOffer = 1;
            totalOfferPages = 0;
            modelList = new ArrayList<>();
            showProgress();
        }
        Controller.getOffersCart(getLoggedInModelData(), Couponactivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel mAPIResultModel, boolean isNetworkAvailable) {
                // Progress is dismissed for every response, whatever its outcome.
                dismissProgress();
                if (isNetworkAvailable) {
                    // A "false" status skips parsing, but the label and adapter below are still
                    // set from whatever modelList already holds.
                    if (!"false".equals(mAPIResultModel.getStatusCode())) {
                        // The failure code switches to error mode and still falls through to build
                        // the adapter, normally over an empty list.
                        if (mAPIResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else if ((mAPIResultModel.getAPIOutputModel() != null)) {
                            AvailableCouponsModel availableCouponsModel = (AvailableCouponsModel) mAPIResultModel.getAPIOutputModel();
                            if (availableCouponsModel.getStatus() == ApiMethodClasses.API_SUCCESS_CODE) {
                                availableCouponsModel = (AvailableCouponsModel) mAPIResultModel.getAPIOutputModel();
                                if (availableCouponsModel.getData() != null) {
                                    ArrayList<AvailableCouponsDataModel> getDataList = availableCouponsModel.getData();
                                    if (getDataList != null && getDataList.size() > 0) {
                                        // Appends rather than replaces, so repeated calls
                                        // accumulate coupons across pages.
                                        modelList.addAll(getDataList);
                                        // Getting number of total Pages
                                        totalOfferPages = availableCouponsModel.getTotalPages();
                                    }
                                }
                            }
                        }
                    }
                    // The label is chosen from the accumulated list, not just this response, e.g.
                    // 0 items gives the no-coupons text.
                    if (modelList != null && modelList.size() > 0)
                        available.setText(getResources().getString(R.string.available_offers));
                    else
                        available.setText(getResources().getString(R.string.no_coupons));
                    // A new adapter is built on each successful network response, wrapping the
                    // shared modelList.
                    adapter = new CouponAdapter(modelList, getApplicationContext(),
                            new CouponAdapter.CouponClickListener() {
                                @Override
                                public void onCouponClickListener(Object data, int clickedPosition) {
                                    Bundle bundle = new Bundle();
                                    // The chosen coupon goes back to the caller under the "DATA"
                                    // key; -1 is Activity.RESULT_OK, and the screen then closes.
                                    bundle.putSerializable("DATA", (AvailableCouponsDataModel) data);
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    setResult(-1, intent);
                                    finish();
                                }

                                @Override
                                public void onEmptySearch(String query) {
                                    // The invalid-promo message is shown only when the adapter
                                    // passes a null query; any non-null query hides it.
                                    if (query == null)
                                        wrongPromo.setVisibility(View.VISIBLE);
                                    else
                                        wrongPromo.setVisibility(View.GONE);
                                }
                            });
                    coupounRecycler.setAdapter(adapter);
                } else {
                    // Without network no adapter is created, so modelList stays empty and the text
                    // watcher never filters.
                    showNoInternet();
                }
            }
        });
    }
}
