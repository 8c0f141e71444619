package com.dornerio.address_book;

import android.app.Activity;

import com.dornerio.custom_helper_classes.CustomAlertDialogWithYesNo;

/**
 * The yes/no question of the address screens; the same dialog as CustomAlertDialogWithYesNo.
 */
public class AddressCustomAlertDialogWithYesNo extends CustomAlertDialogWithYesNo {

    public AddressCustomAlertDialogWithYesNo(Activity activity, String title, String message, String yesText, String noText,
                                             OnCustomDialogClassButtonClickListener listener) {
        super(activity, title, message, yesText, noText, listener);
    }
}
