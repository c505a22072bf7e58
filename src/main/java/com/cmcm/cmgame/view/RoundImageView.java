/*
 * Image view with optional rounded corners and a border stroke, both read from XML attributes. The
 * stroke width is added to every side of the padding so the image sits inside a band kept for the
 * border. onSizeChanged builds one rounded rectangle. It is the stroke path drawn after the image
 * and, from Lollipop on, the view outline, with clipping turned on. setStokeWidth keeps padding
 * and path in step when the width changes at run time.
 */
package com.cmcm.cmgame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.cmcm.cmgame.R;

public class RoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    private final Paint strokePaint = new Paint();
    private int strokeWidth;
    /**
     * Corner radius in pixels; 0 by default, which gives square corners.
     */
    public float radius;
    private Path path;
    private RectF rect;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Missing attributes fall back to no radius, no stroke and a transparent colour.
        radius = typedArray.getDimension(R.styleable.RoundImageView_imgRadius, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_stokeWidth, 0);
        int color = typedArray.getColor(R.styleable.RoundImageView_stokeColor, Color.TRANSPARENT);
        // The attribute array must be recycled once its values are copied out.
        typedArray.recycle();
        path = new Path();
        rect = new RectF();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(strokeWidth);
        applyStrokePadding();
    }

    /**
     * Runs from the constructor with the stroke width read from attributes; setStokeWidth adds
     * the change of width later.
     */
    private void applyStrokePadding() {
        setPadding(getPaddingLeft() + strokeWidth, getPaddingTop()
                        + strokeWidth, getPaddingRight() + strokeWidth,
                getPaddingBottom() + strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the image so the border sits on top; a zero width draws nothing.
        if (strokeWidth > 0) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cleared first so the new rectangle replaces the old one instead of being added to it.
        path.reset();
        float halfStroke = strokeWidth * 1.0f / 2;
        // The rectangle lies half a stroke outside the padded area, so a stroke centred on it
        // fills the reserved band; with width 4 and no padding of its own the stroke spans 0 to 4
        // and the image starts at 4.
        rect.set(getPaddingLeft() - halfStroke, getPaddingTop() - halfStroke,
                w + halfStroke - getPaddingRight(), h + halfStroke - getPaddingBottom());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Outline clipping exists only from Lollipop; older versions get the stroke but no rounded
        // clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewOutlineProvider provider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Uses the same rectangle and radius as the stroke path.
                    outline.setRoundRect((int) (getPaddingLeft() - halfStroke), (int) (getPaddingTop() - halfStroke),
                            (int) (w - getPaddingRight() + halfStroke), (int) (h - getPaddingBottom() + halfStroke), radius);
                }
            };
            setClipToOutline(true);
            setOutlineProvider(provider);
        }
    }

    public void setStokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStokeWidth(int width) {
        // Only the difference is added, so the extra padding always equals the current width, e.g.
        // going from 4 to 6 adds 2 on each side.
        int delta = width - strokeWidth;
        strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        setPadding(getPaddingLeft() + delta, getPaddingTop() + delta,
                getPaddingRight() + delta, getPaddingBottom() + delta);
        // Called by hand with the unchanged size because the path depends on padding and stroke
        // width, and a padding change alone does not trigger onSizeChanged.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }
}
