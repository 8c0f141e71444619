/*
 * Drives the service cart, slot booking and booking screens against the test backend, after
 * signing in a phone number and saving one address before each test. The helpers build up state in
 * order. add puts a service variant in the server cart, atTheSavedAddress and openCart walk the
 * home screen to the cart, book places an order through the controller directly, and details opens
 * that booking from the bookings list. Tests then check screen texts, the requests listed by
 * backend.calls(), and the order or cart read back through Controller calls.
 */
package com.dornerio.servicecart;

import static com.dornerio.AppRun.tapStar;
import static com.dornerio.AppRun.cart;
import static com.dornerio.AppRun.call;
import static com.dornerio.AppRun.find;
import static com.dornerio.AppRun.rowOf;
import static com.dornerio.AppRun.textOf;
import static com.dornerio.AppRun.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.address_book.LocationPickerActivity;
import com.dornerio.api_controller.Controller;
import com.dornerio.cart.ConfirmModel;
import com.dornerio.cart.PlaceOrderModel;
import com.dornerio.cart.ScheduledOrderPlace;
import com.dornerio.order.OrderDetailsOutputModel;
import com.dornerio.order.OrdersMainActivity;
import com.dornerio.order.ServiceDetailsActivity;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.servicelist.ServiceCartDetailsModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.whinc.widget.ratingbar.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** The service cart, booking a slot, and the bookings. */
public class ServiceBookingTest extends BackendTest {
    /**
     * Application context used for controller calls, string resources and the broadcast in the
     * rating test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set afresh in the setup before each test; every controller call here passes it.
     */
    private LoginOutputModel login;
    /**
     * The address saved at setup; its id is the place of each booking that book makes, and some
     * tests remove it to reach the no-address path.
     */
    private AddressBookModel address;

    @Before
    public void signInWithAnAddress() {
        // The phone is prepared at the same shared coordinates the address is saved with.
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        login = signInAndStore("919876543210");
        address = AppRun.saveAddress("21 Residency Road", AppRun.LATITUDE, AppRun.LONGITUDE, login);
    }

    /** The list's part: one of this service variant into the cart. */
    private void add(String service, String variant) {
        // Gson reads this lenient JSON with unquoted names and single-quoted values; for example
        // add("haircut", "haircut-women") yields item sv-haircut, variant v-haircut-women and
        // inventory inv-haircut-women.
        ServiceCartDetailsModel line = new Gson().fromJson("{itemID:'sv-" + service + "', variantID:'v-" + variant + "', inventoryID:'inv-"
                + variant + "'}", ServiceCartDetailsModel.class);
        // The add must return status 200, so a test fails here rather than later on an empty cart.
        assertEquals("200", call(cb -> Controller.addCartList("service", null, line, login, context, cb)).getStatusCode());
    }

    /** From the start: the saved address as the place; returns the home. */
    private Activity atTheSavedAddress() {
        Activity home = AppRun.start();
        // The toolbar location opens the address book; instead of driving it, the test hands the
        // saved address back as its result under RETURN_INTENT.
        home.findViewById(R.id.toolbarLocation).performClick();
        Intent addressBook = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(addressBook, Activity.RESULT_OK, new Intent().putExtra("RETURN_INTENT", address));
        return home;
    }

    /** At the saved address, the toolbar's cart icon. */
    private ServicesCartActivity openCart() {
        Activity home = atTheSavedAddress();
        // The cart badge showing is taken as the sign that the home knows of the cart for this
        // address, before the icon is clicked.
        waitFor(() -> home.findViewById(R.id.cart_icon_badge).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.cart_icon).performClick();
        ServicesCartActivity cart = (ServicesCartActivity) AppRun.follow(home);
        // Returned only once the grand total holds a rupee amount, so callers read loaded totals
        // rather than the empty layout.
        waitFor(() -> textOf(cart, R.id.grandTotalRupees).startsWith("₹"));
        return cart;
    }

    @Test
    public void theServiceCartBillsTheServicesAndItsPlusRebills() {
        add("haircut", "haircut-women");
        ServicesCartActivity cart = openCart();
        // 500 of service, 5% tax, 30 fee and 10 charge.
        assertEquals("₹ 500.00", textOf(cart, R.id.itemTotalRupees));
        // Tax is 5% of 500, giving 25, and the grand total is 500 + 25 + 30 + 10 = 565.
        assertEquals("₹ 25.00", textOf(cart, R.id.taxesRupees));
        assertEquals("₹ 565.00", textOf(cart, R.id.grandTotalRupees));
        // Plus on the Haircut row makes the quantity 2: 1000 of service, 50 tax, 30 and 10, giving
        // 1090; waiting on that total covers the server round trip.
        find(rowOf(find(cart, "Haircut")), "+").performClick();
        waitFor(() -> textOf(cart, R.id.grandTotalRupees).equals("₹ 1090.00"));
        assertEquals("₹ 1000.00", textOf(cart, R.id.itemTotalRupees));
        // The new quantity must reach the server as a cart update, not only change on screen.
        assertTrue(backend.calls().contains("POST cart/updateCartItem"));
    }

    @Test
    public void aBookingInASlotPaidInCashLandsOnTheBookings() {
        add("haircut", "haircut-men");
        ServicesCartActivity cart = openCart();
        // Placing the order first asks for a slot in a dialog; the newest dialog's decor view is
        // the one searched.
        cart.findViewById(R.id.placeOrderButton).performClick();
        View slots = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        rowOf(find(slots, "11:00 AM - 12:00 PM")).performClick();
        slots.findViewById(R.id.okButton).performClick();
        ServicesConfirmOrderActivity confirm = (ServicesConfirmOrderActivity) AppRun.follow(cart);
        // Cash is chosen only after the confirm button is enabled, once the screen has loaded.
        waitFor(() -> confirm.findViewById(R.id.confirmOrderButton).isEnabled());
        rowOf(find(confirm, context.getString(R.string.cash_delivery))).performClick();
        confirm.findViewById(R.id.confirmOrderButton).performClick();
        OrdersMainActivity orders = (OrdersMainActivity) AppRun.follow(confirm);
        waitFor(() -> AppRun.visibleTexts(orders).contains("1 - Haircut"));
        assertTrue(AppRun.visibleTexts(orders).contains("Glow Salon") && AppRun.visibleTexts(orders).contains("SCHEDULED"));
        // Both the cart and the confirm screen must be finishing, leaving the bookings on top.
        assertTrue(cart.isFinishing() && confirm.isFinishing());
        JsonObject booking = backend.orders().get(0);
        // The backend stores the date in the ISO format; converted to yyyy-MM-dd it must equal
        // tomorrow's date.
        assertEquals(LocalDate.now().plusDays(1).toString(), UtilMethods.changeDateFormat(booking.get("deliveryDate").getAsString(), Constants.ISO_FORMAT, "yyyy-MM-dd"));
        assertEquals("11:00 AM - 12:00 PM", booking.get("deliverySlot").getAsString());
        assertEquals("COD", booking.get("paymentMethod").getAsString());
    }

    @Test
    public void theNextServiceCartStaysOpenAfterABooking() {
        add("facial", "facial-60");
        Constants.PAYMENT = true; // as a cash booking leaves it
        // The flag is set before the cart opens, and the cart that opens must not start finishing.
        assertFalse(openCart().isFinishing());
    }

    @Test
    public void withoutASavedAddressTheServiceCartsButtonAddsOne() {
        // With the only saved address deleted, the cart is built directly instead of from the
        // home.
        call(cb -> Controller.removeAddressDetails(address.get_id(), login, context, cb));
        add("haircut", "haircut-women");
        AppRun.start();
        ServicesCartActivity cart = Robolectric.buildActivity(ServicesCartActivity.class).setup().get();
        waitFor(() -> textOf(cart, R.id.grandTotalRupees).startsWith("₹"));
        View place = cart.findViewById(R.id.placeOrderButton);
        // Placing stays possible without an address; the click must start the location picker so
        // one can be added.
        assertTrue(place.isEnabled());
        place.performClick();
        assertEquals(LocationPickerActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    /** Checkout's part: a haircut booked for tomorrow at 10 and paid in cash; returns its id. */
    private String book() {
        add("haircut", "haircut-men");
        // Skips the cart and confirm screens: the order goes straight to placeOrder with
        // tomorrow's date in yyyy-MM-dd form and the 10 to 11 slot.
        ConfirmModel confirm = new ConfirmModel();
        ScheduledOrderPlace slot = new ScheduledOrderPlace();
        slot.setDate(LocalDate.now().plusDays(1).toString());
        slot.setSlot("10:00 AM - 11:00 AM");
        confirm.setScheduledOrder(slot);
        // The returned id is the one that later tests look for in backend requests and detail
        // reads.
        return ((PlaceOrderModel) call(cb -> Controller.placeOrder(true, false, address.get_id(), confirm, login, context, cb))
                .getAPIOutputModel()).getData().get_id();
    }

    /** The bookings list the app opens after a booking, then a tap on the booking. */
    private ServiceDetailsActivity details() {
        OrdersMainActivity orders = Robolectric.buildActivity(OrdersMainActivity.class,
                new Intent(context, OrdersMainActivity.class).putExtra("SERVICE_ORDER_PLACED", true)).setup().get();
        // Every test that uses this helper has booked exactly one haircut, so the row 1 - Haircut
        // identifies that booking.
        waitFor(() -> AppRun.visibleTexts(orders).contains("1 - Haircut"));
        rowOf(find(orders, "1 - Haircut")).performClick();
        ServiceDetailsActivity details = (ServiceDetailsActivity) AppRun.follow(orders);
        // The details screen counts as loaded once the order number line starts with the booking
        // label.
        waitFor(() -> textOf(details, R.id.orderNoTextView).startsWith(context.getString(R.string.booking)));
        return details;
    }

    @Test
    public void aBookingIsCancelledFromItsDetails() {
        String id = book();
        ServiceDetailsActivity details = details();
        assertEquals("SCHEDULED", textOf(details, R.id.orderStatusTextView));
        // The expected text is the date as MMM dd, yyyy in the default locale, a newline, then the
        // slot that book chose.
        String day = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.getDefault()));
        assertEquals(day + "\n10:00 AM - 11:00 AM", textOf(details, R.id.scheduledDeliveryTextView));
        // Cancelling must change the status on the same screen, hide the button, and post
        // order/cancel with this booking's id.
        details.findViewById(R.id.requestCancellationButton).performClick();
        waitFor(() -> textOf(details, R.id.orderStatusTextView).equals("CANCELLED"));
        assertFalse(details.findViewById(R.id.requestCancellationButton).isShown());
        assertTrue(backend.calls().contains("POST order/cancel/" + id));
    }

    @Test
    public void aCompletedBookingIsRatedReviewedAndItsServiceRated() {
        String id = book();
        // Two moves take the booking from SCHEDULED to COMPLETED, and the status that the second
        // move returns confirms it.
        backend.moveOrderOn(id);
        assertEquals("COMPLETED", backend.moveOrderOn(id));
        ServiceDetailsActivity details = details();
        AppRun.visibleTexts(details);
        RatingBar bookingBar = details.findViewById(R.id.orderRatingBar);
        // Four stars on the order bar save the rating at once, as the review_added toast shows.
        tapStar(bookingBar, 4);
        waitFor(() -> ShadowToast.getLatestToast() != null && context.getString(R.string.review_added).equals(toastText(ShadowToast.getLatestToast())));
        details.findViewById(R.id.tellUsMore).performClick();
        ((EditText) details.findViewById(R.id.reviewEditText)).setText("Neat cut, on time");
        // The count is taken first because the submit shows the same review_added text; waiting
        // for one more toast, rather than new text, tells the two apart.
        int toasts = ShadowToast.shownToastCount();
        details.findViewById(R.id.submitReview).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals(context.getString(R.string.review_added), toastText(ShadowToast.getLatestToast()));
        // The service's own bar on the Haircut row is rated separately and answers with
        // service_rating_added.
        tapStar(rowOf(find(details, "Haircut")).findViewById(R.id.ratingBar), 5);
        waitFor(() -> context.getString(R.string.service_rating_added).equals(toastText(ShadowToast.getLatestToast())));
        // Read back from the server, the order rating must keep the 4 stars and the review text,
        // and the first product rating must hold the 5.
        OrderDetailsOutputModel stored = (OrderDetailsOutputModel) call(cb -> Controller.getOrdersDetails(login, id, context, cb)).getAPIOutputModel();
        assertEquals(4, (int) stored.getOrderRating().getRating());
        assertEquals("Neat cut, on time", stored.getOrderRating().getDescription());
        assertEquals(5, stored.getProductRatings().get(0).getRating());
    }

    @Test
    public void repeatingABookingWithoutASavedAddressAddsOneForTheServiceCart() {
        String id = book();
        backend.moveOrderOn(id);
        backend.moveOrderOn(id);
        // The address is removed only after booking, because book places the order at it.
        call(cb -> Controller.removeAddressDetails(address.get_id(), login, context, cb));
        OrdersMainActivity orders = Robolectric.buildActivity(OrdersMainActivity.class,
                new Intent(context, OrdersMainActivity.class).putExtra("SERVICE_ORDER_PLACED", true)).setup().get();
        // With no address, tapping repeat booking must open the location picker for a service
        // cart, and the server cart must already hold the haircut again.
        waitFor(() -> AppRun.visibleTexts(orders).contains(context.getString(R.string.repeat_booking)));
        find(orders, context.getString(R.string.repeat_booking)).performClick();
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent picker = shadowOf(orders).getNextStartedActivity();
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("service", picker.getStringExtra("CART_TYPE_INTENT"));
        assertEquals("sv-haircut", cart(login).getItems().get(0).getItemID().get_id());
    }

    @Test
    public void aRatingSavedDuringAReloadAndOneGivenElsewhereArePostedOnceEach() throws InterruptedException {
        String id = book();
        backend.moveOrderOn(id);
        backend.moveOrderOn(id);
        ServiceDetailsActivity details = details();
        RatingBar bookingBar = details.findViewById(R.id.orderRatingBar);
        tapStar(bookingBar, 4);
        // Polls every 5 ms until noRequestOut() holds, and only then starts the reload.
        while (!noRequestOut()) {
            Thread.sleep(5);
        }
        // An order update reloads the booking before the rating's reply is handled.
        details.getOrderDetails();
        waitForQuiet();
        assertEquals(context.getString(R.string.review_added), toastText(ShadowToast.getLatestToast()));
        OrderDetailsOutputModel stored = (OrderDetailsOutputModel) call(cb -> Controller.getOrdersDetails(login, id, context, cb)).getAPIOutputModel();
        // A second rating of 2 is posted directly, outside the screen; the NEW_MESSAGE_RECEIVED
        // broadcast with the booking's id then makes the screen pick it up.
        call(cb -> Controller.addReview(stored, "", "2", login, context, cb));
        context.sendBroadcast(new Intent("NEW_MESSAGE_RECEIVED").putExtra("message_id", id));
        waitForQuiet();
        // The bar must show the 2 given elsewhere, and the server must have had exactly two
        // order-rating posts, the tap's and the direct one, with none repeated by the reload or
        // the broadcast.
        assertEquals(2, bookingBar.getCount());
        assertEquals(2, backend.calls().stream().filter("POST ratingsAndFeedback/addOrderRating"::equals).count());
    }

    @Test
    public void repeatingABookingAtTheSavedAddressLeavesTheServiceCartItOpensOpen() {
        String id = book();
        backend.moveOrderOn(id);
        backend.moveOrderOn(id);
        // The saved address is chosen on the home first, so the repeat leads to the cart rather
        // than the picker.
        atTheSavedAddress();
        ActivityController<OrdersMainActivity> orders = Robolectric.buildActivity(OrdersMainActivity.class,
                new Intent(context, OrdersMainActivity.class).putExtra("SERVICE_ORDER_PLACED", true)).setup();
        waitFor(() -> AppRun.visibleTexts(orders.get()).contains(context.getString(R.string.repeat_booking)));
        find(orders.get(), context.getString(R.string.repeat_booking)).performClick();
        waitFor(() -> shadowOf(orders.get()).peekNextStartedActivity() != null);
        // The cart opens and the finished orders screen goes within the 100 ms the screen waits.
        ServicesCartActivity cart = Robolectric.buildActivity(ServicesCartActivity.class, shadowOf(orders.get()).getNextStartedActivity()).create().get();
        // The orders screen must already be finishing when the cart is created from its intent; it
        // is then destroyed and the main looper is run 100 ms so that any delayed work can
        // execute.
        assertTrue(orders.get().isFinishing());
        orders.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After that delay, the cart, still only created, must not be finishing.
        assertFalse(cart.isFinishing());
    }
}
