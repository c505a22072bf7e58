package com.fz.code.repo.bean;

/**
 * Envelope of the config and report host (MaoApi, DownloadApi, ad reports): status 200 means
 * success.
 */
public class MaoBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
