package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the SDK's images (icons, pictures); the host may give its own at init.
 */
public interface IImageLoader {

    void loadImage(Context context, String url, ImageView imageView, int placeholder);

    /**
     * The default loader, through Glide.
     */
    class GlideLoader implements IImageLoader {
        @Override
        public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
            RequestOptions options = placeholder != 0
                    ? new RequestOptions().placeholder(placeholder).error(placeholder) : new RequestOptions();
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }
}
