/*
 * Feeds a RecyclerView of profile menu rows built from a list of NavDrawerItem, each inflated from
 * nav_drawer_row. Every row shows the item's title and its menu-image text in the FontAwesome
 * typeface. Only the row at position 1 can show a badge, using the notification count kept in
 * Session. A row tap passes that row's item to the listener supplied to the constructor.
 */
package com.dornerio.my_account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.localsession.Session;
import com.dornerio.main_activity.NavDrawerItem;
import com.dornerio.utils.UtilMethods;

import java.util.Collections;
import java.util.List;

public class ProfileMenuAdapter extends RecyclerView.Adapter<ProfileMenuAdapter.MyViewHolder> {
    /**
     * Starts as an empty list, which the constructor replaces with the caller's list.
     */
    List<NavDrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    private final OnProfileMenuItemClickListener onProfileMenuItemClickListener;

    public ProfileMenuAdapter(Context context, List<NavDrawerItem> data, OnProfileMenuItemClickListener onProfileMenuItemClickListener) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.data = data;
        this.onProfileMenuItemClickListener = onProfileMenuItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        NavDrawerItem current = data.get(pos);
        holder.title.setText(current.getTitle());
        // The menu image is a text glyph, so it displays as an icon only with the FontAwesome
        // typeface set on the next line.
        holder.navIV.setText(current.getMenuImage());
        holder.navIV.setTypeface(UtilMethods.getFontAwesome(context));
        // The badge appears at position 1 only when the stored count is above zero; a count of 3
        // displays "3". Every other position hides it, because a recycled holder could still carry
        // a visible badge from position 1.
        if (pos == 1){

            if (Session.getInt("PHAROS_TIPTAP_KEY_NOTIFICATION_COUNT") > 0) {
                holder.notificationCount.setText("" + Session.getInt("PHAROS_TIPTAP_KEY_NOTIFICATION_COUNT"));
                holder.notificationCount.setVisibility(View.VISIBLE);
            } else {
                holder.notificationCount.setVisibility(View.GONE);
            }

        } else {
            holder.notificationCount.setVisibility(View.GONE);
        }
        // The listener gets the item captured at bind time. A null listener makes the tap do
        // nothing.
        holder.itemView.setOnClickListener(view -> {
            if (onProfileMenuItemClickListener != null) {
                onProfileMenuItemClickListener.onItemClickListener(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, navIV, notificationCount;


        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);

            navIV = (TextView) itemView.findViewById(R.id.navIV);
            notificationCount = (TextView) itemView.findViewById(R.id.notificationCount);


        }
    }

    /**
     * Implemented by the screen hosting the menu to react to a tapped item.
     */
    public interface OnProfileMenuItemClickListener {
        public void onItemClickListener(final NavDrawerItem mDataModel);
    }

}
