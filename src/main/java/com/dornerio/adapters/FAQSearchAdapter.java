/*
 * Lists FAQ questions in a RecyclerView and narrows them by a text query. The constructor stores
 * one list in two fields: faqModelArrayList is the source the filter scans, and
 * filterListModelArrayList is what getItemCount and onBindViewHolder read. getFilter matches the
 * query against each question in a background pass, then publishResults swaps the shown list and
 * redraws every row. All rows share the constructor's view type. When it equals
 * Constants.ECOM_HELP_SUPPORT the rows show questions; otherwise each row is a tinted spinner
 * sized by the orientation cached in onAttachedToRecyclerView.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.help_support.FaqModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;

public class FAQSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * List the rows are drawn from; setUiData and each filter result replace it.
     */
    ArrayList<Object> filterListModelArrayList;
    /**
     * Source list for filtering; only the constructor sets it, so every query runs against that
     * list.
     */
    ArrayList<Object> faqModelArrayList;
    int layoutId;
    private final OnEComItemClickListener listener;

    /**
     * Returned for every position, so the adapter never mixes row kinds.
     */
    int viewType = 11;
    private final Context context;
    /**
     * Color multiplied into the spinner's indeterminate drawable on progress rows.
     */
    private int loaderColor;



    private int selectedPosition = 2;

    int position = 0;

    String sellerStatus = "ACTIVE";

    int wishlist = 1;
    int favorite = 1;

    boolean select = false;

    String currencyStr="\u20B9";

    /**
     * Holds the LinearLayoutManager orientation, not a manager. Its default 0 equals HORIZONTAL,
     * so progress rows take horizontal sizing until an attached vertical list stores 1.
     */
    private int layoutManager;

    /**
     * Both list fields start as the same reference, so with no filter applied every item is shown.
     */
    public FAQSearchAdapter(Context context, @ColorInt int loaderColor, ArrayList<Object> modelArrayList, int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.faqModelArrayList = modelArrayList;
        this.filterListModelArrayList = modelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.loaderColor = loaderColor;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // GridLayoutManager extends LinearLayoutManager and passes this check; any other manager
        // leaves the cached orientation unchanged.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            this.layoutManager = layoutManager.getOrientation();
        }
    }


    /**
     * Changes only the shown list. faqModelArrayList keeps its value, so the next filter pass
     * works from the constructor's list and not from this one.
     */
    public void setUiData(ArrayList<Object> _modelStoresListJsonObjectArrayList) {
        this.filterListModelArrayList = _modelStoresListJsonObjectArrayList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Object> result;
                if (charString.isEmpty()) {
                    result = faqModelArrayList;
                } else {
                    ArrayList<Object> filterList = new ArrayList<>();
                    for (Object row : faqModelArrayList) {
                        // case-insensitive match on the question text
                        if (((FaqModel) row).getQuestion().toLowerCase().contains(charString.toLowerCase())) {
                            filterList.add(row);
                        }
                    }
                    result = filterList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected  void publishResults(CharSequence charSequence, FilterResults filterResults){
                filterListModelArrayList = (ArrayList<Object>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (viewType == Constants.ECOM_HELP_SUPPORT) {
            return new HelpSupportViewHolder(view);
        } else {
            View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_vertical, parent, false);
            return new ProgressViewHolder(progressView);
        }
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == Constants.ECOM_HELP_SUPPORT) {
            // The position indexes the filtered list, matching getItemCount.
            final FaqModel model = (FaqModel) filterListModelArrayList.get(position);
            final HelpSupportViewHolder helpSupportHolder = (HelpSupportViewHolder) holder;
            
            helpSupportHolder.question.setText(UtilMethods.capitalize(model.getQuestion()));

            // getAdapterPosition is read at click time, so it reflects moves made since binding
            // and can be RecyclerView.NO_POSITION (-1) while the holder is being removed.
            helpSupportHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEComItemClickListener(model, helpSupportHolder.getAdapterPosition());
                }
            });

            // Hides the divider under the last row only. With three rows, position 2 hides it and
            // positions 0 and 1 show it; both branches set visibility so a recycled holder keeps
            // no stale state.
            if (filterListModelArrayList.size() - 1 == position) {
                helpSupportHolder.faqDivider.setVisibility(View.GONE);
            } else {
                helpSupportHolder.faqDivider.setVisibility(View.VISIBLE);
            }



        } else {
            final ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;

            progressViewHolder.progressBar.setIndeterminate(true);
            // MULTIPLY tints the drawable's own pixels by loaderColor.
            progressViewHolder.progressBar.getIndeterminateDrawable()
                    .setColorFilter(loaderColor, PorterDuff.Mode.MULTIPLY);

            // Horizontal lists give the spinner the row's full height and its content width;
            // vertical lists give it full width and content height.
            if (layoutManager == LinearLayoutManager.HORIZONTAL) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
                progressViewHolder.relativeLayout.setLayoutParams(params);
            } else if (layoutManager == LinearLayoutManager.VERTICAL) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                progressViewHolder.relativeLayout.setLayoutParams(params);
            }
        }
    }


    /**
     * Receives the bound FaqModel as an Object, with its adapter position.
     */
    public interface OnEComItemClickListener {
        void onEComItemClickListener(Object model, int position);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }



    @Override
    public int getItemCount() {
        // Zero when a query matches no question.
        return filterListModelArrayList.size();

    }

    /**
     * Views of the loading row, looked up once per holder.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public RelativeLayout relativeLayout;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
        }
    }

    /**
     * Views of a question row, found once when the holder is created.
     */
    public static class HelpSupportViewHolder  extends RecyclerView.ViewHolder {
        final TextView question;
        final ImageView backIcon;
        final View faqDivider;
        
        
        public HelpSupportViewHolder (View itemView) {
            super(itemView);
            question =itemView.findViewById(R.id.question);
            backIcon =itemView.findViewById(R.id.backIcon);
            faqDivider=itemView.findViewById(R.id.faqDivider);
        }
    }
}
