/*
 * Drives the cart and checkout screens under Robolectric against the test backend, from adding
 * items through to placing an order. Each test signs in, fills the cart through the cart endpoint,
 * and opens CartActivity from the home screen by answering the address-book request with a saved
 * address. The screen is then driven by taps found by visible text: quantity steps, tip and
 * instruction dialogs, coupons, and delivery slots. The test moves to ConfirmOrderActivity and
 * picks a payment row. Results are checked on screen, through direct Controller calls, and in the
 * orders the backend recorded.
 */
package com.dornerio.cart;

import static com.dornerio.AppRun.call;
import static com.dornerio.AppRun.layOut;
import static com.dornerio.AppRun.rowOf;
import static com.dornerio.AppRun.settled;
import static com.dornerio.AppRun.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.adapters.RadioButtonAdapter;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.api_model.GetUserCartOutputModel;
import com.dornerio.coupons.AvailableCouponsDataModel;
import com.dornerio.coupons.AvailableCouponsModel;
import com.dornerio.coupons.Couponactivity;
import com.dornerio.custom_helper_classes.NoInternetDialog;
import com.dornerio.order.OrdersMainActivity;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.payment.PaymentLinkWebViewActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.wallet.WalletActivity;
import com.dornerio.wallet.WalletBalanceOutputModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The product cart and checkout, from the toolbar's cart icon to the placed order. */
public class CheckoutTest extends BackendTest {
    /**
     * The application context, used both for Controller calls and for reading string resources
     * that the screens show.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private LoginOutputModel login;

    @Before
    public void signIn() {
        // Places the phone at the reference coordinates before any screen starts, so that
        // location-dependent pricing and delivery checks use them.
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        login = signInAndStore("919876543210");
    }

    /** Adds one unit of a product variant through the app's cart endpoint. */
    private void add(String product, String variant) {
        // The backend ids are the product name prefixed with "p-". A non-200 reply fails the test
        // here, before any screen is opened.
        assertEquals("200", AppRun.addToCart("p-" + product, variant, login).getStatusCode());
    }

    private int cartCount() {
        // The cart count as the backend reports it, independent of any screen; it is used to
        // confirm that orders and removals emptied the cart.
        return ((GetUserCartOutputModel) call(cb -> Controller.getUserCart(login, context, cb)).getAPIOutputModel()).getCartCount();
    }

    /** From the home screen: the address chosen as the delivery place (as the address book returns it), then the cart icon. */
    private CartActivity openCart(AddressBookModel address) {
        Activity home = AppRun.start();
        // Tapping the toolbar location starts the address book. Feeding its result straight back
        // as RETURN_INTENT sets the delivery address without driving that screen.
        home.findViewById(R.id.toolbarLocation).performClick();
        Intent addressBook = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(addressBook, Activity.RESULT_OK, new Intent().putExtra("RETURN_INTENT", address));
        // The cart badge appears only once home has loaded the cart for the new address, and the
        // cart icon is tapped only after that.
        waitFor(() -> home.findViewById(R.id.cart_icon_badge).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.cart_icon).performClick();
        CartActivity cart = (CartActivity) AppRun.follow(home);
        // A grand total of "0" means the bill has not been priced yet; the cart is returned only
        // after a real total is shown and the screen has settled.
        waitFor(() -> !textOf(cart, R.id.grandTotalRupees).equals("0"));
        settled(cart);
        return cart;
    }

    private CartActivity openCart() {
        return openCart(AppRun.saveAddress("21 Residency Road", AppRun.LATITUDE, AppRun.LONGITUDE, login));
    }

    /** The shown view with exactly this text (blanks included), or null. */
    private static View find(View view, String text) {
        // Exact matching matters: "2" should not match "2 items", and a lookalike character would
        // not match.
        return AppRun.search(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** Taps "+" or "−" on the cart line of the product. */
    private static void step(CartActivity cart, String product, String sign) {
        // Finds the product's name, climbs to its row, then finds the sign inside that row. The
        // minus sign callers pass is "−" (U+2212), not the ASCII hyphen, because the match is
        // exact.
        find(rowOf(find(layOut(cart), product)), sign).performClick();
    }

    /** Opens the tip dialog and taps the preset amount; returns the dialog. */
    private static Dialog pickTip(CartActivity cart, String amount) {
        cart.findViewById(R.id.riderTipLayout).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // The preset amount is looked up in the dialog's own view tree, because the dialog is not
        // part of the activity's layout. The dialog is left open so that callers can confirm or
        // close it.
        find(layOut(tip.getWindow().getDecorView()), amount).performClick();
        return tip;
    }

    private static void addInstruction(CartActivity cart, String text) {
        cart.findViewById(R.id.noteLayout).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((TextView) note.findViewById(R.id.instructionEditText)).setText(text);
        // The instruction is kept only when apply is tapped; setting the text alone changes
        // nothing.
        note.findViewById(R.id.apply).performClick();
    }

    /** Taps the place button and returns the confirm screen once its payment options are shown. */
    private ConfirmOrderActivity toConfirm(CartActivity cart) {
        cart.findViewById(R.id.placeOrderButton).performClick();
        return confirmScreen(cart);
    }

    private static ConfirmOrderActivity confirmScreen(Activity cart) {
        ConfirmOrderActivity confirm = (ConfirmOrderActivity) AppRun.follow(cart);
        // The payment rows are tapped by text, so they must be bound first; the adapter being set
        // shows they have been loaded.
        waitFor(() -> ((RecyclerView) confirm.findViewById(R.id.paymentOptionsRecyclerView)).getAdapter() != null);
        return confirm;
    }

    /** Chooses a payment row and confirms; returns the screen the app opens next. */
    private Intent pay(ConfirmOrderActivity confirm, int method) {
        // method is a string resource id, so the row is found by the same label the screen shows.
        rowOf(find(layOut(confirm), context.getString(method))).performClick();
        confirm.findViewById(R.id.confirmOrderButton).performClick();
        // Payment runs asynchronously, so the wait is for the activity the app starts next.
        // getNextStartedActivity then removes it from the queue so that it is not seen twice.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return shadowOf(confirm).getNextStartedActivity();
    }

    private JsonObject onlyOrder() {
        List<JsonObject> orders = backend.orders();
        // Every test here places at most one order, so finding more than one means an earlier step
        // also placed an order.
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    @Test
    public void theBillOfTwoLinesIsTheBackendsTotals() {
        add("rice", "rice-1kg");
        add("rice", "rice-1kg");
        add("atta", "atta-5kg");
        CartActivity cart = openCart();
        TaxBucketModel bucket = (TaxBucketModel) call(cb -> Controller.getTaxBucket(login, null, null,
                new LatLng(AppRun.LATITUDE, AppRun.LONGITUDE), context, cb)).getAPIOutputModel();
        // Worked bill: items 480 plus delivery 30, packaging 10 and taxes 24 gives 544. The screen
        // must show the same figures as the backend's tax bucket.
        assertEquals(480.0, bucket.getProductAmount(), 0.001);
        assertEquals(544.0, bucket.getOrderAmount(), 0.001);
        assertEquals("₹ 480.00", textOf(cart, R.id.itemTotalRupees));
        assertEquals("₹ 30.00", textOf(cart, R.id.deliveryChargeRupees));
        assertEquals("₹ 10.00", textOf(cart, R.id.packagingChargeRupees));
        assertEquals("₹ 24.00", textOf(cart, R.id.taxesRupees));
        assertEquals("₹ 544.00", textOf(cart, R.id.grandTotalRupees));
        assertEquals("2 items", textOf(cart, R.id.cartItemNumber));
        // "2" is the rice quantity shown on its line, and the address line is the saved address as
        // the cart displays it.
        assertTrue(AppRun.visibleTexts(cart).containsAll(List.of("Basmati Rice", "2", "Whole Wheat Atta", "Asha Rao, 21 Residency Road")));
    }

    @Test
    public void aQuantityChangeAndARemovalUpdateTheBill() {
        add("rice", "rice-1kg");
        add("atta", "atta-5kg");
        CartActivity cart = openCart();
        // One rice and one atta total 418.00. A second rice raises this to 544.00, and removing
        // the only atta then leaves two rice at 292.00.
        assertEquals("₹ 418.00", textOf(cart, R.id.grandTotalRupees));
        step(cart, "Basmati Rice", "+");
        waitFor(() -> textOf(cart, R.id.grandTotalRupees).equals("₹ 544.00"));
        step(cart, "Whole Wheat Atta", "−");
        waitFor(() -> textOf(cart, R.id.grandTotalRupees).equals("₹ 292.00"));
        // "1 items" is one product line, while the backend counts units, so the two rice give a
        // count of 2.
        assertEquals("1 items", textOf(cart, R.id.cartItemNumber));
        assertEquals(2, cartCount());
    }

    @Test
    public void emptyingTheCartOfAStoreThatDoesNotDeliverThere() {
        add("rice", "rice-1kg");
        // Coordinates other than the reference point, where the store is expected to be closed or
        // out of range; the place button stays disabled.
        CartActivity cart = openCart(AppRun.saveAddress("2 Hebbal Main Road", 13.0300, 77.5900, login));
        assertEquals(context.getString(R.string.closed_msg2), textOf(cart, R.id.vendorStatus));
        assertFalse(cart.findViewById(R.id.placeOrderButton).isEnabled());
        cart.findViewById(R.id.removeCart).performClick();
        // Removing the cart is expected to finish the screen, show the empty-cart toast, and leave
        // the backend cart at zero.
        waitFor(cart::isFinishing);
        assertEquals(context.getString(R.string.no_items_in_cart), AppRun.toastText(ShadowToast.getLatestToast()));
        assertEquals(0, cartCount());
    }

    @Test
    public void aCouponIsRefusedWithItsReasonThenLowersTheTotalOnceTheCartIsBigEnough() {
        add("rice", "rice-1kg");
        CartActivity cart = openCart();
        cart.findViewById(R.id.applyCouponLay).performClick();
        // The start request is peeked rather than taken, so that AppRun.follow can still open the
        // coupon screen. The peeked intent is used later to deliver the coupon screen's result
        // back to the cart.
        Intent toCoupons = shadowOf(cart).peekNextStartedActivityForResult().intent;
        Couponactivity coupons = (Couponactivity) AppRun.follow(cart);
        waitFor(() -> find(layOut(coupons), "WELCOME50") != null);
        ((TextView) coupons.findViewById(R.id.offer_editText)).setText("FREE");
        waitFor(() -> coupons.findViewById(R.id.wrongPromo).getVisibility() == View.VISIBLE);
        ((TextView) coupons.findViewById(R.id.offer_editText)).setText("wel");
        waitFor(() -> find(layOut(coupons), "WELCOME50") != null && coupons.findViewById(R.id.wrongPromo).getVisibility() != View.VISIBLE);
        rowOf(find(layOut(coupons), "WELCOME50")).performClick();
        assertTrue(coupons.isFinishing());
        // Robolectric does not return results on its own, so the coupon screen's result intent is
        // handed to the cart by hand.
        shadowOf(cart).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        waitFor(() -> textOf(cart, R.id.couponText).equals("WELCOME50 is not valid"));
        settled(cart);
        // With one rice the cart falls short of WELCOME50's minimum by 80.00. The coupon is kept
        // but not applied, and ordering stays blocked.
        assertEquals("Add items worth 80.00 more to use WELCOME50", textOf(cart, R.id.couponDescription));
        assertFalse(cart.findViewById(R.id.placeOrderButton).isEnabled());

        step(cart, "Basmati Rice", "+");
        waitFor(() -> textOf(cart, R.id.couponText).equals("WELCOME50 applied"));
        settled(cart);
        // With two rice the cart is worth 292.00, as in the quantity test; the 50.00 discount
        // brings it to 242.00.
        assertEquals("- ₹ 50.00", textOf(cart, R.id.discountRupees));
        assertEquals("₹ 242.00", textOf(cart, R.id.grandTotalRupees));
        assertTrue(cart.findViewById(R.id.placeOrderButton).isEnabled());
    }

    @Test
    public void couponsFollowTheirStoreAndExpiry() {
        add("rice", "rice-1kg");
        List<AvailableCouponsDataModel> offered = ((AvailableCouponsModel) call(cb -> Controller.getOffersCart(login, context, cb))
                .getAPIOutputModel()).getData();
        // Only WELCOME50 is offered for this cart; the other coupons are still checked by id, to
        // see the backend's reason for refusing them.
        assertEquals(1, offered.size());
        assertEquals("WELCOME50", offered.get(0).getName());
        APIResultModel result = call(cb -> Controller.validCoupon(login, "c-save10", context, cb));
        assertEquals("SAVE10 is not valid at Green Basket", result.getMessage());
        result = call(cb -> Controller.validCoupon(login, "c-monsoon", context, cb));
        assertEquals("MONSOON20 has expired", result.getMessage());
        // An expired coupon brings back only a message, with no output model.
        assertNull(result.getAPIOutputModel());
    }

    @Test
    public void aTipAndAnInstructionReachThePlacedOrder() {
        add("rice", "rice-1kg");
        add("atta", "atta-5kg");
        CartActivity cart = openCart();
        Dialog tip = pickTip(cart, "20.00");
        tip.findViewById(R.id.confirmAlertDialog).performClick();
        // A confirmed 20.00 tip is added on top of the 418.00 bill, giving 438.00. The same
        // figures must reach the stored order.
        assertEquals("₹ 438.00", textOf(cart, R.id.grandTotalRupees));
        addInstruction(cart, "Ring the bell twice");

        ConfirmOrderActivity confirm = toConfirm(cart);
        assertEquals("₹ 20.00", textOf(confirm, R.id.tipRupees));
        assertEquals(OrdersMainActivity.class.getName(), pay(confirm, R.string.cash_delivery).getComponent().getClassName());
        JsonObject order = onlyOrder();
        assertEquals(20.0, order.get("tipAmount").getAsDouble(), 0.001);
        assertEquals("Ring the bell twice", order.get("specialInstruction").getAsString());
        assertEquals(438.0, order.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void aTipLeftUnconfirmedAndARemovedInstructionStayOffTheOrder() {
        add("rice", "rice-1kg");
        add("atta", "atta-5kg");
        CartActivity cart = openCart();
        Dialog tip = pickTip(cart, "20.00");
        // A touch on the amount field before confirming makes the dialog refuse with the enter-tip
        // toast. Closing it then must leave no tip behind.
        tip.findViewById(R.id.addTipEditText).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tip.findViewById(R.id.confirmAlertDialog).performClick();
        assertEquals(context.getString(R.string.plz_enter_tip_amount), AppRun.toastText(ShadowToast.getLatestToast()));
        tip.findViewById(R.id.closeImage).performClick();
        step(cart, "Basmati Rice", "+");
        settled(cart);
        // 544.00 is the two-rice, one-atta total with no tip added.
        assertEquals("₹ 544.00", textOf(cart, R.id.grandTotalRupees));
        addInstruction(cart, "Ring the bell twice");
        // Going to confirm and back, then removing the instruction, checks that the cart's state
        // at the second confirm wins over the first.
        toConfirm(cart).onBackPressed();
        cart.findViewById(R.id.removeInstruction).performClick();

        pay(toConfirm(cart), R.string.cash_delivery);
        JsonObject order = onlyOrder();
        assertEquals(0.0, order.get("tipAmount").getAsDouble(), 0.001);
        assertEquals(544.0, order.get("totalAmount").getAsDouble(), 0.001);
        // A removed instruction is stored as an empty string, not dropped.
        assertEquals("", order.get("specialInstruction").getAsString());
    }

    @Test
    public void aScheduledSlotAndTheInstructionReachTheOrder() {
        add("bread", "bread-400g");
        CartActivity cart = openCart();
        assertTrue(AppRun.visibleTexts(cart).contains(context.getString(R.string.deliver_later)));
        // This cart can only be delivered later, so the place button reads as slot selection and
        // opens the slot dialog instead of the confirm screen.
        assertEquals(context.getString(R.string.select_slot), textOf(cart, R.id.placeOrderButton));
        addInstruction(cart, "Leave it at the gate");
        cart.findViewById(R.id.placeOrderButton).performClick();
        Dialog slots = ShadowDialog.getLatestDialog();
        ((RecyclerView) layOut(slots.getWindow().getDecorView()).findViewById(R.id.dateRecyclerView)).getChildAt(1).performClick();
        rowOf(find(layOut(slots.getWindow().getDecorView()), "04:00 PM - 07:00 PM")).performClick();
        slots.findViewById(R.id.okButton).performClick();

        ConfirmOrderActivity confirm = confirmScreen(cart);
        // The confirm screen puts padding before the slot, so only the end of the text is
        // compared.
        assertTrue(textOf(confirm, R.id.slotTimeMsg).endsWith("    04:00 PM - 07:00 PM"));
        pay(confirm, R.string.cash_delivery);
        JsonObject order = onlyOrder();
        assertEquals("SCHEDULED", order.get("status").getAsString());
        assertEquals(LocalDate.now().plusDays(2).toString(), UtilMethods.changeDateFormat(order.get("deliveryDate").getAsString(), Constants.ISO_FORMAT, "yyyy-MM-dd"));
        assertEquals("04:00 PM - 07:00 PM", order.get("deliverySlot").getAsString());
        assertEquals("Leave it at the gate", order.get("specialInstruction").getAsString());
    }

    @Test
    public void aCashOrderEmptiesTheCartAndOpensTheOrdersScreen() {
        add("rice", "rice-1kg");
        add("atta", "atta-5kg");
        CartActivity cart = openCart();
        ConfirmOrderActivity confirm = toConfirm(cart);
        Intent next = pay(confirm, R.string.cash_delivery);
        assertEquals(OrdersMainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP, together with both screens finishing, leaves the orders screen in place of
        // the checkout flow.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(cart.isFinishing() && confirm.isFinishing());
        assertEquals(0, cartCount());
        JsonObject order = onlyOrder();
        assertEquals("NEW_ORDER", order.get("status").getAsString());
        assertEquals("COD", order.get("paymentMethod").getAsString());
        assertEquals(418.0, order.get("totalAmount").getAsDouble(), 0.001);
        // The product array holds one entry per cart line, not per unit.
        assertEquals(2, order.getAsJsonArray("product").size());
    }

    @Test
    public void aWalletOrderDebitsTheWallet() {
        add("rice", "rice-1kg");
        add("atta", "atta-5kg");
        ConfirmOrderActivity confirm = toConfirm(openCart());
        assertEquals(OrdersMainActivity.class.getName(), pay(confirm, R.string.pay_by_wallet).getComponent().getClassName());
        // 82.00 is what the wallet holds after the 418.00 order has been taken from it.
        assertEquals(82.0, ((WalletBalanceOutputModel) call(cb -> Controller.getBalanceWallet(login, context, cb)).getAPIOutputModel())
                .getBalance(), 0.001);
        assertEquals("PAID", onlyOrder().get("paymentStatus").getAsString());
        assertEquals(0, cartCount());
    }

    @Test
    public void aWalletShortOfTheTotalCanNotPay() {
        // The five-kilo rice is priced above the wallet balance.
        add("rice", "rice-5kg");
        ConfirmOrderActivity confirm = toConfirm(openCart());
        View wallet = rowOf(find(layOut(confirm), context.getString(R.string.pay_by_wallet)));
        wallet.performClick();
        // Tapping the wallet row leaves the first option selected, because a wallet short of the
        // total cannot be chosen.
        assertEquals(0, ((RadioButtonAdapter) ((RecyclerView) confirm.findViewById(R.id.paymentOptionsRecyclerView)).getAdapter()).mSelectedItem);
        // "Add money" opens the wallet for a top-up; coming back with one prices the order again.
        wallet.findViewById(R.id.addWalletButton).performClick();
        ShadowActivity.IntentForResult topUp = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(WalletActivity.class.getName(), topUp.intent.getComponent().getClassName());
        assertTrue(topUp.intent.getBooleanExtra(Constants.CART_WALLET, false));
        shadowOf(confirm).receiveResult(topUp.intent, Activity.RESULT_OK, new Intent());
        // Waits until the backend has seen the charges request the number of times expected once
        // the returned top-up has re-priced the order.
        waitFor(() -> backend.calls().stream().filter("POST inventory/getCharges"::equals).count() == 3);
        AddressBookModel address = (AddressBookModel) confirm.getIntent().getSerializableExtra("ADDRESS_INTENT");
        ConfirmModel bill = (ConfirmModel) confirm.getIntent().getSerializableExtra("CONFIRM_INTENT");
        // Places the order directly with the confirm screen's own address and bill, so the
        // backend's own refusal is checked, not just the screen's.
        APIResultModel result = call(cb -> Controller.placeOrder(false, true, address.get_id(), bill, login, context, cb));
        assertEquals("Your wallet balance is not enough for this order", result.getMessage());
        assertTrue(backend.orders().isEmpty());
    }

    /** The page's script handing the app's bridge this address, from the bridge's own thread as in a WebView. */
    private static void pageReports(WebView page, String url) throws Exception {
        // "android" is the name under which the payment screen registers its JavaScript bridge on
        // the WebView.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method onUrlChange = bridge.getClass().getMethod("onUrlChange", String.class);
        // setAccessible lets the method be called even when the bridge class is not public.
        onUrlChange.setAccessible(true);
        FutureTask<Object> report = new FutureTask<>(() -> onUrlChange.invoke(bridge, url));
        new Thread(report).start();
        // get() blocks until the bridge call ends and rethrows anything it threw, wrapped in an
        // ExecutionException, so a failure reaches the test.
        report.get();
    }

    @Test
    public void anOnlineOrderEndsUnpaid() throws Exception {
        add("rice", "rice-1kg");
        CartActivity cart = openCart();
        ConfirmOrderActivity confirm = toConfirm(cart);
        Intent next = pay(confirm, R.string.online_banking);
        PaymentLinkWebViewActivity payment = Robolectric.buildActivity(
                PaymentLinkWebViewActivity.class, next).setup().get();
        WebView page = payment.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The payment screen must load exactly the URL the confirm screen passed it.
        assertEquals(next.getStringExtra("WEBVIEW_URL"), url);
        // The browser's part: the gateway page, and where it sends the browser back.
        String html;
        // The gateway page is fetched over HTTP as a browser would, and its first link is taken as
        // the address the gateway returns to.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("unpaid"));
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(back.find());
        pageReports(page, back.group(1));
        waitFor(payment::isFinishing);
        // An unpaid return finishes the payment screen without opening anything else. The order
        // stays INCOMPLETE and UNPAID, and the cart keeps its one item.
        assertNull(shadowOf(payment).getNextStartedActivity());
        JsonObject order = onlyOrder();
        assertEquals("INCOMPLETE", order.get("status").getAsString());
        assertEquals("UNPAID", order.get("paymentStatus").getAsString());
        assertEquals(1, cartCount());
    }

    @Test
    public void aPaymentPageReturningWhileOfflineShowsTheNoInternetDialog() throws Exception {
        add("rice", "rice-1kg");
        Intent next = pay(toConfirm(openCart()), R.string.online_banking);
        PaymentLinkWebViewActivity payment = Robolectric.buildActivity(PaymentLinkWebViewActivity.class, next).setup().get();
        // The network is dropped only after the payment page is up, so it is the return report,
        // not the payment, that runs offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The return address is the app's back URL followed by the payment order id that the
        // confirm screen passed.
        pageReports(payment.findViewById(R.id.webview), ApiMethodClasses.WEBVIEW_RESPONSE_BACK_URL() + next.getStringExtra("PAYMENT_ORDER_ID"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoInternetDialog);
    }
}
