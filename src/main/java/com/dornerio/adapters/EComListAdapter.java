/*
 * A single RecyclerView adapter draws one of many row kinds, chosen by the viewType passed to the
 * constructor, from a shared ArrayList<Object>. Every data row reports that same type and is
 * inflated from the same layoutId, so one instance shows one kind of model: stores, notifications,
 * products, reviews, orders, wallet entries and others. When the caller reports a larger total
 * through setTotalResultCount, getItemCount adds one trailing row; getItemViewType maps that row
 * to the progress type, which gets its own layout and is sized from the orientation recorded in
 * onAttachedToRecyclerView. onBindViewHolder casts each item to its type's model class, fills the
 * views, loads images with Picasso or Glide and wires taps to the five OnEComItemClickListener
 * callbacks, handing the model back. Colors come from colorPrimary and iconColor, and isDark picks
 * black or white text that contrasts with them.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dornerio.R;
import com.dornerio.custom_helper_classes.AddButton;
import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.custom_helper_classes.VendorVarientsModel;
import com.dornerio.favorite.FavoriteModel;
import com.dornerio.favorite.FavoriteStoresModel;
import com.dornerio.help_support.FaqModel;
import com.dornerio.help_support.RequestHistoryDataModel;
import com.dornerio.main_activity.StoresListModel;
import com.dornerio.new_product_listing.ProductSubCategoryModel;
import com.dornerio.notification.NotificationObjectModel;
import com.dornerio.order.FilterModel;
import com.dornerio.order.OrderProductModel;
import com.dornerio.search.SearchDetailsModel;
import com.dornerio.servicelist.ServiceListModel;
import com.dornerio.servicelist.ServiceVariantDetails;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.ProductListModel;
import com.dornerio.vendor.RatingLists;
import com.dornerio.vendor.RatingModel;
import com.dornerio.vendor.VendorImageModel;
import com.dornerio.wallet.WalletModel;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.whinc.widget.ratingbar.RatingBar;

import info.androidhive.fontawesome.FontDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared over the base RecyclerView.ViewHolder so onCreateViewHolder can return any of the
 * holder classes below. onBindViewHolder gets the concrete holder back by casting after checking
 * holder.getItemViewType(). For each view type, the holder class made in onCreateViewHolder and
 * the model class cast in onBindViewHolder must therefore match the branch that handles that type,
 * or the casts throw ClassCastException.
 */
public class EComListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int index = 0;
    private final Context context;
    /**
     * Compared case-insensitively to "ACTIVE" when ECOM_PRODUCT_ITEMS and ECOM_SEARCH_MENU rows
     * are bound. Any other value disables both add controls on every such row at once. A null
     * passed to the constructor makes that comparison throw NullPointerException.
     */
    String sellerStatus = "ACTIVE";
    /**
     * Constant 1 passed as the int argument of onOptionsClickListener from service rows, search
     * menu rows and the product bookmark, in the slot other row types fill with a position.
     */
    int wishlist = 1;
    /**
     * Constant 1 handed to onFavoriteClickListener from the heart icon on product and search menu
     * rows, in place of a position.
     */
    int favorite = 1;
    /**
     * Row type for every data position. getItemViewType returns it for all rows except the loading
     * footer, and the constructor replaces this default.
     */
    int viewType = 2;
    private final OnEComItemClickListener listener;
    /**
     * Index of the highlighted ECOM_ORDER_FILTER row. It starts at 2, so the third filter is drawn
     * red before the user taps anything; with fewer than three filters, none is highlighted at
     * first.
     */
    private int selectedPosition = 2;
    boolean select = false;
    /**
     * Prefix for every price shown. Most rows put a space after it, while the
     * ECOM_SEARCH_RECENT_TRENDING subtitle joins it directly to the number.
     */
    String currencyStr = "₹";
    /**
     * Number of results the caller expects in total, set through setTotalResultCount. While the
     * list holds fewer items, one extra footer row is counted. At the default of 0 no footer ever
     * appears.
     */
    private int totalCount = 0;
    /**
     * Orientation of the attached LinearLayoutManager, read only when the progress footer is
     * bound. It stays 0 when the layout manager is not a LinearLayoutManager. 0 equals
     * LinearLayoutManager.HORIZONTAL, so such a list gets the horizontal footer sizing.
     */
    private int layoutManager;
    /**
     * Rows of one model class per adapter, matching viewType. onBindViewHolder casts each entry by
     * view type, so an entry of another class throws ClassCastException at bind time. The list is
     * held by reference, so changes the caller makes show up once the caller notifies the adapter.
     */
    ArrayList<Object> dornerioListModelArrayList;
    /**
     * Layout inflated for every non-footer row. It must contain the view ids that the chosen
     * holder class looks up, or the missing fields are null and binding throws.
     */
    int layoutId;
    /**
     * colorPrimary feeds only lightTextColor. iconColor tints stars, rating text, buttons, stepper
     * counts, the footer spinner and wallet icons, and decides the result of
     * secondaryLightTextColor.
     */
    int colorPrimary, iconColor;
    Drawable defalultDrawable;

    /**
     * Only stores configuration and the list; nothing is drawn until RecyclerView calls the
     * overrides. listener may be null, because every click handler checks it before calling out.
     */
    public EComListAdapter(int colorPrimary, int iconColor, Drawable defalultDrawable, String sellerStatus, String currencyStr, Context context, ArrayList<Object> dornerioListModelArrayList, int layoutId,
                           int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.dornerioListModelArrayList = dornerioListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.currencyStr = currencyStr;
        this.sellerStatus = sellerStatus;
        this.colorPrimary = colorPrimary;
        this.iconColor = iconColor;
        this.defalultDrawable = defalultDrawable;
    }

    /**
     * Styles a rating chip by its selected state. A selected chip gets the filled
     * review_selected_rating_background tinted iconColor, with text that contrasts with it. An
     * unselected chip gets the outline review_rating_background with a 1 px appTextColor stroke
     * and appTextColor text. The background is replaced on each call, so the result depends only
     * on isSelected() at the time of the call.
     */
    private void setRatingButtonCustomColor(Context context, TextView textView) {

        if (textView.isSelected()) {
            // Cast to GradientDrawable, so both backgrounds must be shape drawables or the cast
            // throws ClassCastException.
            GradientDrawable drawable = (GradientDrawable) context.getDrawable(R.drawable.review_selected_rating_background);
            textView.getBackground().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            drawable.setColor(iconColor);
            textView.setTextColor(secondaryLightTextColor());
            textView.setBackground(drawable);
        } else {

            GradientDrawable drawable = (GradientDrawable) context.getDrawable(R.drawable.review_rating_background);
            Drawable mDrawable = DrawableCompat.wrap(drawable);
            drawable.setStroke(1, context.getResources().getColor(R.color.appTextColor));
            textView.setTextColor(context.getResources().getColor(R.color.appTextColor));
            textView.setBackground(mDrawable);
        }
    }

    /**
     * Paints a button from button_background: iconColor with contrasting text while enabled,
     * disabled_color with grey_font text while disabled. It reads isEnabled() at call time, so it
     * must run after setEnabled for the colors to match. The product and service binds call it
     * again after changing enablement for exactly this reason.
     */
    public void setButtonCustomColor(Context context, TextView textView) {
        Drawable mDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.button_background));
        if (textView.isEnabled()) {
            DrawableCompat.setTint(mDrawable, iconColor);
            textView.setTextColor(secondaryLightTextColor());
        } else {
            DrawableCompat.setTint(mDrawable, context.getResources().getColor(R.color.disabled_color));
            textView.setTextColor(context.getResources().getColor(R.color.grey_font));
        }

        textView.setBackground(mDrawable);
    }

    /**
     * Relative luminance runs from 0 for black to 1 for white, and anything below the midpoint
     * counts as dark. Example: pure blue 0xFF0000FF has luminance of about 0.07, so it is dark and
     * gets white text; pure yellow is about 0.93 and gets black.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * White over a dark colorPrimary and black over a light one, using the same 0.5 luminance
     * threshold as isDark.
     */
    public int lightTextColor() {
        if (isDark(colorPrimary)) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    // Text color that contrasts with iconColor
    public int secondaryLightTextColor() {
        // Example: iconColor 0xFFFFFFFF has luminance 1, so black is returned; 0xFF000000 has
        // luminance 0, so white is returned. Stepper counts, enabled button text and every text on
        // featured section rows use this result.
        if (isDark(iconColor)) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    /**
     * Does not notify the adapter itself. The caller must call a notify method afterwards for
     * getItemCount to add or drop the footer row. Example: with 20 loaded items and a total of 50,
     * the adapter reports 21 rows.
     */
    public void setTotalResultCount(int totalResultCount) {
        this.totalCount = totalResultCount;
    }

    /**
     * Records the orientation whenever the adapter is attached, so the footer can be sized along
     * the scroll axis. GridLayoutManager extends LinearLayoutManager and passes this check too.
     * Swapping the layout manager later is not picked up unless this method runs again.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager = linearLayoutManager.getOrientation();
        }
    }

    /**
     * Every data type inflates the same layoutId; only the holder class differs. The parent is
     * passed to inflate with attachToRoot false, so layout params come from the parent without
     * adding the view, which RecyclerView does itself. Any type not matched by the chain falls to
     * the last branch, which is where the footer type from getItemViewType is expected to land.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        if (viewType == Constants.ECOM_POPULAR_STORIES) {
            return new PopularStoriesViewHolder(contactView);
        } else if (viewType == Constants.ECOM_NOTIFICATION) {
            return new NotificationViewHolder(contactView);
        } else if (viewType == Constants.ECOM_PRODUCTS) {
            return new ProductViewHolder(contactView);
        } else if (viewType == Constants.ECOM_FAVORITE_STORES) {
            return new FavoriteStoresViewHolder(contactView);
        } else if (viewType == Constants.ECOM_HELP_SUPPORT) {
            return new HelpSupportViewHolder(contactView);
        } else if (viewType == Constants.ECOM_SEARCH_RECENT_TRENDING) {
            return new SearchViewHolder(contactView);
        } else if (viewType == Constants.ECOM_SEARCH_RECENT_TOP) {
            return new SearchViewHolder(contactView);
        } else if (viewType == Constants.ECOM_REVIEW_RATING) {
            return new ReviewRatingViewHolder(contactView);
        } else if (viewType == Constants.ECOM_SERVICE_DETAIL_VARIANTS) {
            return new VariantViewHolder(contactView);
        } else if (viewType == Constants.ECOM_RATING_PROGRESS) {
            return new RatingProgressViewHolder(contactView);
        } else if (viewType == Constants.ECOM_GALLERY) {
            return new SearchBrandViewHolder(contactView);
        } else if (viewType == Constants.ECOM_ORDER_FILTER) {
            return new VendorFilterViewHolder(contactView);
        } else if (viewType == Constants.ECOM_SEARCHED) {
            return new SearchedViewHolder(contactView);
        } else if (viewType == Constants.ECOM_ORDER_DETAILS) {
            return new OrderItemListViewHolder(contactView);
        } else if (viewType == Constants.ECOM_TRACKING_ITEM) {
            return new TrackingViewHolder(contactView);
        } else if (viewType == Constants.ECOM_PRODUCT_SUBCATEGORY) {
            return new ProductSubcategoryViewHolder(contactView);
        } else if (viewType == Constants.ECOM_PRODUCT_ITEMS) {
            return new ProductItemViewHolder(contactView);
        } else if (viewType == Constants.ECOM_WALLET) {
            return new WalletViewHolder(contactView);
        } else if (viewType == Constants.ECOM_SEARCH_MENU) {
            return new SearchMenuViewHolder(contactView);
        } else if (viewType == Constants.ECOM_PRODUCT_DETAIL_VARIANTS) {
            return new VariantViewHolder(contactView);
        } else if (viewType == Constants.ECOM_SECTIONS_LIST_ROW_UI) {
            return new FeaturedSectionRowViewHolder(contactView);
        } else if (viewType == Constants.ECOM_SERVICE_SEARCH) {
            return new ServiceSearchViewHolder(contactView);
        } else if (viewType == Constants.ECOM_PREVIOUS_REQUESTS) {
            return new PreviousRequestViewHolder(contactView);
        } else {
            // The footer ignores layoutId and uses its own layout; its size along each axis is set
            // later in onBindViewHolder from the recorded orientation.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item_vertical, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * One branch per view type, chosen by holder.getItemViewType(). Each branch casts the list
     * entry at position to its model class and the holder to its class, then fills views and
     * attaches listeners again. Reattaching on every bind makes a recycled holder call back with
     * the model of the row it now shows. The final else handles only the footer and reads no list
     * entry, because the footer's position equals the list size and get() there would throw.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Store card: stars and rating text tinted iconColor, an address line, a single-star
        // rating or the "new" label, a delivery time or a closed message from the first seller's
        // status, the store name and an image chosen from the first seller's assets.
        if (holder.getItemViewType() == Constants.ECOM_POPULAR_STORIES) {

            StoresListModel dornerioListModel = (StoresListModel) dornerioListModelArrayList.get(position);
            PopularStoriesViewHolder dornerioViewHolder = (PopularStoriesViewHolder) holder;
            // SRC_IN keeps the shape of each star drawable and replaces its color with iconColor,
            // so empty and filled stars look the same color.
            dornerioViewHolder.storeRatingBar.getEmptyDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            dornerioViewHolder.storeRatingBar.getFillDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            dornerioViewHolder.ratingTextView.setTextColor(iconColor);

            dornerioViewHolder.addressTextView.setVisibility(View.VISIBLE);
            // The three parts are joined with " , " without null checks, so by Java string
            // concatenation a null part shows as the text "null".
            dornerioViewHolder.addressTextView.setText(dornerioListModel.getAddressLine1() + " , " + dornerioListModel.getAddressLine2() + " , " + dornerioListModel.getCity());
            // A positive rating shows its value beside a single star locked against touch and
            // click. Otherwise the else branch shows the same star with the new_str label instead
            // of a number. Both branches apply the same delivery-line rule.
            if (dornerioListModel.getSellerRating() > 0 && dornerioListModel.getSellerRating() > 0.0) {
                dornerioViewHolder.storeRatingBar.setTouchRating(false);
                dornerioViewHolder.storeRatingBar.setClickRating(false);
                // A count and max count of 1 turn the bar into a single filled star used as an
                // icon rather than a five-star scale.
                dornerioViewHolder.storeRatingBar.setCount(1);
                dornerioViewHolder.storeRatingBar.setMaxCount(1);
                dornerioViewHolder.storeRatingBar.setVisibility(View.VISIBLE);
                dornerioViewHolder.ratingTextView.setText("" + dornerioListModel.getSellerRating());
                dornerioViewHolder.ratingTextView.setVisibility(View.VISIBLE);
                // The status must be exactly "ACTIVE". String.matches treats its argument as a
                // regular expression, and for plain letters that means the whole string,
                // case-sensitively. Any other status, or no seller entry, shows closed_msg1 in
                // description_color instead of a time.
                if (dornerioListModel.getSellerInfo() != null && dornerioListModel.getSellerInfo().size() > 0
                        && dornerioListModel.getSellerInfo().get(0).getStatus() != null &&
                        !dornerioListModel.getSellerInfo().get(0).getStatus().matches("") &&
                        dornerioListModel.getSellerInfo().get(0).getStatus().matches("ACTIVE")) {
                    dornerioViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    // Example: a delivery time of 30 becomes "30 " followed by the mins string, in
                    // regular_color.
                    dornerioViewHolder.deliveryTimeMins.setText(dornerioListModel.getDeliveryTime() + " " + context.getResources().getString(R.string.mins));
                    dornerioViewHolder.deliveryTimeMins.setTextColor(context.getResources().getColor(R.color.regular_color));
                } else {
                    dornerioViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    dornerioViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                    dornerioViewHolder.deliveryTimeMins.setTextColor(context.getResources().getColor(R.color.description_color));
                }
            } else {
                dornerioViewHolder.storeRatingBar.setVisibility(View.VISIBLE);
                dornerioViewHolder.ratingTextView.setVisibility(View.VISIBLE);
                dornerioViewHolder.ratingTextView.setText(context.getResources().getString(R.string.new_str));
                dornerioViewHolder.storeRatingBar.setCount(1);
                dornerioViewHolder.storeRatingBar.setMaxCount(1);
                if (dornerioListModel.getSellerInfo() != null && dornerioListModel.getSellerInfo().size() > 0
                        && dornerioListModel.getSellerInfo().get(0).getStatus() != null &&
                        !dornerioListModel.getSellerInfo().get(0).getStatus().matches("") &&
                        dornerioListModel.getSellerInfo().get(0).getStatus().matches("ACTIVE")) {
                    dornerioViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    dornerioViewHolder.deliveryTimeMins.setText(dornerioListModel.getDeliveryTime() + " " + context.getResources().getString(R.string.mins));
                    dornerioViewHolder.deliveryTimeMins.setTextColor(context.getResources().getColor(R.color.regular_color));
                } else {
                    dornerioViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    dornerioViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                    dornerioViewHolder.deliveryTimeMins.setTextColor(context.getResources().getColor(R.color.description_color));
                }
            }
            // Status, ETA and subtitle are hidden on every bind of this type; the subtitle still
            // receives the address type, but it stays invisible.
            dornerioViewHolder.statusTextView.setVisibility(View.GONE);
            dornerioViewHolder.etaTextView.setVisibility(View.GONE);
            dornerioViewHolder.subTitleTextView.setText(dornerioListModel.getAddressType());
            dornerioViewHolder.subTitleTextView.setVisibility(View.GONE);
            // A null or empty name clears the title text.
            if (dornerioListModel.getName() != null && !dornerioListModel.getName().matches("")) {
                dornerioViewHolder.titleTextView.setText(UtilMethods.capitalize(dornerioListModel.getName()));
            } else {
                dornerioViewHolder.titleTextView.setText("");
            }

            // Cancels any Picasso load still aimed at this recycled ImageView, so a late image for
            // the row previously shown here cannot overwrite the new one.
            Picasso.get().cancelRequest(dornerioViewHolder.images);
            // Image choice: with two or more assets, the first one flagged primary wins. If none
            // is flagged, or there is only one asset, the first asset is used. Without a seller or
            // assets, no_image is shown. Example: assets [a, b(primary), c] load b; [a, b] with no
            // flag load a.
            if (dornerioListModel.getSellerInfo() != null && dornerioListModel.getSellerInfo().size() > 0
                    && dornerioListModel.getSellerInfo().get(0).getAssets() != null
                    && dornerioListModel.getSellerInfo().get(0).getAssets().size() > 0) {
                // The primary search runs only with more than one asset; a single asset is loaded
                // directly, whatever its flag.
                if (dornerioListModel.getSellerInfo().get(0).getAssets().size() > 1) {

                    boolean primary = false;
                    for (StoreImageModel storeImageModel : dornerioListModel.getSellerInfo().get(0).getAssets()) {
                        if (storeImageModel.isPrimary()) {
                            primary = true;
                            // Resized to a square of the browers_product_image_height_width
                            // dimension. onlyScaleDown leaves smaller images at their own size.
                            // RoundedCornersTransformation(20, 0) rounds the corners with radius
                            // 20 and no margin. no_image shows if the load fails.
                            Picasso.get().load(storeImageModel.getImage()).error(R.drawable.no_image)
                                    .resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width),
                                            (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown()
                                    .transform(new RoundedCornersTransformation(20, 0))
                                    .into(dornerioViewHolder.images);
                            // Stops at the first primary asset, so later assets also flagged
                            // primary are ignored.
                            break;

                        }
                    }
                    // Runs only when no asset carried the primary flag; it falls back to the first
                    // asset.
                    if (!primary) {

                        Picasso.get().load(dornerioListModel.getSellerInfo().get(0).getAssets().get(0).getImage()).error(R.drawable.no_image)
                                .resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width),
                                        (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown()
                                .transform(new RoundedCornersTransformation(20, 0))
                                .into(dornerioViewHolder.images);

                    }
                } else {

                    Picasso.get().load(dornerioListModel.getSellerInfo().get(0).getAssets().get(0).getImage()).error(R.drawable.no_image)
                            .resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width),
                                    (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown()
                            .transform(new RoundedCornersTransformation(20, 0))
                            .into(dornerioViewHolder.images);
                }
            } else {
                // CENTER_INSIDE fits the whole placeholder inside the view without cropping or
                // enlarging it.
                dornerioViewHolder.images.setImageResource(R.drawable.no_image);
                dornerioViewHolder.images.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at click time, so the reported index follows
                        // later inserts and removals. It is RecyclerView.NO_POSITION (-1) while an
                        // update is still pending.
                        listener.onEComItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });
        } else if (holder.getItemViewType() == Constants.ECOM_SERVICE_SEARCH) {
            // Service result row: name, description, MRP and sell price, rating chip, first image,
            // a variants hint and an add control whose form depends on availability and the
            // quantity in the cart.
            ServiceSearchViewHolder dornerioViewHolder = (ServiceSearchViewHolder) holder;
            // Marked not recyclable, so this holder is never reused for another position. Views
            // set in only one case, such as the MRP text that this branch shows but never hides,
            // therefore cannot leak into other rows.
            dornerioViewHolder.setIsRecyclable(false);
            dornerioViewHolder.vegTypeimageIndicator.setVisibility(View.GONE);
            // The list entry must be a ServiceListModel for this type; the cast throws otherwise.
            ServiceListModel productListModel = (ServiceListModel) dornerioListModelArrayList.get(position);

            // Colored here and again after the enabled flags are set below, because the color
            // follows isEnabled() at call time.
            setButtonCustomColor(context, dornerioViewHolder.addButton);

            dornerioViewHolder.ratingBar.getEmptyDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            dornerioViewHolder.ratingBar.getFillDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            dornerioViewHolder.ratingTextView.setTextColor(iconColor);
            dornerioViewHolder.titleWeightTextView.setText(UtilMethods.capitalize(productListModel.getServiceName()));
            dornerioViewHolder.subTitleTextView.setText(productListModel.getDescription());

            // The MRP appears only when the sell price is below it. Example: MRP 120 and sell
            // price 99 show "₹ 120.00" next to "₹ 99.00" with currency ₹.
            if (productListModel.getInventory() != null && productListModel.getInventory().getSellPrice() < productListModel.getInventory().getMrp()) {
                // String.format without a Locale uses the device default locale, so the decimal
                // separator follows the device language.
                dornerioViewHolder.mrpPriceText.setText(currencyStr + " " + String.format("%.2f", productListModel.getInventory().getMrp()));
                dornerioViewHolder.mrpPriceText.setVisibility(View.VISIBLE);
            }
            // Without inventory the price view keeps the text from the layout.
            if (productListModel.getInventory() != null)
                dornerioViewHolder.priceTextView.setText(currencyStr + " " + String.format("%.2f", productListModel.getInventory().getSellPrice()));

            // The rating chip appears only for a rating above zero. Its text is the number as Java
            // converts it to a string, for example 4.5.
            if (productListModel.getServiceRating() > 0) {
                dornerioViewHolder.ratingBackground.setVisibility(View.VISIBLE);
                dornerioViewHolder.ratingTextView.setText(productListModel.getServiceRating() + "");
            } else
                dornerioViewHolder.ratingBackground.setVisibility(View.GONE);

            // A corner radius of 20 dp converted to pixels, so the corners look the same at every
            // screen density.
            int radius = (int) UtilMethods.pxFromDp(context, 20);

            // Only the first image URL is tried. A null or empty first URL shows no_image without
            // any load.
            if (productListModel.getImages() != null && productListModel.getImages().size() > 0) {
                if (productListModel.getImages().size() > 0) {
                    if (productListModel.getImages().get(0) != null && productListModel.getImages().get(0).matches("") == false) {
                        // Glide caches both the source and the transformed image on disk and
                        // decodes at the fixed popular_stories_section width and height.
                        // CenterCrop runs before RoundedCorners, so the corners are rounded on the
                        // cropped result. no_image serves as the placeholder while loading and as
                        // the fallback on failure.
                        Glide.with(context)
                                .load(productListModel.getImages().get(0)).placeholder(R.drawable.no_image)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(
                                        (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                        (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))
                                ).error(R.drawable.no_image)
                                .transform(new CenterCrop(), new RoundedCorners(radius))
                                .into(dornerioViewHolder.images);
                    } else {
                        dornerioViewHolder.images.setImageDrawable(context.getDrawable(R.drawable.no_image));
                    }

                } else {
                    Glide.with(context)
                            .load(productListModel.getImages().get(0)).placeholder(R.drawable.no_image)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(
                                    (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                    (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))

                            ).error(R.drawable.no_image)
                            .transform(new CenterCrop(), new RoundedCorners(radius))
                            .into(dornerioViewHolder.images);
                }

            } else {
                dornerioViewHolder.images.setImageDrawable(context.getDrawable(R.drawable.no_image));
            }

            // The options hint is tinted iconColor and shown only for services that have variants.
            dornerioViewHolder.optionTextView.setTextColor(iconColor);
            if (productListModel.isVariants()) {
                dornerioViewHolder.optionTextView.setVisibility(View.VISIBLE);
            } else {
                dornerioViewHolder.optionTextView.setVisibility(View.GONE);
            }

            // Availability gates both add controls. With a cart quantity above zero, the stepper
            // shows that count in iconColor with contrasting text and the plain add button hides.
            // At zero, the plain add button shows instead. Unavailable services only have both
            // controls disabled; visibility is left unchanged.
            if (productListModel.isAvailable()) {
                dornerioViewHolder.addViewButton.setEnabled(true);
                dornerioViewHolder.addButton.setEnabled(true);
                if (productListModel.getCart() > 0) {
                    dornerioViewHolder.addViewButton.setVisibility(View.VISIBLE);
                    dornerioViewHolder.addButton.setVisibility(View.GONE);
                    dornerioViewHolder.addViewButton.setItemText(String.valueOf(productListModel.getCart()), iconColor, secondaryLightTextColor());
                } else {
                    dornerioViewHolder.addViewButton.setVisibility(View.GONE);
                    dornerioViewHolder.addButton.setVisibility(View.VISIBLE);
                }
                setButtonCustomColor(context, dornerioViewHolder.addButton);
            } else {
                dornerioViewHolder.addViewButton.setEnabled(false);
                dornerioViewHolder.addButton.setEnabled(false);
                setButtonCustomColor(context, dornerioViewHolder.addButton);
            }
            dornerioViewHolder.bookmarkImage.setVisibility(View.GONE);
            // The minus side reports the model with the position captured at bind time, not read
            // at click time.
            dornerioViewHolder.addViewButton.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMinusItemClickListener(productListModel, position);
                    }
                }
            });

            dornerioViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The plain add button uses onEComItemClickListener, so for this row type
                        // that callback means add, not open.
                        listener.onEComItemClickListener(productListModel, position);
                    }
                }
            });

            // Plus side: for services without variants, the minus side is made visible before the
            // listener runs. With variants, showing it is left to the listener.
            dornerioViewHolder.addViewButton.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!productListModel.isVariants()) {
                        dornerioViewHolder.addViewButton.setLeftVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onAddItemClickListener(productListModel, position);
                    }
                }
            });
            // A tap on the row calls onOptionsClickListener with the wishlist value 1 in the
            // position slot and the service name as the type argument.
            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionsClickListener(productListModel, wishlist, productListModel.getServiceName());
                    }
                }
            });

        } else if (holder.getItemViewType() == Constants.ECOM_NOTIFICATION) {

            // Notification row: an icon chosen from the type, the title with separators turned
            // into spaces, the description and the formatted update time.
            NotificationObjectModel dornerioListModel = (NotificationObjectModel) dornerioListModelArrayList.get(position);
            NotificationViewHolder dornerioViewHolder = (NotificationViewHolder) holder;
            // Not recyclable, because the custom branch can leave the icon untouched; a reused
            // holder would otherwise keep another row's icon.
            dornerioViewHolder.setIsRecyclable(false);
            if (dornerioListModel.getType() != null) {

                // Type matching runs in this order. "order" and "offer" must equal the type,
                // ignoring case. "support", "callbackrequest" and "service" may appear anywhere in
                // it and are case-sensitive. "custom" must equal it, ignoring case. A type
                // containing both "support" and "service" gets the headset icon, because that
                // check comes first. Unknown or null types get app_notification_icon.
                if (dornerioListModel.getType().equalsIgnoreCase("order")) {
                    dornerioViewHolder.notificationImageView.setImageResource(R.drawable.ic_shopping_cart);
                    dornerioViewHolder.notificationImageView.setColorFilter(context.getResources().getColor(R.color.profile_icon_color));
                } else if (dornerioListModel.getType().equalsIgnoreCase("offer")) {
                    dornerioViewHolder.notificationImageView.setImageResource(R.drawable.ic_offer);
                    dornerioViewHolder.notificationImageView.setColorFilter(context.getResources().getColor(R.color.profile_icon_color));
                } else if (dornerioListModel.getType().contains("support") || dornerioListModel.getType().contains("callbackrequest")) {
                    dornerioViewHolder.notificationImageView.setImageResource(R.drawable.headset);
                    dornerioViewHolder.notificationImageView.setColorFilter(context.getResources().getColor(R.color.profile_icon_color));
                } else if (dornerioListModel.getType().contains("service")) {
                    dornerioViewHolder.notificationImageView.setImageResource(R.drawable.ic_services_not);
                    dornerioViewHolder.notificationImageView.setColorFilter(context.getResources().getColor(R.color.profile_icon_color));
                } else if (dornerioListModel.getType().equalsIgnoreCase("custom")) {
                    // Custom data that is not a String is serialised back to JSON with Gson and
                    // parsed again as a JSONObject so that an "icon" URL can be read. Data that
                    // serialises to an array makes the constructor throw JSONException, which is
                    // caught. A String payload leaves the icon as the layout had it.
                    if (!(dornerioListModel.getNotificationData().getData() instanceof String)) {
                        Gson gson = new Gson();
                        String jsonCartList = gson.toJson(dornerioListModel.getNotificationData().getData());
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(jsonCartList);
                            if (jsonObj.has("icon") && jsonObj.getString("icon") != null &&
                                    !jsonObj.getString("icon").matches("")) {
                                // The icon is loaded like the store images: resized down to the
                                // product square, rounded, with app_notification_icon on failure.
                                Picasso.get().load(jsonObj.getString("icon")).error(R.drawable.app_notification_icon)
                                        .resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width),
                                                (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown()
                                        .transform(new RoundedCornersTransformation(20, 0))
                                        .into(dornerioViewHolder.notificationImageView);
                            } else {
                                dornerioViewHolder.notificationImageView.setImageResource(R.drawable.app_notification_icon);
                            }
                        } catch (JSONException e) {
                            // A parse failure only prints the stack trace; the icon stays
                            // unchanged and the rest of the row is still bound.
                            e.printStackTrace();
                        }


                    }
                } else {
                    dornerioViewHolder.notificationImageView.setImageResource(R.drawable.app_notification_icon);
                }

            } else {
                dornerioViewHolder.notificationImageView.setImageResource(R.drawable.app_notification_icon);
            }
            // Every "-" and "_" becomes a space. Example: "order_placed-now" shows as "order
            // placed now". A null title throws NullPointerException here.
            dornerioViewHolder.notificationHeader.setText(dornerioListModel.getTitle().replaceAll("-", " ").replaceAll("_", " "));
            dornerioViewHolder.notificationDescription.setText(dornerioListModel.getDescription());
            // Four output patterns that differ only in the quoted suffix after the day are passed
            // to UtilMethods.getFormattedDate together with the update time.
            dornerioViewHolder.numberDays.setText(UtilMethods.getFormattedDate(dornerioListModel.getUpdatedAt(), "dd'st' MMM yyyy hh:mm a", "dd'nd' MMM yyyy hh:mm a",
                    "dd'rd' MMM yyyy hh:mm a", "dd'th' MMM yyyy hh:mm a"));
            // The restaurant section of the layout is always hidden for notifications.
            dornerioViewHolder.restaurantLayout.setVisibility(View.GONE);
            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });

        } else if (holder.getItemViewType() == Constants.ECOM_PRODUCTS) {
            // Saved product card: an image from the product behind getItemID, the description as
            // brand line, the capitalized name and three tap targets. The price view is always
            // hidden.
            FavoriteStoresModel dornerioListModel = (FavoriteStoresModel) dornerioListModelArrayList.get(position);
            ProductViewHolder dornerioViewHolder = (ProductViewHolder) holder;

            // Cancels any earlier Picasso request for this recycled image view, so an old
            // product's image cannot land after the new one.
            Picasso.get().cancelRequest(dornerioViewHolder.productImages);
            // Same image rule as the store card: the first primary image among several, otherwise
            // the first image, otherwise no_image fitted inside.
            if (dornerioListModel.getItemID() != null && dornerioListModel.getItemID().getImages() != null
                    && dornerioListModel.getItemID().getImages().size() > 0) {
                if (dornerioListModel.getItemID().getImages().size() > 1) {
                    boolean primary = false;
                    for (VendorImageModel dornerioImageModel : dornerioListModel.getItemID().getImages()) {
                        if (dornerioImageModel.isPrimary()) {
                            primary = true;
                            Picasso.get().load(dornerioImageModel.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                    .transform(new RoundedCornersTransformation(20, 0))
                                    .into(dornerioViewHolder.productImages);
                            break;
                        }
                    }
                    if (!primary) {
                        Picasso.get().load(dornerioListModel.getItemID().getImages().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                .transform(new RoundedCornersTransformation(20, 0))
                                .into(dornerioViewHolder.productImages);
                    }
                } else {
                    Picasso.get().load(dornerioListModel.getItemID().getImages().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                            .transform(new RoundedCornersTransformation(20, 0))
                            .into(dornerioViewHolder.productImages);
                }

            } else {
                dornerioViewHolder.productImages.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                dornerioViewHolder.productImages.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Without a product behind getItemID, the brand and name keep whatever text the holder
            // last showed.
            if (dornerioListModel.getItemID() != null) {
                dornerioViewHolder.productBrand.setText(dornerioListModel.getItemID().getDescription());
                dornerioViewHolder.productItem.setText(UtilMethods.capitalize(dornerioListModel.getItemID().getProductName()));
            }
            dornerioViewHolder.productPrice.setVisibility(View.GONE);
            // The heart icon reports through onEComItemClickListener, the cart icon through
            // onAddItemClickListener and the image through onOptionsClickListener with an empty
            // type. The receiver tells these actions apart by which callback runs.
            dornerioViewHolder.productFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });

            dornerioViewHolder.productCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });

            dornerioViewHolder.productImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionsClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition(), "");
                    }
                }
            });
        } else if (holder.getItemViewType() == Constants.ECOM_FAVORITE_STORES) {
            // Saved store card: an image from the seller profile's assets, the seller name, an
            // address line built from its parts, and a single locked star with the rating when it
            // is above zero.
            FavoriteModel dornerioListModel = (FavoriteModel) dornerioListModelArrayList.get(position);
            FavoriteStoresViewHolder dornerioViewHolder = (FavoriteStoresViewHolder) holder;

            dornerioViewHolder.storeRatingBar.getEmptyDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            dornerioViewHolder.storeRatingBar.getFillDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            dornerioViewHolder.ratingTextView.setTextColor(iconColor);
            // Cancels the previous Picasso request for this recycled view before the new image is
            // chosen.
            Picasso.get().cancelRequest(dornerioViewHolder.storesImages);
            // Same primary-first image rule as the other store rows, applied to the seller
            // profile's assets.
            if (dornerioListModel.getSellerProfileID() != null && dornerioListModel.getSellerProfileID().getAssets() != null
                    && dornerioListModel.getSellerProfileID().getAssets().size() > 0) {
                if (dornerioListModel.getSellerProfileID().getAssets().size() > 1) {
                    boolean primary = false;
                    for (VendorImageModel dornerioImageModel : dornerioListModel.getSellerProfileID().getAssets()) {
                        if (dornerioImageModel.isPrimary()) {
                            primary = true;
                            Picasso.get().load(dornerioImageModel.getImage()).transform(new RoundedCornersTransformation(20, 0)).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                    .into(dornerioViewHolder.storesImages);
                            break;
                        }
                    }
                    if (!primary) {
                        Picasso.get().load(dornerioListModel.getSellerProfileID().getAssets().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                .transform(new RoundedCornersTransformation(20, 0))
                                .into(dornerioViewHolder.storesImages);
                    }
                } else {
                    Picasso.get().load(dornerioListModel.getSellerProfileID().getAssets().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                            .transform(new RoundedCornersTransformation(20, 0))
                            .into(dornerioViewHolder.storesImages);
                }

            } else {
                dornerioViewHolder.storesImages.setImageResource(R.drawable.no_image);
                dornerioViewHolder.storesImages.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // The category view is hidden first, so the category text set below stays invisible
            // for this row type.
            dornerioViewHolder.storesCategory.setVisibility(View.GONE);
            if (dornerioListModel.getSellerProfileID() != null) {
                dornerioViewHolder.storesBrand.setText(UtilMethods.capitalize(dornerioListModel.getSellerProfileID().getSellerName()));
            }
            // Only the first category with a non-empty name is used.
            if (dornerioListModel.getSellerCategory() != null && dornerioListModel.getSellerCategory().size() > 0
                    && dornerioListModel.getSellerCategory().get(0).getName() != null && !dornerioListModel.getSellerCategory().get(0).getName().matches("")) {
                dornerioViewHolder.storesCategory.setText(UtilMethods.capitalize(dornerioListModel.getSellerCategory().get(0).getName()));

            }

            // Builds "line1, line2, city, state", skipping parts that are null or empty and
            // removing commas inside each part. A separator follows a part only when a later part
            // is present, so the line never ends with a comma. Example: line1 "12, Park Road",
            // line2 null, city "Lakeview", state "" give "12 Park Road, Lakeview" before
            // UtilMethods.capitalize.
            if (dornerioListModel.getSellerAddress() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                if (dornerioListModel.getSellerAddress().getAddressLine1() != null && !dornerioListModel.getSellerAddress().getAddressLine1().trim().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(dornerioListModel.getSellerAddress().getAddressLine1().replace(",", "")));
                    // The separator after line1 is written only if line2, city or state holds
                    // something other than spaces.
                    if ((dornerioListModel.getSellerAddress().getAddressLine2() != null && !dornerioListModel.getSellerAddress().getAddressLine2().trim().matches(""))
                            || (dornerioListModel.getSellerAddress().getCity() != null && !dornerioListModel.getSellerAddress().getCity().trim().matches(""))
                            || (dornerioListModel.getSellerAddress().getState() != null && !dornerioListModel.getSellerAddress().getState().trim().matches(""))) {
                        stringBuilder.append(", ");
                    }
                }
                if (dornerioListModel.getSellerAddress().getAddressLine2() != null && !dornerioListModel.getSellerAddress().getAddressLine2().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(dornerioListModel.getSellerAddress().getAddressLine2().replace(",", "")));
                    if ((dornerioListModel.getSellerAddress().getCity() != null && !dornerioListModel.getSellerAddress().getCity().trim().matches(""))
                            || (dornerioListModel.getSellerAddress().getState() != null && !dornerioListModel.getSellerAddress().getState().trim().matches(""))) {
                        stringBuilder.append(", ");
                    }
                }
                if (dornerioListModel.getSellerAddress().getCity() != null && !dornerioListModel.getSellerAddress().getCity().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(dornerioListModel.getSellerAddress().getCity().replace(",", "")));
                    if (dornerioListModel.getSellerAddress().getState() != null && !dornerioListModel.getSellerAddress().getState().trim().matches("")) {
                        stringBuilder.append(", ");
                    }
                }
                if (dornerioListModel.getSellerAddress().getState() != null && !dornerioListModel.getSellerAddress().getState().matches("")) {
                    stringBuilder.append(UtilMethods.capitalize(dornerioListModel.getSellerAddress().getState().replace(",", "")));
                }

                // A non-null address always shows the line, even when every part was empty and the
                // text is blank.
                dornerioViewHolder.storesItem.setVisibility(View.VISIBLE);
                dornerioViewHolder.storesItem.setText(stringBuilder.toString());
            } else {
                dornerioViewHolder.storesItem.setVisibility(View.GONE);
            }

            // One locked star. The rating text and star are shown only for ratings above zero;
            // otherwise both are hidden.
            dornerioViewHolder.storeRatingBar.setTouchRating(false);
            dornerioViewHolder.storeRatingBar.setClickRating(false);
            dornerioViewHolder.storeRatingBar.setCount(1);
            dornerioViewHolder.storeRatingBar.setMaxCount(1);
            // Because the touch, click and count setup above runs on every bind, a recycled holder
            // cannot keep a tappable or multi-star bar from an earlier row.
            if (dornerioListModel.getSellerRating() > 0 && dornerioListModel.getSellerRating() > 0.0) {
                dornerioViewHolder.storeRatingBar.setVisibility(View.VISIBLE);
                dornerioViewHolder.ratingTextView.setText("" + dornerioListModel.getSellerRating());
                dornerioViewHolder.ratingTextView.setVisibility(View.VISIBLE);
            } else {
                dornerioViewHolder.storeRatingBar.setVisibility(View.GONE);
                dornerioViewHolder.ratingTextView.setVisibility(View.GONE);
            }


            // The cart icon reports through onEComItemClickListener and the store image through
            // onOptionsClickListener with an empty type.
            dornerioViewHolder.storesCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });

            dornerioViewHolder.storesImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionsClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition(), "");
                    }
                }
            });

        } else if (holder.getItemViewType() == Constants.ECOM_HELP_SUPPORT) {
            // FAQ row: only the question text is bound, and tapping the row hands the FaqModel to
            // onEComItemClickListener.
            FaqModel dornerioListModel = (FaqModel) dornerioListModelArrayList.get(position);
            HelpSupportViewHolder dornerioViewHolder = (HelpSupportViewHolder) holder;
            dornerioViewHolder.question.setText(dornerioListModel.getQuestion());
            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });

        } else if (holder.getItemViewType() == Constants.ECOM_SEARCH_RECENT_TRENDING) {
            // Trending product suggestion: the product name, a price or subcategory subtitle, the
            // category name in the address line and the product image.
            ProductListModel productListModel = (ProductListModel) dornerioListModelArrayList.get(position);
            SearchViewHolder dornerioViewHolder = (SearchViewHolder) holder;
            // getDetails() must be non-null here; it supplies both the name and the images below.
            dornerioViewHolder.titleTextView.setText(productListModel.getDetails().getProductName());
            if (productListModel.getVariants() != null && productListModel.getVariants().size() > 0
                    && productListModel.getVariants().get(0).getInventory() != null) {
                // The first variant's sell price is used, with no space after the currency.
                // Example: 49.5 becomes "₹49.50" with currency ₹. Without a variant that has
                // inventory, the subcategory name is shown instead.
                dornerioViewHolder.subTitleTextView.setText(currencyStr + String.format("%.2f", productListModel.getVariants().get(0).getInventory().getSellPrice()));
            } else
                dornerioViewHolder.subTitleTextView.setText(productListModel.getSubCategoryInfo().getName());
            dornerioViewHolder.addressTextView.setText(productListModel.getCategoryInfo().getName());

            // Same primary-first image rule over the product's images; with none, no_image is
            // fitted inside.
            if (productListModel.getDetails().getImages() != null && productListModel.getDetails().getImages().size() > 0) {
                if (productListModel.getDetails().getImages().size() > 1) {
                    boolean primary = false;
                    for (VendorImageModel dornerioImageModel : productListModel.getDetails().getImages()) {
                        if (dornerioImageModel.isPrimary()) {
                            primary = true;
                            Picasso.get().load(dornerioImageModel.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                    .transform(new RoundedCornersTransformation(20, 0))
                                    .into(dornerioViewHolder.images);
                            break;
                        }
                    }
                    if (!primary) {
                        Picasso.get().load(productListModel.getDetails().getImages().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                .transform(new RoundedCornersTransformation(20, 0))
                                .into(dornerioViewHolder.images);
                    }
                } else {
                    Picasso.get().load(productListModel.getDetails().getImages().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                            .transform(new RoundedCornersTransformation(20, 0))
                            .into(dornerioViewHolder.images);
                }

            } else {
                dornerioViewHolder.images.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                dornerioViewHolder.images.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(productListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });

        } else if (holder.getItemViewType() == Constants.ECOM_SEARCH_RECENT_TOP) {
            // Top store suggestion: name, first address line, delivery time with the mins string,
            // and a store image chosen like the store card but loaded without resizing.
            StoresListModel productListModel = (StoresListModel) dornerioListModelArrayList.get(position);
            SearchViewHolder dornerioViewHolder = (SearchViewHolder) holder;
            dornerioViewHolder.titleTextView.setText(productListModel.getName());
            dornerioViewHolder.addressTextView.setText(productListModel.getAddressLine1());
            // Example: a delivery time of 25 shows "25 " followed by the mins string.
            dornerioViewHolder.subTitleTextView.setText(productListModel.getDeliveryTime() + " " + context.getResources().getString(R.string.mins));

            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(productListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });

            if (productListModel.getSellerInfo() != null && productListModel.getSellerInfo().size() > 0
                    && productListModel.getSellerInfo().get(0).getAssets() != null
                    && productListModel.getSellerInfo().get(0).getAssets().size() > 0) {
                if (productListModel.getSellerInfo().get(0).getAssets().size() > 1) {
                    boolean primary = false;
                    for (StoreImageModel storeImageModel : productListModel.getSellerInfo().get(0).getAssets()) {
                        if (storeImageModel.isPrimary()) {
                            primary = true;
                            Picasso.get().load(storeImageModel.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                    .transform(new RoundedCornersTransformation(20, 0))
                                    .into(dornerioViewHolder.images);
                            break;

                        }
                    }
                    if (!primary) {

                        Picasso.get().load(productListModel.getSellerInfo().get(0).getAssets().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                .transform(new RoundedCornersTransformation(20, 0))
                                .into(dornerioViewHolder.images);

                    }
                } else {

                    Picasso.get().load(productListModel.getSellerInfo().get(0).getAssets().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                            .transform(new RoundedCornersTransformation(20, 0))
                            .into(dornerioViewHolder.images);
                }
            } else {
                dornerioViewHolder.images.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                dornerioViewHolder.images.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        } else if (holder.getItemViewType() == Constants.ECOM_REVIEW_RATING) {
            // Review row: reviewer name and initial, an optional message, a day label, the rating
            // beside one locked star and a random avatar color.
            RatingLists ratingArrayList = (RatingLists) dornerioListModelArrayList.get(position);

            ReviewRatingViewHolder ratingProgressViewHolder = (ReviewRatingViewHolder) holder;

            ratingProgressViewHolder.storeRatingBar.getEmptyDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ratingProgressViewHolder.storeRatingBar.getFillDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ratingProgressViewHolder.ratingTextView.setTextColor(iconColor);


            ratingProgressViewHolder.comment.setText(context.getResources().getString(R.string.comment));
            ratingProgressViewHolder.likes.setText(context.getResources().getString(R.string.likes));
            ratingProgressViewHolder.reviewRating.setText(context.getResources().getString(R.string.reviews));
            // The like, comment and review labels are filled and then hidden. Their listeners
            // below stay attached but receive no taps while the views are GONE.
            ratingProgressViewHolder.likes.setVisibility(View.GONE);
            ratingProgressViewHolder.comment.setVisibility(View.GONE);
            ratingProgressViewHolder.reviewRating.setVisibility(View.GONE);
            if (ratingArrayList.getUserID() != null) {
                // The avatar shows the first letter of the first name in upper case. Example:
                // first name "robin" gives "R". An empty first name makes charAt(0) throw
                // StringIndexOutOfBoundsException.
                ratingProgressViewHolder.reviewerName.setText(UtilMethods.capitalize(ratingArrayList.getUserID().getFirstName() + " " + ratingArrayList.getUserID().getLastName()));
                ratingProgressViewHolder.reviewerImage.setText(String.valueOf(ratingArrayList.getUserID().getFirstName().toUpperCase().charAt(0)));
            } else {
                // Reviews without a user show "Guest User" and the initial G.
                ratingProgressViewHolder.reviewerName.setText(UtilMethods.capitalize("Guest User"));
                ratingProgressViewHolder.reviewerImage.setText(String.valueOf("G".toUpperCase().charAt(0)));
            }

            // The message view shows only for a non-empty description and is hidden otherwise, so
            // recycled holders do not keep old text visible.
            if (ratingArrayList.getDescription() != null && !ratingArrayList.getDescription().matches("")) {
                ratingProgressViewHolder.reviewMessage.setVisibility(View.VISIBLE);
                ratingProgressViewHolder.reviewMessage.setText(ratingArrayList.getDescription());
            } else {
                ratingProgressViewHolder.reviewMessage.setVisibility(View.GONE);
            }

            // UtilMethods.getNotificationDate turns the update time into the day label.
            ratingProgressViewHolder.day.setText(UtilMethods.getNotificationDate(ratingArrayList.getUpdatedAt()));
            // Only a rating above zero writes the number into the rating text.
            if (ratingArrayList.getRating() > 0 && ratingArrayList.getRating() > 0.0) {
                String ratingValue = ratingArrayList.getRating() + "";
                ratingProgressViewHolder.ratingTextView.setText(ratingValue);

            }

            // The star is locked and fixed to one, as on store rows; it serves as an icon next to
            // the number.
            ratingProgressViewHolder.storeRatingBar.setTouchRating(false);
            ratingProgressViewHolder.storeRatingBar.setClickRating(false);
            ratingProgressViewHolder.storeRatingBar.setCount(1);
            ratingProgressViewHolder.storeRatingBar.setMaxCount(1);
            // ColorGenerator.MATERIAL returns a random color on every bind, so a row's avatar
            // color can change when it scrolls away and is bound again.
            int color2 = ColorGenerator.MATERIAL.getRandomColor();
            ratingProgressViewHolder.reviewerImage.setBackgroundTintList(ColorStateList.valueOf(color2));

            // Callback mapping for reviews: the review label calls onEComItemClickListener, likes
            // call onAddItemClickListener and the comment label calls onMinusItemClickListener.
            ratingProgressViewHolder.reviewRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(ratingArrayList, ratingProgressViewHolder.getAdapterPosition());
                    }
                }
            });
            ratingProgressViewHolder.likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddItemClickListener(ratingArrayList, ratingProgressViewHolder.getAdapterPosition());
                    }
                }
            });

            ratingProgressViewHolder.comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMinusItemClickListener(ratingArrayList, ratingProgressViewHolder.getAdapterPosition());
                    }
                }
            });
        } else if (holder.getItemViewType() == Constants.ECOM_PRODUCT_DETAIL_VARIANTS) {
            // Product variant card: the capitalized size as title, the sell price, a primary-first
            // image and a diet-type dot.
            VariantViewHolder productViewHolder = (VariantViewHolder) holder;
            VendorVarientsModel dornerioListModel = (VendorVarientsModel) dornerioListModelArrayList.get(position);
            productViewHolder.vendorTitle.setText(UtilMethods.capitalize(dornerioListModel.getSize()));
            // getInventory() must be non-null, or this line throws NullPointerException.
            productViewHolder.priceTextView.setText(currencyStr + " " + String.format("%.2f", dornerioListModel.getInventory().getSellPrice()));
            int radius = (int) UtilMethods.pxFromDp(context, 20);
            // Clears any pending or shown Glide image on this recycled view before the new one is
            // chosen, so a late response for the previous variant cannot replace it.
            Glide.with(context).clear(productViewHolder.variantImage);
            // With several images the first primary one loads; otherwise the first image loads;
            // with none, no_image is set directly.
            if (dornerioListModel.getImages() != null && dornerioListModel.getImages().size() > 0) {
                if (dornerioListModel.getImages().size() > 1) {
                    boolean primary = false;
                    for (VendorImageModel dornerioImageModel : dornerioListModel.getImages()) {
                        if (dornerioImageModel.isPrimary()) {
                            primary = true;
                            Glide.with(context)
                                    .load(dornerioImageModel.getImage()).placeholder(R.drawable.no_image)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))
                                    ).error(R.drawable.no_image)
                                    .transform(new CenterCrop(), new RoundedCorners(radius))
                                    .into(productViewHolder.variantImage);
                            break;
                        }
                    }
                    if (!primary) {
                        Glide.with(context)
                                .load(dornerioListModel.getImages().get(0).getImage()).placeholder(R.drawable.no_image)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(
                                        (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                        (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))
                                ).error(R.drawable.no_image)
                                .transform(new CenterCrop(), new RoundedCorners(radius))
                                .into(productViewHolder.variantImage);
                    }
                } else {
                    Glide.with(context)
                            .load(dornerioListModel.getImages().get(0).getImage()).placeholder(R.drawable.no_image)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(
                                    (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                    (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))
                            ).error(R.drawable.no_image)
                            .transform(new CenterCrop(), new RoundedCorners(radius))
                            .into(productViewHolder.variantImage);
                }

            } else {
                productViewHolder.variantImage.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
            }
            // Diet dot: the trimmed type picks a color, ignoring case: veg, non-veg, egg, jain or
            // none. Any other non-empty value keeps the none_color default. Example: " Veg " trims
            // to "Veg" and gets veg_color. A null or empty type hides the dot.
            if (dornerioListModel.getType() != null && dornerioListModel.getType().matches("") == false) {
                productViewHolder.vegTypeImageIndicator.setVisibility(View.VISIBLE);
                int color = context.getResources().getColor(R.color.none_color);
                if (dornerioListModel.getType().trim().equalsIgnoreCase("veg")) {
                    color = context.getResources().getColor(R.color.veg_color);
                } else if (dornerioListModel.getType().trim().equalsIgnoreCase("non-veg")) {
                    color = context.getResources().getColor(R.color.non_veg_color);
                } else if (dornerioListModel.getType().trim().equalsIgnoreCase("egg")) {
                    color = context.getResources().getColor(R.color.egg_color);
                } else if (dornerioListModel.getType().trim().equalsIgnoreCase("jain")) {
                    color = context.getResources().getColor(R.color.jain_color);
                } else if (dornerioListModel.getType().trim().equalsIgnoreCase("none")) {
                    color = context.getResources().getColor(R.color.none_color);
                }
                // mutate() gives this drawable its own state, so tinting it does not recolor the
                // indicator drawable used by other rows.
                Drawable mDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.indicator).mutate());

                DrawableCompat.setTint(mDrawable, color);
                productViewHolder.vegTypeImageIndicator.setImageDrawable(mDrawable);
            } else {
                productViewHolder.vegTypeImageIndicator.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType() == Constants.ECOM_RATING_PROGRESS) {
            // Star distribution row: the percentage string is parsed as an int for the bar. It
            // must hold a whole number such as "40"; "40.5" or null throws NumberFormatException.
            RatingModel ratingModel = (RatingModel) dornerioListModelArrayList.get(position);
            RatingProgressViewHolder ratingProgressViewHolder = (RatingProgressViewHolder) holder;
            ratingProgressViewHolder.progress.setProgress(Integer.parseInt(ratingModel.getRatingPercentage()));
            // The percent label is filled and then hidden, so only the bar shows the share.
            ratingProgressViewHolder.ratingPercentage.setText(ratingModel.getRatingPercentage() + "%");
            ratingProgressViewHolder.ratingPercentage.setVisibility(View.GONE);
            // The star label and bar color come from the row position, not from the model.
            // Position 0 is labeled 1 star in green, 1 in colorPrimary, 2 in orange, 3 in violet,
            // and every position from 4 on is labeled 5 stars in red. The order of the list
            // therefore decides which star each percentage is shown against.
            if (position == 0) {
                ratingProgressViewHolder.stares.setText("1  " + context.getResources().getString(R.string.star));
                ratingProgressViewHolder.progress.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
            } else if (position == 1) {
                ratingProgressViewHolder.stares.setText("2  " + context.getResources().getString(R.string.star));
                ratingProgressViewHolder.progress.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            } else if (position == 2) {
                ratingProgressViewHolder.stares.setText("3  " + context.getResources().getString(R.string.star));
                ratingProgressViewHolder.progress.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);
            } else if (position == 3) {
                ratingProgressViewHolder.stares.setText("4  " + context.getResources().getString(R.string.star));
                ratingProgressViewHolder.progress.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.violet), PorterDuff.Mode.SRC_ATOP);
            } else {
                ratingProgressViewHolder.stares.setText("5  " + context.getResources().getString(R.string.star));
                ratingProgressViewHolder.progress.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            }
        } else if (holder.getItemViewType() == Constants.ECOM_GALLERY) {
            // Gallery thumbnail: the title is hidden, the image loads with rounded corners and
            // no_image as placeholder and fallback, and a tap returns the StoreImageModel.
            StoreImageModel brandsModel = (StoreImageModel) dornerioListModelArrayList.get(position);
            SearchBrandViewHolder brandViewHolder = (SearchBrandViewHolder) holder;
            brandViewHolder.searchName.setVisibility(View.GONE);
            brandViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(brandsModel, brandViewHolder.getAdapterPosition());
                    }
                }
            });

            Picasso.get().load(brandsModel.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                    .transform(new RoundedCornersTransformation(20, 0))
                    .into(brandViewHolder.brandImage);

        } else if (holder.getItemViewType() == Constants.ECOM_ORDER_FILTER) {
            // Filter chip: the chip at selectedPosition is red and all others use appTextColor.
            FilterModel filterModel = (FilterModel) dornerioListModelArrayList.get(position);
            VendorFilterViewHolder filterViewHolder = (VendorFilterViewHolder) holder;
            filterViewHolder.searchName.setText(filterModel.getFilter());
            if (selectedPosition == position) {
                filterViewHolder.searchName.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                filterViewHolder.searchName.setTextColor(context.getResources().getColor(R.color.appTextColor));
            }

            // The tag stores the same selected flag as a Boolean on the text view.
            filterViewHolder.searchName.setTag(selectedPosition == position);
            // A tap moves the selection to this row, flips select and tells the listener.
            // notifyDataSetChanged then rebinds every chip, so the previously selected one turns
            // back from red.
            filterViewHolder.searchName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be -1 (NO_POSITION) during a pending update; then no
                    // chip matches and none is highlighted after the redraw.
                    selectedPosition = filterViewHolder.getAdapterPosition();
                    if (select) {
                        select = false;
                    } else {
                        select = true;
                    }
                    if (listener != null) {
                        listener.onEComItemClickListener(filterModel, filterViewHolder.getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (holder.getItemViewType() == Constants.ECOM_SEARCHED) {
            // Search result row: name, description, an order-now label in the FontAwesome
            // typeface, delivery time or a closed message from the first seller profile, the
            // rating count and the fixed no_image picture.
            SearchDetailsModel dornerioListModel = (SearchDetailsModel) dornerioListModelArrayList.get(position);
            SearchedViewHolder dornerioViewHolder = (SearchedViewHolder) holder;
            dornerioViewHolder.titleWeightTextView.setText(UtilMethods.capitalize(dornerioListModel.getProductName()));
            dornerioViewHolder.subTitleTextView.setText(dornerioListModel.getDescription());

            // The typeface is set before the text, so the caret_right string is drawn in the
            // FontAwesome font next to the order_now string.
            dornerioViewHolder.orderNow.setTypeface(UtilMethods.getFontAwesome(context));
            dornerioViewHolder.orderNow.setText(context.getResources().getString(R.string.order_now) + " " + context.getResources().getString(R.string.caret_right));
            // Delivery time shows only when the first seller profile is ACTIVE, ignoring case, and
            // has at least one address; any other status shows closed_msg1 and hides delivery.
            // With no seller profile, neither view is touched.
            if (dornerioListModel.getSellerProfile() != null && dornerioListModel.getSellerProfile().size() > 0) {
                if (dornerioListModel.getSellerProfile().get(0).getStatus().equalsIgnoreCase("ACTIVE")) {
                    if (dornerioListModel.getSellerAddresses() != null && dornerioListModel.getSellerAddresses().size() > 0) {
                        // Example: a delivery time of 25 gives the delivery string, a space, then
                        // "25 mins".
                        dornerioViewHolder.deliveryTime.setText(context.getResources().getString(R.string.delivery) + " " + dornerioListModel.getSellerAddresses().get(0).getDeliveryTime() + " mins");
                        dornerioViewHolder.deliveryTime.setVisibility(View.VISIBLE);
                    }

                    dornerioViewHolder.statusTextView.setVisibility(View.GONE);
                } else {
                    dornerioViewHolder.statusTextView.setText(context.getResources().getString(R.string.closed_msg1));
                    dornerioViewHolder.statusTextView.setVisibility(View.VISIBLE);
                    dornerioViewHolder.deliveryTime.setVisibility(View.GONE);
                }
            }
            // The rating count arrives as a string; when it is null or empty the whole rating
            // layout is hidden.
            if (dornerioListModel.getTotalRatingCount() != null && !dornerioListModel.getTotalRatingCount().matches("")) {

                dornerioViewHolder.ratingTextView.setText(dornerioListModel.getTotalRatingCount());
                dornerioViewHolder.ratingLayout.setVisibility(View.VISIBLE);
            } else
                dornerioViewHolder.ratingLayout.setVisibility(View.GONE);

            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });

            // This row type never loads a remote image; the placeholder is set on every bind.
            dornerioViewHolder.images.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));

        } else if (holder.getItemViewType() == Constants.ECOM_ORDER_DETAILS) {
            // Ordered item row: product image and name, rating stars for delivered or completed
            // orders, a line total, text for size, add-ons and quantity, a diet dot and three
            // callbacks.
            OrderItemListViewHolder dornerioViewHolder = (OrderItemListViewHolder) holder;

            final OrderProductModel dornerioListModel = (OrderProductModel) dornerioListModelArrayList.get(position);
            dornerioViewHolder.rating.getEmptyDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            dornerioViewHolder.rating.getFillDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            // Cancels the previous Picasso load for this recycled view before the primary-first
            // image choice below.
            Picasso.get().cancelRequest(dornerioViewHolder.itemImage);
            if (dornerioListModel.getProductID() != null && dornerioListModel.getProductID().getImages() != null
                    && dornerioListModel.getProductID().getImages().size() > 0) {
                if (dornerioListModel.getProductID().getImages().size() > 1) {
                    boolean primary = false;
                    for (VendorImageModel dornerioImageModel : dornerioListModel.getProductID().getImages()) {
                        if (dornerioImageModel.isPrimary()) {
                            primary = true;
                            Picasso.get().load(dornerioImageModel.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                    .transform(new RoundedCornersTransformation(20, 0))
                                    .into(dornerioViewHolder.itemImage);
                            break;
                        }
                    }
                    if (!primary) {
                        Picasso.get().load(dornerioListModel.getProductID().getImages().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                .transform(new RoundedCornersTransformation(20, 0))
                                .into(dornerioViewHolder.itemImage);
                    }
                } else {
                    Picasso.get().load(dornerioListModel.getProductID().getImages().get(0).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                            .transform(new RoundedCornersTransformation(20, 0))
                            .into(dornerioViewHolder.itemImage);
                }

            } else {
                dornerioViewHolder.itemImage.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                dornerioViewHolder.itemImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            if (dornerioListModel.getProductID() != null) {
                dornerioViewHolder.titleTextView.setText(UtilMethods.capitalize(dornerioListModel.getProductID().getProductName()));
            }
            // The description view is always hidden for order items.
            dornerioViewHolder.descriptionTextView.setVisibility(View.GONE);
            // Rating is offered only when the order status is DELIVERED or COMPLETED, ignoring
            // case; any other status or null hides the rating layout.
            if ((dornerioListModel.getOrderStatus() != null && dornerioListModel.getOrderStatus().equalsIgnoreCase("DELIVERED")) ||
                    (dornerioListModel.getOrderStatus() != null && dornerioListModel.getOrderStatus().equalsIgnoreCase("COMPLETED"))) {
                dornerioViewHolder.ratingLayout.setVisibility(View.VISIBLE);
            } else
                dornerioViewHolder.ratingLayout.setVisibility(View.GONE);
            // The change listener is removed before the count is set and attached again at the end
            // of the branch. The listener left over from the row this holder showed before is
            // therefore not in place while the new count is applied.
            dornerioViewHolder.rating.setOnRatingChangeListener(null);
            // A saved rating above zero is shown and locked. Zero leaves an empty bar that accepts
            // taps and drags, so the user can rate.
            if (dornerioListModel.getRatingNumber() > 0) {
                dornerioViewHolder.rating.setCount(dornerioListModel.getRatingNumber());
                dornerioViewHolder.rating.setClickRating(false);
                dornerioViewHolder.rating.setTouchRating(false);
            } else {
                dornerioViewHolder.rating.setCount(0);
                dornerioViewHolder.rating.setClickRating(true);
                dornerioViewHolder.rating.setTouchRating(true);
            }
            // Line total = quantity × sell price, with the price arriving as a string. Example:
            // quantity 3 and "49.50" give 148.50, shown as "₹ 148.50". A non-numeric price throws
            // NumberFormatException and a null one throws NullPointerException.
            double sellPrice = dornerioListModel.getQuantity() * (Double.parseDouble(dornerioListModel.getInventoryID().getSellPrice()));
            dornerioViewHolder.priceTextView.setText(currencyStr + " " + String.format("%.2f", sellPrice));
            // getVariantID() must be non-null here, since its size and type are read directly.
            String desc = dornerioListModel.getVariantID().getSize();
            // Add-on lines are appended only when the size is non-empty, each as "name : "
            // followed by that group's add-ons as text.
            if (dornerioListModel.getVariantID().getSize() != null && !dornerioListModel.getVariantID().getSize().matches("")
                    && dornerioListModel.getVariantAddons() != null
                    && dornerioListModel.getVariantAddons().size() > 0) {
                for (int k = 0; k < dornerioListModel.getVariantAddons().size(); k++) {
                    desc = desc + "\n" + dornerioListModel.getVariantAddons().get(k).getName() + " : " + dornerioListModel.getVariantAddons().get(k).getAddOns();
                }
            }
            // A newline separates any size and add-on text from the quantity line. With a null or
            // empty size only the quantity line remains. Example: size "Large" and quantity 2 give
            // "Large", a newline, then the qty string, a space and 2.
            if (desc != null && !desc.matches("")) {
                desc += "\n";
            } else {
                desc = "";
            }
            desc += context.getResources().getString(R.string.qty) + " " + dornerioListModel.getQuantity();
            dornerioViewHolder.quantitySizeTextView.setText(desc);
            // Same diet-dot colors as the variant card, read from the ordered variant.
            if (dornerioListModel.getVariantID().getType() != null && !dornerioListModel.getVariantID().getType().matches("")) {
                dornerioViewHolder.vegTypeImageIndicator.setVisibility(View.VISIBLE);
                int color = context.getResources().getColor(R.color.none_color);
                if (dornerioListModel.getVariantID().getType().trim().equalsIgnoreCase("veg")) {
                    color = context.getResources().getColor(R.color.veg_color);
                } else if (dornerioListModel.getVariantID().getType().trim().equalsIgnoreCase("non-veg")) {
                    color = context.getResources().getColor(R.color.non_veg_color);
                } else if (dornerioListModel.getVariantID().getType().trim().equalsIgnoreCase("egg")) {
                    color = context.getResources().getColor(R.color.egg_color);
                } else if (dornerioListModel.getVariantID().getType().trim().equalsIgnoreCase("jain")) {
                    color = context.getResources().getColor(R.color.jain_color);
                } else if (dornerioListModel.getVariantID().getType().trim().equalsIgnoreCase("none")) {
                    color = context.getResources().getColor(R.color.none_color);
                }
                Drawable mDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.indicator).mutate());

                DrawableCompat.setTint(mDrawable, color);
                dornerioViewHolder.vegTypeImageIndicator.setImageDrawable(mDrawable);
            } else {
                dornerioViewHolder.vegTypeImageIndicator.setVisibility(View.GONE);
            }
            // Callback mapping for order items: a row tap calls onMinusItemClickListener, "tell us
            // more" calls onEComItemClickListener, and a rating change calls
            // onAddItemClickListener.
            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMinusItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });

            dornerioViewHolder.tellUsMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });

            // The new star count is written into the model before the callback, so the receiver
            // reads it from the model and a later rebind shows it locked. When listener is null
            // nothing is stored.
            dornerioViewHolder.rating.setOnRatingChangeListener((ratingBar, previousCount, currentCount) -> {
                if (listener != null) {
                    dornerioListModel.setRatingNumber(ratingBar.getCount());
                    listener.onAddItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                }
            });
            // Refund and saved-amount views are always hidden for this row type.
            dornerioViewHolder.refundTextView.setVisibility(View.GONE);
            dornerioViewHolder.savedAmount.setVisibility(View.GONE);
        } else if (holder.getItemViewType() == Constants.ECOM_TRACKING_ITEM) {
            // Tracking line: quantity, an x, three spaces, then the product name, for example "2x
            // Soup". getProductID() must be non-null.
            OrderProductModel dornerioListModel = (OrderProductModel) dornerioListModelArrayList.get(position);
            TrackingViewHolder dornerioViewHolder = (TrackingViewHolder) holder;
            dornerioViewHolder.titleTextView.setText(dornerioListModel.getQuantity() + "x   " + dornerioListModel.getProductID().getProductName());
        } else if (holder.getItemViewType() == Constants.ECOM_PRODUCT_SUBCATEGORY) {
            // Subcategory row: the name only, and a tap hands the ProductSubCategoryModel to
            // onEComItemClickListener.
            ProductSubCategoryModel dornerioListModel = (ProductSubCategoryModel) dornerioListModelArrayList.get(position);
            ProductSubcategoryViewHolder dornerioViewHolder = (ProductSubcategoryViewHolder) holder;
            dornerioViewHolder.titleTextView.setText(dornerioListModel.getName());
            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });
        } else if (holder.getItemViewType() == Constants.ECOM_PRODUCT_ITEMS) {
            // Menu product row: name, description, MRP and sell price, rating chip, image, diet
            // dot, options hint, an add control governed by sellerStatus, and a favorite heart.
            ProductItemViewHolder productViewHolder = (ProductItemViewHolder) holder;
            setButtonCustomColor(context, productViewHolder.addButton);
            ProductDetailsListModel productListModel = (ProductDetailsListModel) dornerioListModelArrayList.get(position);

            productViewHolder.titleWeightTextView.setText(UtilMethods.capitalize(productListModel.getProductName()));
            productViewHolder.subTitleTextView.setText(productListModel.getDescription());

            // Here the MRP is hidden again when it is not above the sell price, so a recycled
            // holder does not keep the MRP of a previous product.
            if (productListModel.getInventory() != null && productListModel.getInventory().getSellPrice() < productListModel.getInventory().getMrp()) {
                productViewHolder.mrpPriceText.setText(currencyStr + " " + String.format("%.2f", productListModel.getInventory().getMrp()));
                productViewHolder.mrpPriceText.setVisibility(View.VISIBLE);
            } else {
                productViewHolder.mrpPriceText.setVisibility(View.GONE);
            }
            // Three trailing spaces follow the price text.
            if (productListModel.getInventory() != null)
                productViewHolder.priceTextView.setText(currencyStr + " " + String.format("%.2f", productListModel.getInventory().getSellPrice()) + "   ");

            if (productListModel.getProductRating() > 0) {
                productViewHolder.ratingBackground.setVisibility(View.VISIBLE);
                productViewHolder.ratingTextView.setText(productListModel.getProductRating() + "");
            } else
                productViewHolder.ratingBackground.setVisibility(View.GONE);
            int radius = (int) UtilMethods.pxFromDp(context, 20);
            // Primary-first image rule as on variant cards, loaded through Glide with the same
            // size, crop and 20 dp rounding.
            if (productListModel.getImages() != null && productListModel.getImages().size() > 0) {
                if (productListModel.getImages().size() > 1) {
                    boolean primary = false;
                    for (VendorImageModel dornerioImageModel : productListModel.getImages()) {
                        if (dornerioImageModel.isPrimary()) {
                            primary = true;

                            Glide.with(context)
                                    .load(dornerioImageModel.getImage()).placeholder(R.drawable.no_image)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))
                                    ).error(R.drawable.no_image)
                                    .transform(new CenterCrop(), new RoundedCorners(radius))
                                    .into(productViewHolder.images);
                            break;
                        }
                    }
                    if (!primary) {

                        Glide.with(context)
                                .load(productListModel.getImages().get(0).getImage()).placeholder(R.drawable.no_image)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(
                                        (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                        (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))
                                ).error(R.drawable.no_image)
                                .transform(new CenterCrop(), new RoundedCorners(radius))
                                .into(productViewHolder.images);
                    }
                } else {
                    Glide.with(context)
                            .load(productListModel.getImages().get(0).getImage()).placeholder(R.drawable.no_image)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override((int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                    (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))
                            ).error(R.drawable.no_image)
                            .transform(new CenterCrop(), new RoundedCorners(radius))
                            .into(productViewHolder.images);
                }

            } else {
                productViewHolder.images.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
            }

            // getVariantDetails() must be non-null; its type picks the dot color with the same
            // mapping as the variant cards.
            if (productListModel.getVariantDetails().getType() != null && !productListModel.getVariantDetails().getType().matches("")) {
                productViewHolder.vegTypeImageIndicator.setVisibility(View.VISIBLE);
                int color = context.getResources().getColor(R.color.none_color);
                if (productListModel.getVariantDetails().getType().trim().equalsIgnoreCase("veg")) {
                    color = context.getResources().getColor(R.color.veg_color);
                } else if (productListModel.getVariantDetails().getType().trim().equalsIgnoreCase("non-veg")) {
                    color = context.getResources().getColor(R.color.non_veg_color);
                } else if (productListModel.getVariantDetails().getType().trim().equalsIgnoreCase("egg")) {
                    color = context.getResources().getColor(R.color.egg_color);
                } else if (productListModel.getVariantDetails().getType().trim().equalsIgnoreCase("jain")) {
                    color = context.getResources().getColor(R.color.jain_color);
                } else if (productListModel.getVariantDetails().getType().trim().equalsIgnoreCase("none")) {
                    color = context.getResources().getColor(R.color.none_color);
                }
                Drawable mDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.indicator));

                DrawableCompat.setTint(mDrawable, color);
                productViewHolder.vegTypeImageIndicator.setImageDrawable(mDrawable);
            } else {
                productViewHolder.vegTypeImageIndicator.setVisibility(View.GONE);
            }

            // The options hint shows when the product has variants or add-ons.
            if (productListModel.isVariants() || productListModel.isAddOns()) {
                productViewHolder.optionTextView.setVisibility(View.VISIBLE);
            } else {
                productViewHolder.optionTextView.setVisibility(View.GONE);
            }

            // sellerStatus applies to the whole list. When the store is not ACTIVE, every
            // product's add controls are disabled and greyed, without any change to which control
            // is visible.
            if (sellerStatus.equalsIgnoreCase("ACTIVE")) {
                productViewHolder.addViewButton.setEnabled(true);
                productViewHolder.addButton.setEnabled(true);
                // With a quantity in the cart, the stepper replaces the add button and shows that
                // quantity in iconColor.
                if (productListModel.getCart() > 0) {
                    productViewHolder.addViewButton.setVisibility(View.VISIBLE);
                    productViewHolder.addButton.setVisibility(View.GONE);
                    productViewHolder.addViewButton.setItemText(String.valueOf(productListModel.getCart()), iconColor, secondaryLightTextColor());
                } else {
                    productViewHolder.addViewButton.setVisibility(View.GONE);
                    productViewHolder.addButton.setVisibility(View.VISIBLE);
                }
                setButtonCustomColor(context, productViewHolder.addButton);
            } else {
                productViewHolder.addViewButton.setEnabled(false);
                productViewHolder.addButton.setEnabled(false);
                setButtonCustomColor(context, productViewHolder.addButton);
            }
            productViewHolder.bookmarkImage.setVisibility(View.GONE);
            // FontDrawable draws the fa_heart glyph; its third argument switches between the two
            // heart styles according to isFavorite, and the color is red either way.
            FontDrawable drawable;
            if (productListModel.isFavorite()) {
                drawable = new FontDrawable(context, R.string.fa_heart, true, false);
            } else {

                drawable = new FontDrawable(context, R.string.fa_heart, false, false);
            }
            drawable.setTextColor(ContextCompat.getColor(context, R.color.red));
            productViewHolder.favoriteImage.setImageDrawable(drawable);
            // Stepper and add button callbacks report the position captured at bind time, not one
            // read at click time.
            productViewHolder.addViewButton.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMinusItemClickListener(productListModel, position);
                    }
                }
            });

            productViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(productListModel, position);
                    }
                }
            });

            // The plus side reveals the minus side at once only for simple products with neither
            // variants nor add-ons; otherwise that is left to the listener.
            productViewHolder.addViewButton.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!productListModel.isVariants() && !productListModel.isAddOns()) {
                        productViewHolder.addViewButton.setLeftVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onAddItemClickListener(productListModel, position);
                    }
                }
            });
            // The bookmark is hidden above, but its listener would call onOptionsClickListener
            // with the wishlist value 1.
            productViewHolder.bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionsClickListener(productListModel, wishlist, "");
                    }
                }
            });
            // The heart calls onFavoriteClickListener with the favorite value 1 in the position
            // slot; the model carries the current isFavorite state.
            productViewHolder.favoriteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFavoriteClickListener(productListModel, favorite);
                    }
                }
            });

        } else if (holder.getItemViewType() == Constants.ECOM_WALLET) {
            // Wallet transaction: an icon by type, the message as title, the date and transaction
            // id as description, and the amount.
            WalletViewHolder dornerioViewHolder = (WalletViewHolder) holder;
            WalletModel productListModel = (WalletModel) dornerioListModelArrayList.get(position);
            if (productListModel.getType() != null) {

                // "credit" and "debit" are matched ignoring case; any other type, or none, gets
                // the wallet icon. Every icon is tinted iconColor.
                if (productListModel.getType().equalsIgnoreCase("credit")) {
                    dornerioViewHolder.transactionImageView.setImageResource(R.drawable.ic_credit_card);
                    dornerioViewHolder.transactionImageView.setColorFilter(iconColor);
                } else if (productListModel.getType().equalsIgnoreCase("debit")) {
                    dornerioViewHolder.transactionImageView.setImageResource(R.drawable.pay);
                    dornerioViewHolder.transactionImageView.setColorFilter(iconColor);
                } else {
                    dornerioViewHolder.transactionImageView.setImageResource(R.drawable.ic_baseline_account_balance_wallet_24);
                    dornerioViewHolder.transactionImageView.setColorFilter(iconColor);
                }

            } else {
                dornerioViewHolder.transactionImageView.setImageResource(R.drawable.ic_baseline_account_balance_wallet_24);
                dornerioViewHolder.transactionImageView.setColorFilter(iconColor);
            }
            dornerioViewHolder.transactionTitle.setText(productListModel.getMessage());
            // The creation time must follow yyyy-MM-dd'T'HH:mm:ss.SSS'Z' to be reformatted as
            // month, day and year; " : #" and the transaction id follow it, for example a date
            // then " : #T100".
            dornerioViewHolder.transactionDescription.setText(UtilMethods.changeDateFormat(productListModel.getCreatedAt()
                    , "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM dd yyyy") + " : #" + productListModel.getTransactionID());
            // The amount arrives as a string. Example: "250" shows as "₹ 250.00" with currency ₹;
            // a non-numeric value throws NumberFormatException.
            dornerioViewHolder.amountValue.setText(currencyStr + " " + String.format("%.2f", Double.parseDouble(productListModel.getAmount())));
        } else if (holder.getItemViewType() == Constants.ECOM_SEARCH_MENU) {
            // Search menu row: the same rules as ECOM_PRODUCT_ITEMS plus a rating bar tinted
            // iconColor. Here a tap on the whole row opens options, and a missing image also
            // clears Glide.
            SearchMenuViewHolder productViewHolder = (SearchMenuViewHolder) holder;
            ProductDetailsListModel productListModel = (ProductDetailsListModel) dornerioListModelArrayList.get(position);
            setButtonCustomColor(context, productViewHolder.addButton);
            productViewHolder.ratingTextView.setTextColor(iconColor);
            productViewHolder.titleWeightTextView.setText(UtilMethods.capitalize(productListModel.getProductName()));
            productViewHolder.subTitleTextView.setText(productListModel.getDescription());

            productViewHolder.ratingBar.getEmptyDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            productViewHolder.ratingBar.getFillDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            productViewHolder.ratingTextView.setTextColor(iconColor);

            // The MRP shows only above the sell price and is hidden otherwise.
            if (productListModel.getInventory() != null && productListModel.getInventory().getSellPrice() < productListModel.getInventory().getMrp()) {
                productViewHolder.mrpPriceText.setText(currencyStr + " " + String.format("%.2f", productListModel.getInventory().getMrp()));
                productViewHolder.mrpPriceText.setVisibility(View.VISIBLE);
            } else {
                productViewHolder.mrpPriceText.setVisibility(View.GONE);
            }
            if (productListModel.getInventory() != null)
                productViewHolder.priceTextView.setText(currencyStr + " " + String.format("%.2f", productListModel.getInventory().getSellPrice()) + "   ");

            if (productListModel.getProductRating() > 0) {
                productViewHolder.ratingBackground.setVisibility(View.VISIBLE);
                productViewHolder.ratingTextView.setText(productListModel.getProductRating() + "");
            } else
                productViewHolder.ratingBackground.setVisibility(View.GONE);
            int radius = (int) UtilMethods.pxFromDp(context, 20);
            if (productListModel.getImages() != null && productListModel.getImages().size() > 0) {
                if (productListModel.getImages().size() > 1) {
                    boolean primary = false;
                    for (VendorImageModel dornerioImageModel : productListModel.getImages()) {
                        if (dornerioImageModel.isPrimary()) {
                            primary = true;

                            Glide.with(context)
                                    .load(dornerioImageModel.getImage()).placeholder(R.drawable.no_image)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))
                                    ).error(R.drawable.no_image)
                                    .transform(new CenterCrop(), new RoundedCorners(radius))
                                    .into(productViewHolder.images);
                            break;
                        }
                    }
                    if (!primary) {

                        Glide.with(context)
                                .load(productListModel.getImages().get(0).getImage()).placeholder(R.drawable.no_image)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(
                                        (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                        (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))
                                ).error(R.drawable.no_image)
                                .transform(new CenterCrop(), new RoundedCorners(radius))
                                .into(productViewHolder.images);
                    }
                } else {
                    Glide.with(context)
                            .load(productListModel.getImages().get(0).getImage()).placeholder(R.drawable.no_image)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override((int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                    (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))

                            ).error(R.drawable.no_image)
                            .transform(new CenterCrop(), new RoundedCorners(radius))
                            .into(productViewHolder.images);
                }

            } else {
                // Clearing first cancels any Glide request still bound to this recycled view, so
                // it cannot replace the placeholder set on the next line.
                Glide.with(context).clear(productViewHolder.images);
                productViewHolder.images.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
            }
            // getVariantDetails() must be non-null; its type picks the dot color as on the variant
            // card.
            if (productListModel.getVariantDetails().getType() != null &&
                    !productListModel.getVariantDetails().getType().matches("")) {
                productViewHolder.vegTypeImageIndicator.setVisibility(View.VISIBLE);
                int color = context.getResources().getColor(R.color.none_color);
                if (productListModel.getVariantDetails().getType().trim().equalsIgnoreCase("veg")) {
                    color = context.getResources().getColor(R.color.veg_color);
                } else if (productListModel.getVariantDetails().getType().trim().equalsIgnoreCase("non-veg")) {
                    color = context.getResources().getColor(R.color.non_veg_color);
                } else if (productListModel.getVariantDetails().getType().trim().equalsIgnoreCase("egg")) {
                    color = context.getResources().getColor(R.color.egg_color);
                } else if (productListModel.getVariantDetails().getType().trim().equalsIgnoreCase("jain")) {
                    color = context.getResources().getColor(R.color.jain_color);
                } else if (productListModel.getVariantDetails().getType().trim().equalsIgnoreCase("none")) {
                    color = context.getResources().getColor(R.color.none_color);
                }
                Drawable mDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.indicator).mutate());

                DrawableCompat.setTint(mDrawable, color);
                productViewHolder.vegTypeImageIndicator.setImageDrawable(mDrawable);
            } else {
                productViewHolder.vegTypeImageIndicator.setVisibility(View.GONE);
            }

            if (productListModel.isVariants() || productListModel.isAddOns()) {
                productViewHolder.optionTextView.setVisibility(View.VISIBLE);
            } else {
                productViewHolder.optionTextView.setVisibility(View.GONE);
            }

            // When the store is not ACTIVE, both add controls are disabled and greyed for every
            // row.
            if (sellerStatus.equalsIgnoreCase("ACTIVE")) {
                productViewHolder.addViewButton.setEnabled(true);
                productViewHolder.addButton.setEnabled(true);
                if (productListModel.getCart() > 0) {
                    productViewHolder.addViewButton.setVisibility(View.VISIBLE);
                    productViewHolder.addButton.setVisibility(View.GONE);
                    productViewHolder.addViewButton.setItemText(String.valueOf(productListModel.getCart()), iconColor, secondaryLightTextColor());
                } else {
                    productViewHolder.addViewButton.setVisibility(View.GONE);
                    productViewHolder.addButton.setVisibility(View.VISIBLE);
                }
                setButtonCustomColor(context, productViewHolder.addButton);
            } else {
                productViewHolder.addViewButton.setEnabled(false);
                productViewHolder.addButton.setEnabled(false);
                setButtonCustomColor(context, productViewHolder.addButton);
            }
            productViewHolder.bookmarkImage.setVisibility(View.GONE);
            FontDrawable drawable;
            // Heart style by isFavorite, red in either case, as on product rows.
            if (productListModel.isFavorite()) {

                drawable = new FontDrawable(context, R.string.fa_heart, true, false);
            } else {

                drawable = new FontDrawable(context, R.string.fa_heart, false, false);
            }
            drawable.setTextColor(ContextCompat.getColor(context, R.color.red));
            productViewHolder.favoriteImage.setImageDrawable(drawable);
            productViewHolder.addViewButton.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMinusItemClickListener(productListModel, position);
                    }
                }
            });

            productViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(productListModel, position);
                    }
                }
            });

            productViewHolder.addViewButton.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!productListModel.isVariants() && !productListModel.isAddOns()) {
                        productViewHolder.addViewButton.setLeftVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onAddItemClickListener(productListModel, position);
                    }
                }
            });
            // A tap on the whole row calls onOptionsClickListener with the wishlist value 1, as
            // service rows do.
            productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionsClickListener(productListModel, wishlist, "");
                    }
                }
            });
            productViewHolder.favoriteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFavoriteClickListener(productListModel, favorite);
                    }
                }
            });


        } else if (holder.getItemViewType() == Constants.ECOM_SERVICE_DETAIL_VARIANTS) {
            // Service variant card: the name when present, no diet dot, the sell price and the
            // first usable image URL.
            VariantViewHolder productViewHolder = (VariantViewHolder) holder;
            ServiceVariantDetails dornerioListModel = (ServiceVariantDetails) dornerioListModelArrayList.get(position);
            if (dornerioListModel.getName() != null && !dornerioListModel.getName().matches("")) {
                productViewHolder.vendorTitle.setText(UtilMethods.capitalize(dornerioListModel.getName()));
            }
            productViewHolder.vegTypeImageIndicator.setVisibility(View.GONE);
            // getInventory() must be non-null, or this line throws NullPointerException.
            productViewHolder.priceTextView.setText(currencyStr + " " + String.format("%.2f", dornerioListModel.getInventory().getSellPrice()));
            int radius = (int) UtilMethods.pxFromDp(context, 20);
            if (dornerioListModel.getImages() != null && dornerioListModel.getImages().size() > 0) {
                if (dornerioListModel.getImages().size() > 0) {
                    // Walks the URLs and loads the first non-empty one. Blank entries before it
                    // set the placeholder, which that load then replaces. Example: ["", url] first
                    // shows no_image and then loads url. A list of only blanks leaves no_image.
                    for (String imageUrl : dornerioListModel.getImages()) {
                        if (imageUrl != null && !imageUrl.matches("")) {

                            Glide.with(context)
                                    .load(imageUrl).placeholder(R.drawable.no_image)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height))
                                    ).error(R.drawable.no_image)
                                    .transform(new CenterCrop(), new RoundedCorners(radius))
                                    .into(productViewHolder.variantImage);
                            break;
                        } else {
                            productViewHolder.variantImage.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                        }
                    }
                } else {
                    productViewHolder.variantImage.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                }

            } else {
                productViewHolder.variantImage.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
            }


        } else if (holder.getItemViewType() == Constants.ECOM_SECTIONS_LIST_ROW_UI) {
            // Featured store row: the same data rules as the store card, but every text, the star
            // and the dot use secondaryLightTextColor, the color that contrasts with iconColor.
            StoresListModel dornerioListModel = (StoresListModel) dornerioListModelArrayList.get(position);
            FeaturedSectionRowViewHolder dornerioViewHolder = (FeaturedSectionRowViewHolder) holder;

            dornerioViewHolder.addressTextView.setVisibility(View.VISIBLE);
            dornerioViewHolder.addressTextView.setText(dornerioListModel.getAddressLine1() + " , " + dornerioListModel.getAddressLine2() + " , " + dornerioListModel.getCity());
            dornerioViewHolder.storeRatingBar.getEmptyDrawable().setColorFilter(secondaryLightTextColor(), PorterDuff.Mode.SRC_IN);
            dornerioViewHolder.storeRatingBar.getFillDrawable().setColorFilter(secondaryLightTextColor(), PorterDuff.Mode.SRC_IN);
            dornerioViewHolder.ratingTextView.setTextColor(secondaryLightTextColor());
            dornerioViewHolder.addressTextView.setTextColor(secondaryLightTextColor());
            dornerioViewHolder.dotBg.setTextColor(secondaryLightTextColor());
            // The dot's background tint uses the same contrast color as its text.
            dornerioViewHolder.dotBg.setBackgroundTintList(ColorStateList.valueOf(secondaryLightTextColor()));
            // As on the store card, a positive rating shows its number next to a single locked
            // star, and otherwise the new_str label is shown.
            if (dornerioListModel.getSellerRating() > 0 && dornerioListModel.getSellerRating() > 0.0) {
                dornerioViewHolder.storeRatingBar.setTouchRating(false);
                dornerioViewHolder.storeRatingBar.setClickRating(false);
                dornerioViewHolder.storeRatingBar.setCount(1);
                dornerioViewHolder.storeRatingBar.setMaxCount(1);
                dornerioViewHolder.storeRatingBar.setVisibility(View.VISIBLE);
                dornerioViewHolder.ratingTextView.setText("" + dornerioListModel.getSellerRating());
                dornerioViewHolder.ratingTextView.setVisibility(View.VISIBLE);
                // The status must match "ACTIVE" exactly and case-sensitively to show the delivery
                // time; otherwise closed_msg1 is shown, in the same contrast color.
                if (dornerioListModel.getSellerInfo() != null && dornerioListModel.getSellerInfo().size() > 0
                        && dornerioListModel.getSellerInfo().get(0).getStatus() != null &&
                        !dornerioListModel.getSellerInfo().get(0).getStatus().matches("") &&
                        dornerioListModel.getSellerInfo().get(0).getStatus().matches("ACTIVE")) {
                    dornerioViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    dornerioViewHolder.deliveryTimeMins.setText(dornerioListModel.getDeliveryTime() + " " + context.getResources().getString(R.string.mins));
                    dornerioViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());
                } else {
                    dornerioViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    dornerioViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                    dornerioViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());
                }
            } else {
                dornerioViewHolder.storeRatingBar.setVisibility(View.VISIBLE);
                dornerioViewHolder.ratingTextView.setVisibility(View.VISIBLE);
                dornerioViewHolder.ratingTextView.setText(context.getResources().getString(R.string.new_str));
                dornerioViewHolder.storeRatingBar.setCount(1);
                dornerioViewHolder.storeRatingBar.setMaxCount(1);
                if (dornerioListModel.getSellerInfo() != null && dornerioListModel.getSellerInfo().size() > 0
                        && dornerioListModel.getSellerInfo().get(0).getStatus() != null &&
                        !dornerioListModel.getSellerInfo().get(0).getStatus().matches("") &&
                        dornerioListModel.getSellerInfo().get(0).getStatus().matches("ACTIVE")) {
                    dornerioViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    dornerioViewHolder.deliveryTimeMins.setText(dornerioListModel.getDeliveryTime() + " " + context.getResources().getString(R.string.mins));
                    dornerioViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());
                } else {
                    dornerioViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    dornerioViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                    dornerioViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());
                }
            }
            dornerioViewHolder.statusTextView.setVisibility(View.GONE);
            dornerioViewHolder.etaTextView.setVisibility(View.GONE);
            dornerioViewHolder.titleTextView.setTextColor(secondaryLightTextColor());
            dornerioViewHolder.subTitleTextView.setTextColor(secondaryLightTextColor());
            dornerioViewHolder.subTitleTextView.setText(dornerioListModel.getAddressType());
            dornerioViewHolder.subTitleTextView.setVisibility(View.GONE);
            // The title is set only for a non-null, non-empty name; otherwise the view keeps its
            // previous text.
            if (dornerioListModel.getName() != null && !dornerioListModel.getName().matches("")) {
                dornerioViewHolder.titleTextView.setText(UtilMethods.capitalize(dornerioListModel.getName()));
            }

            // Same primary-first rule over the first seller's assets, resized down and rounded as
            // on the store card.
            if (dornerioListModel.getSellerInfo() != null && dornerioListModel.getSellerInfo().size() > 0
                    && dornerioListModel.getSellerInfo().get(0).getAssets() != null
                    && dornerioListModel.getSellerInfo().get(0).getAssets().size() > 0) {
                if (dornerioListModel.getSellerInfo().get(0).getAssets().size() > 1) {

                    boolean primary = false;
                    for (StoreImageModel storeImageModel : dornerioListModel.getSellerInfo().get(0).getAssets()) {
                        if (storeImageModel.isPrimary()) {
                            primary = true;
                            Picasso.get().load(storeImageModel.getImage()).error(R.drawable.no_image)
                                    .resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width),
                                            (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown()
                                    .transform(new RoundedCornersTransformation(20, 0))
                                    .into(dornerioViewHolder.images);
                            break;

                        }
                    }
                    if (!primary) {

                        Picasso.get().load(dornerioListModel.getSellerInfo().get(0).getAssets().get(0).getImage()).error(R.drawable.no_image)
                                .resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width),
                                        (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown()
                                .transform(new RoundedCornersTransformation(20, 0))
                                .into(dornerioViewHolder.images);

                    }
                } else {

                    Picasso.get().load(dornerioListModel.getSellerInfo().get(0).getAssets().get(0).getImage()).error(R.drawable.no_image)
                            .resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width),
                                    (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown()
                            .transform(new RoundedCornersTransformation(20, 0))
                            .into(dornerioViewHolder.images);
                }
            } else {
                dornerioViewHolder.images.setImageResource(R.drawable.no_image);
                dornerioViewHolder.images.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });
        } else if (holder.getItemViewType() == Constants.ECOM_PREVIOUS_REQUESTS) {
            // Support request history row: the id, the update time converted from UTC, the
            // callback number, a status chip and the first note as comment.
            RequestHistoryDataModel dornerioListModel = (RequestHistoryDataModel) dornerioListModelArrayList.get(position);
            PreviousRequestViewHolder dornerioViewHolder = (PreviousRequestViewHolder) holder;

            dornerioViewHolder.requestIdTV.setText(dornerioListModel.getSupportId());
            // The timestamp is parsed in Locale.US and UTC, because the trailing Z is a quoted
            // literal and carries no zone itself. The output uses the device's default locale and
            // time zone. Example: 18:30 UTC shows as 12:00 AM on the next day on a device at
            // UTC+5:30.
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat desiredTimeFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");

            try {
                String formatedDesiredTimeFormat = desiredTimeFormat.format(isoFormat.parse(dornerioListModel.getUpdatedAt()));
                dornerioViewHolder.requestDateTV.setText(formatedDesiredTimeFormat);
            } catch (ParseException e) {
                // A malformed timestamp only prints the stack trace; the rest of the row is still
                // bound.
                e.printStackTrace();
            }


            dornerioViewHolder.requestMobileNoTV.setText(dornerioListModel.getCallbackNo());
            dornerioViewHolder.requestStatusTV.setText(dornerioListModel.getStatus());

            // Only the first note is shown. Without notes, both the comments label and the text
            // are hidden.
            if (dornerioListModel.getNotes() != null && dornerioListModel.getNotes().size() > 0) {
                dornerioViewHolder.commentsTV.setVisibility(View.VISIBLE);
                dornerioViewHolder.commentsTitleTV.setVisibility(View.VISIBLE);
                dornerioViewHolder.commentsTV.setText(dornerioListModel.getNotes().get(0).getNote());
            } else {
                dornerioViewHolder.commentsTV.setVisibility(View.GONE);
                dornerioViewHolder.commentsTitleTV.setVisibility(View.GONE);
            }

            // A fresh button_background is tinted per bind by status, ignoring case: completed
            // gets veg_color, pending egg_color, in_progress jain_color, anything else blue, all
            // with white text. A null or empty status leaves the chip as it was.
            Drawable mDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.button_background));

            if (dornerioListModel.getStatus() != null && !dornerioListModel.getStatus().equals("")) {
                if (dornerioListModel.getStatus().equalsIgnoreCase("completed")) {
                    DrawableCompat.setTint(mDrawable, context.getResources().getColor(R.color.veg_color));
                    dornerioViewHolder.requestStatusTV.setTextColor(Color.WHITE);
                    dornerioViewHolder.requestStatusTV.setBackground(mDrawable);
                } else if (dornerioListModel.getStatus().equalsIgnoreCase("pending")){
                    DrawableCompat.setTint(mDrawable, context.getResources().getColor(R.color.egg_color));
                    dornerioViewHolder.requestStatusTV.setTextColor(Color.WHITE);
                    dornerioViewHolder.requestStatusTV.setBackground(mDrawable);
                } else if (dornerioListModel.getStatus().equalsIgnoreCase("in_progress")){
                    DrawableCompat.setTint(mDrawable, context.getResources().getColor(R.color.jain_color));
                    dornerioViewHolder.requestStatusTV.setTextColor(Color.WHITE);
                    dornerioViewHolder.requestStatusTV.setBackground(mDrawable);
                } else {
                    DrawableCompat.setTint(mDrawable, context.getResources().getColor(R.color.blue));
                    dornerioViewHolder.requestStatusTV.setTextColor(Color.WHITE);
                    dornerioViewHolder.requestStatusTV.setBackground(mDrawable);
                }

            }

            // Tapping the row hands the RequestHistoryDataModel to onEComItemClickListener.
            dornerioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(dornerioListModel, dornerioViewHolder.getAdapterPosition());
                    }
                }
            });
        } else {
            // Footer spinner: indeterminate and tinted iconColor with MULTIPLY, which multiplies
            // the spinner's own colors instead of replacing them.
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
            progressViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            // Sized across the scroll axis: wrap width and match height for horizontal lists,
            // match width and wrap height for vertical ones. Any other recorded value leaves the
            // layout params unchanged.
            if (layoutManager == LinearLayoutManager.HORIZONTAL) {
                progressViewHolder.relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (layoutManager == LinearLayoutManager.VERTICAL) {
                progressViewHolder.relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Positions past the end of the list are the loading footer, as long as the list holds no more
     * items than totalCount; every other position gets the fixed viewType. Example: with 10 items
     * of 25, position 10 is ECOM_PROGRESS. getItemCount creates that extra position only while the
     * list is strictly shorter than totalCount.
     */
    @Override
    public int getItemViewType(int position) {
        return (position >= dornerioListModelArrayList.size() && dornerioListModelArrayList.size() <= totalCount) ? Constants.ECOM_PROGRESS : viewType;
    }

    /**
     * Adds one footer row while fewer items are loaded than totalCount. Example: 10 of 25 gives 11
     * rows; 25 of 25, or any list while totalCount is 0, gives exactly the list size.
     */
    @Override
    public int getItemCount() {
        return dornerioListModelArrayList.size() < totalCount ? dornerioListModelArrayList.size() + 1 : dornerioListModelArrayList.size();
    }


    /**
     * Each callback hands back the bound model as Object, and the receiver casts it by the view
     * type it configured. The same callback means different actions on different row types, so the
     * receiver has to know which type the adapter shows.
     */
    public interface OnEComItemClickListener {
        /**
         * The main tap for most row types. On product and service rows it is the plain add button;
         * on filter chips it follows the change of selection.
         */
        void onEComItemClickListener(Object object, int position);

        /**
         * The int is the row position for saved products and stores, but the wishlist value 1 for
         * service rows, menu rows and the product bookmark. type is the service name or an empty
         * string.
         */
        void onOptionsClickListener(Object object, int position, String type);

        /**
         * The decrease side of the stepper on product and service rows, a row tap on order items,
         * and the comment label on reviews.
         */
        void onMinusItemClickListener(Object object, int position);

        /**
         * The increase side of the stepper, the cart icon on saved products, likes on reviews, and
         * a new rating on order items after the model has been updated.
         */
        void onAddItemClickListener(Object object, int position);

        /**
         * The heart icon on product and search menu rows; the int is the favorite value 1, not a
         * position.
         */
        void onFavoriteClickListener(Object object, int position);
    }

    /**
     * Views of the store card, looked up once and reused on every bind.
     * FeaturedSectionRowViewHolder expects the same ids plus dotBg.
     */
    public static class PopularStoriesViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        TextView ratingTextView, addressTextView, subTitleTextView, titleTextView, etaTextView, statusTextView, deliveryTimeMins;
        ImageView images;
        RatingBar storeRatingBar;
        LinearLayout deliveryLayout;

        public PopularStoriesViewHolder(View itemView) {
            super(itemView);
            this.rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            this.ratingTextView = (TextView) itemView.findViewById(R.id.ratingTextView);
            this.addressTextView = (TextView) itemView.findViewById(R.id.addressTextView);
            this.subTitleTextView = (TextView) itemView.findViewById(R.id.subTitleTextView);
            this.titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            this.images = (ImageView) itemView.findViewById(R.id.images);
            this.etaTextView = (TextView) itemView.findViewById(R.id.etaTextView);
            this.statusTextView = (TextView) itemView.findViewById(R.id.statusTextView);
            this.storeRatingBar = (RatingBar) itemView.findViewById(R.id.storeRatingBar);
            this.deliveryLayout = (LinearLayout) itemView.findViewById(R.id.deliveryLayout);
            this.deliveryTimeMins = (TextView) itemView.findViewById(R.id.deliveryTimeMins);
        }
    }

    /**
     * Views of the notification row, looked up from layoutId once per holder.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardBackground;
        ImageView notificationImageView;
        TextView notificationHeader;
        TextView notificationDescription;
        TextView restaurantName;
        LinearLayout restaurantLayout;
        TextView numberDays;
        public NotificationViewHolder(View itemView) {
            super(itemView);
            this.notificationImageView = (ImageView) itemView.findViewById(R.id.notificationImageView);
            this.notificationHeader = (TextView) itemView.findViewById(R.id.notificationHeader);
            this.numberDays = (TextView) itemView.findViewById(R.id.numberDays);
            this.notificationDescription = (TextView) itemView.findViewById(R.id.notificationDescription);
            this.restaurantName = (TextView) itemView.findViewById(R.id.restaurantName);
            this.restaurantLayout = (LinearLayout) itemView.findViewById(R.id.restaurantLayout);
            this.cardBackground = (RelativeLayout) itemView.findViewById(R.id.cardBackground);
        }
    }

    /**
     * Views of the saved product card; productPrice is hidden on each bind.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        final ImageView productImages,productCart,productFav,bookmarkImage;
        final TextView productBrand, productItem,productPrice;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.productImages = (ImageView) itemView.findViewById(R.id.productImages);
            this.productBrand = (TextView) itemView.findViewById(R.id.productBrand);
            this.productItem = (TextView) itemView.findViewById(R.id.productItem);
            this.productPrice = (TextView) itemView.findViewById(R.id.productPrice);
            this.productCart = (ImageView) itemView.findViewById(R.id.productCart);
            this.productFav = (ImageView) itemView.findViewById(R.id.productFav);
            this.bookmarkImage = (ImageView) itemView.findViewById(R.id.bookmarkImage);
        }
    }

    /**
     * Views of the saved store card; storesCategory is hidden on bind even though its text is
     * filled.
     */
    public static class FavoriteStoresViewHolder extends RecyclerView.ViewHolder {
        final ImageView storesImages,storesCart;
        final TextView storesBrand,storesItem,storesCategory,ratingTextView;
        final RatingBar storeRatingBar;
        public FavoriteStoresViewHolder(View itemView) {
            super(itemView);
            this.storesImages = (ImageView) itemView.findViewById(R.id.storesImages);
            this.storesBrand = (TextView) itemView.findViewById(R.id.storesBrand);
            this.storesItem = (TextView) itemView.findViewById(R.id.storesItem);
            this.storesCategory = (TextView) itemView.findViewById(R.id.storesCategory);
            this.ratingTextView = (TextView) itemView.findViewById(R.id.ratingTextView);
            this.storesCart = (ImageView) itemView.findViewById(R.id.storesCart);
            this.storeRatingBar= (RatingBar) itemView.findViewById(R.id.storeRatingBar);
        }
    }

    /**
     * Views of the FAQ row; only question is bound.
     */
    public static class HelpSupportViewHolder extends RecyclerView.ViewHolder {
        final TextView question;
        final ImageView backIcon;
        public HelpSupportViewHolder(View itemView) {
            super(itemView);
            this.question = (TextView) itemView.findViewById(R.id.question);
            this.backIcon = (ImageView) itemView.findViewById(R.id.backIcon);
        }
    }


    /**
     * Shared by trending and top searches, so layoutId for either must contain all four ids.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;
        final TextView subTitleTextView;
        final TextView addressTextView;
        ImageView images;

        public SearchViewHolder(View itemView) {
            super(itemView);
            this.titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            this.subTitleTextView = (TextView) itemView.findViewById(R.id.subTitleTextView);
            this.addressTextView = (TextView) itemView.findViewById(R.id.addressTextView);
            this.images = (ImageView) itemView.findViewById(R.id.images);
        }
    }

    /**
     * An inner class, unlike most holders here, so each instance keeps a reference to the adapter;
     * reviewerImage is a TextView that shows the initial.
     */
    public class ReviewRatingViewHolder extends RecyclerView.ViewHolder {
        final TextView ratingTextView,reviewerName,reviewMessage,day;
        final TextView reviewRating,likes,comment;
        final TextView reviewerImage;

        RatingBar storeRatingBar;

        public ReviewRatingViewHolder(View itemView) {
            super(itemView);
            this.ratingTextView = (TextView) itemView.findViewById(R.id.ratingTextView);
            this.reviewerImage = (TextView) itemView.findViewById(R.id.reviewerImage);
            this.reviewerName = (TextView) itemView.findViewById(R.id.reviewerName);
            this.reviewRating = (TextView) itemView.findViewById(R.id.reviewRating);
            this.reviewMessage = (TextView) itemView.findViewById(R.id.reviewMessage);
            this.storeRatingBar = (RatingBar) itemView.findViewById(R.id.storeRatingBar);
            this.day = (TextView) itemView.findViewById(R.id.day);
            this.likes = (TextView) itemView.findViewById(R.id.likes);
            this.comment=itemView.findViewById(R.id.comment);
        }
    }

    /**
     * Used for both product and service variants; the service branch always hides
     * vegTypeImageIndicator.
     */
    public static class VariantViewHolder extends RecyclerView.ViewHolder {
        final ImageView variantImage,vegTypeImageIndicator;
        final TextView vendorTitle;
        final TextView priceTextView;

        public VariantViewHolder(View itemView) {
            super(itemView);
            this.variantImage = (ImageView) itemView.findViewById(R.id.variantImage);
            this.vendorTitle = (TextView) itemView.findViewById(R.id.vendorTitle);
            this.vegTypeImageIndicator = (ImageView) itemView.findViewById(R.id.vegTypeImageIndicator);
            this.priceTextView = (TextView) itemView.findViewById(R.id.priceTextView);

        }
    }

    /**
     * stares shows the star label derived from the position; ratingPercentage is hidden on bind.
     */
    public static class RatingProgressViewHolder extends RecyclerView.ViewHolder {
        final TextView stares,ratingPercentage;
        final ProgressBar  progress;
        public RatingProgressViewHolder(View itemView) {
            super(itemView);
            this.stares = (TextView) itemView.findViewById(R.id.stares);
            this.ratingPercentage = (TextView) itemView.findViewById(R.id.ratingPercentage);
            this.progress = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }

    /**
     * searchName reads the browserProductTitle id, not an id named after the field.
     */
    public static class SearchBrandViewHolder extends RecyclerView.ViewHolder {
        final ImageView brandImage;
        final TextView searchName;
        final CardView cardBackground;

        public SearchBrandViewHolder(View itemView) {
            super(itemView);
            this.brandImage = (ImageView) itemView.findViewById(R.id.brandImage);
            this.searchName = (TextView) itemView.findViewById(R.id.browserProductTitle);
            this.cardBackground = (CardView) itemView.findViewById(R.id.cardBackground);
        }
    }

    /**
     * The filter text view is both the label and the tap target of a filter chip.
     */
    public static class VendorFilterViewHolder extends RecyclerView.ViewHolder {
        final TextView  searchName;

        public VendorFilterViewHolder(View itemView) {
            super(itemView);
            this.searchName = itemView.findViewById(R.id.filterText);
        }
    }

    /**
     * Several fields read ids with other names: orderNow reads addressTextView, deliveryTime reads
     * etaTextView and titleWeightTextView reads titleTextView.
     */
    public static class SearchedViewHolder extends RecyclerView.ViewHolder {
        final TextView titleWeightTextView;
        final TextView subTitleTextView,deliveryTime;
        final CardView cardBackground;
        final ImageView images;
        final TextView orderNow;
        final TextView ratingTextView;
        final RelativeLayout ratingLayout;
        final TextView statusTextView;

        public SearchedViewHolder(View itemView) {
            super(itemView);
            this.titleWeightTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            this.subTitleTextView = (TextView) itemView.findViewById(R.id.subTitleTextView);
            this.cardBackground = (CardView) itemView.findViewById(R.id.cardBackground);
            this.images = (ImageView) itemView.findViewById(R.id.images);
            this.ratingLayout = (RelativeLayout) itemView.findViewById(R.id.ratingLayout);
            this.ratingTextView = (TextView) itemView.findViewById(R.id.ratingTextView);
            this.orderNow = (TextView) itemView.findViewById(R.id.addressTextView);
            this.deliveryTime=(TextView) itemView.findViewById(R.id.etaTextView);
            this.statusTextView=(TextView) itemView.findViewById(R.id.statusTextView);

        }
    }

    /**
     * rating reads the ratingBar id and vegTypeImageIndicator reads vegTypeimageIndicator;
     * layoutId must supply those spellings.
     */
    static final class OrderItemListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout timelineLayout;
        final ImageView navigationImageView;
        final RecyclerView stepRecyclerView,recycler;
        final ImageView  itemImage;
        final TextView titleTextView;
        final TextView descriptionTextView,quantitySizeTextView,sellerTextView,priceTextView,savedAmount,tellUsMore,refundTextView;
        final ImageView  backIcon;
        final ImageView vegTypeImageIndicator;
        RelativeLayout ratingLayout;
        RatingBar rating;

        OrderItemListViewHolder(View itemView) {
            super(itemView);

            this.refundTextView = (TextView) itemView.findViewById(R.id.refundTextView);
            this.timelineLayout = (LinearLayout) itemView.findViewById(R.id.timelineLayout);
            this.navigationImageView = (ImageView) itemView.findViewById(R.id.navigationImageView);
            this.recycler = (RecyclerView) itemView.findViewById(R.id.recycler);
            this.stepRecyclerView = (RecyclerView) itemView.findViewById(R.id.stepRecyclerView);
            this.ratingLayout = (RelativeLayout) itemView.findViewById(R.id.ratingLayout);
            this.rating = (RatingBar) itemView.findViewById(R.id.ratingBar);
            this.itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
            this.titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            this.descriptionTextView = (TextView) itemView.findViewById(R.id.descriptionTextView);
            this.quantitySizeTextView = (TextView) itemView.findViewById(R.id.quantitySizeTextView);
            this.sellerTextView = (TextView) itemView.findViewById(R.id.sellerTextView);
            this.priceTextView = (TextView) itemView.findViewById(R.id.priceTextView);
            this.savedAmount = (TextView) itemView.findViewById(R.id.savedAmount);
            this.tellUsMore = (TextView) itemView.findViewById(R.id.tellUsMore);
            this.backIcon = (ImageView) itemView.findViewById(R.id.backIcon);
            this.vegTypeImageIndicator = (ImageView) itemView.findViewById(R.id.vegTypeimageIndicator);

        }
    }

    /**
     * The tracking and subcategory holders both read the items id as their single text view.
     */
    public static class TrackingViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;

        public TrackingViewHolder(View itemView) {
            super(itemView);
            this.titleTextView = (TextView) itemView.findViewById(R.id.items);

        }
    }

    public static class ProductSubcategoryViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;

        public ProductSubcategoryViewHolder(View itemView) {
            super(itemView);
            this.titleTextView = (TextView) itemView.findViewById(R.id.items);

        }
    }

    /**
     * mrpPriceText reads the mrpPricetext id and vegTypeImageIndicator reads
     * vegTypeimageIndicator, the spellings the layout must use.
     */
    public static class ProductItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView images;
        final TextView titleWeightTextView;
        final TextView outOfStock;
        final TextView subTitleTextView;
        final TextView titleTextView, priceTextView;
        final TextView optionTextView;
        final TextView addButton;
        final TextView ratingTextView;
        final LinearLayout ratingBackground;
        final AddButton  addViewButton;
        final ImageView bookmarkImage,favoriteImage,vegTypeImageIndicator;
        final TextView mrpPriceText;
        ProductItemViewHolder(View itemView) {
            super(itemView);
            this.images = (ImageView) itemView.findViewById(R.id.images);
            this.titleWeightTextView = (TextView) itemView.findViewById(R.id.titleWeightTextView);
            this.outOfStock = (TextView) itemView.findViewById(R.id.outOfStock);
            this.subTitleTextView = (TextView) itemView.findViewById(R.id.subTitleTextView);
            this.titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            this.priceTextView = (TextView) itemView.findViewById(R.id.priceTextView);
            this.optionTextView = (TextView) itemView.findViewById(R.id.optionTextView);
            this.addButton = (TextView) itemView.findViewById(R.id.addButton);
            this.ratingTextView = (TextView) itemView.findViewById(R.id.ratingTextView);
            this.ratingBackground=(LinearLayout)itemView.findViewById(R.id.ratingBackground);
            this.addViewButton = (AddButton) itemView.findViewById(R.id.addViewButton);
            this.bookmarkImage = (ImageView) itemView.findViewById(R.id.bookmarkImage);
            this.favoriteImage = (ImageView) itemView.findViewById(R.id.favoriteImage);
            this.vegTypeImageIndicator = (ImageView) itemView.findViewById(R.id.vegTypeimageIndicator);
            this.mrpPriceText=(TextView) itemView.findViewById(R.id.mrpPricetext);
        }
    }

    /**
     * Views of the wallet row; the icon, title, description and amount are bound.
     */
    public static class WalletViewHolder extends RecyclerView.ViewHolder {
        ImageView transactionImageView;
        TextView transactionTitle, transactionDescription, amountValue;
        LinearLayout amountLayout;
        RelativeLayout transactionImageBackground;

        public WalletViewHolder(View itemView) {
            super(itemView);
            this.transactionImageView = (ImageView) itemView.findViewById(R.id.transactionImageView);
            this.transactionTitle = (TextView) itemView.findViewById(R.id.transactionTitle);
            this.transactionDescription = (TextView) itemView.findViewById(R.id.transactionDescription);
            this.amountLayout = (LinearLayout) itemView.findViewById(R.id.amountLayout);
            this.amountValue = (TextView) itemView.findViewById(R.id.amountValue);
            this.transactionImageBackground = (RelativeLayout) itemView.findViewById(R.id.transactionImageBackground);
        }
    }

    /**
     * The same ids as ProductItemViewHolder plus ratingBar for the tinted rating stars.
     */
    public static class SearchMenuViewHolder extends RecyclerView.ViewHolder {
        final ImageView images;
        final TextView titleWeightTextView;
        final TextView outOfStock;
        final TextView subTitleTextView,ratingTextView;
        final TextView titleTextView, priceTextView;
        final TextView optionTextView;
        final TextView addButton;
        final LinearLayout ratingBackground;
        final AddButton addViewButton;
        final ImageView bookmarkImage,favoriteImage,vegTypeImageIndicator;
        final TextView mrpPriceText;
        RatingBar ratingBar;

        public SearchMenuViewHolder(View itemView) {
            super(itemView);
            this.images = (ImageView) itemView.findViewById(R.id.images);
            this.titleWeightTextView = (TextView) itemView.findViewById(R.id.titleWeightTextView);
            this.outOfStock = (TextView) itemView.findViewById(R.id.outOfStock);
            this.subTitleTextView = (TextView) itemView.findViewById(R.id.subTitleTextView);
            this.titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            this.priceTextView = (TextView) itemView.findViewById(R.id.priceTextView);
            this.optionTextView = (TextView) itemView.findViewById(R.id.optionTextView);
            this.addButton = (TextView) itemView.findViewById(R.id.addButton);
            this.ratingTextView = (TextView) itemView.findViewById(R.id.ratingTextView);
            this.ratingBackground =(LinearLayout)itemView.findViewById(R.id.ratingBackground);
            this.addViewButton = (AddButton) itemView.findViewById(R.id.addViewButton);
            this.bookmarkImage = (ImageView) itemView.findViewById(R.id.bookmarkImage);
            this.favoriteImage = (ImageView) itemView.findViewById(R.id.favoriteImage);
            this.vegTypeImageIndicator = (ImageView) itemView.findViewById(R.id.vegTypeimageIndicator);
            this.mrpPriceText=(TextView) itemView.findViewById(R.id.mrpPricetext);
            this.ratingBar=(RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }

    /**
     * The same ids as the store card plus dotBg, all recolored with the contrast color on bind.
     */
    public static class FeaturedSectionRowViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        TextView ratingTextView, addressTextView, subTitleTextView, titleTextView, etaTextView, statusTextView,
                dotBg,deliveryTimeMins;

        ImageView images;
        RatingBar storeRatingBar;
        LinearLayout deliveryLayout;
        public FeaturedSectionRowViewHolder(View itemView) {
            super(itemView);
            this.rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            this.ratingTextView = (TextView) itemView.findViewById(R.id.ratingTextView);
            this.addressTextView = (TextView) itemView.findViewById(R.id.addressTextView);
            this.subTitleTextView = (TextView) itemView.findViewById(R.id.subTitleTextView);
            this.titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            this.images = (ImageView) itemView.findViewById(R.id.images);
            this.etaTextView = (TextView) itemView.findViewById(R.id.etaTextView);
            this.dotBg = (TextView) itemView.findViewById(R.id.dotBg);
            this.statusTextView = (TextView) itemView.findViewById(R.id.statusTextView);
            this.storeRatingBar = (RatingBar) itemView.findViewById(R.id.storeRatingBar);
            this.deliveryLayout=(LinearLayout)itemView.findViewById(R.id.deliveryLayout);
            this.deliveryTimeMins=(TextView) itemView.findViewById(R.id.deliveryTimeMins);
        }
    }


    /**
     * The footer holder from progress_item_vertical; relativeLayout receives
     * FrameLayout.LayoutParams on bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public RelativeLayout relativeLayout;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            relativeLayout=(RelativeLayout)v.findViewById(R.id.relativeLayout);
        }
    }

    /**
     * An inner class with the same ids as ProductItemViewHolder plus ratingBar; its diet indicator
     * is always hidden on bind.
     */
    class ServiceSearchViewHolder extends RecyclerView.ViewHolder {
        final ImageView images;
        final TextView titleWeightTextView;
        final TextView outOfStock;
        final TextView subTitleTextView;
        final TextView titleTextView, priceTextView;
        final TextView optionTextView;
        final TextView addButton;
        final TextView ratingTextView;
        final LinearLayout ratingBackground;
        final AddButton addViewButton;
        final ImageView bookmarkImage,favoriteImage,vegTypeimageIndicator;
        final TextView mrpPriceText;
        final RatingBar ratingBar;
        ServiceSearchViewHolder(View itemView) {
            super(itemView);
            this.images = (ImageView) itemView.findViewById(R.id.images);
            this.titleWeightTextView = (TextView) itemView.findViewById(R.id.titleWeightTextView);
            this.outOfStock = (TextView) itemView.findViewById(R.id.outOfStock);
            this.subTitleTextView = (TextView) itemView.findViewById(R.id.subTitleTextView);
            this.titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            this.priceTextView = (TextView) itemView.findViewById(R.id.priceTextView);
            this.optionTextView = (TextView) itemView.findViewById(R.id.optionTextView);
            this.addButton = (TextView) itemView.findViewById(R.id.addButton);
            this.ratingTextView = (TextView) itemView.findViewById(R.id.ratingTextView);
            this.ratingBackground =(LinearLayout)itemView.findViewById(R.id.ratingBackground);
            this.addViewButton = (AddButton) itemView.findViewById(R.id.addViewButton);
            this.bookmarkImage = (ImageView) itemView.findViewById(R.id.bookmarkImage);
            this.favoriteImage = (ImageView) itemView.findViewById(R.id.favoriteImage);
            this.vegTypeimageIndicator = (ImageView) itemView.findViewById(R.id.vegTypeimageIndicator);
            this.mrpPriceText=(TextView) itemView.findViewById(R.id.mrpPricetext);
            this.ratingBar=(RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }

    /**
     * The lookups use itemView, which super(view) has already set to the passed view.
     */
    class PreviousRequestViewHolder extends RecyclerView.ViewHolder{
        final TextView requestIdTV;
        final TextView requestDateTV;
        final TextView requestMobileNoTV;
        final TextView commentsTitleTV;
        final TextView commentsTV;
        final TextView requestStatusTV;
        PreviousRequestViewHolder(View view){
            super(view);
            this.requestIdTV = (TextView) itemView.findViewById(R.id.requestIdTV);
            this.requestDateTV = (TextView) itemView.findViewById(R.id.requestDateTV);
            this.requestMobileNoTV = (TextView) itemView.findViewById(R.id.requestMobileNoTV);
            this.commentsTitleTV = (TextView) itemView.findViewById(R.id.commentsTitleTV);
            this.commentsTV = (TextView) itemView.findViewById(R.id.commentsTV);
            this.requestStatusTV = (TextView) itemView.findViewById(R.id.requestStatusTV);
        }
    }
}
