/*
 * Shows a paged list of support requests with a loading footer. One extra row is added while fewer
 * items are loaded than the total given to setTotalResultCount. Each RequestHistoryDataModel row
 * shows its id, reformatted update time, callback number, first note and a status badge coloured
 * by status. A tap on a row forwards its model to the listener passed in.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.help_support.RequestHistoryDataModel;
import com.dornerio.help_support.RequestNotesModel;
import com.dornerio.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class PreviousRequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int    i                    = 0;
    /**
     * The default is replaced by the constructor; rows are bound as requests only when this equals
     * Constants.ECOM_PREVIOUS_REQUESTS, and any other value makes every row a progress holder.
     */
    int    viewType             = 27;
    int    layoutId;
    int    colorPrimary;
    int    iconColor;
    ArrayList<Object> eComListModelArrayList;
    String            currencyStr;
    /**
     * Expected number of results across all pages; while it stays 0 no footer row is added.
     */
    private int    totalCount = 0;
    private Context        context;
    private final OnRequestItemClickListener onRequestItemClickListener;


    public PreviousRequestsAdapter(int colorPrimary, int iconColor, String currencyStr, Context context, ArrayList<Object> eComListModelArrayList, int layoutId, int viewType, OnRequestItemClickListener onRequestItemClickListener) {
        this.context = context;
        this.eComListModelArrayList = eComListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.onRequestItemClickListener = onRequestItemClickListener;
        this.currencyStr = currencyStr;
        this.iconColor = iconColor;
        this.colorPrimary = colorPrimary;
    }

    /**
     * Only changes the footer arithmetic; the RecyclerView must still be notified before the row
     * count it uses changes.
     */
    public void setTotalResultCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the loaded items is the footer, e.g. with 10 of 25 loaded, position 10
        // returns ECOM_PROGRESS.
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        if (viewType == Constants.ECOM_PREVIOUS_REQUESTS) {
            return new PreviousRequestViewHolder(itemView);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_vertical, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * Enabled labels get an iconColor-tinted button background with contrasting text; disabled
     * ones get the disabled_color background and grey_font text.
     */
    public void setLabelCustomColor(Context context, TextView tv) {
        Drawable wrappedDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.button_background));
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
     * Luminance below 0.5 counts as dark, so black (0.0) is dark and white (1.0) is not.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    public int secondaryLightTextColor() {
        return isDark(iconColor) ? Color.WHITE : Color.BLACK;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Holders are not reused, so a badge background set for one request is not kept on a row
        // whose status is null or empty, which leaves the background untouched.
        holder.setIsRecyclable(false);
        if (holder.getItemViewType() == Constants.ECOM_PREVIOUS_REQUESTS) {
            final RequestHistoryDataModel model = (RequestHistoryDataModel) eComListModelArrayList.get(position);

            PreviousRequestViewHolder previousRequestViewHolder = (PreviousRequestViewHolder) holder;

            previousRequestViewHolder.requestIdTV.setText(model.getSupportId());


            // Parsed as UTC because the input ends in a literal Z; the output format uses the
            // device's default zone and locale, so the time is shown in local time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            try {
                // On a ParseException the date line keeps whatever text the layout already had.
                String updatedDate = sdf.format(dateFormat.parse(model.getUpdatedAt()));

                previousRequestViewHolder.requestDateTV.setText(updatedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            previousRequestViewHolder.requestMobileNoTV.setText(model.getCallbackNo());

            // A null status shows blank; hyphens become spaces, e.g. "in-progress" reads "in
            // progress".
            previousRequestViewHolder.requestStatusTV.setText(model.getStatus() == null ? "" : model.getStatus().replace("-"," "));

            // Only the first note is shown; the comment text and its title are shown or hidden
            // together.
            if (model.getNotes() != null && model.getNotes().size() > 0) {
                previousRequestViewHolder.commentsTV.setVisibility(View.VISIBLE);
                previousRequestViewHolder.commentsTitleTV.setVisibility(View.VISIBLE);
                previousRequestViewHolder.commentsTV.setText(model.getNotes().get(0).getNote());
            } else {
                previousRequestViewHolder.commentsTV.setVisibility(View.GONE);
                previousRequestViewHolder.commentsTitleTV.setVisibility(View.GONE);
            }

            Drawable wrappedDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.button_background));

            // The badge colour is chosen from the raw status with case ignored: completed, pending
            // and in-progress each get their own colour and any other non-empty status gets blue,
            // all with white text.
            if (model.getStatus() != null && !model.getStatus().isEmpty()) {
                if (model.getStatus().equalsIgnoreCase("completed")) {
                    DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.veg_color));
                    previousRequestViewHolder.requestStatusTV.setTextColor(Color.WHITE);
                    previousRequestViewHolder.requestStatusTV.setBackground(wrappedDrawable);

                } else if (model.getStatus().equalsIgnoreCase("pending")) {
                    DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.egg_color));
                    previousRequestViewHolder.requestStatusTV.setTextColor(Color.WHITE);
                    previousRequestViewHolder.requestStatusTV.setBackground(wrappedDrawable);

                } else if (model.getStatus().equalsIgnoreCase("in-progress")) {
                    DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.jain_color));
                    previousRequestViewHolder.requestStatusTV.setTextColor(Color.WHITE);
                    previousRequestViewHolder.requestStatusTV.setBackground(wrappedDrawable);

                } else {
                    DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.blue));
                    previousRequestViewHolder.requestStatusTV.setTextColor(Color.WHITE);
                    previousRequestViewHolder.requestStatusTV.setBackground(wrappedDrawable);

                }
            }

            // The handler captures this row's model and does nothing when no listener was passed
            // in.
            previousRequestViewHolder.itemView.setOnClickListener(view -> {
                if (onRequestItemClickListener != null) {
                    onRequestItemClickListener.onItemClickListener(model);
                }
            });


        } else {

            ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
            // Tints the footer spinner with iconColor using multiply blending.
            viewHolder.progressBar.getIndeterminateDrawable().setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            viewHolder.progressBar.setIndeterminate(true);
        }

    }

    /**
     * Looks up the request row's child views once, when the holder is created.
     */
    class PreviousRequestViewHolder extends RecyclerView.ViewHolder {
        final TextView requestIdTV;
        final TextView requestDateTV;
        final TextView requestMobileNoTV;
        final TextView commentsTitleTV;
        final TextView commentsTV;
        final TextView requestStatusTV;

        PreviousRequestViewHolder(@NonNull View itemView) {
            super(itemView);

            requestIdTV = itemView.findViewById(R.id.requestIdTV);
            requestDateTV = itemView.findViewById(R.id.requestDateTV);
            requestMobileNoTV = itemView.findViewById(R.id.requestMobileNoTV);
            commentsTitleTV = itemView.findViewById(R.id.commentsTitleTV);
            commentsTV = itemView.findViewById(R.id.commentsTV);
            requestStatusTV = itemView.findViewById(R.id.requestStatusTV);

        }
    }

    /**
     * Receives the bound RequestHistoryDataModel typed as Object.
     */
    public interface OnRequestItemClickListener {
        void onItemClickListener(Object object);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
