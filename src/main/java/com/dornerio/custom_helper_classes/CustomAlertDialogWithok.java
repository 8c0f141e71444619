/*
 * Keeps all texts, colours and the listener in final fields from construction, so nothing can be
 * changed once the dialog exists. The view is built in onCreate, which Dialog runs when first
 * shown, not in the constructor. It stacks title, message, an optional reference line and a
 * full-width button in a vertical LinearLayout, spacing them with one padding value derived from
 * the screen density.
 */
package com.dornerio.custom_helper_classes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerio.R;

/**
 * Notice with a title, a message, an optional reference id (e.g. a support request id, hidden
 * when empty) and one button in the given colours. It cannot be cancelled; the button only calls
 * the listener, which closes the dialog.
 */
public class CustomAlertDialogWithok extends Dialog {

    private final int buttonColor;
    private final int buttonTextColor;
    private final String title;
    private final String message;
    private final String referenceId;
    private final String okText;
    private final OnCustomDialogClassButtonClickListener listener;

    public CustomAlertDialogWithok(Context context, int buttonColor, int buttonTextColor, String title, String message,
                                   String referenceId, String okText, OnCustomDialogClassButtonClickListener listener) {
        super(context);
        this.buttonColor = buttonColor;
        this.buttonTextColor = buttonTextColor;
        this.title = title;
        this.message = message;
        this.referenceId = referenceId;
        this.okText = okText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; asking for a window feature after content is added
        // makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both the back key and touches outside are turned off, so the listener calling dismiss is
        // the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20 dp scaled by density: at density 3.0 this is 60 px of border, the message and
        // reference lines get 30 px above them, and the button gets 60 px as top margin.
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // One colour resource serves the title, message and reference texts.
        int textColor = getContext().getResources().getColor(R.color.appTextColor);

        TextView titleTextView = new TextView(getContext());
        titleTextView.setText(title);
        // setTextSize with a bare number uses sp, so the title follows the user's font-size
        // setting.
        titleTextView.setTextSize(18);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setTextColor(textColor);
        titleTextView.setGravity(Gravity.CENTER);
        layout.addView(titleTextView);

        TextView messageTextView = new TextView(getContext());
        messageTextView.setText(message);
        messageTextView.setTextColor(textColor);
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageTextView);

        TextView referenceTextView = new TextView(getContext());
        referenceTextView.setText(referenceId);
        referenceTextView.setTypeface(Typeface.DEFAULT_BOLD);
        referenceTextView.setTextColor(textColor);
        referenceTextView.setGravity(Gravity.CENTER);
        referenceTextView.setPadding(0, padding / 2, 0, 0);
        // GONE rather than INVISIBLE, so a missing reference takes no space and the button moves
        // up.
        referenceTextView.setVisibility(referenceId == null || referenceId.isEmpty() ? View.GONE : View.VISIBLE);
        layout.addView(referenceTextView);

        Button okButton = new Button(getContext());
        okButton.setText(okText);
        okButton.setBackgroundColor(buttonColor);
        okButton.setTextColor(buttonTextColor);
        // A null listener makes the click do nothing; closing is left to the listener.
        okButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCustomDialogYesButtonClick();
            }
        });
        // MATCH_PARENT width stretches the button across the padded layout.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        layout.addView(okButton, buttonParams);

        // Set last, once the whole tree is built.
        setContentView(layout);
    }

    /**
     * Takes no arguments; unlike the yes/no dialog's listener it is not handed the dialog.
     */
    public interface OnCustomDialogClassButtonClickListener {
        void onCustomDialogYesButtonClick();
    }
}
