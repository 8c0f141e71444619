/*
 * Shows a wrap-content popup inflated from custom_popup_window next to an anchor view. On Lollipop
 * and later it enters with a circular reveal that grows from the anchor's centre.
 */
package com.dornerio.custom_helper_classes;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;

import com.dornerio.R;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

public class MenuCardPopup extends RelativePopupWindow {
    public MenuCardPopup(Context context) {
        super();

        setContentView(LayoutInflater.from(context).inflate(R.layout.custom_popup_window, null));

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable together with outside-touchable lets a touch outside the popup dismiss it; the
        // transparent background drawable means only the inflated layout is visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Style 0 turns off the window animation, so the circular reveal is the only entrance
            // effect.
            setAnimationStyle(0);
        }
    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circularReveal(anchor);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void circularReveal(View anchor) {
        final View contentView = getContentView();

        // Posted so that it runs once the popup is laid out and on screen, when
        // getLocationOnScreen returns real positions.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                //location
                int[] contentViewLoc = new int[2];
                int[] anchorLoc = new int[2];
                contentView.getLocationOnScreen(contentViewLoc);
                anchor.getLocationOnScreen(anchorLoc);
                // Anchor centre expressed in the content view's own coordinates.
                int cx = (anchorLoc[0] - contentViewLoc[0]) + anchor.getWidth() / 2;
                int cy = (anchorLoc[1] - contentViewLoc[1]) + anchor.getHeight() / 2;

                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The radius must reach the farthest corner. For a 300x200 content view with the
                // centre at (50, 20), rx is 250, ry is 180 and the radius is hypot(250, 180),
                // about 308.
                int rx = Math.max(cx, contentView.getMeasuredWidth() - cx);
                int ry = Math.max(cy, contentView.getMeasuredHeight() - cy);

                float finalRadius = (float) Math.hypot(rx, ry);

                //animator
                Animator animator = ViewAnimationUtils.createCircularReveal(contentView, cx, cy, 0, finalRadius);
                // Grows from radius 0 over 500 milliseconds.
                animator.setDuration(500);
                animator.start();
            }
        });
    }
}
