/*
 * Checks the favourites, wallet and store review screens for a signed-in user. Before each test,
 * 919876543210 is signed in and its login stored. Tests seed state through Controller calls
 * wrapped in AppRun.call, open a screen from the profile menu by the row's visible string, and
 * compare what it shows with what the backend or a later Controller call reports. The helpers for
 * the product sheet come from StorePageTest.
 */
package com.dornerio.my_account;

import static com.dornerio.AppRun.call;
import static com.dornerio.AppRun.cart;
import static com.dornerio.AppRun.openMenu;
import static com.dornerio.AppRun.rowShowing;
import static com.dornerio.vendor.StorePageTest.sheet;
import static com.dornerio.vendor.StorePageTest.shown;
import static com.dornerio.vendor.StorePageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.api_controller.Controller;
import com.dornerio.cart.ConfirmModel;
import com.dornerio.cart.GetCartDataModel;
import com.dornerio.favorite.FavoriteOrderActivity;
import com.dornerio.my_reviews.ReviewsListingActivity;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.payment.PaymentLinkWebViewActivity;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.VendorActivity;
import com.dornerio.wallet.TransactionActivity;
import com.dornerio.wallet.WalletActivity;
import com.dornerio.wallet.WalletBalanceOutputModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.whinc.widget.ratingbar.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The favourites, the wallet and a store's reviews. */
public class AccountListsTest extends BackendTest {
    /**
     * Shared by every Controller call and every string lookup in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Gson's fromJson accepts the unquoted names and single quotes used to build a product that
     * has only its _id.
     */
    private final Gson gson = new Gson();
    private LoginOutputModel login;

    @Before
    public void signIn() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        login = signInAndStore("919876543210");
    }

    @Test
    public void favouritesListWhatWasFavouritedAndRemoveOne() {
        // A store and a product are made favourites before the screen opens, so the list loads
        // with both.
        call(cb -> Controller.addFavStores("s-green", login, context, cb));
        call(cb -> Controller.addFavProduct(gson.fromJson("{_id:'p-cake'}", ProductDetailsListModel.class), login, context, cb));
        Activity menu = openMenu();
        rowShowing(menu, R.id.menuRecyclerView, context.getString(R.string.nav_item_favourites)).performClick();
        Activity favourites = AppRun.follow(menu);
        assertEquals(FavoriteOrderActivity.class, favourites.getClass());
        waitFor(() -> AppRun.visibleTexts(favourites).contains("Chocolate Cake"));
        assertTrue(AppRun.visibleTexts(favourites).contains("Green Basket"));

        // Tapping the product's heart removes only that product; the store stays and the screen's
        // result becomes RESULT_OK.
        rowShowing(favourites, R.id.favProductsRecyclerView, "Chocolate Cake").findViewById(R.id.productFav).performClick();
        waitFor(() -> !AppRun.visibleTexts(favourites).contains("Chocolate Cake"));
        assertTrue(AppRun.visibleTexts(favourites).contains("Green Basket"));
        assertEquals(Activity.RESULT_OK, shadowOf(favourites).getResultCode());

        // Tapping the store's image starts the store page with the store id "s-green" as its
        // extra.
        rowShowing(favourites, R.id.favStoresRecyclerView, "Green Basket").findViewById(R.id.storesImages).performClick();
        Intent store = shadowOf(favourites).getNextStartedActivity();
        assertEquals(VendorActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("s-green", store.getStringExtra("STORES_INTENT"));
    }

    @Test
    public void theCartIconOfAFavouriteWithVariantsAddsTheVariantChosenOnItsSheet() {
        call(cb -> Controller.addFavProduct(gson.fromJson("{_id:'p-cake'}", ProductDetailsListModel.class), login, context, cb));
        Activity menu = openMenu();
        rowShowing(menu, R.id.menuRecyclerView, context.getString(R.string.nav_item_favourites)).performClick();
        Activity favourites = AppRun.follow(menu);
        waitFor(() -> AppRun.visibleTexts(favourites).contains("Chocolate Cake"));
        // The cart icon of a product with variants opens the choice sheet instead of adding
        // straight away.
        rowShowing(favourites, R.id.favProductsRecyclerView, "Chocolate Cake").findViewById(R.id.productCart).performClick();
        View sheet = sheet(favourites);
        // Choosing 1 kg and pressing + once sets two units, so the add button must read ₹1700.00
        // for the cart to get two 1 kg cakes.
        tap(shown(sheet, "1 kg"));
        tap(shown(sheet, "+"));
        tap(shown(sheet, "Add ₹1700.00"));
        waitFor(() -> ShadowToast.getLatestToast() != null
                && AppRun.toastText(ShadowToast.getLatestToast()).equals(context.getString(R.string.added_to_cart)));
        GetCartDataModel line = cart(login).getItems().get(0);
        assertEquals("Chocolate Cake", line.getItemID().getProductName());
        assertEquals("1 kg", line.getVariantID().getSize());
        assertEquals(2, line.getQuantity());
    }

    @Test
    public void theWalletShowsTheBalanceAndHistoryAfterAWalletOrderAndAddMoneyEndsUnpaid() throws Exception {
        // Places one rice order paid from the wallet, to a newly saved address, before the wallet
        // is opened.
        AppRun.addToCart("p-rice", "rice-1kg", login);
        String addressID = AppRun.saveAddress("21 Residency Road", AppRun.LATITUDE, AppRun.LONGITUDE, login).get_id();
        call(cb -> Controller.placeOrder(false, true, addressID, new ConfirmModel(), login, context, cb));
        JsonObject order = backend.orders().get(0);
        // The expected balance is 500 minus the order's total. For example, a 120 total gives
        // 380.00, which the shown balance must end with, so any currency prefix is ignored.
        double balance = 500 - order.get("totalAmount").getAsDouble();

        Activity menu = openMenu();
        rowShowing(menu, R.id.menuRecyclerView, context.getString(R.string.nav_item_wallet)).performClick();
        Activity wallet = AppRun.follow(menu);
        assertEquals(WalletActivity.class, wallet.getClass());
        TextView shown = wallet.findViewById(R.id.walletBalance);
        waitFor(() -> shown.getText().toString().endsWith(String.format("%.2f", balance)));

        wallet.findViewById(R.id.viewTransactions).performClick();
        Activity transactions = AppRun.follow(wallet);
        assertEquals(TransactionActivity.class, transactions.getClass());
        // The history line names the order by its short order ID.
        waitFor(() -> AppRun.visibleTexts(transactions).contains("Paid for order #" + order.get("shortOrderID").getAsString()));

        ((EditText) wallet.findViewById(R.id.amountEditText)).setText("200");
        wallet.findViewById(R.id.addMoneyButton).performClick();
        // The payment page starts asynchronously, so the test waits for it before taking the
        // intent.
        waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent payment = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PaymentLinkWebViewActivity.class.getName(), payment.getComponent().getClassName());
        // The payment link's page is fetched directly and must report the payment as unpaid.
        try (InputStream page = new URL(payment.getStringExtra("WEBVIEW_URL")).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("unpaid"));
        }
        // With the payment unpaid, the balance is unchanged, compared within 0.001.
        assertEquals(balance, ((WalletBalanceOutputModel) call(cb -> Controller.getBalanceWallet(login, context, cb)).getAPIOutputModel()).getBalance(), 0.001);
    }

    /** The store's page, as the dashboard opens it, then its rating line. */
    private ReviewsListingActivity openReviews() {
        // Builds the store page for "s-bake" directly, with the extra the dashboard passes.
        Activity store = Robolectric.buildActivity(VendorActivity.class,
                new Intent(context, VendorActivity.class).putExtra("STORES_INTENT", "s-bake")).setup().get();
        store.findViewById(R.id.ratingLayout).performClick();
        ReviewsListingActivity reviews = (ReviewsListingActivity) AppRun.follow(store);
        TextView heading = reviews.findViewById(R.id.publishedQuestion);
        // A non-empty heading is taken as the sign that the reviews have loaded.
        waitFor(() -> heading.getText().length() > 0);
        return reviews;
    }

    @Test
    public void aStoreReviewPostedShowsInItsReviews() {
        AppRun.start();
        ReviewsListingActivity reviews = openReviews();
        assertFalse(AppRun.visibleTexts(reviews).contains("Asha Rao"));
        ((RatingBar) reviews.findViewById(R.id.storeRatingBar)).setCount(4);
        waitFor(reviews::isFinishing);

        ReviewsListingActivity again = openReviews();
        // Reopening shows the reviewer's name and the rating as 4.0.
        assertTrue(AppRun.visibleTexts(again).contains("Asha Rao"));
        assertTrue(AppRun.visibleTexts(again).contains("4.0"));
        // A written review is submitted the same way and must appear the next time the page opens.
        again.findViewById(R.id.writeReviews).performClick();
        ((EditText) again.findViewById(R.id.reviewEditText)).setText("Fresh bread every morning");
        again.findViewById(R.id.submitReview).performClick();
        waitFor(again::isFinishing);

        assertTrue(AppRun.visibleTexts(openReviews()).contains("Fresh bread every morning"));
    }
}
