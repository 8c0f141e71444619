/*
 * Covers product search from the home screen and from inside a store, run under Robolectric
 * against BackendTest's backend, with the phone placed at AppRun's coordinates before each test.
 * Tests type into searchEditText, wait for results, and read lists through rows and titles. Both
 * bind every adapter position with a fresh holder, so rows off screen are read too. Paging is
 * driven by flingToRest, which scrolls a list and advances the main looper until it stops, after
 * which the next page is awaited. Taps are checked through the intents they start, mostly the
 * store id under STORES_INTENT.
 */
package com.dornerio.search;

import static com.dornerio.AppRun.rowShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.custom_helper_classes.AddButton;
import com.dornerio.localsession.Session;
import com.dornerio.new_product_listing.VendorNewUIActivity;
import com.dornerio.search_product.SearchProductActivity;
import com.dornerio.vendor.VendorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SearchTest extends BackendTest {

    /**
     * The phone's coordinates decide which stores count as near in the trending and brand checks.
     */
    @Before
    public void preparePhone() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
    }

    /** From the home screen's search bar to the search screen. */
    private Activity openSearch() {
        Activity home = AppRun.start();
        waitFor(() -> home.findViewById(R.id.edt_search_text) != null);
        // follow returns the screen that this click started.
        home.findViewById(R.id.edt_search_text).performClick();
        return AppRun.follow(home);
    }

    /** The texts of every row of a list, each row bound as the list would bind it. */
    private static List<String> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A null adapter gives an empty list, so a waitFor on contains stays false until the list
        // is set up. Binding a new holder for each position reads rows beyond the visible ones,
        // and each row's texts are appended in order.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.addAll(AppRun.allTexts(holder.itemView));
        }
        return texts;
    }

    /** The title of every row of a list ("" for a loading row). */
    private static List<String> titles(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> titles = new ArrayList<>();
        // Unlike rows, this throws when the adapter is null, so callers wait for the adapter
        // first. A row without titleTextView gives "", which lets a test wait until no loading row
        // is left.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.titleTextView);
            titles.add(title == null ? "" : title.getText().toString());
        }
        return titles;
    }

    /** A fast upward swipe on the list, then the clock run on until its scrolling has come to rest. */
    private static void flingToRest(RecyclerView list) {
        // A y-velocity of 8000 scrolls toward the end of the list. The clock then moves in 100 ms
        // steps while the list is not idle, at most 50 times, so after 5 s of clock this returns
        // even if the list is still moving.
        list.fling(0, 8000);
        for (int i = 0; i < 50 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The home search screen and the in-store menu search both use the id searchEditText, so one
     * helper serves both; no key events are sent.
     */
    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.searchEditText)).setText(text);
    }

    /**
     * "bread" must match exactly one product, whose row shows its store name. A tap starts
     * VendorActivity with the id of the store that sells it.
     */
    @Test
    public void typingAWordListsMatchingProductsAndATapOpensTheStore() {
        Activity search = openSearch();
        type(search, "bread");
        waitFor(() -> rows(search, R.id.searchedRecyclerview).contains("Brown Bread"));
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.searchedRecyclerview)).getAdapter().getItemCount());
        assertTrue(AppRun.visibleTexts(search).contains("Daily Bakes"));
        rowShowing(search, R.id.searchedRecyclerview, "Brown Bread").performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(VendorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s-bake", next.getStringExtra("STORES_INTENT"));
    }

    @Test
    public void anOpenedResultIsARecentSearchAfterARestartAndClearEmptiesTheList() {
        Activity search = openSearch();
        // Read first so the end of the test can check that clearing recent searches leaves the
        // stored login unchanged.
        String login = Session.getString("TIPTAP_PHAROS_LOGIN_PREF");
        type(search, "chips");
        waitFor(() -> rows(search, R.id.searchedRecyclerview).contains("Masala Chips"));
        rowShowing(search, R.id.searchedRecyclerview, "Masala Chips").performClick();
        type(search, "bread");
        waitFor(() -> rows(search, R.id.searchedRecyclerview).contains("Brown Bread"));
        rowShowing(search, R.id.searchedRecyclerview, "Brown Bread").performClick();
        // Brown Bread is opened twice, yet the recent list below must hold it only once.
        rowShowing(search, R.id.searchedRecyclerview, "Brown Bread").performClick();

        // A new SearchActivity reads the saved recents: lowercased, newest first, one entry per
        // product.
        Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(List.of("brown bread", "masala chips"), rows(again, R.id.recentlySearchedRecyclerview));
        // Intents left over from setup are dropped, so the next read returns the one the recent
        // row's name starts.
        shadowOf(again).clearNextStartedActivities();
        rowShowing(again, R.id.recentlySearchedRecyclerview, "masala chips").findViewById(R.id.searchName).performClick();
        assertEquals("s-green", shadowOf(again).getNextStartedActivity().getStringExtra("STORES_INTENT"));

        // Clear must empty the list at once, and a later screen must hide the whole recent
        // section.
        again.findViewById(R.id.clearTextView).performClick();
        assertTrue(rows(again, R.id.recentlySearchedRecyclerview).isEmpty());
        Activity third = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.GONE, third.findViewById(R.id.recentLayout).getVisibility());
        assertTrue(rows(third, R.id.recentlySearchedRecyclerview).isEmpty());
        assertEquals(login, Session.getString("TIPTAP_PHAROS_LOGIN_PREF"));
    }

    @Test
    public void trendingListsStoresNearTheLocationOnly() {
        Activity search = openSearch();
        waitFor(() -> rows(search, R.id.topBrandsAroundYouRecyclerview).contains("Green Basket"));
        List<String> trending = rows(search, R.id.trendingYouRecyclerview);
        List<String> stores = rows(search, R.id.topBrandsAroundYouRecyclerview);
        assertTrue(trending.contains("Chocolate Cake"));
        assertFalse(trending.contains("Mysore Pak"));
        assertTrue(stores.containsAll(List.of("Green Basket", "Daily Bakes", "Care Pharmacy", "Glow Salon")));
        assertFalse(stores.contains("Corner Store") || stores.contains("Mysuru Mart"));
    }

    /**
     * The arrow opens the full trending list under the trending_near_you title. The first page
     * holds 10 rows without Masala Papad, and a fling loads the next page for 16 in all. Mysore
     * Pak, from a store that is not near, appears on neither page.
     */
    @Test
    public void theTrendingArrowListsTheTrendingProductsNearPageByPageAndATapOpensTheStore() {
        Activity search = openSearch();
        waitFor(() -> rows(search, R.id.trendingYouRecyclerview).contains("Chocolate Cake"));
        search.findViewById(R.id.arrowTrendingTextView).performClick();
        Activity trending = AppRun.follow(search);
        assertEquals(TrendingItemListActivity.class, trending.getClass());
        assertTrue(AppRun.visibleTexts(trending).contains(trending.getString(R.string.trending_near_you)));
        RecyclerView list = trending.findViewById(R.id.listRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(rows(trending, R.id.listRecyclerView).contains("Masala Papad"));
        rowShowing(trending, R.id.listRecyclerView, "Chocolate Cake").performClick();
        assertEquals("s-bake", shadowOf(trending).getNextStartedActivity().getStringExtra("STORES_INTENT"));

        flingToRest(list);
        waitFor(() -> list.getAdapter().getItemCount() == 16);
        List<String> texts = rows(trending, R.id.listRecyclerView);
        assertTrue(texts.containsAll(List.of("Chocolate Cake", "Brown Bread", "Paracetamol 500 mg", "Masala Papad")));
        assertFalse(texts.contains("Mysore Pak"));
    }

    /**
     * "masala" has more matches than the 5 the search screen shows, so See all appears. The full
     * list reports 11 rows at once, some without a title yet. After a fling every title is filled
     * and the count stays at 11, now with Masala Papad.
     */
    @Test
    public void seeAllPagesThroughMoreResultsThanOnePage() {
        Activity search = openSearch();
        type(search, "masala");
        waitFor(() -> search.findViewById(R.id.seeAllResults).getVisibility() == View.VISIBLE);
        assertEquals(5, ((RecyclerView) search.findViewById(R.id.searchedRecyclerview)).getAdapter().getItemCount());
        search.findViewById(R.id.seeAllResults).performClick();
        Activity all = AppRun.follow(search);
        RecyclerView list = all.findViewById(R.id.listRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        assertFalse(titles(all, R.id.listRecyclerView).contains("Masala Papad"));

        // The returned texts are not used; the call comes before the fling.
        AppRun.visibleTexts(all);
        flingToRest(list);
        waitFor(() -> !titles(all, R.id.listRecyclerView).contains(""));
        List<String> titles = titles(all, R.id.listRecyclerView);
        assertEquals(11, titles.size());
        assertTrue(titles.contains("Masala Papad") && titles.contains("Masala Chips"));
    }

    /** From the store screen's search bar: searches the word and adds the product; returns the menu search screen. */
    private Activity addInMenuSearch(Activity store, String word, String product) {
        // Opening the bar from a store must lead to SearchProductActivity, where the search button
        // runs the query. The add tap counts as done once the row's add control shows a counter
        // reading 1.
        store.findViewById(R.id.edt_search_text).performClick();
        Activity menu = AppRun.follow(store);
        assertEquals(SearchProductActivity.class, menu.getClass());
        type(menu, word);
        menu.findViewById(R.id.searchButton).performClick();
        waitFor(() -> rows(menu, R.id.searchProductRecyclerview).contains(product));
        rowShowing(menu, R.id.searchProductRecyclerview, product).findViewById(R.id.addButton).performClick();
        waitFor(() -> rowShowing(menu, R.id.searchProductRecyclerview, product).findViewById(R.id.addViewButton).getVisibility() == View.VISIBLE);
        AddButton count = rowShowing(menu, R.id.searchProductRecyclerview, product).findViewById(R.id.addViewButton);
        assertEquals("1", count.getItemTextView().getText().toString());
        return menu;
    }

    /** Searches for the word and opens the store of the product it finds, once the store shows its name. */
    private Activity storeFoundBy(String word, String product, String storeName) {
        Activity search = openSearch();
        type(search, word);
        waitFor(() -> rows(search, R.id.searchedRecyclerview).contains(product));
        rowShowing(search, R.id.searchedRecyclerview, product).performClick();
        Activity store = AppRun.follow(search);
        waitFor(() -> AppRun.visibleTexts(store).contains(storeName));
        return store;
    }

    /**
     * Adding from a store's menu search must post cart/addCartItem and leave RESULT_OK set on the
     * search screen.
     */
    @Test
    public void aMenuSearchInsideAStoreAddsAProductToTheCart() {
        Activity store = storeFoundBy("bread", "Brown Bread", "Daily Bakes");
        Activity menu = addInMenuSearch(store, "bread", "Brown Bread");
        assertTrue(backend.calls().contains("POST cart/addCartItem"));
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
    }

    /**
     * The sub-category screen is opened straight from an intent that names the store, sub-category
     * and titles. After the menu search adds the atta, its result is handed back with
     * receiveResult, and the atta's row must then show its counter.
     */
    @Test
    public void aSubCategoryListShowsWhatItsMenuSearchAddedOnReturn() {
        AppRun.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VendorNewUIActivity.class)
                .putExtra("STORES_INTENT", "s-green").putExtra("PRODUCT_SUBCATEGORY_INTENT", "sub-staples")
                .putExtra("PRODUCT_SUBCATEGORY_TITLE_INTENT", "Staples").putExtra("PRODUCT_CATEGORY_TITLE_INTENT", "Groceries");
        Activity products = Robolectric.buildActivity(VendorNewUIActivity.class, open).setup().get();
        waitFor(() -> AppRun.visibleTexts(products).contains("Whole Wheat Atta"));
        Activity menu = addInMenuSearch(products, "atta", "Whole Wheat Atta");
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        shadowOf(products).receiveResult(menu.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> rowShowing(products, R.id.vendorItemsListRecyclerView, "Whole Wheat Atta").findViewById(R.id.addViewButton).getVisibility() == View.VISIBLE);
    }

    /**
     * Typing "a" in a store's menu search gives 13 rows, with ₹ 140.00 visible at the top. After
     * flinging to the end, Masala Papad is visible and neither ₹ 140.00 nor ₹ 260.00 is.
     */
    @Test
    public void aMenuSearchFlungToItsEndShowsNoMrpOfTheDiscountedProductsAtItsTop() {
        Activity store = storeFoundBy("chips", "Masala Chips", "Green Basket");
        store.findViewById(R.id.edt_search_text).performClick();
        Activity menu = AppRun.follow(store);
        type(menu, "a");
        // The main looper is advanced 500 ms after typing, before the count of 13 is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = menu.findViewById(R.id.searchProductRecyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        assertTrue(AppRun.visibleTexts(menu).contains("₹ 140.00"));

        flingToRest(list);
        List<String> texts = AppRun.visibleTexts(menu);
        assertTrue(texts.contains("Masala Papad"));
        assertFalse(texts.contains("₹ 140.00") || texts.contains("₹ 260.00"));
    }
}
