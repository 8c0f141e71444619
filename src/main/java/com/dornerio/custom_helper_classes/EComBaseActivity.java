package com.dornerio.custom_helper_classes;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornerio.R;
import com.dornerio.adapters.BottomOrderAdapter;
import com.dornerio.address_book.AddressBookActivity;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.address_book.AddressBookOutputModel;
import com.dornerio.address_book.LocationPickerActivity;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_controller.CountingRequestBody;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.api_model.CustomerOrderModel;
import com.dornerio.api_model.CustomerOrderOutputModel;
import com.dornerio.api_model.GetUserCartOutputModel;
import com.dornerio.cart.CartActivity;
import com.dornerio.category.ServicesCategoryActivity;
import com.dornerio.localsession.Session;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;
import com.dornerio.login_in.LoginInActivity;
import com.dornerio.main_activity.AddCartOutputModel;
import com.dornerio.main_activity.GenericAPIRespondeModel;
import com.dornerio.main_activity.StoresModel;
import com.dornerio.my_account.DashboadMainActivity;
import com.dornerio.my_account.ProfileMenuActivity;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.order.OrderDetailsActivity;
import com.dornerio.order.ServiceDetailsActivity;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.product_details.ProductDetailsBottomDialog;
import com.dornerio.search.SearchActivity;
import com.dornerio.search.SearchDetailsModel;
import com.dornerio.service_details.ServiceDetailsBottomDialog;
import com.dornerio.servicecart.ServiceItemListActivity;
import com.dornerio.servicecart.ServicesCartActivity;
import com.dornerio.servicelist.ServiceCartDetailsModel;
import com.dornerio.servicelist.ServiceListModel;
import com.dornerio.servicelist.ServiceListOuputModel;
import com.dornerio.servicelist.ServiceListV2Model;
import com.dornerio.servicelist.ServiceVariantDetails;
import com.dornerio.servicelist.ServiceVarientListModel;
import com.dornerio.splash.SplashActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.EComApplication;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.AddOnDetailsModel;
import com.dornerio.vendor.ProductCartDetailsModel;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.ProductListV2Model;
import com.dornerio.vendor.VendorActivity;
import com.dornerio.vendor.VendorProductV2Model;
import com.dornerio.vendor.VendorVarientListModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Subclasses inherit onCreate, which inflates the shared base layout and starts the location
 * provider once per process; the other methods are helpers that subclasses call after that.
 */
public class EComBaseActivity extends AppCompatActivity {
    /**
     * Static, so these refer to the views of whichever activity last ran setToolbar; a location
     * update delivered to an older instance still writes into the toolbarLocation of that latest
     * screen.
     */
    public static TextView toolbarTitle, toolbarSmallTitle, toolbarLocation, next;
    public static TextView cartIconBadge, cartItemNumber, cartPrice;
    /**
     * Set by setToolbar and read by updateCartBadge, which uses its visibility to decide whether
     * the badge may be shown.
     */
    private static ImageView cart_icon;
    private GoogleApiClient googleApiClient;
    public static LinearLayout buttonLayout;
    public static Toolbar mToolbar;
    public static CircularImageView profileImageView;
    /**
     * Cached by getLocalSession on first use and then shared by every instance, so all screens
     * read and write the same Session object.
     */
    private static Session session;
    public static RelativeLayout bottomBaseLayout;
    /**
     * Looked up in setTabLayout; onBackPressed reads its selected position, and it stays null on
     * screens that never call setTabLayout.
     */
    public TabLayout tabLayout;
    /**
     * Kept so that onMinusItemClick and dismissBottomPopUp can close the product variant sheet
     * later; it is only assigned in showBottomPopUp.
     */
    private ActionBottomDialogFragment addPhotoBottomDialogFragment;
    /**
     * The service counterpart, assigned only in showServiceBottomPopUp and closed by
     * onMinusItemClick.
     */
    private ServiceActionBottomDialogFragment serviceActionBottomDialogFragment;
    /**
     * Built lazily by getProgressDialog, one per activity instance, and reused by showProgress and
     * dismissProgress.
     */
    private Dialog progressDialog;
    public static RecyclerView bottomOrderRecyclerView;
    /**
     * Icons for the three-tab bar (home, search, account) used when the service flag is off; icon
     * i must match label i in navLabels because setTabLayout reads both with the same tab index.
     */
    private int[] navIcons = new int[]{R.drawable.ic_home_tab,
            R.drawable.ic_search_tab,
            R.drawable.baseline_person_outline_24};

    /**
     * Four icons for a platform with both services and products, in the order home, services,
     * search, account.
     */
    private int[] navServiceIcons = new int[]{R.drawable.ic_home_tab,
            R.drawable.ic_services_tab,
            R.drawable.ic_search_tab,
            R.drawable.baseline_person_outline_24};

    /**
     * Labels paired index by index with navIcons.
     */
    private int[] navLabels = new int[]{R.string.home_tab,
            R.string.search_tab,
            R.string.my_account_tab};

    /**
     * Paired with navServiceIcons; because setTabLayout replaces each tab with a custom view built
     * from these arrays, this order, not the order of the addTab calls, is what the user sees, and
     * the tab listener's positions (1 services, 2 search, 3 account) follow it.
     */
    private int[] navServiceLabels = new int[]{R.string.home_tab,
            R.string.services_tab,
            R.string.search_tab,
            R.string.my_account_tab};

    /**
     * Three labels for a service-only platform: home, services, account.
     */
    private int[] navServiceOnlyLabels = new int[]{R.string.home_tab,
            R.string.services_tab,
            R.string.my_account_tab};

    /**
     * Icons paired index by index with navServiceOnlyLabels.
     */
    private int[] navServiceOnlyIcons = new int[]{R.drawable.ic_home_tab,
            R.drawable.ic_services_tab,
            R.drawable.baseline_person_outline_24};

    /**
     * Current delivery location; filled by the provider listener in onCreate, by setToolbar from
     * Constants, by the provider inside getStoresByLocationGeneral and by onActivityResult, and
     * read for the latitude and longitude of store and service queries.
     */
    public LocationServiceModel locationServiceModel;
    /**
     * Last service listing fetched by getServiceListing; each call overwrites it before the cart
     * refresh completes.
     */
    public ServiceListOuputModel serviceListModel;
    /**
     * Last product listing fetched by getProductListing, overwritten the same way on each call.
     */
    public VendorProductV2Model vendorProductListModel;
    /**
     * Static; looked up in showBottomOrder and null while the current layout has no bottom order
     * strip.
     */
    public static LinearLayout bottom_order_layout;

    /**
     * Starts from the bundled notification icon and, when a logo URL is stored in the session,
     * tries to load it through UtilMethods.drawableFromUrl; any exception during that load falls
     * back to the bundled icon, so a drawable is returned on every path.
     */
    public Drawable getAppImage() {
        Drawable appImage = getResources().getDrawable(R.drawable.app_notification_icon);
        if (getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "") != null && getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "") != "") {
            try {
                appImage = UtilMethods.drawableFromUrl(this, getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO"));
            } catch (Exception e) {
                appImage = getResources().getDrawable(R.drawable.app_notification_icon);
            }
        }
        return appImage;
    }

    /**
     * Returns the stored logo URL, or an empty string when the session has none, so callers can
     * test isEmpty rather than null.
     */
    public String getAppImageUrl() {
        if (getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "") != null && getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "") != "" && !getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "").isEmpty()) {
            return getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "");
        } else {
            return "";
        }
    }

    /**
     * Parses the stored primary color with UtilMethods.parseColor; when the key is absent the
     * default "#FFFFFF" is parsed instead, so an unbranded install gets white. The colorPrimary
     * resource is used only if the session returns null despite the default.
     */
    public int getAppPrimaryColor() {
        if (getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_COLOR", "") != null) {
            return UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_COLOR",
                    "#FFFFFF"));
        } else {
            return getResources().getColor(R.color.colorPrimary);
        }
    }

    /**
     * Loads the image at url with Glide and wraps it in a BitmapDrawable; submit().get() waits on
     * the calling thread until Glide finishes, and any exception from the load, a bad URL or an
     * interrupted wait yields the bundled notification icon instead.
     */
    public static Drawable drawableFromUrl(Context context, String url) {
        final Drawable[] mDraw = {context.getDrawable(R.drawable.app_notification_icon)};
        try {
            Bitmap x;

            x = Glide.with(context).asBitmap().load(url).submit().get();

            mDraw[0] = new BitmapDrawable(context.getResources(), x);
        } catch (Exception e) {
            mDraw[0] = context.getResources().getDrawable(R.drawable.app_notification_icon);
        }
        return mDraw[0];
    }

    /**
     * Splices insert into src at index posit; for example insert(2, "-", "abcd") gives "ab" + "-"
     * + "cd" = "ab-cd". posit must lie between 0 and src.length() inclusive, or substring throws
     * StringIndexOutOfBoundsException; posit equal to the length appends at the end.
     */
    public static String insert(int posit, String insert, String src) {
        String prefix = src.substring(0, posit);
        String postfix = src.substring(posit, src.length());
        return prefix + insert + postfix;

    }

    /**
     * Returns a secondary color dark enough for white text: the stored color is kept when isDark
     * accepts it, otherwise returnDarkerColor cuts its brightness to 30 percent. With the default
     * "#ff6161" the luminance is about 0.31, below 0.5, so it comes back unchanged; a stored
     * "#FFFFFF" has luminance 1.0 and becomes a grey with HSV value 0.3. The colorAccent resource
     * is used only when the session returns null.
     */
    public int getAppSecondaryColor() {
        if (getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR", "") != null) {
            if (isDark(UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR",
                    "#ff6161")))) {
                return UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR",
                        "#ff6161"));
            } else {
                return returnDarkerColor(UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR",
                        "#ff6161")));
            }
        } else {
            return getResources().getColor(R.color.colorAccent);
        }
    }

    /**
     * Converts to HSV, keeps hue and saturation and scales the value channel by 0.3, so a value of
     * 0.8 becomes 0.24; Color.HSVToColor returns a fully opaque color, so any alpha in the input
     * is dropped.
     */
    public int returnDarkerColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = (float) (hsv[2] * 0.3);
        return Color.HSVToColor(hsv);
    }

    /**
     * Computes the same value as getAppSecondaryColor; setTabLayout uses it for the selected tab
     * text and indicator, and the detail sheets receive it as their icon color.
     */
    public int getAppIconColor() {
        if (getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR", "") != null) {
            if (isDark(UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR",
                    "#ff6161")))) {
                return UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR",
                        "#ff6161"));
            } else {
                return returnDarkerColor(UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR",
                        "#ff6161")));
            }
        } else {
            return getResources().getColor(R.color.colorAccent);
        }
    }

    /**
     * Tints the wrapped button background according to the button's enabled state at the time of
     * the call, so after toggling setEnabled the caller has to call this again to recolor it.
     * Enabled buttons get the secondary color with contrasting text; disabled ones get the
     * disabled color and grey text.
     */
    public void setButtonCustomColor(Context context, Button button) {
        android.graphics.drawable.Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.button_background));
        if (button.isEnabled()) {
            DrawableCompat.setTint(drawable, getAppSecondaryColor());
            button.setTextColor(secondaryTextColor());
        } else {
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.disabled_color));
            button.setTextColor(getResources().getColor(R.color.grey_font));
        }
        button.setBackground(drawable);
    }

    /**
     * Same coloring rule as setButtonCustomColor, applied to the cancel-press background drawable.
     */
    public void setCancelButtonCustomColor(Context context, Button button) {
        android.graphics.drawable.Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.cancel_press_background));
        if (button.isEnabled()) {
            DrawableCompat.setTint(drawable, getAppSecondaryColor());
            button.setTextColor(secondaryTextColor());
        } else {
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.disabled_color));
            button.setTextColor(getResources().getColor(R.color.grey_font));
        }
        button.setBackground(drawable);
    }

    /**
     * Styles a rating chip by its selected state. A selected chip gets the selected-rating shape
     * filled with the secondary color and contrasting text; an unselected one gets the plain
     * rating shape with a 2-pixel stroke in the app text color. Both resources are cast to
     * GradientDrawable, so they must be shape drawables or the cast throws ClassCastException.
     */
    public void setRatingButtonCustomColor(Context context, TextView button) {
        if (button.isSelected()) {
            GradientDrawable drawable = (GradientDrawable) getDrawable(R.drawable.review_selected_rating_background);
            button.getBackground().setColorFilter(getAppPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
            drawable.setColor(getAppSecondaryColor());
            button.setTextColor(secondaryTextColor());
            button.setBackground(drawable);
        } else {
            GradientDrawable drawable = (GradientDrawable) getDrawable(R.drawable.review_rating_background);
            android.graphics.drawable.Drawable oval = DrawableCompat.wrap(drawable);
            drawable.setStroke(2, getResources().getColor(R.color.appTextColor));
            button.setTextColor(getResources().getColor(R.color.appTextColor));
            button.setBackground(oval);
        }
    }

    /**
     * Picks black or white text for use on the primary color; with the default white primary
     * (luminance 1.0) it returns black, and with a navy primary it returns white.
     */
    public int lightTextColor() {
        if (isDark(getAppPrimaryColor())) {
            //white color
            return Color.WHITE;
        } else {
            //Black color
            return Color.BLACK;
        }
    }

    /**
     * Text color for surfaces in the secondary color. When the session branch of
     * getAppSecondaryColor runs, its color is dark, either already below 0.5 luminance or darkened
     * to an HSV value of at most 0.3 (luminance about 0.07 at most), so this yields white; black
     * can only come from the colorAccent fallback.
     */
    public int secondaryTextColor() {
        if (isDark(getAppSecondaryColor())) {
            //white color
            return Color.WHITE;
        } else {
            //Black color
            return Color.BLACK;
        }
    }

    /**
     * Treats a color as dark when its relative luminance is under 0.5; pure red (about 0.21)
     * counts as dark and pure yellow (about 0.93) as light.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Applies the setButtonCustomColor rule to a TextView used as a label, with the same button
     * background.
     */
    public void setLabelCustomColor(Context context, TextView button) {
        android.graphics.drawable.Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.button_background));
        if (button.isEnabled()) {
            DrawableCompat.setTint(drawable, getAppSecondaryColor());
            button.setTextColor(secondaryTextColor());
        } else {
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.disabled_color));
            button.setTextColor(getResources().getColor(R.color.grey_font));
        }
        button.setBackground(drawable);
    }

    /**
     * Ignores the branding colors: enabled labels are black with white text, disabled ones take
     * the disabled color and grey text.
     */
    public void setRectangleLabelCustomColor(Context context, TextView button) {
        if (button.isEnabled()) {
            button.setBackgroundColor(getResources().getColor(R.color.black));
            button.setTextColor(Color.WHITE);
        } else {
            button.setBackgroundColor(getResources().getColor(R.color.disabled_color));
            button.setTextColor(getResources().getColor(R.color.grey_font));
        }
    }

    /**
     * Used by getLocation for the last known fix; it has to be assigned before getLocation is
     * called.
     */
    FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * Inflates the shared base layout before any subclass code runs, then creates the location
     * provider only when Constants holds none, so one provider is reused by every later screen
     * until locationCancelled or logout clears it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dornerio_base);
        if (Constants.locationServiceProvider == null) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(10000L).setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            Constants.locationServiceProvider = new LocationServiceProvider(this, this, true,
                    new LocationServiceProvider.Listener() {
                        // Stores the new location on the activity that created the provider and
                        // shows its address in the static toolbar location view, which belongs to
                        // the latest screen that ran setToolbar.
                        @Override
                        public void currentLocation(LocationServiceModel locationModel) {
                            locationServiceModel = locationModel;
                            if (toolbarLocation != null) {
                                toolbarLocation.setText(locationServiceModel.getUserAddress());
                            }
                        }

                        // When the user declines location, the shared model and provider are
                        // cleared so the next onCreate builds a new provider, and this screen
                        // closes.
                        @Override
                        public void locationCancelled() {
                            Constants.locationServiceModelConstants = null;
                            Constants.locationServiceProvider = null;
                            finish();
                        }

                        @Override
                        public void locationOn() {

                        }
                    });
        }
    }

    /**
     * Rebuilds the bottom tab bar from the vendor type and the service and product flags. In
     * single-vendor mode the bar is hidden; otherwise tabs are added, each gets a custom
     * icon-and-label view, the requested tab is selected, and a listener is attached that opens
     * the matching screen. setSelectedIndex must be below the tab count (4 with both services and
     * products, 3 otherwise), or getTabAt returns null and select throws.
     */
    public void setTabLayout(Context context, int setSelectedIndex) {
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabTextColors(Color.BLACK, getAppIconColor());
        tabLayout.setSelectedTabIndicatorColor(getAppIconColor());
        // Clearing first means a second call does not duplicate the tabs.
        tabLayout.removeAllTabs();
        if (vendorType().equalsIgnoreCase("single") && vendorType() != null && !vendorType().matches("")) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            // Tabs are added in this order: home; search unless the platform is service-only;
            // services when the service flag is set; account last. With both flags that is home,
            // search, services, account.
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.home_tab)));
            if (hasService() && hasProduct()) {
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.search_tab)));
            } else if (hasService() && !hasProduct()) {
                //Only a service
            } else if (!hasService() && hasProduct()) {
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.search_tab)));
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.search_tab)));
            }

            if (hasService()) {
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.services_tab)));
            }

            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.my_account_tab)));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // The initial selection happens before the listener below is attached, so it
            // highlights the current tab without launching any screen.
            tabLayout.getTabAt(setSelectedIndex).select();

            // Each custom view takes label i and icon i from the arrays chosen by the same flag
            // test, and those arrays have as many entries as there are tabs in each case; a
            // service-only bar, for example, has three tabs and reads the three-entry service-only
            // arrays.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                LinearLayout tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.nav_tab, null);
                TextView tabLabel = tab.findViewById(R.id.nav_label);
                ImageView tabIcon = tab.findViewById(R.id.nav_icon);

                if (hasService() && hasProduct()) {
                    tabLabel.setText(navServiceLabels[i]);
                    tabIcon.setImageResource(navServiceIcons[i]);
                } else if (hasService() && !hasProduct()) {
                    tabLabel.setText(navServiceOnlyLabels[i]);
                    tabIcon.setImageResource(navServiceOnlyIcons[i]);
                } else if (!hasService() && hasProduct()) {
                    tabLabel.setText(navLabels[i]);
                    tabIcon.setImageResource(navIcons[i]);
                } else {
                    tabLabel.setText(navLabels[i]);
                    tabIcon.setImageResource(navIcons[i]);
                }
                tabLayout.getTabAt(i).setCustomView(tab);
            }

            // Positions map to screens as the custom views show them: 0 is the dashboard, the
            // middle positions are services and/or search according to the flags, and the last tab
            // opens the profile menu through centerMenu. Every other tab finishes this activity
            // after starting the new one, and centerMenu finishes it too outside single-vendor
            // mode, so tab switches do not pile up screens.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (hasService() && hasProduct()) {
                        if (tab.getPosition() == 0) {
                            startActivity(new Intent(context, DashboadMainActivity.class));
                            EComBaseActivity.this.finish();
                        } else if (tab.getPosition() == 1) {
                            startActivity(new Intent(context, ServicesCategoryActivity.class));
                            EComBaseActivity.this.finish();
                        } else if (tab.getPosition() == 2) {
                            startActivity(new Intent(context, SearchActivity.class));
                            EComBaseActivity.this.finish();
                        } else if (tab.getPosition() == 3) {
                            centerMenu();
                        }
                    } else if (hasService() && !hasProduct()) {
                        //Only a service
                        if (tab.getPosition() == 0) {
                            startActivity(new Intent(context, DashboadMainActivity.class));
                            EComBaseActivity.this.finish();
                        } else if (tab.getPosition() == 1) {
                            startActivity(new Intent(context, ServicesCategoryActivity.class));
                            EComBaseActivity.this.finish();
                        } else if (tab.getPosition() == 2) {
                            centerMenu();
                        }
                    } else if (!hasService() && hasProduct()) {
                        if (tab.getPosition() == 0) {
                            startActivity(new Intent(context, DashboadMainActivity.class));
                            EComBaseActivity.this.finish();
                        } else if (tab.getPosition() == 1) {
                            startActivity(new Intent(context, SearchActivity.class));
                            EComBaseActivity.this.finish();
                        } else if (tab.getPosition() == 2) {
                            centerMenu();
                        }
                    } else {
                        if (tab.getPosition() == 0) {
                            startActivity(new Intent(context, DashboadMainActivity.class));
                            EComBaseActivity.this.finish();
                        } else if (tab.getPosition() == 1) {
                            startActivity(new Intent(context, SearchActivity.class));
                            EComBaseActivity.this.finish();
                        } else if (tab.getPosition() == 2) {
                            centerMenu();
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

    }

    /**
     * Result list for getStoresByLocationGeneral; reset at the start of each call and replaced
     * with the fetched stores.
     */
    private ArrayList<Object> popularStoresArrayList = new ArrayList<>();

    /**
     * Fetches stores near the current location, paging with pageStart and maxItemsPerPage, and
     * hands the API model and the store list to callback. Without a network it shows the
     * no-internet dialog and never calls callback. When no location is known yet, it asks the
     * shared provider for one and queries once it arrives. Nothing here shows the progress dialog,
     * and success paths leave dismissing it to the caller.
     */
    public void getStoresByLocationGeneral(String searchText, int pageStart, int maxItemsPerPage, MatchListAsyncResponse callback) {
        if (ConnectivityAndInternetAccessCheck.isConnected(this)) {
            popularStoresArrayList = new ArrayList<>();
            if (locationServiceModel != null && locationServiceModel.getLocation() != null) {
                Controller.getStoresByLocation(searchText, pageStart, maxItemsPerPage, locationServiceModel.getLocation().latitude,
                        locationServiceModel.getLocation().longitude,
                        getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
                            @Override
                            public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                                if (isSuccess) {
                                    // A status of "false" or the API failure code opens the error
                                    // dialog, yet the callback below still runs and receives the
                                    // empty list, so callers see an empty page in that case too.
                                    if ("false".equals(result.getStatusCode())) {
                                        dismissProgress();
                                        showErrorMode();
                                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                        dismissProgress();
                                        showErrorMode();
                                    } else {
                                        if (result.getAPIOutputModel() != null) {
                                            StoresModel storesModel = (StoresModel) result.getAPIOutputModel();
                                            // A null or empty data list keeps the empty list
                                            // created above, so callback never receives null for
                                            // the list.
                                            if (storesModel.getData() != null && storesModel.getData().size() > 0) {
                                                popularStoresArrayList = new ArrayList<>(storesModel.getData());
                                            }
                                        }
                                    }
                                    if (callback != null) {
                                        callback.processFinish((StoresModel) result.getAPIOutputModel(), popularStoresArrayList);
                                    }
                                } else {
                                    dismissProgress();
                                    showNoInternet();
                                }
                            }
                        });
            } else {
                // Runs only when no location fix is stored yet; the connectivity check is repeated
                // inside because the fix can arrive after the network state has changed.
                Constants.locationServiceProvider.beginUpdates(new LocationServiceProvider.ResultListener() {
                    @Override
                    public void resultLocation(LocationServiceModel resultLocationModel) {
                        if (ConnectivityAndInternetAccessCheck.isConnected(EComBaseActivity.this)) {
                            locationServiceModel = resultLocationModel;
                            Controller.getStoresByLocation(searchText, pageStart, maxItemsPerPage, locationServiceModel.getLocation().latitude,
                                    locationServiceModel.getLocation().longitude,
                                    getLoggedInModelData(), EComBaseActivity.this, new Controller.ApiControllerCallback() {
                                        @Override
                                        public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                                            if (isSuccess) {
                                                if ("false".equals(result.getStatusCode())) {
                                                    dismissProgress();
                                                    showErrorMode();
                                                } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                                    dismissProgress();
                                                    showErrorMode();
                                                } else {
                                                    if (result.getAPIOutputModel() != null) {
                                                        StoresModel storesModel = (StoresModel) result.getAPIOutputModel();
                                                        if (storesModel.getData() != null && storesModel.getData().size() > 0) {
                                                            popularStoresArrayList = new ArrayList<>(storesModel.getData());
                                                        }
                                                    }
                                                }
                                                if (callback != null) {
                                                    callback.processFinish((StoresModel) result.getAPIOutputModel(), popularStoresArrayList);
                                                }
                                            } else {
                                                dismissProgress();
                                                showNoInternet();
                                            }
                                        }
                                    });
                        } else {
                            showNoInternet();
                        }
                    }
                });
            }
        } else {
            dismissProgress();
            showNoInternet();
        }
    }

    /**
     * The currency symbol comes from string resources, not from the session.
     */
    public String getCurrencyStr() {
        return getResources().getString(R.string.currency_symbol);
    }

    /**
     * Shows the progress dialog and fetches the user's cart. On success the cart is cached,
     * updateBadges refreshes the badge and reloads the order strip, and then either loadingCart
     * takes over, with dismissing the dialog left to it, or the dialog is dismissed here. A
     * "false" status shows a toast, the API failure code the error dialog, and a transport failure
     * the no-internet dialog.
     */
    public void loadCartCount(LoadingCart loadingCart) {
        showProgress();
        Controller.getUserCart(getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                if (isSuccess) {
                    if ("false".equals(result.getStatusCode())) {
                        dismissProgress();
                        showMessageToast(result.getMessage(), true);
                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else if (result.getAPIOutputModel() != null) {
                        GetUserCartOutputModel getUserCartOutputModel = (GetUserCartOutputModel) result.getAPIOutputModel();
                        if (getUserCartOutputModel.getSuccess().equalsIgnoreCase("true")) {
                            EComBaseActivity.this.getUserCartOutputModel = getUserCartOutputModel;
                            updateBadges();
                            if (loadingCart != null) {
                                loadingCart.onCartLoad();
                            } else {
                                dismissProgress();
                            }
                        } else {
                            dismissProgress();
                        }
                    } else {
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Builds the loader dialog once per activity and returns the same instance after that. It
     * cannot be cancelled by back or by outside taps, so only dismissProgress closes it; the
     * spinner is tinted with the secondary color in MULTIPLY mode.
     */
    public Dialog getProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new Dialog(this);
            this.progressDialog.requestWindowFeature(1);
            this.progressDialog.setContentView(R.layout.dialog_loader);
            ((ProgressBar) this.progressDialog.findViewById(R.id.progBar)).getIndeterminateDrawable().setColorFilter(getAppSecondaryColor(), PorterDuff.Mode.MULTIPLY);
            this.progressDialog.getWindow().setLayout(-1, -1);
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }
        return this.progressDialog;
    }

    boolean isMain;
    /**
     * Snapshot of the shared location taken when the cart is opened; loadAddress compares its
     * address text with the saved addresses and then resets it to locationServiceModel.
     */
    private LocationServiceModel locationModel;

    /**
     * Binds the toolbar of the current layout into the static fields, tints every icon and title
     * with lightTextColor for contrast against the primary color, and wires the search, cart,
     * profile and location taps. uniqueState selects the main-screen layout, with the location
     * line visible and hidedBackIcon choosing a back image over the title; otherwise a full or
     * small title is shown and the location icon doubles as a back arrow.
     */
    public void setToolbar(Context context, boolean loggedIn, boolean cartInvisible, boolean invisibleProfile, boolean uniqueState, boolean setCenter, boolean smallTitle, boolean hidedBackIcon, boolean isWishList, boolean isCheckout) {
        mToolbar = findViewById(R.id.toolbar);
        isMain = uniqueState;
        mToolbar.setBackgroundColor(getAppPrimaryColor());
        // The status bar color can only be set from API 21, and the window must draw system bar
        // backgrounds for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getAppPrimaryColor());
        }
        setSupportActionBar(mToolbar);
        cart_icon = mToolbar.findViewById(R.id.cart_icon);
        cartIconBadge = mToolbar.findViewById(R.id.cart_icon_badge);
        profileImageView = mToolbar.findViewById(R.id.profileImageView);
        ImageView locationIcon = mToolbar.findViewById(R.id.locationImage);
        ImageView searchIcon = mToolbar.findViewById(R.id.search_icon);
        ImageView backImage = mToolbar.findViewById(R.id.backImage);
        // Hidden here and shown again only by the uniqueState branch with hidedBackIcon; the
        // location line likewise starts hidden and is shown only in main-screen mode.
        backImage.setVisibility(View.GONE);
        TextView toolbarTitleView = mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);
        toolbarSmallTitle = mToolbar.findViewById(R.id.toolbarSmallTitle);
        toolbarLocation = mToolbar.findViewById(R.id.toolbarLocation);
        toolbarLocation.setVisibility(View.GONE);

        toolbarTitleView.setTextColor(lightTextColor());
        toolbarSmallTitle.setTextColor(lightTextColor());
        toolbarLocation.setTextColor(lightTextColor());
        toolbarLocation.setAlpha(0.7f);
        locationIcon.setColorFilter(lightTextColor(), PorterDuff.Mode.SRC_IN);
        cart_icon.setColorFilter(lightTextColor(), PorterDuff.Mode.SRC_IN);
        backImage.setColorFilter(lightTextColor(), PorterDuff.Mode.SRC_IN);
        searchIcon.setColorFilter(lightTextColor(), PorterDuff.Mode.SRC_IN);

        // Loads the first profile asset when the stored login has a non-empty one; placeholder and
        // error images use the white outline on a dark primary and the black outline on a light
        // one, so the icon stays visible before and after a failed load.
        if (getLoggedInModelData() != null && getLoggedInModelData().getProfile() != null
                && getLoggedInModelData().getProfile().getAssets() != null && getLoggedInModelData().getProfile().getAssets().size() > 0
                && getLoggedInModelData().getProfile().getAssets().get(0) != null && !getLoggedInModelData().getProfile().getAssets().get(0).matches("")) {
            if (isDark(getAppPrimaryColor())) {
                Picasso.get().load(getLoggedInModelData().getProfile().getAssets().get(0))
                        .placeholder(R.drawable.baseline_person_white_outline_24)
                        .error(R.drawable.baseline_person_white_outline_24)
                        .into(profileImageView);
            } else {
                Picasso.get().load(getLoggedInModelData().getProfile().getAssets().get(0))
                        .placeholder(R.drawable.baseline_person_black_outline_24)
                        .error(R.drawable.baseline_person_black_outline_24)
                        .into(profileImageView);
            }
        } else {
            if (isDark(getAppPrimaryColor())) {
                profileImageView.setImageResource(R.drawable.baseline_person_white_outline_24);
            } else {
                profileImageView.setImageResource(R.drawable.baseline_person_black_outline_24);
            }
        }

        // This listener is replaced by the one set further down, because a View keeps a single
        // OnClickListener, so the search icon ends up opening SearchActivity and finishing this
        // screen.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });

        cart_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge is visible only when updateCartBadge saw a count above zero with the
                // cart icon shown, so its visibility stands in for a non-empty cart here. A
                // logged-in user is recognised by a positive contact number; without one the login
                // screen opens instead of the address check.
                if (cartIconBadge.getVisibility() == View.VISIBLE) {
                    locationModel = Constants.locationServiceModelConstants;
                    if (getLoggedInModelData() != null && getLoggedInModelData().getData() != null
                            && getLoggedInModelData().getData().getContactNumber() > 0) {
                        checkAddressForCart();
                    } else {
                        startActivity(new Intent(EComBaseActivity.this, LoginInActivity.class));
                    }
                } else {
                    showMessageToast(getResources().getString(R.string.empty_cart), true);
                }
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
                finish();
            }
        });

        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerMenu();
            }
        });
        if (invisibleProfile) {
            profileImageView.setVisibility(View.GONE);
        } else {
            profileImageView.setVisibility(View.VISIBLE);
        }

        // Once the cart icon is GONE, updateCartBadge keeps the badge hidden whatever the count.
        if (cartInvisible) {
            cart_icon.setVisibility(View.GONE);
            cartIconBadge.setVisibility(View.GONE);
        }

        // Opens the address book for picking a delivery address, passing "service" when the cached
        // cart holds services and an empty type otherwise; the pick comes back through
        // onActivityResult under CART_ADDRESS.
        toolbarLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserCartOutputModel != null && getUserCartOutputModel.getType() != null && !getUserCartOutputModel.getType().matches("") && getUserCartOutputModel.getType().equalsIgnoreCase("service")) {
                    Intent intent = new Intent(context, AddressBookActivity.class);
                    intent.putExtra("DATA_INTENT", 1);
                    intent.putExtra("CART_TYPE_INTENT", "service");
                    startActivityForResult(intent, Constants.CART_ADDRESS);
                } else {
                    Intent intent = new Intent(context, AddressBookActivity.class);
                    intent.putExtra("DATA_INTENT", 1);
                    intent.putExtra("CART_TYPE_INTENT", "");
                    startActivityForResult(intent, Constants.CART_ADDRESS);
                }
            }
        });

        // Taken from Constants on each call, so a location chosen on an earlier screen appears in
        // this toolbar.
        locationServiceModel = Constants.locationServiceModelConstants;
        if (locationServiceModel != null) {
            toolbarLocation.setText(locationServiceModel.getUserAddress());
        }

        // Main-screen mode; the home-as-up arrow is turned off in both sub-cases because the
        // layout's own back image or location icon is used instead.
        if (uniqueState) {
            if (hidedBackIcon) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
                mToolbar.setNavigationIcon(null);
                locationIcon.setImageResource(R.drawable.ic_location_on_24dp);
                toolbarTitleView.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.GONE);
                backImage.setVisibility(View.VISIBLE);
                toolbarLocation.setPadding(0, 0, 0, 0);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
                mToolbar.setNavigationIcon(null);
                locationIcon.setImageResource(R.drawable.ic_location_on_24dp);
                toolbarTitle.setVisibility(View.GONE);
                toolbarTitleView.setVisibility(View.VISIBLE);
            }
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            toolbarLocation.setVisibility(View.VISIBLE);
        } else {
            if (smallTitle) {
                toolbarTitleView.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.GONE);
                toolbarSmallTitle.setVisibility(View.VISIBLE);
                locationIcon.setImageResource(R.drawable.ic_back);
            } else {
                toolbarTitleView.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarSmallTitle.setVisibility(View.GONE);
                locationIcon.setImageResource(R.drawable.ic_back);
            }
            // Outside main-screen mode the location icon has been switched to a back arrow, and
            // here it is made to act as back.
            locationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            toolbarLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Saved addresses collected by checkAddressForCart and read by loadAddress; recreated empty on
     * every check.
     */
    private ArrayList<Object> addressBookArrayList;
    /**
     * Latest cart returned by the server, set by loadCartCount, getProductListing and
     * getServiceListing; it drives the badge count, whether cart and address screens open in
     * service or product mode, and the first card of the bottom order strip.
     */
    private GetUserCartOutputModel getUserCartOutputModel;

    /**
     * First step of opening the cart: shows progress, fetches the saved addresses and passes
     * control to loadAddress, which dismisses progress and picks the next screen. A reply whose
     * success flag is not "true" still reaches loadAddress with an empty list, which sends the
     * user to the location picker.
     */
    private void checkAddressForCart() {
        addressBookArrayList = new ArrayList<>();
        showProgress();
        Controller.getAddressDetails(1, getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean success) {
                if (success) {
                    if ("false".equals(result.getStatusCode())) {
                        dismissProgress();
                        showMessageToast(result.getMessage(), true);
                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    } else if (result.getAPIOutputModel() != null) {
                        if (((AddressBookOutputModel) result.getAPIOutputModel()).getSuccess().equalsIgnoreCase("true")) {
                            AddressBookOutputModel getAddressBookOutputModel = (AddressBookOutputModel) result.getAPIOutputModel();
                            addressBookArrayList.addAll(getAddressBookOutputModel.getAddress());
                        }
                        loadAddress();
                    } else {
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }


    /**
     * super.onBackPressed finishes the activity first; when a tab other than the first is
     * selected, the dashboard is then started, so back from the search tab (position 1), for
     * example, lands on the home screen. Screens without a tab bar leave tabLayout null and simply
     * finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (tabLayout != null && tabLayout.getSelectedTabPosition() > 0) {
            startActivity(new Intent(this, DashboadMainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Decides where the cart opens. If the current location's address text matches the first saved
     * address line, or any saved address line (ignoring case), the service or product cart opens
     * according to the cached cart type; if none match, ADDRESS_CART is set and the address book
     * opens for a choice; with no saved addresses the location picker opens. With locationModel
     * null no address can match, so the address book path is taken.
     */
    private void loadAddress() {
        dismissProgress();
        if (addressBookArrayList != null && addressBookArrayList.size() > 0) {
            AddressBookModel selectedAddressBookModel = (AddressBookModel) addressBookArrayList.get(0);
            StringBuilder formattedAddress = new StringBuilder();
            if (selectedAddressBookModel.getFloor() != null && !selectedAddressBookModel.getFloor().matches("")) {
                formattedAddress.append(UtilMethods.capitalize(selectedAddressBookModel.getFloor().replace(",", "")));
                if ((selectedAddressBookModel.getAddressLine1() != null && !selectedAddressBookModel.getAddressLine1().matches("")) ||
                        (selectedAddressBookModel.getLandmark() != null && !selectedAddressBookModel.getLandmark().matches(""))) {
                    formattedAddress.append(", ");
                }
            }

            if (selectedAddressBookModel.getAddressLine1() != null && !selectedAddressBookModel.getAddressLine1().matches("")) {
                formattedAddress.append(UtilMethods.capitalize(selectedAddressBookModel.getAddressLine1().replace(",", "")));
                if (selectedAddressBookModel.getLandmark() != null && !selectedAddressBookModel.getLandmark().trim().matches("")) {
                    formattedAddress.append(", ");
                }
            }
            if (selectedAddressBookModel.getLandmark() != null && !selectedAddressBookModel.getLandmark().matches("")) {
                formattedAddress.append(UtilMethods.capitalize(selectedAddressBookModel.getLandmark().replace(",", "")));
            }

            // The first saved address is checked on its own before the loop over all of them; both
            // checks lead to the same cart screens.
            if (locationModel != null && locationModel.getUserAddress().equalsIgnoreCase(selectedAddressBookModel.getAddressLine1())) {
                if (getUserCartOutputModel != null && getUserCartOutputModel.getType() != null && !getUserCartOutputModel.getType().matches("") && getUserCartOutputModel.getType().equalsIgnoreCase("service")) {
                    Intent intent = new Intent(this, ServicesCartActivity.class);
                    startActivityForResult(intent, Constants.CART_CHANGES);
                    // After the cart screen is launched, the snapshot is reset to the current
                    // location.
                    locationModel = locationServiceModel;
                } else {
                    Intent intent = new Intent(this, CartActivity.class);
                    startActivityForResult(intent, Constants.CART_CHANGES);
                    locationModel = locationServiceModel;
                }
            } else {
                StringBuilder formattedMatchedAddress = new StringBuilder();
                for (int i = 0; i < addressBookArrayList.size(); i++) {
                    AddressBookModel addressBookModel = (AddressBookModel) addressBookArrayList.get(i);
                    if (locationModel != null && locationModel.getUserAddress().equalsIgnoreCase(addressBookModel.getAddressLine1())) {
                        formattedMatchedAddress.append(UtilMethods.capitalize(addressBookModel.getAddressLine1().replace(",", "")));
                    }
                }
                if (formattedMatchedAddress.toString() != null && !formattedMatchedAddress.toString().matches("")) {
                    if (getUserCartOutputModel != null && getUserCartOutputModel.getType() != null && !getUserCartOutputModel.getType().matches("") && getUserCartOutputModel.getType().equalsIgnoreCase("service")) {
                        locationModel = locationServiceModel;
                        Intent intent = new Intent(this, ServicesCartActivity.class);
                        startActivityForResult(intent, Constants.CART_CHANGES);
                    } else {
                        locationModel = locationServiceModel;
                        Intent intent = new Intent(this, CartActivity.class);
                        startActivityForResult(intent, Constants.CART_CHANGES);
                    }
                } else {
                    // Set before the address book opens and cleared in onActivityResult when the
                    // CART_ADDRESS request returns, whether or not an address was picked.
                    Constants.ADDRESS_CART = true;
                    if (getUserCartOutputModel != null && getUserCartOutputModel.getType() != null && !getUserCartOutputModel.getType().matches("") && getUserCartOutputModel.getType().equalsIgnoreCase("service")) {
                        Intent intent = new Intent(this, AddressBookActivity.class);
                        intent.putExtra("DATA_INTENT", 1);
                        intent.putExtra("CART_TYPE_INTENT", "service");
                        startActivityForResult(intent, Constants.CART_ADDRESS);
                    } else {
                        Intent intent = new Intent(this, AddressBookActivity.class);
                        intent.putExtra("DATA_INTENT", 1);
                        intent.putExtra("CART_TYPE_INTENT", "");
                        startActivityForResult(intent, Constants.CART_ADDRESS);
                    }
                }
            }
        } else {
            // With no saved address the location picker opens, receiving the cached cart type, or
            // an empty type when no cart is cached.
            Constants.ADDRESS_CART = true;
            Intent intent = new Intent(this, LocationPickerActivity.class);
            intent.putExtra("DATA_INTENT", 1);
            intent.putExtra("CART_TYPE_INTENT", getUserCartOutputModel != null ? getUserCartOutputModel.getType() : "");
            startActivityForResult(intent, Constants.CART_ADDRESS);
        }
    }

    /**
     * Uploads a chosen image as the profile picture: resolves the Uri to a file path, posts it as
     * a multipart "file" field with a MIME type taken from its extension and the login token
     * header, and passes the returned "data" value to saveProfileDetails. A null Uri returns at
     * once after closing the progress dialog.
     */
    private void uploadProfileImage(Uri fileUri) {
        showProgress();
        if (fileUri == null) {
            dismissProgress();
            return;
        }
        String imagePath = "";
        try {
            imagePath = PathUtil.getRealPath(this, fileUri);
        } catch (Exception e) {
            dismissProgress();
            e.printStackTrace();
        }
        File file = new File(imagePath);
        // MimeTypeMap works from the file extension alone, so a file whose extension it does not
        // know gets a null MIME type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        String file_name = file.getName();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file_name, RequestBody.create(MediaType.parse(mimeType), file))
                .build();

        CountingRequestBody.Listener progressListener = new CountingRequestBody.Listener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength) {
            }
        };
        // A network interceptor wraps each request body in CountingRequestBody so progressListener
        // receives the bytes written; requests without a body pass through untouched. The listener
        // here does nothing with the counts.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                if (originalRequest.body() == null) {
                    return chain.proceed(originalRequest);
                }
                Request progressRequest = originalRequest.newBuilder()
                        .method(originalRequest.method(), new CountingRequestBody(originalRequest.body(), progressListener))
                        .build();
                return chain.proceed(progressRequest);
            }
        }).build();
        Request request = new Request.Builder().url(ApiMethodClasses.changeProfilePic()).header("Accept", "application/json").addHeader("x-access-token", getLoggedInModelData().getToken()).post(body).build();

        // OkHttp runs these callbacks on a background thread, which is why the body is read there
        // and the UI work is moved onto the main thread with runOnUiThread. A failed call only
        // closes the progress dialog.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = e.getMessage().toString();
                dismissProgress();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mMessage != null) {
                            try {
                                JSONObject jobj = new JSONObject(mMessage);
                                String iD = "";
                                // JSONObject.getString throws JSONException when "data" is absent,
                                // so a reply without it lands in the catch below and only closes
                                // the progress dialog.
                                if (jobj.getString("data") != null) {
                                    iD = jobj.getString("data");
                                }
                                saveProfileDetails(iD);
                            } catch (JSONException e) {
                                dismissProgress();
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the uploaded image URL with the stored email to the profile API; progress is dismissed
     * before any branch. On success the URL becomes the only profile asset in the stored login
     * JSON, so later getLoggedInModelData calls return it, and the toolbar image is reloaded.
     */
    private void saveProfileDetails(final String url) {
        Controller.saveProfile(getLoggedInModelData().getProfile().getEmailID(), getLoggedInModelData(), url, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                dismissProgress();
                if (isSuccess) {
                    if ("false".equals(result.getStatusCode())) {
                        showMessageToast(result.getMessage(), true);
                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        LoginOutputModel loginOutputModel = getLoggedInModelData();
                        ArrayList<String> assets = new ArrayList<>();
                        assets.add(url);
                        loginOutputModel.getProfile().setAssets(assets);
                        Gson postExecutionConverter = new Gson();
                        String json = postExecutionConverter.toJson(loginOutputModel);
                        // Writing the whole model back under the login key is what persists the
                        // change; the object from getLoggedInModelData is a fresh parse, so
                        // editing it alone changes nothing stored.
                        getLocalSession().putString("TIPTAP_PHAROS_LOGIN_PREF", json);
                        if (profileImageView != null && getLoggedInModelData().getProfile() != null
                                && getLoggedInModelData().getProfile().getAssets() != null && getLoggedInModelData().getProfile().getAssets().size() > 0) {
                            Picasso.get().load(getLoggedInModelData().getProfile().getAssets().get(0))
                                    .placeholder(R.drawable.baseline_person_outline_24)
                                    .error(R.drawable.baseline_person_outline_24)
                                    .into(profileImageView);
                        } else {
                            profileImageView.setImageResource(R.drawable.baseline_person_outline_24);
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Opens the profile menu; in single-vendor mode the current screen stays underneath it,
     * otherwise the current screen is finished so tab navigation does not stack screens.
     */
    private void centerMenu() {
        if (vendorType().equalsIgnoreCase("single") && vendorType() != null && !vendorType().matches("")) {
            startActivity(new Intent(this, ProfileMenuActivity.class));
        } else {
            startActivity(new Intent(this, ProfileMenuActivity.class));
            finish();
        }
    }

    /**
     * Explains that permissions are needed and offers to open this app's system settings page;
     * cancel only closes the dialog.
     */
    public void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle(getResources().getString(R.string.need_permissions));
        builder.setMessage(getResources().getString(R.string.app_need_permissions));
        builder.setPositiveButton(getResources().getString(R.string.goto_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openSettings();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The package URI targets this app's details page in system settings; the result returns under
     * OPEN_SETTINGS_ACCOUNT.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, Constants.OPEN_SETTINGS_ACCOUNT);
    }

    /**
     * Logged in means the stored login JSON is non-null and non-empty; after logout clears the
     * session it returns false.
     */
    public boolean checkTheUserIsloginStatus() {
        if (getLocalSession().getString("TIPTAP_PHAROS_LOGIN_PREF") != null && !getLocalSession().getString("TIPTAP_PHAROS_LOGIN_PREF").matches("")) {
            return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Looks the title up again from mToolbar, so setToolbar must have run first; it also hides the
     * location line.
     */
    public void setToolbarMessage(String msg) {
        TextView toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setTextColor(lightTextColor());
        toolbarTitle.setText(msg);
        toolbarLocation.setVisibility(View.GONE);
    }

    /**
     * Like setToolbarMessage for the small title, but without recoloring it.
     */
    public void setToolbarSmallMessage(String msg) {
        TextView toolbarSmallTitle = mToolbar.findViewById(R.id.toolbarSmallTitle);
        toolbarSmallTitle.setText(msg);
        toolbarLocation.setVisibility(View.GONE);
    }

    /**
     * Callable from any thread because the work is posted to the UI thread; a finishing activity
     * or an already visible dialog is skipped, so repeated calls from chained requests show a
     * single dialog.
     */
    public void showProgress() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && getProgressDialog() != null && !getProgressDialog().isShowing()) {
                        getProgressDialog().show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also posted to the UI thread; when nothing is showing, or the activity is finishing, it does
     * nothing, so the many error paths can call it more than once without effect.
     */
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && getProgressDialog().isShowing()) {
                    try {
                        getProgressDialog().dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Built with the first activity that asks and kept in a static field, so every later screen
     * shares that Session instance.
     */
    public Session getLocalSession() {
        if (session == null) {
            session = new Session(this);
        }
        return session;
    }

    /**
     * Plays the bundled raw notification_beep through the application context, so it needs no
     * activity; getRingtone returns null when the URI cannot be played, and the resulting
     * exception, like any other here, is caught and printed.
     */
    public static void playNotificationSound() {
        try {
            Uri notification = Uri.parse("android.resource://" + EComApplication.getInstance().getApplicationContext().getPackageName()
                    + "/raw/notification_beep");
            Ringtone r = RingtoneManager.getRingtone(EComApplication.getInstance().getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the badge refresh to a Handler on the calling thread's Looper, then reloads the order
     * strip right away, so every cart refresh also refetches orders. No cached cart or a count of
     * 0 passes "0", which hides the badge.
     */
    public void updateBadges() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (cartIconBadge != null) {
                    if (getUserCartOutputModel != null && getUserCartOutputModel.getCartCount() > 0) {
                        updateCartBadge(String.valueOf(getUserCartOutputModel.getCartCount()));
                    } else {
                        updateCartBadge(String.valueOf(0));
                    }
                }
            }
        });

        loadOrders();
    }

    /**
     * Refreshes the cart, badge and orders each time a logged-in screen returns to the front; the
     * splash subclass is excluded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkTheUserIsloginStatus() && !(EComBaseActivity.this instanceof SplashActivity)) {
            loadCartCount(null);
        }
    }

    /**
     * Shows the custom toast layout stretched across the bottom of the screen for the long
     * duration.
     */
    public void showMessageToast(final String message, final boolean isSuccess) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast_layout, (ViewGroup) findViewById(R.id.custom_toast_layout));
        TextView text = (TextView) layout.findViewById(R.id.toast_message_textview);
        if (isSuccess) {
            text.setTextColor(getResources().getColor(R.color.black));
        } else {
            text.setTextColor(getResources().getColor(R.color.black));
        }
        text.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Opens the full-window no-internet dialog; its OK button closes every activity of the task
     * and ends the process with System.exit(0). The dialog is shown only while this activity is
     * not finishing, and its window is sized after show.
     */
    public void showNoInternet() {
        NoInternetDialog reconnectDialog = new NoInternetDialog(this, true, new NoInternetDialog.OnNoInternetDialogClickListener() {
            @Override
            public void onOkClick() {
                finishAffinity();
                System.exit(0);
            }
        });
        if (!isFinishing()) {
            reconnectDialog.show();
        }
        reconnectDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Same dialog and exit behavior as showNoInternet, differing only in the false flag given to
     * NoInternetDialog.
     */
    public void showAirplaneMode() {
        NoInternetDialog reconnectDialog = new NoInternetDialog(this, false, new NoInternetDialog.OnNoInternetDialogClickListener() {
            @Override
            public void onOkClick() {
                finishAffinity();
                System.exit(0);
            }
        });
        if (!isFinishing()) {
            reconnectDialog.show();
        }
        reconnectDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Error dialog for failed API replies; its OK button likewise closes all activities and exits
     * the process.
     */
    public void showErrorMode() {
        ErrorDialog errorDialog = new ErrorDialog(this, new ErrorDialog.OnNoInternetDialogClickListener() {
            @Override
            public void onOkClick() {
                finishAffinity();
                System.exit(0);
            }
        });
        if (!isFinishing()) {
            errorDialog.show();
        }
        errorDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Fills the horizontal strip at the bottom: the cached cart comes first when it holds items,
     * followed by the customer's orders. Tapping an order opens service or product order details
     * by its type; tapping the cart card runs the same login and address check as the cart icon;
     * delete empties the whole cart; full menu reopens the store or service listing from the
     * cart's type ID. A cart with items plus two orders gives three cards and shows the page
     * indicator; a single card hides it.
     */
    public void showBottomOrder(CustomerOrderOutputModel customerOrderOutputModel) {
        ArrayList<Object> customerOrderOutputModels = new ArrayList<>();
        bottom_order_layout = findViewById(R.id.bottom_order_layout);
        if (getUserCartOutputModel != null && getUserCartOutputModel.getCartCount() > 0) {
            customerOrderOutputModels.add(0, getUserCartOutputModel);
        }
        customerOrderOutputModels.addAll(customerOrderOutputModel.getOrders());

        // Layouts without the strip return null here, and then nothing is shown.
        if (bottom_order_layout != null) {
            bottomOrderRecyclerView = findViewById(R.id.bottomOrderRecyclerView);
            bottom_order_layout.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager;
            layoutManager = new LinearLayoutManager(EComBaseActivity.this, LinearLayoutManager.HORIZONTAL, false);
            bottomOrderRecyclerView.setLayoutManager(layoutManager);
            BottomOrderAdapter listAdapter = new BottomOrderAdapter(getAppSecondaryColor(),
                    getCurrencyStr(),
                    EComBaseActivity.this,
                    customerOrderOutputModels,
                    R.layout.bottom_order_row,
                    new BottomOrderAdapter.OnEComItemClickListener() {
                        @Override
                        public void onTrackOrderClickListener(Object item) {
                            if (item instanceof CustomerOrderModel) {
                                CustomerOrderModel orderModel = (CustomerOrderModel) item;
                                if (orderModel.getType() != null && !orderModel.getType().matches("") && orderModel.getType().equalsIgnoreCase("service")) {
                                    Intent intent = new Intent(EComBaseActivity.this, ServiceDetailsActivity.class);
                                    intent.putExtra("ORDER_ID_INTENT", orderModel.get_id());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(EComBaseActivity.this, OrderDetailsActivity.class);
                                    intent.putExtra("ORDER_ID_INTENT", orderModel.get_id());
                                    startActivity(intent);
                                }
                            } else if (item instanceof GetUserCartOutputModel) {
                                locationModel = Constants.locationServiceModelConstants;
                                if (getLoggedInModelData() != null && getLoggedInModelData().getData() != null
                                        && getLoggedInModelData().getData().getContactNumber() > 0) {
                                    checkAddressForCart();
                                } else {
                                    startActivity(new Intent(EComBaseActivity.this, LoginInActivity.class));
                                }
                            }
                        }

                        @Override
                        public void onDeleteItemClickListener(Object item) {
                            removeWholeCartFromBottomDialog();
                        }

                        @Override
                        public void onFullMenuClickListener(Object item) {
                            if (item instanceof GetUserCartOutputModel) {
                                GetUserCartOutputModel getUserCartOutputModel = (GetUserCartOutputModel) item;
                                // A cart without a type ID cannot reopen its listing, so it falls
                                // back to the cart-opening check.
                                if (getUserCartOutputModel != null && getUserCartOutputModel.getTypeID() != null && !getUserCartOutputModel.getTypeID().matches("")) {
                                    if (getUserCartOutputModel.getType() != null && !getUserCartOutputModel.getType().matches("") && getUserCartOutputModel.getType().equalsIgnoreCase("service")) {
                                        Intent intent = new Intent(EComBaseActivity.this, ServiceItemListActivity.class);
                                        intent.putExtra("CATEGORY_INTENT", getUserCartOutputModel.getTypeID());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(EComBaseActivity.this, VendorActivity.class);
                                        intent.putExtra("STORES_INTENT", getUserCartOutputModel.getTypeID());
                                        startActivity(intent);
                                    }
                                } else {
                                    if (getLoggedInModelData() != null && getLoggedInModelData().getData() != null
                                            && getLoggedInModelData().getData().getContactNumber() > 0) {
                                        checkAddressForCart();
                                    } else {
                                        startActivity(new Intent(EComBaseActivity.this, LoginInActivity.class));
                                    }
                                }
                            }
                        }
                    });

            bottomOrderRecyclerView.setAdapter(listAdapter);
            ScrollingPagerIndicator indicator = findViewById(R.id.indicator);
            indicator.attachToRecyclerView(bottomOrderRecyclerView);
            if (customerOrderOutputModels.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties the server cart; on any reply whose status is not "false" it reloads the cart count,
     * which refreshes the badge and the order strip.
     */
    private void removeWholeCartFromBottomDialog() {
        showProgress();
        Controller.removeWholeCart(getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                dismissProgress();
                if (isSuccess) {
                    if ("false".equals(result.getStatusCode())) {
                        showMessageToast(result.getMessage(), true);
                    } else {
                        if (checkTheUserIsloginStatus()) {
                            loadCartCount(null);
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Fetches the customer's orders and passes the reply to showBottomOrder whatever its success
     * flag. Progress is shown here, but only the transport-failure path dismisses it in this
     * method.
     */
    private void loadOrders() {
        showProgress();
        Controller.getCustomerOrderApp(getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                if (isSuccess) {
                    if ("false".equals(result.getStatusCode())) {
                        showMessageToast(result.getMessage(), true);
                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (result.getAPIOutputModel() != null) {
                        CustomerOrderOutputModel customerOrderOutputModel = (CustomerOrderOutputModel) result.getAPIOutputModel();
                        if (customerOrderOutputModel.getSuccess().equalsIgnoreCase("true")) {
                            showBottomOrder(customerOrderOutputModel);
                        } else {
                            showBottomOrder(customerOrderOutputModel);
                        }
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Stores the list as Gson JSON under key in the default shared preferences, which are separate
     * from Session; commit writes synchronously.
     */
    public void saveArrayList(ArrayList<Object> itemList, String key) {
        android.content.SharedPreferences.Editor editor;
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(itemList);
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * Reads the JSON back as SearchDetailsModel items whatever type was saved; a missing key gives
     * an empty string, for which Gson returns null, so callers must handle null.
     */
    public ArrayList<SearchDetailsModel> getArrayList(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        Type type = new TypeToken<ArrayList<SearchDetailsModel>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Adds items to the cart. When the server confirms with "true", the affected listing is
     * refetched, the service listing for a "service" cart type and the product listing otherwise,
     * and its result goes to addingItem with progress still showing. A reply without a model whose
     * message equals the item_already_cart string is treated as a duplicate and turned into
     * updateCart. A null items does nothing.
     */
    public void addCart(String mCartType, String mVendorType, ArrayList<AddOnDetailsModel> mAddons, int quantity, String categoryUniqueId, String mSellerId,
                        Context context, final Object items, final AddingItem addingItem) {
        if (items != null) {
            showProgress();
            Controller.addCartList(mCartType, mAddons, items, getLoggedInModelData(), context, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel result, boolean success) {
                    if (success) {
                        if (result.getAPIOutputModel() != null) {
                            AddCartOutputModel addCartOutputModel = (AddCartOutputModel) result.getAPIOutputModel();
                            if (addCartOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                if (mCartType != null && !mCartType.matches("") && mCartType.equalsIgnoreCase("service")) {
                                    getServiceListing(mCartType, mSellerId, new MatchListAsyncResponse() {
                                        @Override
                                        public void processFinish(Object output, ArrayList<Object> mArrayList) {
                                            if (addingItem != null) {
                                                addingItem.onAddItemClick(mCartType, output, mArrayList);
                                            }
                                        }
                                    });
                                } else if (mCartType != null && !mCartType.matches("") && mCartType.equalsIgnoreCase("service")) {
                                    getServiceListing(mCartType, mSellerId, new MatchListAsyncResponse() {
                                        @Override
                                        public void processFinish(Object output, ArrayList<Object> mArrayList) {
                                            if (addingItem != null) {
                                                addingItem.onAddItemClick(mCartType, output, mArrayList);
                                            }
                                        }
                                    });
                                } else {
                                    getProductListing(mVendorType, categoryUniqueId, mSellerId, new MatchListAsyncResponse() {
                                        @Override
                                        public void processFinish(Object output, ArrayList<Object> mArrayList) {
                                            if (addingItem != null) {
                                                addingItem.onAddItemClick(mCartType, output, mArrayList);
                                            }
                                        }
                                    });
                                }
                            } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                dismissProgress();
                                showErrorMode();
                            } else {
                                dismissProgress();
                                showMessageToast(addCartOutputModel.getMessage(), true);
                            }
                        } else {
                            // This branch relies on the server message matching the local string
                            // resource, ignoring case; any other message is shown as a toast.
                            if (result.getMessage().equalsIgnoreCase(getResources().getString(R.string.item_already_cart))) {
                                //Item is already in the cart, so update it instead
                                if (mCartType != null && !mCartType.matches("") && mCartType.equalsIgnoreCase("service")) {
                                    // Service items are updated with the "service" type so the
                                    // refresh takes the service listing path.
                                    updateCart("service", mVendorType, categoryUniqueId, mSellerId, context, items, new UpdatingItem() {
                                        @Override
                                        public void onUpdateItemClick(String mCartType, Object output, ArrayList<Object> mArrayList) {
                                            if (addingItem != null) {
                                                addingItem.onAddItemClick(mCartType, output, mArrayList);
                                            }
                                        }
                                    });
                                } else {
                                    updateCart(mCartType, mVendorType, categoryUniqueId, mSellerId, context, items, new UpdatingItem() {
                                        @Override
                                        public void onUpdateItemClick(String mCartType, Object output, ArrayList<Object> mArrayList) {
                                            if (addingItem != null) {
                                                addingItem.onAddItemClick(mCartType, output, mArrayList);
                                            }
                                        }
                                    });
                                }
                            } else {
                                dismissProgress();
                                showMessageToast(result.getMessage(), true);
                            }
                        }
                    } else {
                        dismissProgress();
                        showNoInternet();
                    }
                }
            });
        }
    }

    /**
     * Removes one cart line: the id is taken from the first cart-details entry of the model, which
     * must be a product details, service list or vendor variant model with at least one such
     * entry, or the cast or get(0) throws. On success the listing is refetched as in addCart and
     * passed to removingItem.
     */
    public void removeCart(String mCartType, String mVendorType, String categoryUniqueId, String mSellerId, Context context, Object varientsModel, final RemovingItem removingItem) {
        if (varientsModel != null) {
            String id = "";
            if (varientsModel instanceof ProductDetailsListModel) {
                ProductDetailsListModel productDetailsModel = (ProductDetailsListModel) varientsModel;
                id = productDetailsModel.getCartDetails().get(0).get_id();
            } else if (varientsModel instanceof ServiceListModel) {
                ServiceListModel serviceListModel = (ServiceListModel) varientsModel;
                id = serviceListModel.getCartDetails().get(0).get_id();
            } else {
                VendorVarientsModel vendorVariantModel = (VendorVarientsModel) varientsModel;
                id = vendorVariantModel.getCartDetails().get(0).get_id();
            }
            showProgress();
            Controller.removeCart(mCartType, id, getLoggedInModelData(), context, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                    if (isSuccess) {
                        if ("false".equals(result.getStatusCode())) {
                            dismissProgress();
                            showMessageToast(result.getMessage(), true);
                        } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else {
                            if (mCartType != null && !mCartType.matches("") && mCartType.equalsIgnoreCase("service")) {
                                getServiceListing(mCartType, mSellerId, new MatchListAsyncResponse() {
                                    @Override
                                    public void processFinish(Object output, ArrayList<Object> mArrayList) {
                                        if (removingItem != null) {
                                            removingItem.onRemoveItemClick(mCartType, output, mArrayList);
                                        }
                                    }
                                });
                            } else {
                                getProductListing(mVendorType, categoryUniqueId, mSellerId, new MatchListAsyncResponse() {
                                    @Override
                                    public void processFinish(Object output, ArrayList<Object> mArrayList) {
                                        if (removingItem != null) {
                                            removingItem.onRemoveItemClick(mCartType, output, mArrayList);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        dismissProgress();
                        showNoInternet();
                    }
                }
            });
        }
    }

    /**
     * Sends the model's current quantity for its cart line, so callers set the new quantity first:
     * onMinusButtonClick turns a cart count of 3 into 2 and this then sends 2. Cart-detail models
     * carry their own id and quantity; the other models use their first cart-details entry. On
     * success the listing is refetched and passed to updatingItem.
     */
    public void updateCart(String mCartType, String mVendorType, String categoryUniqueId, String mSellerId, Context context, Object varientsModel, final UpdatingItem updatingItem) {
        if (varientsModel != null) {
            int quantity = 0;
            String id = "";
            if (varientsModel instanceof ProductDetailsListModel) {
                ProductDetailsListModel productDetailsModel = (ProductDetailsListModel) varientsModel;
                id = productDetailsModel.getCartDetails().get(0).get_id();
                quantity = productDetailsModel.getCart();
            } else if (varientsModel instanceof ServiceListModel) {
                ServiceListModel serviceListModel = (ServiceListModel) varientsModel;
                id = serviceListModel.getCartDetails().get(0).get_id();
                quantity = serviceListModel.getCart();
            } else if (varientsModel instanceof ProductCartDetailsModel) {
                ProductCartDetailsModel productCartDetailsModel = (ProductCartDetailsModel) varientsModel;
                id = productCartDetailsModel.get_id();
                quantity = productCartDetailsModel.getQuantity();
            } else if (varientsModel instanceof ServiceCartDetailsModel) {
                ServiceCartDetailsModel serviceCartDetailsModel = (ServiceCartDetailsModel) varientsModel;
                id = serviceCartDetailsModel.get_id();
                quantity = serviceCartDetailsModel.getQuantity();
            } else {
                VendorVarientsModel vendorVariantModel = (VendorVarientsModel) varientsModel;
                id = vendorVariantModel.getCartDetails().get(0).get_id();
                quantity = vendorVariantModel.getCart();
            }
            showProgress();
            Controller.updateCart(mCartType, id, quantity, getLoggedInModelData(), context, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                    if (isSuccess) {
                        if ("false".equals(result.getStatusCode())) {
                            dismissProgress();
                            showMessageToast(result.getMessage(), true);
                        } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else {
                            if (mCartType != null && !mCartType.matches("") && mCartType.equalsIgnoreCase("service")) {
                                getServiceListing(mCartType, mSellerId, new MatchListAsyncResponse() {
                                    @Override
                                    public void processFinish(Object output, ArrayList<Object> mArrayList) {
                                        if (updatingItem != null) {
                                            updatingItem.onUpdateItemClick(mCartType, output, mArrayList);
                                        }
                                    }
                                });
                            } else {
                                getProductListing(mVendorType, categoryUniqueId, mSellerId, new MatchListAsyncResponse() {
                                    @Override
                                    public void processFinish(Object output, ArrayList<Object> mArrayList) {
                                        if (updatingItem != null) {
                                            updatingItem.onUpdateItemClick(mCartType, output, mArrayList);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        dismissProgress();
                        showNoInternet();
                    }
                }
            });
        }
    }

    /**
     * Shows the count as badge text only when it is above zero and the cart icon is VISIBLE. A
     * zero count or a GONE icon clears and hides the badge; an INVISIBLE icon leaves it untouched.
     * A non-numeric string makes parseInt throw NumberFormatException.
     */
    public void updateCartBadge(String cartBadgeCount) {
        if (Integer.parseInt(cartBadgeCount) > 0) {
            if (cart_icon.getVisibility() == View.VISIBLE) {
                cartIconBadge.setVisibility(View.VISIBLE);
                cartIconBadge.setText(cartBadgeCount);
            } else if (cart_icon.getVisibility() == View.GONE) {
                cartIconBadge.setText("");
                cartIconBadge.setVisibility(View.GONE);
            }
        } else {
            cartIconBadge.setText("");
            cartIconBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.CART_ADDRESS) {
            // The cart's address step is over, picked or backed out of.
            Constants.ADDRESS_CART = false;
            // On OK, the returned address becomes the new location: its first line, capitalised,
            // or "no address" when empty, with coordinates 0 and 1 passed in that order to LatLng
            // and updateLocation. The model the provider returns replaces locationServiceModel and
            // its address goes to the toolbar.
            if (resultCode == RESULT_OK) {
                AddressBookModel addressBookDetails = (AddressBookModel) data.getSerializableExtra("RETURN_INTENT");
                StringBuilder formattedAddress = new StringBuilder();
                if (addressBookDetails.getAddressLine1() != null && !addressBookDetails.getAddressLine1().matches("")) {
                    formattedAddress.append(UtilMethods.capitalize(addressBookDetails.getAddressLine1()));
                } else {
                    formattedAddress.append("no address");
                }
                LocationServiceModel locationServiceModel = new LocationServiceModel(formattedAddress.toString(),
                        new LatLng(addressBookDetails.getLocation().getCoordinates().get(0), addressBookDetails.getLocation().getCoordinates().get(1)), addressBookDetails.get_id());
                LocationServiceModel selectedLocationServiceModel = Constants.locationServiceProvider.updateLocation(locationServiceModel, addressBookDetails.getLocation().getCoordinates().get(0),
                        addressBookDetails.getLocation().getCoordinates().get(1));
                this.locationServiceModel = selectedLocationServiceModel;
                if (toolbarLocation != null) {
                    toolbarLocation.setText(selectedLocationServiceModel.getUserAddress());
                }
            }
        } else if (requestCode == 5) {
            Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                @Override
                public void resultLocation(LocationServiceModel resultLocationModel) {

                }
            });
        } else if (requestCode == Constants.OPEN_SETTINGS) {
            Constants.locationServiceProvider.onActivityResult(resultCode, new LocationServiceProvider.ResultListener() {
                @Override
                public void resultLocation(LocationServiceModel resultLocationModel) {

                }
            });
        }
    }

    /**
     * Reply from listing and store fetches: output is the raw API model, mArrayList the flattened
     * items to display.
     */
    public interface MatchListAsyncResponse {
        public void processFinish(Object output, ArrayList<Object> mArrayList);
    }

    /**
     * Called by addCart after the refreshed listing arrives, echoing the cart type.
     */
    public interface AddingItem {
        public void onAddItemClick(String mCartType, Object output, ArrayList<Object> mArrayList);
    }

    /**
     * Called by updateCart after the refresh; addCart also routes duplicate items through it.
     */
    public interface UpdatingItem {
        public void onUpdateItemClick(String mCartType, Object output, ArrayList<Object> mArrayList);
    }

    /**
     * Called by removeCart after the refreshed listing arrives.
     */
    public interface RemovingItem {
        public void onRemoveItemClick(String mCartType, Object output, ArrayList<Object> mArrayList);
    }

    /**
     * Implemented by listing screens to redraw from the refreshed model and items.
     */
    public interface ListingReload {
        public void onListingReload(final Object output, ArrayList<Object> mArrayList);
    }

    /**
     * Called by loadCartCount after the cart is cached; the progress dialog is still showing, and
     * the implementer has to dismiss it.
     */
    public interface LoadingCart {
        public void onCartLoad();
    }

    /**
     * Parses the stored login JSON on every call, so each caller gets a fresh object and sees
     * changes written by saveProfileDetails; when the stored value is empty Gson returns null.
     */
    public LoginOutputModel getLoggedInModelData() {
        Gson gson = new Gson();
        return gson.fromJson(getLocalSession().getString("TIPTAP_PHAROS_LOGIN_PREF", ""), LoginOutputModel.class);
    }

    /**
     * Returns the stored vendor type, or an empty string; "single" hides the tab bar and keeps the
     * current screen under the profile menu.
     */
    public String vendorType() {
        return getLocalSession().getString("TIPTAP_PHAROS_PLATFORM_VENDOR_TYPE_PREF", "");
    }

    /**
     * Boxed flag defaulting to false; together with hasProduct it picks the tab set and the tab
     * routes.
     */
    public Boolean hasService() {
        return getLocalSession().getBoolean("TIPTAP_PHAROS_PRIMARY_SERVICE", false);
    }

    public Boolean hasProduct() {
        return getLocalSession().getBoolean("TIPTAP_PHAROS_PRIMARY_PRODUCT", false);
    }

    public String privacyPolicyUrl() {
        return getLocalSession().getString("TIPTAP_PHAROS_PRIVACY_POLICY_URL", "");
    }

    public String termsUrl() {
        return getLocalSession().getString("TIPTAP_PHAROS_TERMS_URL", "");
    }

    /**
     * Defaults to true when nothing is stored.
     */
    public boolean isWallet() {
        return getLocalSession().getBoolean("TIPTAP_PHAROS_PLATFORM_WALLET_AVAILABLE", true);
    }

    /**
     * Defaults to false when nothing is stored.
     */
    public boolean isLoginPassword() {
        return getLocalSession().getBoolean("TIPTAP_PHAROS_PLATFORM_UPDATE_PASSWORD_AVAILABLE", false);
    }

    /**
     * Uses the stored country code when it is positive, otherwise 91; a stored 44 is returned as
     * 44, while 0 or -1 gives 91.
     */
    public int theCountryCodeFromAPI() {
        int countryCode = 91;
        if (getLocalSession().getTempInt("TIPTAP_PHAROS_PLATFORM_PHONE_NUMBER_AVAILABLE", 91) > 0) {
            countryCode = getLocalSession().getTempInt("TIPTAP_PHAROS_PLATFORM_PHONE_NUMBER_AVAILABLE", 91);
        } else {
            countryCode = 91;
        }
        return countryCode;
    }

    public String sellerIdPlatform() {
        return getLocalSession().getString("TIPTAP_PHAROS_PLATFORM_SELLR_ID_PREF", "");
    }

    /**
     * Adds with the given quantity and add-ons, then dismisses progress before handing the
     * refreshed listing to listingReload.
     */
    public void onAddItemClick(String type, String categoryValue, ArrayList<AddOnDetailsModel> mAddons, int quantity, String categoryUniqueId, String mSellerId, final Object items, final ListingReload listingReload) {
        addCart(type, categoryValue, mAddons, quantity, categoryUniqueId, mSellerId, this, items, new AddingItem() {
            @Override
            public void onAddItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                dismissProgress();
                if (listingReload != null) {
                    listingReload.onListingReload(output, mArrayList);
                }
            }
        });
    }

    /**
     * Closes the open variant sheet when the chosen variant's inventory quantity is 0; the
     * matching sheet must have been shown first, since these fragment fields are only set by the
     * bottom pop-up methods.
     */
    public void onMinusItemClick(String type, Object item) {
        if (type != null && !type.matches("") && type.equalsIgnoreCase("service")) {
            ServiceVariantDetails serviceVariantDetails = (ServiceVariantDetails) item;
            if (serviceVariantDetails.getInventory().getQuantity() == 0) {
                serviceActionBottomDialogFragment.dismiss();
            }
        } else {
            VendorVarientsModel vendorVarientsModel = (VendorVarientsModel) item;
            if (vendorVarientsModel.getInventory().getQuantity() == 0) {
                addPhotoBottomDialogFragment.dismiss();
            }
        }
    }

    /**
     * Adds one unit without add-ons, then dismisses progress and reloads the listing.
     */
    public void onPlusClick(String type, String categoryValue, String categoryUniqueId, String mSellerId, final Object item, final ListingReload listingReload) {
        addCart(type, categoryValue, null, 1, categoryUniqueId, mSellerId, this, item, new AddingItem() {
            @Override
            public void onAddItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                dismissProgress();
                if (listingReload != null) {
                    listingReload.onListingReload(output, mArrayList);
                }
            }
        });
    }

    /**
     * Sends the item's current quantity through updateCart; unlike onPlusClick it does not dismiss
     * progress, leaving that to listingReload.
     */
    public void onMinusClick(String type, String categoryValue, String categoryUniqueId, String mSellerId, Object item, final ListingReload listingReload) {
        updateCart(type, categoryValue, categoryUniqueId, mSellerId, this, item, new UpdatingItem() {
            @Override
            public void onUpdateItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                if (listingReload != null) {
                    listingReload.onListingReload(output, mArrayList);
                }
            }
        });
    }

    /**
     * Fetches a vendor's products and then the user cart, so counts and badge match the server
     * before the listing is handed on. Without a category the whole vendor list is used and every
     * group goes into the result list; with one, the per-subcategory endpoint is used and only the
     * products of its first group are listed, so two groups give a list of 2 in the first case and
     * the products of group 0 in the second. completed is true only when the data list is empty.
     * Progress stays up on success.
     */
    public void getProductListing(String categoryValue, String categoryUniqueId, String mSellerId, MatchListAsyncResponse matchListAsyncResponse) {
        showProgress();
        ArrayList<Object> productListingArrayList = new ArrayList<>();
        if (categoryUniqueId == null || categoryUniqueId.matches("")) {
            Controller.getVendorProductListV2(categoryValue, mSellerId, getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel result, boolean success) {
                    if (success) {
                        if ("false".equals(result.getStatusCode())) {
                            dismissProgress();
                            showMessageToast(result.getMessage(), true);
                        } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else if (result.getAPIOutputModel() != null) {
                            vendorProductListModel = (VendorProductV2Model) result.getAPIOutputModel();
                            if (vendorProductListModel.getSuccess().equalsIgnoreCase("true")) {
                                VendorProductV2Model browserProductOutputCategoryModel = (VendorProductV2Model) result.getAPIOutputModel();
                                if (browserProductOutputCategoryModel.getData() != null) {
                                    ArrayList<ProductListV2Model> data = browserProductOutputCategoryModel.getData();
                                    if (data != null && data.size() > 0) {
                                        browserProductOutputCategoryModel.setCompleted(false);
                                    } else {
                                        browserProductOutputCategoryModel.setCompleted(true);
                                    }
                                }
                                Controller.getUserCart(getLoggedInModelData(), EComBaseActivity.this, new Controller.ApiControllerCallback() {
                                    @Override
                                    public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                                        if ("false".equals(result.getStatusCode())) {
                                            dismissProgress();
                                            showMessageToast(result.getMessage(), true);
                                        } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                            dismissProgress();
                                            showErrorMode();
                                        } else if (result.getAPIOutputModel() != null) {
                                            GetUserCartOutputModel getUserCartOutputModel = (GetUserCartOutputModel) result.getAPIOutputModel();
                                            if (getUserCartOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                                EComBaseActivity.this.getUserCartOutputModel = getUserCartOutputModel;
                                                updateBadges();
                                                // Here the list holds the ProductListV2Model groups
                                                // themselves, not their products.
                                                productListingArrayList.addAll(browserProductOutputCategoryModel.getData());
                                                if (matchListAsyncResponse != null) {
                                                    matchListAsyncResponse.processFinish(browserProductOutputCategoryModel, productListingArrayList);
                                                }
                                            } else {
                                                dismissProgress();
                                                showMessageToast(getUserCartOutputModel.getMessage(), true);
                                            }
                                        } else {
                                            dismissProgress();
                                        }
                                    }
                                });
                            } else {
                                dismissProgress();
                                showMessageToast(vendorProductListModel.getSuccess(), true);
                            }
                        } else {
                            dismissProgress();
                        }
                    } else {
                        dismissProgress();
                        showNoInternet();
                    }
                }
            });
        } else {
            Controller.getVendorProductListPerSubcategory(categoryValue, mSellerId, categoryUniqueId, getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel result, boolean success) {
                    if (success) {
                        if ("false".equals(result.getStatusCode())) {
                            dismissProgress();
                            showMessageToast(result.getMessage(), true);
                        } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else if (result.getAPIOutputModel() != null) {
                            vendorProductListModel = (VendorProductV2Model) result.getAPIOutputModel();
                            if (vendorProductListModel.getSuccess().equalsIgnoreCase("true")) {
                                VendorProductV2Model browserProductOutputCategoryModel = (VendorProductV2Model) result.getAPIOutputModel();
                                if (browserProductOutputCategoryModel.getData() != null) {
                                    ArrayList<ProductListV2Model> data = browserProductOutputCategoryModel.getData();
                                    if (data != null && data.size() > 0) {
                                        browserProductOutputCategoryModel.setCompleted(false);
                                    } else {
                                        browserProductOutputCategoryModel.setCompleted(true);
                                    }
                                }
                                Controller.getUserCart(getLoggedInModelData(), EComBaseActivity.this, new Controller.ApiControllerCallback() {
                                    @Override
                                    public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                                        if ("false".equals(result.getStatusCode())) {
                                            dismissProgress();
                                            showMessageToast(result.getMessage(), true);
                                        } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                            dismissProgress();
                                            showErrorMode();
                                        } else if (result.getAPIOutputModel() != null) {
                                            GetUserCartOutputModel getUserCartOutputModel = (GetUserCartOutputModel) result.getAPIOutputModel();
                                            if (getUserCartOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                                EComBaseActivity.this.getUserCartOutputModel = getUserCartOutputModel;
                                                updateBadges();
                                                if (browserProductOutputCategoryModel.getData() != null && browserProductOutputCategoryModel.getData().size() > 0) {
                                                    productListingArrayList.addAll(browserProductOutputCategoryModel.getData().get(0).getProducts());
                                                }
                                                if (matchListAsyncResponse != null) {
                                                    matchListAsyncResponse.processFinish(browserProductOutputCategoryModel, productListingArrayList);
                                                }
                                            } else {
                                                dismissProgress();
                                                showMessageToast(getUserCartOutputModel.getMessage(), true);
                                            }
                                        } else {
                                            dismissProgress();
                                        }
                                    }
                                });
                            } else {
                                dismissProgress();
                                showMessageToast(vendorProductListModel.getSuccess(), true);
                            }
                        } else {
                            dismissProgress();
                        }
                    } else {
                        dismissProgress();
                        showNoInternet();
                    }
                }
            });
        }
    }

    /**
     * Fetches services for mSellerId near the current location, then the user cart, and hands the
     * service model and its data list to matchListAsyncResponse. locationServiceModel must already
     * hold a location, since its latitude and longitude are read directly.
     */
    public void getServiceListing(String categoryValue, String mSellerId, MatchListAsyncResponse matchListAsyncResponse) {
        showProgress();
        ArrayList<Object> productListingArrayList = new ArrayList<>();
        Controller.getProductsByCategories(mSellerId, locationServiceModel.getLocation().latitude,
                locationServiceModel.getLocation().longitude, getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel result, boolean success) {
                        if (success) {
                            if ("false".equals(result.getStatusCode())) {
                                dismissProgress();
                                showMessageToast(result.getMessage(), true);
                            } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                dismissProgress();
                                showErrorMode();
                            } else if (result.getAPIOutputModel() != null) {
                                serviceListModel = (ServiceListOuputModel) result.getAPIOutputModel();
                                if (serviceListModel.getSuccess().equalsIgnoreCase("true")) {
                                    if (serviceListModel.getData() != null) {
                                        ArrayList<ServiceListV2Model> data = serviceListModel.getData();
                                        if (data != null && data.size() > 0) {
                                            serviceListModel.setCompleted(false);
                                        } else {
                                            serviceListModel.setCompleted(true);
                                        }
                                    }
                                    Controller.getUserCart(getLoggedInModelData(), EComBaseActivity.this, new Controller.ApiControllerCallback() {
                                        @Override
                                        public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                                            if ("false".equals(result.getStatusCode())) {
                                                dismissProgress();
                                                showMessageToast(result.getMessage(), true);
                                            } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                                dismissProgress();
                                                showErrorMode();
                                            } else if (result.getAPIOutputModel() != null) {
                                                getUserCartOutputModel = (GetUserCartOutputModel) result.getAPIOutputModel();
                                                if (getUserCartOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                                    updateBadges();
                                                    productListingArrayList.addAll(serviceListModel.getData());
                                                    if (matchListAsyncResponse != null) {
                                                        matchListAsyncResponse.processFinish(serviceListModel, productListingArrayList);
                                                    }
                                                } else {
                                                    dismissProgress();
                                                    showMessageToast(getUserCartOutputModel.getMessage(), true);
                                                }
                                            } else {
                                                dismissProgress();
                                            }
                                        }
                                    });
                                } else {
                                    dismissProgress();
                                    showMessageToast(serviceListModel.getSuccess(), true);
                                }
                            } else {
                                dismissProgress();
                            }
                        } else {
                            dismissProgress();
                            showNoInternet();
                        }
                    }
                });
    }

    /**
     * Fetches the product's variants and, when there are any, shows them in a bottom sheet that
     * back and outside taps cannot close; the sheet is kept in a field so it can be closed later.
     * An empty variant list shows a toast instead.
     */
    public void showBottomPopUp(final ProductDetailsListModel productListModel) {
        Controller.getVariantsByProduct(productListModel.get_id(), getLoggedInModelData(), EComBaseActivity.this, new Controller.ApiControllerCallback() {

            @Override
            public void getDataFromApi(APIResultModel result, boolean success) {
                dismissProgress();
                if (success) {
                    if ("false".equals(result.getStatusCode())) {
                        showMessageToast(result.getMessage(), true);
                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (result.getAPIOutputModel() != null) {
                        if (((VendorVarientListModel) result.getAPIOutputModel()).getSuccess().equalsIgnoreCase("true")) {
                            VendorVarientListModel vendorVarientListModel = (VendorVarientListModel) result.getAPIOutputModel();
                            if (vendorVarientListModel != null && vendorVarientListModel.getData() != null && vendorVarientListModel.getData().size() > 0) {
                                addPhotoBottomDialogFragment = ActionBottomDialogFragment.newInstance(EComBaseActivity.this, getAppPrimaryColor(),
                                        getAppSecondaryColor(), productListModel.getProductName(), vendorVarientListModel.getData(), getCurrencyStr());
                                addPhotoBottomDialogFragment.setCancelable(false);
                                addPhotoBottomDialogFragment.show(getSupportFragmentManager(), "ActionBottomDialog");
                            } else {
                                showMessageToast("There's no product(s) to add", true);
                            }
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Same flow for a service's variants, using the service sheet.
     */
    public void showServiceBottomPopUp(final ServiceListModel serviceListModel) {
        Controller.getVariantsByService(serviceListModel.get_id(), getLoggedInModelData(), EComBaseActivity.this, new Controller.ApiControllerCallback() {

            @Override
            public void getDataFromApi(APIResultModel result, boolean success) {
                dismissProgress();
                if (success) {
                    if ("false".equals(result.getStatusCode())) {
                        showMessageToast(result.getMessage(), true);
                    } else if (result.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (result.getAPIOutputModel() != null) {
                        ServiceVarientListModel serviceVarientListModel = (ServiceVarientListModel) result.getAPIOutputModel();
                        if (serviceVarientListModel.getSuccess().equalsIgnoreCase("true")) {
                            if (serviceVarientListModel != null && serviceVarientListModel.getData() != null && serviceVarientListModel.getData().size() > 0) {
                                serviceActionBottomDialogFragment = ServiceActionBottomDialogFragment.newInstance(EComBaseActivity.this, getAppPrimaryColor(),
                                        getAppSecondaryColor(), serviceListModel.getServiceName(), serviceVarientListModel.getData(), getCurrencyStr());
                                serviceActionBottomDialogFragment.setCancelable(false);
                                serviceActionBottomDialogFragment.show(getSupportFragmentManager(), "ServiceActionBottomDialogFragment");
                            } else {
                                showMessageToast("There's no service(s) to add", true);
                            }
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Opens the product details sheet with the branding colors and the app logo; getAppImage runs
     * here, so the logo load happens before the sheet appears.
     */
    public void showProductDetailsBottomPopUp(ProductDetailsListModel productListModel, String mVendorType, String mSellerId) {
        ProductDetailsBottomDialog dialog = ProductDetailsBottomDialog.newInstance(productListModel, getAppPrimaryColor(),
                getAppIconColor(), getAppImage(), mVendorType, mSellerId, getCurrencyStr(), getLoggedInModelData());
        dialog.show(getSupportFragmentManager(), "ActionBottomDialog");
    }

    /**
     * Service counterpart, which receives neither the vendor type nor the seller id.
     */
    public void showServiceDetailsBottomPopUp(ServiceListModel serviceListModel, String mVendorType, String mSellerId) {
        ServiceDetailsBottomDialog dialog = ServiceDetailsBottomDialog.newInstance(serviceListModel, getAppPrimaryColor(),
                getAppIconColor(), getAppImage(), getCurrencyStr(), getLoggedInModelData());
        dialog.show(getSupportFragmentManager(), "ActionBottomDialog");
    }

    /**
     * Closes only the product variant sheet, and only while it is visible.
     */
    public void dismissBottomPopUp() {
        if (addPhotoBottomDialogFragment != null && addPhotoBottomDialogFragment.isVisible()) {
            addPhotoBottomDialogFragment.dismiss();
        }
    }

    /**
     * Items with variants or add-ons open the matching bottom sheet so the user can choose; a
     * plain item is added once, using plusItem as the cart payload while items only decides the
     * path.
     */
    public void onAddButtonClick(String type, String categoryValue, String categoryUniqueId, String mSellerId, Object items, final Object plusItem, final ListingReload listingReload) {
        if (type != null && !type.matches("") && type.equalsIgnoreCase("service")) {
            ServiceListModel serviceListModel = (ServiceListModel) items;
            if (serviceListModel.isVariants()) {
                showServiceBottomPopUp(serviceListModel);
            } else {
                addCart(type, categoryValue, null, 1, categoryUniqueId, mSellerId, this, plusItem, new AddingItem() {
                    @Override
                    public void onAddItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                        if (listingReload != null) {
                            listingReload.onListingReload(output, mArrayList);
                        }
                    }
                });
            }
        } else {
            ProductDetailsListModel productDetailsModel = (ProductDetailsListModel) items;
            if (productDetailsModel.isVariants() || productDetailsModel.isAddOns()) {
                showBottomPopUp(productDetailsModel);
            } else {
                addCart(type, categoryValue, null, 1, categoryUniqueId, mSellerId, this, plusItem, new AddingItem() {
                    @Override
                    public void onAddItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                        if (listingReload != null) {
                            listingReload.onListingReload(output, mArrayList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same decision as onAddButtonClick, but items itself is sent to addCart.
     */
    public void onPlusButtonClick(String type, String categoryValue, String categoryUniqueId, String mSellerId, final Object items, Object plusItem, final ListingReload listingReload) {
        if (type != null && !type.matches("") && type.equalsIgnoreCase("service")) {
            ServiceListModel serviceListModel = (ServiceListModel) items;
            if (serviceListModel.isVariants()) {
                showServiceBottomPopUp(serviceListModel);
            } else {
                addCart(type, categoryValue, null, 1, categoryUniqueId, mSellerId, this, items, new AddingItem() {
                    @Override
                    public void onAddItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                        if (listingReload != null) {
                            listingReload.onListingReload(output, mArrayList);
                        }
                    }
                });
            }
        } else {
            ProductDetailsListModel productDetailsModel = (ProductDetailsListModel) items;
            if (productDetailsModel.isVariants() || productDetailsModel.isAddOns()) {
                showBottomPopUp(productDetailsModel);
            } else {
                addCart(type, categoryValue, null, 1, categoryUniqueId, mSellerId, this, items, new AddingItem() {
                    @Override
                    public void onAddItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                        if (listingReload != null) {
                            listingReload.onListingReload(output, mArrayList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Scratch value holding the decremented count in onMinusButtonClick.
     */
    int cartQuantity;

    /**
     * Decrements the cart count on the model before any request. A product with variants or
     * add-ons and more than one cart line opens the variant sheet so the user picks which line,
     * and likewise a service with variants and more than one line. Otherwise a count reaching 0
     * removes the line and any other count goes through updateCart: a count of 1 becomes 0 and
     * calls removeCart, a count of 3 becomes 2 and sends 2.
     */
    public void onMinusButtonClick(String type, String categoryValue, String categoryUniqueId, String mSellerId, final Object items, final Object cartItem, final ListingReload listingReload) {
        if (type != null && !type.matches("") && type.equalsIgnoreCase("service")) {
            ServiceListModel serviceListModel = (ServiceListModel) items;
            if (!serviceListModel.isVariants() || serviceListModel.getCartDetails().size() <= 1) {
                cartQuantity = serviceListModel.getCart();
                cartQuantity = cartQuantity - 1;
                serviceListModel.setCart(cartQuantity);
                if (serviceListModel.getCart() == 0) {
                    removeCart(type, categoryValue, categoryUniqueId, mSellerId, this, items, new RemovingItem() {
                        @Override
                        public void onRemoveItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                            if (listingReload != null) {
                                listingReload.onListingReload(output, mArrayList);
                            }
                        }
                    });
                } else {
                    updateCart(type, categoryValue, categoryUniqueId, mSellerId, this, items, new UpdatingItem() {
                        @Override
                        public void onUpdateItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                            if (listingReload != null) {
                                listingReload.onListingReload(output, mArrayList);
                            }
                        }
                    });
                }
            } else {
                showServiceBottomPopUp(serviceListModel);
            }
        } else {
            ProductDetailsListModel productDetailsModel = (ProductDetailsListModel) items;
            if ((productDetailsModel.isVariants() || productDetailsModel.isAddOns()) && productDetailsModel.getCartDetails().size() > 1) {
                showBottomPopUp(productDetailsModel);
            } else {
                cartQuantity = productDetailsModel.getCart();
                cartQuantity = cartQuantity - 1;
                productDetailsModel.setCart(cartQuantity);
                if (productDetailsModel.getCart() == 0) {
                    removeCart(type, categoryValue, categoryUniqueId, mSellerId, this, items, new RemovingItem() {
                        @Override
                        public void onRemoveItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                            if (listingReload != null) {
                                listingReload.onListingReload(output, mArrayList);
                            }
                        }
                    });
                } else {
                    updateCart(type, categoryValue, categoryUniqueId, mSellerId, this, items, new UpdatingItem() {
                        @Override
                        public void onUpdateItemClick(String mCartType, final Object output, ArrayList<Object> mArrayList) {
                            if (listingReload != null) {
                                listingReload.onListingReload(output, mArrayList);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Clears every key of the default shared preferences, not only the search history saved there.
     */
    public void clearSearch() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().clear().commit();
    }

    /**
     * Logs out on the server with the stored push token. On success it clears the token, the
     * shared location and its preferences, the whole session and the default preferences, cancels
     * notifications and restarts at the splash screen in a new task with the old task cleared, so
     * back cannot return to a logged-in screen.
     */
    private void callLogoutAPI() {
        Controller.logout(getLocalSession().getString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN"), getLoggedInModelData(), this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                dismissProgress();
                if (isSuccess) {
                    if (result.getAPIOutputModel() != null) {
                        GenericAPIRespondeModel genericAPIRespondeModel = (GenericAPIRespondeModel) result.getAPIOutputModel();
                        if (genericAPIRespondeModel.isSuccess()) {
                            getLocalSession().putString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN", "");
                            Constants.locationServiceModelConstants = null;
                            // The location preferences are cleared while the provider is still
                            // referenced, before it is set to null.
                            if (Constants.locationServiceProvider != null && Constants.locationServiceProvider.getLocationPreferences() != null) {
                                Constants.locationServiceProvider.getLocationPreferences().edit().clear().commit();
                            }
                            Constants.locationServiceProvider = null;
                            getLocalSession().clear();
                            clearSearch();
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancelAll();
                            Intent splash = new Intent(EComBaseActivity.this, SplashActivity.class);
                            splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(splash);
                            finish();
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Fixed colors that ignore the branding settings.
     */
    public int splashBGColor() {
        //Black color
        return Color.BLACK;
    }

    public int splashBGColorWhite() {
        //White color
        return Color.WHITE;
    }

    String locationStr = "";

    /**
     * getLocation passes the sub-locality as cityStr and a "locality, country" string as
     * countryStr.
     */
    public interface LocationControllerCallback {
        public void getLocationFromFused(String cityStr, String countryStr, Location location);
    }

    /**
     * Asks the fused provider for the last known fix when both fine and coarse location
     * permissions are granted; without them, or when there is no last fix, the callback is never
     * called. The fix is reverse-geocoded to at most one address; locality Leeds and country
     * United Kingdom give "Leeds, United Kingdom", while a locality alone leaves a trailing ", ".
     */
    public void getLocation(final LocationControllerCallback locationControllerCallback) {
        locationStr = "";
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    Location location = task.getResult();
                    if (location != null) {
                        StringBuilder formattedAddress = new StringBuilder();
                        Geocoder geocoder = new Geocoder(EComBaseActivity.this, Locale.getDefault());
                        String city = "";
                        try {
                            // An empty address list makes get(0) throw IndexOutOfBoundsException;
                            // it is caught, and the callback still runs with whatever was built so
                            // far, often empty strings.
                            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            if (addresses != null) {
                                if (addresses.get(0).getSubLocality() != null && !addresses.get(0).getSubLocality().matches("")) {
                                    city = addresses.get(0).getSubLocality();
                                }
                                if (addresses.get(0).getLocality() != null && !addresses.get(0).getLocality().matches("")) {
                                    formattedAddress.append(addresses.get(0).getLocality());
                                    formattedAddress.append(", ");
                                }
                                if (addresses.get(0).getCountryName() != null && !addresses.get(0).getCountryName().matches("")) {
                                    formattedAddress.append(addresses.get(0).getCountryName());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        locationControllerCallback.getLocationFromFused(city, formattedAddress.toString(), location);
                    }
                }
            });
        }
    }
}
