package com.dornerio.custom_helper_classes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerio.R;

/**
 * Full-screen notice that there is no internet (or that airplane mode is on), with one OK button.
 * It cannot be cancelled; OK goes to the listener.
 */
public class NoInternetDialog extends Dialog {

    private final String message;
    private final OnNoInternetDialogClickListener listener;

    /**
     * @param noInternet true for "no internet", false for "airplane mode on"
     */
    public NoInternetDialog(Context context, boolean noInternet, OnNoInternetDialogClickListener listener) {
        this(context, noInternet ? context.getResources().getString(R.string.check_internet_message)
                : "Airplane mode is on. Please turn it off and try again.", listener);
    }

    protected NoInternetDialog(Context context, String message, OnNoInternetDialogClickListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView messageTextView = new TextView(getContext());
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setTextColor(getContext().getResources().getColor(R.color.appTextColor));
        messageTextView.setTextSize(16);
        messageTextView.setText(message);
        layout.addView(messageTextView);

        Button okButton = new Button(getContext());
        okButton.setText(getContext().getResources().getString(R.string.ok_button_title));
        okButton.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onOkClick();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        layout.addView(okButton, buttonParams);

        setContentView(layout);
    }

    public interface OnNoInternetDialogClickListener {
        void onOkClick();
    }
}
