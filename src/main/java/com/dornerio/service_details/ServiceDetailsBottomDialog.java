package com.dornerio.service_details;

import android.graphics.drawable.Drawable;

import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.servicelist.ServiceListModel;
import com.dornerio.vendor.ProductDetailsListModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Details sheet of one service, the service counterpart of ProductDetailsBottomDialog.
 */
public class ServiceDetailsBottomDialog extends BottomSheetDialogFragment {

    public static ServiceDetailsBottomDialog newInstance(ServiceListModel service, int customPrimaryColor, int customIconColor,
                                                         Drawable defaultDrawable, String currency, LoginOutputModel loginOutputModel) {
        return new ServiceDetailsBottomDialog();
    }

    /**
     * Implemented by the hosting activity.
     */
    public interface ItemClickListener {
        void onFavButtonClick(ProductDetailsListModel productDetailsListModel);
    }
}
