/*
 * Shows product search results as cards and, while more results are expected, one trailing loading
 * row. The caller reports the expected result count through setTotalResultCount; getItemCount adds
 * one position when fewer entries are loaded than that count, getItemViewType gives that extra
 * position the progress type, and onCreateViewHolder builds a ProgressViewHolder for any type
 * other than ECOM_SEARCHED. A result card shows the product name, the first seller's name, the
 * first category, a one-star rating or a label for unrated items, a delivery line decided by the
 * seller's status, and a picture loaded with Picasso; tapping the card passes the
 * SearchDetailsModel to the listener.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.category.DashboardCategoryOutputModel;
import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.favorite.SellerAddress;
import com.dornerio.search.SearchDetailsModel;
import com.dornerio.search.SellerProfile;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.squareup.picasso.Picasso;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class SearchAutoCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int index = 0;
    int viewType = 20;
    ArrayList<Object> eComListModelArrayList;
    int layoutId;
    private Context context;
    private final OnEComItemClickListener listener;
    /**
     * Tint for the rating star, the rating text and the loading spinner, taken from the
     * constructor's color argument.
     */
    private int iconColor;
    /**
     * Expected number of results; it stays 0 until setTotalResultCount is called, so no loading
     * row is shown before then.
     */
    private int totalCount=0;


    public interface OnEComItemClickListener {
        void onEComItemClickListener(Object item);
    }


    public SearchAutoCompleteAdapter(Context context, int color, ArrayList<Object> eComListModelArrayList, int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.eComListModelArrayList = eComListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.iconColor = color;
        notifyDataSetChanged();
    }


    /**
     * Does not notify the adapter, so after changing the count the caller needs a notify call for
     * the loading row to appear or disappear.
     */
    public void setTotalResultCount(int count){
        totalCount = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The caller's layout is inflated first; the progress branch inflates its own layout
        // instead.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (viewType == Constants.ECOM_SEARCHED) {
            return new SearhedViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_vertical, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Past the last loaded entry the position is the loading row. Example: 10 entries with
        // totalCount 25 give 11 positions and position 10 gets ECOM_PROGRESS; with 25 entries and
        // totalCount 25 there is no extra position.
        if (position >= eComListModelArrayList.size() && eComListModelArrayList.size() <= totalCount) {
            return Constants.ECOM_PROGRESS;
        } else {
            return viewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView will not hand this view to another
        // position.
        holder.setIsRecyclable(false);
        // Used below as a flag for whether a primary image was found and loaded.
        boolean isImageFitToScreen;
        if (holder.getItemViewType() == Constants.ECOM_SEARCHED) {

            SearchDetailsModel currentItem = (SearchDetailsModel) eComListModelArrayList.get(position);
            final SearhedViewHolder searhedViewHolder = (SearhedViewHolder) holder;

            // SRC_IN replaces the colours of both star drawables with iconColor while keeping
            // their shape; this runs on every bind.
            searhedViewHolder.storeRatingBar.getEmptyDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            searhedViewHolder.storeRatingBar.getFillDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            searhedViewHolder.ratingTextView.setTextColor(iconColor);
            // matches with an empty pattern is true only for an empty string, so the title is set
            // only when the name has at least one character.
            if (currentItem.getProductName() != null && !currentItem.getProductName().matches("")) {
                searhedViewHolder.titleTextView.setText(UtilMethods.capitalize(currentItem.getProductName()));
            }
            // Reads the first seller profile and the first category only when each list has one.
            if (currentItem.getSellerProfile() != null && currentItem.getSellerProfile().size() > 0) {
                searhedViewHolder.subTitleTextView.setText(currentItem.getSellerProfile().get(0).getSellerName());
            }
            searhedViewHolder.addressTextView.setTypeface(UtilMethods.getFontAwesome(context));

            if (currentItem.getCategoryInfo() != null && currentItem.getCategoryInfo().size() > 0) {
                searhedViewHolder.addressTextView.setText(currentItem.getCategoryInfo().get(0).getName());
            }
            // A non-empty average rating is shown beside a single, non-interactive star; otherwise
            // the else branch shows the new_str text in the same one-star layout.
            if (currentItem.getAvergaeRating() != null && !currentItem.getAvergaeRating().matches("")) {
                searhedViewHolder.storeRatingBar.setTouchRating(false);
                searhedViewHolder.storeRatingBar.setClickRating(false);
                searhedViewHolder.storeRatingBar.setCount(1);
                searhedViewHolder.storeRatingBar.setMaxCount(1);
                searhedViewHolder.storeRatingBar.setVisibility(View.VISIBLE);
                searhedViewHolder.ratingTextView.setText("" + currentItem.getAvergaeRating());
                searhedViewHolder.ratingTextView.setVisibility(View.VISIBLE);
                ////////// delivery time related  /////////////
                if (currentItem.getSellerProfile() != null && currentItem.getSellerProfile().size() > 0 && currentItem.getSellerProfile().get(0).getStatus() != null && !currentItem.getSellerProfile().get(0).getStatus().matches("") && currentItem.getSellerProfile().get(0).getStatus().matches("ACTIVE")) {
                    searhedViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    // An open seller still shows closed_msg1 when no seller address is present,
                    // because the delivery time is read from the first address, followed by a
                    // space and the mins string.
                    if (currentItem.getSellerAddresses() != null && currentItem.getSellerAddresses().size() > 0) {

                        searhedViewHolder.deliveryTimeMins.setText(currentItem.getSellerAddresses().get(0).getDeliveryTime() + " " + context.getResources().getString(R.string.mins));
                        searhedViewHolder.deliveryTimeMins.setTextColor(context.getResources().getColor(R.color.regular_color));
                    } else {
                        searhedViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                        searhedViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                        searhedViewHolder.deliveryTimeMins.setTextColor(context.getResources().getColor(R.color.description_color));
                    }
                } else {
                    searhedViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    searhedViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                    searhedViewHolder.deliveryTimeMins.setTextColor(context.getResources().getColor(R.color.description_color));
                }
                ////////// delivery time related  /////////////
            } else {
                // Unrated items keep the star and text visible and repeat the same delivery-line
                // rules as the rated branch.
                searhedViewHolder.storeRatingBar.setVisibility(View.VISIBLE);
                searhedViewHolder.ratingTextView.setVisibility(View.VISIBLE);
                searhedViewHolder.ratingTextView.setText(context.getResources().getString(R.string.new_str));
                searhedViewHolder.storeRatingBar.setCount(1);
                searhedViewHolder.storeRatingBar.setMaxCount(1);
                if (currentItem.getSellerProfile() != null && currentItem.getSellerProfile().size() > 0 && currentItem.getSellerProfile().get(0).getStatus() != null && !currentItem.getSellerProfile().get(0).getStatus().matches("") && currentItem.getSellerProfile().get(0).getStatus().matches("ACTIVE")) {
                    if (currentItem.getSellerAddresses() != null && currentItem.getSellerAddresses().size() > 0) {
                        searhedViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                        searhedViewHolder.deliveryTimeMins.setText(currentItem.getSellerAddresses().get(0).getDeliveryTime() + " " + context.getResources().getString(R.string.mins));
                        searhedViewHolder.deliveryTimeMins.setTextColor(context.getResources().getColor(R.color.regular_color));
                    } else {
                        searhedViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                        searhedViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                        searhedViewHolder.deliveryTimeMins.setTextColor(context.getResources().getColor(R.color.description_color));
                    }
                } else {
                    searhedViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    searhedViewHolder.deliveryTimeMins.setText(context.getResources().getString(R.string.closed_msg1));
                    searhedViewHolder.deliveryTimeMins.setTextColor(context.getResources().getColor(R.color.description_color));
                }
            }
            // The lambda captures this card's model, so a tap reports the item bound here rather
            // than a position.
            searhedViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEComItemClickListener(currentItem);
                }
            });
            if (currentItem.getImages() != null && currentItem.getImages().size() > 0) {

                // With one image there is no primary check; the first image is used directly.
                if (currentItem.getImages().size() > 1) {
                    // Prefer the primary image, fall back to the first one
                    isImageFitToScreen = false;
                    for (StoreImageModel storeImageModel : currentItem.getImages()) {
                        if (storeImageModel.isPrimary()) {
                            isImageFitToScreen = true;
                            // The image is scaled to the square browers_product_image_height_width
                            // size only when it is larger, then given corners of radius 20 with no
                            // margin; a failed load shows no_image, and break stops at the first
                            // primary image.
                            Picasso.get().load(storeImageModel.getImage()).error(R.drawable.no_image).resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width), (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown().transform(new RoundedCornersTransformation(20, 0)).into(searhedViewHolder.images);
                            break;
                        }
                    }
                    if (!isImageFitToScreen) {
                        Picasso.get().load(currentItem.getImages().get(0).getImage()).error(R.drawable.no_image).resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width), (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown().transform(new RoundedCornersTransformation(20, 0)).into(searhedViewHolder.images);
                    }
                } else {
                    Picasso.get().load(currentItem.getImages().get(0).getImage()).error(R.drawable.no_image).resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width), (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown().transform(new RoundedCornersTransformation(20, 0)).into(searhedViewHolder.images);
                }
            } else {
                // With no images the placeholder is centred inside the view without being scaled
                // up.
                searhedViewHolder.images.setImageResource(R.drawable.no_image);
                searhedViewHolder.images.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            final ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // MULTIPLY blends iconColor with the spinner's own colours rather than replacing them,
            // unlike the SRC_IN tint used on the stars.
            progressViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            progressViewHolder.progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {
        // The extra position is the loading row described in getItemViewType.
        if (eComListModelArrayList.size() < totalCount) {
            return (eComListModelArrayList.size() + 1);
        } else {
            return (eComListModelArrayList.size());
        }
    }

    public class SearhedViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        TextView ratingTextView, addressTextView, subTitleTextView, titleTextView, etaTextView, statusTextView, deliveryTimeMins;
        ImageView images;
        RatingBar storeRatingBar;
        LinearLayout deliveryLayout;


        public SearhedViewHolder(View itemView) {
            super(itemView);
            {
                // Each child is looked up once by id, so the layout passed as layoutId must
                // contain these ids for binding to work.
                rootView = itemView.findViewById(R.id.rootView);
                ratingTextView = itemView.findViewById(R.id.ratingTextView);
                addressTextView = itemView.findViewById(R.id.addressTextView);
                subTitleTextView = itemView.findViewById(R.id.subTitleTextView);
                titleTextView = itemView.findViewById(R.id.titleTextView);
                images = itemView.findViewById(R.id.images);
                etaTextView = itemView.findViewById(R.id.etaTextView);
                statusTextView = itemView.findViewById(R.id.statusTextView);
                storeRatingBar = itemView.findViewById(R.id.storeRatingBar);
                deliveryLayout = itemView.findViewById(R.id.deliveryLayout);
                deliveryTimeMins = itemView.findViewById(R.id.deliveryTimeMins);
            }


        }
    }

    /**
     * Load more products in progress view holder.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // Expects the progress_item_vertical layout to contain a view with id progressBar.
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
