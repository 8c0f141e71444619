/*
 * Shows product categories as cards in a RecyclerView, each with a capitalised name and a rounded,
 * resized image loaded by Picasso, and reports card taps to a listener. Every position reports the
 * single view type given at construction, and every holder is inflated from the one layout id.
 * Binding runs only when that view type equals Constants.ECOM_PRODUCT_CATEGORY, and then each item
 * in the shared Object list is cast to ProductCategoryModel. The list is held by reference, so the
 * count and binds follow changes the caller makes to it.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.new_product_listing.ProductCategoryModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.VendorImageModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class ProductsCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Default replaced by the constructor; getItemViewType returns it for every position.
     */
    int viewType = 34;
    /**
     * Items are typed as Object and cast when bound; the list is the caller's, not a copy.
     */
    ArrayList<Object> dornerioListModelArrayList;
    int layoutId;
    String currencyStr = "₹";
    private final OnEComItemClickListener listener;
    private final Context context;
    /**
     * Orientation read in onAttachedToRecyclerView; it stays unset when the manager is not a
     * LinearLayoutManager.
     */
    private int layoutManager;

    public ProductsCategoryListAdapter(String currencyStr, Context context, ArrayList<Object> dornerioListModelArrayList, int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.dornerioListModelArrayList = dornerioListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.currencyStr = currencyStr;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            layoutManager = ((LinearLayoutManager) manager).getOrientation();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always inflates layoutId; the viewType argument does not change the layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BrowserProductViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Any other configured view type leaves the holder unbound.
        if (holder.getItemViewType() == Constants.ECOM_PRODUCT_CATEGORY) {
            final ProductCategoryModel productCategoryModel = (ProductCategoryModel) dornerioListModelArrayList.get(position);
            final BrowserProductViewHolder browserProductViewHolder = (BrowserProductViewHolder) holder;
            // A null or empty name clears the title text.
            if (productCategoryModel.getName() != null && !productCategoryModel.getName().matches("")) {
                browserProductViewHolder.browserProductTitle.setText(UtilMethods.capitalize(productCategoryModel.getName()));
            } else {
                browserProductViewHolder.browserProductTitle.setText("");
            }

            // Images are used only when the first entry has a non-empty URL; otherwise the
            // placeholder branch below runs even if later entries have URLs.
            if (productCategoryModel.getImages() != null && productCategoryModel.getImages().size() > 0 &&
                    productCategoryModel.getImages().get(0).getImage() != null && !productCategoryModel.getImages().get(0).getImage().matches("")) {

                if (productCategoryModel.getImages().size() > 1) {
                    // Prefer the primary image, fall back to the first one
                    boolean isThere = false;
                    // Takes the first primary image with a non-blank URL; otherwise it falls back
                    // to index 0, already checked above.
                    for (VendorImageModel image : productCategoryModel.getImages()) {
                        if (image.isPrimary() && image.getImage() != null && !image.getImage().trim().isEmpty()) {
                            isThere = true;
                            // Resizes to a square of browser_image_size pixels, centre-crops, then
                            // rounds the corners with a 20px radius and no margin; failures show
                            // no_image.
                            Picasso.get()
                                    .load(image.getImage())
                                    .error(R.drawable.no_image)
                                    .resize((int) context.getResources().getDimension(R.dimen.browser_image_size), (int) context.getResources().getDimension(R.dimen.browser_image_size))
                                    .centerCrop()
                                    .transform(new RoundedCornersTransformation(20, 0))
                                    .into(browserProductViewHolder.categoryImages);
                            break;
                        }
                    }

                    if (!isThere) {
                        Picasso.get()
                                .load(productCategoryModel.getImages().get(0).getImage())
                                .error(R.drawable.no_image)
                                .resize((int) context.getResources().getDimension(R.dimen.browser_image_size), (int) context.getResources().getDimension(R.dimen.browser_image_size))
                                .centerCrop()
                                .transform(new RoundedCornersTransformation(20, 0))
                                .into(browserProductViewHolder.categoryImages);
                    }
                } else {
                    Picasso.get()
                            .load(productCategoryModel.getImages().get(0).getImage())
                            .error(R.drawable.no_image)
                            .resize((int) context.getResources().getDimension(R.dimen.browser_image_size), (int) context.getResources().getDimension(R.dimen.browser_image_size))
                            .centerCrop()
                            .transform(new RoundedCornersTransformation(20, 0))
                            .into(browserProductViewHolder.categoryImages);
                }
            } else {
                // The placeholder uses centerInside so the whole no_image graphic fits the square
                // instead of being cropped.
                Picasso.get()
                        .load(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .resize((int) context.getResources().getDimension(R.dimen.browser_image_size), (int) context.getResources().getDimension(R.dimen.browser_image_size))
                        .centerInside()
                        .transform(new RoundedCornersTransformation(20, 0))
                        .into(browserProductViewHolder.categoryImages);
            }

            // Reads the holder's current adapter position at tap time, so it stays right after
            // items move without a rebind; it can be NO_POSITION while the holder is being
            // removed.
            browserProductViewHolder.cardBackground.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEComItemClickListener(productCategoryModel, browserProductViewHolder.getAdapterPosition());
                }
            });


        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return dornerioListModelArrayList.size();
    }

    /**
     * Receives the bound item as Object, so handlers cast it back to ProductCategoryModel.
     */
    public interface OnEComItemClickListener {
        void onEComItemClickListener(Object dornerioListModel, int position);
    }

    /**
     * Looks up the card, title and image views once per inflated layout, so binds avoid repeated
     * findViewById calls.
     */
    public static class BrowserProductViewHolder extends RecyclerView.ViewHolder {
        ImageView categoryImages;
        TextView browserProductTitle;
        RelativeLayout cardBackground;

        public BrowserProductViewHolder(View itemView) {
            super(itemView);
            cardBackground = itemView.findViewById(R.id.cardBackground);
            browserProductTitle = itemView.findViewById(R.id.browserProductTitle);
            categoryImages = itemView.findViewById(R.id.categoryImages);
        }
    }

}
