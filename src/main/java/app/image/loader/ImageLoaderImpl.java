/*
 * Loads URLs or drawable resources into an ImageView through GlideFacade, skipping the request
 * when a Context-scoped Activity is finishing or destroyed, or when a Fragment is null. Most
 * overloads build their RequestOptions through requestOptions or commonRequestOptions, so one
 * resource id serves as both placeholder and error image. The progress overload registers its
 * listener with ProgressManager under the URL before starting the load. ProgressImageTarget then
 * reports completion and unregisters that listener once Glide succeeds or fails.
 */
package app.image.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.glide.GlideFacade;
import app.image.progress.ProgressListener;
import app.image.progress.ProgressManager;

public class ImageLoaderImpl implements ImageLoader {

    private static final String TAG = "ImageLoaderImpl";

    /**
     * Any non-Activity context, such as the application context, counts as alive. An Activity
     * counts as alive only while it is neither finishing nor destroyed, so loads are not started
     * for a screen that is going away.
     */
    private boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from JELLY_BEAN_MR1, so older devices can check isFinishing
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            } else {
                if (activity.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 配置图片加载参数
     *
     * @param placeholder     占位图
     * @param error           加载错误后显示的图
     * @param transformations 图片变换
     */
    public RequestOptions commonRequestOptions(int placeholder, int error, Transformation<Bitmap> transformations) {
        // Uses the same placeholder and error images as requestOptions, with the transformation
        // added on top.
        return requestOptions(placeholder, error)
                .transform(transformations);
    }

    @Override
    public void displayImage(Context context, int resId, ImageView imageView) {
        // The resource is also used as its own placeholder and error image, so the view shows it
        // even before and if decoding fails.
        if (isContextAlive(context)) {
            GlideFacade.with(context)
                    .load(resId)
                    .apply(requestOptions(resId, resId))
                    .into(imageView);
        }
    }

    public RequestOptions requestOptions(int placeholder, int error) {
        return new RequestOptions()
                .placeholder(placeholder)
                .error(error);
    }

    @Override
    public void displayImage(Fragment fragment, int resId, ImageView imageView) {
        // Fragment overloads only check for null; Glide scopes the request to the fragment's
        // lifecycle.
        if (fragment != null) {
            GlideFacade.with(fragment)
                    .load(resId)
                    .apply(requestOptions(resId, resId))
                    .into(imageView);
        }
    }

    @Override
    public void displayImage(Context context, int resId, ImageView imageView, Transformation<Bitmap> transformation) {
        // The view's current drawable is the placeholder, so the previous image stays visible
        // until the transformed one is ready. No error image is set here.
        if (isContextAlive(context)) {
            GlideFacade.with(context)
                    .load(resId)
                    .apply(new RequestOptions()
                            .placeholder(imageView.getDrawable())
                            .transform(transformation))
                    .into(imageView);
        }
    }

    @Override
    public void displayImage(Fragment fragment, int resId, ImageView imageView, Transformation<Bitmap> transformation) {
        if (fragment != null) {
            GlideFacade.with(fragment)
                    .load(resId)
                    .apply(new RequestOptions()
                            .placeholder(imageView.getDrawable())
                            .transform(transformation))
                    .into(imageView);
        }
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView, int defaultResId) {
        if (isContextAlive(context)) {
            GlideFacade.with(context)
                    .load(url)
                    .apply(requestOptions(defaultResId, defaultResId))
                    .into(imageView);
        }
    }

    @Override
    public void displayImage(Fragment fragment, String url, ImageView imageView, int defaultResId) {
        if (fragment != null) {
            GlideFacade.with(fragment)
                    .load(url)
                    .apply(requestOptions(defaultResId, defaultResId))
                    .into(imageView);
        }
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView, int defaultResId, Transformation<Bitmap> transformation) {
        if (isContextAlive(context)) {
            GlideFacade.with(context)
                    .load(url)
                    .apply(commonRequestOptions(defaultResId, defaultResId, transformation))
                    .into(imageView);
        }
    }

    @Override
    public void displayImage(Fragment fragment, String url, ImageView imageView, int defaultResId, Transformation<Bitmap> transformation) {
        if (fragment != null) {
            GlideFacade.with(fragment)
                    .load(url)
                    .apply(commonRequestOptions(defaultResId, defaultResId, transformation))
                    .into(imageView);
        }
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView, int defaultResId, Transformation<Bitmap> transformation, ProgressListener progressListener) {
        if (isContextAlive(context)) {
            // Registering before the load starts means any progress callback for this URL can find
            // the listener. addListener also sends an initial 1 percent update.
            ProgressManager.addListener(url, progressListener);
            GlideFacade.with(context)
                    .load(url)
                    .apply(commonRequestOptions(defaultResId, defaultResId, transformation))
                    .into(new ProgressImageTarget(imageView, url));
        }
    }

    /**
     * Wraps a plain DrawableImageViewTarget so the URL's listener gets a final update whether
     * Glide succeeds or fails. If the download callback already reached 100 percent and removed
     * the listener, the lookup returns null and no second completion is sent.
     */
    public static class ProgressImageTarget extends DrawableImageViewTarget {

        private String url;

        public ProgressImageTarget(ImageView target, String url) {
            super(target);
            this.url = url;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            ProgressListener progressListener = ProgressManager.getProgressListener(url);
            if (progressListener != null) {
                // Reports completed at 100 percent with zero byte counts, since this callback has
                // no byte totals. The listener is removed so later loads of the same URL start
                // fresh.
                progressListener.onProgress(true, 100, 0, 0);
                ProgressManager.removeListener(url);
            }
            super.onLoadFailed(errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            ProgressListener progressListener = ProgressManager.getProgressListener(url);
            if (progressListener != null) {
                progressListener.onProgress(true, 100, 0, 0);
                ProgressManager.removeListener(url);
            }
            super.onResourceReady(resource, transition);
        }
    }
}
