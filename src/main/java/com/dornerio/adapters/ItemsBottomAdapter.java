/*
 * Binds cart line items, either ProductCartDetailsModel or ServiceCartDetailsModel entries held in
 * one Object list, into rows that show the name with size, add-on lines, price and a minus/plus
 * quantity control. onCreateViewHolder inflates the layout id passed to the constructor and builds
 * an ItemFooterViewHolder only when the single view type given at construction equals
 * Constants.ECOM_ITEM_FOOTER_VIEW; onBindViewHolder then fills that holder. A quantity click
 * changes the model object in place and redraws the button text, then reports the item and its
 * bound position to OnEComItemClickListener, so the caller sees the updated quantity. Button
 * colours come from customSecondaryColor, with text colour picked by lightTextColor for contrast.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.cart.VariantAddons;
import com.dornerio.custom_helper_classes.AddButton;
import com.dornerio.servicelist.ServiceCartDetailsModel;
import com.dornerio.utils.Constants;
import com.dornerio.vendor.ProductCartDetailsModel;

import java.util.ArrayList;

public class ItemsBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * productModel is the display name put at the start of every row title; currencyStr is
     * prefixed to both price texts, and its initial value is always replaced by the constructor
     * argument.
     */
    String productModel, currencyStr = "\u20b9";
    ArrayList<Object> eComListModelArrayList;
    /**
     * Both values are set again in the constructor; viewType is the one type every position
     * reports, and layoutId is the layout every row inflates.
     */
    int viewType = 22, layoutId;
    /**
     * Scratch value shared by all rows: each click handler reloads it from its own item before
     * changing it, so it carries nothing from one click to the next.
     */
    int quantity = 0;
    private final OnEComItemClickListener listener;
    int customPrimaryColor, customSecondaryColor;

    /**
     * Relative luminance runs from 0 for black to 1 for white, so black counts as dark and white
     * does not.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5; // true if < is dark
    }

    /**
     * Picks a readable text colour for a background: a dark fill such as black gets Color.WHITE, a
     * light one such as white gets Color.BLACK.
     */
    public int lightTextColor(int color) {
        if (isDark(color))
            return Color.WHITE;
        else
            return Color.BLACK;
    }


    /**
     * The list is stored by reference, so later changes the caller makes to it show up in
     * getItemCount and binding once the adapter is notified; a null listener means clicks only
     * update the model and the button.
     */
    public ItemsBottomAdapter(int customPrimaryColor, int customSecondaryColor, String productModel, String currencyStr, final Context context, final ArrayList<Object> eComListModelArrayList, int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.eComListModelArrayList = eComListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.currencyStr = currencyStr;
        this.productModel = productModel;
        this.customPrimaryColor = customPrimaryColor;
        this.customSecondaryColor = customSecondaryColor;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Keeps this holder out of the recycled pool, so the click lambdas set below, which
        // capture this item and position, are not reused for another row.
        viewHolder.setIsRecyclable(false);
        // Only footer-type holders are filled; an entry that is neither model class leaves the row
        // unbound.
        if(viewHolder.getItemViewType() == Constants.ECOM_ITEM_FOOTER_VIEW){
            if(eComListModelArrayList.get(position) instanceof ProductCartDetailsModel){
                final ProductCartDetailsModel item = (ProductCartDetailsModel)  eComListModelArrayList.get(position);
                final ItemFooterViewHolder eItemCardViewViewHolder = (ItemFooterViewHolder) viewHolder;
                // A null or empty size leaves the title as the plain product name and hides the
                // second line with INVISIBLE, which keeps its space; otherwise the title becomes
                // "name - size", e.g. "Pizza - Large".
                if(item.getSize()!= null && !item.getSize().matches("")){
                    eItemCardViewViewHolder.titleWeightTextView.setText(productModel+" - "+item.getSize());
                    // Add-on lines come from getVariantAddons, one "name : addons" pair per line,
                    // so two entries give e.g. "Crust : Thin" above "Sauce : Mild".
                    if(item.getAddOns() != null && item.getAddOns().size() > 0){
                        String finalAddons = "";
                        for(int x = 0;x < item.getVariantAddons().size();x++){
                            // The newline goes before every entry except the first, so there is no
                            // leading or trailing blank line.
                            if(x > 0){
                                finalAddons += "\n";
                            }
                            finalAddons = finalAddons + item.getVariantAddons().get(x).getName()+" : "+item.getVariantAddons().get(x).getAddOns();
                        }
                        eItemCardViewViewHolder.weightTextView.setVisibility(View.VISIBLE);
                        eItemCardViewViewHolder.weightTextView.setText(finalAddons);
                    }else{
                        eItemCardViewViewHolder.weightTextView.setVisibility(View.VISIBLE);
                    }
                }else {
                    eItemCardViewViewHolder.weightTextView.setVisibility(View.INVISIBLE);
                    eItemCardViewViewHolder.titleWeightTextView.setText(productModel);
                }
                // The type is trimmed and compared ignoring case; text matching none of the five
                // names keeps the none_color default, and a null or empty type removes the
                // indicator with GONE.
                if(item.getType() != null && !item.getType().matches("")){
                    eItemCardViewViewHolder.vegTypeImageIndicator.setVisibility(View.VISIBLE);
                    int color = context.getResources().getColor(R.color.none_color);;
                    if (item.getType().trim().equalsIgnoreCase("veg")) {
                        color = context.getResources().getColor(R.color.veg_color);
                    }else if(item.getType().trim().equalsIgnoreCase("non-veg")) {
                        color = context.getResources().getColor(R.color.non_veg_color);
                    }else if(item.getType().trim().equalsIgnoreCase("egg")) {
                        color = context.getResources().getColor(R.color.egg_color);
                    }else if(item.getType().trim().equalsIgnoreCase("jain")) {
                        color = context.getResources().getColor(R.color.jain_color);
                    }else if(item.getType().trim().equalsIgnoreCase("none")) {
                        color = context.getResources().getColor(R.color.none_color);
                    }
                    // mutate() gives this row its own drawable state, so the tint set here does
                    // not change the indicator drawable used by other views.
                    Drawable indicator = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.indicator).mutate());
                    DrawableCompat.setTint(indicator, color);
                    eItemCardViewViewHolder.vegTypeImageIndicator.setImageDrawable(indicator);
                }else {
                    eItemCardViewViewHolder.vegTypeImageIndicator.setVisibility(View.GONE);
                }
                // Shows the stored quantity on bind; the button colours come from
                // customSecondaryColor and do not vary with the item.
                eItemCardViewViewHolder.addItemButton.setItemText(String.valueOf(item.getQuantity()), customSecondaryColor, lightTextColor(customSecondaryColor));
                // Minus reads the item's current quantity, subtracts one, shows it and writes it
                // back before calling the listener, e.g. 3 becomes 2; position is the one captured
                // at bind time.
                eItemCardViewViewHolder.addItemButton.setOnLeftClickListener(v -> {
                    quantity = item.getQuantity();
                    quantity = quantity - 1;
                    eItemCardViewViewHolder.addItemButton.setItemText(String.valueOf(quantity), customSecondaryColor, lightTextColor(customSecondaryColor));
                    item.setQuantity(quantity);
                    if (listener != null) {
                        listener.onMinusItemClickListener(item,position);
                    }
                });
                // Plus follows the same flow upward, e.g. 2 becomes 3, and also makes the minus
                // side of the button visible.
                eItemCardViewViewHolder.addItemButton.setOnRightClickListener(v -> {
                    quantity = item.getQuantity();
                    quantity = quantity + 1;
                    item.setQuantity(quantity);
                    eItemCardViewViewHolder.addItemButton.setItemText(String.valueOf(quantity), customSecondaryColor, lightTextColor(customSecondaryColor));
                    eItemCardViewViewHolder.addItemButton.setLeftVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onAddItemClickListener(item,position);
                    }
                });
                // Both price texts show the same value, formatted to two decimals in the default
                // locale, e.g. a price of 45.5 shows as currencyStr followed by 45.50.
                eItemCardViewViewHolder.priceTextView.setText(currencyStr + String.format("%.2f", item.getPrice()));
                eItemCardViewViewHolder.itemPriceTextView.setText(currencyStr +
                        String.format("%.2f", item.getPrice()));
            } else if(eComListModelArrayList.get(position) instanceof ServiceCartDetailsModel){
                final ServiceCartDetailsModel item = (ServiceCartDetailsModel)  eComListModelArrayList.get(position);
                final ItemFooterViewHolder eItemCardViewViewHolder = (ItemFooterViewHolder) viewHolder;
                if(item.getSize()!= null && !item.getSize().matches("")){
                    eItemCardViewViewHolder.titleWeightTextView.setText(productModel+" - "+item.getSize());
                    if(item.getAddOns() != null && item.getAddOns().size() > 0){
                        String finalAddons = "";
                        for(int x = 0;x < item.getVariantAddons().size();x++){
                            if(x > 0){
                                finalAddons += "\n";
                            }
                            finalAddons = finalAddons + item.getVariantAddons().get(x).getName()+" : "+item.getVariantAddons().get(x).getAddOns();
                        }
                        eItemCardViewViewHolder.weightTextView.setVisibility(View.VISIBLE);
                        eItemCardViewViewHolder.weightTextView.setText(finalAddons);
                    }else{
                        eItemCardViewViewHolder.weightTextView.setVisibility(View.VISIBLE);
                    }
                }else {
                    eItemCardViewViewHolder.weightTextView.setVisibility(View.INVISIBLE);
                    eItemCardViewViewHolder.titleWeightTextView.setText(productModel);
                }
                eItemCardViewViewHolder.addItemButton.setItemText(String.valueOf(item.getQuantity()), customSecondaryColor, lightTextColor(customSecondaryColor));
                eItemCardViewViewHolder.addItemButton.setOnLeftClickListener(v -> {
                    quantity = item.getQuantity();
                    quantity = quantity - 1;
                    eItemCardViewViewHolder.addItemButton.setItemText(String.valueOf(quantity), customSecondaryColor, lightTextColor(customSecondaryColor));
                    item.setQuantity(quantity);
                    if (listener != null) {
                        listener.onMinusItemClickListener(item,position);
                    }
                });
                eItemCardViewViewHolder.addItemButton.setOnRightClickListener(v -> {
                    quantity = item.getQuantity();
                    quantity = quantity + 1;
                    item.setQuantity(quantity);
                    eItemCardViewViewHolder.addItemButton.setItemText(String.valueOf(quantity), customSecondaryColor, lightTextColor(customSecondaryColor));
                    eItemCardViewViewHolder.addItemButton.setLeftVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onAddItemClickListener(item,position);
                    }
                });
                eItemCardViewViewHolder.priceTextView.setText(currencyStr + String.format("%.2f", item.getPrice()));
                eItemCardViewViewHolder.itemPriceTextView.setText(currencyStr +
                        String.format("%.2f", item.getPrice()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return eComListModelArrayList.size();
    }

    /*View Holders*/
    final static class ItemFooterViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout itemLayout;
        final TextView titleWeightTextView;
        final TextView weightTextView;
        final TextView priceTextView;
        final TextView itemPriceTextView;
        final AddButton addItemButton;
        ImageView vegTypeImageIndicator;
        /**
         * Looks up every row view once when the holder is created, so binding only sets text,
         * visibility and listeners.
         */
        ItemFooterViewHolder(final View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            titleWeightTextView = itemView.findViewById(R.id.titleWeightTextView);
            weightTextView = itemView.findViewById(R.id.weightTextView);
            priceTextView = itemView.findViewById(R.id.priceTextView);
            itemPriceTextView = itemView.findViewById(R.id.itemPriceTextView);
            addItemButton = itemView.findViewById(R.id.addItemButton);
            vegTypeImageIndicator = itemView.findViewById(R.id.vegTypeimageIndicator);
        }
    }

    /**
     * Every position reports the one viewType given to the constructor, so all rows share a single
     * layout and holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Only the footer type builds a holder; for any other constructor viewType this returns
        // null.
        if (viewType == Constants.ECOM_ITEM_FOOTER_VIEW) {
            return new ItemFooterViewHolder(itemView);
        }
        return null;
    }

    /**
     * Receives the model object, already holding its new quantity, and its bound position after
     * each plus or minus click.
     */
    public interface OnEComItemClickListener {
        void onAddItemClickListener(final Object mItem, final int position);
        void onMinusItemClickListener(final Object mItem, final int position);
    }

}
