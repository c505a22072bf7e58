// Stand-in for the mini-game SDK's ProgressBean, not the real SDK: upload progress.
package com.mgc.leto.game.base.bean;

public class ProgressBean {
    private final long totalBytesWritten;
    private final long totalBytesExpectedToWrite;

    public ProgressBean(long totalBytesWritten, long totalBytesExpectedToWrite) {
        this.totalBytesWritten = totalBytesWritten;
        this.totalBytesExpectedToWrite = totalBytesExpectedToWrite;
    }

    /** Whole percent written; 0 while the total is unknown. */
    public int getProgress() {
        return totalBytesExpectedToWrite > 0 ? (int) (totalBytesWritten * 100 / totalBytesExpectedToWrite) : 0;
    }

    public long getTotalBytesWritten() {
        return totalBytesWritten;
    }

    public long getTotalBytesExpectedToWrite() {
        return totalBytesExpectedToWrite;
    }
}
