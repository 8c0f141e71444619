/*
 * Holds the views of a product row, found by id once when the holder is created. Binding code can
 * then fill images, titles, prices, rating, the stock label and the add controls without searching
 * the view tree each time.
 */
package com.dornerio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.custom_helper_classes.AddButton;
import com.whinc.widget.ratingbar.RatingBar;

/**
 * Package-private, so only classes in com.dornerio.adapters can create or read it.
 */
class ItemViewHolder extends RecyclerView.ViewHolder {
    final ImageView images;
    final TextView titleWeightTextView;
    final TextView outOfStock;
    final TextView subTitleTextView;
    final TextView titleTextView;
    final TextView priceTextView;
    final TextView optionTextView;
    /**
     * A plain TextView add control, separate from the AddButton widget in addViewButton; both come
     * from the same row.
     */
    final TextView addButton;
    final TextView ratingTextView;
    final TextView mrpPriceText;
    final LinearLayout ratingBackground;
    final AddButton addViewButton;
    /**
     * Three image views in one declaration: bookmark, favorite and the veg-type indicator.
     */
    final ImageView bookmarkImage,favoriteImage,vegTypeimageIndicator;
    final RatingBar ratingBar;

    ItemViewHolder(View itemView) {
        super(itemView);
        images = itemView.findViewById(R.id.images);
        titleWeightTextView = itemView.findViewById(R.id.titleWeightTextView);
        outOfStock =itemView.findViewById(R.id.outOfStock);

        subTitleTextView = itemView.findViewById(R.id.subTitleTextView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        priceTextView = itemView.findViewById(R.id.priceTextView);
        optionTextView = itemView.findViewById(R.id.optionTextView);
        addButton = itemView.findViewById(R.id.addButton);
        ratingTextView = itemView.findViewById(R.id.ratingTextView);
        addViewButton = itemView.findViewById(R.id.addViewButton);
        favoriteImage = itemView.findViewById(R.id.favoriteImage);
        bookmarkImage = itemView.findViewById(R.id.bookmarkImage);
        ratingBackground =itemView.findViewById(R.id.ratingBackground);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        vegTypeimageIndicator=itemView.findViewById(R.id.vegTypeimageIndicator);
        // The field mrpPriceText reads the id spelled mrpPricetext, so the two names must be
        // changed together with the layout.
        mrpPriceText=itemView.findViewById(R.id.mrpPricetext);
    }
}
