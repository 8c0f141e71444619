/*
 * Shows help-support conversation entries as chat bubbles. getItemViewType reads each
 * ResponseHistoryModel's type, mapping "user" in any letter case to SENDER and every other value
 * to RECEIVER; onCreateViewHolder then inflates sender_chat or receiver_chat, and onBindViewHolder
 * casts to the matching holder and fills or hides the note text.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.codesgood.views.JustifiedTextView;
import com.dornerio.R;
import com.dornerio.help_support.ResponseHistoryModel;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Message written by the user.
    public static final int SENDER = 0;
    // Message from any other party.
    public static final int RECEIVER = 1;
    private Context context;

    /**
     * Keeps the caller's list by reference; every element must be a ResponseHistoryModel.
     */
    public ChatAdapter(Context context, List<Object> messageList) {
        MessageList = messageList;
        this.context = context;
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

    }

    /**
     * Holder for RECEIVER rows, built from receiver_chat.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public JustifiedTextView text;
        public ImageView circleImageView;

        public MyViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            circleImageView = view.findViewById(R.id.circleImageView);
        }
    }

    /**
     * Holder for SENDER rows, built from sender_chat; it looks up the same ids in that layout.
     */
    public class SenderViewHolder extends RecyclerView.ViewHolder {
        public JustifiedTextView text;
        public ImageView circleImageView;

        public SenderViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            circleImageView = view.findViewById(R.id.circleImageView);
        }
    }

    private List<Object> MessageList;

    @Override
    public int getItemCount() {
        return MessageList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SENDER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sender_chat, parent, false);
            // The casts need each chat layout's root view to be a RelativeLayout, otherwise
            // creation throws ClassCastException.
            return new SenderViewHolder((RelativeLayout) v);

        } else {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.receiver_chat, parent, false);
            return new MyViewHolder((RelativeLayout) v);

        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // prevent recycling of this item's views
        holder.setIsRecyclable(false);
        ResponseHistoryModel chateResponseModel = (ResponseHistoryModel) MessageList.get(position);
        chateResponseModel.getUserDetails().getName();
        switch (holder.getItemViewType()) {
            case RECEIVER:
                MyViewHolder vh = (MyViewHolder) holder;
                // A null or empty note hides the bubble text instead of showing a blank line.
                if (chateResponseModel.getNote() != null && !chateResponseModel.getNote().matches("")) {
                    vh.text.setVisibility(View.VISIBLE);
                    vh.text.setText(chateResponseModel.getNote());
                } else {
                    vh.text.setVisibility(View.GONE);
                }
                break;
            case SENDER:
                SenderViewHolder vh1 = (SenderViewHolder) holder;
                if (chateResponseModel.getNote() != null && !chateResponseModel.getNote().matches("")) {
                    vh1.text.setVisibility(View.VISIBLE);
                    vh1.text.setText(chateResponseModel.getNote());
                } else {
                    vh1.text.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ResponseHistoryModel chateResponseModel = (ResponseHistoryModel) MessageList.get(position);
        // getType must be non-null here; the comparison ignores case, so "USER" also gives SENDER.
        if (chateResponseModel.getType().equalsIgnoreCase("user")) {
            return SENDER;
        } else {
            return RECEIVER;
        }

    }

}
