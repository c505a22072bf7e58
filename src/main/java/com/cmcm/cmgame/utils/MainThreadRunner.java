package com.cmcm.cmgame.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
