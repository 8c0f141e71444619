/*
 * Feeds a paged RecyclerView of orders. Rows come from a shared list of order models, and one
 * progress footer row is appended while fewer items are loaded than the total set through
 * setTotalResultCount. getItemCount and getItemViewType together decide where the footer sits, and
 * onCreateViewHolder picks the holder for that type. onBindViewHolder then fills an order card or
 * tints the footer spinner. Card, repeat-order and retry-payment taps are forwarded with the bound
 * order model to the listener given at construction, and the list is stored as passed, so changes
 * made to it elsewhere show up on later binds.
 */
package com.dornerio.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.order.OrderModel;
import com.dornerio.order.OrderProductModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int    i                    = 0;
    /**
     * The default is replaced by the constructor; rows are bound as orders only when this equals
     * Constants.ECOM_ORDER_HEADER, and any other value makes every row a progress holder.
     */
    int    viewType             = 27;
    int    layoutId;
    ArrayList<Object>      eComListModelArrayList;
    String                 currencyStr;
    /**
     * Expected number of results across all pages; while it stays 0 no footer row is ever added.
     */
    private int            totalCount           = 0;
    private int            iconColor;
    private Context        context;
    private final OnEComItemClickListener listener;

    public OrderAdapter(int iconColor, String currencyStr, Context context, ArrayList<Object> eComListModelArrayList, int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.eComListModelArrayList = eComListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.currencyStr = currencyStr;
        this.iconColor = iconColor;
    }

    /**
     * Only changes the footer arithmetic; the RecyclerView still has to be notified before the row
     * count it uses is refreshed.
     */
    public void setTotalResultCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A position past the last loaded item is the footer. Example: with 10 of 25 loaded there are
     * 11 rows, position 10 returns ECOM_PROGRESS and positions 0 to 9 return viewType.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= eComListModelArrayList.size() && eComListModelArrayList.size() <= totalCount) {
            return Constants.ECOM_PROGRESS;
        } else {
            return viewType;
        }
    }

    // One extra row for the loading footer while more results remain
    @Override
    public int getItemCount() {
        // Example: 10 loaded of 25 gives 11 rows; 25 of 25 gives 25 with no footer.
        if (eComListModelArrayList.size() < totalCount) {
            return eComListModelArrayList.size() + 1;
        }
        return eComListModelArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated for every type but used only by order rows; the footer inflates its own layout
        // below.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (viewType == Constants.ECOM_ORDER_HEADER) {
            return new OrderViewHolder(itemView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_vertical, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * Enabled labels get a button background tinted with iconColor and contrasting text; disabled
     * ones get the disabled_color background and grey_font text.
     */
    public void setLabelCustomColor(Context context, TextView tv) {
        Drawable wrappedDrawable= DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.button_background));
        if (tv.isEnabled()) {
            DrawableCompat.setTint(wrappedDrawable, iconColor);
            tv.setTextColor(secondaryLightTextColor());
        } else {
            DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.disabled_color));
            tv.setTextColor(context.getResources().getColor(R.color.grey_font));
        }
        tv.setBackground(wrappedDrawable);
    }

    /**
     * Luminance below 0.5 counts as dark, so pure black (0.0) is dark and pure white (1.0) is not.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Picks text that contrasts with iconColor: white on a dark colour, black on a light one.
     */
    public int secondaryLightTextColor() {
        return isDark(iconColor) ? Color.WHITE : Color.BLACK;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Holders are not reused, so a repeat-order area hidden for one order is not carried into
        // another row, since no branch below makes it visible again.
        holder.setIsRecyclable(false);
        if (holder.getItemViewType() == Constants.ECOM_ORDER_HEADER) {
            final OrderModel model = (OrderModel)eComListModelArrayList.get(position);
            OrderViewHolder orderViewHolder = (OrderViewHolder)holder;
            // Converts the stored timestamp, written with a literal Z, into day, short month name,
            // year and 12-hour time with AM/PM.
            orderViewHolder.orderDateTimeTextView.setText(UtilMethods.changeDateFormat(model.getCreatedAt(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd MMM yyyy hh:mm a"));
            // Vendor comes from the first product's seller, so each order needs at least one
            // product or get(0) throws.
            orderViewHolder.vendorNameTextView.setText(UtilMethods.capitalize(model.getProduct().get(0).getSellerID().getSellerName()));
            // Underscores become spaces, e.g. "OUT_FOR_DELIVERY" reads "OUT FOR DELIVERY"; the
            // status must be non-null because it is dereferenced here and in the checks below.
            orderViewHolder.itemsStatusPriceTextView.setText(model.getStatus().replaceAll("_"," "));
            // Two decimals after the currency string and a space, e.g. currency "USD" and 12.5
            // give "USD 12.50"; the default locale decides the decimal separator.
            orderViewHolder.itemsTotalPriceTextView.setText(currencyStr+" "+String.format("%.2f", Double.valueOf(model.getPaidAmount())));

            orderViewHolder.itemsTextView.setText(model.getProduct().size()+" "+context.getResources().getString(R.string.items_text));

            StringBuilder itemNamesStr = new StringBuilder();

            // Builds "quantity - Name" pairs joined by " , " with nothing after the last, e.g. two
            // products give "2 - Apple , 1 - Bread".
            for (int i = 0; i < model.getProduct().size(); i++) {
                OrderProductModel orderProductModel = model.getProduct().get(i);
                if (i + 1 == model.getProduct().size()) {
                    itemNamesStr.append(orderProductModel.getQuantity())
                            .append(" - ")
                            .append(UtilMethods.capitalize(orderProductModel.getProductID().getProductName()));
                } else {
                    itemNamesStr.append(orderProductModel.getQuantity())
                            .append(" - ")
                            .append(UtilMethods.capitalize(orderProductModel.getProductID().getProductName()))
                            .append(" , ");
                }
            }

            orderViewHolder.itemTextView.setText(itemNamesStr.toString());

            // Case-insensitive: INCOMPLETE offers only retry payment; DELIVERED, COMPLETED, FAILED
            // and CANCELLED offer only repeat order; any other status hides the whole repeat-order
            // area.
            if (model.getStatus().equalsIgnoreCase("INCOMPLETE")) {
                orderViewHolder.retryPaymentTextView.setVisibility(View.VISIBLE);
                orderViewHolder.repeatOrderTextView.setVisibility(View.GONE);
            }
            else if (model.getStatus().equalsIgnoreCase("DELIVERED") || model.getStatus().equalsIgnoreCase("COMPLETED") || model.getStatus().equalsIgnoreCase("FAILED") || model.getStatus().equalsIgnoreCase("CANCELLED")) {
                orderViewHolder.retryPaymentTextView.setVisibility(View.GONE);
                orderViewHolder.repeatOrderTextView.setVisibility(View.VISIBLE);

            }else {
                orderViewHolder.repeatOrderLayout.setVisibility(View.GONE);
            }

            // Each handler captures this row's model and does nothing when no listener was passed
            // in.
            orderViewHolder.repeatOrderTextView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onRepeatOrderClickListener(model);
                }
            });

            orderViewHolder.itemDetailsLayout.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClickListener(model);
                }
            });

            orderViewHolder.retryPaymentTextView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onRetryPaymentClickListener(model);
                }
            });
        } else {
            ProgressViewHolder viewHolder = (ProgressViewHolder)holder;
            // Tints the footer spinner with iconColor using multiply blending.
            viewHolder.progressBar.getIndeterminateDrawable().setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            viewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Every callback receives the bound OrderModel typed as Object.
     */
    public interface OnEComItemClickListener {
        void onItemClickListener(Object object);
        void onRepeatOrderClickListener(Object object);
        void onRetryPaymentClickListener(Object object);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Looks up the card's child views once, when the holder is created.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout itemDetailsLayout;
        final TextView itemsTextView;
        final TextView orderDateTimeTextView;
        final TextView vendorNameTextView;
        final TextView itemsTotalPriceTextView;
        final TextView itemsStatusPriceTextView;
        final RelativeLayout repeatOrderLayout;
        final TextView retryPaymentTextView;
        final TextView repeatOrderTextView;
        final TextView itemTextView;
        final RelativeLayout detailsLayout;
        public OrderViewHolder(View itemView) {
            super(itemView);

            itemDetailsLayout = itemView.findViewById(R.id.itemDetailsLayout);
            itemsTextView = itemView.findViewById(R.id.itemsTextView);
            orderDateTimeTextView = itemView.findViewById(R.id.orderDateTimeTextView);
            vendorNameTextView = itemView.findViewById(R.id.vendorNameTextView);
            itemsTotalPriceTextView = itemView.findViewById(R.id.itemsTotalPriceTextView);
            itemsStatusPriceTextView = itemView.findViewById(R.id.itemsStatusPriceTextView);
            repeatOrderLayout = itemView.findViewById(R.id.repeatOrderLayout);
            retryPaymentTextView = itemView.findViewById(R.id.retryPaymentTextView);
            repeatOrderTextView = itemView.findViewById(R.id.repeatOrderTextView);
            itemTextView = itemView.findViewById(R.id.itemTextView);
            detailsLayout = itemView.findViewById(R.id.detailsLayout);
        }

    }
}
