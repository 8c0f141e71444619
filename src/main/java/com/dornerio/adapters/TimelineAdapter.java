/*
 * Shows an order's status history as a vertical timeline. Each item is cast to TimeLineModel and
 * bound to a status name, a sentence built from a string resource, a time and a date taken from
 * its updatedAt value, and a connector line whose shape depends on where the row sits in the list.
 * Tapping a row hands its model to the OnClickListener.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.order.TimeLineModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.repsly.library.timelineview.LineType;
import com.repsly.library.timelineview.TimelineView;

import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.ViewHolder> {
    private final List<Object> items;
    /**
     * The default of 23 is replaced by the constructor; every position reports this value and rows
     * are bound only when it equals Constants.ECOM_ORDER_TIMELINE.
     */
    int viewType = 23;
    int layout;
    Context context;
    private final OnClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TimelineView timelineView;
        TextView desc, timeTextView, dateTextView, tvName;

        ViewHolder(View itemView) {
            super(itemView);
            timelineView = itemView.findViewById(R.id.timeline);
            tvName = itemView.findViewById(R.id.tv_name);
            // The name view renders in upper case whatever case the status text has.
            tvName.setAllCaps(true);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            desc = itemView.findViewById(R.id.desc);
            timeTextView = itemView.findViewById(R.id.timeTextView);
        }
    }

    public TimelineAdapter(List<Object> items, int layout, int viewType,
                           Context context, OnClickListener listener) {
        this.items = items;
        this.layout = layout;
        this.viewType = viewType;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public interface OnClickListener {
        void onClickListener(Object productListModel);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        ViewHolder holder = null;

        if (viewType == Constants.ECOM_ORDER_TIMELINE) {
            holder = new ViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        int viewType = holder.getItemViewType();
        if (viewType == Constants.ECOM_ORDER_TIMELINE) {

            TimeLineModel productListModel = (TimeLineModel) items.get(position);

            // Example: a status of OUT_FOR_DELIVERY shows as OUT FOR DELIVERY, and the description
            // is the your_item_has_been text, a space and the capitalised form of OUT FOR
            // DELIVERY.
            if (productListModel.getStatus() != null && productListModel.getStatus().getStatusName() != null && !productListModel.getStatus().getStatusName().matches("")) {
                holder.tvName.setText(productListModel.getStatus().getStatusName().
                        replaceAll("_", " "));
                holder.desc.setVisibility(View.VISIBLE);
                holder.tvName.setVisibility(View.VISIBLE);

                holder.desc.setText(context.getResources().getString(R.string.your_item_has_been) + " "
                        + UtilMethods.capitalize(productListModel.getStatus().getStatusName().
                        replaceAll("_", " ")));
                holder.tvName.setText(productListModel.getStatus().getStatusName().
                        replaceAll("_", " "));
            } else {
                // Visibility is set in both branches because recycled holders may still carry the
                // previous row's state.
                holder.desc.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.GONE);
            }

            // The line type is recomputed from the position on every bind so the ends of the list
            // draw open ends.
            holder.timelineView.setLineType(getLineType(position));

            // The source pattern quotes Z, so it is matched as literal text rather than parsed as
            // a zone offset; hh:mm a gives a 12-hour time with an AM/PM marker.
            holder.timeTextView.setText(UtilMethods.changeDateFormat(productListModel.getUpdatedAt(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "hh:mm a"));
            // The four patterns differ only in the quoted day suffix, one for each ordinal ending.
            holder.dateTextView.setText(UtilMethods.getFormattedDate(productListModel.getUpdatedAt(),
                    "dd'st' MMM yyyy",
                    "dd'nd' MMM yyyy",
                    "dd'rd' MMM yyyy",
                    "dd'th' MMM yyyy"));

            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClickListener(productListModel);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Example: with one item the row is ONLYONE; with four items position 0 is BEGIN, 3 is END and
     * 1 and 2 are NORMAL.
     */
    private LineType getLineType(int position) {

        int LAST_POSITION = this.getItemCount() - 1;
        if (this.getItemCount() == 1) {
            return LineType.ONLYONE;

        } else {
            if (position == 0) {
                return LineType.BEGIN;
            } else if (position == LAST_POSITION) {
                return LineType.END;
            } else {
                return LineType.NORMAL;
            }
        }
    }
}
