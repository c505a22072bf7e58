// Stand-in for the mini-game SDK's PlayPercentage, not the real SDK: trackers to call when playback reaches a fraction of the video.
package com.mgc.leto.game.base.be.bean.mgc;

import java.util.List;

public class PlayPercentage {
    public double percentage;
    public List<String> urls;

    public PlayPercentage(double percentage, List<String> urls) {
        this.percentage = percentage;
        this.urls = urls;
    }
}
