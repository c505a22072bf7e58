/*
 * Stand-in for the GDT ad SDK (com.qq.e), not the real SDK: the splash ad's listener.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();
}
