/*
 * Binds a list of category entries into a RecyclerView and appends one loading row while more
 * results are expected. Each position inside the list holds a BrowserProductModel, shown as a card
 * with a capitalised title and a rounded, square image loaded by Picasso. The owner passes the
 * server's total through setTotalResultCount, and getItemCount and getItemViewType compare it with
 * the list size to decide whether a progress row follows the last item. Taps on a card are
 * reported through OnEComItemClickListener with the model and the holder's position at tap time.
 */
package com.dornerio.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.main_activity.BrowserProductModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.VendorImageModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class TabCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Type returned for every position inside the list; product cards are built only when it
     * equals Constants.ECOM_BROWSER_PRODUCT.
     */
    int viewType = 1;
    ArrayList<Object> dornerioListModelArrayList;
    int layoutId;
    String currencyStr = "₹";
    private final OnEComItemClickListener listener;
    /**
     * layoutManager holds the orientation read in onAttachedToRecyclerView, loaderColor tints the
     * progress spinner, and totalCount starts at 0 so no loader row appears until
     * setTotalResultCount raises it.
     */
    private int layoutManager, loaderColor, totalCount = 0;

    public interface OnEComItemClickListener {
        void onEComItemClickListener(Object model, int position);

        void onAddItemClickListener(Object model, int position);

        void onMinusItemClickListener(Object model, int position);

        void onOptionsClickListener(Object model, int position);

        void onFavoriteClickListener(Object model, int position);
    }


    public TabCategoryListAdapter(String currencyStr, int BackgroundColor, Context context,
                                  ArrayList<Object> dornerioListModelArrayList, int layoutId,
                                  int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.dornerioListModelArrayList = dornerioListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.currencyStr = currencyStr;
        // The colour passed as BackgroundColor is used only to tint the progress spinner.
        this.loaderColor = BackgroundColor;
    }



    /**
     * No notify method is called here, so a changed row count appears only after the caller
     * notifies the adapter.
     */
    public void setTotalResultCount(int totalCount) {
        this.totalCount = totalCount;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // GridLayoutManager extends LinearLayoutManager and is matched too; any other manager
        // leaves the field at its previous value, 0 by default.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            layoutManager = ((LinearLayoutManager) manager).getOrientation();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // The configured layoutId is inflated first; for any non-product type this view is
        // replaced by the vertical progress layout, whose holder type comes from OrderAdapter.
        view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        if (viewType == Constants.ECOM_BROWSER_PRODUCT) {
            viewHolder = new BrowserProductViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_vertical, parent, false);
            viewHolder = new OrderAdapter.ProgressViewHolder(view);
        }

        return viewHolder;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Dispatch follows the holder's type rather than the field, because a progress row sits at
        // a position past the list end where get(position) would throw.
        int viewType = holder.getItemViewType();
        if (viewType == Constants.ECOM_BROWSER_PRODUCT) {

            BrowserProductModel browserProductModel = (BrowserProductModel) dornerioListModelArrayList.get(position);
            BrowserProductViewHolder viewHolder = (BrowserProductViewHolder) holder;
            // matches("") is true only for the empty string, so a null or empty name clears the
            // title text.
            if (browserProductModel.getCategoryDetails().getName() != null
                    && !browserProductModel.getCategoryDetails().getName().matches("")) {
                viewHolder.browserProductTitle.setText(UtilMethods.capitalize(
                        browserProductModel.getCategoryDetails().getName()));
            } else {
                viewHolder.browserProductTitle.setText("");
            }
            // The list must exist, be non-empty and have a non-empty first URL; otherwise the
            // placeholder is shown even if a later image is usable.
            if (browserProductModel.getCategoryDetails().getImages() != null &&
                    browserProductModel.getCategoryDetails().getImages().size() > 0 &&
                    browserProductModel.getCategoryDetails().getImages().get(0).getImage() != null &&
                    !browserProductModel.getCategoryDetails().getImages().get(0).getImage().matches("")) {

                // With exactly one image it is loaded directly; with two or more, the first
                // primary image with a non-blank URL wins.
                if (browserProductModel.getCategoryDetails().getImages().size() > 1) {

                    // prefer the primary image, otherwise fall back to the first one
                    boolean isPrimarySet = false;
                    for (VendorImageModel vendorImageModel : browserProductModel.getCategoryDetails().getImages()) {

                        if (vendorImageModel.isPrimary() && vendorImageModel.getImage() != null && !vendorImageModel.getImage().trim().isEmpty()) {
                            isPrimarySet = true;
                            // Each load is resized to a browser_image_size square, centre-cropped
                            // and given corners of radius 20 with no margin, and shows no_image if
                            // loading fails.
                            Picasso.get().load(vendorImageModel.getImage())
                                    .error(R.drawable.no_image)
                                    .resize((int) context.getResources().getDimension(R.dimen.browser_image_size),
                                            (int) context.getResources().getDimension(R.dimen.browser_image_size))
                                    .centerCrop().transform(new RoundedCornersTransformation(20, 0))
                                    .into(viewHolder.categoryImages);
                            break;
                        }
                    }
                    if (!isPrimarySet) {
                        Picasso.get().load(browserProductModel.getCategoryDetails().getImages().get(0).getImage())
                                .error(R.drawable.no_image)
                                .resize((int) context.getResources().getDimension(R.dimen.browser_image_size),
                                        (int) context.getResources().getDimension(R.dimen.browser_image_size))
                                .centerCrop().transform(new RoundedCornersTransformation(20, 0))
                                .into(viewHolder.categoryImages);
                    }

                } else {
                    Picasso.get().load(browserProductModel.getCategoryDetails().getImages().get(0).getImage())
                            .error(R.drawable.no_image)
                            .resize((int) context.getResources().getDimension(R.dimen.browser_image_size),
                                    (int) context.getResources().getDimension(R.dimen.browser_image_size))
                            .centerCrop().transform(new RoundedCornersTransformation(20, 0))
                            .into(viewHolder.categoryImages);
                }
            } else {
                // centerInside keeps the whole placeholder visible instead of cropping it.
                Picasso.get().load(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .resize((int) context.getResources().getDimension(R.dimen.browser_image_size),
                                (int) context.getResources().getDimension(R.dimen.browser_image_size))
                        .centerInside().transform(new RoundedCornersTransformation(20, 0))
                        .into(viewHolder.categoryImages);
            }

            viewHolder.cardBackground
                    .setOnClickListener(v -> {
                        if (listener != null) {
                            // getAdapterPosition is read at tap time, so the reported position
                            // follows later moves and is -1 if the holder is no longer bound.
                            listener.onEComItemClickListener(browserProductModel, viewHolder.getAdapterPosition());
                        }
                    });

        } else {
            OrderAdapter.ProgressViewHolder progressViewHolder = (OrderAdapter.ProgressViewHolder) holder;

            Drawable mDrawable = progressViewHolder.progressBar.getIndeterminateDrawable();
            // MULTIPLY keeps the spinner's shape and shades it with loaderColor.
            mDrawable.setColorFilter(loaderColor, PorterDuff.Mode.MULTIPLY);

            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // trailing loader row while more results remain
        if (position >= dornerioListModelArrayList.size() && dornerioListModelArrayList.size() <= totalCount) {
            return Constants.ECOM_PROGRESS;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Once the list reaches totalCount, no extra row is counted, so positions never reach the
        // list size and the loader disappears.
        if (dornerioListModelArrayList.size() < totalCount) {
            return dornerioListModelArrayList.size() + 1;
        } else {
            return dornerioListModelArrayList.size();
        }
    }


    public static class BrowserProductViewHolder extends RecyclerView.ViewHolder {
        TextView browserProductTitle;
        ImageView categoryImages;
        RelativeLayout cardBackground;


        public BrowserProductViewHolder(@NonNull View itemView) {
            super(itemView);
            // These IDs are looked up in the layoutId view, so that layout must define all three.
            cardBackground = itemView.findViewById(R.id.cardBackground);
            browserProductTitle = itemView.findViewById(R.id.browserProductTitle);
            categoryImages = itemView.findViewById(R.id.categoryImages);
        }
    }

}
