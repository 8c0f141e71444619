/*
 * Renders one titled group of services inside a sectioned RecyclerView: a header with the
 * capitalized title, and one row per service showing name, description, prices in currencyStr,
 * rating, image, a variant label and add or quantity controls. Rows are bound and counted from
 * filteredList, which starts as a copy of list and is rebuilt by filter; an active query hides the
 * header, and the whole section is hidden when nothing matches. Buttons and the rating are tinted
 * with secondaryColor, button text is black or white by that colour's luminance, and button and
 * row taps are forwarded to an EComListAdapter.OnEComItemClickListener.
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
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dornerio.R;
import com.dornerio.servicelist.ServiceListModel;
import com.dornerio.utils.UtilMethods;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.ArrayList;
import java.util.List;

public class ServiceSection extends Section implements FilterableSection {

    private final String title;
    private final List<ServiceListModel> list;
    /**
     * Subset of list, in list order, that binding and getContentItemsTotal read; the full list is
     * kept apart so filter can always rebuild from it.
     */
    private final List<ServiceListModel> filteredList;
    Drawable defDrawable;
    int customPrimaryColor;
    int secondaryColor;
    /**
     * Passed as-is to onOptionsClickListener on every row tap; nothing in this class changes it.
     */
    int wishlist = 1;
    int favorite = 1;
    String sellerStatus = "ACTIVE";
    String currencyStr = "₹";
    private final Context context;
    private final EComListAdapter.OnEComItemClickListener listener;

    public ServiceSection(final int secondaryColor,
                          final int customPrimaryColor,
                          Drawable defaultDrawable,
                          String title, final List<ServiceListModel> list, String message, String currency, Context context, final EComListAdapter.OnEComItemClickListener clickListener) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.section_ex1_item)
                .headerResourceId(R.layout.section_ex1_header)
                .build());
        this.title = title;
        this.list = list;
        this.listener = clickListener;
        // filteredList is a copy, so filtering never alters the caller's list; list itself is kept
        // by reference.
        this.filteredList = new ArrayList<>(list);
        this.context = context;
        this.currencyStr = currency;
        this.sellerStatus = message;
        this.defDrawable = defaultDrawable;
        this.customPrimaryColor = customPrimaryColor;
        this.secondaryColor = secondaryColor;
    }


    public boolean isDark(int color) {
        // Luminance runs from 0 for black to 1 for white, so for example black counts as dark and
        // white does not.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Picks readable text for a background: white on dark colours, black on light ones.
     */
    public int lightTextColor(int color) {
        if (isDark(color)) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    public void setButtonCustomColor(Context context, TextView view) {
        // A fresh wrapped drawable is tinted on each call, and the view's enabled state must be
        // set before calling, which is why binding calls this again after setEnabled.
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.button_background));
        if (view.isEnabled()) {
            DrawableCompat.setTint(drawable, secondaryColor);
            view.setTextColor(lightTextColor(secondaryColor));
        } else {
            DrawableCompat.setTint(drawable, context.getResources().getColor(R.color.disabled_color));
            view.setTextColor(context.getResources().getColor(R.color.grey_font));
        }
        view.setBackground(drawable);
    }

    public void setLabelCustomColor(Context context, View view) {

        // Enabled views get customPrimaryColor as a flat background, disabled ones get
        // disabled_color.
        if (view.isEnabled()) {
            view.setBackgroundColor(customPrimaryColor);
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.disabled_color));
        }

    }

    @Override
    public int getContentItemsTotal() {
        // Counting the filtered list lets the sectioned adapter show only matching rows.
        return filteredList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // position is an index into filteredList, not into list.
        final ServiceListModel serviceListOutputModel = filteredList.get(position);
        setButtonCustomColor(context, itemHolder.addButton);
        itemHolder.ratingBar.getEmptyDrawable().setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);
        itemHolder.ratingBar.getFillDrawable().setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);
        itemHolder.ratingTextView.setTextColor(secondaryColor);
        // <!-- item details set start from here -->
        itemHolder.titleWeightTextView.setText(UtilMethods.capitalize(serviceListOutputModel.getServiceName()));
        itemHolder.subTitleTextView.setText(serviceListOutputModel.getDescription());
        // The MRP line appears only for a real discount. Example: with currency ₹, MRP 120.5 and
        // sell price 99, the rows read ₹ 120.50 and ₹ 99.00; equal prices hide the MRP line.
        if (serviceListOutputModel.getInventory() != null && serviceListOutputModel.getInventory().getSellPrice() < serviceListOutputModel.getInventory().getMrp()) {
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            itemHolder.mrpPriceText.setText("" + currencyStr + " " + String.format("%.2f", serviceListOutputModel.getInventory().getMrp()));
            itemHolder.mrpPriceText.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mrpPriceText.setVisibility(View.GONE);
        }

        if (serviceListOutputModel.getInventory() != null) {
            itemHolder.priceTextView.setText("" + currencyStr + " " + String.format("%.2f", serviceListOutputModel.getInventory().getSellPrice()));
        } else {
            itemHolder.priceTextView.setText("");
        }
        if (serviceListOutputModel.getServiceRating() > 0) {
            itemHolder.ratingBackground.setVisibility(View.VISIBLE);
            itemHolder.ratingTextView.setText("" + serviceListOutputModel.getServiceRating());
        } else {
            itemHolder.ratingBackground.setVisibility(View.GONE);
        }
        // Corner radius for the image: 20 dp converted to pixels by UtilMethods.pxFromDp.
        int px = (int) UtilMethods.pxFromDp(context, 20);
        if (serviceListOutputModel.getImages() != null && serviceListOutputModel.getImages().size() > 0) {
            if (serviceListOutputModel.getImages().size() > 0) {
                // Only the first image is used; a null or empty first entry falls back to
                // no_image.
                if (serviceListOutputModel.getImages().get(0) != null && !serviceListOutputModel.getImages().get(0).matches("")) {
                    // The image is cached on disk in both original and transformed forms, sized to
                    // the section image dimensions, then centre-cropped before the corners are
                    // rounded.
                    Glide.with(context)
                            .load(serviceListOutputModel.getImages().get(0))
                            .placeholder(R.drawable.no_image)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override((int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width), (int)
                                    context.getResources().getDimension(R.dimen.popular_stories_section_image_height)))
                            .error(R.drawable.no_image)
                            .transform(new CenterCrop(), new RoundedCorners(px))
                            .into(itemHolder.images);
                } else {
                    // Clearing cancels any Glide load still pending for this view, so it cannot
                    // replace the placeholder later.
                    Glide.with(context).clear(itemHolder.images);
                    itemHolder.images.setImageDrawable(context.getDrawable(R.drawable.no_image));
                }
            } else {
                Glide.with(context)
                        .load(serviceListOutputModel.getImages().get(0))
                        .placeholder(R.drawable.no_image)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override((int) context.getResources().getDimension(R.dimen.popular_stories_section_image_width), (int)
                                context.getResources().getDimension(R.dimen.popular_stories_section_image_height)))
                        .error(R.drawable.no_image)
                        .transform(new CenterCrop(), new RoundedCorners(px))
                        .into(itemHolder.images);
            }
        } else {
            Glide.with(context).clear(itemHolder.images);
            itemHolder.images.setImageDrawable(context.getDrawable(R.drawable.no_image));
        }

        itemHolder.optionTextView.setTextColor(secondaryColor);
        if (serviceListOutputModel.isVariants()) {
            itemHolder.optionTextView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.optionTextView.setVisibility(View.GONE);
        }
        // setEnabled runs before setButtonCustomColor so the button gets the matching enabled or
        // disabled colours.
        if (serviceListOutputModel.isAvailable()) {
            itemHolder.addViewButton.setEnabled(true);
            itemHolder.addButton.setEnabled(true);
            setButtonCustomColor(context, itemHolder.addButton);
            // A cart count above zero swaps the add button for the quantity control showing that
            // count.
            if (serviceListOutputModel.getCart() > 0) {
                itemHolder.addViewButton.setVisibility(View.VISIBLE);
                itemHolder.addButton.setVisibility(View.GONE);
                itemHolder.addViewButton.setItemText(String.valueOf(serviceListOutputModel.getCart()), secondaryColor, lightTextColor(secondaryColor));
            } else {
                itemHolder.addViewButton.setVisibility(View.GONE);
                itemHolder.addButton.setVisibility(View.VISIBLE);
            }
        } else {
            itemHolder.addViewButton.setEnabled(false);
            itemHolder.addButton.setEnabled(false);
            setButtonCustomColor(context, itemHolder.addButton);
        }
        // The bookmark icon is hidden for every service row.
        itemHolder.bookmarkImage.setVisibility(View.GONE);
        itemHolder.addViewButton.setOnLeftClickListener(v -> {
            if (listener != null) {
                listener.onMinusItemClickListener(serviceListOutputModel, position);
            }
        });
        itemHolder.addButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEComItemClickListener(serviceListOutputModel, position);
            }
        });
        // Services without variants get the left side of the control shown before the add callback
        // runs.
        itemHolder.addViewButton.setOnRightClickListener(v -> {
            if (!serviceListOutputModel.isVariants()) {
                itemHolder.addViewButton.setLeftVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onAddItemClickListener(serviceListOutputModel, position);
            }
        });
        // A row tap passes wishlist and the section title instead of a position.
        itemHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionsClickListener(serviceListOutputModel, wishlist, title);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // A blank or null title leaves the header text as laid out.
        if (title != null && !title.trim().matches("")) {
            headerHolder.tvTitle.setText(UtilMethods.capitalize(title));
        }

    }

    @Override
    public void filter(String query) {
        // TextUtils.isEmpty treats null like an empty query, restoring every service, the header
        // and the section.
        if (TextUtils.isEmpty(query)) {
            filteredList.clear();
            filteredList.addAll(list);

            setVisible(true);
            setHasHeader(true);
        } else {
            filteredList.clear();
            setHasHeader(false);
            for (ServiceListModel model : list) {
                // Case-insensitive substring match on the service name; for example, the query Cut
                // matches Hair cut. getServiceName must not return null here.
                if (model.getServiceName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(model);
                }
            }
            // The header stays hidden while a query is active, and the section disappears when
            // nothing matches. Nothing here notifies the adapter, so the caller must refresh the
            // list after filtering.
            setVisible(!filteredList.isEmpty());
        }
    }
}
