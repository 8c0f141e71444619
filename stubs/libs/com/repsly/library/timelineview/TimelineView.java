// Stand-in for the repsly timeline view library (not served by any registry here): draws one
// row's part of a vertical timeline, a round marker with the line above and/or below it.
package com.repsly.library.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineType lineType = LineType.NORMAL;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        if (lineType == LineType.NORMAL || lineType == LineType.END) {
            canvas.drawLine(cx, 0, cx, cy - radius, paint);
        }
        if (lineType == LineType.NORMAL || lineType == LineType.BEGIN) {
            canvas.drawLine(cx, cy + radius, cx, getHeight(), paint);
        }
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
