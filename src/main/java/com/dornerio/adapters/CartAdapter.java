/*
 * Renders cart line items (GetCartDataModel) in one of two modes fixed by the constructor's
 * viewType: a read-only confirm-order row showing the line total, or an editable cart row with a
 * quantity stepper, stock status and remove button. getItemViewType returns that same value for
 * every position, so onCreateViewHolder inflates layoutId into a CartViewHolder for either mode,
 * and onBindViewHolder branches on the type. Stepper clicks write the new quantity straight into
 * the item model before the listener is called, so callers receive an already-updated object. The
 * active flag, changed through setActive, decides whether stepper clicks do anything and how stock
 * state is drawn.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.cart.GetCartDataModel;
import com.dornerio.cart.VariantAddons;
import com.dornerio.custom_helper_classes.AddButton;
import com.dornerio.utils.Constants;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Placed, followed by a space, before every price; the constructor overwrites this default.
     */
    String currencyStr = "₹";
    private Context context;
    /**
     * Held by reference from the constructor, so the caller's list and this adapter share
     * contents; every element is cast to GetCartDataModel during bind.
     */
    ArrayList<Object> eComListModelArrayList;
    int layoutId;
    /**
     * Must equal Constants.ECOM_CART_LIST or Constants.ECOM_CONFIRM_ORDER for onCreateViewHolder
     * to build a holder.
     */
    int viewType = 5;
    /**
     * When false, stepper clicks are ignored and the stepper is drawn in the disabled colors.
     */
    boolean active;
    //onclick items here:
    private final CartAdapter.OnEComItemClickListener listener;
    //click events here:
    public interface OnEComItemClickListener{
        /**
         * Plus and minus are fired after the model's quantity has already been changed; each
         * callback receives the row's GetCartDataModel.
         */
        void onPlusItemClickListener(Object obj);
        void onMinusItemClickListener(Object obj);
        void onRemoveItemClickListener(Object obj);
    }

    /**
     * Scratch count shared by all rows' click handlers; each handler reloads it from the clicked
     * item first, so no count leaks from one row to another.
     */
    int quantity = 0;
    int customPrimaryColor;
    /**
     * Background color of the quantity stepper; its text color is derived from it through
     * lightTextColor.
     */
    int secondaryColor;
    /**
     * Only stores references; nothing is copied or bound until RecyclerView asks for views.
     */
    public CartAdapter(int primary, int secondaryColor,String currencyStr, Context context, ArrayList<Object> itemList,
                       boolean active, int layoutId, int viewType,
                       OnEComItemClickListener listener) {
        this.context = context;
        this.eComListModelArrayList = itemList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.active = active;
        this.currencyStr = currencyStr;
        this.customPrimaryColor = primary;
        this.secondaryColor = secondaryColor;
    }

    /**
     * Reads isEnabled at call time, so it must run after the view's enabled state is set: enabled
     * views get customPrimaryColor, disabled ones the disabled_color resource.
     */
    public void setLabelCustomColor(Context context, View button) {
        if (button.isEnabled())
            button.setBackgroundColor(customPrimaryColor);
        else
            button.setBackgroundColor(context.getResources().getColor(R.color.disabled_color));
    }

    /**
     * Rebinds every row, because active changes the stepper's enabled state and the stock labels
     * on all of them.
     */
    public void setActive(boolean status) {
        this.active = status;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both modes inflate the same layoutId; they differ only in what bind shows or hides.
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(layoutId, viewGroup, false);
        switch (viewType) {
            case Constants.ECOM_CART_LIST:
                return new CartViewHolder(view);
            case Constants.ECOM_CONFIRM_ORDER:
                return new CartViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return eComListModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    /**
     * calculateLuminance yields 0 for black and 1 for white; anything below 0.5 counts as dark.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }


    /**
     * Picks a readable text color for a background: -1 is the ARGB int 0xFFFFFFFF (opaque white)
     * and -16777216 is 0xFF000000 (opaque black). Example: a pure black background has luminance
     * 0, isDark is true, so white is returned.
     */
    public int lightTextColor( int bkgColor){
        if(isDark(bkgColor))
            return -1 ;
        else
            return -16777216;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // prevent recycling of this item's views
        holder.setIsRecyclable(false);
        switch (holder.getItemViewType()) {
            case Constants.ECOM_CONFIRM_ORDER:
                GetCartDataModel vendorItemListModel = (GetCartDataModel) eComListModelArrayList.get(position);
                CartViewHolder cartViewHolder = (CartViewHolder) holder;
                // Confirm-order rows are read-only, so the stepper is hidden.
                cartViewHolder.addButton.setVisibility(View.GONE);
                cartViewHolder.weightTextView.setPadding(5, 10, 0, 0);
                cartViewHolder.titleWeightTextView.setText(vendorItemListModel.getItemID().getProductName());
                String sizeStr = vendorItemListModel.getVariantID().getSize();
                // The variant size is preferred; an empty or null size falls back to the item
                // description.
                cartViewHolder.weightTextView.setText(sizeStr != null && !sizeStr.isEmpty() ? sizeStr : vendorItemListModel.getItemID().getDescription());
                // Line total is unit price times quantity with two decimals: price 45.5 and
                // quantity 3 with currency "₹" gives "₹ 136.50".
                cartViewHolder.itemPriceTextView.setText(currencyStr+ " " + String.format("%.2f", vendorItemListModel.getPrice() * vendorItemListModel.getQuantity()));

                // The indicator appears only when the variant type is non-empty (matches("") is
                // true only for ""); types matching no branch keep none_color.
                if (vendorItemListModel.getVariantID().getType() != null && !vendorItemListModel.getVariantID().getType().matches("")) {
                    cartViewHolder.foodIndicator.setVisibility(View.VISIBLE);
                    int colorCode = context.getResources().getColor(R.color.none_color);
                    if (vendorItemListModel.getVariantID().getType().trim().equalsIgnoreCase("veg")) {
                        colorCode = context.getResources().getColor(R.color.veg_color);
                    } else if (vendorItemListModel.getVariantID().getType().trim().equalsIgnoreCase("non-veg")) {
                        colorCode = context.getResources().getColor(R.color.non_veg_color);
                    } else if (vendorItemListModel.getVariantID().getType().trim().equalsIgnoreCase("egg")) {
                        colorCode = context.getResources().getColor(R.color.egg_color);
                    } else if (vendorItemListModel.getVariantID().getType().trim().equalsIgnoreCase("jain")) {
                        colorCode = context.getResources().getColor(R.color.jain_color);
                    } else if (vendorItemListModel.getVariantID().getType().trim().equalsIgnoreCase("jain")) {
                        colorCode = context.getResources().getColor(R.color.none_color);
                    }
                    // mutate gives this drawable its own state, so tinting it does not recolor
                    // indicators in other rows loaded from the same resource; wrap makes
                    // DrawableCompat tinting work on older platforms.
                    Drawable progressDrawable = DrawableCompat.wrap(
                            AppCompatResources.getDrawable(context
                                    , R.drawable.indicator).mutate());
                    DrawableCompat.setTint(progressDrawable, colorCode);
                    cartViewHolder.foodIndicator.setImageDrawable(progressDrawable);

                } else {
                    cartViewHolder.foodIndicator.setVisibility(View.GONE);
                }
                break;
            case Constants.ECOM_CART_LIST:
                GetCartDataModel vendorItemListModel1 = (GetCartDataModel) eComListModelArrayList.get(position);
                CartViewHolder cartModViewHolder = (CartViewHolder) holder;
                // Cart rows always show the stepper here; the active and stock checks further down
                // may hide it again.
                cartModViewHolder.addButton.setVisibility(View.VISIBLE);
                String deScriptionStr = "";
                // With add-ons, the text is the size followed by one "name : addOns" line per
                // add-on, but the lines are only appended when the size is non-empty. Example:
                // size "Large" with one add-on named Cheese whose addOns is Extra gives
                // "Large\nCheese : Extra".
                if (vendorItemListModel1.getVariantAddons() != null && vendorItemListModel1.getVariantAddons().size() > 0) {
                    deScriptionStr = vendorItemListModel1.getVariantID().getSize();
                    if (vendorItemListModel1.getVariantID().getSize() != null && !vendorItemListModel1.getVariantID().getSize().matches("")) {
                        for (int i = 0; i < vendorItemListModel1.getVariantAddons().size(); i++) {
                            deScriptionStr += "\n";
                            deScriptionStr += vendorItemListModel1.getVariantAddons().get(i).getName() +" : "+ vendorItemListModel1.getVariantAddons().get(i).getAddOns();
                        }
                    }
                } else {
                    // Without add-ons, a non-empty size overrides the description; if both are
                    // empty the text stays "".
                    if (vendorItemListModel1.getItemID().getDescription() != null && !vendorItemListModel1.getItemID().getDescription().matches("")) {
                        deScriptionStr = vendorItemListModel1.getItemID().getDescription();
                    }

                    if (vendorItemListModel1.getVariantID().getSize() != null && !vendorItemListModel1.getVariantID().getSize().matches("")) {
                        deScriptionStr = vendorItemListModel1.getVariantID().getSize();
                    }
                }

                cartModViewHolder.weightTextView.setText(deScriptionStr);
                cartModViewHolder.weightTextView.setVisibility(View.VISIBLE);

                cartModViewHolder.titleWeightTextView.setText(vendorItemListModel1.getItemID().getProductName());

                // Both price views get the unit price, not the line total; a price of zero or
                // below leaves them with the layout's text.
                if (vendorItemListModel1.getPrice() > 0) {
                    cartModViewHolder.itemPriceTextView.setText(currencyStr+ " " + String.format("%.2f", vendorItemListModel1.getPrice()));
                    cartModViewHolder.itemPrice1TextView.setText(currencyStr+ " " + String.format("%.2f", vendorItemListModel1.getPrice()));
                }

                // Stepper shows the current quantity on secondaryColor with a contrasting text
                // color.
                cartModViewHolder.addButton.setItemText(String.valueOf(vendorItemListModel1.getQuantity()),secondaryColor,
                        lightTextColor(secondaryColor));


                // Same type-to-color mapping as the confirm-order branch, with "none" explicitly
                // mapped to none_color.
                if (vendorItemListModel1.getVariantID().getType() != null && !vendorItemListModel1.getVariantID().getType().matches("")) {
                    cartModViewHolder.foodIndicator.setVisibility(View.VISIBLE);
                    int colorCode = context.getResources().getColor(R.color.none_color);
                    if (vendorItemListModel1.getVariantID().getType().trim().equalsIgnoreCase("veg")) {
                        colorCode = context.getResources().getColor(R.color.veg_color);
                    } else if (vendorItemListModel1.getVariantID().getType().trim().equalsIgnoreCase("non-veg")) {
                        colorCode = context.getResources().getColor(R.color.non_veg_color);
                    } else if (vendorItemListModel1.getVariantID().getType().trim().equalsIgnoreCase("egg")) {
                        colorCode = context.getResources().getColor(R.color.egg_color);
                    } else if (vendorItemListModel1.getVariantID().getType().trim().equalsIgnoreCase("jain")) {
                        colorCode = context.getResources().getColor(R.color.jain_color);
                    } else if (vendorItemListModel1.getVariantID().getType().trim().equalsIgnoreCase("none")) {
                        colorCode = context.getResources().getColor(R.color.none_color);
                    }

                    Drawable progressDrawable = DrawableCompat.wrap(
                            AppCompatResources.getDrawable(context
                                    , R.drawable.indicator).mutate());
                    DrawableCompat.setTint(progressDrawable, colorCode);
                    cartModViewHolder.foodIndicator.setImageDrawable(progressDrawable);

                } else {
                    cartModViewHolder.foodIndicator.setVisibility(View.GONE);
                }

                // Minus acts only when the adapter is active and the variant or the item is
                // active. It decrements the model in place; if the result is zero the shown count
                // is not refreshed and only the listener is informed.
                cartModViewHolder.addButton.setOnLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (active && (vendorItemListModel1.getVariantID().isActive()
                                || vendorItemListModel1.getItemID().isActive())) {
                            quantity = vendorItemListModel1.getQuantity();
                            quantity -= 1;
                            vendorItemListModel1.setQuantity(quantity);
                            if (quantity != 0) {
                                cartModViewHolder.addButton.setItemText(String.valueOf(quantity),secondaryColor,
                                        lightTextColor(secondaryColor));
                                cartModViewHolder.addButton.setVisibility(View.VISIBLE);
                            }

                            if (listener != null) {
                                listener.onMinusItemClickListener(vendorItemListModel1);
                            }
                        }
                    }
                });
                // Plus uses the same activity check, increments the model in place, refreshes the
                // count and makes the stepper's left (minus) side visible before notifying the
                // listener.
                cartModViewHolder.addButton.setOnRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (active && (vendorItemListModel1.getVariantID().isActive()
                                || vendorItemListModel1.getItemID().isActive())) {
                            quantity = vendorItemListModel1.getQuantity();
                            quantity += 1;
                            vendorItemListModel1.setQuantity(quantity);
                            cartModViewHolder.addButton.setItemText(String.valueOf(quantity),secondaryColor,
                                    lightTextColor(secondaryColor));
                            cartModViewHolder.addButton.setLeftVisibility(View.VISIBLE);
                            if (listener != null) {
                                listener.onPlusItemClickListener(vendorItemListModel1);
                            }
                        }

                    }
                });

                // Three display states: active with both variant and item active gives an enabled
                // stepper; active with either one inactive swaps the stepper for the out-of-stock
                // label and remove button; an inactive adapter shows a disabled grey stepper with
                // neither label nor button.
                if (active) {
                    if (vendorItemListModel1.getVariantID().isActive() && vendorItemListModel1.getItemID().isActive()) {
                        cartModViewHolder.addButton.setEnable(true, secondaryColor,
                                lightTextColor(secondaryColor));
                        cartModViewHolder.outOfStock.setVisibility(View.GONE);
                        cartModViewHolder.removeButton.setVisibility(View.GONE);
                        cartModViewHolder.addButton.setVisibility(View.VISIBLE);
                    } else {
                        cartModViewHolder.addButton.setEnable(false, context.getResources().getColor(R.color.disabled_color),context.getResources().getColor(R.color.grey_font));
                        cartModViewHolder.outOfStock.setVisibility(View.VISIBLE);
                        cartModViewHolder.removeButton.setVisibility(View.VISIBLE);
                        cartModViewHolder.addButton.setVisibility(View.GONE);
                    }
                } else {
                    cartModViewHolder.addButton.setEnable(false, context.getResources().getColor(R.color.disabled_color),context.getResources().getColor(R.color.grey_font));
                    cartModViewHolder.outOfStock.setVisibility(View.GONE);
                    cartModViewHolder.removeButton.setVisibility(View.GONE);
                    cartModViewHolder.addButton.setVisibility(View.VISIBLE);
                }

                // Only reports the model; removing it from the list and refreshing are left to the
                // listener.
                cartModViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRemoveItemClickListener(vendorItemListModel1);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Looks up every view by id once; each layoutId passed to the adapter needs these ids for bind
     * to find its views.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {
        TextView titleWeightTextView, weightTextView, itemPriceTextView, outOfStock, itemPrice1TextView;
        ImageView foodIndicator;
        AddButton addButton;
        Button removeButton;

        public CartViewHolder(View itemView) {
            super(itemView);
            foodIndicator =  itemView.findViewById(R.id.foodIndicator);
            titleWeightTextView =  itemView.findViewById(R.id.titleWeightTextView);
            weightTextView =  itemView.findViewById(R.id.weightTextView);
            itemPriceTextView =  itemView.findViewById(R.id.itemPriceTextView);
            addButton =  itemView.findViewById(R.id.addButton);
            outOfStock =  itemView.findViewById(R.id.outOfStock);
            removeButton =  itemView.findViewById(R.id.removeButton);
            itemPrice1TextView =  itemView.findViewById(R.id.itemPrice1TextView);
        }
    }}
