package com.dornerio.custom_helper_classes;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.vendor.VendorImageModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen photos: "PHOTO_VIEW" (list of VendorImageModel) from index "PHOTO_VIEW_POSTION",
 * one a page; a swipe moves to the next or previous one.
 */
public class CustomPhotoViewActivity extends EComBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ArrayList<VendorImageModel> photos = (ArrayList<VendorImageModel>) getIntent().getSerializableExtra("PHOTO_VIEW");
        RecyclerView photoRecyclerView = findViewById(R.id.photoRecyclerView);
        photoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(photoRecyclerView);
        photoRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Picasso.get().load(photos.get(position).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                        .into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return photos == null ? 0 : photos.size();
            }
        });
        photoRecyclerView.scrollToPosition(getIntent().getIntExtra("PHOTO_VIEW_POSTION", 0));
    }
}
