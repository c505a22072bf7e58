/*
 * Shows a 30dp spinner bitmap drawn at the current rotation angle. A SpinnerRotator runnable is
 * posted when the view is attached and works through the static accessors, which expose the angle,
 * the attached flag and the speed value.
 */
package com.bramelio.plugin.view.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public final class SpinnerImageView extends ImageView implements SpinnerView {
    private Runnable rotator;
    private float rotation;
    private boolean attached;
    private int rotationSpeed;

    public SpinnerImageView(Context context) {
        super(context);
        Bitmap bitmap = ((BitmapDrawable)(ResourceUtil.getDrawable(getContext(), "kprogresshud_spinner.png"))).getBitmap();
        Context context_ = getContext();
        bitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtil.dipToPx(context_, 30), DisplayUtil.dipToPx(context_, 30), true);
        setImageBitmap(bitmap);
        // Integer division makes the default value 83.
        this.rotationSpeed = 1000 / 12;
        this.rotator = new SpinnerRotator(this);
    }

    // Accessors used by SpinnerRotator
    public static float getRotationAngle(SpinnerImageView view) {
        return view.rotation;
    }

    public static boolean isAttached(SpinnerImageView view) {
        return view.attached;
    }

    public static int getRotationSpeed(SpinnerImageView view) {
        return view.rotationSpeed;
    }

    public static void setRotationAngle(SpinnerImageView view, float rotation) {
        view.rotation = rotation;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.post(rotator);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before the superclass detach, so isAttached reports false from this point on.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Rotating the canvas before ImageView draws makes the stored angle the visible
        // orientation of the bitmap.
        canvas.rotate(this.rotation, (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
        super.onDraw(canvas);
    }

    @Override
    public final void setAnimateSpeed(float speed) {
        // Divides the default 83 by the factor: speed 2 gives 41 after truncation, and speed 0.5
        // gives 166.
        this.rotationSpeed = (int)((float)(1000 / 12) / speed);
    }
}
