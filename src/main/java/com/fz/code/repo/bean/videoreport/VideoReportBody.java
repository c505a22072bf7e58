/*
 * Carries one playback report as mutable fields: integer positions and times, plus string ids for
 * the log, task, video and referring page. Each int starts at 0 and each string at null, and the
 * setters store values without checks, so an unset field keeps its default.
 */
package com.fz.code.repo.bean.videoreport;

public class VideoReportBody {
    private int bt;//开始时间
    private int et;//结束时间
    private String logid;

    private int pos;//播放进度
    private String referpage;

    private int rt;
    private String taskid;
    /**
     * Spelled videoid in lower case, unlike videoId in ShortVideoResult, so name-based mapping
     * between the two does not match.
     */
    private String videoid;

    public int getBt() {
        return bt;
    }

    public int getEt() {
        return et;
    }

    public String getLogid() {
        return logid;
    }

    public int getPos() {
        return pos;
    }

    public String getReferpage() {
        return referpage;
    }

    public int getRt() {
        return rt;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public void setEt(int et) {
        this.et = et;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
