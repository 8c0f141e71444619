/*
 * newInstance stores its arguments in static fields and returns a bare fragment. onCreateView
 * inflates the sheet and, when a service is present, setUpUi fills images, name, description,
 * price and rating from those statics. For a service flagged with variants, getVariantsDetails
 * fetches them and lists them through a RadioButtonAdapter, routing errors to the host activity.
 * Because the fields are static, every instance shows whatever the last newInstance call stored.
 */
package com.dornerio.service_details;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.csguys.viewmoretextview.ViewMoreTextView;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.dornerio.R;
import com.dornerio.adapters.RadioButtonAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.servicelist.ServiceListModel;
import com.dornerio.servicelist.ServiceVarientListModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.ProductDetailsListModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;

/**
 * Details sheet of one service, the service counterpart of ProductDetailsBottomDialog: images,
 * name, price, rating, description and, for a service with variants, its variants and prices.
 * Arguments are kept in static fields as there.
 */
public class ServiceDetailsBottomDialog extends BottomSheetDialogFragment {
    /**
     * Shared by every instance and overwritten by each newInstance call; nothing here resets them,
     * so they outlive the sheet.
     */
    private static ServiceListModel serviceListModel;
    private static int customPrimaryColor;
    private static int customIconColor;
    private static String currencyString;
    private static LoginOutputModel loginOutputModel;
    /**
     * Root of the inflated sheet; set in onCreateView before setUpUi and getVariantsDetails look
     * up their views in it.
     */
    private View view;

    /**
     * Must run before the sheet is shown, since the returned fragment carries no arguments of its
     * own and onCreateView reads only the statics.
     */
    public static ServiceDetailsBottomDialog newInstance(ServiceListModel service, int customPrimaryColor, int customIconColor,
                                                         Drawable defaultDrawable, String currency, LoginOutputModel loginOutputModel) {
        ServiceDetailsBottomDialog.serviceListModel = service;
        ServiceDetailsBottomDialog.customPrimaryColor = customPrimaryColor;
        ServiceDetailsBottomDialog.customIconColor = customIconColor;
        ServiceDetailsBottomDialog.currencyString = currency;
        ServiceDetailsBottomDialog.loginOutputModel = loginOutputModel;
        return new ServiceDetailsBottomDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.service_details_bottom_sheet, container, false);
        // A sheet that the system restores after the process was killed has lost the static
        // service, so it closes instead.
        if (serviceListModel == null) {
            dismissAllowingStateLoss();
            // Returning here keeps setUpUi from running with a null service.
            return view;
        }
        view.findViewById(R.id.closeImage).setOnClickListener(v -> dismiss());
        setUpUi();
        return view;
    }

    private void setUpUi() {
        // Empty image addresses are skipped; without any image one no_image slide is shown.
        ArrayList<SlideModel> imageList = new ArrayList<>();
        // A null image list counts the same as a list with no usable images.
        if (serviceListModel.getImages() != null) {
            for (String image : serviceListModel.getImages()) {
                if (image != null && !image.matches("")) {
                    imageList.add(new SlideModel(image, ScaleTypes.CENTER_CROP));
                }
            }
        }
        if (imageList.size() == 0) {
            imageList.add(new SlideModel(R.drawable.no_image, ScaleTypes.CENTER_CROP));
        }
        ((ImageSlider) view.findViewById(R.id.productImageSlider)).setImageList(imageList);

        ((TextView) view.findViewById(R.id.vendorTitle)).setText(UtilMethods.capitalize(serviceListModel.getServiceName()));
        ((ViewMoreTextView) view.findViewById(R.id.vendorDescription)).setCharText(UtilMethods.capitalize(serviceListModel.getDescription()));
        if (serviceListModel.getInventory() != null) {
            ((TextView) view.findViewById(R.id.priceTextView)).setText(currencyString + " " + String.format("%.2f", serviceListModel.getInventory().getSellPrice()));
            // The MRP appears only as a higher reference price: sell 80 and MRP 100 shows both,
            // while equal prices or an MRP of 0 leave the MRP text as the layout has it.
            if (serviceListModel.getInventory().getSellPrice() < serviceListModel.getInventory().getMrp()) {
                TextView mrpPriceText = view.findViewById(R.id.mrpPriceText);
                mrpPriceText.setText(currencyString + " " + String.format("%.2f", serviceListModel.getInventory().getMrp()));
                mrpPriceText.setVisibility(View.VISIBLE);
            }
        }

        // Both empty and filled stars take the icon colour, and touch and click rating are
        // switched off so the bar only displays. A positive rating is printed as Java prints a
        // double, e.g. 4.5 gives "4.5" and 4 gives "4.0".
        RatingBar ratingBar = view.findViewById(R.id.productItemRatingBar);
        ratingBar.getEmptyDrawable().setColorFilter(customIconColor, PorterDuff.Mode.SRC_IN);
        ratingBar.getFillDrawable().setColorFilter(customIconColor, PorterDuff.Mode.SRC_IN);
        ratingBar.setTouchRating(false);
        ratingBar.setClickRating(false);
        // No rating row for an unrated service.
        if (serviceListModel.getServiceRating() > 0) {
            ((TextView) view.findViewById(R.id.productRatingTextView)).setText(serviceListModel.getServiceRating() + "");
        } else {
            view.findViewById(R.id.productRatingLayout).setVisibility(View.GONE);
        }

        // Variants are fetched only for a service flagged with them; others show just the base
        // price set above.
        if (serviceListModel.isVariants()) {
            getVariantsDetails();
        }
    }

    private void getVariantsDetails() {
        // The sheet's own progress bar, not the host's progress dialog, marks the variant request.
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // The reply comes back in a callback that reads view, so the result is drawn into whatever
        // sheet view is current when it arrives.
        Controller.getVariantsByService(serviceListModel.get_id(), loginOutputModel, getContext(), (outputModel, isSuccess) -> {
            // Hidden before the isAdded check, so the bar stops even for a sheet that has already
            // gone.
            progressBar.setVisibility(View.GONE);
            // A sheet closed before the reply has no host to show it.
            if (!isAdded()) return;
            // The host must be an EComBaseActivity; any other activity makes this cast throw a
            // ClassCastException.
            EComBaseActivity host = (EComBaseActivity) getActivity();
            if (!isSuccess) {
                host.showNoInternet();
            } else if (outputModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                host.showErrorMode();
            } else if (outputModel.getAPIOutputModel() == null) {
                // A reply without a parsed body shows the server's message as a toast.
                host.showMessageToast(outputModel.getMessage(), true);
            } else {
                // Each variant with its price, as in the variant sheet.
                RecyclerView variantsLayout = view.findViewById(R.id.variantsLayout);
                variantsLayout.setLayoutManager(UtilMethods.getVerticalLayout(getContext()));
                // The adapter gets a new list copied from the reply's variants, so the reply's
                // Data must not be null, as copying a null collection throws.
                variantsLayout.setAdapter(new RadioButtonAdapter(customPrimaryColor, customIconColor, currencyString, getContext(),
                        new ArrayList<>(((ServiceVarientListModel) outputModel.getAPIOutputModel()).getData()), R.layout.bottom_radio_layout, Constants.ECOM_RADIO_BUTTON,
                        new RadioButtonAdapter.OnEComItemClickListener() {
                            // Variant taps and time selection do nothing here; the sheet only
                            // lists the variants with their prices.
                            @Override
                            public void onItemClickListener(Object eComListModel, int position) {

                            }

                            @Override
                            public void onSelectTimeClickListener(Object deliveryOptionsOutputModel) {

                            }
                        }));
            }
        });
    }

    /**
     * Implemented by the hosting activity.
     */
    public interface ItemClickListener {
        void onFavButtonClick(ProductDetailsListModel productDetailsListModel);
    }
}
