/*
 * Holds one reply with a string payload in data, a log id, and a numeric retcode with its message
 * retmsg; fields start null or 0 and change only through the setters.
 */
package com.fz.code.repo.bean.video;

public class VideoUrlResult {
    private String data;
    private String logid;
    private int retcode;
    private String retmsg;

    public String getData() {
        return data;
    }

    public String getLogid() {
        return logid;
    }

    public int getRetcode() {
        return retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

}
