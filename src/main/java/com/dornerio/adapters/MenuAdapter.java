/*
 * Shows FilterNames entries as single-select chips: each row shows the capitalized type and an
 * indicator tinted with the entry's colour, and at most one row is highlighted. The adapter's
 * row_index decides the selection; binding copies it into each entry's selected flag, and a click
 * toggles it and tells ClickListener whether the entry was chosen or removed.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.FilterNames;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolderMenu> {

    private final Context mContext;
    private final ArrayList<Object> menuTypeList;
    /**
     * Position of the selected row, or -1 when none is selected.
     */
    private int row_index = -1;
    private final ClickListener listener;

    public class ViewHolderMenu extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView indicator;
        public ImageView closebtn;
        public RelativeLayout layRel;
        public ViewHolderMenu(View v) {
            super(v);
            textView = v.findViewById(R.id.typeText);
            indicator = v.findViewById(R.id.imageIndicator);
            closebtn = v.findViewById(R.id.closeCard);
            layRel = v.findViewById(R.id.layRel);
        }
    }

    public MenuAdapter(Context context, ArrayList<Object> data, ClickListener listener) {
        mContext = context;
        menuTypeList = data;
        this.listener = listener;
    }

    @Override
    public ViewHolderMenu onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderMenu(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderMenu holder, final int position) {
        final FilterNames menuType = ((FilterNames)menuTypeList.get(position));
        // A null or empty type clears the text view.
        if(!(menuType.getType() == null || menuType.getType().matches(""))) {
            holder.textView.setText(UtilMethods.capitalize(menuType.getType()));
        } else {
            holder.textView.setText("");
        }
        // Overwrites the model's selected flag from row_index on every bind, so with row_index 2
        // only the entry at position 2 ends up selected and every other entry is cleared.
        if(row_index ==position){
            menuType.setSelected(true);
        }
        else
        {
            menuType.setSelected(false);
        }
        if(menuType.isSelected()){
            holder.layRel.setBackground(mContext.getResources().getDrawable(R.drawable.item_select_bg_green));
        }
        else {
            holder.layRel.setBackground(null);
        }
        // mutate() keeps this tint from changing the indicator drawable used by other rows.
        Drawable indicator = DrawableCompat.wrap(AppCompatResources.getDrawable(mContext, R.drawable.indicator).mutate());
        DrawableCompat.setTint(indicator, menuType.getColor());
        holder.indicator.setImageDrawable(indicator);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an unselected row selects it, setting row_index to its bound position,
                // and calls onClickItem; tapping the selected row sets row_index to -1 and calls
                // onRemoveItem. No notify call is made here, so highlights change only once the
                // rows are bound again.
                if(!menuType.isSelected()){
                    row_index=position;
                    if(listener != null) {
                        listener.onClickItem(menuType);
                    }
                }else {
                    row_index = -1;
                    if(listener != null) {
                        listener.onRemoveItem(menuType);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return menuTypeList.size();
    }

    public interface ClickListener {
        void onClickItem(Object item);
        void onRemoveItem(Object item);
    }
}
