/*
 * Draws its image as an anti-aliased circle cut from a center-cropped bitmap, with an optional
 * stroke ring around it. Setters that change the image or the border width, and size changes,
 * funnel into updateShader, which builds a clamped BitmapShader and computes the ring and image
 * radii from the view size. It then calls updateShaderMatrix to scale and centre the bitmap, and
 * onDraw only paints the two circles from that cached state. The scale type is fixed to
 * CENTER_CROP.
 */
package com.cmcm.cmgame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 将图片处理成圆形显示
 */
@SuppressLint("AppCompatCustomView")
public class CmGameRoundImageView extends ImageView {


    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;

    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;

    private float borderRadius;
    private float imageRadius;

    /**
     * initialized turns true at the end of the constructor; pendingInit records a shader build
     * requested before that.
     */
    private boolean initialized;
    private boolean pendingInit;

    public CmGameRoundImageView(Context context) {
        this(context, null);
    }

    public CmGameRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmGameRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(defaultScaleType);
        borderWidth = 0;
        borderColor = Color.BLACK;
        initialized = true;
        // If the superclass constructor calls an overridden image setter, initialized is still
        // false, so updateShader only sets pendingInit; the build is replayed here once the object
        // is ready.
        if (pendingInit) {
            updateShader();
            pendingInit = false;
        }

    }

    /**
     * Returns null for a null drawable, a drawable without intrinsic size, or when memory runs out,
     * and updateShader then does nothing. A ColorDrawable becomes a 1x1 bitmap, which the CLAMP shader spreads over the whole
     * circle.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = null;

        try {
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Scales the bitmap uniformly so it covers imageRect, taking the scale from the side that
     * would otherwise leave a gap, then centres it and shifts it past the border. Example: a
     * 200x100 bitmap in a 100x100 rect gives 200*100 > 100*100, so scale = 100/100 = 1 and the x
     * offset is (100 - 200) * 0.5 = -50, cropping 50 px from each side.
     */
    private void updateShaderMatrix() {
        final float scale;
        float width;
        float height;
        float xStart = 0.0f;
        float yStart = 0.0f;
        // Reset so the new scale and translation are not stacked on the previous matrix.
        shaderMatrix.set(null);
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            width = (imageRect.width() - bitmapWidth * scale) * 0.5f;
            height = 0;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            width = 0;
            height = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels by adding 0.5 and truncating, then the border width
        // is added.
        shaderMatrix.postTranslate((int) (width + xStart + 0.5f) + borderWidth, (int) (height + yStart + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Always reports CENTER_CROP, the only behaviour the shader matrix implements.
     */
    @Override
    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // The centre uses integer division of the view size; imagePaint carries the shader, so the
        // circle is filled with the bitmap. With no drawable nothing is drawn, not even the
        // border.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
        if (borderWidth > 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and matrix depend on the view size, so they are rebuilt on every size change.
        updateShader();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        // Only the paint color changes, so a redraw is enough without rebuilding the shader.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        // The width changes both radii and the image offset, so the full rebuild runs.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    /**
     * Any type other than CENTER_CROP throws; the constructor sets the default through
     * super.setScaleType, which skips this check.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    /**
     * Returns without change before the constructor has finished or while there is no bitmap.
     */
    private void updateShader() {
        if (!initialized) {
            pendingInit = true;
            return;
        }
        if (bitmap == null) {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());

        // The stroke is centred on its path, so subtracting its width keeps the ring inside the
        // view. Example: a 100x80 view with border 4 gives borderRadius min(38, 48) = 38,
        // imageRect (4, 4, 96, 76) and imageRadius min(36, 46) = 36.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        imageRadius = Math.min((imageRect.height() / 2), (imageRect.width() / 2));

        updateShaderMatrix();
        invalidate();
    }

}
