// Stand-in for the whinc RatingBar library (not served by any registry here): a row of stars
// that holds a rating (count of filled stars out of maxCount), lets the user set it by tap or
// drag when allowed, and reports every change to its listener.
package com.whinc.widget.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {
    private int count = 0;
    private int maxCount = 5;
    private boolean touchRating = true;
    private boolean clickRating = true;
    private final Drawable emptyDrawable = star(Color.LTGRAY, Paint.Style.STROKE);
    private final Drawable fillDrawable = star(0xffffc107, Paint.Style.FILL);
    private final int defaultStarSize;
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onChange(RatingBar ratingBar, int preCount, int curCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only View, so XML rating attributes are not read and the count,
     * maximum, stars and flags start at the field defaults, unlike the library, which reads its
     * own attributes.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultStarSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    private static Drawable star(int color, Paint.Style style) {
        // Five-pointed star in a 100 x 100 box.
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            double r = (i % 2 == 0) ? 50 : 20;
            double a = Math.PI / 5 * i - Math.PI / 2;
            float x = (float) (50 + r * Math.cos(a));
            float y = (float) (50 + r * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 100, 100));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(style);
        drawable.getPaint().setStrokeWidth(6);
        drawable.getPaint().setAntiAlias(true);
        return drawable;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        int newCount = Math.max(0, Math.min(count, maxCount));
        int old = this.count;
        this.count = newCount;
        invalidate();
        if (old != newCount && listener != null) {
            listener.onChange(this, old, newCount);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if (count > maxCount) {
            setCount(maxCount);
        }
        requestLayout();
        invalidate();
    }

    public void setTouchRating(boolean touchRating) {
        this.touchRating = touchRating;
    }

    public void setClickRating(boolean clickRating) {
        this.clickRating = clickRating;
    }

    public Drawable getEmptyDrawable() {
        return emptyDrawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private int starSize() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? h : defaultStarSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(defaultStarSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int star = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int width = resolveSize(star * maxCount + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < maxCount; i++) {
            Drawable d = i < count ? fillDrawable : emptyDrawable;
            d.setBounds(left + i * size, top, left + (i + 1) * size, top + size);
            d.draw(canvas);
        }
    }

    // A tap (clickRating) or drag (touchRating) sets the rating to the star under the finger.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchRating && !clickRating) {
            return super.onTouchEvent(event);
        }
        int star = (int) Math.ceil((event.getX() - getPaddingLeft()) / (float) starSize());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchRating) {
                    setCount(star);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (clickRating || touchRating) {
                    setCount(star);
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
