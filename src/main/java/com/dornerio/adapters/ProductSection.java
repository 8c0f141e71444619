/*
 * Binds one titled group of products inside a sectioned RecyclerView, drawing each product's name,
 * prices, rating, image, food-type dot, cart controls and favourite heart, and forwarding taps to
 * a shared click listener. The constructor keeps the full product list and a working copy of it.
 * filter narrows the copy by product name, and both the item count and every bind read only that
 * copy, so positions handed to the listener index the filtered list. Colours come from two theme
 * colours given at construction, with text colour picked by background luminance. The seller
 * status decides for the whole section whether the cart buttons are enabled.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dornerio.R;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.VendorImageModel;

import info.androidhive.fontawesome.FontDrawable;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.ArrayList;
import java.util.List;

public class ProductSection extends Section implements FilterableSection {
    /**
     * Fixed flags sent with item-card and heart taps; nothing in this class changes them.
     */
    int wishlist = 1;
    int favorite = 1;
    /**
     * Compared case-insensitively against ACTIVE in every item bind; any other value disables both
     * cart controls.
     */
    String sellerStatus = "ACTIVE";
    /**
     * Default symbol, always replaced by the constructor argument; it is prefixed with a space to
     * every price.
     */
    String currencyStr = "₹";
    private final String title;
    /**
     * Full, unfiltered products held by reference; filter rebuilds filteredList from it, so later
     * changes to this list show up on the next filter call.
     */
    private final List<ProductDetailsListModel> list;
    private final EComListAdapter.OnEComItemClickListener listener;
    /**
     * Owned copy that getContentItemsTotal and onBindItemViewHolder read; it starts as every
     * product in list order.
     */
    private final List<ProductDetailsListModel> filteredList;
    /**
     * secondaryColor tints buttons, rating, option text and the cart counter; customPrimaryColor
     * fills enabled labels.
     */
    int secondaryColor, customPrimaryColor;
    private final Context context;
    private Drawable defDrawable;

    public ProductSection(int secondaryColor, int customPrimaryColor, Drawable defDrawable, String title,
                          List<ProductDetailsListModel> list, String sellerStatus,
                          String currencyStr, Context context, EComListAdapter.OnEComItemClickListener listener) {
        // Registers the item and header layouts with the sectioned adapter library, which inflates
        // them and passes the views to getItemViewHolder and getHeaderViewHolder.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.section_ex1_item)
                .headerResourceId(R.layout.section_ex1_header)
                .build());

        this.title = title;
        this.list = list;
        this.listener = listener;
        filteredList = new ArrayList<>(list);
        this.context = context;
        this.currencyStr = currencyStr;
        this.sellerStatus = sellerStatus;
        this.defDrawable = defDrawable;
        this.customPrimaryColor = customPrimaryColor;
        this.secondaryColor = secondaryColor;
    }

    /**
     * Uses relative luminance from 0 (black) to 1 (white); pure red is about 0.21 and so counts as
     * dark, while pure yellow is about 0.93 and counts as light.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    // Text color that stays readable on the given background color
    public int lightTextColor(int backColor) {
        // With the 0.5 cut-off from isDark, a mid grey of 0x808080 (luminance about 0.22) gets
        // white text.
        if (isDark(backColor)) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    /**
     * Builds a fresh tinted background from button_background on each call and picks the text
     * colour from the view's current enabled state, so callers must set enabled first; disabled
     * buttons get the fixed disabled and grey colours instead of the theme colour.
     */
    public void setButtonCustomColor(Context context, TextView textView) {
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.button_background));
        if (textView.isEnabled()) {
            DrawableCompat.setTint(drawable, secondaryColor);
            textView.setTextColor(lightTextColor(secondaryColor));
        } else {
            DrawableCompat.setTint(drawable, context.getResources().getColor(R.color.disabled_color));
            textView.setTextColor(context.getResources().getColor(R.color.grey_font));
        }

        textView.setBackground(drawable);
    }

    /**
     * Solid fill: customPrimaryColor when enabled, the disabled colour otherwise.
     */
    public void setLabelCustomColor(Context context, View view) {
        if (view.isEnabled()) {
            view.setBackgroundColor(customPrimaryColor);
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.disabled_color));
        }
    }

    @Override
    public int getContentItemsTotal() {
        return filteredList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // position is the index within this section's filtered items, not within the whole
        // adapter.
        final ProductDetailsListModel sectionItem = filteredList.get(position);
        // Stores the holder's position across the whole adapter on the model, which differs from
        // position when other sections come before this one.
        sectionItem.setPos(itemHolder.getAbsoluteAdapterPosition());
        // Early tint; it is repeated below once the seller status has set the enabled state.
        setButtonCustomColor(context, itemHolder.addButton);
        itemHolder.ratingBar.getEmptyDrawable().setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);
        itemHolder.ratingBar.getFillDrawable().setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);
        itemHolder.ratingTextView.setTextColor(secondaryColor);
        itemHolder.titleWeightTextView.setText(UtilMethods.capitalize(sectionItem.getProductName()));
        itemHolder.subTitleTextView.setText(sectionItem.getDescription());
        if (sectionItem.getInventory() != null) {
            // The struck-out MRP shows only when the sell price is lower; with currencyStr "$",
            // sell 90 and mrp 100 it reads "$ 100.00" next to "$ 90.00". Equal prices or missing
            // inventory hide it.
            if (sectionItem.getInventory().getSellPrice() < sectionItem.getInventory().getMrp()) {
                itemHolder.mrpPriceText.setText(currencyStr + " " + String.format("%.2f", sectionItem.getInventory().getMrp()));
                itemHolder.mrpPriceText.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mrpPriceText.setVisibility(View.GONE);
            }
        } else {
            itemHolder.mrpPriceText.setVisibility(View.GONE);
        }
        if (sectionItem.getInventory() != null) {
            // Two decimals in the default locale, plus three trailing spaces as padding before the
            // MRP.
            itemHolder.priceTextView.setText(currencyStr + " " + String.format("%.2f", sectionItem.getInventory().getSellPrice()) + "   ");
        } else {
            itemHolder.priceTextView.setText("");
        }

        // A rating of zero or less hides the whole rating badge.
        if (sectionItem.getProductRating() > 0) {
            itemHolder.ratingBackground.setVisibility(View.VISIBLE);
            itemHolder.ratingTextView.setText("" + sectionItem.getProductRating());
        } else {
            itemHolder.ratingBackground.setVisibility(View.GONE);
        }

        // Corner radius of 20dp converted to pixels for the current screen density.
        int radius = (int) UtilMethods.pxFromDp(context, 20);
        if (sectionItem.getImages() != null && sectionItem.getImages().size() > 0) {
            if (sectionItem.getImages().size() > 1) {
                // Prefer the primary image, fall back to the first one
                boolean isThere = false;
                // Takes the first image flagged primary and stops; with no primary flag, the block
                // below loads index 0.
                for (VendorImageModel image : sectionItem.getImages()) {
                    if (image.isPrimary()) {
                        isThere = true;
                        // Loads at a fixed size from the dimension resources and caches both
                        // source and resized images on disk. It shows no_image while loading and
                        // on error, then centre-crops before rounding so the corners fall on the
                        // cropped edges.
                        Glide.with(context)
                                .load(image.getImage())
                                .placeholder(R.drawable.no_image)
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .override((int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                                (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height)))
                                .error(R.drawable.no_image)
                                .transform(new CenterCrop(), new RoundedCorners(radius))
                                .into(itemHolder.images);
                        break;
                    }
                }

                if (!isThere) {
                    Glide.with(context)
                            .load(sectionItem.getImages().get(0).getImage())
                            .placeholder(R.drawable.no_image)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override((int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                            (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height)))
                            .error(R.drawable.no_image)
                            .transform(new CenterCrop(), new RoundedCorners(radius))
                            .into(itemHolder.images);
                }
            } else {
                Glide.with(context)
                        .load(sectionItem.getImages().get(0).getImage())
                        .placeholder(R.drawable.no_image)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override((int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width),
                                        (int) context.getResources().getDimension(R.dimen.popular_stories_section_image_height)))
                        .error(R.drawable.no_image)
                        .transform(new CenterCrop(), new RoundedCorners(radius))
                        .into(itemHolder.images);
            }
        } else {
            // Cancels any load still pending from a previous bind of this recycled view, so it
            // cannot replace the placeholder set next.
            Glide.with(context).clear(itemHolder.images);
            itemHolder.images.setImageDrawable(context.getDrawable(R.drawable.no_image));
        }

        // A null or empty type hides the dot; matching is trimmed and case-insensitive, and any
        // unknown type keeps none_color.
        if (sectionItem.getVariantDetails().getType() != null &&
                !sectionItem.getVariantDetails().getType().matches("")) {
            itemHolder.vegTypeimageIndicator.setVisibility(View.VISIBLE);
            int color = context.getResources().getColor(R.color.none_color);
            if (sectionItem.getVariantDetails().getType().trim().equalsIgnoreCase("veg")) {
                color = context.getResources().getColor(R.color.veg_color);
            } else if (sectionItem.getVariantDetails().getType().trim().equalsIgnoreCase("non-veg")) {
                color = context.getResources().getColor(R.color.non_veg_color);
            } else if (sectionItem.getVariantDetails().getType().trim().equalsIgnoreCase("egg")) {
                color = context.getResources().getColor(R.color.egg_color);
            } else if (sectionItem.getVariantDetails().getType().trim().equalsIgnoreCase("jain")) {
                color = context.getResources().getColor(R.color.jain_color);
            } else if (sectionItem.getVariantDetails().getType().trim().equalsIgnoreCase("none")) {
                color = context.getResources().getColor(R.color.none_color);
            }


            // mutate gives this bind its own drawable state, so the tint does not spread to other
            // views sharing the indicator resource.
            Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.indicator).mutate());
            DrawableCompat.setTint(drawable, color);
            itemHolder.vegTypeimageIndicator.setImageDrawable(drawable);
        } else {
            itemHolder.vegTypeimageIndicator.setVisibility(View.GONE);
        }

        itemHolder.optionTextView.setTextColor(secondaryColor);
        // The options hint appears when the product has variants or add-ons.
        if (sectionItem.isVariants() || sectionItem.isAddOns()) {
            itemHolder.optionTextView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.optionTextView.setVisibility(View.GONE);
        }

        // For an active seller, a product already in the cart shows the counter with its quantity,
        // and any other product shows the plain add button. For any other status both controls are
        // disabled and greyed, keeping whatever visibility they had.
        if (sellerStatus.equalsIgnoreCase("ACTIVE")) {
            itemHolder.addViewButton.setEnabled(true);
            itemHolder.addButton.setEnabled(true);
            // Re-tints now that setEnabled has run, since the colour depends on the enabled state.
            setButtonCustomColor(context, itemHolder.addButton);
            if (sectionItem.getCart() > 0) {
                itemHolder.addViewButton.setVisibility(View.VISIBLE);
                itemHolder.addButton.setVisibility(View.GONE);
                itemHolder.addViewButton.setItemText(String.valueOf(sectionItem.getCart()), secondaryColor, lightTextColor(secondaryColor));
            } else {
                itemHolder.addViewButton.setVisibility(View.GONE);
                itemHolder.addButton.setVisibility(View.VISIBLE);
            }
        } else {
            itemHolder.addViewButton.setEnabled(false);
            itemHolder.addButton.setEnabled(false);
            setButtonCustomColor(context, itemHolder.addButton);
        }

        itemHolder.bookmarkImage.setVisibility(View.GONE);

        // Heart drawn from the icon font, with the style flag set only for favourites; both styles
        // are coloured red.
        FontDrawable drawable;
        if (sectionItem.isFavorite()) {
            drawable = new FontDrawable(context, R.string.fa_heart, true, false);
        } else {
            drawable = new FontDrawable(context, R.string.fa_heart, false, false);
        }
        drawable.setTextColor(ContextCompat.getColor(context, R.color.red));
        itemHolder.favoriteImage.setImageDrawable(drawable);

        // Each bind replaces all five listeners, capturing this item and its section position; a
        // null listener turns every tap into a no-op.
        itemHolder.addViewButton.setOnLeftClickListener(v -> {
            if (listener != null) {
                listener.onMinusItemClickListener(sectionItem, position);
            }
        });

        itemHolder.addButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEComItemClickListener(sectionItem, position);
            }
        });

        // Plus reveals the minus side at once for plain products; products with variants or
        // add-ons leave that to the listener.
        itemHolder.addViewButton.setOnRightClickListener(v -> {
            if (!sectionItem.isVariants() && !sectionItem.isAddOns()) {
                itemHolder.addViewButton.setLeftVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onAddItemClickListener(sectionItem, position);
            }
        });


        itemHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionsClickListener(sectionItem, wishlist, title);
            }
        });


        itemHolder.favoriteImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFavoriteClickListener(sectionItem, favorite);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        // A null or blank title leaves the header text as it is.
        if (title != null && !title.trim().matches("")) {
            headerHolder.tvTitle.setText(UtilMethods.capitalize(title));
        }

    }

    @Override
    public void filter(String query) {
        // A null or empty query restores every product and shows the section with its header.
        if (TextUtils.isEmpty(query)) {
            filteredList.clear();
            filteredList.addAll(list);
            setVisible(true);
            setHasHeader(true);
        } else {
            // While searching, the header is hidden and names are matched as case-insensitive
            // substrings, so query "tea" keeps "Green Tea"; the section vanishes if nothing
            // matches.
            filteredList.clear();
            setHasHeader(false);

            for (final ProductDetailsListModel sectionItem : list) {
                if (sectionItem.getProductName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(sectionItem);
                }
            }
            setVisible(!filteredList.isEmpty());
        }
    }
}
