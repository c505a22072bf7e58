/*
 * Process-wide singleton that forwards every ImageLoader call unchanged to an ImageLoaderImpl
 * built in its private constructor. Callers reach it through getInstance, so the concrete loader
 * is chosen in one place.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.Transformation;

import app.image.progress.ProgressListener;

public class ImageLoaderProxy implements ImageLoader {

    private static volatile ImageLoaderProxy instance;
    /**
     * Set once in the constructor and never replaced, so all calls go to the same implementation.
     */
    private ImageLoader delegate;

    private ImageLoaderProxy() {
        delegate = new ImageLoaderImpl();
    }

    /**
     * Double-checked locking: the first null test avoids locking after creation. The second test,
     * inside the lock, stops two threads that both saw null from each creating an instance. The
     * field is volatile so other threads never see a partly constructed proxy.
     */
    public static ImageLoaderProxy getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderProxy.class) {
                if (instance == null) {
                    instance = new ImageLoaderProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void displayImage(Context context, int resId, ImageView imageView) {
        delegate.displayImage(context, resId, imageView);
    }

    @Override
    public void displayImage(Fragment fragment, int resId, ImageView imageView) {
        delegate.displayImage(fragment, resId, imageView);
    }

    @Override
    public void displayImage(Context context, int resId, ImageView imageView, Transformation<Bitmap> transformation) {
        delegate.displayImage(context, resId, imageView, transformation);
    }

    @Override
    public void displayImage(Fragment fragment, int resId, ImageView imageView, Transformation<Bitmap> transformation) {
        delegate.displayImage(fragment, resId, imageView, transformation);
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView, int defaultResId) {
        delegate.displayImage(context, url, imageView, defaultResId);
    }

    @Override
    public void displayImage(Fragment fragment, String url, ImageView imageView, int defaultResId) {
        delegate.displayImage(fragment, url, imageView, defaultResId);
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView, int defaultResId, Transformation<Bitmap> transformation) {
        delegate.displayImage(context, url, imageView, defaultResId, transformation);
    }

    @Override
    public void displayImage(Fragment fragment, String url, ImageView imageView, int defaultResId, Transformation<Bitmap> transformation) {
        delegate.displayImage(fragment, url, imageView, defaultResId, transformation);
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView, int defaultResId, Transformation<Bitmap> transformation, ProgressListener progressListener) {
        delegate.displayImage(context, url, imageView, defaultResId, transformation, progressListener);
    }
}
