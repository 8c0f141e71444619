/*
 * Lists past service bookings, one card per OrderModel, showing date, provider name, status,
 * amount paid, number of services and a joined line of quantity and name for each booked service.
 * Like the category list it can end with a spinner row: setTotalResultCount sets the total,
 * getItemCount adds one slot while fewer orders are loaded, and getItemViewType maps that slot to
 * ECOM_PROGRESS. Each card's status decides whether a retry-payment link, a repeat-booking link or
 * neither shows, and taps on the details area, the retry link or the repeat link each go to their
 * own listener method with the order.
 */
package com.dornerio.serviceadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.order.OrderModel;
import com.dornerio.order.OrderProductModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;

public class ServiceOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Object> eComListModelArrayList;
    /**
     * viewType is returned for every loaded order and must equal Constants.ECOM_ORDER_HEADER to
     * get an order card.
     */
    int layoutId, viewType = 27, index = 0;
    private Context context;
    private final OnEComItemClickListener listener;
    String currencyStr;
    /**
     * Full number of orders reported by the caller; at 0 the loader row is never added.
     */
    private int totalCount = 0;
    int loaderColor;


    public ServiceOrderAdapter(int loaderColor, String currencyStr, Context context, ArrayList<Object> eComListModelArrayList,
                               int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.eComListModelArrayList = eComListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.currencyStr = currencyStr;
        this.loaderColor = loaderColor;
    }

    public void setTotalResultCount(int totalResultCount) {
        totalCount = totalResultCount;
    }


    @Override
    public int getItemViewType(int position) {
        // With 20 loaded of 45, position 20 is the loader slot; every lower position returns the
        // configured viewType.
        if (position >= eComListModelArrayList.size() && eComListModelArrayList.size() <= totalCount) {
            return Constants.ECOM_PROGRESS;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // 20 of 45 loaded gives 21 rows, the last being the loader; 45 of 45 gives 45.
        if (eComListModelArrayList.size() < totalCount) {
            return eComListModelArrayList.size() + 1;
        } else {
            return eComListModelArrayList.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mainLayout = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        // Any type other than ECOM_ORDER_HEADER, the loader slot included, gets the progress
        // layout and a ProgressViewHolder.
        if (viewType == Constants.ECOM_ORDER_HEADER) {
            return new OrderViewHolder(mainLayout);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item_vertical, viewGroup, false);
            return new ProgressViewHolder(v);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView will not put this holder back in its pool for another position, so the
        // visibilities set by the status branches below stay with this order's card and are not
        // carried to another order.
        holder.setIsRecyclable(false);
        if (holder.getItemViewType() == Constants.ECOM_ORDER_HEADER) {
            final OrderModel orderModel = (OrderModel) eComListModelArrayList.get(position);
            final OrderViewHolder mHolder = (OrderViewHolder) holder;

            mHolder.repeatOrderTextView.setText(context.getResources().getString(R.string.repeat_booking));
            // createdAt must be in the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z', with the Z matched as a
            // literal letter; it is shown as day, short month, year and 12-hour time with AM/PM.
            mHolder.orderDateTimeTextView.setText(UtilMethods.changeDateFormat(
                    orderModel.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy hh:mm a"));

            // The provider name comes from the first booked service only, so getProduct() must
            // hold at least one entry or get(0) throws.
            mHolder.vendorNameTextView.setText(UtilMethods.capitalize(orderModel.getProduct().get(0).getSellerID().
                    getSellerName()));
            // Underscores become spaces, so A_B_C shows as A B C; the status is otherwise shown as
            // stored.
            mHolder.itemsStatusPriceTextView.setText(orderModel.getStatus().replaceAll("_", " "));
            // Paid amount to two decimals with the currency symbol right in front, e.g. 150.5 with
            // "₹" shows ₹150.50; String.format uses the default locale's decimal mark.
            mHolder.itemsTotalPriceTextView.setText(currencyStr + String.format("%.2f", orderModel.getPaidAmount()));
            // Counts services, not quantities: two services booked three times each still show 2.
            mHolder.itemsTextView.setText(orderModel.getProduct().size() + " " +
                    context.getResources().getString(R.string.services_text));

            // Items are joined with " , "; the last one gets no separator
            StringBuilder items = new StringBuilder();
            // The counter is raised inside the body so that i equals the size exactly on the last
            // service; quantities 2 and 1 give "2 - <first> , 1 - <second>".
            for (int i = 0; i < orderModel.getProduct().size(); ) {
                OrderProductModel orderProductModel = orderModel.getProduct().get(i);
                i++;
                if (i == orderModel.getProduct().size()) {
                    items.append(orderProductModel.getQuantity()).append(" - ")
                            .append(UtilMethods.capitalize(orderProductModel.getProductID().getProductName()));
                } else {
                    items.append(orderProductModel.getQuantity()).append(" - ")
                            .append(UtilMethods.capitalize(orderProductModel.getProductID().getProductName()))
                            .append(" , ");
                }
            }

            mHolder.itemTextView.setText(items.toString());

            // INCOMPLETE, in any letter case, shows only the retry link; DELIVERED, FAILED,
            // CANCELLED and COMPLETED show only the repeat link.
            if (orderModel.getStatus().equalsIgnoreCase("INCOMPLETE")) {
                mHolder.retryPaymentTextView.setVisibility(View.VISIBLE);
                mHolder.repeatOrderTextView.setVisibility(View.GONE);
            } else if (orderModel.getStatus().equalsIgnoreCase("DELIVERED") ||
                    orderModel.getStatus().equalsIgnoreCase("FAILED") ||
                    orderModel.getStatus().equalsIgnoreCase("CANCELLED") ||
                    orderModel.getStatus().equalsIgnoreCase("COMPLETED")) {
                mHolder.retryPaymentTextView.setVisibility(View.GONE);
                mHolder.repeatOrderTextView.setVisibility(View.VISIBLE);
            } else {
                // Any other status hides repeatOrderLayout and leaves both links' own visibility
                // as inflated.
                mHolder.repeatOrderLayout.setVisibility(View.GONE);
            }

            // Listeners for all three targets are set on every bind whatever their visibility;
            // each passes the whole OrderModel.
            mHolder.repeatOrderTextView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onRepeatOrderClickListener(orderModel);
                }
            });

            mHolder.itemDetailsLayout.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClickListener(orderModel);
                }
            });

            mHolder.retryPaymentTextView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onRetryPaymentClickListener(orderModel);
                }
            });

        } else {
            final ProgressViewHolder mHolder = (ProgressViewHolder) holder;
            // MULTIPLY tints the spinner's indeterminate drawable with loaderColor on each loader
            // bind.
            mHolder.progressBar.getIndeterminateDrawable().setColorFilter(loaderColor, PorterDuff.Mode.MULTIPLY);
            mHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Spinner row shown after the loaded orders while more remain.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }


    /**
     * Holds the order card's views, looked up once per inflated row, so binding only sets text,
     * visibility and listeners.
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

        public OrderViewHolder(View v) {
            super(v);
            itemDetailsLayout = v.findViewById(R.id.itemDetailsLayout);
            itemsTextView = v.findViewById(R.id.itemsTextView);
            orderDateTimeTextView = v.findViewById(R.id.orderDateTimeTextView);
            vendorNameTextView = v.findViewById(R.id.vendorNameTextView);
            itemsTotalPriceTextView = v.findViewById(R.id.itemsTotalPriceTextView);
            itemsStatusPriceTextView = v.findViewById(R.id.itemsStatusPriceTextView);
            repeatOrderLayout = v.findViewById(R.id.repeatOrderLayout);
            retryPaymentTextView = v.findViewById(R.id.retryPaymentTextView);
            repeatOrderTextView = v.findViewById(R.id.repeatOrderTextView);
            itemTextView = v.findViewById(R.id.itemTextView);
            detailsLayout = v.findViewById(R.id.detailsLayout);
        }
    }

    /**
     * Callbacks for an order card: the details area, the retry-payment link and the repeat-booking
     * link; each receives the OrderModel as Object.
     */
    public interface OnEComItemClickListener {
        void onItemClickListener(Object clickedObject);

        void onRetryPaymentClickListener(Object clickedObject);

        void onRepeatOrderClickListener(Object clickedObject);

    }
}
