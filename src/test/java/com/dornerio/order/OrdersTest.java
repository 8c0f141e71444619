/*
 * Drives the orders screens end to end under Robolectric, against the backend that BackendTest
 * supplies. Before each test, setup signs in and saves one address at the phone's own coordinates.
 * Orders are placed through the same Controller call the checkout uses, then opened from the
 * account menu the way a user would. Backend hooks (backdateOrder, moveOrderOn, calls) age orders,
 * advance their status and record the requests the app sent, so assertions cover both what the
 * screens show and what reached the server. The helpers chain: ordersScreen opens the list,
 * details taps a card on it, and moveOn sets the state a test needs beforehand.
 */
package com.dornerio.order;

import static com.dornerio.AppRun.tapStar;
import static com.dornerio.AppRun.call;
import static com.dornerio.AppRun.find;
import static com.dornerio.AppRun.rowOf;
import static com.dornerio.AppRun.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.CartActivity;
import com.dornerio.cart.ConfirmModel;
import com.dornerio.cart.PlaceOrderModel;
import com.dornerio.help_support.CallBackRequestActivity;
import com.dornerio.help_support.HelpLiveChatActivity;
import com.dornerio.otp_login.LoginOutputModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.whinc.widget.ratingbar.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Orders from the profile menu's Orders row: list and filter, details, cancel, repeat, ratings, invoice, tracking. */
public class OrdersTest extends BackendTest {
    /**
     * Application context, used to read string resources and passed as the context to every
     * Controller call in the class.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set before each test; every Controller call and AppRun.saveAddress here passes it.
     */
    private LoginOutputModel login;
    /**
     * The one saved address. Its id is the delivery address of every order placeOrder makes, and
     * its coordinates equal the phone's.
     */
    private AddressBookModel address;

    /**
     * The phone's location is set before the address is saved, so both share AppRun's coordinates;
     * the tracking test checks the route's end against them.
     */
    @Before
    public void signInWithAnAddress() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        login = signInAndStore("919876543210");
        address = AppRun.saveAddress("21 Residency Road", AppRun.LATITUDE, AppRun.LONGITUDE, login);
    }

    /** Checkout's part: the lines ("product/variant" ids) into the cart, then a cash or wallet order; returns its id. */
    private String placeOrder(boolean wallet, String... lines) {
        // Each line is split at "/": "p-rice/rice-1kg" gives product p-rice and variant rice-1kg,
        // and a line without "/" fails on ids[1]. A repeated line adds the item again, so two
        // "p-rice/rice-1kg" lines make the card read "2 - Basmati Rice".
        for (String line : lines) {
            String[] ids = line.split("/");
            AppRun.addToCart(ids[0], ids[1], login);
        }
        // The first two flags are cash and wallet, and negating wallet sets exactly one of them.
        // The output model of the returned APIResultModel is read as a PlaceOrderModel to get the
        // new order's id.
        APIResultModel placed = call(cb -> Controller.placeOrder(!wallet, wallet, address.get_id(), new ConfirmModel(), login, context, cb));
        return ((PlaceOrderModel) placed.getAPIOutputModel()).getData().get_id();
    }

    /**
     * Checks only the view's own visibility flag, not its ancestors'; the rating checks use
     * isShown for that instead. A missing id throws NullPointerException rather than returning
     * false.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text of the app's last toast (a custom view). */
    private static String lastToast() {
        // Returns null before any toast has been shown, so waits that compare against it stay
        // false instead of throwing.
        return ShadowToast.getLatestToast() == null ? null : AppRun.toastText(ShadowToast.getLatestToast());
    }

    /** From the start: the account tab, then the menu's Orders row. */
    private OrdersMainActivity ordersScreen() {
        Activity menu = AppRun.openMenu();
        // The label text comes from resources, and rowOf lifts the found label to its clickable
        // row.
        rowOf(find(menu.getWindow().getDecorView(), context.getString(R.string.nav_item_order))).performClick();
        // The cast fails with ClassCastException if the Orders row starts any screen other than
        // OrdersMainActivity.
        return (OrdersMainActivity) AppRun.follow(menu);
    }

    /** The orders screen, then a tap on the order card showing this item text. */
    private OrderDetailsActivity details(String itemText) {
        OrdersMainActivity orders = ordersScreen();
        // The list fills from the backend, so the card is awaited before it is looked up.
        waitFor(() -> AppRun.visibleTexts(orders).contains(itemText));
        rowOf(find(orders.getWindow().getDecorView(), itemText)).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) AppRun.follow(orders);
        // The order number only starts with the "order" string once the details have loaded, so
        // callers can read the bill and status as soon as this returns.
        waitFor(() -> textOf(details, R.id.orderNoTextView).startsWith(context.getString(R.string.order)));
        return details;
    }

    /**
     * Advances the order one backend status per step and returns the last status, or "" when steps
     * is 0. Two steps reach OUT_FOR_DELIVERY, and after three the list shows the order as
     * DELIVERED.
     */
    private String moveOn(String orderId, int steps) {
        String status = "";
        for (int i = 0; i < steps; i++) {
            status = backend.moveOrderOn(orderId);
        }
        return status;
    }

    /**
     * Backdating the atta order by 40 puts it outside "This Week", while the rice order placed now
     * stays inside. After Apply, the list must drop the atta card, keep the rice card and show the
     * chosen period.
     */
    @Test
    public void aPlacedOrderIsListedAndTheFilterNarrowsByDate() {
        backend.backdateOrder(placeOrder(false, "p-atta/atta-5kg"), 40);
        placeOrder(false, "p-rice/rice-1kg", "p-rice/rice-1kg");
        OrdersMainActivity orders = ordersScreen();
        waitFor(() -> AppRun.visibleTexts(orders).contains("2 - Basmati Rice"));
        List<String> texts = AppRun.visibleTexts(orders);
        assertTrue(texts.contains("1 - Whole Wheat Atta") && texts.contains("Green Basket") && texts.contains("NEW ORDER"));

        orders.findViewById(R.id.filters).performClick();
        // The filter opens as a dialog, so its options are searched in the latest dialog's window,
        // not in the activity's.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, "This Week").performClick();
        find(dialog, "Apply").performClick();
        waitFor(() -> !AppRun.visibleTexts(orders).contains("1 - Whole Wheat Atta"));
        assertTrue(AppRun.visibleTexts(orders).contains("2 - Basmati Rice"));
        assertEquals("This Week", textOf(orders, R.id.periodTextView));
    }

    /**
     * Built straight from an intent with SERVICE_ORDER_PLACED set, not through the menu. The
     * screen must open on its second tab (position 1) with the service orders fragment in its
     * container.
     */
    @Test
    public void afterABookingTheOrdersScreenOpensOnTheBookings() {
        OrdersMainActivity orders = Robolectric.buildActivity(OrdersMainActivity.class,
                new Intent(context, OrdersMainActivity.class).putExtra("SERVICE_ORDER_PLACED", true)).setup().get();
        assertTrue(orders.getSupportFragmentManager().findFragmentById(R.id.ordersContainer) instanceof ServiceOrderActivity);
        assertEquals(1, ((TabLayout) orders.findViewById(R.id.ordersTabLayout)).getSelectedTabPosition());
    }

    @Test
    public void detailsShowTheLinesAndTheBill() {
        placeOrder(false, "p-rice/rice-1kg", "p-rice/rice-1kg", "p-atta/atta-5kg");
        // The three lines, two of them the same rice variant, make one card that lists both items.
        OrderDetailsActivity details = details("2 - Basmati Rice , 1 - Whole Wheat Atta");
        waitFor(() -> AppRun.visibleTexts(details).contains("Whole Wheat Atta"));
        List<String> texts = AppRun.visibleTexts(details);
        assertTrue(texts.contains("Basmati Rice") && texts.contains("Green Basket") && texts.contains("NEW ORDER"));
        // 2 x 120 + 240 of items, 5% tax, 30 delivery and 10 packing come to 544.
        assertTrue(textOf(details, R.id.mrpPrice).endsWith(" 480.00"));
        // The bill fields are matched by suffix, so the currency prefix before each amount is not
        // checked.
        assertTrue(textOf(details, R.id.gstPrice).endsWith(" 24.00"));
        assertTrue(textOf(details, R.id.deliveryChargePrice).endsWith(" 30.00"));
        assertTrue(textOf(details, R.id.packingChargePrice).endsWith(" 10.00"));
        assertTrue(textOf(details, R.id.totalAmount).endsWith(" 544.00"));
        assertTrue(textOf(details, R.id.customerName).equals("Asha Rao") && textOf(details, R.id.customerAddress).contains("21 Residency Road"));
    }

    @Test
    public void helpForAnOrderOpensTheCallbackRequestAndTheChatAboutIt() {
        String id = placeOrder(false, "p-rice/rice-1kg");
        OrderDetailsActivity details = details("1 - Basmati Rice");
        details.findViewById(R.id.supportButton).performClick();
        // getNextStartedActivity removes the intent it returns, so the second read below gets the
        // chat rather than the callback request.
        Intent callback = shadowOf(details).getNextStartedActivity();
        assertEquals(CallBackRequestActivity.class.getName(), callback.getComponent().getClassName());
        assertEquals(id, callback.getStringExtra("ORDER_ID_INTENT"));
        details.findViewById(R.id.needHelpLayout).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(HelpLiveChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id, chat.getStringExtra("ORDER_ID_INTENT"));
    }

    /**
     * A new cash order can be cancelled from its details: the status turns CANCELLED, the button
     * is hidden and no refund block appears.
     */
    @Test
    public void cancellingChangesTheStatusAndTheButtonGoes() {
        placeOrder(false, "p-rice/rice-1kg");
        OrderDetailsActivity details = details("1 - Basmati Rice");
        assertTrue(shown(details, R.id.requestCancellationButton));
        details.findViewById(R.id.requestCancellationButton).performClick();
        waitFor(() -> textOf(details, R.id.orderStatusTextView).equals("CANCELLED"));
        assertFalse(shown(details, R.id.requestCancellationButton));
        assertFalse("cash was not paid, so nothing is refunded", shown(details, R.id.refundLayout));
    }

    @Test
    public void aCancelledWalletOrderIsRefundedToTheWallet() {
        placeOrder(true, "p-atta/atta-5kg");
        OrderDetailsActivity details = details("1 - Whole Wheat Atta");
        details.findViewById(R.id.requestCancellationButton).performClick();
        waitFor(() -> shown(details, R.id.refundLayout));
        assertEquals("Refunded to wallet", textOf(details, R.id.refundStatus));
        // 240 + 12 tax + 30 + 10 went back.
        assertTrue(textOf(details, R.id.refundAmount).contains(" 292.00 "));
        // The cancel request must carry the id that the details screen received under
        // ORDER_ID_INTENT.
        assertTrue(backend.calls().contains("POST order/cancel/" + details.getIntent().getStringExtra("ORDER_ID_INTENT")));
    }

    /**
     * Once the order is out for delivery, cancelling, rating and the invoice are hidden and
     * tracking is offered. The cancel API itself also refuses with its message, so the rule holds
     * on the server as well as on screen.
     */
    @Test
    public void anOrderOutForDeliveryCanNoLongerBeCancelledOrRated() {
        String id = placeOrder(false, "p-rice/rice-1kg");
        assertEquals("OUT_FOR_DELIVERY", moveOn(id, 2));
        OrderDetailsActivity details = details("1 - Basmati Rice");
        // The screen shows the backend's OUT_FOR_DELIVERY with spaces in place of the underscores.
        assertEquals("OUT FOR DELIVERY", textOf(details, R.id.orderStatusTextView));
        assertFalse(shown(details, R.id.requestCancellationButton));
        // isShown on the bar's parent is false when that view or any of its ancestors is not
        // visible.
        assertFalse("no rating yet", ((View) details.findViewById(R.id.orderRatingBar).getParent()).isShown());
        assertFalse(shown(details, R.id.invoiceDownloadLayout));
        assertTrue(shown(details, R.id.trackOrderButton));
        assertEquals("This order can no longer be cancelled", call(cb -> Controller.cancelOrder(login, id, context, cb)).getMessage());
    }

    /**
     * Three steps deliver the order, and the delivered card offers Repeat order. All three lines
     * must be back in the cart once a delivery address is picked.
     */
    @Test
    public void repeatPutsTheOrderBackInTheCart() {
        moveOn(placeOrder(false, "p-rice/rice-1kg", "p-rice/rice-1kg", "p-atta/atta-5kg"), 3);
        OrdersMainActivity orders = ordersScreen();
        waitFor(() -> AppRun.visibleTexts(orders).contains("DELIVERED"));
        find(orders.getWindow().getDecorView(), "Repeat order").performClick();
        // The device's place is not a saved address: the address book opens for the delivery address.
        Activity addressBook = AppRun.follow(orders);
        RecyclerView addresses = addressBook.findViewById(R.id.addressBookRecyclerView);
        // Exactly one row is expected: the address saved before the test.
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 1);
        // The returned texts are not used; the call comes before row 0 is looked up, and
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        AppRun.visibleTexts(addressBook);
        addresses.findViewHolderForAdapterPosition(0).itemView.performClick();
        CartActivity cart = (CartActivity) AppRun.follow(addressBook);
        waitFor(() -> AppRun.visibleTexts(cart).contains("Whole Wheat Atta"));
        assertTrue(AppRun.visibleTexts(cart).contains("Basmati Rice"));
    }

    /**
     * After delivery, a four-star order rating, a written review and a five-star product rating
     * must each be confirmed by a toast. All three must show again on a fresh details screen, and
     * the review must also be stored on the backend.
     */
    @Test
    public void anOrderRatingItsReviewAndAProductRatingAreStoredAndShown() {
        String id = placeOrder(false, "p-rice/rice-1kg");
        moveOn(id, 3);
        OrderDetailsActivity details = details("1 - Basmati Rice");
        RatingBar orderBar = details.findViewById(R.id.orderRatingBar);
        AppRun.visibleTexts(details);
        tapStar(orderBar, 4);
        // This first toast can be awaited by its text alone, since no earlier toast had that text.
        waitFor(() -> context.getString(R.string.review_added).equals(lastToast()));
        ((View) orderBar.getParent()).findViewById(R.id.tellUsMore).performClick();
        assertTrue(shown(details, R.id.addReviewLayout));
        ((EditText) details.findViewById(R.id.reviewEditText)).setText("Fresh and on time");
        // The review's toast has the same text as the rating's, so waiting on the text would pass
        // at once. The count of toasts shown so far is saved, and the test waits for one more.
        int toasts = ShadowToast.shownToastCount();
        details.findViewById(R.id.submitReview).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals(context.getString(R.string.review_added), lastToast());
        RatingBar productBar = rowOf(find(details.getWindow().getDecorView(), "Basmati Rice")).findViewById(R.id.ratingBar);
        tapStar(productBar, 5);
        waitFor(() -> context.getString(R.string.product_rating_added).equals(lastToast()));

        // A second details screen loads from the backend, so seeing 4 stars, 5 stars and a hidden
        // tellUsMore shows the ratings were stored, not just drawn.
        OrderDetailsActivity again = details("1 - Basmati Rice");
        assertEquals(4, ((RatingBar) again.findViewById(R.id.orderRatingBar)).getCount());
        assertFalse(((View) again.findViewById(R.id.orderRatingBar).getParent()).findViewById(R.id.tellUsMore).isShown());
        assertEquals(5, ((RatingBar) rowOf(find(again.getWindow().getDecorView(), "Basmati Rice")).findViewById(R.id.ratingBar)).getCount());
        OrderDetailsOutputModel stored = (OrderDetailsOutputModel) call(cb -> Controller.getOrdersDetails(login, id, context, cb)).getAPIOutputModel();
        assertEquals("Fresh and on time", stored.getOrderRating().getDescription());
    }

    /**
     * The four-star tap's reply is still pending when the order reloads. A two-star rating is then
     * posted outside the screen and announced by the NEW_MESSAGE_RECEIVED broadcast. The bar must
     * end at 2, and the backend must log exactly two addOrderRating posts, the tap's and the
     * direct one, so neither the reload nor the broadcast posts a rating again.
     */
    @Test
    public void aRatingSavedDuringAReloadAndOneGivenElsewhereArePostedOnceEach() throws InterruptedException {
        String id = placeOrder(false, "p-rice/rice-1kg");
        moveOn(id, 3);
        OrderDetailsActivity details = details("1 - Basmati Rice");
        RatingBar orderBar = details.findViewById(R.id.orderRatingBar);
        AppRun.visibleTexts(details);
        tapStar(orderBar, 4);
        // Sleeps in 5 ms steps until noRequestOut is true; the loop has no limit, so it ends only
        // once that holds.
        while (!noRequestOut()) {
            Thread.sleep(5);
        }
        // An order update reloads the order before the rating's reply is handled.
        details.getOrderDetails();
        waitForQuiet();
        assertEquals(context.getString(R.string.review_added), lastToast());
        OrderDetailsOutputModel stored = (OrderDetailsOutputModel) call(cb -> Controller.getOrdersDetails(login, id, context, cb)).getAPIOutputModel();
        // A rating of "2" with an empty description is added through the API, bypassing this
        // screen.
        call(cb -> Controller.addReview(stored, "", "2", login, context, cb));
        // The broadcast carries the order id as message_id, and the open screen must then show the
        // two-star rating.
        context.sendBroadcast(new Intent("NEW_MESSAGE_RECEIVED").putExtra("message_id", id));
        waitForQuiet();
        assertEquals(2, orderBar.getCount());
        // Counts only entries that equal "POST ratingsAndFeedback/addOrderRating" exactly in the
        // backend's request log.
        assertEquals(2, backend.calls().stream().filter("POST ratingsAndFeedback/addOrderRating"::equals).count());
    }

    /**
     * Picking the saved address on the home screen first lets Repeat order go straight to the cart
     * instead of the address book. The orders screen then finishes, and the cart it opened must
     * still be open after 100 ms.
     */
    @Test
    public void repeatingAnOrderAtTheSavedAddressLeavesTheCartItOpensOpen() {
        moveOn(placeOrder(false, "p-rice/rice-1kg"), 3);
        Activity home = AppRun.start();
        home.findViewById(R.id.toolbarLocation).performClick();
        // The location screen's result is delivered by hand, with the saved address under
        // RETURN_INTENT, as if the user had picked it.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("RETURN_INTENT", address));
        ActivityController<OrdersMainActivity> orders = Robolectric.buildActivity(OrdersMainActivity.class).setup();
        waitFor(() -> AppRun.visibleTexts(orders.get()).contains("DELIVERED"));
        find(orders.get().getWindow().getDecorView(), "Repeat order").performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // return it below.
        waitFor(() -> shadowOf(orders.get()).peekNextStartedActivity() != null);
        // The cart opens and the finished orders screen goes within the 100 ms the screen waits.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(orders.get()).getNextStartedActivity()).create().get();
        assertTrue(orders.get().isFinishing());
        // The orders screen is destroyed before the looper is advanced 100 ms, so whatever it
        // queued for that delay runs after it is gone, and the cart must still survive it.
        orders.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(cart.isFinishing());
    }

    /**
     * The invoice row must open the web view on the backend's base URL followed by order/invoice/
     * and the order id.
     */
    @Test
    public void theInvoiceOpensItsUrl() {
        String id = placeOrder(false, "p-rice/rice-1kg");
        moveOn(id, 3);
        OrderDetailsActivity details = details("1 - Basmati Rice");
        details.findViewById(R.id.invoiceDownloadLayout).performClick();
        Activity invoice = AppRun.follow(details);
        assertTrue(invoice instanceof OrderInvoiceWebViewActivity);
        assertEquals(backend.baseUrl() + "order/invoice/" + id, shadowOf((WebView) invoice.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * With the order out for delivery, tracking must show the status and the rider, place two
     * markers, draw one route ending at the saved address, and offer dial and chat actions tied to
     * this order.
     */
    @Test
    public void trackingShowsTheStatusTheRiderAndDrawsTheRoute() {
        moveOn(placeOrder(false, "p-rice/rice-1kg"), 2);
        OrderDetailsActivity details = details("1 - Basmati Rice");
        details.findViewById(R.id.trackOrderButton).performClick();
        // Built from the started intent with setup instead of follow, so the controller is kept
        // for the teardown at the end.
        ActivityController<OrderTrackingActivity> controller = Robolectric.buildActivity(OrderTrackingActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        OrderTrackingActivity tracking = controller.get();
        // A one-element array lets the map-ready lambda hand the map out; the wait below then
        // lasts until the route is drawn on it.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) tracking.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && map[0].getPolylines().size() == 1);
        assertEquals("OUT FOR DELIVERY", textOf(tracking, R.id.statusTextView));
        assertEquals("Manoj Gowda", textOf(tracking, R.id.lastNameTextView));
        assertEquals("rider and home", 2, map[0].getMarkers().size());
        List<LatLng> route = map[0].getPolylines().get(0).getPoints();
        // The route's last point equals the phone's coordinates because setup saved the address
        // there.
        assertEquals(new LatLng(AppRun.LATITUDE, AppRun.LONGITUDE), route.get(route.size() - 1));

        tracking.findViewById(R.id.callLayout).performClick();
        Intent dial = shadowOf(tracking).getNextStartedActivity();
        // ACTION_DIAL fills in the number in the dialer without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919900112233", dial.getDataString());
        tracking.findViewById(R.id.helpLayout).performClick();
        Intent chat = shadowOf(tracking).getNextStartedActivity();
        assertEquals(HelpLiveChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(details.getIntent().getStringExtra("ORDER_ID_INTENT"), chat.getStringExtra("ORDER_ID_INTENT"));
        // setup left the tracking screen resumed, so its lifecycle is ended here.
        controller.pause().stop().destroy();
    }
}
