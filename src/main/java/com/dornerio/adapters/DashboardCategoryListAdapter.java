/*
 * Binds home screen tiles, one kind per adapter instance, chosen by the viewType given at
 * construction. Offer tiles use OfferViewHolder and show only an image. Every other type reuses
 * TabCategoryListAdapter.BrowserProductViewHolder and shows a title and an image, read from a
 * service category or from a product category's details. Images go through loadImage, which draws
 * a square rounded tile or a placeholder. A tap on the tile's card, or on the whole row if the
 * card view is missing, reports the model and current position to onEComItemClickListener.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.main_activity.BrowserProductModel;
import com.dornerio.servicelist.ServicesCategoryModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.OffersDetailsModel;
import com.dornerio.vendor.VendorImageModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * Home tiles: type 45 offers (OffersDetailsModel), type 1 product categories (BrowserProductModel)
 * and type 53 service categories (ServicesCategoryModel). A tap reports the tile's model.
 */
public class DashboardCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Object> dornerioListModelArrayList;
    private final int layoutId;
    /**
     * Returned by getItemViewType for every position. It decides both which holder
     * onCreateViewHolder builds and which branch onBindViewHolder takes.
     */
    private final int viewType;
    String currencyStr = "₹";
    private final OnEComItemClickListener listener;

    public interface OnEComItemClickListener {
        void onEComItemClickListener(Object model, int position);

        void onAddItemClickListener(Object model, int position);

        void onFavoriteClickListener(Object model, int position);

        void onMinusItemClickListener(Object model, int position);

        void onOptionsClickListener(Object model, int position);
    }

    public DashboardCategoryListAdapter(String currencyStr, Context context, ArrayList<Object> dornerioListModelArrayList,
                                        int layoutId, int viewType, OnEComItemClickListener listener) {
        this.currencyStr = currencyStr;
        this.context = context;
        this.dornerioListModelArrayList = dornerioListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
    }

    /**
     * The home screen shows one page only, so the total adds no loader row.
     */
    public void setTotalResultCount(int totalCount) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The viewType here is the constructor value, passed through getItemViewType.
        if (viewType == Constants.ECOM_OFFER_LIST_DASHBOARD_UI) {
            return new OfferViewHolder(view);
        }
        return new TabCategoryListAdapter.BrowserProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The model's class must match viewType: OffersDetailsModel for offers,
        // ServicesCategoryModel for services and BrowserProductModel otherwise, or a cast below
        // fails.
        final Object model = dornerioListModelArrayList.get(position);
        View clickView;
        if (holder.getItemViewType() == Constants.ECOM_OFFER_LIST_DASHBOARD_UI) {
            OffersDetailsModel offersDetailsModel = (OffersDetailsModel) model;
            OfferViewHolder offerViewHolder = (OfferViewHolder) holder;
            // An offer with no assets gets the placeholder image.
            String image = offersDetailsModel.getAssets() != null ? offersDetailsModel.getAssets().getImage() : null;
            loadImage(image, offerViewHolder.offerImage);
            clickView = offerViewHolder.cardBackground;
        } else {
            TabCategoryListAdapter.BrowserProductViewHolder viewHolder = (TabCategoryListAdapter.BrowserProductViewHolder) holder;
            String name = null;
            String image = null;
            if (holder.getItemViewType() == Constants.ECOM_BROWSER_SERVICE) {
                ServicesCategoryModel servicesCategoryModel = (ServicesCategoryModel) model;
                name = servicesCategoryModel.getName();
                image = servicesCategoryModel.getMedia();
            } else {
                BrowserProductModel browserProductModel = (BrowserProductModel) model;
                // Missing category details leave both name and image null, which gives an empty
                // title and the placeholder.
                if (browserProductModel.getCategoryDetails() != null) {
                    name = browserProductModel.getCategoryDetails().getName();
                    if (browserProductModel.getCategoryDetails().getImages() != null
                            && browserProductModel.getCategoryDetails().getImages().size() > 0) {
                        // the primary image, otherwise the first one
                        image = browserProductModel.getCategoryDetails().getImages().get(0).getImage();
                        // The first image marked isPrimary wins. For images a and b where only b
                        // is primary the tile shows b; with none primary it keeps a.
                        for (VendorImageModel vendorImageModel : browserProductModel.getCategoryDetails().getImages()) {
                            if (vendorImageModel.isPrimary()) {
                                image = vendorImageModel.getImage();
                                break;
                            }
                        }
                    }
                }
            }
            // A null or empty name clears the title, so a recycled holder does not keep an old
            // title.
            if (name != null && !name.matches("")) {
                viewHolder.browserProductTitle.setText(UtilMethods.capitalize(name));
            } else {
                viewHolder.browserProductTitle.setText("");
            }
            loadImage(image, viewHolder.categoryImages);
            clickView = viewHolder.cardBackground;
        }
        // cardBackground is looked up by id and is null when the layout lacks it.
        if (clickView == null) {
            clickView = holder.itemView;
        }
        clickView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it reflects any moves since the bind.
                listener.onEComItemClickListener(model, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Both paths resize to a square of the browser_image_size dimension in pixels and round the
     * corners with radius 20 and no margin. A real URL is centre-cropped to fill the square, with
     * the no_image drawable shown on a load error. A null or empty URL loads no_image itself,
     * centred inside so it is not cut.
     */
    private void loadImage(String image, ImageView imageView) {
        int size = (int) context.getResources().getDimension(R.dimen.browser_image_size);
        if (image != null && !image.matches("")) {
            Picasso.get().load(image)
                    .error(R.drawable.no_image)
                    .resize(size, size)
                    .centerCrop().transform(new RoundedCornersTransformation(20, 0))
                    .into(imageView);
        } else {
            Picasso.get().load(R.drawable.no_image)
                    .resize(size, size)
                    .centerInside().transform(new RoundedCornersTransformation(20, 0))
                    .into(imageView);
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

    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        View cardBackground;
        ImageView offerImage;

        public OfferViewHolder(@NonNull View itemView) {
            super(itemView);
            cardBackground = itemView.findViewById(R.id.cardBackground);
            offerImage = itemView.findViewById(R.id.offerImage);
        }
    }
}
