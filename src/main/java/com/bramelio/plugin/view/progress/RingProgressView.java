/*
 * Draws a fixed-size circular progress indicator: a white outline ring plus a filled pie wedge
 * that grows clockwise from the top as setProgress values approach the configured maximum.
 */
package com.bramelio.plugin.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class RingProgressView extends View implements ProgressView {
    private Paint fillPaint;
    private Paint strokePaint;

    private int max = 100;
    private int mProgress = 0;
    private RectF arcBounds;

    public RingProgressView(Context context) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so both paints draw smooth edges.
        fillPaint = new Paint(1);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(DensityUtil2.dipToPx(0.1f, getContext()));
        fillPaint.setColor(Color.WHITE);
        strokePaint= new Paint(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil2.dipToPx(2, getContext()));
        strokePaint.setColor(Color.WHITE);
        arcBounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sweep angle in degrees: progress 25 with max 100 gives 90, so with a 270-degree start
        // the wedge runs from twelve to three o'clock.
        float peiScale = (float)mProgress * 360.0F / (float)max;
        canvas.drawArc(arcBounds, 270.0f, peiScale, true, fillPaint);
        int strokeWidth = DensityUtil2.dipToPx(4, getContext());
        canvas.drawCircle((float)(this.getWidth() / 2), (float)(this.getHeight() / 2), (float)(this.getWidth() / 2 - strokeWidth), strokePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's constraints and always reports a 40dp square.
        int size = DensityUtil2.dipToPx(40, getContext());
        this.setMeasuredDimension(size, size);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int strokeWidth = DensityUtil2.dipToPx(4, getContext());
        // Insets the wedge bounds by 4dp on each side; at a density of 2 an 80px view gets bounds
        // from 8 to 72, matching the outline circle of radius 32 drawn in onDraw.
        arcBounds.set((float)strokeWidth, (float)strokeWidth, (float)(width - strokeWidth), (float)(height - strokeWidth));
    }

    @Override
    public final void setMax(int max) {
        this.max = max;
    }

    @Override
    public final void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }
}
