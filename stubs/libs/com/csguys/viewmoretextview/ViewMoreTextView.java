// Stand-in for the ViewMoreTextView library (not served by any registry here): a TextView that
// shows its text cut to a few lines and opens/closes the full text on a tap.
package com.csguys.viewmoretextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ViewMoreTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public ViewMoreTextView(Context context) {
        this(context, null);
    }

    public ViewMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    public void setCharText(CharSequence text) {
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setText(text);
    }
}
