/*
 * Shows one seller's details and lets the user rate and review that seller. It takes a seller
 * model from the "STORES_INTENT" extra but uses only its id to fetch the full details through
 * Controller.getSellerDetails. It then swaps vendorModel for the response and calls setUpUi to
 * fill the image, ratings, contact, address, open status and the two review lists. Star taps and
 * the submit button both go through addStoreRating, which posts the rating and closes the screen
 * on success. Location changes, whether seen in onResume or returned in onActivityResult for
 * request code 5, trigger a fresh fetch with the new location.
 */
package com.dornerio.vendor;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.my_reviews.ReviewsListingActivity;
import com.dornerio.order.AddReviewDetailsModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the vendor details, ratings and reviews fetched from the API and lets the user rate and review the vendor.
 */
public class VendorAdditionalDetailsActivity extends EComBaseActivity implements View.OnClickListener {

    /**
     * Location captured in onCreate from Constants.locationServiceModelConstants;
     * reLoadStoreListing compares its coordinates with the shared constant to decide whether to
     * fetch again, then replaces it with the newer value.
     */
    private LocationServiceModel locationModel;
    private LinearLayout searchLayout;
    private ImageView vendorImage;
    private TextView vendorTitle;
    private TextView vendorDescription;
    private TextView vendorDelivery;
    private RecyclerView itemsRecyclerview;
    private RecyclerView paymentInfoRecyclerview;
    private RecyclerView ratingProgressRecyclerview;
    private RecyclerView recentReviewsRecyclerview;
    private TextView vendorItems;
    private TextView ratingTextView;
    private TextView reviewTextView;
    private TextView moreAbout;
    private TextView viewGallery;
    private TextView paymentMethod;
    private TextView writeReviews;
    private TextView averageCost;
    private TextView itemsDesc;
    /**
     * Five star views whose text is a digit, a space and the star icon; onClick reads the digit
     * back from that text, so the format set in onCreate must be kept.
     */
    private TextView oneRating, twoRating, threeRating, fourRating, fiveRating;
    /**
     * Both adapters are created anew on every setUpUi call rather than updated in place, so each
     * fetch rebuilds the lists.
     */
    private EComListAdapter ratingProgressAdapter, recentReviewsAdapter;
    private TextView trustworthyRatingTextView, trustworthyReviewTextView, vendorStatus;
    /**
     * These cards are switched to visible only when the fetched average or total is positive;
     * nothing in this class hides them again.
     */
    private CardView ratingLayout, reviewLayout, trustworthyRatingLayout, trustworthyReviewLayout;
    private TextView vendorContactNumber;
    private RelativeLayout sellerPhoneNumber;

    /**
     * Starts as the intent extra and is replaced by the API data in getStoreDetailsAPI, so clicks
     * after loading see the fetched model. Element 0 of getSellerUserRating is treated as the
     * current user's own rating and review throughout.
     */
    private SellerDetailsModel vendorModel;
    private Button submitReview;
    private EditText reviewEditText;
    private LinearLayout reviewslayout;
    private TextView otherInfoTextView;
    private TextView detailsTextView;
    /**
     * addReviewLayout is the review editor panel that the writeReviews click opens and closes.
     */
    private LinearLayout trustWorthyReviewLayout, addReviewLayout;
    private RelativeLayout trustWorthyLayout;
    private TextView trustWorthyTextView;
    private TextView recentReviewTextView;

    /**
     * Binds every view, sets up the star texts and click handlers, then starts the detail fetch
     * only if the intent carried a seller id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_additional_details);
        // Snapshot of the shared location, used later by reLoadStoreListing as the baseline for
        // change detection.
        locationModel = Constants.locationServiceModelConstants;
        searchLayout = findViewById(R.id.searchLayout);
        // Elevation is set even though the search bar is hidden immediately after.
        ViewCompat.setElevation(searchLayout, 5.0f);
        searchLayout.setVisibility(View.GONE);
        trustWorthyTextView = findViewById(R.id.trustWorthyTextView);
        reviewEditText = findViewById(R.id.reviewEditText);
        submitReview = findViewById(R.id.submitReview);
        addReviewLayout = findViewById(R.id.addReviewLayout);
        trustWorthyLayout = findViewById(R.id.trustWorthyLayout);
        otherInfoTextView = findViewById(R.id.otherInfoTextView);
        detailsTextView = findViewById(R.id.detailsTextView);
        recentReviewTextView = findViewById(R.id.recentReviewTextView);
        trustWorthyReviewLayout = findViewById(R.id.trustWorthyReviewLayout);
        reviewslayout = findViewById(R.id.reviewslayout);
        vendorImage = findViewById(R.id.vendorImage);
        viewGallery = findViewById(R.id.viewGallery);
        vendorTitle = findViewById(R.id.vendorTitle);
        ratingTextView = findViewById(R.id.ratingTextView);
        vendorDescription = findViewById(R.id.vendorDescription);
        moreAbout = findViewById(R.id.moreAbout);
        moreAbout.setVisibility(View.GONE);
        reviewTextView = findViewById(R.id.reviewTextView);
        vendorDelivery = findViewById(R.id.vendorDelivery);
        writeReviews = findViewById(R.id.writeReviews);
        itemsRecyclerview = findViewById(R.id.itemsRecyclerview);
        // Nested scrolling is turned off on each RecyclerView here, so each list does not take
        // part in nested scrolling with its parent.
        itemsRecyclerview.setNestedScrollingEnabled(false);
        vendorItems = findViewById(R.id.vendorItems);
        paymentMethod = findViewById(R.id.paymentMethod);
        averageCost = findViewById(R.id.averageCost);
        itemsDesc = findViewById(R.id.itemsDesc);
        paymentInfoRecyclerview = findViewById(R.id.paymentInfoRecyclerview);
        paymentInfoRecyclerview.setNestedScrollingEnabled(false);
        trustworthyRatingTextView = findViewById(R.id.trustworthyRatingTextView);
        trustworthyReviewTextView = findViewById(R.id.trustworthyReviewTextView);
        ratingProgressRecyclerview = findViewById(R.id.ratingProgressRecyclerview);
        ratingProgressRecyclerview.setNestedScrollingEnabled(false);
        recentReviewsRecyclerview = findViewById(R.id.recentReviewsRecyclerview);
        recentReviewsRecyclerview.setNestedScrollingEnabled(false);
        oneRating = findViewById(R.id.oneRating);
        twoRating = findViewById(R.id.twoRating);
        threeRating = findViewById(R.id.threeRating);
        fourRating = findViewById(R.id.fourRating);
        fiveRating = findViewById(R.id.fiveRating);
        ratingLayout = findViewById(R.id.ratingLayout);
        reviewLayout = findViewById(R.id.reviewLayout);
        vendorStatus = findViewById(R.id.vendorStatus);
        trustworthyRatingLayout = findViewById(R.id.trustworthyRatingLayout);
        trustworthyReviewLayout = findViewById(R.id.trustworthyReviewLayout);

        vendorContactNumber = findViewById(R.id.vendorContactNumber);
        sellerPhoneNumber = findViewById(R.id.sellerPhoneNumber);

        // The icon font is applied to each star view so that the star_icon string set below is
        // drawn in that font next to the digit.
        oneRating.setTypeface(UtilMethods.getFontAwesome(this));
        twoRating.setTypeface(UtilMethods.getFontAwesome(this));
        threeRating.setTypeface(UtilMethods.getFontAwesome(this));
        fourRating.setTypeface(UtilMethods.getFontAwesome(this));
        fiveRating.setTypeface(UtilMethods.getFontAwesome(this));

        // Text format is "digit space icon"; onClick splits on the space and takes element 0, so
        // "3 " plus the icon yields "3" as the rating sent to the server.
        oneRating.setText("1 " + getResources().getString(R.string.star_icon));
        twoRating.setText("2 " + getResources().getString(R.string.star_icon));
        threeRating.setText("3 " + getResources().getString(R.string.star_icon));
        fourRating.setText("4 " + getResources().getString(R.string.star_icon));
        fiveRating.setText("5 " + getResources().getString(R.string.star_icon));


        // Read before the listeners are registered, but each listener reads vendorModel only when
        // clicked, so after loading it uses whatever getStoreDetailsAPI stored.
        vendorModel = (SellerDetailsModel) getIntent().getSerializableExtra("STORES_INTENT");


        vendorDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Passes the current vendorModel on under the same "STORES_INTENT" key this screen reads,
        // so the gallery gets the fetched model once loading has finished.
        viewGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VendorAdditionalDetailsActivity.this, VendorGalleryActivity.class);
                intent.putExtra("STORES_INTENT", vendorModel);
                startActivity(intent);
            }
        });

        oneRating.setOnClickListener(this);
        twoRating.setOnClickListener(this);
        threeRating.setOnClickListener(this);
        fourRating.setOnClickListener(this);
        fiveRating.setOnClickListener(this);

        submitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is empty or only whitespace shows the empty-field toast. Otherwise the
                // review goes out with the rating already stored at element 0 of the user ratings,
                // turned into text by concatenation, so a stored 4.0f is sent as "4.0".
                if (reviewEditText.getText().toString() != null && !reviewEditText.getText().toString().trim().matches("")) {
                    addStoreRating("" + vendorModel.getSellerUserRating().get(0).getRating(), reviewEditText.getText().toString());
                } else {
                    showMessageToast(getResources().getString(R.string.empty_field_error_message), true);
                }
            }
        });

        // The rating text, the reviews layout, the trustworthy rating text and the trustworthy
        // review layout all open the full review listing with the seller id under "REVIEW_INTENT".
        ratingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VendorAdditionalDetailsActivity.this, ReviewsListingActivity.class);
                intent.putExtra("REVIEW_INTENT", vendorModel.get_id());
                startActivity(intent);
            }
        });

        // Same destination and extra as the rating text click above.
        reviewslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VendorAdditionalDetailsActivity.this, ReviewsListingActivity.class);
                intent.putExtra("REVIEW_INTENT", vendorModel.get_id());
                startActivity(intent);
            }
        });

        trustworthyRatingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VendorAdditionalDetailsActivity.this, ReviewsListingActivity.class);
                intent.putExtra("REVIEW_INTENT", vendorModel.get_id());
                startActivity(intent);
            }
        });

        trustWorthyReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VendorAdditionalDetailsActivity.this, ReviewsListingActivity.class);
                intent.putExtra("REVIEW_INTENT", vendorModel.get_id());
                startActivity(intent);
            }
        });


        // The review editor opens only after the user has a rating entry; without one, the toast
        // asks them to rate first.
        writeReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vendorModel.getSellerUserRating() != null && vendorModel.getSellerUserRating().size() > 0) {
                    // A stored rating of 0 passes this check; only a negative rating is refused.
                    if (vendorModel.getSellerUserRating().get(0).getRating() >= 0) {
                        // isShown is true only when the panel and all its ancestors are visible,
                        // so a second tap closes an open panel.
                        if (addReviewLayout.isShown()) {
                            addReviewLayout.setVisibility(View.GONE);
                        } else {
                            // Prefills the editor with the user's earlier review text, if any, so
                            // submitting edits it rather than starting blank.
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

        // Without a non-empty seller id no fetch is made and only the toast appears, leaving the
        // views as inflated.
        if (vendorModel == null || vendorModel.get_id() == null || vendorModel.get_id().matches("")) {
            showMessageToast(getResources().getString(R.string.stores_seller_id_not_there), true);
        } else {
            // Both branches fetch; the first makes sure a location is set from the shared constant
            // before the request is built.
            if (locationServiceModel == null) {
                locationServiceModel = Constants.locationServiceModelConstants;
                getStoreDetailsAPI();
            } else {
                getStoreDetailsAPI();
            }
        }
    }

    /**
     * Submits the user's rating and review for the store.
     */
    private void addStoreRating(String ratingTemp, String description) {
        // Builds the request from the given rating text and description, the seller id from
        // vendorModel and the user id from the logged-in data.
        showProgress();
        StoreRatingInputModel storesInputModel = new StoreRatingInputModel();
        storesInputModel.setDescription(description);
        storesInputModel.setRating(ratingTemp);
        storesInputModel.setSellerID(vendorModel.get_id());
        storesInputModel.setUserID(getLoggedInModelData().getData().getUserID());

        // The callback checks in order: no connection shows the no-internet state, a status code
        // of "false" shows the server message, the failure code shows error mode, and otherwise a
        // non-null output model is read as AddReviewDetailsModel.
        Controller.addStoreRatingReview(storesInputModel, getLoggedInModelData(), VendorAdditionalDetailsActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {

                if (isConnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                        dismissProgress();
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null) {
                        // Success is signalled by the output model's success text equalling
                        // "true", compared ignoring case.
                        if (((AddReviewDetailsModel) apiResultModel.getAPIOutputModel()).getSuccess().equalsIgnoreCase("true")) {
                            // Keeps the in-memory model in step with what was sent;
                            // Float.parseFloat turns "3" into 3.0f and "4.0" into 4.0f, so both
                            // the star text and the stored-rating text parse.
                            if (vendorModel.getSellerUserRating() != null && vendorModel.getSellerUserRating().size() > 0) {
                                vendorModel.getSellerUserRating().get(0).setRating(Float.parseFloat(ratingTemp));
                                vendorModel.getSellerUserRating().get(0).setDescription(description);
                            } else {
                                SellerUserRating sellerUserRating = new SellerUserRating();
                                sellerUserRating.setRating(Float.parseFloat(ratingTemp));
                                sellerUserRating.setDescription(description);
                                // When the rating list itself is null the new entry is built but
                                // not stored anywhere.
                                if (vendorModel.getSellerUserRating() != null) {
                                    vendorModel.getSellerUserRating().add(sellerUserRating);
                                }
                            }

                            showMessageToast(getResources().getString(R.string.review_added), true);
                            // The screen closes after a successful submission; the progress
                            // indicator is not dismissed on this path before finish.
                            finish();
                        } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else {
                            dismissProgress();
                            showMessageToast(apiResultModel.getMessage(), true);
                        }
                    } else {
                        // A reply with no output model only hides the progress indicator, with no
                        // message to the user.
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
     * Method getStoreDetailsAPI() to get the Store Details with given inputs passed  using the API CAll at API Controller
     */
    private void getStoreDetailsAPI() {
        // Requests the seller by id together with the login data and the current location.
        showProgress();
        Controller.getSellerDetails(vendorModel.get_id(), getLoggedInModelData(), locationServiceModel, VendorAdditionalDetailsActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {

                if (isConnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        dismissProgress();
                        showMessageToast(apiResultModel.getMessage(), true);

                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null) {
                        // The response data replaces vendorModel entirely, and the UI is built
                        // only after that replacement, so setUpUi always reads the fetched model.
                        SellerDetailsOutputModel sellerDetailsResponseModel = (SellerDetailsOutputModel) apiResultModel.getAPIOutputModel();
                        vendorModel = sellerDetailsResponseModel.getData();
                        dismissProgress();

                        setUpUi();
                    } else {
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
     * Passes the location request result to the location provider and reloads the store details with the new location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 is forwarded to the location provider; the listener stores the new
        // location and fetches the details again with it.
        if (requestCode == 5) {
            Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                @Override
                public void resultLocation(LocationServiceModel locationServiceModelResult) {
                    locationServiceModel = locationServiceModelResult;
                    showProgress();
                    getStoreDetailsAPI();
                }
            });
        }
    }

    /**
     * Reloads the cart count and the store details when the saved location has changed.
     */
    private void reLoadStoreListing() {
        // Both the current location and the snapshot must be non-null; if the snapshot taken in
        // onCreate was null, no reload happens from here.
        if (locationServiceModel != null && locationModel != null) {
            // Refreshes from the shared constant before comparing. For example, a snapshot
            // longitude of 77.59 against a current 77.60 differs and triggers a reload.
            locationServiceModel = Constants.locationServiceModelConstants;
            // Latitude and longitude are both compared, so a change in either triggers a reload.
            if (locationServiceModel.getLocation().longitude != locationModel.getLocation().longitude
                    || locationServiceModel.getLocation().latitude != locationModel.getLocation().latitude) {
                // Updating the snapshot first means the next resume reloads only if the location
                // changes again.
                locationModel = locationServiceModel;

                // The cart count is loaded first and the store details are fetched only from its
                // completion callback.
                loadCartCount(new LoadingCart() {
                    @Override
                    public void onCartLoad() {
                        getStoreDetailsAPI();
                    }
                });

            }
        }
    }

    /**
     * Overrided Method onResume() to get the Store Details and give auto referesh capablity when ever the activity visisbility is there
     */
    @Override
    protected void onResume() {
        // On the first resume after onCreate, the snapshot and the constant come from the same
        // value, so the coordinates match and no second fetch is started.
        super.onResume();
        reLoadStoreListing();
    }

    /**
     * Method setUpUi() to set the UI and the data from the API call
     */
    public void setUpUi() {
        // With several assets, each one marked primary starts a load into the same view; if none
        // is primary the first asset is used. A single asset is loaded directly, and with none the
        // no_image drawable is set.
        if (vendorModel.getAssets() != null && vendorModel.getAssets().size() > 0) {
            if (vendorModel.getAssets().size() > 1) {
                boolean isTrue = false;
                for (StoreImageModel storeImageModel : vendorModel.getAssets()) {
                    if (storeImageModel.isPrimary()) {
                        Picasso.get().load(storeImageModel.getImage())
                                .placeholder(R.drawable.no_image)
                                .error(R.drawable.no_image)
                                .into(vendorImage);
                        isTrue = true;
                    }
                }
                if (!isTrue) {
                    Picasso.get().load(vendorModel.getAssets().get(0).getImage())
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .into(vendorImage);
                }
            } else {
                Picasso.get().load(vendorModel.getAssets().get(0).getImage())
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(vendorImage);
            }
        } else {
            vendorImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
        }

        if (vendorModel != null) {
            // The rating cards and the user's star selection are refreshed only when the average
            // is above zero; a zero average leaves them untouched.
            if (vendorModel.getRatings().getAverage() > 0f && vendorModel.getRatings().getAverage() > 0.0) {
                ratingTextView.setText("" + vendorModel.getRatings().getAverage());
                ratingLayout.setVisibility(View.VISIBLE);
                trustworthyRatingLayout.setVisibility(View.VISIBLE);
                trustWorthyTextView.setVisibility(View.VISIBLE);
                trustworthyRatingTextView.setText("" + vendorModel.getRatings().getAverage());

                if (vendorModel.getSellerUserRating() != null && vendorModel.getSellerUserRating().size() > 0) {
                    // A rating of zero or less clears every star. The exact-value checks below
                    // then select 1 to 4 stars and 5 or more selects all; a value such as 3.5
                    // matches none of them and leaves the stars as they were.
                    if (vendorModel.getSellerUserRating().get(0).getRating() <= 0.0) {
                        oneRating.setSelected(false);
                        twoRating.setSelected(false);
                        threeRating.setSelected(false);
                        fourRating.setSelected(false);
                        fiveRating.setSelected(false);
                    }

                    if (vendorModel.getSellerUserRating().get(0).getRating() == 1f || vendorModel.getSellerUserRating().get(0).getRating() == 1.0) {
                        oneRating.setSelected(true);
                        twoRating.setSelected(false);
                        threeRating.setSelected(false);
                        fourRating.setSelected(false);
                        fiveRating.setSelected(false);
                    } else if (vendorModel.getSellerUserRating().get(0).getRating() == 2f || vendorModel.getSellerUserRating().get(0).getRating() == 2.0) {
                        oneRating.setSelected(true);
                        twoRating.setSelected(true);
                        threeRating.setSelected(false);
                        fourRating.setSelected(false);
                        fiveRating.setSelected(false);
                    } else if (vendorModel.getSellerUserRating().get(0).getRating() == 3f || vendorModel.getSellerUserRating().get(0).getRating() == 3.0) {
                        oneRating.setSelected(true);
                        twoRating.setSelected(true);
                        threeRating.setSelected(true);
                        fourRating.setSelected(false);
                        fiveRating.setSelected(false);
                    } else if (vendorModel.getSellerUserRating().get(0).getRating() == 4f || vendorModel.getSellerUserRating().get(0).getRating() == 4.0) {
                        oneRating.setSelected(true);
                        twoRating.setSelected(true);
                        threeRating.setSelected(true);
                        fourRating.setSelected(true);
                        fiveRating.setSelected(false);
                    } else if (vendorModel.getSellerUserRating().get(0).getRating() >= 5f || vendorModel.getSellerUserRating().get(0).getRating() >= 5.0) {
                        oneRating.setSelected(true);
                        twoRating.setSelected(true);
                        threeRating.setSelected(true);
                        fourRating.setSelected(true);
                        fiveRating.setSelected(true);
                    }
                }
            }

            // The review count cards are shown only for a positive total rating count.
            if (vendorModel.getRatings().getTotalRatings() > 0
                    && vendorModel.getRatings().getTotalRatings() > 0.0) {
                reviewTextView.setText("" + vendorModel.getRatings().getTotalRatings());
                reviewLayout.setVisibility(View.VISIBLE);
                trustworthyReviewLayout.setVisibility(View.VISIBLE);
                trustworthyReviewTextView.setText("" + vendorModel.getRatings().getTotalRatings());
            }


            if (vendorModel.getSellerName() != null && !vendorModel.getSellerName().matches("")) {
                vendorTitle.setText(UtilMethods.capitalize(vendorModel.getSellerName()));
            }

            vendorDelivery.setTypeface(UtilMethods.getFontAwesome(this));

            // The phone row is hidden when the number is null, empty or "N/A" in any letter case.
            if (vendorModel.getContactNumber() != null && !vendorModel.getContactNumber().matches("") && !vendorModel.getContactNumber().equalsIgnoreCase("N/A")) {
                sellerPhoneNumber.setVisibility(View.VISIBLE);
                vendorContactNumber.setText(vendorModel.getContactNumber());
            } else {
                sellerPhoneNumber.setVisibility(View.GONE);
            }

            // Re-checks the number at tap time and opens the dialer with a tel: URI; ACTION_DIAL
            // only fills in the number and does not place the call.
            sellerPhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vendorModel.getContactNumber() != null && !vendorModel.getContactNumber().matches("") && !vendorModel.getContactNumber().equalsIgnoreCase("N/A")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + vendorModel.getContactNumber()));
                        startActivity(intent);
                    }
                }
            });

            if (vendorModel.getSellerAddress() != null && vendorModel.getSellerAddress().size() > 0) {
                vendorDescription.setText(vendorModel.getSellerAddress().get(0).getAddressLine1() + ", " + vendorModel.getSellerAddress().get(0).getAddressLine2() + ", " + vendorModel.getSellerAddress().get(0).getCity());
                // The opening and closing times come from UtilMethods.openNowData and must come
                // out in "H:mm" form to be parsed below.
                String openingTime = UtilMethods.openNowData(vendorModel.getSellerAddress().get(0).getTiming().getOpening());
                String closingTime = UtilMethods.openNowData(vendorModel.getSellerAddress().get(0).getTiming().getClosing());

                // The current time is formatted as "H:mm" and parsed back so that all three Dates
                // fall on the same default day and only the time of day is compared.
                String currentTimestr = new SimpleDateFormat("H:mm", Locale.getDefault()).format(new Date());

                Date date1 = null;
                Date date2 = null;
                Date currentTime = null;
                SimpleDateFormat format = new SimpleDateFormat("H:mm");
                // A parse failure leaves the Dates null, which routes to the closed branch below.
                try {
                    date1 = format.parse(openingTime);
                    date2 = format.parse(closingTime);
                    currentTime = format.parse(currentTimestr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                Spannable newTime;

                // Open requires opening strictly before now and closing strictly after. For
                // example, 9:00 to 21:30 with now at 14:05 shows open, while a current time of
                // exactly 9:00 counts as closed.
                if (date1 != null && date2 != null && currentTime != null && date1.before(currentTime) && date2.after(currentTime)) {
                    String status = getResources().getString(R.string.open_now) + " " + UtilMethods.openNowData(vendorModel.getSellerAddress().get(0).getTiming().getOpening()) + " - " + UtilMethods.openNowData(vendorModel.getSellerAddress().get(0).getTiming().getClosing());
                    newTime = new SpannableString(getResources().getString(R.string.open_now) + " " + UtilMethods.openNowData(vendorModel.getSellerAddress().get(0).getTiming().getOpening()) + " - " + UtilMethods.openNowData(vendorModel.getSellerAddress().get(0).getTiming().getClosing()));
                    // The colour span covers only the open_now prefix; the bold span covers the
                    // whole text including the hours.
                    newTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.veg_color)), 0, getResources().getString(R.string.open_now).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    newTime.setSpan(new StyleSpan(Typeface.BOLD), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // The closed text is coloured red and made bold over its full length.
                    String status = getResources().getString(R.string.closed_for_now);
                    newTime = new SpannableString(getResources().getString(R.string.closed_for_now));
                    newTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, getResources().getString(R.string.closed_for_now).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    newTime.setSpan(new StyleSpan(Typeface.BOLD), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


                // An ACTIVE status that is deliverable and not offline shows the open or closed
                // text. ACTIVE but undeliverable or offline shows closed_msg2, and any other
                // status, compared ignoring case, shows closed_msg1.
                if (vendorModel.getStatus() != null && !vendorModel.getStatus().matches("") && vendorModel.getStatus().equalsIgnoreCase("ACTIVE")) {
                    if (vendorModel.isDeliverable()) {
                        if (!vendorModel.isStoreOffline()) {
                            vendorDelivery.setText(newTime);
                            vendorDelivery.setVisibility(View.VISIBLE);
                            vendorStatus.setVisibility(View.GONE);
                        } else {
                            vendorStatus.setText(getResources().getString(R.string.closed_msg2));
                            vendorStatus.setVisibility(View.VISIBLE);
                            vendorDelivery.setVisibility(View.GONE);
                        }
                    } else {
                        vendorStatus.setText(getResources().getString(R.string.closed_msg2));
                        vendorStatus.setVisibility(View.VISIBLE);
                        vendorDelivery.setVisibility(View.GONE);
                    }
                } else {
                    vendorStatus.setText(getResources().getString(R.string.closed_msg1));
                    vendorStatus.setVisibility(View.VISIBLE);
                    vendorDelivery.setVisibility(View.GONE);
                }
            }
        }

        // The recent reviews heading and list are shown only when rating entries exist; the
        // adapter below is still created, with an empty list when there are none.
        if(vendorModel.getRatingLists()!=null && vendorModel.getRatingLists().size()>0){
            recentReviewsRecyclerview.setVisibility(View.VISIBLE);
            recentReviewTextView.setVisibility(View.VISIBLE);
        }else{
            recentReviewTextView.setVisibility(View.GONE);
            recentReviewsRecyclerview.setVisibility(View.GONE);
        }
        ArrayList<Object> recentReviewsArray = new ArrayList<>();
        if (vendorModel.getRatingLists() != null) {
            recentReviewsArray.addAll(vendorModel.getRatingLists());
        }
        recentReviewsRecyclerview.setLayoutManager(UtilMethods.getVerticalLayout(this));
        // Tapping any recent review row opens the full listing for this seller rather than acting
        // on that row.
        recentReviewsAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(), VendorAdditionalDetailsActivity.this, recentReviewsArray, R.layout.review_row_layout, Constants.ECOM_REVIEW_RATING, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object eCommerceModel, int position) {
                Intent intent = new Intent(VendorAdditionalDetailsActivity.this, ReviewsListingActivity.class);
                intent.putExtra("REVIEW_INTENT",vendorModel.get_id());
                startActivity(intent);
            }

            @Override
            public void onOptionsClickListener(Object eCommerceModel, int position, String actionType) {

            }

            @Override
            public void onFavoriteClickListener(Object eCommerceModel, int position) {

            }

            @Override
            public void onAddItemClickListener(Object eCommerceModel, int position) {

            }

            @Override
            public void onMinusItemClickListener(Object eCommerceModel, int position) {

            }
        });


        recentReviewsRecyclerview.setAdapter(recentReviewsAdapter);

        // Only the first rating group is used; it produces five rows, for stars 1 through 5, each
        // pairing a count with a percentage label.
        if (vendorModel.getRatingGroups() != null && vendorModel.getRatingGroups().size() > 0) {

            ArrayList<Object> ratingProgressArray = new ArrayList<>();
            // The label is the count divided by the group total, times 100, rounded by Math.round
            // and concatenated to text. If the division is done in floating point, 3 ratings out
            // of 12 give 25.0 and the label "25".
            ratingProgressArray.add(new RatingModel(vendorModel.getRatingGroups().get(0).getOne(),
                    "" + Math.round(vendorModel.getRatingGroups().get(0).getOne() / vendorModel.getRatingGroups().get(0).getTotal() * 100.0f),
                    false, 1));

            ratingProgressArray.add(new RatingModel(vendorModel.getRatingGroups().get(0).getTwo(),
                    "" + Math.round(vendorModel.getRatingGroups().get(0).getTwo() / vendorModel.getRatingGroups().get(0).getTotal() * 100.0f),
                    false, 2));

            ratingProgressArray.add(new RatingModel(vendorModel.getRatingGroups().get(0).getThree(),
                    "" + Math.round(vendorModel.getRatingGroups().get(0).getThree() / vendorModel.getRatingGroups().get(0).getTotal() * 100.0f),
                    false, 3));

            ratingProgressArray.add(new RatingModel(vendorModel.getRatingGroups().get(0).getFour(),
                    "" + Math.round(vendorModel.getRatingGroups().get(0).getFour() / vendorModel.getRatingGroups().get(0).getTotal() * 100.0f),
                    false, 4));

            ratingProgressArray.add(new RatingModel(vendorModel.getRatingGroups().get(0).getFive(),
                    "" + Math.round(vendorModel.getRatingGroups().get(0).getFive() / vendorModel.getRatingGroups().get(0).getTotal() * 100.0f),
                    false, 5));

            ratingProgressAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(), VendorAdditionalDetailsActivity.this, ratingProgressArray, R.layout.rating_progress_row_layout, Constants.ECOM_RATING_PROGRESS, new EComListAdapter.OnEComItemClickListener() {
                @Override
                public void onEComItemClickListener(Object eCommerceModel, int position) {
                    // Tapping a breakdown row only shows a toast such as "4 Star".
                    RatingModel temp = (RatingModel) eCommerceModel;
                    Toast.makeText(VendorAdditionalDetailsActivity.this, temp.getRatingNumber() + " Star", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onOptionsClickListener(Object eCommerceModel, int position, String actionType) {

                }

                @Override
                public void onFavoriteClickListener(Object eCommerceModel, int position) {

                }

                @Override
                public void onAddItemClickListener(Object eCommerceModel, int position) {

                }

                @Override
                public void onMinusItemClickListener(Object eCommerceModel, int position) {

                }
            });

            // The breakdown list is made visible only when rating groups exist; nothing here hides
            // it otherwise.
            ratingProgressRecyclerview.setVisibility(View.VISIBLE);
            ratingProgressRecyclerview.setLayoutManager(UtilMethods.getVerticalLayout(this));
            ratingProgressRecyclerview.setAdapter(ratingProgressAdapter);
        }

    }

    /**
     * Handles a click on one of the star views: marks the stars up to the clicked one and submits that rating.
     *
     *  @param view the clicked star view
     */
    @Override
    public void onClick(View view) {
        // The cast requires every star view to be an AppCompatTextView at runtime; the rating
        // comes from its text, not its id.
        AppCompatTextView rating = (AppCompatTextView) view;
        // Takes the text before the first space, so "5 " plus the icon gives "5".
        String ratingTemp = rating.getText().toString().split(" ")[0];
        // Each branch selects every star up to and including the tapped one and clears the rest.
        if (view.getId() == R.id.oneRating) {
            oneRating.setSelected(true);
            twoRating.setSelected(false);
            threeRating.setSelected(false);
            fourRating.setSelected(false);
            fiveRating.setSelected(false);
        } else if (view.getId() == R.id.twoRating) {
            oneRating.setSelected(true);
            twoRating.setSelected(true);
            threeRating.setSelected(false);
            fourRating.setSelected(false);
            fiveRating.setSelected(false);
        } else if (view.getId() == R.id.threeRating) {
            oneRating.setSelected(true);
            twoRating.setSelected(true);
            threeRating.setSelected(true);
            fourRating.setSelected(false);
            fiveRating.setSelected(false);
        } else if (view.getId() == R.id.fourRating) {
            oneRating.setSelected(true);
            twoRating.setSelected(true);
            threeRating.setSelected(true);
            fourRating.setSelected(true);
            fiveRating.setSelected(false);
        } else if (view.getId() == R.id.fiveRating) {
            oneRating.setSelected(true);
            twoRating.setSelected(true);
            threeRating.setSelected(true);
            fourRating.setSelected(true);
            fiveRating.setSelected(true);
        }

        // Each tap sends the rating straight away, keeping the user's existing review text if an
        // entry exists or sending an empty description otherwise; a successful reply closes the
        // screen.
        if (vendorModel.getSellerUserRating() != null && vendorModel.getSellerUserRating().size() > 0) {
            addStoreRating(ratingTemp, vendorModel.getSellerUserRating().get(0).getDescription());
        } else {
            addStoreRating(ratingTemp, "");
        }
    }
}
