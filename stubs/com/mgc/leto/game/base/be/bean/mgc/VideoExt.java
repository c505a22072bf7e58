// Stand-in for the mini-game SDK's VideoExt, not the real SDK: what a video ad shows before and after playing.
package com.mgc.leto.game.base.be.bean.mgc;

public class VideoExt {
    public String preimgurl;
    public String endhtml;
    public String endimgurl;
    public String endiconurl;
    public String endtitle;
    public String enddesc;
    public String endbutton;
    public String endbuttonurl;
    public long endcomments;
    public long endrating;
}
