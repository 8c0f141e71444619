/*
 * Searches the products of one seller, whose id comes from the launching intent, and lets the user
 * change cart quantities or favorites from the results. Typing, debounced by 500 ms through a
 * Handler, or the search button calls getStoreDetailsAPI. That method fetches the seller's details
 * and then runs searchMenuProduct with whatever the field holds at that moment. Each response
 * replaces the list, and setUpUi decides from the seller details whether the store is open before
 * building a new adapter with that status. Cart changes from rows or the bottom dialog pass a
 * callback that runs getStoreDetailsAPI again, refreshing status and results.
 */
package com.dornerio.search_product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.ActionBottomDialogFragment;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.VendorVarientsModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.AddOnDetailsModel;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.SellerDetailsOutputModel;

import java.util.ArrayList;

public class SearchProductActivity extends EComBaseActivity implements ActionBottomDialogFragment.ItemClickListener {
    private ImageView closeButton, clearImageView;
    private Button searchButton;
    private RelativeLayout searchProductLayout;
    private EditText searchEditText;
    private RecyclerView searchProductRecyclerview;
    /**
     * Shared by every search: searchMenuProduct clears it, setUpUi fills it and the adapter reads
     * it. Clearing the search text empties it as well.
     */
    private ArrayList<Object> searchProductArrayList;
    private TextView noProductsTextView, vendorStatus;
    private EComListAdapter searchProductAdapter;
    /**
     * Empty result handed back with RESULT_OK after an item action when the listing is
     * uncategorized; it carries no extras.
     */
    private Intent resultIntent;
    /**
     * sellerStatus starts from the intent and is overwritten by setUpUi only when the seller has
     * at least one address. Its current value is passed to each new adapter.
     */
    private String sellerId,sellerStatus;
    boolean sellerUnCategorizedListing;
    /**
     * Latest seller details, set by getStoreDetailsAPI before searchMenuProduct runs. setUpUi
     * reads it and relies on that order.
     */
    private SellerDetailsOutputModel sellerDetailsOutputModel;

    // delayed text watcher
    int start = 1;
    long delay = 500; // half a second after user stops typing
    /**
     * Time of the last non-empty edit, read by input_finish_checker.
     */
    long last_text_edit = 0;
    /**
     * Handler on which the pending search run is posted and from which it is cancelled.
     */
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);

        closeButton = findViewById(R.id.closeButton);
        searchButton = findViewById(R.id.searchButton);
        searchProductLayout = findViewById(R.id.searchProductLayout);
        searchEditText = findViewById(R.id.searchEditText);
        searchProductRecyclerview = findViewById(R.id.searchProductRecyclerview);
        clearImageView = findViewById(R.id.clearImageView);
        clearImageView.setVisibility(View.GONE);
        noProductsTextView = findViewById(R.id.noProductsTextView);
        noProductsTextView.setVisibility(View.GONE);
        vendorStatus = findViewById(R.id.vendorStatus);
        vendorStatus.setVisibility(View.GONE);
        resultIntent = new Intent();

        searchProductArrayList = new ArrayList<>();
        Intent intent = getIntent();
        sellerId = intent.getStringExtra("SELLER_ID");
        sellerStatus = intent.getStringExtra("SELLER_STATUS");
        // Defaults to false, so a missing extra means no result is set after item actions.
        sellerUnCategorizedListing = intent.getBooleanExtra("SELLER_UN_CATEGORIZED", false);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling the pending run on every change, then reposting it in
                // afterTextChanged, means only the last keystroke's run survives. Example: three
                // letters typed 100 ms apart send a single request 500 ms after the third.
                handler.removeCallbacks(input_finish_checker);
                if (s.toString() != null && !s.toString().matches("")) {
                    clearImageView.setVisibility(View.VISIBLE);
                } else {
                    // Empty text clears the results and hides both messages instead of searching.
                    noProductsTextView.setVisibility(View.GONE);
                    vendorStatus.setVisibility(View.GONE);
                    searchProductArrayList.clear();
                    if(searchProductAdapter!=null)
                        searchProductAdapter.notifyDataSetChanged();
                    clearImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is posted for empty text, so clearing the field never triggers a
                // request.
                if (s.length() > 0) {
                    last_text_edit = System.currentTimeMillis();
                    handler.postDelayed(input_finish_checker, delay);
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button searches at once, skipping the delay; empty text only shows a toast.
                if (searchEditText.getText().toString() != null && !searchEditText.getText().toString().matches("")) {
                    getStoreDetailsAPI();
                } else {
                    showMessageToast(getResources().getString(R.string.search_menu_invalid), true);
                }
            }
        });

    }

    private Runnable input_finish_checker = new Runnable() {
        public void run() {
            // With delay 500 the threshold equals last_text_edit, so a run that reaches here after
            // its 500 ms wait passes the test and searches.
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                getStoreDetailsAPI();
            }
        }
    };


    private void getStoreDetailsAPI() {
        // Progress stays up through the seller request and is dismissed on its error branches. On
        // success, searchMenuProduct is left to dismiss it.
        showProgress();
        // Falls back to the shared location held in Constants when this screen has none yet.
        if (locationServiceModel == null){
            locationServiceModel = Constants.locationServiceModelConstants;
        }
        // Each call refetches the seller details, so every search and every refresh after a cart
        // change reflects the store's latest status.
        Controller.getSellerDetails(sellerId, this.getLoggedInModelData(), locationServiceModel, this, (response, isSuccess) -> {
            if(isSuccess){
                if (response.getStatusCode().equalsIgnoreCase("false")) {
                    dismissProgress();
                    showMessageToast(response.getMessage(), true);
                } else if (response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    dismissProgress();
                    showErrorMode();
                }else{
                    if(response.getAPIOutputModel() != null){
                        sellerDetailsOutputModel = (SellerDetailsOutputModel) response.getAPIOutputModel();
                        // Uses the field's text at the time the details arrive, not the text when
                        // the request started. Cleared text runs no search.
                        if (searchEditText.getText().toString().matches("")) {
                            dismissProgress();
                        } else {
                            searchMenuProduct(searchEditText.getText().toString(),sellerId);
                        }
                    }
                }
            }else{
                dismissProgress();
                showNoInternet();
            }
        });
    }


    public void searchMenuProduct(String searchKey, String sellerId) {
        // Reveals the results area, both for the first search and for every refresh.
        searchProductLayout.setVisibility(View.VISIBLE);
        noProductsTextView.setVisibility(View.GONE);
        showProgress();
        Controller.searchMenuProduct(sellerId, searchKey, this.getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel response, boolean isSuccess) {
                // Progress from both chained requests ends here, before any branch is taken.
                dismissProgress();
                if(isSuccess){
                    if ("false".equals(response.getStatusCode())) {
                        showMessageToast(response.getMessage(), true);
                    } else if (ApiMethodClasses.API_FAILED_ERROR_CODE.equals(response.getStatusCode())) {
                        showErrorMode();
                    } else {
                        if (response.getAPIOutputModel() != null) {
                            SearchProductMenuModel searchProductMenuModel = (SearchProductMenuModel) response.getAPIOutputModel();
                            // Comparing with Boolean.parseBoolean("true") amounts to checking that
                            // isSuccess() is true.
                            if (searchProductMenuModel.isSuccess() == Boolean.parseBoolean("true")) {
                                SearchProductMenuModel searchOutput = (SearchProductMenuModel) response.getAPIOutputModel();
                                // Clearing before setUpUi makes each response replace the results.
                                // Otherwise the refreshes that follow cart actions would duplicate
                                // every row.
                                searchProductArrayList.clear();
                                setUpUi(searchOutput);
                            }else if(response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)){ // 121 Error message
                                showErrorMode();
                            } else {
                                showMessageToast(response.getMessage(), true);
                            }
                        }
                    }
                }else{
                    showNoInternet();
                }


            }
        });
    }

    public void setUpUi(SearchProductMenuModel searchOutput ) {
        // Rows go into the just-cleared list, so it holds exactly this response's items.
        searchProductArrayList.addAll(searchOutput.getData());
        if(searchProductArrayList !=null && searchProductArrayList.size()>0){
            noProductsTextView.setVisibility(View.GONE);
            // The store status is decided only when the seller has at least one address; otherwise
            // sellerStatus keeps its earlier value. Example: status "ACTIVE", deliverable and
            // online gives ACTIVE and hides the banner. "active" also passes because the
            // comparison ignores case. A null or empty status gives INACTIVE with the first closed
            // message.
            if (sellerDetailsOutputModel.getData().getSellerAddress() != null && sellerDetailsOutputModel.getData().getSellerAddress().size() > 0) {
                if (sellerDetailsOutputModel.getData().getStatus() == null || sellerDetailsOutputModel.getData().getStatus().matches("")
                        || !sellerDetailsOutputModel.getData().getStatus().equalsIgnoreCase("ACTIVE")) {
                    sellerStatus = "INACTIVE";
                    vendorStatus.setText(getResources().getString(R.string.closed_msg1));
                    vendorStatus.setVisibility(View.VISIBLE);
                    // Any open bottom pop-up is dismissed whenever the store is judged closed.
                    dismissBottomPopUp();
                } else if (!sellerDetailsOutputModel.getData().isDeliverable() || sellerDetailsOutputModel.getData().isStoreOffline()) {
                    sellerStatus = "INACTIVE";
                    vendorStatus.setText(getResources().getString(R.string.closed_msg2));
                    vendorStatus.setVisibility(View.VISIBLE);
                    dismissBottomPopUp();
                } else {
                    sellerStatus = "ACTIVE";
                    vendorStatus.setVisibility(View.GONE);
                }
            }
        }else {
            // No rows: only the empty message shows, and the status banner is hidden.
            noProductsTextView.setVisibility(View.VISIBLE);
            vendorStatus.setVisibility(View.GONE);
        }
        // A new adapter is built on every response so that it receives the current sellerStatus.
        // Its listeners use sellerId and resultIntent from this activity.
        searchProductAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), sellerStatus, getCurrencyStr(), this, searchProductArrayList, R.layout.section_ex1_item, Constants.ECOM_SEARCH_MENU, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onMinusItemClickListener(Object object , int pos) {
                ProductDetailsListModel uniqueProductDetails = (ProductDetailsListModel) object;
               // Only active variants are changed. The callback given to the base helper runs
               // getStoreDetailsAPI, which refetches the seller and reruns the search with the
               // current text, so the list and store status refresh after the change.
               if (uniqueProductDetails.getVariantDetails().isActive()){
                   VendorVarientsModel vendorVarientsModel = uniqueProductDetails.getVariantDetails();
                   showProgress();
                   onMinusButtonClick("", "",null,sellerId,uniqueProductDetails,vendorVarientsModel,(statusCode, addOnsModel)-> getStoreDetailsAPI());
               }else {
                   showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
               }
                // The result is set even when the variant was inactive and nothing changed.
                if (sellerUnCategorizedListing) {
                    setResult(RESULT_OK, resultIntent);
                }
            }

            @Override
            public void onAddItemClickListener(Object object , int pos) {
                ProductDetailsListModel uniqueProductDetails = (ProductDetailsListModel) object;
                if (uniqueProductDetails.getVariantDetails().isActive()){
                    VendorVarientsModel vendorVarientsModel = uniqueProductDetails.getVariantDetails();
                    showProgress();
                    // Same flow as the minus action, through the plus helper.
                    onPlusButtonClick("", "",null,sellerId,uniqueProductDetails,vendorVarientsModel,(statusCode, addOnsModel)-> getStoreDetailsAPI());
                }else {
                    showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                }
                if (sellerUnCategorizedListing) {

                    setResult(RESULT_OK, resultIntent);
                }
            }

            @Override
            public void onEComItemClickListener(Object object, int pos) {
                ProductDetailsListModel unCategorisedProductModel = (ProductDetailsListModel) object;
                if (unCategorisedProductModel.getVariantDetails().isActive()) {
                    showProgress();
                    // The product model is passed twice, filling two object arguments of the add
                    // helper.
                    onAddButtonClick("", "",null,sellerId,unCategorisedProductModel,unCategorisedProductModel,(statusCode, addOnsModel)-> getStoreDetailsAPI());
                } else {
                    showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                }
                if (sellerUnCategorizedListing) {
                    setResult(RESULT_OK, resultIntent);
                }
            }

            @Override
            public void onFavoriteClickListener(Object object, int pos) {
                ProductDetailsListModel productDetailsListModel = (ProductDetailsListModel) object;
                if (productDetailsListModel.getVariantDetails().isActive()) {
                    // Toggles by the current flag: a favorite is removed and anything else is
                    // added. The flag itself changes only after the server confirms.
                    if (productDetailsListModel.isFavorite()) {
                        removeFavProduct(productDetailsListModel);
                    } else {
                        addProductToFavorite(productDetailsListModel);
                    }
                } else {
                    showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
                }
                if (sellerUnCategorizedListing) {
                    setResult(RESULT_OK, resultIntent);
                }
            }

            @Override
            public void onOptionsClickListener(Object object, int pos, String str) {

            }
        });

        // The layout manager and adapter are set again on every response because the adapter
        // instance is new each time.
        searchProductRecyclerview.setLayoutManager(UtilMethods.getVerticalLayout(this));
        searchProductRecyclerview.setNestedScrollingEnabled(false);
        searchProductRecyclerview.setAdapter(searchProductAdapter);
    }

    /**
     * Removes the product from favorites on the server, then clears the local flag and redraws.
     * Status "false" shows a toast, and the failed code shows the error screen.
     */
    private void removeFavProduct(ProductDetailsListModel productDetailsListModel) {
        showProgress();
        Controller.removeFavProduct(productDetailsListModel.get_id(), this.getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel response, boolean isSuccess) {

               if (isSuccess){
                   if (response.getStatusCode().equalsIgnoreCase("false")){
                       dismissProgress();
                       showMessageToast(response.getMessage(),false);
                   }else if(response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)){
                       dismissProgress();
                       showErrorMode();
                   }else {
                       productDetailsListModel.setFavorite(false);
                       searchProductAdapter.notifyDataSetChanged();
                       // Progress is dismissed on the next layout pass after the redraw, not at
                       // once. The listener removes itself first, so it fires only once.
                       searchProductRecyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                           @Override
                           public void onGlobalLayout() {
                               searchProductRecyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                               dismissProgress();
                           }
                       });
                   }
               }else{
                   dismissProgress();
                   showNoInternet();
               }

            }
        });
    }


    /**
     * Mirror of removeFavProduct: adds the product and sets the flag to true once the server
     * accepts.
     */
    private void addProductToFavorite(ProductDetailsListModel productDetailsListModel) {
        showProgress();
        Controller.addFavProduct(productDetailsListModel, this.getLoggedInModelData(), this, (response, isSuccess) -> {
            if(isSuccess){
                if (response.getStatusCode().equalsIgnoreCase("false")) {
                    dismissProgress();
                    showMessageToast(response.getMessage(), false);
                } else if (response.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    dismissProgress();
                    showErrorMode();
                } else {
                    productDetailsListModel.setFavorite(true);
                    searchProductAdapter.notifyDataSetChanged();
                    searchProductRecyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            searchProductRecyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            dismissProgress();
                        }
                    });
                }
            }else{
                dismissProgress();
                showNoInternet();
            }

        });
    }


    @Override
    public void onAddItemClick(Object object, int adapterPosition, ArrayList<AddOnDetailsModel> addOnArrayList) {
        // Called by the bottom dialog with a variant; the cast requires the object to be a
        // VendorVarientsModel. Active variants go to the base helper with the chosen add-ons and
        // position, and success refreshes through getStoreDetailsAPI.
        VendorVarientsModel vendorVarientsModel = (VendorVarientsModel) object;
        if (vendorVarientsModel.isActive()){
            showProgress();
            onAddItemClick("", "",addOnArrayList,adapterPosition,null,sellerId,object,(statusCode, addOnsModel)-> getStoreDetailsAPI());
        }else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }


    @Override
    public void onPlusClick(Object object, boolean isActive) {
        // Here activity comes from the dialog's isActive argument, not from the object.
        if (isActive){
            showProgress();
            onPlusClick("", "",null,sellerId,object,(statusCode, addOnsModel)-> getStoreDetailsAPI());
        }else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }

    @Override
    public void onMinusClick(Object object, boolean isActive) {
        if (isActive){
            showProgress();
            onMinusClick("", "",null,sellerId,object,(statusCode, addOnsModel)-> getStoreDetailsAPI());
        }else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }

    @Override
    public void onRadioItemClick(Object object) {

    }
    @Override
    public void onMinusItemClick(Object object) {
        // Unlike the other dialog actions, this shows no progress and passes no refresh callback,
        // so the list is not reloaded here.
        VendorVarientsModel vendorVarientsModel = (VendorVarientsModel) object;
        if (vendorVarientsModel.isActive())
            onMinusItemClick("", object);
        else
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Only a focused EditText outside the webkit classes is checked, and only on move or
        // release.
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the field's parent coordinates. Example: a field
            // at screen x 100 with getLeft 20; a touch at raw x 90 gives x = 90 + 20 - 100 = 10,
            // which lies left of 20, so the touch is outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            // Hide the keyboard when touching outside the focused field
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                UtilMethods.hideKeyboard(this);
        }
        // The event is always passed on, so hiding the keyboard does not swallow the touch.
        return super.dispatchTouchEvent(ev);
    }
}
