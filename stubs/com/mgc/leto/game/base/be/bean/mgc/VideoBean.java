// Stand-in for the mini-game SDK's VideoBean, not the real SDK: the video of an ad.
package com.mgc.leto.game.base.be.bean.mgc;

import java.util.ArrayList;
import java.util.List;

public class VideoBean {
    /** Where vastxml came from; 2 for the SDK's own form. */
    public int xmltype;
    public String vastxml;
    public String videourl;
    public String iconurl;
    public String title;
    public String desc;
    public int duration;
    public int width;
    public int height;
    public VideoExt ext;
    public List<PlayPercentage> playPercentage = new ArrayList<>();
}
