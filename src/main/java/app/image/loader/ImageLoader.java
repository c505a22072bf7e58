/*
 * Declares every way to show an image in an ImageView: from a URL with a fallback resource, or
 * from a drawable resource, scoped to a Context or a Fragment, with an optional bitmap
 * Transformation. Only the Context-and-URL form accepts a ProgressListener for download progress.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.Transformation;

import app.image.progress.ProgressListener;

public interface ImageLoader {

    void displayImage(Context context, String url, ImageView imageView, int defaultResId);

    void displayImage(Fragment fragment, String url, ImageView imageView, int defaultResId);

    void displayImage(Context context, String url, ImageView imageView, int defaultResId, Transformation<Bitmap> transformation);

    void displayImage(Fragment fragment, String url, ImageView imageView, int defaultResId, Transformation<Bitmap> transformation);

    void displayImage(Context context, String url, ImageView imageView, int defaultResId, Transformation<Bitmap> transformation, ProgressListener progressListener);

    /**
     * Resource overloads take no separate fallback, because the resource itself is what gets
     * shown.
     */
    void displayImage(Context context, int resId, ImageView imageView);

    void displayImage(Fragment fragment, int resId, ImageView imageView);

    void displayImage(Context context, int resId, ImageView imageView, Transformation<Bitmap> transformation);

    void displayImage(Fragment fragment, int resId, ImageView imageView, Transformation<Bitmap> transformation);
}
