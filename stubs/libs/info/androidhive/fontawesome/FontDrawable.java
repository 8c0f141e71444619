// Stand-in for the FontAwesome drawable library (not served by any registry here): a Drawable
// that draws the glyph/text of a string resource in a colour, filled when solid, outlined when not.
package info.androidhive.fontawesome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class FontDrawable extends Drawable {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    /**
     * isBrand is ignored and no icon font is set, so the string draws in the default typeface,
     * unlike the library, which loads the solid, regular or brands FontAwesome font.
     */
    public FontDrawable(Context context, int textResId, boolean isSolid, boolean isBrand) {
        this.text = context.getString(textResId);
        this.size = (int) (24 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(isSolid ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        paint.setTextSize(Math.min(r.width(), r.height()));
        float y = r.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
