/*
 * Stand-in for the GDT ad SDK (com.qq.e), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.qq.e.ads.cfg;

/** Video playing options; the placeholder plays no video. */
public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
