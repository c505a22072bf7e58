/*
 * Completion handler tied to one cached file: a successful upload deletes the file, a failure
 * passes it to FileUtils.markFailed, and the returned payload is ignored.
 */
package app.report;

import app.callback.ResultCallback;
import app.util.AppLogger;
import app.util.FileUtils;

import java.io.File;

public final class CacheFileCallback implements ResultCallback {
    private final Uploader uploader;
    private final File file;

    public CacheFileCallback(Uploader uploader, File file) {
        this.uploader = uploader;
        this.file = file;
    }

    @Override
    public final void onSuccess() {
        String fileName = file.getName();
        // The delete result is only logged; false leaves the file in the directory.
        boolean delete = file.delete();
        AppLogger.debug("上报缓存加密数据：" + fileName + "成功，删除：" + delete);
    }

    @Override
    public final void onFailure(byte[] bytes) {
        String fileName = file.getName();
        FileUtils.markFailed(file);
        AppLogger.debug("上报缓存加密数据：" + fileName + "失败");
    }
}
