/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import adstandin.PlaceholderAd;

/** A self-rendered ad: the app draws its title, description, image and logo into its own views. */
public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd() {
    }

    public String getTitle() {
        return PlaceholderAd.TITLE;
    }

    public String getDescription() {
        return PlaceholderAd.DESCRIPTION;
    }

    /** No icon: the placeholder has only its image. */
    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(PlaceholderAd.IMAGE_URL));
    }

    /** The "AD" mark: white text on the placeholder blue. */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFF1565C0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(18);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(logo).drawText("AD", 24, 19, paint);
        return logo;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /** Taps on clickViews and creativeViews are reported; the show is reported once registered. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View v : clickViews) {
            if (v != null) {
                v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
            }
        }
        for (View v : creativeViews) {
            if (v != null) {
                v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
            }
        }
        PlaceholderAd.post(() -> listener.onAdShow(this));
    }
}
