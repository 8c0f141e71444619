package com.dornerio.delete_account;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dornerio.R;

/**
 * Asks whether to go on with deleting the account. Yes closes the dialog and calls the listener
 * with this dialog; no only closes it.
 */
public class DeleteConfirmationAlertDialog extends AlertDialog {

    public DeleteConfirmationAlertDialog(Activity activity, OnCustomDialogClassButtonClickListener listener) {
        super(activity, R.style.AlertDialogTheme);
        setTitle(activity.getResources().getString(R.string.nav_item_delete_account));
        setMessage("Do you want to delete your account?");
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.yes_button_title), (dialog, which) -> {
            if (listener != null) {
                listener.onCustomDialogYesButtonClick(DeleteConfirmationAlertDialog.this);
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.no_button_title),
                (DialogInterface.OnClickListener) null);
    }

    public interface OnCustomDialogClassButtonClickListener {
        void onCustomDialogYesButtonClick(Object dialog);
    }
}
