/*
 * Callback receiving a completion flag, a percentage and byte counts.
 */
package app.image.progress;

/**
 * 下载进度通知
 */
public interface ProgressListener {
    void onProgress(boolean isCompleted, int percentage, long bytesRead, long totalBytes);
}
