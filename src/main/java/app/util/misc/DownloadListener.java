package app.util.misc;

import java.io.File;

public interface DownloadListener {

    /**
     * 开始下载
     * @param url
     */
    public void onStart(String url);

    /**
     * 下载进度
     * @param url
     * @param progress
     */
    public void onProgress(String url, int progress);

    /**
     * 下载完成
     * @param file
     */
    public void onComplete(String url, File file);

    /**
     * 下载出错
     * @param message
     */
    public void onError(String url, String message);

}
