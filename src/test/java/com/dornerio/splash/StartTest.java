/*
 * Checks what starting the app leads to under different conditions, with the phone prepared at the
 * shared test coordinates before each test. Depending on the stored login, the platform settings
 * and the network, the first screen is the dashboard or a store. The backend sees a guest login, a
 * token check, or no request at all. The dashboard tests assert that only stores near the location
 * are listed, both in the plain list and in the top-stores row.
 */
package com.dornerio.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.custom_helper_classes.NoInternetDialog;
import com.dornerio.my_account.DashboadMainActivity;
import com.dornerio.utils.Constants;
import com.dornerio.vendor.VendorActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class StartTest extends BackendTest {
    /**
     * Application context, used here to reach the connectivity service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void preparePhone() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
    }

    @Test
    public void coldStartListsTheStoresNearTheLocationOnTheDashboard() {
        Activity first = AppRun.start();
        assertEquals(DashboadMainActivity.class, first.getClass());
        assertTrue(backend.calls().contains("POST customer/guestLogin"));
        waitFor(() -> AppRun.visibleTexts(first).contains("Care Pharmacy"));
        List<String> texts = AppRun.visibleTexts(first);
        assertTrue(texts.contains("Green Basket"));
        assertFalse(texts.contains("Corner Store"));
        assertFalse(texts.contains("Mysuru Mart"));
    }

    @Test
    public void withOnlyApproximateLocationAllowedTheDashboardListsTheStoresNearIt() {
        // Only fine location is denied, leaving approximate location, and the same nearby stores
        // must still be listed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity first = AppRun.start();
        assertEquals(DashboadMainActivity.class, first.getClass());
        waitFor(() -> AppRun.visibleTexts(first).contains("Care Pharmacy"));
        assertTrue(AppRun.visibleTexts(first).contains("Green Basket"));
    }

    /** The home's row of section 7 (the adapter's view type 46), laid out; null while it isn't there. */
    private static View topStoresRow(Activity home) {
        // Only the children attached to the RecyclerView are scanned, so the row counts as missing
        // until it is laid out; the layout pass runs first for that reason.
        AppRun.layOut(home);
        RecyclerView main = home.findViewById(R.id.mainRecyclerView);
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildViewHolder(main.getChildAt(i)).getItemViewType() == Constants.ECOM_FINITE_STORES_LIST_DASHBOARD_UI) {
                return main.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theTopStoresRowListsTheStoresNearTheLocationAndATapOpensOne() {
        Activity home = AppRun.start();
        // The row may show before its stores load, so the wait also needs Care Pharmacy inside it.
        waitFor(() -> topStoresRow(home) != null && AppRun.search(topStoresRow(home), "Care Pharmacy") != null);
        View row = topStoresRow(home);
        assertNotNull(AppRun.search(row, "Green Basket"));
        assertNull(AppRun.search(row, "Corner Store"));
        assertNull(AppRun.search(row, "Mysuru Mart"));
        // A tap on a store in the row opens that store's screen with its id in STORES_INTENT.
        AppRun.rowOf(AppRun.search(row, "Green Basket")).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(VendorActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("s-green", store.getStringExtra("STORES_INTENT"));
    }

    @Test
    public void aStoredLoginIsCheckedWithValidateToken() {
        JsonObject login = backend.signIn("919876543210");
        // A login stored before start is checked with validateToken; once it is accepted, no guest
        // login follows and the stored token stays the same.
        AppRun.storeLogin(login);
        Activity first = AppRun.start();
        assertEquals(DashboadMainActivity.class, first.getClass());
        assertTrue(backend.calls().contains("POST customer/validateToken"));
        assertFalse(backend.calls().contains("POST customer/guestLogin"));
        assertEquals(login.get("token").getAsString(), AppRun.storedLogin().getToken());
    }

    @Test
    public void aRefusedTokenLeadsToAFreshGuestLogin() {
        JsonObject login = backend.signIn("919876543210");
        // The token is replaced with one the backend never issued, so validation must come before
        // a guest login, and the newly stored token must belong to a backend user.
        login.addProperty("token", "token-the-backend-never-gave");
        AppRun.storeLogin(login);
        Activity first = AppRun.start();
        assertEquals(DashboadMainActivity.class, first.getClass());
        assertTrue(backend.calls().indexOf("POST customer/validateToken") < backend.calls().indexOf("POST customer/guestLogin"));
        assertNotNull(backend.userOfToken(AppRun.storedLogin().getToken()));
    }

    @Test
    public void aSingleVendorPlatformOpensItsStore() {
        // With a single-vendor platform and its seller id, start skips the dashboard and opens
        // that seller's store.
        backend.platform().addProperty("vendorType", "single");
        backend.platform().addProperty("sellerID", "s-green");
        Activity first = AppRun.start();
        assertEquals(VendorActivity.class, first.getClass());
        assertEquals("s-green", first.getIntent().getStringExtra("STORES_INTENT"));
    }

    @Test
    public void withoutNetworkTheNoInternetDialogShows() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash must show the no-internet dialog, start nothing, and
        // send no request.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoInternetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(backend.calls().isEmpty());
    }
}
