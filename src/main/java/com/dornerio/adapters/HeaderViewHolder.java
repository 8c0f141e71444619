package com.dornerio.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;

/**
 * Holds the title of a section header (section_ex1_header).
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {
    final TextView tvTitle;

    HeaderViewHolder(View view) {
        super(view);
        tvTitle = view.findViewById(R.id.tvTitle);
    }
}
