// Stand-in for the RelativePopupWindow library (not served by any registry here): a PopupWindow
// shown at a position relative to an anchor view.
//   vertPos:  0 centred on the anchor, 1 above it, 2 below it
//   horizPos: 0 centred on the anchor, 1 left of it, 2 right of it
package com.labo.kaji.relativepopupwindow;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow() {
        super();
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        showOnAnchor(anchor, vertPos, horizPos, 0, 0, fitInScreen);
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        setClippingEnabled(fitInScreen);
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        // Offsets are from the anchor's bottom-left corner, where showAsDropDown places the window.
        int yOff;
        switch (vertPos) {
            case 1:
                yOff = -anchor.getHeight() - height;
                break;
            case 2:
                yOff = 0;
                break;
            default:
                yOff = -(anchor.getHeight() + height) / 2;
                break;
        }
        int xOff;
        switch (horizPos) {
            case 1:
                xOff = -width;
                break;
            case 2:
                xOff = anchor.getWidth();
                break;
            default:
                xOff = (anchor.getWidth() - width) / 2;
                break;
        }
        showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }
}
