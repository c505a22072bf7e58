// Stand-in for the mini-game SDK's FeedAd, not the real SDK: a placeholder feed ad with its view.
package com.mgc.leto.game.base.api.adext;

import android.content.Context;

public class FeedAd {
    private final int adId;
    private FeedAdView view;

    public FeedAd(Context context, int adId) {
        this.adId = adId;
        this.view = new FeedAdView(context);
    }

    public int getAdId() {
        return adId;
    }

    public FeedAdView getView() {
        return view;
    }

    public void destroy() {
        if (view != null) {
            view.removeFromSuperview();
            view = null;
        }
    }
}
