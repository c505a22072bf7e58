package com.cmcm.cmgame.image;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.utils.AppContext;

public class ImageLoader {

    public static void load(Context context, String iconUrl, ImageView iconView) {
        load(context, iconUrl, iconView, 0);
    }

    /**
     * The three-argument form passes 0 as the placeholder. All loading is delegated to the loader
     * held by AppContext.
     */
    public static void load(Context context, String iconUrl, ImageView iconView, int placeHolder) {
        AppContext.getImageLoader()
                .loadImage(context, iconUrl, iconView, placeHolder);
    }
}
