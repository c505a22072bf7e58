// Stand-in for the mini-game SDK's AdConst, not the real SDK: ad constants.
package com.mgc.leto.game.base.be;

import android.graphics.Point;

public class AdConst {
    /** The aspect of a self-rendered feed ad, in dp. */
    public static final Point NATIVE_RENDER_FEED_SIZE = new Point(320, 180);
}
