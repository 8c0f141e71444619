/*
 * Binds a list of product models into RecyclerView rows. Each row shows name, description, prices,
 * rating, image, a diet-type colour dot, cart controls and a favourite heart. One spinner row is
 * appended while the loaded list is shorter than a server-reported total. The caller supplies the
 * source list, row layout, row view type, currency text, seller status and two colours, and most
 * row elements are tinted with the secondary one. Two lists are kept: the source list and the list
 * actually displayed, which filtering by product name replaces. Taps are forwarded to an
 * OnEComItemClickListener together with the bound model.
 */
package com.dornerio.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dornerio.R;
import com.dornerio.custom_helper_classes.AddButton;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.VendorImageModel;
import com.whinc.widget.ratingbar.RatingBar;

import info.androidhive.fontawesome.FontDrawable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Positions index into filterArrayList; the spinner row, when present, sits one past its end and
 * has no model behind it.
 */
public class VendorNewProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final Context context;
    /**
     * Source list exactly as the caller passed it; both filtering paths read it and none of the
     * code here adds to or removes from it.
     */
    ArrayList<Object> dornerioListModelArrayList;
    /**
     * List the rows are bound from. The constructor points it at the very same object as the
     * source, and an empty query through getFilter points it back there, so until a non-empty
     * filter runs, changes the caller makes to its list appear directly.
     */
    ArrayList<Object> filterArrayList = new ArrayList<>();
    int layoutId;
    private final OnEComItemClickListener listener;
    int index = 0;
    /**
     * Compared case-insensitively with "ACTIVE" in onBindViewHolder; any other value disables the
     * add controls.
     */
    String sellerStatus = "ACTIVE";
    /**
     * This and favorite are passed unchanged as the int argument of onOptionsClickListener and
     * onFavoriteClickListener; nothing here changes them from 1.
     */
    int wishlist = 1;
    int favorite = 1;
    /**
     * Returned by getItemViewType for every product row; only Constants.ECOM_PRODUCT_ITEMS makes
     * onCreateViewHolder build a product holder.
     */
    int viewType = 32;
    String currencyStr = "₹";
    /**
     * Server-side result count from setTotalResultCount; while the source list holds fewer items,
     * getItemCount adds the spinner row. The default of zero never adds one.
     */
    private int totalCount = 0;
    /**
     * Orientation of the attached LinearLayoutManager. Its default 0 equals
     * RecyclerView.HORIZONTAL, so without a LinearLayoutManager the spinner row is sized as for a
     * horizontal list.
     */
    private int layoutManager;
    Drawable defDrawable;
    /**
     * secondaryColor tints the add button, rating bar, rating text, option text, cart stepper and
     * spinner.
     */
    int customPrimaryColor, secondaryColor;

    /**
     * The secondary colour is the first parameter and the primary colour the second. The list is
     * stored by reference in both list fields.
     */
    public VendorNewProductListAdapter(int customSecondaryColor,int customPrimaryColor, Drawable defaultDrawable,String sellerStatus,String currencyStr,
                                       Context context, ArrayList<Object> listModelArrayList, int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.dornerioListModelArrayList = listModelArrayList;
        this.filterArrayList = listModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener=listener;
        this.currencyStr = currencyStr;
        this.sellerStatus = sellerStatus;
        this.defDrawable = defaultDrawable;
        this.customPrimaryColor = customPrimaryColor;
        this.secondaryColor = customSecondaryColor;
    }
    /**
     * Tints a fresh wrap of button_background according to the button's current enabled state, so
     * it must run after setEnabled for the colours to match. Enabled buttons get the secondary
     * colour with black or white text from lightTextColor; disabled ones get the disabled and grey
     * font colours.
     */
    public void setButtonCustomColor(Context context,TextView txtButton){
        Drawable d = DrawableCompat.wrap(AppCompatResources.getDrawable(context,R.drawable.button_background));
        if (txtButton.isEnabled()){
            DrawableCompat.setTint(d, secondaryColor);
            txtButton.setTextColor(lightTextColor(secondaryColor));
        } else {
            DrawableCompat.setTint(d, context.getResources().getColor(R.color.disabled_color));
            txtButton.setTextColor(context.getResources().getColor(R.color.grey_font));
        }
        txtButton.setBackground(d);
    }
    /**
     * Relative luminance runs from 0 for black to 1 for white; anything below the midpoint 0.5
     * counts as dark.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }
    /**
     * Picks readable text for a background: black (luminance 0) gives white text, white (luminance
     * 1) gives black.
     */
    public int lightTextColor(int color){
        if (isDark(color)) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }
    /**
     * Only stores the count; no notify call is made, so getItemCount and getItemViewType see it on
     * the next data change or layout.
     */
    public void setTotalResultCount(int count) {
        totalCount = count;
    }

    /**
     * Reads the orientation once on attach. GridLayoutManager extends LinearLayoutManager, so it
     * is covered too; other managers leave the field unchanged.
     */
    @Override
    public void onAttachedToRecyclerView( RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            layoutManager=linearLayoutManager.getOrientation();
        }
    }

    /**
     * A new Filter is built on each call; it keeps items whose product name contains the
     * constraint, ignoring case.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            // Android's Filter calls this on a worker thread, and filterArrayList is assigned only
            // in publishResults.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();
                ArrayList<Object> resultList;

                // An empty query yields the source list object itself, not a copy, so publishing
                // it restores the full list and the shared reference.
                if (charString.isEmpty()) {
                    resultList = dornerioListModelArrayList;
                } else {
                    ArrayList<Object> filteredList = new ArrayList<>();
                    for (int i = 0; i < dornerioListModelArrayList.size(); i++) {
                        // Every source item is cast to ProductDetailsListModel; an element of any
                        // other type throws ClassCastException here.
                        ProductDetailsListModel listModel = (ProductDetailsListModel) dornerioListModelArrayList.get(i);
                        // Lowercasing both sides makes "Fried Rice" match the query "rICE"; the
                        // no-argument toLowerCase uses the default locale.
                        if (listModel.getProductName().toLowerCase().contains(charString.toLowerCase()) ) {
                            filteredList.add(listModel);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android runs publishResults on the main thread, so swapping the displayed list
                // and notifying here keeps it in step with onBindViewHolder.
                filterArrayList = (ArrayList<Object>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The layoutId view is inflated for every viewType, but only ECOM_PRODUCT_ITEMS uses it; any
     * other type gets a progress_item_vertical row instead.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        if(viewType==Constants.ECOM_PRODUCT_ITEMS)
            return new ProductItemViewHolder(view);
        else{
            View progressView =LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item_vertical, parent, false);
            return new ProgressViewHolder(progressView);
        }
    }

    /**
     * Product rows read their model from filterArrayList at the given position. Text and
     * visibility are mostly set in both branches of each check, because holders are recycled and
     * would otherwise keep the previous product's state.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType()==Constants.ECOM_PRODUCT_ITEMS) {
            ProductItemViewHolder vh = ((ProductItemViewHolder)holder);

            ProductDetailsListModel listModel = (ProductDetailsListModel) filterArrayList.get(position);
            // This first call styles the button with whatever enabled state a recycled holder
            // still has; the call after setEnabled below brings it in line.
            setButtonCustomColor(context,vh.addButton);
            // SRC_IN replaces the drawable's colour while keeping its alpha, so empty and filled
            // stars both take the secondary colour and differ only in shape.
            vh.ratingBar.getEmptyDrawable().setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);
            vh.ratingBar.getFillDrawable().setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);
            vh.ratingTextView.setTextColor(secondaryColor);
            vh.titleWeightTextView.setText(UtilMethods.capitalize(listModel.getProductName()));
            vh.subTitleTextView.setText(listModel.getDescription());

            // The MRP line appears only when there is a discount: with MRP 120.5 and sell price 99
            // it reads "₹ 120.50". Equal prices or a missing inventory clear and hide it.
            if(listModel.getInventory()!=null && listModel.getInventory().getSellPrice()<listModel.getInventory().getMrp()){
                vh.mrpPriceText.setText(currencyStr + " " + String.format("%.2f",listModel.getInventory().getMrp()));
                vh.mrpPriceText.setVisibility(View.VISIBLE);
            } else {
                vh.mrpPriceText.setText("");
                vh.mrpPriceText.setVisibility(View.GONE);
            }
            // The sell price gets three trailing spaces; a sell price of 99 reads "₹ 99.00   ".
            if(listModel.getInventory()!=null)
                vh.priceTextView.setText(currencyStr + " " + String.format("%.2f",listModel.getInventory().getSellPrice())+"   ");
            else
                vh.priceTextView.setText("");
            // A rating of zero or below hides the whole badge; a positive value is shown by string
            // concatenation, so 4.5 appears as "4.5".
            if(listModel.getProductRating()>0) {
                vh.ratingBackground.setVisibility(View.VISIBLE);
                String rate = "" + listModel.getProductRating();
                vh.ratingTextView.setText(rate);
            } else
                vh.ratingBackground.setVisibility(View.GONE);

            // Corner radius for the rounded image: 20 dp converted to pixels.
            int radius = (int) UtilMethods.pxFromDp(context, 20);

            // All three load paths use the same Glide options: size override from the
            // popular_stories_section dimensions, full disk caching, and no_image as placeholder
            // and error. Centre-crop runs before rounding, so the corners are cut from the cropped
            // bitmap.
            if(listModel.getImages()!=null && listModel.getImages().size()>0) {
                if (listModel.getImages().size() > 1) {
                    // Prefer the image flagged as primary, otherwise fall back to the first one
                    boolean getPrimaryImage = false;
                    for (VendorImageModel imageDataModel: listModel.getImages()) {
                        if (imageDataModel.isPrimary()) {
                            getPrimaryImage = true;
                            Glide.with(context).load(imageDataModel.getImage())
                                    .placeholder(R.drawable.no_image)
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .override((int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height)))
                                    .error(R.drawable.no_image)
                                    .transform(new CenterCrop(), new RoundedCorners(radius))
                                    .into(vh.images);
                            break;
                        }
                    }
                    // getPrimaryImage records whether the loop already issued a load, so this
                    // fallback runs only when no image is flagged.
                    if (!getPrimaryImage) {
                        VendorImageModel imageDataModel = listModel.getImages().get(0);
                        Glide.with(context).load(imageDataModel.getImage())
                                .placeholder(R.drawable.no_image)
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .override((int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                                (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height)))
                                .error(R.drawable.no_image)
                                .transform(new CenterCrop(), new RoundedCorners(radius))
                                .into(vh.images);
                    }
                } else {
                    VendorImageModel imageDataModel = listModel.getImages().get(0);
                    Glide.with(context).load(imageDataModel.getImage())
                            .placeholder(R.drawable.no_image)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override((int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height)))
                            .error(R.drawable.no_image)
                            .transform(new CenterCrop(), new RoundedCorners(radius))
                            .into(vh.images);
                }
            } else {
                // Clearing cancels any Glide request still pending for this recycled ImageView, so
                // an earlier product's image cannot land after no_image is set.
                Glide.with(context).clear(vh.images);
                vh.images.setImageDrawable(context.getDrawable(R.drawable.no_image));
            }

            // matches("") is true only for the empty string, so a type made of spaces still shows
            // the dot and, finding no match after trim, keeps none_color.
            if(listModel.getVariantDetails().getType()!=null && !listModel.getVariantDetails().getType().matches("")) {
                vh.vegTypeimageIndicator.setVisibility(View.VISIBLE);
                int colorId = context.getResources().getColor(R.color.none_color);
                // The comparison trims and ignores case: " Non-Veg " selects non_veg_color, and
                // unknown strings keep the none_color set above.
                if (listModel.getVariantDetails().getType().trim().equalsIgnoreCase("veg")) {
                    colorId = context.getResources().getColor(R.color.veg_color);
                } else if (listModel.getVariantDetails().getType().trim().equalsIgnoreCase("non-veg")) {
                    colorId = context.getResources().getColor(R.color.non_veg_color);
                } else if (listModel.getVariantDetails().getType().trim().equalsIgnoreCase("egg")) {
                    colorId = context.getResources().getColor(R.color.egg_color);
                } else if (listModel.getVariantDetails().getType().trim().equalsIgnoreCase("jain")) {
                    colorId = context.getResources().getColor(R.color.jain_color);
                } else if (listModel.getVariantDetails().getType().trim().equalsIgnoreCase("none")) {
                    colorId = context.getResources().getColor(R.color.none_color);
                }
                // mutate() gives this row its own drawable state, so the tint does not recolour
                // other views using the indicator resource.
                Drawable normalDrawable = AppCompatResources.getDrawable(context, R.drawable.indicator).mutate();
                Drawable wrapDrawable = DrawableCompat.wrap(normalDrawable);
                DrawableCompat.setTint(wrapDrawable, colorId);
                vh.vegTypeimageIndicator.setImageDrawable(wrapDrawable);
            } else {
                vh.vegTypeimageIndicator.setVisibility(View.GONE);
            }
            vh.optionTextView.setTextColor(secondaryColor);
            if(listModel.isVariants() || listModel.isAddOns()) {
                vh.optionTextView.setVisibility(View.VISIBLE);
            } else {
                vh.optionTextView.setVisibility(View.GONE);
            }
            // For an active seller, a product already in the cart shows the stepper with its
            // count: a cart of 2 shows "2" on the secondary colour with contrasting text. A count
            // of 0 shows the plain add button instead.
            if(sellerStatus.equalsIgnoreCase("ACTIVE")) {
                vh.addViewButton.setEnabled(true);
                vh.addButton.setEnabled(true);
                setButtonCustomColor(context,vh.addButton);
                if(listModel.getCart()>0) {
                    vh.addViewButton.setVisibility(View.VISIBLE);
                    vh.addButton.setVisibility(View.GONE);
                    vh.addViewButton.setItemText(String.valueOf(listModel.getCart()),
                            secondaryColor,lightTextColor(secondaryColor));
                } else {
                    vh.addViewButton.setVisibility(View.GONE);
                    vh.addButton.setVisibility(View.VISIBLE);

                }
            } else {
                // For any other status both controls are disabled, and the add button is restyled
                // to the disabled colours.
                vh.addViewButton.setEnabled(false);
                vh.addButton.setEnabled(false);
                setButtonCustomColor(context,vh.addButton);
            }

            // The bookmark icon is hidden on every bind. The two heart drawables differ only in
            // the third FontDrawable argument, taken from isFavorite, and both are coloured red.
            vh.bookmarkImage.setVisibility(View.GONE);
            FontDrawable drawable;
            if (listModel.isFavorite()) {
                drawable = new FontDrawable(context, R.string.fa_heart, true, false);
            } else {
                drawable = new FontDrawable(context, R.string.fa_heart, false, false);
            }
            drawable.setTextColor(ContextCompat.getColor(context, R.color.red));
            vh.favoriteImage.setImageDrawable(drawable);

            // Listeners are reassigned on every bind, so each lambda captures this bind's model
            // and position and replaces those from the holder's previous item. The position is the
            // index in filterArrayList at bind time.
            vh.addViewButton.setOnLeftClickListener(v -> {
                if(listener!=null) {
                    listener.onMinusItemClickListener(listModel, position);
                }
            });
            vh.addButton.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onEComItemClickListener(listModel, position);
                }
            });
            vh.addViewButton.setOnRightClickListener(v -> {
                // The minus side becomes visible only when the product has neither variants nor add-ons.
                if(!listModel.isVariants() && !listModel.isAddOns()) {
                    vh.addViewButton.setLeftVisibility(View.VISIBLE);
                }
                // After the stepper is updated, the add callback fires with the model and the
                // bind-time position.
                if(listener!=null) {
                    listener.onAddItemClickListener(listModel, position);
                }
            });
            // Tapping the row or the heart passes the wishlist or favorite field, not the
            // position, as the int argument.
            vh.itemView.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onOptionsClickListener(listModel, wishlist);
                }
            });
            vh.favoriteImage.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onFavoriteClickListener(listModel, favorite);
                }
            });
        } else {
            // The spinner spins indeterminately and is tinted by multiplying with the secondary
            // colour.
            ProgressViewHolder vh = ((ProgressViewHolder)holder);
            vh.progressBar.setIndeterminate(true);
            vh.progressBar.getIndeterminateDrawable().setColorFilter(secondaryColor, PorterDuff.Mode.MULTIPLY);
            // Horizontal lists get a wrap-width, full-height spinner cell and vertical lists get
            // full width with wrap height; any other value leaves the existing params.
            if(layoutManager== RecyclerView.HORIZONTAL) {
                vh.relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            else if(layoutManager== RecyclerView.VERTICAL) {
                vh.relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    // 26 marks the trailing loading row shown while more results are pending
    @Override
    public int getItemViewType(int position) {
        // A position past the displayed list is the spinner row. With 20 items displayed and
        // totalCount 50, getItemCount is 21: position 20 passes 20 >= 20 and 20 <= 50 and gets
        // ECOM_PROGRESS, while positions 0 to 19 get viewType.
        if(position >= filterArrayList.size() && filterArrayList.size()<=totalCount) {
            return Constants.ECOM_PROGRESS;
        }
        else {
            return viewType;
        }
    }

    /**
     * The extra row depends on the source size, not the filtered size. With 20 source items and
     * totalCount 50, a filter down to 3 matches yields 4 rows, and the last one is the spinner.
     */
    @Override
    public int getItemCount() {
        if(dornerioListModelArrayList.size()<totalCount) {
            return (filterArrayList.size() + 1);
        }
        else {
            return filterArrayList.size();
        }
    }


    /**
     * Looks up the row views once per inflation; the ids must exist in layoutId, and mrpPriceText
     * is found under the id mrpPricetext.
     */
    public static class ProductItemViewHolder extends RecyclerView.ViewHolder {

        final ImageView images, bookmarkImage,favoriteImage,vegTypeimageIndicator;
        final TextView titleWeightTextView, outOfStock, subTitleTextView, priceTextView,optionTextView,
                titleTextView, addButton,ratingTextView,mrpPriceText;
        final RatingBar ratingBar;
        final LinearLayout ratingBackground;
        final AddButton addViewButton;


        ProductItemViewHolder(View view) {
            super(view);
            images = (ImageView) (view).findViewById(R.id.images);
            titleWeightTextView = (TextView) (view).findViewById(R.id.titleWeightTextView);
            outOfStock = (TextView) (view).findViewById(R.id.outOfStock);
            subTitleTextView = (TextView) (view).findViewById(R.id.subTitleTextView);
            titleTextView = (TextView) (view).findViewById(R.id.titleTextView);
            priceTextView = (TextView) (view).findViewById(R.id.priceTextView);
            optionTextView = (TextView) (view).findViewById(R.id.optionTextView);
            ratingBar = (RatingBar) (view).findViewById(R.id.ratingBar);
            addButton = (TextView) (view).findViewById(R.id.addButton);
            ratingTextView=(TextView)(view).findViewById(R.id.ratingTextView);
            ratingBackground=(LinearLayout) (view).findViewById(R.id.ratingBackground);
            addViewButton=(AddButton) (view).findViewById(R.id.addViewButton);
            bookmarkImage=(ImageView)(view).findViewById(R.id.bookmarkImage);
            favoriteImage=(ImageView)(view).findViewById(R.id.favoriteImage);
            vegTypeimageIndicator=(ImageView) (view).findViewById(R.id.vegTypeimageIndicator);
            mrpPriceText=(TextView) (view).findViewById(R.id.mrpPricetext);
        }
    }

    /**
     * Holds the spinner and its container from progress_item_vertical, which the non-product
     * branch of onBindViewHolder configures.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public RelativeLayout relativeLayout;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            relativeLayout=(RelativeLayout) v.findViewById(R.id.relativeLayout);

        }

    }


    /**
     * Synchronous counterpart of getFilter: it runs on the calling thread and notifies at once,
     * lowercasing with the default locale, so "RICE" matches "Fried rice". Unlike the Filter, an
     * empty query gives a copy of the source list rather than the list itself.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // A fresh list, so the source list is never cleared through a shared reference
        filterArrayList = new ArrayList<>();
        if (charText.length() == 0) {
            filterArrayList.addAll(dornerioListModelArrayList);
        } else {
            for (int i = 0; i < dornerioListModelArrayList.size(); i++) {
                ProductDetailsListModel listModel = (ProductDetailsListModel) dornerioListModelArrayList.get(i);
                if (listModel.getProductName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    filterArrayList.add(listModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks for a row's controls, each receiving the bound ProductDetailsListModel as Object.
     * onEComItemClickListener, onAddItemClickListener and onMinusItemClickListener get the
     * bind-time position; the options and favourite callbacks get the adapter's wishlist and
     * favorite fields.
     */
    public interface OnEComItemClickListener {
        void onEComItemClickListener(Object obj, int position);
        void onAddItemClickListener(Object obj, int position);
        void onMinusItemClickListener(Object obj, int position);
        void onOptionsClickListener(Object obj, int position);
        void onFavoriteClickListener(Object obj, int position);
    }
}
