/*
 * Binds a list of address book entries into rows built from a layout the host chooses, one row per
 * list item. Each bind builds a heading from the address type and name and a one-line address from
 * floor, first line and landmark. It then wires three taps to the host listener: the row, edit and
 * remove. The host owns the list and the adapter only reads it, so the host must notify the
 * adapter after changing it.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;

/**
 * Address book rows (type 8, AddressBookModel): tag, name and address, with edit and remove
 * actions. A tap on the row reports the address.
 */
public class AddressesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Colour filter applied to the row's optional address icon on every bind.
     */
    private final int iconColor;
    private final ArrayList<Object> addressArrayList;
    /**
     * Layout inflated for every row; it must contain the views that AddressViewHolder looks up.
     */
    private final int layoutId;
    /**
     * Returned for every position, so all rows share one view type.
     */
    private final int viewType;
    private final OnEComItemClickListener listener;

    public interface OnEComItemClickListener {
        void onMarkDefaultClickListener(Object model);

        void onEditItemClickListener(Object model);

        void onRemoveItemClickListener(Object model, int position);

        void onItemClickListener(Object model);
    }

    public AddressesAdapter(Context context, int iconColor, ArrayList<Object> addressArrayList, int showOptions,
                            int layoutId, int viewType, OnEComItemClickListener listener) {
        // showOptions (DATA_INTENT) only changes what the host does on a tap
        this.iconColor = iconColor;
        this.addressArrayList = addressArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
    }

    /**
     * The rows follow the list; the host loads further pages on scroll.
     */
    public void setTotalResultCount(int totalCount) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Items must be AddressBookModel, or this cast fails.
        final AddressBookModel addressBookModel = (AddressBookModel) addressArrayList.get(position);
        final AddressViewHolder viewHolder = (AddressViewHolder) holder;

        String tag = addressBookModel.getAddressType();
        // matches("") is true only for the empty string, so a blank but non-empty name still
        // counts. Type "home" and name "Mom" give "home - Mom", no type gives just "Mom", and no
        // name leaves the type alone.
        if (addressBookModel.getName() != null && !addressBookModel.getName().matches("")) {
            tag = (tag != null && !tag.matches("")) ? tag + " - " + addressBookModel.getName() : addressBookModel.getName();
        }
        // A null tag, meaning no type and no name, leaves the heading empty.
        viewHolder.addressTypeTextView.setText(tag != null ? UtilMethods.capitalize(tag) : "");

        StringBuilder builder = new StringBuilder();
        // Parts join in this order, trimmed, and empty or blank ones are skipped. Floor "2", line
        // " Main St " and a null landmark give "2, Main St".
        for (String part : new String[]{addressBookModel.getFloor(), addressBookModel.getAddressLine1(), addressBookModel.getLandmark()}) {
            if (part != null && !part.trim().matches("")) {
                // The separator goes only between parts, never before the first.
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(part.trim());
            }
        }
        viewHolder.addressTextView.setText(UtilMethods.capitalize(builder.toString()));

        // The icon is looked up by id and is null when the layout has none.
        if (viewHolder.addressIcon != null) {
            viewHolder.addressIcon.setColorFilter(iconColor);
        }

        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClickListener(addressBookModel);
            }
        });
        viewHolder.editImageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEditItemClickListener(addressBookModel);
            }
        });
        viewHolder.deleteImageView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, not bind time, so it reflects moves since the
                // bind. It is RecyclerView.NO_POSITION if the row has already left the adapter.
                listener.onRemoveItemClickListener(addressBookModel, viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return addressArrayList.size();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        ImageView addressIcon, editImageView, deleteImageView;
        TextView addressTypeTextView, addressTextView;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            addressIcon = itemView.findViewById(R.id.addressIcon);
            addressTypeTextView = itemView.findViewById(R.id.addressTypeTextView);
            addressTextView = itemView.findViewById(R.id.addressTextView);
            editImageView = itemView.findViewById(R.id.editImageView);
            deleteImageView = itemView.findViewById(R.id.deleteImageView);
        }
    }
}
