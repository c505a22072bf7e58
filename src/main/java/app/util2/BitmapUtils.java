/*
 * Turns a View into a Bitmap in two ways: a copy of the view's drawing cache, or a new bitmap
 * where a resource image is stretched to the view's size and the view is drawn over it. Both
 * methods read the view's current size and content, so the view should already be measured and
 * laid out.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

public class BitmapUtils {

    /**
     * The drawing cache is switched on only long enough to copy a bitmap out of it, then switched
     * off again before returning.
     */
    public static Bitmap saveBitmapFile(Context mContext,View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * If the view has not been laid out, width or height is 0, and Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public static Bitmap viewConversionBitmap(Context mContext,View view, int resID){
        int width = view.getWidth();     //获取视图的宽
        int height = view.getHeight(); //获取视图的高
        //创建一个空的bitmap
        Bitmap b1 = Bitmap.createBitmap(width,height, Bitmap.Config.RGB_565);
        //从资源中解码出背景bitmap
        Bitmap b2 = BitmapFactory.decodeResource(mContext.getResources(),resID);
        //根据已获取的bitmap的宽和高创建一个空的bitmap。目的是在画布上绘制两个bitmap。
        Bitmap bitmap = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), b2.getConfig());
        //创建并初始化画布
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();//绘制第二个bitmap时使用的缩放矩阵
        // Both factors use float division, so a 1080-wide view over a 500-wide background scales by
        // 2.16.
        matrix.setScale((float) width/b2.getWidth(), (float) height/b2.getHeight());//缩放比例为视图宽高与背景bitmap宽高的比值
        Paint paint = new Paint(); //创建并初始化画笔（之后的绘制没有使用它）
        paint.setAlpha(150);
        canvas.drawBitmap(b1,0, 0,null);//将第一个bitmap绘制到画布上面，bitmap的左边和上边就对应画布的左边和上边
        canvas.drawBitmap(b2,matrix, null); //再按矩阵将第二个bitmap绘制到画布上面
        //保持view的位置并把view绘制到画布上，得到包含view内容的bitmap。
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // The view is drawn last, so its content sits on top of the stretched background, and any
        // transparent parts of the view let the background show through.
        view.draw(canvas);
        return bitmap;
    }

}
