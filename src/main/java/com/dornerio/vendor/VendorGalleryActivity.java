/*
 * Reads the store record from the intent, titles the toolbar with its capitalised name or the
 * generic gallery title, and adds one full-width ImageView per store image to galleryLayout,
 * loading each with Picasso. The no-photos text starts visible and is hidden only when there is at
 * least one image.
 */
package com.dornerio.vendor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerio.R;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.custom_helper_classes.StoreImageModel;
import com.dornerio.utils.UtilMethods;
import com.squareup.picasso.Picasso;

/**
 * The store gallery for "STORES_INTENT" (SellerDetailsModel): the store's photos one below the
 * other. The model is null when the link was tapped before the store had loaded; then, as for a
 * store without photos, the "no photos" text shows.
 */
public class VendorGalleryActivity extends EComBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_gallery);
        setToolbar(this, true, true, true,
                false, true, true,
                false, false, false);
        SellerDetailsModel sellerDetailsModel = (SellerDetailsModel) getIntent().getSerializableExtra("STORES_INTENT");
        LinearLayout galleryLayout = findViewById(R.id.galleryLayout);
        TextView noPhotosTextView = findViewById(R.id.noPhotosTextView);
        setToolbarSmallMessage(sellerDetailsModel != null ? UtilMethods.capitalize(sellerDetailsModel.getSellerName())
                : getResources().getString(R.string.gallery_title));
        // All three checks matter: a null model, a null assets list or an empty list each leave
        // the layout empty and the no-photos text showing.
        if (sellerDetailsModel != null && sellerDetailsModel.getAssets() != null && sellerDetailsModel.getAssets().size() > 0) {
            noPhotosTextView.setVisibility(View.GONE);
            for (StoreImageModel storeImageModel : sellerDetailsModel.getAssets()) {
                ImageView imageView = new ImageView(this);
                // With adjustViewBounds the height follows the image's aspect ratio under
                // WRAP_CONTENT; without it the full-width view could keep a height that leaves
                // gaps or crops.
                imageView.setAdjustViewBounds(true);
                galleryLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // The same no_image drawable shows while loading and when the load fails, so a
                // broken image link still leaves a visible placeholder.
                Picasso.get().load(storeImageModel.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);
            }
        }
    }
}
