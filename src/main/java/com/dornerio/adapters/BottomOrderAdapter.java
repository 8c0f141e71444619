/*
 * Binds a mixed list of an open cart and customer orders into cards of one host-chosen layout.
 * Each bind first colours the two text buttons, then branches on the item's class. A cart shows
 * its item count and reveals the full menu and remove controls. Anything else is read as an order,
 * shows its type and id, and hides those controls. Taps on all three controls pass the raw item
 * back, so the host tells carts from orders by type.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.api_model.CustomerOrderModel;
import com.dornerio.api_model.GetUserCartOutputModel;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;

/**
 * Cards of the bottom strip: the open cart (GetUserCartOutputModel, with view cart, full menu and
 * remove actions) and the customer's orders (CustomerOrderModel, with track order).
 */
public class BottomOrderAdapter extends RecyclerView.Adapter<BottomOrderAdapter.BottomOrderViewHolder> {
    /**
     * Text colour of both buttons, reapplied on each bind.
     */
    private final int secondaryColor;
    private final Context context;
    /**
     * Host-owned list of GetUserCartOutputModel and CustomerOrderModel items, read in place.
     */
    private final ArrayList<Object> orderArrayList;
    private final int layoutId;
    private final OnEComItemClickListener listener;

    public interface OnEComItemClickListener {
        void onTrackOrderClickListener(Object item);

        void onDeleteItemClickListener(Object item);

        void onFullMenuClickListener(Object item);
    }

    public BottomOrderAdapter(int secondaryColor, String currencyStr, Context context, ArrayList<Object> orderArrayList,
                              int layoutId, OnEComItemClickListener listener) {
        this.secondaryColor = secondaryColor;
        this.context = context;
        this.orderArrayList = orderArrayList;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BottomOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BottomOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomOrderViewHolder holder, int position) {
        final Object item = orderArrayList.get(position);
        holder.trackOrderButton.setTextColor(secondaryColor);
        holder.fullMenuButton.setTextColor(secondaryColor);
        if (item instanceof GetUserCartOutputModel) {
            GetUserCartOutputModel cart = (GetUserCartOutputModel) item;
            holder.orderTitleTextView.setText(context.getResources().getString(R.string.cart));
            // The count and the items label are joined by a space, so a count of 3 shows as 3
            // followed by that label.
            holder.orderSubTitleTextView.setText(cart.getCartCount() + " " + context.getResources().getString(R.string.items));
            holder.trackOrderButton.setText(context.getResources().getString(R.string.cart));
            // Both branches set visibility, because a recycled card may come from the other kind
            // of item.
            holder.fullMenuButton.setVisibility(View.VISIBLE);
            holder.deleteImageView.setVisibility(View.VISIBLE);
        } else {
            // Any item that is not a cart must be a CustomerOrderModel, or this cast fails.
            CustomerOrderModel order = (CustomerOrderModel) item;
            // A type such as "dinein" becomes its capitalized form plus a space before the order
            // label. A null or empty type leaves only the label.
            String type = order.getType() != null && !order.getType().matches("") ? UtilMethods.capitalize(order.getType()) + " " : "";
            holder.orderTitleTextView.setText(type + context.getResources().getString(R.string.order));
            holder.orderSubTitleTextView.setText(order.get_id());
            holder.trackOrderButton.setText(context.getResources().getString(R.string.track_order));
            holder.fullMenuButton.setVisibility(View.GONE);
            holder.deleteImageView.setVisibility(View.GONE);
        }
        // The main button goes to onTrackOrderClickListener for both kinds, even though a cart's
        // button is labelled with the cart text.
        holder.trackOrderButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTrackOrderClickListener(item);
            }
        });
        // Listeners are set on every card, but for orders the full menu and remove views are
        // hidden, so only carts can fire them.
        holder.fullMenuButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFullMenuClickListener(item);
            }
        });
        holder.deleteImageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteItemClickListener(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderArrayList.size();
    }

    public static class BottomOrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderTitleTextView, orderSubTitleTextView, trackOrderButton, fullMenuButton;
        ImageView deleteImageView;

        public BottomOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderTitleTextView = itemView.findViewById(R.id.orderTitleTextView);
            orderSubTitleTextView = itemView.findViewById(R.id.orderSubTitleTextView);
            trackOrderButton = itemView.findViewById(R.id.trackOrderButton);
            fullMenuButton = itemView.findViewById(R.id.fullMenuButton);
            deleteImageView = itemView.findViewById(R.id.deleteImageView);
        }
    }
}
