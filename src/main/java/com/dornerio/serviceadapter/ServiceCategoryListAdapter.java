/*
 * Shows service categories in a RecyclerView as cards, each with a capitalized title and a square,
 * rounded thumbnail loaded by Picasso, plus an optional spinner row after them. The caller
 * supplies the list and, through setTotalResultCount, how many results exist in all. While the
 * list holds fewer than that, getItemCount adds one slot and getItemViewType maps it to
 * ECOM_PROGRESS, so onCreateViewHolder and onBindViewHolder build and tint a progress bar there
 * instead of a card. Taps on a card go to the listener with the category model and the holder's
 * current position.
 */
package com.dornerio.serviceadapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.OrderAdapter;
import com.dornerio.servicelist.ServicesCategoryModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class ServiceCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Rows to show, kept by reference as passed in, so the caller's later changes appear after a
     * notify call. Each data position must hold a ServicesCategoryModel, because onBindViewHolder
     * casts it.
     */
    ArrayList<Object> dornerioListModelArrayList;
    int layoutId;
    /**
     * Type returned for every data row; it must equal Constants.ECOM_BROWSER_PRODUCT to get a
     * card, since onCreateViewHolder builds a progress holder for any other type.
     */
    int viewType = 1;
    private final OnEComItemClickListener listener;
    String currencyStr = "₹";
    /**
     * Total results reported by the caller; at the default 0 no loader row is ever added.
     */
    private int totalCount = 0;
    /**
     * Orientation read in onAttachedToRecyclerView; stays 0 unless the manager is a
     * LinearLayoutManager.
     */
    private int layoutManager;
    int loaderColor;

    public ServiceCategoryListAdapter(int loaderColor, String currencyStr, Context context, ArrayList<Object> dornerioListModelArrayList,
                                      int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.dornerioListModelArrayList = dornerioListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.currencyStr = currencyStr;
        this.loaderColor = loaderColor;
    }

    /**
     * getItemCount and getItemViewType read this on each layout pass, so set it before notifying
     * the adapter for the loader row to appear or go.
     */
    public void setTotalResultCount(int totalResultCount) {
        totalCount = totalResultCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // GridLayoutManager extends LinearLayoutManager, so grids are covered too; any other
        // manager leaves the stored orientation untouched.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager = llm.getOrientation();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mainLayout = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        int itemType = viewType;
        // Only ECOM_BROWSER_PRODUCT yields a card; every other type, the ECOM_PROGRESS slot
        // included, gets the vertical progress layout.
        if (itemType == Constants.ECOM_BROWSER_PRODUCT) {
            return new BrowserProductViewHolder(mainLayout);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item_vertical, viewGroup, false);
            return new OrderAdapter.ProgressViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == Constants.ECOM_BROWSER_PRODUCT) {
            final ServicesCategoryModel categoryInfo = (ServicesCategoryModel) dornerioListModelArrayList.get(position);
            final BrowserProductViewHolder mHolder = (BrowserProductViewHolder) holder;

            // matches("") is true only for the empty string, so any non-empty name, even
            // whitespace, is shown; the else branch clears text a reused holder may still carry.
            if (categoryInfo.getName() != null && !categoryInfo.getName().matches("")) {
                mHolder.browserProductTitle.setText(UtilMethods.capitalize(categoryInfo.getName()));
            } else {
                mHolder.browserProductTitle.setText("");
            }
            if (categoryInfo.getMedia() != null && !categoryInfo.getMedia().matches("")) {
                // Remote thumbnail: resized to the browser_image_size dimension on both sides,
                // center-cropped to fill the square, then given corners of radius 20 with no
                // margin; a failed load shows no_image.
                Picasso.get().
                        load(categoryInfo.getMedia())
                        .error(R.drawable.no_image)
                        .resize((int) context.getResources().getDimension(R.dimen.browser_image_size),
                                (int) context.getResources().getDimension(R.dimen.browser_image_size))
                        .centerCrop()
                        .transform(new RoundedCornersTransformation(20, 0))
                        .into(mHolder.categoryImages);
            } else {
                // No media URL: the bundled no_image drawable gets the same size and corners but
                // centerInside, so the whole placeholder fits without cropping.
                Picasso.get().
                        load(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .resize((int) context.getResources().getDimension(R.dimen.browser_image_size),
                                (int) context.getResources().getDimension(R.dimen.browser_image_size))
                        .centerInside()
                        .transform(new RoundedCornersTransformation(20, 0))
                        .into(mHolder.categoryImages);
            }
            mHolder.cardBackground.setOnClickListener(view -> {
                if (listener != null) {
                    // Position is read at tap time, not the bound value, so the index follows
                    // later inserts or moves; it can be RecyclerView.NO_POSITION while the item is
                    // being removed.
                    listener.onEComItemClickListener(categoryInfo, mHolder.getAdapterPosition());
                }
            });

        } else {
            final OrderAdapter.ProgressViewHolder mHolder = (OrderAdapter.ProgressViewHolder) holder;
            // MULTIPLY tints the spinner's indeterminate drawable with loaderColor on each bind of
            // a loader row.
            mHolder.progressBar.getIndeterminateDrawable().setColorFilter(loaderColor, PorterDuff.Mode.MULTIPLY);
            mHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 loaded of 25, getItemCount is 11 and position 10 is the loader; once 25 are
        // loaded the count equals the size, so no position passes the first test.
        if (position >= dornerioListModelArrayList.size() && dornerioListModelArrayList.size() <= totalCount) {
            return Constants.ECOM_PROGRESS;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the loader while more results remain: 10 of 25 gives 11, 25 of 25
        // gives 25.
        if (dornerioListModelArrayList.size() < totalCount) {
            return dornerioListModelArrayList.size() + 1;
        } else {
            return dornerioListModelArrayList.size();
        }
    }

    /**
     * Looks up the card's root, title and image views once per inflated row, so binding only sets
     * their content.
     */
    public static class BrowserProductViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardBackground;
        TextView browserProductTitle;
        ImageView categoryImages;

        public BrowserProductViewHolder(View v) {
            super(v);
            cardBackground = v.findViewById(R.id.cardBackground);
            browserProductTitle = v.findViewById(R.id.browserProductTitle);
            categoryImages = v.findViewById(R.id.categoryImages);
        }
    }

    /**
     * Callback for card taps; this adapter calls onEComItemClickListener, passing the tapped
     * ServicesCategoryModel and its current position.
     */
    public interface OnEComItemClickListener {
        void onEComItemClickListener(Object clickedObject, int position);

        void onMinusItemClickListener(Object clickedObject, int position);

        void onOptionsClickListener(Object clickedObject, int position);

        void onAddItemClickListener(Object clickedObject, int position);

        void onFavoriteClickListener(Object clickedObject, int position);

    }
}
