package com.dornerio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dornerio.address_book.AddressBookModel;
import com.dornerio.address_book.AddressBookOutputModel;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.GetCartModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.localsession.Session;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.splash.SplashActivity;
import com.dornerio.vendor.ProductCartDetailsModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.whinc.widget.ratingbar.RatingBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Runs the app as a phone and its user would: the host's part (permissions, the device's location, the
 * content providers Robolectric doesn't create), then the app's own start from SplashActivity.
 */
public final class AppRun {
    /** The seed's test location; the stand-in's nearby stores are around it. */
    public static final double LATITUDE = 12.9716;
    public static final double LONGITUDE = 77.5946;

    private AppRun() {
    }

    public static void preparePhone(double latitude, double longitude) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Starts the app at the splash and returns the first real screen it opens. */
    public static Activity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return follow(splash);
    }

    /**
     * Waits until the activity starts another one, then creates, starts and resumes that one and, as a user
     * waits for a screen to load before using it, lets the replies it asked for land.
     */
    public static Activity follow(Activity from) {
        BackendTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            BackendTest.waitForQuiet();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The activity as the system brings it back in a new process: from its saved state, after
     * clearStatics has emptied the static fields the old process held.
     */
    public static Activity restored(Activity activity, Runnable clearStatics) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        clearStatics.run();
        return Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
    }

    /** Lays the screen out on a phone-sized window and returns the texts a user sees, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(layOut(activity), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lays the view out on a phone-sized (1080 x 1920) window, so that list rows exist; returns it. */
    public static View layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** Lays the screen's window out on a phone-sized window; returns its root view. */
    public static View layOut(Activity activity) {
        return layOut(activity.getWindow().getDecorView());
    }

    /** The first shown view (with every parent shown) that matches, or null; lays nothing out. */
    public static View search(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = search(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Matches a TextView showing exactly this text, surrounding blanks aside. */
    public static Predicate<View> showing(String text) {
        return v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text);
    }

    /** The first shown view showing exactly this text (surrounding blanks aside), or null; lays nothing out. */
    public static View search(View view, String text) {
        return search(view, showing(text));
    }

    /** Lays the view out on a phone-sized window and finds the shown view showing exactly this text; fails if none. */
    public static View find(View root, String text) {
        View found = search(layOut(root), text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        return found;
    }

    /** find() on the screen's window. */
    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The list row (a RecyclerView's child) that holds this view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Every text of the view and the views in it, shown or not, as set. */
    public static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectAllTexts(view, texts);
        return texts;
    }

    private static void collectAllTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAllTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lays the screen out and returns the row of the list (by id) that shows the text; fails if none. */
    public static View rowShowing(Activity activity, int listId, String text) {
        visibleTexts(activity);
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (allTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text of the screen's TextView with this id. */
    public static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of one of the app's toasts (a custom view). */
    public static String toastText(Toast toast) {
        return ((TextView) toast.getView().findViewById(R.id.toast_message_textview)).getText().toString();
    }

    /** Taps the positive button of the latest alert dialog. */
    public static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits until the screen's replies have landed (a chain of them shares one progress dialog, so the first
     * reply may close it while the next is on its way) and its progress dialog is gone.
     */
    public static void settled(Activity activity) {
        BackendTest.waitForQuiet();
        BackendTest.waitFor(() -> !((EComBaseActivity) activity).getProgressDialog().isShowing());
    }

    /** Waits until a showing dialog, whichever is on top, shows this text; returns that dialog's window. */
    public static View dialogShowing(String text) {
        View[] window = new View[1];
        BackendTest.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && search(dialog.getWindow().getDecorView(), text) != null) {
                    window[0] = dialog.getWindow().getDecorView();
                }
            }
            return window[0] != null;
        });
        return window[0];
    }

    /** From the start to the profile menu through the last (My account) tab, once both screens have loaded. */
    public static Activity openMenu() {
        Activity home = start();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        return follow(home);
    }

    /** Runs a Controller call and waits for its reply. */
    public static APIResultModel call(Consumer<Controller.ApiControllerCallback> request) {
        APIResultModel[] result = new APIResultModel[1];
        request.accept((apiResultModel, internet) -> result[0] = apiResultModel);
        BackendTest.waitFor(() -> result[0] != null);
        return result[0];
    }

    /** Stores a login (the backend's sign-in reply) where the app keeps it. */
    public static void storeLogin(JsonObject login) {
        new Session(RuntimeEnvironment.getApplication()).putString("TIPTAP_PHAROS_LOGIN_PREF", login.toString());
    }

    /** The login the app has stored. */
    public static LoginOutputModel storedLogin() {
        return new Gson().fromJson(Session.getString("TIPTAP_PHAROS_LOGIN_PREF"), LoginOutputModel.class);
    }

    /** Saves an address through the app's address call; returns it as the backend saved it. */
    public static AddressBookModel saveAddress(AddressBookModel address, LoginOutputModel login) {
        return ((AddressBookOutputModel) call(cb -> Controller.addAddressDetails(address, login, RuntimeEnvironment.getApplication(), cb))
                .getAPIOutputModel()).getData();
    }

    /** Saves Asha's home address (this line, at this point) through the app's address call; returns it as saved. */
    public static AddressBookModel saveAddress(String line, double latitude, double longitude, LoginOutputModel login) {
        AddressBookModel address = new Gson().fromJson("{addressType:'Home', name:'Asha', addressLine1:'" + line + "', location:{coordinates:["
                + latitude + ", " + longitude + "], type:'Point'}}", AddressBookModel.class);
        return saveAddress(address, login);
    }

    /** Adds one unit of a product's variant ("v-" and "inv-" + variant) through the app's cart call. */
    public static APIResultModel addToCart(String itemID, String variant, LoginOutputModel login) {
        ProductCartDetailsModel line = new Gson().fromJson("{itemID:'" + itemID + "', variantID:'v-" + variant + "', inventoryID:'inv-"
                + variant + "'}", ProductCartDetailsModel.class);
        return call(cb -> Controller.addCartList("product", null, line, login, RuntimeEnvironment.getApplication(), cb));
    }

    /** The user's cart as the app reads it. */
    public static GetCartModel cart(LoginOutputModel login) {
        return (GetCartModel) call(cb -> Controller.loadCartList(login, RuntimeEnvironment.getApplication(), cb)).getAPIOutputModel();
    }

    /** A finger tapping the given star of a rating bar. */
    public static void tapStar(RatingBar bar, int star) {
        float x = bar.getPaddingLeft() + (star - 0.5f) * (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
