// Stand-in for the mini-game SDK's BaseFeedAd, not the real SDK: the base of one feed ad of a platform.
package com.mgc.leto.game.base.be;

import android.content.Context;
import android.view.ViewGroup;

import com.mgc.leto.game.base.be.bean.AdConfig;

public abstract class BaseFeedAd extends BaseAd {
    public BaseFeedAd(Context context, ViewGroup container, AdConfig adConfig, int count, IAdListener listener) {
        super(context, container, adConfig, count, listener);
    }
}
