/*
 * Walks the services screens against the test backend after signing in. The Services tab lists the
 * categories within reach, a category lists its services, and a row opens either a variant sheet
 * that adds to the cart or a details sheet. Search is checked from the tab, where a hit opens the
 * service's category, and from a category, where a hit returns to the list with a result. The last
 * test recreates the list while each sheet is showing and expects the sheet to be gone.
 */
package com.dornerio.servicecart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dornerio.AppRun.cart;
import static com.dornerio.AppRun.find;
import static com.dornerio.AppRun.rowOf;
import static com.dornerio.AppRun.search;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.cart.GetCartDataModel;
import com.dornerio.category.ServicesCategoryActivity;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.ServiceActionBottomDialogFragment;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.service_details.ServiceDetailsBottomDialog;
import com.dornerio.servicesearch.SearchServicesActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The services: categories, a category's services, their variant and details sheets, search. */
public class ServicesTest extends BackendTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Signed-in login, used to read back the server cart.
     */
    private LoginOutputModel login;

    @Before
    public void signIn() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        login = signInAndStore("919876543210");
    }

    /** From the start: the Services tab. */
    private ServicesCategoryActivity servicesTab() {
        Activity home = AppRun.start();
        TabLayout tabs = ((EComBaseActivity) home).tabLayout;
        // Tab index 1 is the Services tab; selecting it leads to the categories screen.
        tabs.getTabAt(1).select();
        ServicesCategoryActivity services = (ServicesCategoryActivity) AppRun.follow(home);
        waitFor(() -> AppRun.visibleTexts(services).contains("Salon"));
        // Categories are filtered by reach: Salon must show and Home cleaning must not.
        assertFalse("its only store is out of reach", AppRun.visibleTexts(services).contains("Home cleaning"));
        return services;
    }

    /** The services tab, then the category with this name. */
    private ServiceItemListActivity category(String name) {
        ServicesCategoryActivity services = servicesTab();
        rowOf(find(services, name)).performClick();
        ServiceItemListActivity list = (ServiceItemListActivity) AppRun.follow(services);
        // The list counts as loaded when Haircut appears; every caller opens Salon, which holds
        // it.
        waitFor(() -> AppRun.visibleTexts(list).contains("Haircut"));
        return list;
    }

    @Test
    public void aServiceIsAddedInTheVariantChosenOnItsSheet() {
        ServiceItemListActivity list = category("Salon");
        // Add on the row opens the variant sheet rather than adding at once; the sheet is found by
        // its fragment tag once it shows.
        find(rowOf(find(list, "Haircut")), "Add").performClick();
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("ServiceActionBottomDialogFragment") != null);
        DialogFragment sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ServiceActionBottomDialogFragment");
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        rowOf(find(sheetView, "Women")).performClick();
        // Choosing Women sets the price to 500; plus makes the quantity 2, so the button reads 2 ×
        // 500 = 1000.
        assertEquals("Add ₹500.00", ((TextView) sheetView.findViewById(R.id.addButton)).getText().toString());
        find(sheetView, "+").performClick();
        assertEquals("Add ₹1000.00", ((TextView) sheetView.findViewById(R.id.addButton)).getText().toString());
        sheetView.findViewById(R.id.addButton).performClick();
        // The row's count showing 2 marks the add as done; the server cart must then hold one
        // Haircut line, Women, quantity 2.
        waitFor(() -> AppRun.visibleTexts(list).contains("2"));
        GetCartDataModel line = cart(login).getItems().get(0);
        assertEquals("Haircut", line.getItemID().getServiceName());
        assertEquals("Women", line.getVariantID().getSize());
        assertEquals(2, line.getQuantity());
    }

    @Test
    public void searchFindsAServiceByNameAndOpensItsCategory() {
        ServicesCategoryActivity services = servicesTab();
        services.findViewById(R.id.edt_search_text).performClick();
        SearchServicesActivity search = (SearchServicesActivity) AppRun.follow(services);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("facial");
        search.findViewById(R.id.searchButton).performClick();
        waitFor(() -> AppRun.visibleTexts(search).contains("Facial"));
        // A search for facial lists Facial with its category Salon, and Haircut, also in Salon,
        // must not match.
        assertTrue(AppRun.visibleTexts(search).contains("Salon"));
        assertFalse(AppRun.visibleTexts(search).contains("Haircut"));
        rowOf(find(search, "Facial")).performClick();
        // Tapping the hit opens that category's list, identified by CATEGORY_INTENT.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ServiceItemListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("scat-salon", opened.getStringExtra("CATEGORY_INTENT"));
    }

    @Test
    public void aSearchFromACategoryReturnsToItsList() {
        ServiceItemListActivity list = category("Salon");
        list.findViewById(R.id.edt_search_text).performClick();
        Intent searchIntent = shadowOf(list).getNextStartedActivity();
        // Searching from a list passes the list's category along in SERVICE_CATEGORY_ID.
        assertEquals("scat-salon", searchIntent.getStringExtra("SERVICE_CATEGORY_ID"));
        SearchServicesActivity search = Robolectric.buildActivity(SearchServicesActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.searchEditText)).setText("cut");
        search.findViewById(R.id.searchButton).performClick();
        waitFor(() -> AppRun.visibleTexts(search).contains("Haircut"));
        // Within Salon, cut matches Haircut and not Facial.
        assertFalse(AppRun.visibleTexts(search).contains("Facial"));
        rowOf(find(search, "Haircut")).performClick();
        // Here a tap finishes the search with RESULT_OK instead of starting a new list.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The search must have gone through the server's service/getServices request.
        assertTrue(backend.calls().contains("POST service/getServices"));
    }

    @Test
    public void aServiceRowOpensItsDetailsWithItsVariants() {
        ServiceItemListActivity list = category("Salon");
        // A plain tap on the row opens the details sheet, tagged ActionBottomDialog, rather than
        // the variant sheet.
        rowOf(find(list, "Haircut")).performClick();
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") != null);
        View sheetView = list.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog").getView();
        // The variants load after the sheet appears, so the wait is on the Women text.
        waitFor(() -> search(sheetView, "Women") != null);
        // The sheet shows a price of 300 and the service's description, and lists the Women
        // variant at 500.
        assertEquals("₹ 300.00", ((TextView) sheetView.findViewById(R.id.priceTextView)).getText().toString());
        assertEquals("Cut and style", ((TextView) sheetView.findViewById(R.id.vendorDescription)).getText().toString());
        assertTrue(search(sheetView, "₹500.00") != null);
    }

    @Test
    public void theServiceSheetsCloseWhenTheSystemRestoresThemInANewProcess() {
        ServiceItemListActivity list = category("Salon");
        find(rowOf(find(list, "Haircut")), "Add").performClick();
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("ServiceActionBottomDialogFragment") != null);
        // AppRun.restored recreates the list as in a new process, with a supplier that builds the
        // sheet from null and zero arguments; the restored list must not keep that sheet.
        ServiceItemListActivity restored = (ServiceItemListActivity) AppRun.restored(list,
                () -> ServiceActionBottomDialogFragment.newInstance(null, 0, 0, null, null, null));
        waitFor(() -> restored.getSupportFragmentManager().findFragmentByTag("ServiceActionBottomDialogFragment") == null);
        // The list must still load its services after the restore.
        waitFor(() -> AppRun.visibleTexts(restored).contains("Haircut"));
        rowOf(find(restored, "Haircut")).performClick();
        waitFor(() -> restored.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") != null);
        // The same is checked for the details sheet opened from the restored list.
        ServiceItemListActivity again = (ServiceItemListActivity) AppRun.restored(restored,
                () -> ServiceDetailsBottomDialog.newInstance(null, 0, 0, null, null, null));
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") == null);
    }
}
