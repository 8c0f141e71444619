/*
 * Shows one seller's reviews in a paged list and lets the logged-in user rate the seller and write
 * or edit a review. onCreate binds the views, wires the listeners and calls getStoreDetailsAPI.
 * That call's callback stores vendorModel, and setUpStoreDetailsUi copies the user's own rating
 * into the star bar before requesting the first review page through getRating. Each page is
 * appended to reviewArrayList, and setUpUi builds the adapter once and later only refreshes it. A
 * star change or a submitted text goes to addStoreRating, which on success updates vendorModel and
 * closes the screen.
 */
package com.dornerio.my_reviews;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.order.AddReviewDetailsModel;
import com.dornerio.utils.Constants;
import com.dornerio.vendor.SellerDetailsModel;
import com.dornerio.vendor.SellerDetailsOutputModel;
import com.dornerio.vendor.SellerUserRating;
import com.dornerio.vendor.StoreRatingInputModel;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;

public class ReviewsListingActivity extends EComBaseActivity {

    /**
     * Seller details from getStoreDetailsAPI. It stays null until that call succeeds, and several
     * listeners check it before use.
     */
    private SellerDetailsModel vendorModel;
    private RelativeLayout sellerPhoneNumber;
    private TextView publishedQuestion;
    private RecyclerView publishedRecyclerView;
    private EComListAdapter publishedAdapter;
    private RatingBar storeRatingBar;
    /**
     * Seller id read from the launching intent; it keys both the details request and every
     * review-page request.
     */
    private String sellerdId;
    private LinearLayout addReviewLayout;
    private TextView writeReviews;
    private Button submitReview;
    private EditText reviewEditText;
    /**
     * Paging state: totalPages comes from the last page response, and currentPage is the 1-based
     * page to request next. isLoading is true while a page request is in flight, so the scroll
     * listener cannot start a second one.
     */
    private int totalPages = 0;
    private int currentPage = 1;
    private boolean isLoading = false;
    /**
     * Accumulates the reviews of every loaded page in order. getRating treats null as "nothing
     * loaded yet" and resets paging when it creates the list.
     */
    ArrayList<Object> reviewArrayList;
    /**
     * Stays true until setUpUi has shown the first successful review page. Until then the rating
     * listener does not send changes to the server.
     */
    private boolean onStart = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar is set up again with the small-message variant of
        // the title after returning to this screen.
        setToolbar(ReviewsListingActivity.this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.reviews_list_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_listing);

        publishedQuestion = (TextView) findViewById(R.id.publishedQuestion);
        publishedRecyclerView = (RecyclerView) findViewById(R.id.publishedRecyclerView);
        storeRatingBar = (RatingBar) findViewById(R.id.storeRatingBar);
        writeReviews = (TextView) findViewById(R.id.writeReviews);
        addReviewLayout = (LinearLayout) findViewById(R.id.addReviewLayout);
        reviewEditText = (EditText) findViewById(R.id.reviewEditText);
        submitReview = (Button) findViewById(R.id.submitReview);
        setButtonCustomColor(ReviewsListingActivity.this, submitReview);

        // The bar starts at 0 of 5 stars and accepts both touch and click input.
        // setUpStoreDetailsUi later sets it to the user's stored rating.
        storeRatingBar.setTouchRating(true);
        storeRatingBar.setClickRating(true);
        storeRatingBar.setCount(0);
        storeRatingBar.setMaxCount(5);
        // Tints unfilled stars with the description colour and filled stars with the app icon
        // colour.
        storeRatingBar.getEmptyDrawable().setColorFilter(getResources().getColor(R.color.description_color), PorterDuff.Mode.SRC_IN);
        storeRatingBar.getFillDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);


        setToolbar(ReviewsListingActivity.this, true, true, true, false, true, true, false, false, false);
        setToolbarMessage(getResources().getString(R.string.reviews_list_title));

        // The seller id is passed under the "REVIEW_INTENT" extra.
        sellerdId = getIntent().getStringExtra("REVIEW_INTENT");

        publishedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling has come to rest and no page is loading
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    // The next page is requested only while pages remain. For example, with
                    // totalPages 3 and currentPage 1, two scroll stops request pages 2 and 3, and
                    // after that currentPage equals totalPages and nothing more loads.
                    if (!isLoading && currentPage < totalPages) {
                        currentPage += 1;
                        getRating(sellerdId);
                    }
                }
            }
        });

        submitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects text that is empty or only whitespace. Otherwise it resends the user's
                // stored rating (the first SellerUserRating) along with the new text, so only the
                // description changes.
                if (reviewEditText.getText().toString() != null && !reviewEditText.getText().toString().trim().matches("")) {
                    addStoreRating("" + vendorModel.getSellerUserRating().get(0).getRating(), reviewEditText.getText().toString());
                } else {
                    showMessageToast(getResources().getString(R.string.empty_field_error_message), true);
                }
            }
        });

        writeReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The review panel opens only once the user has a stored rating above zero;
                // otherwise a toast asks them to rate first.
                if (vendorModel != null && vendorModel.getSellerUserRating() != null && vendorModel.getSellerUserRating().size() > 0) {

                    if (vendorModel.getSellerUserRating().get(0).getRating() > 0) {
                        // Each tap toggles the panel. When it opens, the box is prefilled with the
                        // existing description, if that is non-empty, so editing keeps the old
                        // text.
                        if (addReviewLayout.isShown()) {
                            addReviewLayout.setVisibility(View.GONE);
                        } else {
                            if (vendorModel.getSellerUserRating().get(0).getDescription() != null && !vendorModel.getSellerUserRating().get(0).getDescription().matches("")) {
                                reviewEditText.setText(vendorModel.getSellerUserRating().get(0).getDescription());
                            }
                            addReviewLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showMessageToast(getResources().getString(R.string.plz_rate_before_writing), false);
                    }
                } else {
                    showMessageToast(getResources().getString(R.string.plz_rate_before_writing), false);
                }
            }
        });

        storeRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(RatingBar ratingBar, int oRating, int nRating) {
                // A new star value is sent straight away, keeping any existing description. A
                // value of 0 is sent with an empty description. For example, changing from 2 to 4
                // stars sends "4" with the stored text.
                if (!onStart && vendorModel != null) {
                    if (nRating > 0) {
                        if (vendorModel.getSellerUserRating() != null && vendorModel.getSellerUserRating().size() > 0) {
                            addStoreRating("" + nRating, vendorModel.getSellerUserRating().get(0).getDescription());
                        } else {
                            addStoreRating("" + nRating, "");
                        }
                    } else {
                        addStoreRating("" + nRating, "");
                    }
                }
            }
        });


        getStoreDetailsAPI();
    }

    /**
     * Sends the rating (as a string) and description for vendorModel's seller and the logged-in
     * user. A status of "false" shows the server message. The API failure code switches to error
     * mode, and a failed request shows the no-internet state. On a "true" success flag, the first
     * SellerUserRating is updated in place, or a new one is appended when the list exists but is
     * empty. The activity then finishes without dismissing the progress indicator here.
     */
    private void addStoreRating(String ratingTemp, String description) {

        showProgress();
        StoreRatingInputModel reviewStoreInput = new StoreRatingInputModel();
        reviewStoreInput.setDescription(description);
        reviewStoreInput.setRating(ratingTemp);
        reviewStoreInput.setSellerID(vendorModel.get_id());
        reviewStoreInput.setUserID(getLoggedInModelData().getData().getUserID());

        Controller.addStoreRatingReview(reviewStoreInput, getLoggedInModelData(), ReviewsListingActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                if (isSuccess) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                            showMessageToast(apiResultModel.getMessage(), true);
                        dismissProgress();
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else {
                        if (apiResultModel.getAPIOutputModel() != null) {
                            AddReviewDetailsModel addReviewDetailsModel = (AddReviewDetailsModel) apiResultModel
                                    .getAPIOutputModel();
                            if (addReviewDetailsModel.getSuccess().equalsIgnoreCase("true")) {
                                if (vendorModel.getSellerUserRating() != null && vendorModel.getSellerUserRating().size() > 0) {
                                    // ratingTemp is parsed back to a float. For example, "4" from
                                    // the star listener becomes 4.0, and "4.0" from the submit
                                    // path also becomes 4.0.
                                    vendorModel.getSellerUserRating().get(0).setRating(Float.parseFloat(ratingTemp));
                                    vendorModel.getSellerUserRating().get(0).setDescription(description);
                                } else {
                                    SellerUserRating sellerUserRating = new SellerUserRating();
                                    sellerUserRating.setRating(Float.parseFloat(ratingTemp));
                                    sellerUserRating.setDescription(description);
                                    if (vendorModel.getSellerUserRating() != null) {
                                        vendorModel.getSellerUserRating().add(sellerUserRating);
                                    }
                                }
                                showMessageToast(getResources().getString(R.string.review_added), true);
                                finish();
                            } else {
                                if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                    dismissProgress();
                                    showErrorMode();
                                } else {
                                    dismissProgress();
                                    showMessageToast(apiResultModel.getMessage(), true);
                                }
                            }
                        } else {
                            dismissProgress();
                        }
                    }
                } else {

                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }


    /**
     * Fetches the seller details along with the user's location model. On success the progress
     * indicator is left showing, because setUpStoreDetailsUi goes on to getRating, whose callback
     * dismisses it.
     */
    private void getStoreDetailsAPI() {

        showProgress();

        Controller.getSellerDetails(sellerdId, getLoggedInModelData(), locationServiceModel, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                if (isSuccess) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        dismissProgress();
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else {
                        if (apiResultModel.getAPIOutputModel() != null) {
                            SellerDetailsOutputModel vendorsOutputModel = (SellerDetailsOutputModel)
                                    apiResultModel.getAPIOutputModel();
                            vendorModel = vendorsOutputModel.getData();
                            setUpStoreDetailsUi();
                        }
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Moves the user's own stored rating into the star bar, truncated to an int (3.0 shows as 3
     * stars), but only when the seller's average rating is above zero. The first review page is
     * requested in every case, even when vendorModel is null.
     */
    private void setUpStoreDetailsUi() {
        if (vendorModel != null) {
            if (vendorModel.getRatings().getAverage() > 0 && vendorModel.getRatings().getAverage() > 0) {
                if (vendorModel.getSellerUserRating() != null && vendorModel.getSellerUserRating().size() > 0) {
                    storeRatingBar.setCount((int) vendorModel.getSellerUserRating().get(0).getRating());
                    storeRatingBar.setMaxCount(5);
                }
            }
        }
        getRating(sellerdId);
    }

    /**
     * Loads page currentPage of the seller's reviews. isLoading is raised before the request and
     * cleared in the callback, which also dismisses any progress indicator left from the details
     * request. On a "true" success flag, the page's reviews are appended, totalPages is updated
     * from the response and the list is refreshed through setUpUi.
     */
    public void getRating(String sellerId) {
        // A null list means this is the first load, so paging restarts at page 1 with no known
        // total.
        if (reviewArrayList == null) {
            currentPage = 1;
            totalPages = 0;
            reviewArrayList = new ArrayList<>();
        }

        isLoading = true;
        Controller.getSellerReviewList(sellerId, currentPage, getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                isLoading = false;
                dismissProgress();
                if (isSuccess) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        if (apiResultModel.getAPIOutputModel() != null) {
                            GetReviewDetailsModel getReviewDetailsModel = (GetReviewDetailsModel) apiResultModel.getAPIOutputModel();

                            if (getReviewDetailsModel.getSuccess().equalsIgnoreCase("true")) {
                                reviewArrayList.addAll(getReviewDetailsModel.getData());
                                totalPages = getReviewDetailsModel.getTotalPages();
                                setUpUi(getReviewDetailsModel);
                            } else {
                                showMessageToast(apiResultModel.getMessage(), true);
                            }
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * On the first page, it sets the heading to the number of reviews loaded so far, builds the
     * review adapter with empty click handlers, attaches a vertical layout manager and passes the
     * server's total record count. Later pages, already appended to reviewArrayList, only trigger
     * notifyDataSetChanged, so the heading keeps the first page's count.
     */
    public void setUpUi(GetReviewDetailsModel getReviewDetailsModel) {
        if (publishedAdapter == null) {
            publishedQuestion.setText(reviewArrayList.size() + " " + getResources().getString(R.string.reviews_list_title));
            publishedAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(),
                    "", getCurrencyStr(), ReviewsListingActivity.this, reviewArrayList, R.layout.review_row_layout,
                    Constants.ECOM_REVIEW_RATING, new EComListAdapter.OnEComItemClickListener() {

                @Override
                public void onEComItemClickListener(Object eComModelObj, int position) {

                }

                @Override
                public void onOptionsClickListener(Object eComModelObj, int position, String optionType) {

                }

                @Override
                public void onAddItemClickListener(Object eComModelObj, int position) {

                }

                @Override
                public void onMinusItemClickListener(Object eComModelObj, int position) {

                }

                @Override
                public void onFavoriteClickListener(Object eComModelObj, int position) {

                }
            });


            LinearLayoutManager publishedLeaseLayoutManager = new LinearLayoutManager(ReviewsListingActivity.this,
                    RecyclerView.VERTICAL, false);
            publishedRecyclerView.setLayoutManager(publishedLeaseLayoutManager);
            publishedRecyclerView.setAdapter(publishedAdapter);
            publishedAdapter.setTotalResultCount(getReviewDetailsModel.getTotalRecords());
        } else {
            publishedAdapter.notifyDataSetChanged();
        }
        // Clearing the flag here allows star changes to be sent to the server from now on.
        onStart = false;
    }


}
