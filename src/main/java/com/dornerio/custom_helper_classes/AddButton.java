/*
 * Builds its whole view tree in code in init(), which each of the three constructors calls, so
 * inflating from XML or creating in code gives the same layout. init() makes one rounded
 * GradientDrawable used as the RelativeLayout's background, and setColors() recolours it and all
 * three text parts together. setItemText() and setEnable() both go through setColors(), so every
 * text or enabled change through them also resets the colours.
 */
package com.dornerio.custom_helper_classes;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornerio.R;

/**
 * Quantity control "− n +" on a rounded background. The left (−) and right (+) parts report to
 * their own click listeners; the middle shows the quantity (getItemTextView()). The three sit in
 * a RelativeLayout with id R.id.linearLayout.
 */
public class AddButton extends FrameLayout {

    private TextView leftTextView;
    private TextView itemTextView;
    private TextView rightTextView;
    private GradientDrawable background;

    public AddButton(Context context) {
        super(context);
        init();
    }

    public AddButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Density turns dp into pixels: 32 dp at density 2.0 gives 64 px and the 4 dp radius gives
        // 8 px; the int cast truncates, so 32 dp at density 1.33 gives 42 px.
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(R.id.linearLayout);
        // The drawable has no colour set until setColors runs, so the control shows no fill before
        // setItemText or setEnable is first called.
        background = new GradientDrawable();
        background.setCornerRadius(4 * density);
        layout.setBackground(background);

        leftTextView = newPart("−", (int) (32 * density));
        // Side parts are a fixed 32 dp wide, the same as their minimum width, and fill the height.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams((int) (32 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layout.addView(leftTextView, leftParams);

        // The middle starts at "1" with no minimum width, so it wraps its text; it is centred on
        // the whole layout rather than between the side parts.
        itemTextView = newPart("1", 0);
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(itemTextView, itemParams);

        rightTextView = newPart("+", (int) (32 * density));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams((int) (32 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layout.addView(rightTextView, rightParams);

        // The outer height is fixed at 32 dp, equal to the side width, which makes − and + square;
        // the width follows the parent.
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (32 * density)));
    }

    /**
     * Shared look for all three parts: centred bold text; minWidth 0 lets the middle part shrink
     * to its text.
     */
    private TextView newPart(String text, int minWidth) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setMinWidth(minWidth);
        return textView;
    }

    /**
     * Shows the quantity in the given colours.
     */
    public void setItemText(String text, int backgroundColor, int textColor) {
        // Text and colours change together; calling this also recolours − and +, not only the
        // middle.
        itemTextView.setText(text);
        setColors(backgroundColor, textColor);
    }

    /**
     * Returns the live TextView, so text set through it keeps the current colours and skips
     * setColors.
     */
    public TextView getItemTextView() {
        return itemTextView;
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    /**
     * Only the left part can be hidden; with View.GONE the middle stays centred because its
     * position does not depend on the left part.
     */
    public void setLeftVisibility(int visibility) {
        leftTextView.setVisibility(visibility);
    }

    /**
     * Turns − and + on or off, in the given colours.
     */
    public void setEnable(boolean enabled, int backgroundColor, int textColor) {
        // Enabled state is set before colours, so the colours passed in should match the new
        // state.
        setEnabled(enabled);
        setColors(backgroundColor, textColor);
    }

    /**
     * − and + follow the control.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The middle part is left enabled; it has no click listener, so only − and + are affected.
        super.setEnabled(enabled);
        leftTextView.setEnabled(enabled);
        rightTextView.setEnabled(enabled);
    }

    /**
     * One background colour and one text colour for all three parts; they cannot be styled apart
     * here.
     */
    private void setColors(int backgroundColor, int textColor) {
        background.setColor(backgroundColor);
        leftTextView.setTextColor(textColor);
        itemTextView.setTextColor(textColor);
        rightTextView.setTextColor(textColor);
    }
}
