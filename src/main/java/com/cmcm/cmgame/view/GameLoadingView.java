/*
 * Image view that, in landscape, turns an image taller than it is wide by 90 degrees
 * counter-clockwise before showing it. Both setImageBitmap and setImageDrawable run the check. The
 * first rotation clears autoRotate, so later images go straight to the base class, and so does the
 * re-entrant call that shows the rotated bitmap. If rotating throws, the unrotated image is shown
 * instead.
 */
package com.cmcm.cmgame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cmcm.cmgame.utils.DeviceUtils;

public class GameLoadingView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * One-shot switch: cleared before the first rotation and never set again.
     */
    private boolean autoRotate = true;

    public GameLoadingView(Context context) {
        super(context);
    }

    private boolean shouldRotate(int bitWidth, int bitHeight) {
        return autoRotate && !DeviceUtils.isPortrait(getContext()) && (bitWidth > bitHeight);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Height is passed as the first argument, so the test holds when the bitmap is taller than
        // wide, e.g. 600x800 in landscape.
        if (bm != null && shouldRotate(bm.getHeight(), bm.getWidth())) {
            autoRotate = false;
            try {
                // With autoRotate already false, this call skips the check and hands the rotated
                // bitmap to the base class.
                setImageBitmap(rotateBitmap(bm));
                return;
            } catch (Exception e) {
                super.setImageBitmap(bm);
            }
        }

        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (drawable != null && shouldRotate(drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth())) {
            autoRotate = false;
            try {
                // drawableToBitmap has already rotated the image, so it is shown through
                // setImageBitmap without a second turn.
                setImageBitmap(drawableToBitmap(drawable));
                return;
            } catch (Exception e) {
                super.setImageDrawable(drawable);
            }
        }
        super.setImageDrawable(drawable);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        final int w = drawable.getIntrinsicWidth();
        final int h = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565 at 2 bytes per pixel; anything with transparency needs
        // ARGB_8888 to keep alpha.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return rotateBitmap(bitmap);
    }

    public GameLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        // Width and height swap in the result, e.g. 600x800 becomes 800x600; the filter flag
        // smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
