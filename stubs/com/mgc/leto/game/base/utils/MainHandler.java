// Stand-in for the mini-game SDK's MainHandler, not the real SDK: a Handler on the main looper.
package com.mgc.leto.game.base.utils;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getInstance().post(runnable);
        }
    }

    public void removeUITask(Runnable runnable) {
        removeCallbacks(runnable);
    }
}
