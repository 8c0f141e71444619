/*
 * Lists recent search entries in a RecyclerView, one row per entry, capped at five rows. Every
 * position reports the view type given to the constructor, and only the recent-search type gets a
 * SearchViewHolder built from the caller's layout; binding casts the entry to SearchDetailsModel,
 * shows its lowercased product name and hands that model to the listener when the name is tapped.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.search.SearchDetailsModel;
import com.dornerio.utils.Constants;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row cap used by getItemCount; entries past the fifth are never bound.
     */
    private final int limit = 5;
    int index = 0;
    int viewType = 12;
    /**
     * Entries are typed as Object and cast to SearchDetailsModel when bound, so each of the first
     * limit entries must be one.
     */
    ArrayList<Object> eComListModelArrayList;
    int layoutId;
    private Context context;
    private final OnEComItemClickListener listener;

    public interface OnEComItemClickListener {
        void onItemClickListener(Object item);
    }

    public SearchAdapter(Context context, ArrayList<Object> eComListModelArrayList, int layoutId, int viewType, OnEComItemClickListener listener) {
        this.context = context;
        this.eComListModelArrayList = eComListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The caller's layoutId backs every row, whatever the view type.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (viewType == Constants.ECOM_SEARCH_RECENT) {
            return new SearchViewHolder(v);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView will not reuse this row for another
        // position.
        holder.setIsRecyclable(false);
        if (holder.getItemViewType() == Constants.ECOM_SEARCH_RECENT) {
            SearchDetailsModel searchModel = (SearchDetailsModel) eComListModelArrayList.get(position);
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            // getProductName must not return null here, since toLowerCase is called on it
            // directly.
            searchViewHolder.searchName.setText(searchModel.getProductName().toLowerCase());
            // Only the name text is clickable, not the whole row.
            searchViewHolder.searchName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SearchAdapter.this.listener != null) {
                        SearchAdapter.this.listener.onItemClickListener(searchModel);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Show at most 'limit' suggestions
        if (eComListModelArrayList.size() > limit) {
            // Example: with 8 entries this returns 5; with 3 it returns 3.
            return limit;
        } else {
            return eComListModelArrayList.size();
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        final TextView searchName;

        public SearchViewHolder(View itemView) {
            super(itemView);
            searchName = itemView.findViewById(R.id.searchName);

        }
    }
}
