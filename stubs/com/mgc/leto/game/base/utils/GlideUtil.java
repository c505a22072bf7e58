// Stand-in for the mini-game SDK's GlideUtil, not the real SDK: image loading through Glide.
package com.mgc.leto.game.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mgc.leto.game.base.listener.IGlideLoadListener;

public class GlideUtil {
    public static void loadCircle(Context context, String url, ImageView view) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadRoundedCorner(Context context, String url, ImageView view, int radiusDp) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(context, radiusDp))))
                .into(view);
    }

    /** Rounded image inside a rounded border of borderDp in borderColor. */
    public static void loadRoundedCornerWithBorder(Context context, String url, ImageView view, int radiusDp,
                                                   int borderDp, int borderColor) {
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(DensityUtil.dip2px(context, radiusDp));
        border.setStroke(DensityUtil.dip2px(context, borderDp), borderColor);
        view.setBackground(border);
        int pad = DensityUtil.dip2px(context, borderDp);
        view.setPadding(pad, pad, pad, pad);
        loadRoundedCorner(context, url, view, radiusDp);
    }

    public static void loadImageResource(Context context, String url, final IGlideLoadListener listener) {
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                listener.onResourceReady(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
