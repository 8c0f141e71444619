package com.dornerio.servicecart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.AppRun;
import com.dornerio.R;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.GetCartDataModel;
import com.dornerio.cart.GetCartModel;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.servicesearch.SearchServicesActivity;
import com.google.gson.Gson;
import com.dornerio.BackendTest;
import com.dornerio.category.ServicesCategoryActivity;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.localsession.Session;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The services: categories, a category's services and its variant sheet, search. */
public class ServicesTest extends BackendTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private JsonObject login;

    @Before
    public void signIn() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        login = backend.signIn("919876543210");
        new Session(context).putString("TIPTAP_PHAROS_LOGIN_PREF", login.toString());
    }

    /** Lays the view out on a phone-sized screen and finds the visible view showing exactly this text. */
    static View find(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View found = search(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        return found;
    }

    private static View search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = search(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** From the start: the Services tab. */
    private ServicesCategoryActivity servicesTab() {
        Activity home = AppRun.start();
        TabLayout tabs = ((EComBaseActivity) home).tabLayout;
        tabs.getTabAt(1).select();
        ServicesCategoryActivity services = (ServicesCategoryActivity) AppRun.follow(home);
        waitFor(() -> AppRun.visibleTexts(services).contains("Salon"));
        return services;
    }

    /** The services tab, then the category with this name. */
    private ServiceItemListActivity category(String name) {
        ServicesCategoryActivity services = servicesTab();
        rowOf(find(services.getWindow().getDecorView(), name)).performClick();
        ServiceItemListActivity list = (ServiceItemListActivity) AppRun.follow(services);
        waitFor(() -> AppRun.visibleTexts(list).contains("Haircut"));
        return list;
    }

    /** The user's cart as the app reads it. */
    private GetCartModel cart() {
        APIResultModel[] result = new APIResultModel[1];
        Controller.loadCartList(new Gson().fromJson(login, LoginOutputModel.class), context, (r, internet) -> result[0] = r);
        waitFor(() -> result[0] != null);
        return (GetCartModel) result[0].getAPIOutputModel();
    }

    @Test
    public void aServiceIsAddedInTheVariantChosenOnItsSheet() {
        ServiceItemListActivity list = category("Salon");
        find(rowOf(find(list.getWindow().getDecorView(), "Haircut")), "Add").performClick();
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("ServiceActionBottomDialogFragment") != null);
        DialogFragment sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ServiceActionBottomDialogFragment");
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        rowOf(find(sheetView, "Women")).performClick();
        assertEquals("Add ₹500.00", ((TextView) sheetView.findViewById(R.id.addButton)).getText().toString());
        sheetView.findViewById(R.id.addButton).performClick();
        waitFor(() -> AppRun.visibleTexts(list).contains("1"));
        GetCartDataModel line = cart().getItems().get(0);
        assertEquals("Haircut", line.getItemID().getServiceName());
        assertEquals("Women", line.getVariantID().getSize());
        assertEquals(1, line.getQuantity());
    }

    @Test
    public void searchFindsAServiceByNameAndOpensItsCategory() {
        ServicesCategoryActivity services = servicesTab();
        services.findViewById(R.id.edt_search_text).performClick();
        SearchServicesActivity search = (SearchServicesActivity) AppRun.follow(services);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("facial");
        search.findViewById(R.id.searchButton).performClick();
        waitFor(() -> AppRun.visibleTexts(search).contains("Facial"));
        assertTrue(AppRun.visibleTexts(search).contains("Salon"));
        assertFalse(AppRun.visibleTexts(search).contains("Haircut"));
        rowOf(find(search.getWindow().getDecorView(), "Facial")).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ServiceItemListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("scat-salon", opened.getStringExtra("CATEGORY_INTENT"));
    }
}
