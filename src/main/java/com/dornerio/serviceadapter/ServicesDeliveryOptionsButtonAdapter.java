/*
 * Shows a list of delivery options, each row with an option label and a message, from a shared
 * list of Object entries that are cast to DeliveryOptionsOutputModel when bound. The caller fixes
 * the layout and a single view type in the constructor. getItemViewType returns that type for
 * every row, and onCreateViewHolder builds a DeliveryOptionsViewHolder when it equals
 * Constants.ECOM_DELIVERY_OPTIONS. Tapping a row's message hands that row's model to the
 * listener's onSelectTimeClickListener.
 */
package com.dornerio.serviceadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.cart.DeliveryOptionsOutputModel;
import com.dornerio.utils.Constants;

import java.util.ArrayList;

public class ServicesDeliveryOptionsButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Replaced by the constructor argument; it decides which holder every row gets.
     */
    int viewType = 15;

    //For common use
    ArrayList<Object> eComListModelArrayList;

    int layoutId;

    String time;
    String dayDate;

    //For common use
    private final OnEComItemClickListener listener;


    /**
     * Callback for the host screen; this adapter calls onSelectTimeClickListener when a row's
     * message view is tapped.
     */
    public interface OnEComItemClickListener {
        void onItemClickListener(Object model, int position);

        void onSelectTimeClickListener(Object model);
    }

    public int mSelectedItem = 0;
    String currencyStr = "₹";
    boolean timeSelect = false;

    //For common use
    public ServicesDeliveryOptionsButtonAdapter(String currencyStr, Context context, ArrayList<Object> eComListModelArrayList, int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.eComListModelArrayList = eComListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.currencyStr = currencyStr;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the caller-supplied layout, which must contain deliveryOptionTextView and
        // deliveryOptionsMsg for the holder's lookups to find them.
        View eComCategoriesItem = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        switch (viewType) {

            case Constants.ECOM_DELIVERY_OPTIONS: {
                return new DeliveryOptionsViewHolder(eComCategoriesItem);
            }

            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so the list holds one kind of row.
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps this bound view rather than
        // reusing it for another position.
        holder.setIsRecyclable(false);
        switch (holder.getItemViewType()) {
            case Constants.ECOM_DELIVERY_OPTIONS: {

                // Each list entry must be a DeliveryOptionsOutputModel; any other type throws
                // ClassCastException here.
                final DeliveryOptionsOutputModel deliveryOptionModel = (DeliveryOptionsOutputModel) eComListModelArrayList.get(position);
                DeliveryOptionsViewHolder deliveryOptionsViewHolder = (DeliveryOptionsViewHolder) holder;


               deliveryOptionsViewHolder.deliveryOptionTextView.setText(deliveryOptionModel.getDeliveryOption());
               deliveryOptionsViewHolder.deliveryOptionsMsg.setText(deliveryOptionModel.getDeliveryOptionMsg());

                // The model is captured as a final local, so the callback reports the option this
                // row was bound to.
                deliveryOptionsViewHolder.deliveryOptionsMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener, taps on the message are ignored.
                        if (listener != null) {
                            listener.onSelectTimeClickListener(deliveryOptionModel);
                        }
                    }
                });


                break;
            }


        }
    }

    @Override
    public int getItemCount() {
        return eComListModelArrayList.size();
    }


    public class DeliveryOptionsViewHolder extends RecyclerView.ViewHolder {
        TextView deliveryOptionTextView;
        TextView deliveryOptionsMsg;

        public DeliveryOptionsViewHolder(@NonNull View itemView) {
            super(itemView);
            deliveryOptionTextView = (TextView) itemView.findViewById(R.id.deliveryOptionTextView);
            deliveryOptionsMsg = (TextView) itemView.findViewById(R.id.deliveryOptionsMsg);


        }
    }





}
