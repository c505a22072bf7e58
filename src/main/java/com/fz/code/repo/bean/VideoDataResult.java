package com.fz.code.repo.bean;

/**
 * One playable source of a video, read from the decrypted video URL answer.
 */
public class VideoDataResult {

    private String uri;

    public String getUri() {
        return uri;
    }
}
