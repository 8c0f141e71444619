package com.dornerio.custom_helper_classes;

import android.content.Context;

import com.dornerio.R;

/**
 * Full-screen "something went wrong" notice with one OK button: the same notice as
 * NoInternetDialog with the generic error message. It cannot be cancelled; OK goes to the listener.
 */
public class ErrorDialog extends NoInternetDialog {

    public ErrorDialog(Context context, OnNoInternetDialogClickListener listener) {
        super(context, context.getResources().getString(R.string.exception_api_message), listener);
    }
}
