package com.fz.code.repo.bean.videoreport;

/**
 * Answer of the video playback log.
 */
public class VideoReportResult {

    private int code;

    public int getCode() {
        return code;
    }
}
