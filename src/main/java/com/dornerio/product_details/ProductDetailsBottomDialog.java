/*
 * Shows one product in a bottom sheet. newInstance puts the product, colours, currency, category
 * labels and login into static fields, and onCreateView reads them to fill the image slider, type
 * indicator, prices, rating, title, description and category chips. When the product has variants,
 * the sheet asks the server for them and shows them in a grid built by EComListAdapter. Each
 * server callback sorts replies the same way: a "false" status shows a toast, the failure code
 * opens an error dialog, and a failed call opens a no-internet dialog whose OK ends the app. The
 * host activity must implement ItemClickListener, which receives the product after a favourite
 * change.
 */
package com.dornerio.product_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.csguys.viewmoretextview.ViewMoreTextView;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.CustomPhotoViewActivity;
import com.dornerio.custom_helper_classes.ErrorDialog;
import com.dornerio.custom_helper_classes.NoInternetDialog;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.VendorImageModel;
import com.dornerio.vendor.VendorVarientListModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.whinc.widget.ratingbar.RatingBar;

import info.androidhive.fontawesome.FontDrawable;

import java.util.ArrayList;

/**
 * All per-product state lives in static fields that newInstance sets, so a later newInstance call
 * overwrites what any existing instance reads from then on.
 */
public class ProductDetailsBottomDialog extends BottomSheetDialogFragment {
    private View view;
    /**
     * Passed to the variant adapter; customIconColor also tints both rating bar drawables and the
     * rating text.
     */
    private static int customPrimaryColor;
    private static int customIconColor;
    private static String currencyString;
    private static Drawable defalultDrawable;
    /**
     * Stays null when the system recreates the sheet without newInstance, and onCreateView checks
     * for that case.
     */
    private static ProductDetailsListModel productDetailsListModel;
    private static LoginOutputModel loginOutputModel;
    /**
     * Text for the category chip; a null, empty or blank value hides the chip.
     */
    private static String categoryString;
    /**
     * Filled from the categorySlug argument of newInstance and shown in the sub-category chip.
     */
    private static String subcategoryString;
    private ImageView closeImage;
    private CardView imageSliderCardBackground;
    private ImageSlider productImageSlider;
    private TextView vendorTitle;
    private ImageView favImage;
    private ImageView vegTypeImageIndicator;
    private TextView priceTextView;
    private TextView mrpPriceText;
    private RatingBar productItemRatingBar;
    private TextView productRatingTextView;
    private LinearLayout productRatingLayout;
    private RecyclerView variantsLayout;
    private LinearLayout variantLinearLayout;
    private TextView itemCategory;
    private ProgressBar progressBar;
    private TextView productType;
    private TextView itemSubCategory;
    private CardView subCategoryLayout;
    private CardView categoryLayout;
    private ViewMoreTextView vendorDescription;
    private EComListAdapter variantAdapter;
    /**
     * The adapter's own copy of the variants from the last successful fetch, typed as Object to
     * match the adapter.
     */
    private ArrayList<Object> variantArrayList;

    /**
     * The arguments go into static fields, not a Bundle, so they survive only while the process
     * lives; call this before showing the sheet.
     */
    public static ProductDetailsBottomDialog newInstance(ProductDetailsListModel product, int customPrimaryColor, int customIconColor, Drawable defalultDrawable, String categoryName,String categorySlug,String Currency,LoginOutputModel loginOutputModel) {
        ProductDetailsBottomDialog.currencyString = Currency;
        ProductDetailsBottomDialog.productDetailsListModel = product;
        ProductDetailsBottomDialog.loginOutputModel = loginOutputModel;
        ProductDetailsBottomDialog.categoryString = categoryName;
        ProductDetailsBottomDialog.subcategoryString = categorySlug;
        ProductDetailsBottomDialog.customPrimaryColor = customPrimaryColor;
        ProductDetailsBottomDialog.customIconColor = customIconColor;
        ProductDetailsBottomDialog.defalultDrawable = defalultDrawable;

        return new ProductDetailsBottomDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated before the null check so that onCreateView returns a real view even
        // on the path that dismisses.
        view = inflater.inflate(R.layout.product_details_bottom_sheet, container, false);
        // A sheet that the system restores after the process was killed has lost the static
        // product, so it closes instead.
        if (productDetailsListModel == null) {
            dismissAllowingStateLoss();
            return view;
        }

        closeImage = (ImageView) view.findViewById(R.id.closeImage);
        imageSliderCardBackground = (CardView) view.findViewById(R.id.imageSliderCardBackground);
        productImageSlider = (ImageSlider) view.findViewById(R.id.productImageSlider);
        vendorTitle = (TextView) view.findViewById(R.id.vendorTitle);
        favImage = (ImageView) view.findViewById(R.id.favImage);
        vegTypeImageIndicator = (ImageView) view.findViewById(R.id.vegTypeImageIndicator);
        priceTextView = (TextView) view.findViewById(R.id.priceTextView);
        mrpPriceText = (TextView) view.findViewById(R.id.mrpPriceText);
        productItemRatingBar = (RatingBar) view.findViewById(R.id.productItemRatingBar);
        productRatingTextView = (TextView) view.findViewById(R.id.productRatingTextView);
        productRatingLayout = (LinearLayout) view.findViewById(R.id.productRatingLayout);
        variantsLayout = (RecyclerView) view.findViewById(R.id.variantsLayout);
        variantLinearLayout = (LinearLayout) view.findViewById(R.id.variantLinearLayout);
        itemCategory = (TextView) view.findViewById(R.id.itemCategory);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        productType = (TextView) view.findViewById(R.id.productType);
        itemSubCategory = (TextView) view.findViewById(R.id.itemSubCategory);
        subCategoryLayout = (CardView) view.findViewById(R.id.subCategoryLayout);
        categoryLayout = (CardView) view.findViewById(R.id.categoryLayout);
        vendorDescription = (ViewMoreTextView) view.findViewById(R.id.vendorDescription);
        // The favourite heart starts hidden; the favourite methods below only swap its drawable.
        favImage.setVisibility(View.GONE);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs only after every view above is found, because setUpUi writes to all of them.
        setUpUi();
        return view;
    }

    /**
     * Binds the static product to the views. When isVariants() is true, it also starts the variant
     * request, whose reply arrives later on the callback.
     */
    private void setUpUi() {
        ArrayList<SlideModel> imageList = new ArrayList<>();
        // Null or empty URLs are skipped, so images ["", "a.jpg"] give one slide. If no URL is
        // left, or the list is null or empty, a single no_image placeholder slide is shown
        // instead.
        if (productDetailsListModel!=null && productDetailsListModel.getImages()!=null && productDetailsListModel.getImages().size()>0){
            for ( VendorImageModel image:productDetailsListModel.getImages()){
                if (image.getImage()!=null && !image.getImage().matches("")){
                    SlideModel slideModel = new SlideModel(image.getImage(), ScaleTypes.CENTER_CROP);
                    imageList.add(slideModel);
                }
            }
            if (imageList.size()>0){
                productImageSlider.setImageList(imageList);
                productImageSlider.setVisibility(View.VISIBLE);
                imageSliderCardBackground.setVisibility(View.VISIBLE);
            }else {
                SlideModel slideModel = new SlideModel(R.drawable.no_image, ScaleTypes.CENTER_CROP);
                imageList.add(slideModel);
                productImageSlider.setImageList(imageList);
                productImageSlider.setVisibility(View.VISIBLE);
                imageSliderCardBackground.setVisibility(View.VISIBLE);
            }
        }else {
            SlideModel slideModel = new SlideModel(R.drawable.no_image, ScaleTypes.CENTER_CROP);
            imageList.add(slideModel);
            productImageSlider.setImageList(imageList);
            productImageSlider.setVisibility(View.VISIBLE);
            imageSliderCardBackground.setVisibility(View.VISIBLE);
        }

        // The photo viewer receives the model's full image list, not the filtered slides, together
        // with the index of the tapped slide.
        productImageSlider.setItemClickListener(position -> {
            Intent intent = new Intent(getContext(), CustomPhotoViewActivity.class);
            intent.putExtra("PHOTO_VIEW", productDetailsListModel.getImages());
            intent.putExtra("PHOTO_VIEW_POSTION", position);
            startActivity(intent);
        });



        // The type is trimmed and compared without case, so " Veg " gets veg_color. A type
        // matching none of the five names keeps none_color, and a null or empty type hides the
        // indicator.
        if (productDetailsListModel.getVariantDetails().getType() != null && !productDetailsListModel.getVariantDetails().getType().matches("")) {
            vegTypeImageIndicator.setVisibility(View.VISIBLE);
            int colorCode = getResources().getColor(R.color.none_color);
            if (productDetailsListModel.getVariantDetails().getType().trim().equalsIgnoreCase("veg"))
                colorCode = getResources().getColor(R.color.veg_color);
            else if (productDetailsListModel.getVariantDetails().getType().trim().equalsIgnoreCase("non-veg"))
                colorCode = getResources().getColor(R.color.non_veg_color);
            else if (productDetailsListModel.getVariantDetails().getType().trim().equalsIgnoreCase("egg"))
                colorCode = getResources().getColor(R.color.egg_color);
            else if (productDetailsListModel.getVariantDetails().getType().trim().equalsIgnoreCase("jain"))
                colorCode = getResources().getColor(R.color.jain_color);
            else if (productDetailsListModel.getVariantDetails().getType().trim().equalsIgnoreCase("none"))
                colorCode = getResources().getColor(R.color.none_color);

            // The shared indicator drawable is mutated before tinting so the colour is applied to
            // this copy only.
            Drawable foregroundDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getContext(), R.drawable.indicator).mutate());
            // The tint applies to the mutated copy only, so other users of the indicator drawable
            // keep their colour.
            DrawableCompat.setTint(foregroundDrawable, colorCode);
            vegTypeImageIndicator.setImageDrawable(foregroundDrawable);
        } else {
            vegTypeImageIndicator.setVisibility(View.GONE);
        }

        // The MRP shows only when the sell price is strictly lower. For example, sell 80 and MRP
        // 100 with currency "INR" show "INR 100.00". Equal prices leave the MRP view as the layout
        // set it. String.format uses the default locale, so some locales print a comma as the
        // decimal mark.
        if (productDetailsListModel.getInventory() != null && productDetailsListModel.getInventory().getSellPrice() < productDetailsListModel.getInventory().getMrp()) {
            mrpPriceText.setText(currencyString + " " + String.format("%.2f", productDetailsListModel.getInventory().getMrp()));
            mrpPriceText.setVisibility(View.VISIBLE);
        }

        // With a null inventory the price view keeps its layout text.
        if (productDetailsListModel.getInventory() != null)
            priceTextView.setText(currencyString + " " + String.format("%.2f", productDetailsListModel.getInventory().getSellPrice()) + "   ");

        // Both the empty and filled drawables get the same SRC_IN colour.
        productItemRatingBar.getEmptyDrawable().setColorFilter(customIconColor, PorterDuff.Mode.SRC_IN);
        productItemRatingBar.getFillDrawable().setColorFilter(customIconColor, PorterDuff.Mode.SRC_IN);
        productRatingTextView.setTextColor(customIconColor);
        // Touch and click rating are both off, so the bar only shows the value.
        productItemRatingBar.setTouchRating(false);
        productItemRatingBar.setClickRating(false);
        // A rating of zero or less hides the whole row. Otherwise the number is shown as Java
        // prints it, for example 4.5 as "4.5".
        if (productDetailsListModel.getProductRating() > 0) {
            productRatingLayout.setVisibility(View.VISIBLE);
            productRatingTextView.setText(productDetailsListModel.getProductRating() + "");
        } else {
            productRatingLayout.setVisibility(View.GONE);
        }

        vendorTitle.setText(UtilMethods.capitalize(productDetailsListModel.getProductName()));
        vendorDescription.setCharText(UtilMethods.capitalize(productDetailsListModel.getDescription()));
        // A null type leaves the label with its layout text; otherwise it is shown in upper case.
        if (productDetailsListModel.getVariantDetails().getType() != null)
            productType.setText(productDetailsListModel.getVariantDetails().getType().toUpperCase());

        // The value is trimmed before the empty test, so a string of only spaces hides the chip
        // just like null.
        if(subcategoryString !=null && !subcategoryString.trim().matches("")){
            subCategoryLayout.setVisibility(View.VISIBLE);
            itemSubCategory.setText(UtilMethods.capitalize(subcategoryString).toUpperCase());
        }else{
            subCategoryLayout.setVisibility(View.GONE);
        }

        if(categoryString!=null && !categoryString.trim().matches("")){
            categoryLayout.setVisibility(View.VISIBLE);
            itemCategory.setText(UtilMethods.capitalize(categoryString).toUpperCase());
        }else{
            categoryLayout.setVisibility(View.GONE);
        }

        // The variant section becomes visible before any data arrives; the progress bar covers the
        // wait.
        if(productDetailsListModel.isVariants()){
            variantLinearLayout.setVisibility(View.VISIBLE);
            getVariantsDetails();
        }else{
            variantLinearLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the spinner and requests the variants for this product id with the static login. The
     * reply comes back on the callback, which may run after the sheet is gone.
     */
    private void getVariantsDetails() {
        progressBar.setVisibility(View.VISIBLE);
        Controller.getVariantsByProduct(productDetailsListModel.get_id(), loginOutputModel, getContext(), new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel outputModel, boolean isSuccess) {
                // The spinner is hidden first, whatever the outcome. A failed call is always
                // treated as a lost connection. A sheet closed before the reply shows nothing.
                progressBar.setVisibility(View.GONE);
                if (!isAdded()) return;
                if (isSuccess) {

                    // The checks run in order. The outer status code comes first ("false" gives a
                    // toast, the failure code gives the error dialog), and only then the body's
                    // own success flag.
                    if (outputModel.getStatusCode().equalsIgnoreCase("false")) {
                        showMessageToast(outputModel.getMessage(), true);

                    } else if (outputModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();

                    } else if (outputModel.getAPIOutputModel() != null) {
                        // The body is cast to VendorVarientListModel. A "true" success flag with a
                        // non-empty data list builds the grid, and an empty or null list gives a
                        // toast instead.
                        if (((VendorVarientListModel) outputModel.getAPIOutputModel()).getSuccess().equalsIgnoreCase("true")) {
                            VendorVarientListModel vendorAccountModel = (VendorVarientListModel) outputModel.getAPIOutputModel();
                            if (vendorAccountModel != null && vendorAccountModel.getData() != null && vendorAccountModel.getData().size() > 0) {
                                variantUiSetUp(vendorAccountModel);
                            }else{
                                showMessageToast("There's no product(s) to add", true);
                            }

                        } else if (outputModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        }
                    }
                } else {
                    showNoInternet();
                }


            }
        });
    }

    private void variantUiSetUp(VendorVarientListModel body) {
        // A new list is built on each call, so the adapter never holds the model's own list.
        variantArrayList = new ArrayList<>(body.getData());

        // Every item callback has an empty body, so taps inside the variant grid do nothing in
        // this sheet; the empty string argument is passed as it stands.
        variantAdapter = new EComListAdapter(customPrimaryColor, customIconColor, defalultDrawable, "", currencyString, getContext(), variantArrayList, R.layout.product_details_variant_items, Constants.ECOM_PRODUCT_DETAIL_VARIANTS, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onMinusItemClickListener(Object item, int position) {

            }

            @Override
            public void onAddItemClickListener(Object item, int position) {

            }

            @Override
            public void onEComItemClickListener(Object item, int position) {

            }

            @Override
            public void onFavoriteClickListener(Object item, int position) {

            }

            @Override
            public void onOptionsClickListener(Object item, int position, String optionValue) {

            }
        });
        // Masking screenLayout leaves only the size class. Large and xlarge screens get 5 columns;
        // normal, small and any other value get 3.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch(screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                variantsLayout.setLayoutManager(new GridLayoutManager(getContext(), 5));
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                variantsLayout.setLayoutManager(new GridLayoutManager(getContext(), 3));
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                variantsLayout.setLayoutManager(new GridLayoutManager(getContext(),3));
                break;
            default:
                variantsLayout.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }

        variantsLayout.setAdapter(variantAdapter);
    }
    /**
     * The OK button casts the fragment's context to Activity, finishes every activity in the
     * task's affinity and then ends the process with exit code 0.
     */
    private void showNoInternet() {
        final NoInternetDialog dialog = new NoInternetDialog(getContext(), true, new NoInternetDialog.OnNoInternetDialogClickListener() {
            @Override
            public void onOkClick() {
                ((Activity)getContext()).finishAffinity();
                System.exit(0);
            }
        });
        dialog.show();
    }


    /**
     * Behaves like showNoInternet, but uses ErrorDialog for the API failure code.
     */
    private void showErrorMode() {
        final ErrorDialog dialog = new ErrorDialog(getContext(), new ErrorDialog.OnNoInternetDialogClickListener() {
            @Override
            public void onOkClick() {
                ((Activity)getContext()).finishAffinity();
                System.exit(0);
            }
        });
        dialog.show();
    }

    /**
     * Builds a long toast from custom_toast_layout, placed at the bottom with a 100 pixel offset.
     * Only error messages get toast_text_color; any other message keeps the layout's text colour.
     * It relies on the sheet's view and resources, so it must run while the fragment is attached.
     */
    public void showMessageToast(String message, boolean isError) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast_layout,
                (ViewGroup) view.findViewById(R.id.custom_toast_layout));

        TextView text = (TextView) layout.findViewById(R.id.toast_message_textview);
        if (isError) {
            text.setTextColor(getResources().getColor(R.color.toast_text_color));
        }
        text.setText(message);

        Toast toast = new Toast(getContext());
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * The host activity implements this to hear about favourite changes; onAttach enforces it.
     */
    public interface ItemClickListener {
        // called when fav button is clicked
        void onFavButtonClick(ProductDetailsListModel productDetailsListModel);
    }
    private ItemClickListener mListener;

    /**
     * Attaching to a context that does not implement ItemClickListener throws a RuntimeException,
     * so the sheet cannot open over such a host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItemClickListener)
            mListener = (ItemClickListener) context;
        else {
            throw new RuntimeException(context.toString()
                    + " must implement ItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that a late server reply finds null and does not call an activity
        // that is gone.
        mListener = null;
    }

    /**
     * Asks the server to drop this product from the favourites. On a plain success it sets the
     * model's flag to false, so the isFavorite() check then always takes the branch that builds
     * the heart with false. It then passes the changed product to the listener.
     */
    private void removeFavProduct() {
        progressBar.setVisibility(View.VISIBLE);

        Controller.removeFavProduct(productDetailsListModel.get_id(), loginOutputModel, getContext(), (outputModel, isSuccess) -> {
            // The spinner is hidden first on every outcome, before the status is checked.
            progressBar.setVisibility(View.GONE);

            if (isSuccess) {

                // Unlike the variant request, a "false" status here shows the message without the
                // error colour.
                if (outputModel.getStatusCode().equalsIgnoreCase("false")) {
                    showMessageToast(outputModel.getMessage(), false);

                } else if (outputModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    showErrorMode();

                } else {
                    productDetailsListModel.setFavorite(false);

                    FontDrawable drawable = null;
                    if(productDetailsListModel.isFavorite()){
                        drawable = new FontDrawable(getContext(), R.string.fa_heart, true, false);
                    }else{
                        drawable = new FontDrawable(getContext(), R.string.fa_heart, false, false);
                    }
                    drawable.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    favImage.setImageDrawable(drawable);

                        if(mListener!=null)
                            mListener.onFavButtonClick(productDetailsListModel);
                    }
                } else {
                showNoInternet();
            }
        });
    }

    /**
     * Mirrors removeFavProduct, but sends the whole model and sets the flag to true. The branch
     * that builds the heart with true is therefore the one taken, and the red heart is then
     * reported to the host.
     */
    private void addProductToFavorite() {
        progressBar.setVisibility(View.VISIBLE);
        Controller.addFavProduct(productDetailsListModel, loginOutputModel, getContext(), (outputModel, isSuccess) -> {
            progressBar.setVisibility(View.GONE);

            if (isSuccess) {

                if (outputModel.getStatusCode().equalsIgnoreCase("false")) {
                    showMessageToast(outputModel.getMessage(), false);

                } else if (outputModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                    showErrorMode();

                } else {
                    // The shared static model is changed in place, so the host receives the same
                    // object with its new flag.
                    productDetailsListModel.setFavorite(true);

                    FontDrawable drawable = null;
                    if(productDetailsListModel.isFavorite()){
                        drawable = new FontDrawable(getContext(), R.string.fa_heart, true, false);
                    }else{
                        drawable = new FontDrawable(getContext(), R.string.fa_heart, false, false);
                    }
                    drawable.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    favImage.setImageDrawable(drawable);


                    if(mListener!=null)
                        mListener.onFavButtonClick(productDetailsListModel);
                }
            } else {
                // Any failed call opens the no-internet dialog, which ends the app when confirmed.
                showNoInternet();
            }
        });
    }

}
