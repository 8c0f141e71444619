package com.dornerio.custom_helper_classes;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dornerio.R;

/**
 * Question with a yes and a no button. Yes closes the dialog and calls the listener with this
 * dialog; no only closes it. A null or empty title shows none.
 */
public class CustomAlertDialogWithYesNo extends AlertDialog {

    public CustomAlertDialogWithYesNo(Activity activity, String title, String message, String yesText, String noText,
                                      OnCustomDialogClassButtonClickListener listener) {
        super(activity, R.style.AlertDialogTheme);
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        }
        setMessage(message);
        // Either button closes the dialog.
        setButton(DialogInterface.BUTTON_POSITIVE, yesText, (dialog, which) -> {
            if (listener != null) {
                listener.onCustomDialogYesButtonClick(CustomAlertDialogWithYesNo.this);
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, noText, (DialogInterface.OnClickListener) null);
    }

    public interface OnCustomDialogClassButtonClickListener {
        void onCustomDialogYesButtonClick(Object object);
    }
}
