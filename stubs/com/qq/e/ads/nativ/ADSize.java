/*
 * Stand-in for the GDT ad SDK (com.qq.e), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.qq.e.ads.nativ;

/** Size of an express ad in dp; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are taken as such. */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
