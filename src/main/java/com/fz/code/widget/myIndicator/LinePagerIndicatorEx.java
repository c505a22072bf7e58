package com.fz.code.widget.myIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A tab's indicator line: a rounded bar along the bottom of the view, as wide as the view and 3dp
 * high. Subclasses may draw another shape from the same line rect and paint.
 */
public class LinePagerIndicatorEx extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final float lineHeight;

    public LinePagerIndicatorEx(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFB8F3F);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        lineRect.set(0, h - lineHeight, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, lineHeight / 2, lineHeight / 2, paint);
    }

    public RectF getLineRect() {
        return lineRect;
    }

    public Paint getPaint() {
        return paint;
    }
}
