/*
 * Shows coupon names in upper case and narrows them with a name search. The constructor list is
 * the fixed search source. The displayed list starts as that same list and is replaced either by
 * setUiData or by each filter result. Each filter pass notifies the adapter and then tells the
 * listener whether anything matched.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.coupons.AvailableCouponsDataModel;

import java.util.ArrayList;

/**
 * Available coupons (AvailableCouponsDataModel), filterable by name. couponArrayList is the full
 * list, filterListModelArrayList the rows on screen.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> implements Filterable {
    private final ArrayList<Object> couponArrayList;
    /**
     * Rows on screen; getItemCount and onBindViewHolder read this list, not couponArrayList.
     */
    private ArrayList<Object> filterListModelArrayList;
    private final CouponClickListener listener;

    public interface CouponClickListener {
        void onCouponClickListener(Object data, int clickedPosition);

        /**
         * query is null when the filter matched nothing.
         */
        void onEmptySearch(String query);
    }

    public CouponAdapter(ArrayList<Object> couponArrayList, Context context, CouponClickListener listener) {
        this.couponArrayList = couponArrayList;
        this.filterListModelArrayList = couponArrayList;
        this.listener = listener;
    }

    /**
     * Replaces only the displayed rows; a later filter still searches the constructor list.
     */
    public void setUiData(ArrayList<Object> modelArrayList) {
        this.filterListModelArrayList = modelArrayList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Query and names are compared in lower case, so "save" matches "SAVE10".
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Object> filterList = new ArrayList<>();
                for (Object row : couponArrayList) {
                    String name = ((AvailableCouponsDataModel) row).getName();
                    // An empty query keeps every row; a coupon with no name matches only the empty
                    // query.
                    if (charString.isEmpty() || (name != null && name.toLowerCase().contains(charString))) {
                        filterList.add(row);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs performFiltering off the main thread and this method on it, so the
                // list swap and the notify happen on the UI thread.
                filterListModelArrayList = (ArrayList<Object>) filterResults.values;
                notifyDataSetChanged();
                if (listener != null) {
                    // An empty result passes null; otherwise the listener gets the query, even
                    // when the query was empty.
                    listener.onEmptySearch(filterListModelArrayList.isEmpty() ? null : charSequence.toString());
                }
            }
        };
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_row_layout, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        final AvailableCouponsDataModel model = (AvailableCouponsDataModel) filterListModelArrayList.get(position);
        holder.couponName.setText(model.getName() != null ? model.getName().toUpperCase() : "");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Read at tap time, so the position matches the current filtered list.
                listener.onCouponClickListener(model, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterListModelArrayList.size();
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView couponName;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            couponName = itemView.findViewById(R.id.couponName);
        }
    }
}
