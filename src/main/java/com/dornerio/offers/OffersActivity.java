/*
 * All content comes from the serializable extra read once in onCreate, and nothing is fetched. The
 * image loads only when assets and an image are both present, and the same placeholder shows while
 * it loads and on error.
 */
package com.dornerio.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornerio.R;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.OffersDetailsModel;
import com.squareup.picasso.Picasso;

/**
 * One offer, given as "OFFERS_MODEL" (OffersDetailsModel): its image, title, description and the
 * coupon code to use at checkout.
 */
public class OffersActivity extends EComBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        setToolbar(this, true, true, true,
                false, true, true,
                false, false, false);
        // Callers must put an OffersDetailsModel under "OFFERS_MODEL"; the lines below read it
        // directly.
        OffersDetailsModel offersDetailsModel = (OffersDetailsModel) getIntent().getSerializableExtra("OFFERS_MODEL");
        ImageView offerImage = findViewById(R.id.offerImage);
        TextView offerTitle = findViewById(R.id.offerTitle);
        TextView offerDescription = findViewById(R.id.offerDescription);
        TextView offerCode = findViewById(R.id.offerCode);
        setToolbarSmallMessage(getResources().getString(R.string.offer_title));
        // Without assets, or with an empty image, the view keeps what its layout gives it.
        if (offersDetailsModel.getAssets() != null && !UtilMethods.getEmptyCheck(offersDetailsModel.getAssets().getImage())) {
            Picasso.get().load(offersDetailsModel.getAssets().getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(offerImage);
        }
        offerTitle.setText(offersDetailsModel.getTitle());
        offerDescription.setText(offersDetailsModel.getDescription());
        // An offer without a coupon needs no code.
        if (UtilMethods.getEmptyCheck(offersDetailsModel.getCouponCode())) {
            offerCode.setVisibility(View.GONE);
        } else {
            // The coupon code fills the placeholder of a formatted string resource; for example, a
            // code SAVE10 is set into that text.
            offerCode.setText(getResources().getString(R.string.offer_code, offersDetailsModel.getCouponCode()));
        }
    }
}
