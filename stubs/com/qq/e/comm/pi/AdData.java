/*
 * Stand-in for the GDT ad SDK (com.qq.e), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.qq.e.comm.pi;

/** What an express ad view is bound to. */
public interface AdData {
    /** Pattern 1 is an image ad, 2 a video ad; the placeholder is an image ad. */
    int getAdPatternType();

    /** Extra properties, such as a VideoPlayer for video ads; the placeholder has none. */
    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
