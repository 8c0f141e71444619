/*
 * Shows a row of dates from a list of DateSlotsModel, splitting each date into its year and its
 * month and day, and colors the selected one red. row_index is the selected position, seeded by
 * the constructor. A tap moves it to the tapped row, passes the model and position to the listener
 * and redraws the list so only that row stays red. Unlike SlotAdapter, a date is never deselected
 * by tapping it again. setTotalResultCount and onAttachedToRecyclerView feed getItemViewType and
 * the loading-row sizing as in SlotAdapter.
 */
package com.dornerio.serviceadapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.cart.DateSlotsModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;

public class SlotDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Replaced by the constructor argument; rows whose type equals Constants.ECOM_DATE_SLOT get a
     * DateViewHolder.
     */
    int viewType = 50;

    //For common use
    ArrayList<DateSlotsModel> slotListArrayList;

    int layoutId;
    /**
     * Stores a LinearLayoutManager orientation; it stays 0, equal to RecyclerView.HORIZONTAL,
     * unless a LinearLayoutManager is found on attach.
     */
    private int layoutManager;
    //For common use
    private final OnItemClickListener listener;
    /**
     * Selected date position; the constructor argument overwrites this default.
     */
    private int row_index = 0;
    private int totalCount = 0;
    private int loaderColor;

    public interface OnItemClickListener {
        void onItemClickListener(Object model, int position);
    }


    public SlotDateAdapter(Context context, int loaderColor, ArrayList<DateSlotsModel> slotListArrayList, int layoutId, int viewType, int row_index, OnItemClickListener listener) {
        this.context = context;
        this.slotListArrayList = slotListArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.row_index = row_index;
        this.listener = listener;
        this.loaderColor = loaderColor;
    }

    public void setTotalResultCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        // Only the date type gets the caller's layout; every other type becomes a progress row.
        if (viewType == Constants.ECOM_DATE_SLOT) {

            return new DateViewHolder(itemView);

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_vertical, parent, false);
            return new ProgressViewHolder(view);

        }


    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so each bound view keeps the position captured by
        // its click listener.
        holder.setIsRecyclable(false);
        if (holder.getItemViewType() == Constants.ECOM_DATE_SLOT) {
            final DateSlotsModel dateSlotsModel = slotListArrayList.get(position);
            DateViewHolder timeViewHolder = (DateViewHolder) holder;


            // changeDateFormat reads the stored date as yyyy-MM-dd; slotTimmings gets the year and
            // typeText the short month name and day. A null or empty date leaves both texts
            // unchanged.
            if (dateSlotsModel.getDate() != null && !dateSlotsModel.getDate().matches("")) {
                timeViewHolder.slotTimmings.setText(UtilMethods.changeDateFormat(dateSlotsModel.getDate(), "yyyy-MM-dd", "yyyy"));
                timeViewHolder.typeText.setText(UtilMethods.changeDateFormat(dateSlotsModel.getDate(), "yyyy-MM-dd", "MMM dd"));
            }


            // Colors are reset first, and the branch below then sets the row's final color.
            timeViewHolder.typeText.setTextColor(context.getResources().getColor(R.color.appTextColor));
            timeViewHolder.slotTimmings.setTextColor(context.getResources().getColor(R.color.appTextColor));
            // Highlight the text of the selected date
            if (row_index == position) {
                timeViewHolder.typeText.setTextColor(context.getResources().getColor(R.color.red));
                timeViewHolder.slotTimmings.setTextColor(context.getResources().getColor(R.color.red));

            } else {
                timeViewHolder.typeText.setTextColor(context.getResources().getColor(R.color.appTextColor));
                timeViewHolder.slotTimmings.setTextColor(context.getResources().getColor(R.color.appTextColor));

            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Not a toggle: tapping the already selected date keeps it selected and still
                    // calls the listener.
                    row_index = position;
                    if (listener != null) {
                        listener.onItemClickListener(dateSlotsModel, position);
                    }
                    // Rebinding every visible row turns the previously selected date back to
                    // appTextColor.
                    notifyDataSetChanged();

                }
            });


        } else {
            // Loading row: an indeterminate spinner tinted with loaderColor through a MULTIPLY
            // color filter.
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
            loadingViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(loaderColor, PorterDuff.Mode.MULTIPLY);
            // Full height in a horizontal list and full width in a vertical one.
            if (layoutManager == RecyclerView.HORIZONTAL) {
                loadingViewHolder.relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else if (layoutManager == RecyclerView.VERTICAL) {
                loadingViewHolder.relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same rule as in SlotAdapter: a position at or past the list size is ECOM_PROGRESS while
        // the size does not exceed totalCount.
        return (position >= slotListArrayList.size() && slotListArrayList.size() <= totalCount) ? Constants.ECOM_PROGRESS : viewType;
    }

    @Override
    public int getItemCount() {
        // Counts exactly the loaded dates; unlike SlotAdapter, it adds no position for a loading
        // row.
        return slotListArrayList.size();
    }


    /**
     * Here slotRelativeLayout is cast to LinearLayout, unlike in SlotAdapter, so the layout passed
     * to this adapter must use a LinearLayout for that id.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {

        LinearLayout slotRelativeLayout;
        TextView slotTimmings;
        TextView typeText;
        View dividerLineView;


        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            slotRelativeLayout = (LinearLayout) itemView.findViewById(R.id.slotRelativeLayout);
            slotTimmings = (TextView) itemView.findViewById(R.id.slotTimmings);
            typeText = (TextView) itemView.findViewById(R.id.typeText);
            dividerLineView = itemView.findViewById(R.id.dividerLineView);

        }
    }

    /**
     * Holder for progress_item_vertical; its relativeLayout is resized by orientation when bound.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public RelativeLayout relativeLayout;

        public ProgressViewHolder(@NonNull View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
        }
    }

}
