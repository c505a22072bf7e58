// Stand-in for the mini-game SDK's BaseAd, not the real SDK: the base of one ad of a platform; subclasses load and show it.
package com.mgc.leto.game.base.be;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.sdk.LetoAdInfo;
import com.mgc.leto.game.base.utils.MainHandler;

public abstract class BaseAd {
    protected Context mContext;
    protected ViewGroup mContainer;
    protected AdConfig mAdCfg;
    protected IAdListener mAdListener;
    protected LetoAdInfo mAdInfo;
    protected String mPosId;
    protected int mOrientation;
    protected boolean loading;
    protected boolean loaded;
    protected boolean mFailed;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            handlerTimeOut();
        }
    };

    public BaseAd(Context context, ViewGroup container, AdConfig adConfig, int orientation, IAdListener listener) {
        mContext = context;
        mContainer = container;
        mAdCfg = adConfig;
        mOrientation = orientation;
        mAdListener = listener;
        mAdInfo = new LetoAdInfo();
        if (adConfig != null) {
            mAdInfo.setAdPlatform(adConfig.getPlatform());
            mAdInfo.setAdPlatformId(adConfig.id);
            mAdInfo.setAdAppId(adConfig.getApp_id());
        }
        onInit();
    }

    public abstract void onInit();

    public abstract void load();

    public abstract void show();

    public abstract void destroy();

    public abstract void handlerTimeOut();

    public void hide() {
    }

    /** 1 opens a page, 2 downloads an app; 0 before an ad is known. */
    public int getActionType() {
        return 0;
    }

    /** A Pangle interaction type as an action type: 4 (download) gives 2, any other 1. */
    protected int ttInteractionType2ActionType(int interactionType) {
        return interactionType == 4 ? 2 : 1;
    }

    public boolean isFailed() {
        return mFailed;
    }

    public boolean isNeedAdContainer() {
        return mContainer == null;
    }

    public void setAdContainer(ViewGroup container) {
        mContainer = container;
    }

    public void setAdListener(IAdListener listener) {
        mAdListener = listener;
    }

    /** The view of a self-rendered ad; platform ads draw into the container instead. */
    public View getNativeView() {
        return null;
    }

    /** Calls handlerTimeOut after 10 s unless clearTimeout runs first. */
    protected void startTimeout() {
        MainHandler.getInstance().removeUITask(timeoutTask);
        MainHandler.getInstance().postDelayed(timeoutTask, 10 * 1000);
    }

    protected void clearTimeout() {
        MainHandler.getInstance().removeUITask(timeoutTask);
    }
}
