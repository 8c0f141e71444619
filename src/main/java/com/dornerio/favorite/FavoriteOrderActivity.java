package com.dornerio.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.ActionBottomDialogFragment;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.VendorVarientsModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.AddOnDetailsModel;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.VendorActivity;

import java.util.ArrayList;

/**
 * The favourites screen (profile menu, for result 8700): the favourite stores (a tap opens the
 * store, the heart removes it) and products (the heart removes it, the cart adds it, through the
 * variant sheet when it has variants or add-ons). It answers
 * RESULT_OK once something was removed.
 */
public class FavoriteOrderActivity extends EComBaseActivity implements ActionBottomDialogFragment.ItemClickListener {
    private RecyclerView favStoresRecyclerView, favProductsRecyclerView;
    private TextView favStoresTitle, favProductsTitle, noFavourites;
    private final ArrayList<Object> storesList = new ArrayList<>();
    private final ArrayList<Object> productsList = new ArrayList<>();
    /** The store of the product whose cart icon was tapped last: its variant sheet adds to that store's cart. */
    private String sellerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_order);
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.nav_item_favourites));
        favStoresRecyclerView = findViewById(R.id.favStoresRecyclerView);
        favProductsRecyclerView = findViewById(R.id.favProductsRecyclerView);
        favStoresTitle = findViewById(R.id.favStoresTitle);
        favProductsTitle = findViewById(R.id.favProductsTitle);
        noFavourites = findViewById(R.id.noFavourites);
        favStoresRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(this));
        favProductsRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(this));
        favStoresRecyclerView.setAdapter(new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(),
                this, storesList, R.layout.favorite_store_row_layout, Constants.ECOM_FAVORITE_STORES, new Rows() {
            @Override
            public void onEComItemClickListener(Object object, int position) {
                removeStore((FavoriteModel) object);
            }

            @Override
            public void onOptionsClickListener(Object object, int position, String optionType) {
                startActivity(new Intent(FavoriteOrderActivity.this, VendorActivity.class)
                        .putExtra("STORES_INTENT", ((FavoriteModel) object).getSellerProfileID().get_id()));
            }
        }));
        favProductsRecyclerView.setAdapter(new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(),
                this, productsList, R.layout.favorite_product_row_layout, Constants.ECOM_PRODUCTS, new Rows() {
            @Override
            public void onEComItemClickListener(Object object, int position) {
                removeProduct(((FavoriteStoresModel) object).getItemID());
            }

            @Override
            public void onAddItemClickListener(Object object, int position) {
                ProductDetailsListModel product = ((FavoriteStoresModel) object).getItemID();
                sellerId = product.getInventory().getSellerID();
                showProgress();
                onPlusButtonClick("", "", null, sellerId, product, product.getVariantDetails(), (output, list) -> addedToCart());
            }
        }));
        loadFavourites();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(this, true, true, true, false, true, true, false, false, false);
    }

    /** Stores first, then products; the lists are shown once both have answered. */
    private void loadFavourites() {
        showProgress();
        Controller.getFavStores(1, getLoggedInModelData(), this, (storesResult, storesInternet) -> {
            storesList.clear();
            if (storesResult.getAPIOutputModel() != null && ((FavoriteStoresOutputModel) storesResult.getAPIOutputModel()).getData() != null) {
                storesList.addAll(((FavoriteStoresOutputModel) storesResult.getAPIOutputModel()).getData());
            }
            Controller.getFavProductListing(1, 10, getLoggedInModelData(), this, (productsResult, productsInternet) -> {
                dismissProgress();
                productsList.clear();
                if (productsResult.getAPIOutputModel() != null && ((FavoriteOutputModel) productsResult.getAPIOutputModel()).getData() != null) {
                    productsList.addAll(((FavoriteOutputModel) productsResult.getAPIOutputModel()).getData());
                }
                if (!storesInternet) {
                    showNoInternet();
                } else if (ApiMethodClasses.API_FAILED_ERROR_CODE.equals(storesResult.getStatusCode()) || ApiMethodClasses.API_FAILED_ERROR_CODE.equals(productsResult.getStatusCode())) {
                    showErrorMode();
                }
                favStoresTitle.setVisibility(storesList.isEmpty() ? View.GONE : View.VISIBLE);
                favProductsTitle.setVisibility(productsList.isEmpty() ? View.GONE : View.VISIBLE);
                noFavourites.setVisibility(storesList.isEmpty() && productsList.isEmpty() ? View.VISIBLE : View.GONE);
                favStoresRecyclerView.getAdapter().notifyDataSetChanged();
                favProductsRecyclerView.getAdapter().notifyDataSetChanged();
            });
        });
    }

    /** The favourite-store call toggles, so on a favourite store it removes it. */
    private void removeStore(FavoriteModel store) {
        showProgress();
        Controller.addFavStores(store.getSellerProfileID().get_id(), getLoggedInModelData(), this, (result, isInternetAvailable) -> {
            dismissProgress();
            if (result.getAPIOutputModel() != null) {
                setResult(RESULT_OK);
                loadFavourites();
            } else {
                showMessageToast(result.getMessage(), true);
            }
        });
    }

    private void removeProduct(ProductDetailsListModel product) {
        showProgress();
        Controller.removeFavProduct(product.get_id(), getLoggedInModelData(), this, (result, isInternetAvailable) -> {
            dismissProgress();
            if ("true".equalsIgnoreCase(result.getStatusCode())) {
                setResult(RESULT_OK);
                loadFavourites();
            } else {
                showMessageToast(result.getMessage(), true);
            }
        });
    }

    private void addedToCart() {
        dismissProgress();
        showMessageToast(getResources().getString(R.string.added_to_cart), true);
    }

    /** The variant sheet's choices go to the base activity's cart calls, for the tapped product's store. */
    @Override
    public void onAddItemClick(Object object, int quantity, ArrayList<AddOnDetailsModel> addOnArrayList) {
        if (((VendorVarientsModel) object).isActive()) {
            showProgress();
            onAddItemClick("", "", addOnArrayList, quantity, null, sellerId, object, (output, list) -> addedToCart());
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }

    @Override
    public void onPlusClick(Object object, boolean isActive) {
        if (isActive) {
            showProgress();
            onPlusClick("", "", null, sellerId, object, (output, list) -> addedToCart());
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }

    @Override
    public void onMinusClick(Object object, boolean isActive) {
        if (isActive) {
            showProgress();
            onMinusClick("", "", null, sellerId, object, (output, list) -> dismissProgress());
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }

    @Override
    public void onMinusItemClick(Object object) {
        if (((VendorVarientsModel) object).isActive()) {
            onMinusItemClick("", object);
        } else {
            showMessageToast(getResources().getString(R.string.product_out_of_stock), true);
        }
    }

    @Override
    public void onRadioItemClick(Object object) {
    }

    /** Row taps this screen does not use. */
    private abstract static class Rows implements EComListAdapter.OnEComItemClickListener {
        @Override
        public void onOptionsClickListener(Object object, int position, String optionType) {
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
    }
}
