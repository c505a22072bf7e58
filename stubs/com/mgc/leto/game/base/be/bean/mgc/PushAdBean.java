// Stand-in for the mini-game SDK's PushAdBean, not the real SDK: an app-activation ad.
package com.mgc.leto.game.base.be.bean.mgc;

public class PushAdBean {
}
