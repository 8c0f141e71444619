/*
 * Shows the services in a cart as GetCartDataModel rows, in one of two modes chosen by the
 * viewType given to the constructor. ECOM_CART_LIST gives an editable row with a plus/minus
 * AddButton, a remove button and an out-of-stock label; ECOM_CONFIRM_ORDER gives a read-only row
 * with the line total. In the editable mode, plus and minus change the model's quantity in place,
 * update the button text and then tell the listener, which is left to act on the change. The
 * active flag, changed through setActive, decides whether taps do anything and how the button and
 * stock labels look, and changing it rebinds every row.
 */
package com.dornerio.serviceadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.cart.GetCartDataModel;
import com.dornerio.custom_helper_classes.AddButton;
import com.dornerio.utils.Constants;

import java.util.ArrayList;

public class ServicesCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Object> eComListModelArrayList;
    /**
     * viewType is applied to every position; quantity is scratch space shared by all rows' plus
     * and minus handlers, holding the value just written to the tapped model.
     */
    int layoutId, viewType = 5, quantity = 0;
    private final OnEComItemClickListener listener;
    /**
     * Set from the parent in onCreateViewHolder, which runs for a holder before it is bound, so
     * the color lookups in onBindViewHolder have a context.
     */
    private Context context;
    String currencyStr = "₹";
    /**
     * When false every row is drawn disabled and plus/minus taps are ignored.
     */
    boolean active;
    /**
     * customPrimaryColor fills enabled labels in setLabelCustomColor; secondaryColor fills the
     * AddButton, with white or black text picked by lightTextColor.
     */
    int customPrimaryColor, secondaryColor;

    public ServicesCartAdapter(int customPrimaryColor, int secondaryColor, String currencyStr, ArrayList<Object> eComListModelArrayList
            , boolean active, int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.eComListModelArrayList = eComListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.active = active;
        this.currencyStr = currencyStr;
        this.customPrimaryColor = customPrimaryColor;
        this.secondaryColor = secondaryColor;
    }

    /**
     * Colors a label by its enabled state: customPrimaryColor when enabled, the disabled_color
     * resource otherwise; it takes its own Context, so it works before any holder exists.
     */
    public void setLabelCustomColor(Context context, View view) {
        if (view.isEnabled()) {
            view.setBackgroundColor(customPrimaryColor);
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.disabled_color));
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so each row's enable state, button colors and stock
     * labels follow the new flag.
     */
    public void setActive(boolean active) {
        this.active = active;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View mainLayout = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        // Both modes share CartViewHolder over the same layoutId; onBindViewHolder tells them
        // apart by the item type.
        if (viewType == Constants.ECOM_CART_LIST) {
            return new CartViewHolder(mainLayout);
        } else if (viewType == Constants.ECOM_CONFIRM_ORDER) {
            return new CartViewHolder(mainLayout);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the one type set in the constructor; there is no loader row, and
        // getItemCount is the list size.
        return viewType;
    }

    public boolean isDark(int color) {
        // Luminance runs from 0 for black to 1 for white; below 0.5 counts as dark and gets white
        // text.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Color.BLACK, luminance 0, gives white text; Color.WHITE, luminance 1, gives black.
     */
    public int lightTextColor(final int backgroundColor) {
        if (isDark(backgroundColor)) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is kept out of the reuse pool, so text and visibility set below stay with
        // this row; a row priced at 0 keeps the layout's own price text.
        holder.setIsRecyclable(false);
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case Constants.ECOM_CART_LIST:
                final GetCartDataModel vendorItemListModel = (GetCartDataModel) eComListModelArrayList.get(position);
                final CartViewHolder cartListViewHolder = (CartViewHolder) holder;
                cartListViewHolder.addButton.setVisibility(View.VISIBLE);

                String weight = "";
                // With add-ons: variant size first, then one "name : addOns" line each, e.g. size
                // S with add-on N = A gives "S\nN : A"; if the size is null or empty the add-ons
                // are not listed.
                if (vendorItemListModel.getVariantAddons() != null && vendorItemListModel.getVariantAddons().size() > 0) {
                    weight = vendorItemListModel.getVariantID().getSize();
                    if (vendorItemListModel.getVariantID().getSize() != null && !vendorItemListModel.getVariantID().getSize().matches("")) {
                        for (int i = 0; i < vendorItemListModel.getVariantAddons().size(); i++) {
                            weight = weight + "\n" + vendorItemListModel.getVariantAddons().get(i).getName() + " : " +
                                    vendorItemListModel.getVariantAddons().get(i).getAddOns();
                        }

                    }
                } else {
                    // Without add-ons: the item description, replaced by the variant size whenever
                    // that size is non-empty; getVariantID() must not be null here.
                    if (vendorItemListModel.getItemID().getDescription() != null && !vendorItemListModel.getItemID().getDescription().matches("")) {
                        weight = vendorItemListModel.getItemID().getDescription();
                    } else {
                        weight = "";
                    }
                    if (vendorItemListModel.getVariantID().getSize() != null && !vendorItemListModel.getVariantID().getSize().matches("")) {
                        weight = vendorItemListModel.getVariantID().getSize();
                    }
                }

                cartListViewHolder.weightTextView.setText(weight);
                cartListViewHolder.weightTextView.setVisibility(View.VISIBLE);
                cartListViewHolder.titleWeightTextView.setText(vendorItemListModel.getItemID().getServiceName());
                // Prices of 0 or below leave both price views unchanged.
                if (vendorItemListModel.getPrice() > 0) {
                    cartListViewHolder.itemPriceTextView.setText(currencyStr + " " + String.format("%.2f", vendorItemListModel.getPrice()));
                    cartListViewHolder.itemPrice1TextView.setText(currencyStr + " " + String.format("%.2f", vendorItemListModel.getPrice()));
                }

                // Shows the stored quantity on the AddButton in secondaryColor with contrasting
                // text.
                cartListViewHolder.addButton.setItemText(String.valueOf(vendorItemListModel.getQuantity()), secondaryColor, lightTextColor(secondaryColor));

                cartListViewHolder.addButton.setOnLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Minus acts only while the cart is active and the variant or the item is
                        // active; it lowers the model's quantity in place, with no lower bound in
                        // this handler.
                        if (active && (vendorItemListModel.getVariantID().isActive() || vendorItemListModel.getItemID().isActive())) {
                            quantity = vendorItemListModel.getQuantity();
                            quantity = quantity - 1;
                            vendorItemListModel.setQuantity(quantity);
                            // At 0 the button keeps its old text; the listener is still called
                            // with the model now holding 0.
                            if (quantity != 0) {
                                cartListViewHolder.addButton.setItemText(String.valueOf(quantity), secondaryColor, lightTextColor(secondaryColor));
                                cartListViewHolder.addButton.setVisibility(View.VISIBLE);
                            }
                            if (listener != null) {
                                listener.onMinusItemClickListener(vendorItemListModel);
                            }
                        }

                    }
                });

                cartListViewHolder.addButton.setOnRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Plus has the same gate; it raises the quantity by one, updates the text
                        // and shows the minus side before telling the listener.
                        if (active && (vendorItemListModel.getVariantID().isActive() || vendorItemListModel.getItemID().isActive())) {
                            quantity = vendorItemListModel.getQuantity();
                            quantity = quantity + 1;
                            vendorItemListModel.setQuantity(quantity);
                            cartListViewHolder.addButton.setItemText(String.valueOf(quantity), secondaryColor, lightTextColor(secondaryColor));
                            cartListViewHolder.addButton.setLeftVisibility(View.VISIBLE);
                            if (listener != null) {
                                listener.onPlusItemClickListener(vendorItemListModel);
                            }
                        }
                    }
                });

                if (active) {
                    // Enabled only when both the variant and the item are active; if either is
                    // inactive the AddButton is hidden and the out-of-stock label and remove
                    // button take its place.
                    if (vendorItemListModel.getVariantID().isActive() && vendorItemListModel.getItemID().isActive()) {
                        cartListViewHolder.addButton.setEnable(true, secondaryColor, lightTextColor(secondaryColor));
                        cartListViewHolder.outOfStock.setVisibility(View.GONE);
                        cartListViewHolder.removeButton.setVisibility(View.GONE);
                        cartListViewHolder.addButton.setVisibility(View.VISIBLE);
                    } else {
                        cartListViewHolder.addButton.setEnable(false, context.getResources().getColor(R.color.disabled_color),
                                context.getResources().getColor(R.color.grey_font));
                        cartListViewHolder.outOfStock.setVisibility(View.VISIBLE);
                        cartListViewHolder.removeButton.setVisibility(View.VISIBLE);
                        cartListViewHolder.addButton.setVisibility(View.GONE);
                    }
                } else {
                    // Inactive cart: the AddButton stays visible but disabled in grey, and neither
                    // the stock label nor the remove button shows.
                    cartListViewHolder.addButton.setEnable(false, context.getResources().getColor(R.color.disabled_color),
                            context.getResources().getColor(R.color.grey_font));
                    cartListViewHolder.outOfStock.setVisibility(View.GONE);
                    cartListViewHolder.removeButton.setVisibility(View.GONE);
                    cartListViewHolder.addButton.setVisibility(View.VISIBLE);
                }
                // Wired on every bind but visible only in the out-of-stock case above; it passes
                // the model unchanged.
                cartListViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onRemoveItemClickListener(vendorItemListModel);
                        }
                    }
                });
                break;

            case Constants.ECOM_CONFIRM_ORDER: {
                final GetCartDataModel serviceModel = (GetCartDataModel) eComListModelArrayList.get(position);
                final CartViewHolder serviceViewHolder = (CartViewHolder) holder;
                // Confirm mode has no quantity control, and the description padding is set in raw
                // pixels: 5 left, 10 top.
                serviceViewHolder.addButton.setVisibility(View.GONE);
                serviceViewHolder.weightTextView.setPadding(5, 10, 0, 0);
                // Line total is price times quantity, e.g. 120 × 3 with "₹" gives "₹ 360.00".
                serviceViewHolder.itemPriceTextView.setText(currencyStr + " " +
                        String.format("%.2f", serviceModel.getPrice() * serviceModel.getQuantity()));
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        return eComListModelArrayList.size();
    }

    /**
     * Serves both modes; views are looked up once per inflated row, and confirm mode binds only
     * the price, AddButton and description padding.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {
        TextView titleWeightTextView, weightTextView, itemPriceTextView, itemPrice1TextView, outOfStock;
        AddButton addButton;
        Button removeButton;

        public CartViewHolder(View v) {
            super(v);
            titleWeightTextView = v.findViewById(R.id.titleWeightTextView);
            weightTextView = v.findViewById(R.id.weightTextView);
            itemPriceTextView = v.findViewById(R.id.itemPriceTextView);
            itemPrice1TextView = v.findViewById(R.id.itemPrice1TextView);
            addButton = v.findViewById(R.id.addButton);
            outOfStock = v.findViewById(R.id.outOfStock);
            removeButton = v.findViewById(R.id.removeButton);
        }
    }

    /**
     * Callbacks for cart changes; plus and minus fire after the model's quantity has been changed,
     * remove fires with the model unchanged.
     */
    public interface OnEComItemClickListener {
        void onPlusItemClickListener(Object clickedObject);

        void onMinusItemClickListener(Object clickedObject);

        void onRemoveItemClickListener(Object clickedObject);

    }
}
