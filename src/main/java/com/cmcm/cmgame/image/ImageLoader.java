/*
 * Static entry points that all funnel into one four-argument method, which hands the request to
 * the loader returned by AppContext.getImageLoader().
 */
package com.cmcm.cmgame.image;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.utils.AppContext;

public class ImageLoader {

    public static void load(Context context, String iconUrl, ImageView iconView) {
        loadImage(context, iconUrl, iconView, 0);
    }

    public static void loadImage(Context context, String iconUrl, ImageView iconView) {
        loadImage(context, iconUrl, iconView, 0);
    }

    public static void loadWithPlaceholder(Context context, String iconUrl, ImageView iconView, int placeHolder) {
        loadImage(context, iconUrl, iconView, placeHolder);
    }

    /**
     * The three shorter overloads pass placeholder 0, and the loader is looked up again on every
     * call rather than kept here.
     */
    public static void loadImage(Context context, String iconUrl, ImageView iconView, int placeHolder) {
        AppContext.getImageLoader()
                .loadImage(context, iconUrl, iconView, placeHolder);
    }
}
