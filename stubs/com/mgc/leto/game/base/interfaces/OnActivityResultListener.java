// Stand-in for the mini-game SDK's OnActivityResultListener, not the real SDK.
package com.mgc.leto.game.base.interfaces;

import android.content.Intent;

public interface OnActivityResultListener {
    boolean isResultReceiver(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
