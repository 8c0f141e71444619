/*
 * Provides branding colours and the logo from the local session, a shared loader dialog, toasts
 * and app-ending error dialogs, and a vendor product listing merged with the user's cart. The
 * session and the progress dialog are created lazily and are taken from the host activity when it
 * is an EComBaseActivity. The activity reference is captured in onAttach, so the progress and
 * dialog helpers need an attached fragment. removeCart and updateCart send a cart change and then
 * reload the listing through getProductListing. That method fetches products, zeroes their
 * quantities, adds cart quantities on top and hands the merged list to a callback. Each API
 * callback splits results into four outcomes: status "false" shows a toast, the failed code shows
 * the exit dialog, a network failure shows the no-internet dialog, and anything else is handled as
 * data.
 */
package com.dornerio.custom_helper_classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.GetCartDataModel;
import com.dornerio.cart.GetCartModel;
import com.dornerio.localsession.Session;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.ProductListModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class EComBaseFragment  extends Fragment {


    /**
     * Host activity captured in onAttach; showProgress, dismissProgress, showMessageToast,
     * showNoInternet and the OK handler of showErrorMode all dereference it directly.
     */
    private Activity activity;
    /**
     * Created lazily by getProgressDialog and then reused, so showProgress and dismissProgress
     * always act on the same dialog instance.
     */
    private Dialog progressDialog;
    ActionBottomDialogFragment addPhotoBottomDialogFragment;
    int i;
    private Session session;
    /**
     * Static, so every instance of this fragment class reads the same value through getCartCount.
     */
    private static String cartCountVisible = "0";
    /**
     * Holds the raw cart items from the last cart response; getProductListing clears it and
     * refills it on each successful product fetch.
     */
    ArrayList<Object> cartArrayList = new ArrayList<>();

    /**
     * Uses the stored secondary colour unchanged when it is dark (luminance below 0.5) and
     * otherwise darkens it to 30% brightness. With nothing stored, the default "#ff6161" has a
     * luminance of about 0.31, so it counts as dark and is returned as is.
     */
    public int getAppIconColor() {
        if (getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR", "") != null) {
            if (isDark(UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR", "#ff6161")))) {
                return UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR", "#ff6161"));

            } else {
                return returnDarkerColor(UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR", "#ff6161")));
            }
        }
        else
            return getResources().getColor(R.color.colorAccent);
    }
    /**
     * Relative luminance runs from 0 for black to 1 for white, so the 0.5 threshold splits the
     * range; pure red, with a luminance of about 0.21, counts as dark.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }


    /**
     * Keeps hue and saturation and scales the HSV value to 30%. White (value 1.0) becomes a grey
     * of value 0.3, about 76 per channel. Color.HSVToColor with no alpha argument returns a fully
     * opaque colour, so any alpha in the input is lost.
     */
    public int returnDarkerColor( int color) {
        float[] hsv = new float[3];

        Color.colorToHSV(color, hsv);

        hsv[2] *= 0.3;

        color = Color.HSVToColor(hsv);

        return color;
    }

    /**
     * Same computation on the same session key as getAppIconColor, so both methods return
     * identical colours.
     */
    public int getAppSecondaryColor() {
        if (getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR", "") != null){
            if (isDark(UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR", "#ff6161")))){
                return UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR", "#ff6161"));

            }else {
                return returnDarkerColor(UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_SECONDARY_COLOR", "#ff6161")));
            }
        }
        else
            return getResources().getColor(R.color.colorAccent);

    }

    /**
     * Unlike the secondary colour, the primary colour gets no luminance adjustment; the stored
     * string is parsed as is, with white "#FFFFFF" as the default.
     */
    public int getAppPrimaryColor() {
        if (getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_COLOR", "") != null)
            return UtilMethods.parseColor(getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_COLOR", "#FFFFFF"));
        else
            return getResources().getColor(R.color.colorPrimary);
    }

    /**
     * Delegates to Color.parseColor, which accepts forms such as "#RRGGBB" and "#AARRGGBB" and
     * throws IllegalArgumentException for a string it cannot parse.
     */
    public static int parseColor(String color){
        return Color.parseColor(color);
    }

    /**
     * Returns the stored logo URL, or the empty string when none is stored, so callers test for ""
     * rather than null.
     */
    public String getAppImageUrl() {
        if (getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "") != null)
            if (getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "") != "")
                return getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "");
        return "";
    }

    /**
     * Starts from the bundled notification icon and replaces it only when a logo URL is stored;
     * any exception thrown while loading the URL puts the bundled icon back.
     */
    public Drawable getAppImage() {
        Drawable drawable = getResources().getDrawable(R.drawable.app_notification_icon);
        if (getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "") != null)
            if (getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO", "") != "")
                try {
                    drawable = UtilMethods.drawableFromUrl(getContext(), getLocalSession().getString("TIPTAP_PHAROS_PRIMARY_LOGO"));
                } catch (Exception e) {
                    drawable = getResources().getDrawable(R.drawable.app_notification_icon);
                }
        return drawable;
    }

    /**
     * Writes to the toolbarLocation text view of the toolbar held statically by EComBaseActivity;
     * when that toolbar is null the call does nothing.
     */
    public void updateToolbarMessage(String message) {

        if (EComBaseActivity.mToolbar != null) {
            TextView toolbarText = (TextView) EComBaseActivity.mToolbar.findViewById(R.id.toolbarLocation);
            toolbarText.setText(message);
        }
    }

    /**
     * Read from string resources, so the symbol follows the resource set chosen for the device
     * configuration.
     */
    public String getCurrencyStr(){
        return getResources().getString(R.string.currency_symbol);
    }

    /**
     * Prefers the host EComBaseActivity's loader so that fragment and activity share one dialog.
     * Otherwise it builds a title-less, full-screen loader with a transparent background and a
     * spinner tinted with the secondary colour. Back press and outside touches cannot cancel it,
     * so only dismissProgress closes it.
     */
    public Dialog getProgressDialog() {
        if (progressDialog == null) {
            if (activity != null && activity instanceof EComBaseActivity)
                progressDialog = ((EComBaseActivity) activity).getProgressDialog();
            else {
                progressDialog = new Dialog(getContext());
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.dialog_loader);
                ProgressBar progBar = (ProgressBar) progressDialog.findViewById(R.id.progBar);
                progBar.getIndeterminateDrawable().setColorFilter(getAppSecondaryColor(), PorterDuff.Mode.MULTIPLY);
                progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        }
        return progressDialog;
    }


    /**
     * INVALID TOKEN ERROR Dialog
     */
    public void showErrorMode() {
        // Pressing OK finishes every activity in the task and then ends the process, so this
        // dialog ends the app session.
        ErrorDialog noInternetDialog = new ErrorDialog(getActivity(), new ErrorDialog.OnNoInternetDialogClickListener() {
            @Override
            public void onOkClick() {
                activity.finishAffinity();
                System.exit(0);
            }
        });
        noInternetDialog.show();
    }

    /**
     * Posts to the UI thread, where dialogs must be shown. The isShowing check lets repeated calls
     * from chained requests share one visible loader, and a finishing activity is skipped so that
     * no window opens over it.
     */
    public void showProgress() {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (!activity.isFinishing()) {
                        if (getProgressDialog() != null && !getProgressDialog().isShowing())
                            getProgressDialog().show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called several times in a row, as getProductListing does, because dismiss only runs
     * while the dialog is showing.
     */
    public void dismissProgress() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!activity.isFinishing()) {
                    if (getProgressDialog().isShowing()) {
                        try {
                            getProgressDialog().dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Shares the host EComBaseActivity's session so both read the same stored values; otherwise it
     * creates a Session over the fragment's context, which needs the fragment to be attached.
     */
    public Session getLocalSession() {
        if (session == null) {
            if (getActivity() != null && getActivity() instanceof EComBaseActivity)
                session = ((EComBaseActivity) getActivity()).getLocalSession();
            else
                session = new Session(getContext());
        }
        return session;
    }

    @Override
    public void onAttach(Context context) {
        // Stored for the helpers that run later from API callbacks.
        activity = getActivity();
        super.onAttach(context);
    }

    /**
     * Shows a message in a custom toast
     *
     * @param msg
     */
    public void showMessageToast(final String msg) {
        LayoutInflater inflater = getLayoutInflater();
        // The activity's existing custom_toast_layout view, if any, is passed as the parent for
        // layout parameters only; when that view is absent the layout is inflated with no parent.
        View layout = inflater.inflate(R.layout.custom_toast_layout,
                (ViewGroup) activity.findViewById(R.id.custom_toast_layout));
        // set a message
        TextView text = (TextView) layout.findViewById(R.id.toast_message_textview);
        text.setText(msg);
        Toast toast = new Toast(activity);
        // Placed at the bottom and raised 100 pixels, with the inflated custom view replacing the
        // default toast view.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * API RESPONSE - NO INTERNET FOUND ERROR MSG
     */
    public void showNoInternet() {
        // Reached whenever an API callback reports isSuccess false; as in showErrorMode, OK ends
        // the whole app.
        NoInternetDialog noInternetDialog = new NoInternetDialog(activity, true, new NoInternetDialog.OnNoInternetDialogClickListener() {
            @Override
            public void onOkClick() {
                activity.finishAffinity();
                System.exit(0);
            }
        });
        noInternetDialog.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns the logged-in user data stored in the session
     */
    public LoginOutputModel getLoggedInModelData() {
        // Deserializes the logged-in user on every call from the JSON stored under
        // TIPTAP_PHAROS_LOGIN_PREF. With nothing stored, the empty string makes Gson return null,
        // and that null is what the Controller calls below receive.
        Gson gson = new Gson();
        String objStr = getLocalSession().getString("TIPTAP_PHAROS_LOGIN_PREF", "");
        return gson.fromJson(objStr, LoginOutputModel.class);
    }


    /**
     * Returns the class-wide count string from the static field, which starts as "0".
     */
    public String getCartCount() {
        return cartCountVisible;
    }

    public void removeCart(String type, String sellerID,String subCatID,String categoryID,int offset, int maxrow,Context context,Object object,RemovingItem removingItem) {
        // Does nothing when object is null; otherwise object must be a VendorVarientsModel,
        // because its cart ID identifies the cart line to remove.
        if (object != null) {
            VendorVarientsModel vendorVarientsModel = (VendorVarientsModel) object;
            // The loader stays up across the removal and the follow-up listing reload;
            // removingItem gets the refreshed list only when both requests succeed.
            showProgress();
            Controller.removeCart(type,vendorVarientsModel.getCartID(), getLoggedInModelData(), context, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel model, boolean isSuccess) {
                    if (isSuccess) {
                        // Status "false" carries a message for the user, and the failed code is
                        // the invalid-token case that ends in showErrorMode's exit dialog.
                        if ("false".equals(model.getStatusCode())) {
                            dismissProgress();
                            showMessageToast(model.getMessage());
                        } else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else {
                            // Reloads the listing so that quantities and cart IDs match the server
                            // after the change; the caller must pass the same filter and paging
                            // arguments it used for the current list.
                            getProductListing(subCatID,categoryID,sellerID,offset,maxrow,new MatchListAsyncResponse() {
                                @Override
                                public void processFinish(ArrayList<Object> matchList) {
                                    dismissProgress();
                                    if (removingItem != null)
                                        removingItem.onRemoveItemClick(matchList);
                                }
                            });
                        }
                    } else {
                        dismissProgress();
                        showNoInternet();
                    }

                }

            });
        }
    }

    /**
     * Same flow as removeCart, but it sends the variant's current inventory quantity as the new
     * cart quantity, so the caller sets that quantity on the model before calling.
     */
    public void updateCart(String type, String sellerID,String subCatID,String categoryID,int offset, int maxrow,Context context,Object object,UpdatingItem updatingItem) {
        if (object != null) {
            VendorVarientsModel vendorVarientsModel = (VendorVarientsModel) object;
            showProgress();
            Controller.updateCart(type,vendorVarientsModel.getCartID(), vendorVarientsModel.getInventory().getQuantity() ,getLoggedInModelData(), context, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel model, boolean isSuccess) {
                    if (isSuccess) {
                        if ("false".equals(model.getStatusCode())) {
                            dismissProgress();
                            showMessageToast(model.getMessage());
                        } else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            dismissProgress();
                            showErrorMode();
                        } else {
                            getProductListing(subCatID,categoryID,sellerID,offset,maxrow,new MatchListAsyncResponse() {
                                @Override
                                public void processFinish(ArrayList<Object> matchList) {
                                    dismissProgress();
                                    if (updatingItem != null)
                                        updatingItem.onUpdateItemClick(matchList);
                                }
                            });
                        }
                    } else {
                        dismissProgress();
                        showNoInternet();
                    }

                }

            });
        }
    }

    /**
     * Runs two requests in sequence: first the product page for the seller, subcategory, sort
     * order, offset and maxrow, then the user's cart. It merges them so that each product's first
     * variant shows the quantity already in the cart. resultlistener receives the merged list only
     * on full success; each error path shows a toast or dialog and skips the listener.
     */
    public void getProductListing(String subCat,String sortOrder,String sellerID,int offset, int maxrow,MatchListAsyncResponse resultlistener) {
        // A new list per call, so each result handed to the listener is a separate object.
        ArrayList<Object> finalList = new ArrayList<>();
        showProgress();
        Controller.getVendorProductList(sellerID,subCat,sortOrder,offset, maxrow, getLoggedInModelData(), getContext(), new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel model, boolean isSuccess) {
                // The loader is hidden as soon as the product response arrives and stays hidden
                // while the cart request runs; the later dismissProgress calls do nothing once it
                // is hidden.
                dismissProgress();
                if (isSuccess) {
                    if ("false".equals(model.getStatusCode())) {
                        showMessageToast(model.getMessage());
                    } else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else {
                        if (model.getAPIOutputModel() != null) {
                            VendorProductListModel vendorProductOutputCategoryModel = (VendorProductListModel) model.getAPIOutputModel();
                            if (vendorProductOutputCategoryModel.getSuccess().equalsIgnoreCase("true")) {
                                VendorProductListModel apiOutputModel = (VendorProductListModel) model.getAPIOutputModel();
                                if (cartArrayList != null)
                                    cartArrayList.clear();
                                // Zeroes the first variant of every product before the merge so
                                // that the quantities come only from the cart; each product needs
                                // at least one variant with an inventory object, or get(0) and
                                // getInventory fail.
                                for (int i = 0; i < apiOutputModel.getData().size(); i++) {
                                    apiOutputModel.getData().get(i).getVariants().get(0).getInventory().setQuantity(0);
                                }
                                Controller.loadCartList(getLoggedInModelData(), getContext(), new Controller.ApiControllerCallback() {
                                    @Override
                                    public void getDataFromApi(APIResultModel model, boolean isSuccess) {
                                        dismissProgress();
                                        if (isSuccess) {
                                            if ("false".equals(model.getStatusCode())) {
                                                showMessageToast(model.getMessage());
                                            } else if (model.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                                showErrorMode();
                                            } else {
                                                if (model.getAPIOutputModel() != null) {
                                                    GetCartModel getCartModel = (GetCartModel) model.getAPIOutputModel();
                                                    if (getCartModel.getSuccess().equalsIgnoreCase("true")) {
                                                        GetCartModel getCartModel1 = (GetCartModel) model.getAPIOutputModel();
                                                        if (getCartModel1.getItems() != null && getCartModel1.getItems().size() > 0) {
                                                            cartArrayList.addAll(getCartModel1.getItems());
                                                            // Matches cart items to products by case-insensitive
                                                            // ID. Several cart lines for one product add up:
                                                            // lines of 2 and 3 give a quantity of 5, and the
                                                            // cart ID of the last matching line is kept.
                                                            for (GetCartDataModel getCartDataModel : getCartModel1.getItems()) {
                                                                for (int j = 0; j < apiOutputModel.getData().size(); j++) {
                                                                    ProductListModel product = apiOutputModel.getData().get(j);
                                                                    if(getCartDataModel.getItemID().get_id().equalsIgnoreCase(product.getDetails().get_id())){
                                                                        VendorVarientsModel variant = product.getVariants().get(0);
                                                                        product.setAddedCart(true);
                                                                        variant.setCartID(getCartDataModel.get_id());
                                                                        variant.getInventory().setQuantity( variant.getInventory().getQuantity() + getCartDataModel.getQuantity());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Products with no cart line keep quantity 0 and the
                                                        // addedCart value the server sent.
                                                        finalList.addAll(apiOutputModel.getData());
                                                        if (resultlistener != null)
                                                            resultlistener.processFinish(finalList);
                                                    } else {
                                                        // A cart response whose success is not "true" shows
                                                        // its message, and the listener is not called.
                                                        showMessageToast(getCartModel.getMessage());
                                                    }
                                                }
                                            }
                                        } else {
                                            showNoInternet();
                                        }

                                    }

                                });
                            } else {
                                dismissProgress();
                                showMessageToast(vendorProductOutputCategoryModel.getMessage());
                            }
                        } else {
                            // A successful product response with no output model ends without a
                            // message and without calling the listener.
                            dismissProgress();
                        }
                    }
                } else {
                    showNoInternet();
                }

            }

        });
    }



    /**
     * ASYNC CALLBACK
     */
    public interface MatchListAsyncResponse {
        /**
         * Receives the merged products as ProductListModel entries held in an Object list.
         */
        void processFinish(ArrayList<Object> output);
    }

    @Override
    public void onResume() {
        super.onResume();
        getCartCount();



    }

    /**
     * Receives the refreshed listing after a successful removeCart.
     */
    public interface RemovingItem {
        void onRemoveItemClick(ArrayList<Object> output);
    }

    /**
     * Receives the refreshed listing after a successful updateCart.
     */
    public interface UpdatingItem {
        void onUpdateItemClick(ArrayList<Object> output);
    }

    public interface AddingItem {
        void onAddItemClick(ArrayList<Object> output);
    }
}
