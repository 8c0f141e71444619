package com.dornerio.address_book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.cart.CartActivity;
import com.dornerio.my_account.DashboadMainActivity;
import com.dornerio.splash.SplashActivity;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.servicecart.ServicesCartActivity;
import com.dornerio.utils.Constants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The geocoder shadow applies to every test in the class, and one test adds another shadow on top
 * of it.
 */
@Config(shadows = AddressBookTest.PhoneGeocoder.class)
public class AddressBookTest extends BackendTest {
    /**
     * The only point the phone's geocoder knows, so reverse geocoding succeeds only for a tap on
     * exactly these coordinates.
     */
    private static final LatLng INDIRANAGAR = new LatLng(12.9784, 77.6408);
    /**
     * The geocoder has no address here, so a reverse lookup at this point returns an empty list.
     */
    private static final LatLng MYSURU = new LatLng(12.2960, 76.6400);
    /**
     * Used to read string resources when comparing toast texts.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by startAs; savedAddress and inCart both take the token from it, so they must come after
     * startAs.
     */
    private LoginOutputModel login;

    /** The phone's geocoder: it knows the addresses a test gives it, at their points and by a name in their line. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Static and shared by all tests in the run, so preparePhone clears it before adding this
         * test's address.
         */
        static final List<Address> KNOWN = new ArrayList<>();

        /**
         * Compares doubles with ==, so only the exact stored values match: a map tap at
         * INDIRANAGAR passes 12.9784, 77.6408 and finds the one address. maxResults is ignored,
         * and an empty list comes back when nothing matches.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address address : KNOWN) {
                if (address.getLatitude() == latitude && address.getLongitude() == longitude) {
                    found.add(address);
                }
            }
            return found;
        }

        /**
         * Case-sensitive substring match on the first address line, answered synchronously on the
         * caller's thread. "Indiranagar" matches "12 CMH Road, Indiranagar, Bengaluru", while
         * "Nowhere" hands the listener an empty list.
         */
        @Implementation
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            for (Address address : KNOWN) {
                if (address.getAddressLine(0).contains(name)) {
                    found.add(address);
                }
            }
            listener.onGeocode(found);
        }
    }

    /** The phone's Filter: it filters on its own worker thread, as Android does (Robolectric's filters on the main one). */
    @Implements(Filter.class)
    public static class WorkerFilter {
    }

    /**
     * JUnit runs the superclass's startBackend first, so the backend and the reset Constants are
     * already in place when this runs.
     */
    @Before
    public void preparePhone() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        Address address = new Address(Locale.getDefault());
        address.setLatitude(INDIRANAGAR.latitude);
        address.setLongitude(INDIRANAGAR.longitude);
        address.setAddressLine(0, "12 CMH Road, Indiranagar, Bengaluru");
        // The name text the first test waits for, "Indiranagar, Bengaluru, Karnataka", is these
        // three parts in this order.
        address.setSubLocality("Indiranagar");
        address.setLocality("Bengaluru");
        address.setAdminArea("Karnataka");
        PhoneGeocoder.KNOWN.clear();
        PhoneGeocoder.KNOWN.add(address);
    }

    /** Logs the customer in as an earlier run would have, starts the app and returns its first screen. */
    private ActivityController<DashboadMainActivity> startAs(String contactNumber) {
        // The login is stored before the splash starts, so the splash finds a signed-in customer.
        login = signInAndStore(contactNumber);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next screen only after looper work, so the main looper is pumped
        // until it does, for up to 15 seconds.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The dashboard is built from the splash's own intent, so it receives whatever extras the
        // splash put there.
        return Robolectric.buildActivity(DashboadMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** An address saved earlier, through the app's own call; returns its id. */
    private String savedAddress(String type, String line, LatLng point) {
        AddressBookModel model = new AddressBookModel();
        model.setAddressType(type);
        // The name is the same for every point, MYSURU included; tests tell addresses apart by
        // their line.
        model.setName("Indiranagar, Bengaluru, Karnataka");
        model.setAddressLine1(line);
        AddressLocationModel location = new AddressLocationModel();
        // Coordinates are stored latitude first, then longitude, the same order the result checks
        // expect.
        location.setCoordinates(new ArrayList<>(Arrays.asList(point.latitude, point.longitude)));
        model.setLocation(location);
        return AppRun.saveAddress(model, login).get_id();
    }

    /** The address the user chose on an earlier visit. */
    private static void chosen(String line, LatLng point, String id) {
        // Writes straight into the app's location provider. That provider is null after the reset
        // in startBackend, so this works only once startAs has brought up the dashboard. The id
        // ties the choice to a saved address, which lets the edit and delete tests check that the
        // provider follows the change.
        Constants.locationServiceProvider.updateLocation(new LocationServiceModel(line, point, id), point.latitude, point.longitude);
    }

    /** One item put in the cart (as on an earlier visit); the screen shows the cart badge once it resumes. */
    private void inCart(ActivityController<DashboadMainActivity> screen, String type, String itemID, String variantID,
                        String inventoryID) throws Exception {
        putInCart(login.getToken(), itemID, variantID, inventoryID, 1, type);
        // Pausing and resuming makes the dashboard check the cart again; the badge becoming
        // visible shows the new line has been seen.
        screen.pause().resume();
        waitFor(() -> screen.get().findViewById(R.id.cart_icon_badge).getVisibility() == View.VISIBLE);
    }

    private static Activity tap(Activity activity, int viewId) {
        // The next screen is whatever AppRun.follow returns for the activity after the click.
        activity.findViewById(viewId).performClick();
        return AppRun.follow(activity);
    }

    /** A view of the book's row at position (the row itself for 0), once the list has it. */
    private static View row(Activity book, int position, int viewId) {
        RecyclerView list = book.findViewById(R.id.addressBookRecyclerView);
        // The adapter may arrive after the screen opens; position 0 needs at least one item.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        AppRun.visibleTexts(book);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // A viewId of 0 stands for the row itself, since Android resource ids are never 0.
        return viewId == 0 ? item : item.findViewById(viewId);
    }

    /** The result the finished screen set, handed back to the screen that started it. */
    private static void returnResult(Activity finished, Activity to) {
        // The request intent passed along is the finished screen's own intent, together with the
        // result code and data it set.
        waitFor(finished::isFinishing);
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Back on a screen: it gets the result of the finished one, then resumes. */
    private static void backTo(ActivityController<? extends Activity> screen, Activity finished) {
        // Pause, result, resume mirrors Android's order, where onActivityResult comes before
        // onResume.
        screen.pause();
        returnResult(finished, screen.get());
        screen.resume();
    }

    private static GoogleMap mapOf(Activity picker) {
        // A one-element array lets the callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) picker.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The map callback is posted to the main looper, so it arrives only while waitFor pumps
        // it.
        waitFor(() -> map[0] != null);
        return map[0];
    }

    private static void fillForm(Activity picker, String line, int tagId) {
        ((EditText) picker.findViewById(R.id.addressline2)).setText(line);
        picker.findViewById(tagId).performClick();
        // Callers also tap this button once right after setting the point; this second tap comes
        // after the line and tag are filled in.
        picker.findViewById(R.id.fab_select_location).performClick();
    }

    @Test
    public void anAddressPickedOnTheMapIsSavedAndShownInTheBook() {
        Activity dashboard = startAs("919876543210").get();
        Activity book = tap(dashboard, R.id.toolbarLocation);
        Activity picker = tap(book, R.id.saveDetails);
        GoogleMap map = mapOf(picker);
        // The first marker appears before the tap, so the tap's move can be checked against it.
        waitFor(() -> !map.getMarkers().isEmpty());

        map.performMapClick(INDIRANAGAR);
        TextView name = picker.findViewById(R.id.nameTextView);
        waitFor(() -> name.getText().toString().equals("Indiranagar, Bengaluru, Karnataka"));
        // Both the marker and the circle have moved to the tapped point.
        assertEquals(INDIRANAGAR, map.getMarkers().get(0).getPosition());
        assertEquals(INDIRANAGAR, map.getCircles().get(0).getCenter());
        picker.findViewById(R.id.fab_select_location).performClick();
        fillForm(picker, "12 CMH Road", R.id.homeTag);

        returnResult(picker, book);
        waitFor(() -> AppRun.visibleTexts(book).contains("12 CMH Road"));
        assertTrue(AppRun.visibleTexts(book).contains("Home - Indiranagar, Bengaluru, Karnataka"));
        // The picker's result carries the saved model, with its coordinates in latitude, longitude
        // order.
        AddressBookModel saved = (AddressBookModel) shadowOf(picker).getResultIntent().getSerializableExtra("RETURN_INTENT");
        assertEquals(Arrays.asList(INDIRANAGAR.latitude, INDIRANAGAR.longitude), saved.getLocation().getCoordinates());
    }

    @Test
    public void editingTheChosenAddressUpdatesTheBookAndTheDeliveryLocation() {
        Activity dashboard = startAs("919876543210").get();
        String id = savedAddress("home", "12 CMH Road", INDIRANAGAR);
        chosen("12 CMH Road", INDIRANAGAR, id);
        Activity book = tap(dashboard, R.id.toolbarLocation);
        row(book, 0, R.id.editImageView).performClick();
        Activity picker = AppRun.follow(book);
        // The picker opens filled with the address being edited.
        assertEquals("12 CMH Road", ((TextView) picker.findViewById(R.id.addressline2)).getText().toString());

        fillForm(picker, "14 CMH Road", R.id.workTag);
        returnResult(picker, book);
        waitFor(() -> AppRun.visibleTexts(book).contains("14 CMH Road"));
        assertTrue(AppRun.visibleTexts(book).contains("Work - Indiranagar, Bengaluru, Karnataka"));
        // Because the edited address is the chosen one, the delivery location takes the new line
        // and keeps the same id.
        assertEquals("14 CMH Road", Constants.locationServiceModelConstants.getUserAddress());
        assertEquals(id, Constants.locationServiceModelConstants.getAddressId());
    }

    @Test
    public void deletingTheChosenAddressEmptiesTheBookAndGoesBackToTheDeviceLocation() {
        Activity dashboard = startAs("919876543210").get();
        String id = savedAddress("home", "12 CMH Road", INDIRANAGAR);
        chosen("12 CMH Road", INDIRANAGAR, id);
        Activity book = tap(dashboard, R.id.toolbarLocation);
        row(book, 0, R.id.deleteImageView).performClick();
        // Deleting waits for the confirmation dialog before anything is sent.
        AppRun.confirmDialog();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.address_removed), AppRun.toastText(ShadowToast.getLatestToast()));
        assertFalse(AppRun.visibleTexts(book).contains("12 CMH Road"));
        // With no saved address left, the id goes back to empty and the point goes back to the
        // device location given to preparePhone.
        assertEquals("", Constants.locationServiceModelConstants.getAddressId());
        assertEquals(AppRun.LATITUDE, Constants.locationServiceModelConstants.getLocation().latitude, 0);
        // The backend's call log shows that the delete really reached it.
        assertTrue(backend.calls().contains("DELETE customer/removeAddress"));
    }

    @Test
    public void choosingAnAddressMovesTheToolbarLocationAndTheStoresNearIt() {
        ActivityController<DashboadMainActivity> dashboard = startAs("919876543210");
        savedAddress("work", "Palace Road", MYSURU);
        // Green Basket is what the dashboard lists for the device location before any choice is
        // made.
        waitFor(() -> AppRun.visibleTexts(dashboard.get()).contains("Green Basket"));
        // The other home sections' replies land before the user picks another place.
        waitForQuiet();
        Activity book = tap(dashboard.get(), R.id.toolbarLocation);
        // The Mysuru address is the only saved one, so it is row 0.
        row(book, 0, 0).performClick();

        backTo(dashboard, book);
        // Every home section reloads on its own reply: wait until all of them show the new place.
        waitFor(() -> AppRun.visibleTexts(dashboard.get()).contains("Mysuru Mart")
                && !AppRun.visibleTexts(dashboard.get()).contains("Green Basket"));
        assertEquals("Palace Road", ((TextView) dashboard.get().findViewById(R.id.toolbarLocation)).getText().toString());
    }

    @Test
    public void aCartTapWithNoSavedAddressGoesThroughThePickerToTheCart() throws Exception {
        ActivityController<DashboadMainActivity> dashboard = startAs("919812345678");
        inCart(dashboard, "product", "p-rice", "v-rice-1kg", "inv-rice-1kg");
        Activity picker = tap(dashboard.get(), R.id.cart_icon);
        assertEquals(LocationPickerActivity.class, picker.getClass());

        GoogleMap map = mapOf(picker);
        map.performMapClick(INDIRANAGAR);
        picker.findViewById(R.id.fab_select_location).performClick();
        fillForm(picker, "12 CMH Road", R.id.homeTag);
        // Once the form is submitted, the picker moves straight on to the cart screen.
        Activity cart = AppRun.follow(picker);
        assertEquals(CartActivity.class, cart.getClass());
        assertEquals("12 CMH Road", Constants.locationServiceModelConstants.getUserAddress());
    }

    @Test
    public void aServiceCartGoesOnToTheServiceCartThroughThePicker() throws Exception {
        ActivityController<DashboadMainActivity> dashboard = startAs("919812345678");
        inCart(dashboard, "service", "sv-haircut", "v-haircut-men", "inv-haircut-men");
        Activity picker = tap(dashboard.get(), R.id.cart_icon);

        mapOf(picker).performMapClick(INDIRANAGAR);
        picker.findViewById(R.id.fab_select_location).performClick();
        fillForm(picker, "12 CMH Road", R.id.homeTag);
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        // The started intent is only inspected, never built into an activity, so the check
        // compares class names.
        assertEquals(ServicesCartActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backingOutOfTheCartsAddressStepLeavesALaterToolbarChoiceAlone() throws Exception {
        ActivityController<DashboadMainActivity> dashboard = startAs("919876543210");
        savedAddress("work", "Palace Road", MYSURU);
        inCart(dashboard, "product", "p-rice", "v-rice-1kg", "inv-rice-1kg");
        Activity book = tap(dashboard.get(), R.id.cart_icon);
        book.onBackPressed();
        backTo(dashboard, book);

        Activity again = tap(dashboard.get(), R.id.toolbarLocation);
        row(again, 0, 0).performClick();
        // A later toolbar choice just finishes the book and starts nothing, unlike the cart step.
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void editingWithoutLocationPermissionKeepsTheSavedPoint() {
        Activity dashboard = startAs("919876543210").get();
        savedAddress("home", "12 CMH Road", INDIRANAGAR);
        Activity book = tap(dashboard, R.id.toolbarLocation);
        // Permission is denied after the book is open and before the edit, so only the picker runs
        // without it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        row(book, 0, R.id.editImageView).performClick();
        Activity picker = AppRun.follow(book);

        fillForm(picker, "14 CMH Road", R.id.homeTag);
        waitFor(picker::isFinishing);
        AddressBookModel saved = (AddressBookModel) shadowOf(picker).getResultIntent().getSerializableExtra("RETURN_INTENT");
        // Without permission, the saved point is kept rather than being replaced by a device fix.
        assertEquals(Arrays.asList(INDIRANAGAR.latitude, INDIRANAGAR.longitude), saved.getLocation().getCoordinates());
    }

    @Test
    @Config(shadows = WorkerFilter.class)
    public void aPlaceSearchThatFindsNothingLeavesNoEarlierPlaceToTap() {
        Activity dashboard = startAs("919876543210").get();
        Activity book = tap(dashboard, R.id.toolbarLocation);
        Activity picker = tap(book, R.id.saveDetails);
        picker.findViewById(R.id.changeButton).performClick();
        // The search dialog is found by a text it shows.
        View search = AppRun.dialogShowing("Use current location");
        RecyclerView places = search.findViewById(R.id.placesRecyclerView);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("Indiranagar");
        // The first search must show the known address before the empty search runs, so the test
        // checks that no earlier result is left behind.
        waitFor(() -> AppRun.search(search, "12 CMH Road") != null);

        ((EditText) search.findViewById(R.id.searchEditText)).setText("Nowhere");
        waitFor(() -> places.getAdapter().getItemCount() == 0);
        assertNull(AppRun.search(search, "12 CMH Road"));
    }
}
