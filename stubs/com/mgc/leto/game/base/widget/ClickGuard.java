// Stand-in for the mini-game SDK's ClickGuard, not the real SDK: drops a second click that follows the first within 500 ms.
package com.mgc.leto.game.base.widget;

import android.os.SystemClock;
import android.view.View;

public class ClickGuard {
    public abstract static class GuardedOnClickListener implements View.OnClickListener {
        private long lastClick;

        /** Returns whether the click was handled. */
        public abstract boolean onClicked();

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (lastClick != 0 && now - lastClick < 500) {
                return;
            }
            lastClick = now;
            onClicked();
        }
    }
}
