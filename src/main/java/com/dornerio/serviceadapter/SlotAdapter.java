/*
 * Lists booking slots from a shared list of SlotModel entries, either as time slots with an
 * available or booked label or as date slots, depending on the view type passed to the
 * constructor. It can also append a loading row while more results are expected. row_index holds
 * the one selected position, or -1 for none. A tap toggles it, sets the model's selection flag,
 * reports the new state to the listener and redraws the list so each visible row's highlight and
 * flag follow row_index again. setTotalResultCount gives the overall result count; while the list
 * is shorter, getItemCount adds one extra position that getItemViewType marks as
 * Constants.ECOM_PROGRESS, sized by the orientation that onAttachedToRecyclerView records.
 */
package com.dornerio.serviceadapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.cart.SlotModel;
import com.dornerio.utils.Constants;

import java.util.ArrayList;

public class SlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Replaced by the constructor argument and returned for every position that holds data.
     */
    int viewType = 50;

    //For common use
    ArrayList<Object> slotListArrayList;

    int layoutId;
    /**
     * Holds a LinearLayoutManager orientation, not a manager; it stays 0, which equals
     * RecyclerView.HORIZONTAL, unless the adapter is attached to a RecyclerView using a
     * LinearLayoutManager.
     */
    private int layoutManager;
    //For common use
    private final OnItemClickListener listener;
    /**
     * Position of the selected slot, or -1 when none; seeded by the constructor so the caller can
     * preselect a row.
     */
    private int row_index = -1;
    /**
     * Total number of results the caller expects; while it is 0, getItemCount never adds the
     * loading row.
     */
    private int totalCount = 0;
    private int loaderColor;

    public interface OnItemClickListener {
        void onItemClickListener(Object model, int position, boolean isSelection);
    }


    public SlotAdapter(Context context, int loaderColor, ArrayList<Object> slotListArrayList, int layoutId, int viewType, int row_index, OnItemClickListener listener) {
        this.context = context;
        this.slotListArrayList = slotListArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.row_index = row_index;
        this.listener = listener;
        this.loaderColor = loaderColor;
    }

    /**
     * Only changes what getItemCount and getItemViewType return the next time RecyclerView asks;
     * this call does not refresh the list by itself.
     */
    public void setTotalResultCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With any other layout manager, the previously stored orientation is kept.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The caller's layout serves both time and date rows; they differ only in the holder class
        // and in how they are bound.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        if (viewType == Constants.ECOM_TIME_SLOT) {

            return new SlotViewHolder(itemView);

        } else {

            if (viewType == Constants.ECOM_DATE_SLOT) {

                return new DateViewHolder(itemView);

            } else {

                // Any other type, including Constants.ECOM_PROGRESS from getItemViewType, gets the
                // progress layout.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_vertical, parent, false);
                return new ProgressViewHolder(view);
            }


        }


    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so each bound view stays tied to the position and
        // click listener it was given here.
        holder.setIsRecyclable(false);

        if (holder.getItemViewType() == Constants.ECOM_TIME_SLOT) {
            final SlotModel dateSlotsModel = (SlotModel) slotListArrayList.get(position);
            SlotViewHolder slotViewHolder = (SlotViewHolder) holder;

            // A null or empty name leaves the text view unchanged; matches("") is true only for
            // the empty string.
            if (dateSlotsModel.getName() != null && !dateSlotsModel.getName().matches("")) {
                slotViewHolder.slotTimmings.setText(dateSlotsModel.getName());
            }

            // Inactive slots are labelled booked, and the next step disables their container.
            if (dateSlotsModel.isActive()) {
                slotViewHolder.typeText.setText(context.getResources().getString(R.string.available));
            } else {
                slotViewHolder.typeText.setText(context.getResources().getString(R.string.booked));
            }

            slotViewHolder.slotRelativeLayout.setEnabled(dateSlotsModel.isActive());


            // Rebinding forces the model's flag to agree with row_index, so after
            // notifyDataSetChanged no more than one bound row is marked selected.
            if (row_index == position) {
                dateSlotsModel.setSlotTimeSelection(true);
                slotViewHolder.slotRelativeLayout.setSelected(true);
            } else {
                dateSlotsModel.setSlotTimeSelection(false);
                slotViewHolder.slotRelativeLayout.setSelected(false);

            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggle: tapping an unselected slot makes it the selection and reports true,
                    // while tapping the selected one resets row_index to -1 and reports false.
                    // Example: with row 3 selected, tapping row 5 sets row_index to 5, calls the
                    // listener with (model 5, 5, true), and the refresh then unselects row 3.
                    if (!dateSlotsModel.isSlotTimeSelection()) {
                        row_index = position;
                        dateSlotsModel.setSlotTimeSelection(true);
                        if (listener != null) {
                            listener.onItemClickListener(dateSlotsModel, position, dateSlotsModel.isSlotTimeSelection());
                        }

                    } else {
                        row_index = -1;
                        dateSlotsModel.setSlotTimeSelection(false);
                        if (listener != null) {
                            listener.onItemClickListener(dateSlotsModel, position, dateSlotsModel.isSlotTimeSelection());
                        }

                    }

                    // The full refresh rebinds every visible row, which clears the previous row's
                    // highlight and model flag.
                    notifyDataSetChanged();


                }
            });

        } else {
            // Date rows share row_index and the toggle with time rows but get no available or
            // booked label.
            if (holder.getItemViewType() == Constants.ECOM_DATE_SLOT) {
                final SlotModel dateSlotsModel = (SlotModel) slotListArrayList.get(position);

                DateViewHolder timeViewHolder = (DateViewHolder) holder;


                if (dateSlotsModel.getName() != null && !dateSlotsModel.getName().matches("")) {
                    timeViewHolder.slotTimmings.setText(dateSlotsModel.getName());

                }

                timeViewHolder.slotRelativeLayout.setEnabled(dateSlotsModel.isActive());


                // As for time rows, the model's flag and the selected state are both derived from
                // row_index on each bind.
                if (row_index == position) {

                    dateSlotsModel.setSlotTimeSelection(true);
                    timeViewHolder.slotRelativeLayout.setSelected(true);
                } else {

                    dateSlotsModel.setSlotTimeSelection(false);
                    timeViewHolder.slotRelativeLayout.setSelected(false);


                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same toggle as for time rows: tapping the selected date deselects it and
                        // reports false.
                        if (!dateSlotsModel.isSlotTimeSelection()) {
                            row_index = position;
                            dateSlotsModel.setSlotTimeSelection(true);
                            if (listener != null) {
                                listener.onItemClickListener(dateSlotsModel, position, dateSlotsModel.isSlotTimeSelection());
                            }

                        } else {
                            row_index = -1;
                            dateSlotsModel.setSlotTimeSelection(false);
                            if (listener != null) {
                                listener.onItemClickListener(dateSlotsModel, position, dateSlotsModel.isSlotTimeSelection());
                            }
                        }

                        notifyDataSetChanged();


                    }
                });


            } else {
                // Loading row: an indeterminate spinner tinted with loaderColor through a MULTIPLY
                // color filter.
                ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                loadingViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(loaderColor, PorterDuff.Mode.MULTIPLY);
                // Stretches the loading row across the list: full height in a horizontal list,
                // full width in a vertical one.
                if (layoutManager == RecyclerView.HORIZONTAL) {
                    loadingViewHolder.relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else if (layoutManager == RecyclerView.VERTICAL) {
                    loadingViewHolder.relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the loaded data is the loading row while the list has not exceeded
        // totalCount. Example: with 10 items and totalCount 25, getItemCount is 11, positions 0–9
        // use viewType and position 10 is ECOM_PROGRESS.
        return (position >= slotListArrayList.size() && slotListArrayList.size() <= totalCount) ? Constants.ECOM_PROGRESS : viewType;
    }

    @Override
    public int getItemCount() {
        // One extra position for the loading row while fewer items are loaded than totalCount; at
        // 25 of 25 the count is 25 and the row goes away.
        return (slotListArrayList.size() < totalCount) ? slotListArrayList.size() + 1 : slotListArrayList.size();
    }


    /**
     * Holder for time slots; the layout must contain slotRelativeLayout as a RelativeLayout, plus
     * slotTimmings and typeText.
     */
    public static class SlotViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout slotRelativeLayout;
        TextView slotTimmings;
        TextView typeText;
        View dividerLineView;


        public SlotViewHolder(@NonNull View itemView) {
            super(itemView);
            slotRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.slotRelativeLayout);
            slotTimmings = (TextView) itemView.findViewById(R.id.slotTimmings);
            typeText = (TextView) itemView.findViewById(R.id.typeText);
            dividerLineView = itemView.findViewById(R.id.dividerLineView);

        }
    }


    /**
     * Holder for date slots, looked up through the same view ids as SlotViewHolder.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout slotRelativeLayout;
        TextView slotTimmings;
        TextView typeText;
        View dividerLineView;


        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            slotRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.slotRelativeLayout);
            slotTimmings = (TextView) itemView.findViewById(R.id.slotTimmings);
            typeText = (TextView) itemView.findViewById(R.id.typeText);
            dividerLineView = itemView.findViewById(R.id.dividerLineView);

        }
    }

    /**
     * Holder for progress_item_vertical, whose relativeLayout gets new layout params according to
     * the list orientation.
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
