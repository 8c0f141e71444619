/*
 * Lists add-on options (AddOnDetailsModel) as rows with a name, price, food-type indicator and a
 * checkbox tinted with the secondary color. Ticked options are kept in checkedItems, which lives
 * as long as the adapter, so a rebound row gets its tick back from the set rather than from the
 * view. Each user toggle first updates that set, then reports the model and its new state to the
 * listener. Only the ECOM_BOTTOM_CHECKBOX view type is created and bound.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.utils.Constants;
import com.dornerio.vendor.AddOnDetailsModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CheckBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caller's list, shared by reference; every element is cast to AddOnDetailsModel during bind.
     */
    ArrayList<Object> eComListModelArrayList;
    int layoutId;
    /**
     * Returned for every position; only Constants.ECOM_BOTTOM_CHECKBOX gets a holder and a bind.
     */
    int viewType = 14;
    String currencyStr = "₹";
    private Context context;
    int customPrimaryColor, customSecondaryColor;
    /**
     * Membership follows AddOnDetailsModel's equals and hashCode; entries stay until unticked,
     * even if the backing list changes.
     */
    private final Set<Object> checkedItems = new HashSet<>();

    /**
     * Stores references only; customPrimaryColor is kept, but bind uses only customSecondaryColor.
     */
    public CheckBoxAdapter(int primary,int secondaryColor,String currencyStr, Context context, ArrayList<Object> itemList,
                           int layoutId, int viewType,
                           OnEComItemClickListener listener) {
        this.context = context;
        this.eComListModelArrayList = itemList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.customPrimaryColor = primary;
        this.currencyStr = currencyStr;
        this.customSecondaryColor = secondaryColor;
    }

    //onclick items here:
    private final CheckBoxAdapter.OnEComItemClickListener listener;

    //click events here:
    public interface OnEComItemClickListener {
        /**
         * isSelected is the checkbox's new state after the user's toggle.
         */
        void onItemClickListener(Object obj, boolean isSelected);
    }


    /**
     * Finds the row's views once by id in layoutId's layout.
     */
    public static class CheckBoxBottomViewHolder extends RecyclerView.ViewHolder {
        TextView itemTextView, priceTextView;
        ImageView vegTypeimageIndicator;
        CheckBox checkbox;

        public CheckBoxBottomViewHolder(View itemView) {
            super(itemView);
            itemTextView = itemView.findViewById(R.id.itemTextView);
            priceTextView = itemView.findViewById(R.id.priceTextView);
            checkbox = itemView.findViewById(R.id.checkbox);
            vegTypeimageIndicator = itemView.findViewById(R.id.vegTypeimageIndicator);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater
                .from(parent.getContext())
                .inflate(layoutId, parent, false);
        // Any other view type produces no holder.
        switch (viewType) {
            case Constants.ECOM_BOTTOM_CHECKBOX:
                return new CheckBoxBottomViewHolder(itemLayoutView);
            default:
                break;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // prevent recycling of this item's views
        holder.setIsRecyclable(false);
        switch (holder.getItemViewType()) {
            case Constants.ECOM_BOTTOM_CHECKBOX:
                AddOnDetailsModel addOnDetailsModel = (AddOnDetailsModel) eComListModelArrayList.get(position);
                CheckBoxBottomViewHolder myViewHolder = (CheckBoxBottomViewHolder) holder;
                myViewHolder.itemTextView.setText(addOnDetailsModel.getName());
                // The currency is joined to the price with no space, using whatever text the value
                // of getPrice converts to.
                myViewHolder.priceTextView.setText(currencyStr+ addOnDetailsModel.getPrice());
                // The tint applies one color to every checkbox state, checked or not.
                myViewHolder.checkbox.setButtonTintList(ColorStateList.valueOf(customSecondaryColor));

                // Same food-type color mapping as the cart rows; an empty or null type hides the
                // indicator.
                if (addOnDetailsModel.getType() != null && !addOnDetailsModel.getType().matches("")) {
                    myViewHolder.vegTypeimageIndicator.setVisibility(View.VISIBLE);
                    int colorCode = context.getResources().getColor(R.color.none_color);
                    if (addOnDetailsModel.getType().trim().equalsIgnoreCase("veg")) {
                        colorCode = context.getResources().getColor(R.color.veg_color);
                    } else if (addOnDetailsModel.getType().trim().equalsIgnoreCase("non-veg")) {
                        colorCode = context.getResources().getColor(R.color.non_veg_color);
                    } else if (addOnDetailsModel.getType().trim().equalsIgnoreCase("egg")) {
                        colorCode = context.getResources().getColor(R.color.egg_color);
                    } else if (addOnDetailsModel.getType().trim().equalsIgnoreCase("jain")) {
                        colorCode = context.getResources().getColor(R.color.jain_color);
                    } else if (addOnDetailsModel.getType().trim().equalsIgnoreCase("none")) {
                        colorCode = context.getResources().getColor(R.color.none_color);
                    }

                    // mutate keeps this tint from spreading to other rows' indicators built from
                    // the same drawable resource.
                    Drawable progressDrawable = DrawableCompat.wrap(
                            AppCompatResources.getDrawable(context
                                    , R.drawable.indicator).mutate());
                    DrawableCompat.setTint(progressDrawable, colorCode);
                    myViewHolder.vegTypeimageIndicator.setImageDrawable(progressDrawable);
                } else {
                    myViewHolder.vegTypeimageIndicator.setVisibility(View.GONE);
                }

                // The checked state is restored from the adapter's tracked selection during bind,
                // before the listener is attached, so only user toggles reach the listener.
                myViewHolder.checkbox.setChecked(checkedItems.contains(addOnDetailsModel));
                // Set the tracked selection first, then notify; a missing listener still leaves
                // the set updated.
                myViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkedItems.add(addOnDetailsModel);
                        } else {
                            checkedItems.remove(addOnDetailsModel);
                        }
                        if (listener != null) {
                            listener.onItemClickListener(addOnDetailsModel, isChecked);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list.
        return eComListModelArrayList.size();
    }
}
