/*
 * Animates two glowing stroke segments that run clockwise around the view's rounded-rectangle
 * border, always half a perimeter apart. onSizeChanged sets the border rectangle, the segment
 * length and the gradient colors. readDrawView then builds the stroke paint from those colors, so
 * it needs to run after the first size change. startAnim sweeps progress from 0 to 1 every 2.5
 * seconds and redraws on each frame.
 */
package com.fz.code.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fz.code.R;

public class AdStyleTwoBgLight extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converts 5dp to pixels once, when the view is created; onSizeChanged also uses it to inset
     * the border so the stroke is not clipped.
     */
    private int strokeWidth = dp2px(getContext(), 5);
    private int radius;
    public RectF arcRect;
    private float cornerDivisor = 20;
    public float segmentLength = 0;
    /**
     * Filled in onSizeChanged as start, middle, end, middle, start, so the sweep gradient returns
     * to its first color where it wraps.
     */
    public int[] gradientColors = new int[5];
    public ValueAnimator animator;
    /**
     * Fraction of the perimeter, from 0 to 1, at which the leading segment ends; the animator sets
     * it.
     */
    private float progress = 0f;
    private Path pathFull = new Path();
    private Path pathHead = new Path();
    private Path pathTail = new Path();
    private Path pathMid = new Path();
    private Path pathMidTail = new Path();

    private PathMeasure pathMeasure = new PathMeasure();
    private int centerX;
    private int centerY;

    public AdStyleTwoBgLight(Context context) {
        super(context);
    }

    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public AdStyleTwoBgLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AdStyleTwoBgLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            pathFull.reset();
            // The corner radius is radius divided by 20; a 400x200 view gives radius 200 and 10px
            // corners.
            pathFull.addRoundRect(arcRect, radius / cornerDivisor, radius / cornerDivisor, Path.Direction.CW);
            pathMeasure.setPath(pathFull, true);
            float pathLength = pathMeasure.getLength();
            float stop = pathLength * progress;
            pathHead.reset();
            pathTail.reset();
            float analysisValue;
            // Example: a perimeter of 1000, segmentLength 600 and progress 0.3 give stop 300. The
            // head then covers 0..300, and the part that would fall before the start is drawn from
            // the end of the path as 700..1000.
            if (stop >= this.segmentLength) {
                analysisValue = stop - this.segmentLength;
            } else {
                analysisValue = 0;
            }
            pathMeasure.getSegment(analysisValue, stop, pathHead, true);

            canvas.drawPath(pathHead, paint);

            if (stop < this.segmentLength) {
                pathMeasure.getSegment(pathLength - (this.segmentLength - stop), pathLength, pathTail, true);
                canvas.drawPath(pathTail, paint);
            }

            pathMid.reset();
            pathMidTail.reset();
            // The second segment ends half a perimeter ahead and wraps past the end; with the
            // numbers above, midStop is 800 and the segment covers 200..800.
            float midStop = pathLength * progress + pathLength/2;
            if (midStop > pathLength) {
                midStop = midStop - pathLength;
            }
            float midAnalysisValue;
            if (midStop >= this.segmentLength) {
                midAnalysisValue = midStop - this.segmentLength;
            } else {
                midAnalysisValue = 0;
            }
            pathMeasure.getSegment(midAnalysisValue, midStop, pathMid, true);

            canvas.drawPath(pathMid, paint);

            if (midStop < this.segmentLength) {
                pathMeasure.getSegment(pathLength - (this.segmentLength - midStop), pathLength, pathMidTail, true);
                canvas.drawPath(pathMidTail, paint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = (getMeasuredWidth()) / 2;
        centerY = (getMeasuredHeight()) / 2;

        // Twice the smaller of the two half-sizes, which is about the length of the view's shorter
        // side.
        radius = centerX > centerY ? centerY * 2 : centerX * 2;
        arcRect = new RectF();
        arcRect.set(strokeWidth / 2, strokeWidth / 2, getMeasuredWidth() - strokeWidth / 2,
                getMeasuredHeight() - strokeWidth / 2);

        // 200dp, for example 600px at density 3.0.
        this.segmentLength = dp2px(getContext(), 200);
        gradientColors[0] = getContext().getResources().getColor(R.color.progress_start_color);
        gradientColors[1] = getContext().getResources().getColor(R.color.progress_middle_color);
        gradientColors[2] = getContext().getResources().getColor(R.color.progress_end_color);
        gradientColors[3] = getContext().getResources().getColor(R.color.progress_middle_color);
        gradientColors[4] = getContext().getResources().getColor(R.color.progress_start_color);
    }

    public void readDrawView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Positions 0.1 to 1 spread the five colors around the view center. The matrix then
        // rotates the gradient 130 degrees about a point 20px up and to the left of that center.
        SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2, this.gradientColors, new float[]{0.1f, 0.2f, 0.5f, 0.8f, 1f});
        Matrix matrix = new Matrix();
        int h = getMeasuredHeight() - 40;
        int w = getMeasuredWidth() - 40;
        matrix.setRotate(130, w / 2, h / 2);
        sweepGradient.setLocalMatrix(matrix);
        paint.setShader(sweepGradient);
    }

    public void startAnim() {
        // While an animator exists, repeated calls do nothing.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    progress = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            animator.setDuration(2500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    public void stopAnim() {
        if (animator != null) {
            // Nulling the field lets a later startAnim create a fresh animator; progress keeps its
            // last value until then.
            animator.cancel();
            animator = null;
        }
    }
}
