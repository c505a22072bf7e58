// Stand-in for the mini-game SDK's IGlideLoadListener, not the real SDK.
package com.mgc.leto.game.base.listener;

import android.graphics.drawable.Drawable;

public interface IGlideLoadListener {
    void onResourceReady(Drawable resource);
}
