// Stand-in for the sectioned RecyclerView adapter library (not served by any registry here):
// one section of a SectionedRecyclerViewAdapter, an optional header followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    final int itemResourceId;
    final Integer headerResourceId;
    private boolean visible = true;
    private boolean hasHeader;

    public Section(SectionParameters parameters) {
        this.itemResourceId = parameters.itemResourceId;
        this.headerResourceId = parameters.headerResourceId;
        this.hasHeader = parameters.headerResourceId != null;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    // A header shows only when the parameters named a header layout.
    public final void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader && headerResourceId != null;
    }

    // Rows this section adds to the adapter: 0 when hidden, else header (if any) plus items.
    final int getSectionItemsTotal() {
        if (!visible) {
            return 0;
        }
        return (hasHeader ? 1 : 0) + getContentItemsTotal();
    }
}
