/*
 * Binds callback request notes into received-chat rows, one per list item, with the note text in a
 * JustifiedTextView.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.codesgood.views.JustifiedTextView;
import com.dornerio.R;
import com.dornerio.help_support.RequestNotesModel;

import java.util.ArrayList;

/**
 * The notes of a callback request (RequestNotesModel), each shown as a received chat message.
 */
public class RequestDetailsAdapter extends RecyclerView.Adapter<RequestDetailsAdapter.NoteViewHolder> {
    /**
     * Host-owned list of RequestNotesModel items; any other type fails the cast in
     * onBindViewHolder.
     */
    private final ArrayList<Object> notesArrayList;

    public RequestDetailsAdapter(Context context, ArrayList<Object> notesArrayList) {
        this.notesArrayList = notesArrayList;
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the receiver_chat layout, which must contain the text view id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_chat, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        RequestNotesModel notesModel = (RequestNotesModel) notesArrayList.get(position);
        // A null or empty note hides the text view. The visible branch sets it visible again,
        // because a recycled holder may arrive hidden.
        if (notesModel.getNote() != null && !notesModel.getNote().matches("")) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(notesModel.getNote());
        } else {
            holder.text.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return notesArrayList.size();
    }

    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        JustifiedTextView text;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
