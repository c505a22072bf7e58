// Stand-in for the mini-game SDK's BaseVideoAd, not the real SDK: the base of one video ad of a platform.
package com.mgc.leto.game.base.be;

import android.content.Context;
import android.view.ViewGroup;

import com.mgc.leto.game.base.be.bean.AdConfig;

public abstract class BaseVideoAd extends BaseAd {
    protected IVideoAdListener mVideoAdListener;

    public BaseVideoAd(Context context, ViewGroup container, AdConfig adConfig, int orientation,
                       IVideoAdListener listener) {
        super(context, container, adConfig, orientation, listener);
        mVideoAdListener = listener;
    }
}
