// Stand-in for the TextDrawable library (not served by any registry here): a drawable that
// paints a coloured round shape with letters centred on it, made through builder().
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Paints an oval filled with the colour given to buildRound, and beginConfig and endConfig just
 * return the same Builder. When the thickness is positive, draw adds a border in the fill colour
 * at 90% per channel, inset by half the stroke so it stays within bounds. It then centres the text
 * at half the shorter side's size.
 */
public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderThickness;

    private TextDrawable(Builder builder) {
        super(new OvalShape());
        this.text = builder.text;
        this.borderThickness = builder.borderThickness;
        getPaint().setColor(builder.color);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, builder.bold ? Typeface.BOLD : Typeface.NORMAL));
        // The border is a darker shade of the fill colour.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
        borderPaint.setColor(Color.rgb((int) (Color.red(builder.color) * 0.9f),
                (int) (Color.green(builder.color) * 0.9f), (int) (Color.blue(builder.color) * 0.9f)));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (borderThickness > 0) {
            RectF rect = new RectF(r);
            rect.inset(borderThickness / 2f, borderThickness / 2f);
            canvas.drawOval(rect, borderPaint);
        }
        if (text != null) {
            textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
            float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, r.exactCenterX(), y, textPaint);
        }
    }

    // One builder serves both the configuration step (beginConfig..endConfig) and the shape step.
    public static class Builder {
        private String text;
        private int color = Color.GRAY;
        private int textColor = Color.WHITE;
        private boolean bold;
        private int borderThickness;

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder bold() {
            this.bold = true;
            return this;
        }

        public Builder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            this.text = text;
            this.color = color;
            return new TextDrawable(this);
        }
    }
}
