/*
 * Shows stores as rows with name, address, a one-star rating or a "new" label, delivery minutes or
 * a closed message, and a logo fetched with Picasso. Each bind casts the list item at that
 * position to StoresListModel and sets every view it touches on every path, so a recycled row
 * keeps no values from an earlier store. Text and icon tints come from secondaryLightTextColor,
 * which picks white or black from the luminance of iconColor. Rows are built only when the
 * constructor's viewType is Constants.ECOM_SECTIONS_LIST_ROW_UI, since getItemViewType returns
 * that value for every position.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.main_activity.StoresListModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.squareup.picasso.Picasso;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class FeaturedSectionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to show; each element must be a StoresListModel.
     */
    ArrayList<Object> dornerioListModelArrayList;
    int layoutId;
    private final OnEComItemClickListener listener;

    /**
     * Returned for every position by getItemViewType.
     */
    int viewType = 1;
    private final Context context;



    String currencyStr = "\u20B9";
    /**
     * Color whose luminance decides whether text and icons are drawn white or black.
     */
    int iconColor = Color.TRANSPARENT;
    /**
     * Stored by setTotalResultCount.
     */
    private int totalCount=0;

    /**
     * Orientation of an attached LinearLayoutManager, cached by onAttachedToRecyclerView.
     */
    private int layoutManager;

    /**
     * The currency text and iconColor replace the field defaults, and the list is kept by
     * reference.
     */
    public FeaturedSectionsListAdapter(String currency,@ColorInt int iconColor, Context context, ArrayList<Object> modelArrayList, int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.dornerioListModelArrayList = modelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.currencyStr = currency;
        this.iconColor = iconColor;
    }

    public void setTotalResultCount(int totalCount){
        this.totalCount=totalCount;
    }
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // GridLayoutManager also passes this check, being a LinearLayoutManager subclass; other
        // managers leave the field as it was.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            this.layoutManager = layoutManager.getOrientation();
        }
    }


    /**
     * calculateLuminance gives relative luminance from 0 for black to 1 for white, and anything
     * below 0.5 counts as dark. Mid grey 0x808080 comes out near 0.216, so it is dark and gets
     * white text.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }


    /**
     * Recomputed from iconColor on each call, so every view in a bind gets the same color.
     */
    public int secondaryLightTextColor() {
        int color1=iconColor;
        if (isDark(color1)) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == Constants.ECOM_SECTIONS_LIST_ROW_UI) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new FeaturedSectionRowViewHolder(view);
        }else {
            return null;
        }
    }




    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == Constants.ECOM_SECTIONS_LIST_ROW_UI) {
            // The position indexes the list directly; an element that is not a StoresListModel
            // throws ClassCastException here.
            final StoresListModel model = (StoresListModel) dornerioListModelArrayList.get(position);
            final FeaturedSectionRowViewHolder featuredSectionRowViewHolder = (FeaturedSectionRowViewHolder) holder;

            //Store Address Details

            featuredSectionRowViewHolder.addressTextView.setVisibility(View.VISIBLE);
            // The parts are joined with " , ", and a null part prints as "null". Lines "A" and "B"
            // with city "C" give "A , B , C".
            featuredSectionRowViewHolder.addressTextView.setText(model.getAddressLine1()+" , "+model.getAddressLine2()+" , "+model.getCity());

            // SRC_IN keeps each star's shape but replaces its color with the tint, for both the
            // empty and the filled drawable.
            featuredSectionRowViewHolder.storeRatingBar.getEmptyDrawable().setColorFilter(secondaryLightTextColor(), PorterDuff.Mode.SRC_IN);
            featuredSectionRowViewHolder.storeRatingBar.getFillDrawable().setColorFilter(secondaryLightTextColor(), PorterDuff.Mode.SRC_IN);
            featuredSectionRowViewHolder.ratingTextView.setTextColor(secondaryLightTextColor());

            featuredSectionRowViewHolder.addressTextView.setTextColor(secondaryLightTextColor());
            featuredSectionRowViewHolder.dotBg.setTextColor(secondaryLightTextColor());
            featuredSectionRowViewHolder.dotBg.setBackgroundTintList(ColorStateList.valueOf(secondaryLightTextColor()));


            //Set Rating
            if ((model.getSellerRating()) > 0.0f && model.getSellerRating()>0) {
                // Turning off touch and click keeps the user from changing the star.
                featuredSectionRowViewHolder.storeRatingBar.setTouchRating(false);
                featuredSectionRowViewHolder.storeRatingBar.setClickRating(false);
                featuredSectionRowViewHolder.storeRatingBar.setCount(1);
                featuredSectionRowViewHolder.storeRatingBar.setMaxCount(1);

                featuredSectionRowViewHolder.storeRatingBar.setVisibility(View.VISIBLE);
                featuredSectionRowViewHolder.ratingTextView.setText(""+model.getSellerRating());
                featuredSectionRowViewHolder.ratingTextView.setVisibility(View.VISIBLE);



                // Delivery text depends on the first seller info entry. Only a status matching
                // "ACTIVE" shows minutes; a missing list, an empty list, a null status, an empty
                // status or any other status shows closed_msg1. Every path makes deliveryLayout
                // visible and sets its text color.
                if (model.getSellerInfo() != null && model.getSellerInfo().size() > 0) {
                    if (model.getSellerInfo().get(0).getStatus() != null) {
                        if (!model.getSellerInfo().get(0).getStatus().matches("")) {
                            // String.matches tests a regex against the whole string, so only the
                            // exact text "ACTIVE" qualifies; "active" or "ACTIVE NOW" do not.
                            if (model.getSellerInfo().get(0).getStatus().matches("ACTIVE")) {

                                featuredSectionRowViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                                // A delivery time of 30 gives "30 " followed by the mins string.
                                featuredSectionRowViewHolder.deliveryTimeMins.setText(model.getDeliveryTime()+" "+context.getResources().getString(R.string.mins));
                                featuredSectionRowViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());
                            }else {
                                featuredSectionRowViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                                featuredSectionRowViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                                featuredSectionRowViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());


                            }
                        }else {
                            featuredSectionRowViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                            featuredSectionRowViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                            featuredSectionRowViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());


                        }
                    }else {
                        featuredSectionRowViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                        featuredSectionRowViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));

                        featuredSectionRowViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());


                    }
                }else {
                    featuredSectionRowViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    featuredSectionRowViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));

                    featuredSectionRowViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());


                }



            }else {
                // Unrated stores go through the same delivery rules as rated ones.
                featuredSectionRowViewHolder.storeRatingBar.setVisibility(View.VISIBLE);
                featuredSectionRowViewHolder.ratingTextView.setVisibility(View.VISIBLE);
                featuredSectionRowViewHolder.ratingTextView.setText(context.getResources().getString(R.string.new_str));
                featuredSectionRowViewHolder.storeRatingBar.setCount(1);
                featuredSectionRowViewHolder.storeRatingBar.setMaxCount(1);
                if (model.getSellerInfo() != null && model.getSellerInfo().size() > 0) {
                    if (model.getSellerInfo().get(0).getStatus() != null) {
                        if (!model.getSellerInfo().get(0).getStatus().matches("")) {
                            if (model.getSellerInfo().get(0).getStatus().matches("ACTIVE")) {
                                featuredSectionRowViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                                featuredSectionRowViewHolder.deliveryTimeMins.setText(model.getDeliveryTime()+" "+context.getResources().getString(R.string.mins));
                                featuredSectionRowViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());
                            }else {
                                featuredSectionRowViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                                featuredSectionRowViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                                featuredSectionRowViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());

                            }
                        }else {
                            featuredSectionRowViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                            featuredSectionRowViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                            featuredSectionRowViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());

                        }
                    }else {
                        featuredSectionRowViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                        featuredSectionRowViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                        featuredSectionRowViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());

                    }
                }else {
                    featuredSectionRowViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    featuredSectionRowViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                    featuredSectionRowViewHolder.deliveryTimeMins.setTextColor(secondaryLightTextColor());

                }
            }

            // Status, ETA and subtitle are hidden on every row; the subtitle still receives the
            // address type.
            featuredSectionRowViewHolder.statusTextView.setVisibility(View.GONE);
            //ETA Minutes
            featuredSectionRowViewHolder.etaTextView.setVisibility(View.GONE);

            featuredSectionRowViewHolder.subTitleTextView.setText(model.getAddressType());
            featuredSectionRowViewHolder.subTitleTextView.setVisibility(View.GONE);

            //Store Name
            if (model.getName() != null && !model.getName().matches("")) {
                featuredSectionRowViewHolder.titleTextView.setText(UtilMethods.capitalize(model.getName()));
            } else {
                featuredSectionRowViewHolder.titleTextView.setText("");
            }

            //Store Logo
            Picasso.get().cancelRequest(featuredSectionRowViewHolder.images);
            // The cancelRequest above drops any load still pending for this recycled ImageView, so
            // a late image of an earlier store cannot land in this row.
            if (model.getSellerInfo() != null&&model.getSellerInfo().size()>0){
                if (model.getSellerInfo().get(0).getAssets() != null && model.getSellerInfo().get(0).getAssets().size() > 0) {
                    // With two or more assets the loop stops at the first primary one. status ends
                    // true only if a primary was found; otherwise the first asset is loaded below.
                    if (model.getSellerInfo().get(0).getAssets().size() > 1) {
                        boolean status = false;
                        for (int k = 0; k < model.getSellerInfo().get(0).getAssets().size(); k++) {
                            if (model.getSellerInfo().get(0).getAssets().get(k).isPrimary()) {
                                status = true;
                                // Each load shows no_image on failure, fits a square of the
                                // browers_product_image_height_width dimension, never enlarges a
                                // smaller image, and rounds the corners with radius 20 and margin
                                // 0.
                                Picasso.get().load(model.getSellerInfo().get(0).getAssets().get(k).getImage()).error(R.drawable.no_image).resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width), (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown().transform(new RoundedCornersTransformation(20, 0)).into(featuredSectionRowViewHolder.images);
                                break;
                            } else {
                                status = false;
                            }
                        }
                        // no primary image: fall back to the first asset
                        if (!status) {
                            Picasso.get().load(model.getSellerInfo().get(0).getAssets().get(0).getImage()).error(R.drawable.no_image).resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width), (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown().transform(new RoundedCornersTransformation(20, 0)).into(featuredSectionRowViewHolder.images);
                        }

                    } else {
                        Picasso.get().load(model.getSellerInfo().get(0).getAssets().get(0).getImage()).error(R.drawable.no_image).resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width), (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown().transform(new RoundedCornersTransformation(20, 0)).into(featuredSectionRowViewHolder.images);
                    }
                }else {
                    // With no assets or no seller info, the no_image drawable is centered inside
                    // the view.
                    featuredSectionRowViewHolder.images.setImageResource(R.drawable.no_image);
                    featuredSectionRowViewHolder.images.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                }
            }else {
                featuredSectionRowViewHolder.images.setImageResource(R.drawable.no_image);
                featuredSectionRowViewHolder.images.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            }



            // Reports the model with the position current at click time.
            featuredSectionRowViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEComItemClickListener(model,featuredSectionRowViewHolder.getAdapterPosition());
                }
            });



        }
    }


    /**
     * Row callbacks; this adapter calls only onEComItemClickListener, from the row click.
     */
    public interface OnEComItemClickListener {
        void onEComItemClickListener(Object item, int position);
        void onFavoriteClickListener(Object item, int position);
        void onAddItemClickListener(Object item, int position);
        void onMinusItemClickListener(Object item, int position);
        void onOptionsClickListener(Object item, int position);
    }

    /**
     * Scales red, green and blue each by 1 plus fraction, caps them at 255 and keeps alpha. With
     * fraction 0.5, a channel of 100 becomes 150 and one of 200 becomes 255; a zero channel stays
     * zero, so black is unchanged.
     */
    @ColorInt
    public static int lighten(@ColorInt int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = lightenColor(red, fraction);
        green = lightenColor(green, fraction);
        blue = lightenColor(blue, fraction);
        int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * The cast truncates: 101 with fraction 0.5 gives 151.5, stored as 151.
     */
    private static int lightenColor(int color, double fraction) {
        return (int) Math.min(color + (color * fraction), 255);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }


    @Override
    public int getItemCount() {
        // Every element is one row, all of the single view type.
        return dornerioListModelArrayList.size();
    }


    /**
     * Views of a store row, looked up once per holder.
     */
    public static class FeaturedSectionRowViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        TextView ratingTextView;
        TextView addressTextView;
        TextView subTitleTextView;
        TextView titleTextView;
        ImageView images;
        TextView etaTextView,dotBg,statusTextView;
        RatingBar storeRatingBar;
        LinearLayout deliveryLayout;
        TextView deliveryTimeMins;


        public FeaturedSectionRowViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            ratingTextView = itemView.findViewById(R.id.ratingTextView);
            addressTextView =itemView.findViewById(R.id.addressTextView);
            subTitleTextView =itemView.findViewById(R.id.subTitleTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            images = itemView.findViewById(R.id.images);
            etaTextView = itemView.findViewById(R.id.etaTextView);
            dotBg =itemView.findViewById(R.id.dotBg);
            statusTextView =itemView.findViewById(R.id.statusTextView);
            storeRatingBar =itemView.findViewById(R.id.storeRatingBar);
            deliveryLayout =itemView.findViewById(R.id.deliveryLayout);
            deliveryTimeMins =itemView.findViewById(R.id.deliveryTimeMins);
        }
    }
}
