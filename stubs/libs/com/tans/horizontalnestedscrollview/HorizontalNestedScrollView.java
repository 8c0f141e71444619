// Stand-in for the HorizontalNestedScrollView library (not served by any registry here): a
// HorizontalScrollView that takes part in nested scrolling with its parents.
package com.tans.horizontalnestedscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalNestedScrollView extends HorizontalScrollView {

    public HorizontalNestedScrollView(Context context) {
        this(context, null);
    }

    public HorizontalNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
