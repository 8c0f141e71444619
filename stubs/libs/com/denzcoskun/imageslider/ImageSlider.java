// Stand-in for the denzcoskun image slider library (not served by any registry here): shows one
// slide at a time (loaded with Glide), a swipe moves to the next/previous slide, and a tap
// (performClick) reports the shown slide's index to the ItemClickListener.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one slide at a time, loaded with Glide. setImageList copies the list and shows slide 0. A
 * leftward fling moves forward and a rightward one moves back, wrapping around: going back from 0
 * with 3 slides gives 2. A tap goes through performClick, which gives the listener the index of
 * the shown slide.
 */
public class ImageSlider extends FrameLayout {
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private List<SlideModel> slides = new ArrayList<>();
    private int current;
    private ItemClickListener itemClickListener;

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (slides.isEmpty()) {
                    return false;
                }
                int step = velocityX < 0 ? 1 : -1;
                show((current + step + slides.size()) % slides.size());
                return true;
            }
        });
    }

    public void setImageList(List<SlideModel> imageList) {
        slides = new ArrayList<>(imageList);
        if (!slides.isEmpty()) {
            show(0);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void show(int index) {
        current = index;
        SlideModel slide = slides.get(index);
        imageView.setScaleType(slide.getScaleType() == ScaleTypes.CENTER_CROP
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
        if (slide.getImageUrl() != null) {
            Glide.with(this).load(slide.getImageUrl()).into(imageView);
        } else {
            Glide.with(this).load(slide.getImagePath()).into(imageView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (itemClickListener != null && !slides.isEmpty()) {
            itemClickListener.onItemSelected(current);
            return true;
        }
        return handled;
    }
}
