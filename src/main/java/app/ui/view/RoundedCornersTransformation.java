/*
 * A Glide bitmap transformation that redraws the incoming bitmap with its four corners rounded,
 * without cropping or scaling. transform passes the bitmap to roundCorners, and getId, which
 * includes the radius, feeds the disk cache key.
 */
package app.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    private float radius = 0f;

    public RoundedCornersTransformation(int radius) {
        super();
        this.radius = radius;
    }

    /**
     * Writes the id, including the radius, to the digest so it is part of the disk cache key.
     */
    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(Key.CHARSET));
    }

    @Override public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result keeps the source bitmap's size.
        return roundCorners(pool, toTransform, radius);
    }

    /**
     * Draws the source into a same-sized ARGB_4444 bitmap from the pool, or a new one, through a
     * shader clipped to a rounded rectangle. A null input gives null.
     */
    private static Bitmap roundCorners(BitmapPool pool, Bitmap bmp, float radius) {
        if (bmp == null) {
            return null;
        }
        // 初始化默认的目标结果。
        Bitmap result = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_4444);
        if (result == null) {
            result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_4444);
        }

        // 用位图着色器把原图绘制成圆角矩形。
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getId() {
        // A radius of 8 gives the class name followed by 8, so changing the radius changes the
        // cache key.
        return getClass().getName() + Math.round(radius);
    }
}
