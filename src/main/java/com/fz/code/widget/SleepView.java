package com.fz.code.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The sleep task's scene: a moon over the evening sky while waiting, the sky darkening and a drifting "Z z z"
 * while sleeping. startSleep and endSleepBgAnimation fade the sky between the two; waitingSleep and Sleeping set
 * a state at once.
 */
public class SleepView extends View {
    private static final int SKY_WAITING = 0xFF3949AB;
    private static final int SKY_SLEEPING = 0xFF1A1F4D;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0 the evening sky, 1 the night sky. */
    private float darkness;
    /** Where the "Z z z" drifts, 0 to 1, while sleeping. */
    private float drift;
    private boolean sleeping;
    private ValueAnimator skyAnimator;
    private ValueAnimator driftAnimator;

    public SleepView(Context context) {
        super(context);
    }

    public SleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void waitingSleep() {
        stopAnimations();
        sleeping = false;
        darkness = 0;
        invalidate();
    }

    public void Sleeping() {
        stopAnimations();
        sleeping = true;
        darkness = 1;
        startDrift();
    }

    /** The user has just gone to sleep: the sky darkens, then the sleeping scene runs. */
    public void startSleep(Context context) {
        stopAnimations();
        sleeping = true;
        fadeSky(1);
        startDrift();
    }

    /** The user has woken: the sky fades back to the waiting scene. */
    public void endSleepBgAnimation() {
        stopAnimations();
        sleeping = false;
        fadeSky(0);
    }

    private void fadeSky(float to) {
        skyAnimator = ValueAnimator.ofFloat(darkness, to);
        skyAnimator.setDuration(1000);
        skyAnimator.addUpdateListener(a -> {
            darkness = (float) a.getAnimatedValue();
            invalidate();
        });
        skyAnimator.start();
    }

    private void startDrift() {
        driftAnimator = ValueAnimator.ofFloat(0, 1);
        driftAnimator.setDuration(3000);
        driftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        driftAnimator.setInterpolator(new LinearInterpolator());
        driftAnimator.addUpdateListener(a -> {
            drift = (float) a.getAnimatedValue();
            invalidate();
        });
        driftAnimator.start();
    }

    private void stopAnimations() {
        if (skyAnimator != null) {
            skyAnimator.cancel();
        }
        if (driftAnimator != null) {
            driftAnimator.cancel();
        }
        drift = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int sky = Color.rgb(mix(Color.red(SKY_WAITING), Color.red(SKY_SLEEPING)),
                mix(Color.green(SKY_WAITING), Color.green(SKY_SLEEPING)), mix(Color.blue(SKY_WAITING), Color.blue(SKY_SLEEPING)));
        canvas.drawColor(sky);
        float radius = Math.min(w, h) / 5f;
        paint.setColor(0xFFFFF59D);
        canvas.drawCircle(w / 2f, h / 2f, radius, paint);
        paint.setColor(sky);
        canvas.drawCircle(w / 2f + radius / 2f, h / 2f - radius / 3f, radius * 0.85f, paint);
        if (sleeping) {
            paint.setColor(Color.WHITE);
            paint.setAlpha((int) (255 * (1 - drift)));
            paint.setTextSize(radius / 2f);
            canvas.drawText("Z z z", w / 2f + radius, h / 2f - radius - drift * radius, paint);
            paint.setAlpha(255);
        }
    }

    private int mix(int from, int to) {
        return (int) (from + (to - from) * darkness);
    }
}
