/*
 * Drives the store screens end to end under Robolectric. Each test starts signed in with a phone
 * number. It walks from the dashboard through categories to a store by tapping views found by
 * their text or id, then checks the screen or what the backend returns for the stored login. The
 * helpers poll rather than assume timing: shown lays the view tree out until a match appears, and
 * sheet waits for the bottom dialog tagged "ActionBottomDialog" to have a view. Favourites, cart
 * lines and the call log are read back from the backend, so assertions check what was stored, not
 * only what the screen shows.
 */
package com.dornerio.vendor;

import static com.dornerio.AppRun.cart;
import static com.dornerio.AppRun.call;
import static com.dornerio.AppRun.rowOf;
import static com.dornerio.AppRun.search;
import static com.dornerio.AppRun.settled;
import static com.dornerio.AppRun.showing;
import static com.dornerio.AppRun.storedLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.api_controller.Controller;
import com.dornerio.bannerlink.BannerLinkWebViewActivity;
import com.dornerio.cart.GetCartDataModel;
import com.dornerio.category.CategoryActivity;
import com.dornerio.custom_helper_classes.ActionBottomDialogFragment;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.offers.OffersActivity;
import com.dornerio.product_details.ProductDetailsBottomDialog;
import com.dornerio.utils.Constants;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.Predicate;

public class StorePageTest extends BackendTest {
    /**
     * The application context serves the Controller calls made straight to the backend and the
     * location service that one test switches off and on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        // Tests later pass storedLogin() to their backend queries, so those queries see the same
        // user the app is signed in as.
        signInAndStore("919876543210");
    }

    /** Waits until the laid-out view shows a match; returns it. */
    public static View shown(View root, Predicate<View> match) {
        // Each poll measures the tree at exactly 1080 wide and at most 1920 tall, then lays it out
        // at its measured height, so views added since the last poll are placed before search
        // looks for the match.
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            return search(root, match) != null;
        });
        // The search runs once more after the wait, because the lambda only reports whether a
        // match exists.
        return search(root, match);
    }

    public static View shown(View root, String text) {
        return shown(root, showing(text));
    }

    static View shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    static View shown(Activity activity, int id) {
        // Matches by resource id, for views such as images that carry no text to search on.
        return shown(activity.getWindow().getDecorView(), v -> v.getId() == id);
    }

    /** Taps the view (or the nearest around it that takes taps). */
    public static void tap(View view) {
        // A label inside a clickable row has no listener itself, so the click goes to the first
        // ancestor that has one, for example the row around the text "1 kg".
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The open variant sheet's view. */
    public static View sheet(Activity store) {
        FragmentManager fragments = ((AppCompatActivity) store).getSupportFragmentManager();
        // Both the fragment and its view must exist, because the tag can be found once the
        // fragment is added, before its view is created.
        waitFor(() -> fragments.findFragmentByTag("ActionBottomDialog") != null
                && fragments.findFragmentByTag("ActionBottomDialog").getView() != null);
        return fragments.findFragmentByTag("ActionBottomDialog").getView();
    }

    /** The output model of a call the test makes to the backend, once it has come. */
    private static String badge(Activity activity) {
        // Tests wait for this text to read "1" or "2" after a cart change, and for it to be empty
        // once the cart has nothing left.
        return ((TextView) activity.findViewById(R.id.cart_icon_badge)).getText().toString();
    }

    /** From the dashboard: Bakery, then Daily Bakes, once its products show. */
    private Activity openBakery() {
        Activity home = AppRun.start();
        tap(shown(home, "Bakery"));
        Activity category = AppRun.follow(home);
        tap(shown(category, "Daily Bakes"));
        Activity store = AppRun.follow(category);
        // Waiting for Brown Bread means the product list has loaded before any test taps a row.
        shown(store, "Brown Bread");
        return store;
    }

    @Test
    public void fromTheDashboardACategoryStoreAndProductGoIntoTheCart() {
        Activity store = openBakery();
        rowOf(shown(store, "Brown Bread")).findViewById(R.id.addButton).performClick();
        // The badge reaching "1" shows that the add went through, so the cart read next holds the
        // line.
        waitFor(() -> badge(store).equals("1"));
        GetCartDataModel line = cart(storedLogin()).getItems().get(0);
        assertEquals("Brown Bread", line.getItemID().getProductName());
        assertEquals(1, line.getQuantity());
    }

    @Test
    public void aVariantWithAnAddOnGoesInThroughTheSheetWithTheBillItShows() {
        Activity store = openBakery();
        rowOf(shown(store, "Chocolate Cake")).findViewById(R.id.addButton).performClick();
        View sheet = sheet(store);
        // Worked bill: 1 kg with Candles costs 880 a unit, and "+" makes two units, so the button
        // reads 2 × 880 = ₹1760.00.
        tap(shown(sheet, "1 kg"));
        rowOf(shown(sheet, "Candles")).findViewById(R.id.checkbox).performClick();
        tap(shown(sheet, "+"));
        tap(shown(sheet, "Add ₹1760.00"));
        // One line of quantity 2 shows as "2" on the badge.
        waitFor(() -> badge(store).equals("2"));
        GetCartDataModel line = cart(storedLogin()).getItems().get(0);
        assertEquals("1 kg", line.getVariantID().getSize());
        assertEquals(2, line.getQuantity());
        // The stored price is one unit with its add-on, 880, not the 1760 bill.
        assertEquals(880, line.getPrice(), 0);
        assertEquals("Candles", line.getVariantAddons().get(0).getAddOns());
    }

    @Test
    public void plusAndMinusToZeroTakeTheLineOutOfTheCart() {
        Activity store = openBakery();
        rowOf(shown(store, "Brown Bread")).findViewById(R.id.addButton).performClick();
        waitFor(() -> badge(store).equals("1"));
        // The row's "+" and "−" (a minus sign, not a hyphen) change the line's quantity, and each
        // step is awaited on the badge before the next tap.
        tap(search(rowOf(shown(store, "Brown Bread")), "+"));
        waitFor(() -> badge(store).equals("2"));
        assertEquals(2, cart(storedLogin()).getItems().get(0).getQuantity());
        tap(search(rowOf(shown(store, "Brown Bread")), "−"));
        waitFor(() -> badge(store).equals("1"));
        tap(search(rowOf(shown(store, "Brown Bread")), "−"));
        // At zero the line leaves the cart, the badge goes blank, and the row shows its add button
        // again.
        waitFor(() -> badge(store).isEmpty());
        assertTrue(cart(storedLogin()).getItems().isEmpty());
        assertEquals(View.VISIBLE, rowOf(shown(store, "Brown Bread")).findViewById(R.id.addButton).getVisibility());
    }

    /** Whether the backend has the bakery among the user's favourites. */
    private boolean favouriteBakery() {
        // Reads the favourite flag from the backend's seller details for the bakery, so the test
        // checks what was stored rather than the heart icon.
        return ((SellerDetailsOutputModel) call(done -> Controller.getSellerDetails("s-bake", storedLogin(),
                Constants.locationServiceModelConstants, context, done)).getAPIOutputModel()).getData().isFavourite();
    }

    private boolean favouriteBread() {
        VendorProductV2Model products = (VendorProductV2Model) call(done -> Controller.getVendorProductListV2("", "s-bake", storedLogin(), context, done)).getAPIOutputModel();
        // Brown Bread is taken as the first product of the second group the backend lists for the
        // bakery; a different catalog order would read another product.
        return products.getData().get(1).getProducts().get(0).isFavorite();
    }

    @Test
    public void theStoreAndAProductAreMadeFavouritesAndBackAgain() {
        Activity store = openBakery();
        store.findViewById(R.id.favStore).performClick();
        waitFor(this::favouriteBakery);
        store.findViewById(R.id.favStore).performClick();
        waitFor(() -> !favouriteBakery());
        // The store screen is left to finish reacting to the favourite calls before the row is
        // found again and its heart is tapped.
        settled(store);
        rowOf(shown(store, "Brown Bread")).findViewById(R.id.favoriteImage).performClick();
        waitFor(this::favouriteBread);
        settled(store);
        rowOf(shown(store, "Brown Bread")).findViewById(R.id.favoriteImage).performClick();
        waitFor(() -> !favouriteBread());
    }

    @Test
    public void aCategorisedStoreLeadsThroughSubCategoriesToItsProducts() {
        Activity home = AppRun.start();
        tap(shown(home, "Groceries"));
        Activity category = AppRun.follow(home);
        tap(shown(category, "Green Basket"));
        Activity store = AppRun.follow(category);
        // In this store the page lists its own categories. One tap opens its sub-categories, and
        // the products screen after Staples must hold its items and leave out Masala Chips.
        tap(shown(store, "Groceries"));
        Activity subCategories = AppRun.follow(store);
        tap(shown(subCategories, "Staples"));
        Activity products = AppRun.follow(subCategories);
        shown(products, "Basmati Rice");
        assertTrue(AppRun.visibleTexts(products).contains("Whole Wheat Atta"));
        assertFalse(AppRun.visibleTexts(products).contains("Masala Chips"));
    }

    @Test
    public void aReviewPostedShowsInTheStoresReviews() {
        Activity store = openBakery();
        tap(shown(store, "More about this store"));
        Activity details = AppRun.follow(store);
        shown(details, "Daily Bakes");
        // A four-star rating closes the details screen, and the test waits for that before opening
        // the screen again.
        details.findViewById(R.id.fourRating).performClick();
        waitFor(details::isFinishing);
        tap(shown(store, "More about this store"));
        Activity again = AppRun.follow(store);
        shown(again, "Asha Rao");
        // After Submit closes the screen, a fresh details screen must list the new review text
        // next to the reviewer's name.
        tap(shown(again, "Write a review"));
        ((EditText) again.findViewById(R.id.reviewEditText)).setText("Soft bread, on time");
        tap(shown(again, "Submit"));
        waitFor(again::isFinishing);
        tap(shown(store, "More about this store"));
        Activity reviews = AppRun.follow(store);
        shown(reviews, "Soft bread, on time");
        assertTrue(AppRun.visibleTexts(reviews).contains("Asha Rao"));
    }

    /** Android brings the app back (a new process) on a category while location is off; its dialog turns it on. */
    @Test
    public void aCategoryOpenedWithLocationOffListsEachStoreOnceWhenTheUserSwitchesItOn() {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        // The activity is built straight from an intent carrying the category id, as Android would
        // bring it back, instead of being reached from the dashboard.
        Activity category = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(context, CategoryActivity.class).putExtra("CATEGORY_INTENT", "cat-bakery")).setup().get();
        settled(category);
        shadowOf(locations).setLocationEnabled(true);
        // Location is turned on first. Then the answer to the screen's last IntentSender request
        // comes back as RESULT_OK, as when the user accepts the dialog.
        shadowOf(category).callOnActivityResult(shadowOf(category).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        settled(category);
        // The store must appear exactly once, so the reload after the dialog must not add the list
        // a second time.
        assertEquals(1, Collections.frequency(AppRun.visibleTexts(category), "Daily Bakes"));
    }

    @Test
    public void anOfferAndABannerOpenTheirScreens() {
        Activity home = AppRun.start();
        // The offer image opens OffersActivity with its code. The slider then opens
        // BannerLinkWebViewActivity, whose web view must have loaded the terms page under the
        // backend's base URL.
        tap(shown(home, R.id.offerImage));
        Activity offer = AppRun.follow(home);
        assertEquals(OffersActivity.class, offer.getClass());
        assertTrue(AppRun.visibleTexts(offer).contains("Use code WELCOME50"));
        shown(home, R.id.image_slider).performClick();
        Activity banner = AppRun.follow(home);
        assertEquals(BannerLinkWebViewActivity.class, banner.getClass());
        assertEquals(backend.baseUrl() + "pages/terms", shadowOf((WebView) banner.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theSheetRepricesAsAddOnsAreTickedAndTheVariantChanges() {
        Activity store = openBakery();
        rowOf(shown(store, "Chocolate Cake")).findViewById(R.id.addButton).performClick();
        View sheet = sheet(store);
        // The 500 g cake starts at ₹450.00. Candles add 30 and the message adds 50, so both give
        // 530 and dropping Candles gives 500. Switching to 1 kg reads 850, and ticking the message
        // afterwards gives 900, so the switch leaves the message unticked and the 1 kg base price
        // is 850.
        shown(sheet, "Add ₹450.00");
        View candles = rowOf(shown(sheet, "Candles")).findViewById(R.id.checkbox);
        candles.performClick();
        rowOf(shown(sheet, "Message on cake")).findViewById(R.id.checkbox).performClick();
        shown(sheet, "Add ₹530.00");
        candles.performClick();
        shown(sheet, "Add ₹500.00");
        tap(shown(sheet, "1 kg"));
        shown(sheet, "Add ₹850.00");
        rowOf(shown(sheet, "Message on cake")).findViewById(R.id.checkbox).performClick();
        shown(sheet, "Add ₹900.00");
    }

    @Test
    public void moreOfACustomisedLineUpdatesThatLineInsteadOfAddingAnother() {
        // Gson's fromJson reads leniently, so this single-quoted JSON with unquoted names parses.
        // It describes the 500 g cake with Candles.
        ProductCartDetailsModel line = new Gson().fromJson("{itemID:'p-cake', variantID:'v-cake-500g', inventoryID:'inv-cake-500g',"
                + " addOns:[{_id:'ad-candles'}]}", ProductCartDetailsModel.class);
        // The line goes into the cart through Controller before the store opens, so the screen
        // starts with a customised cake already in the cart.
        call(done -> Controller.addCartList("", null, line, storedLogin(), context, done));
        Activity store = openBakery();
        // For a product already in the cart, the row's "+" opens the sheet that lists its existing
        // lines instead of adding straight away.
        tap(search(rowOf(shown(store, "Chocolate Cake")), "+"));
        View sheet = sheet(store);
        // The backend answers a second add of the same customised line with ITEM_ALREADY_IN_CART.
        // So the call log must show updateCartItem, and the cart must hold one line of two units.
        tap(search(rowOf(shown(sheet, "Chocolate Cake - 500 g")), "+"));
        waitFor(() -> badge(store).equals("2"));
        assertTrue(backend.calls().contains("POST cart/updateCartItem"));
        assertEquals(1, cart(storedLogin()).getItems().size());
        assertEquals(2, cart(storedLogin()).getItems().get(0).getQuantity());
    }

    @Test
    public void theProductSheetsCloseWhenTheSystemRestoresThemInANewProcess() {
        Activity store = openBakery();
        rowOf(shown(store, "Chocolate Cake")).findViewById(R.id.addButton).performClick();
        sheet(store);
        // The factory gives a sheet built only from null and zero arguments. On the restored
        // activity the test expects that sheet to be gone, with no ActionBottomDialog fragment
        // left.
        Activity restored = AppRun.restored(store, () -> ActionBottomDialogFragment.newInstance(null, 0, 0, null, null, null));
        waitFor(() -> ((AppCompatActivity) restored).getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") == null);
        // Tapping the row itself, not its add button, opens the product details sheet, which uses
        // the same tag as the variant sheet.
        rowOf(shown(restored, "Chocolate Cake")).performClick();
        sheet(restored);
        Activity again = AppRun.restored(restored, () -> ProductDetailsBottomDialog.newInstance(null, 0, 0, null, null, null, null, null));
        waitFor(() -> ((AppCompatActivity) again).getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") == null);
    }

    @Test
    public void theDetailsSheetClosedBeforeItsVariantsComeAndOneOfAProductWithoutAType() {
        Activity store = openBakery();
        FragmentManager fragments = ((AppCompatActivity) store).getSupportFragmentManager();
        rowOf(shown(store, "Chocolate Cake")).performClick();
        // executePendingTransactions commits the show and then the dismiss at once, so the sheet
        // is closed before its variants request is answered.
        fragments.executePendingTransactions();
        ((DialogFragment) fragments.findFragmentByTag("ActionBottomDialog")).dismiss();
        fragments.executePendingTransactions();
        // Once outstanding work has finished, the variants request for p-cake must still have been
        // sent, and the late reply must not break the closed sheet.
        waitForQuiet();
        assertTrue(backend.calls().contains("POST inventory/getVariantsByProductV2/p-cake"));
        // A product with an empty variantDetails and a lower-case name is opened by calling the
        // base activity's popup method directly.
        ProductDetailsListModel untyped = new Gson().fromJson("{_id:'p-loaf', productName:'plain loaf', description:'Sliced',"
                + " variantDetails:{}}", ProductDetailsListModel.class);
        ((EComBaseActivity) store).showProductDetailsBottomPopUp(untyped, "", "");
        // The sheet's title must read "Plain loaf", the name with its first letter in upper case.
        assertEquals("Plain loaf", ((TextView) sheet(store).findViewById(R.id.vendorTitle)).getText().toString());
    }
}
