// Stand-in for the mini-game SDK's MgcIntegralTaskResultBean, not the real SDK: one task of the integral wall, as the server sends it.
package com.mgc.leto.game.base.bean;

public class MgcIntegralTaskResultBean {
    public String mAdType;
    public String mBtnText;
    public String mDownloadUrl;
    public String mIconUrl;
    public String mJumpUrl;
    public String mMainTitle;
    public String mPkgName;
    public String mSubTitle;
    public String mUniqueKey;
    public String mVideoUrl;
}
