package com.cmcm.cmgame.download;

import com.cmcm.cmgame.utils.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file in the background into dir/fileName; the callback runs on the download thread.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    public interface DownloadCallback {
        void onSuccess(File file);

        void onFailed(Exception e);

        void onProgress(int progress);
    }

    public void download(String url, String dir, String fileName, final DownloadCallback callback) {
        final File target = new File(dir, fileName);
        HttpClient.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("HTTP " + r.code() + " " + call.request().url());
                    }
                    target.getParentFile().mkdirs();
                    long total = r.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (callback != null && total > 0) callback.onProgress((int) (done * 100 / total));
                        }
                    }
                    if (callback != null) callback.onSuccess(target);
                } catch (IOException e) {
                    target.delete();
                    if (callback != null) callback.onFailed(e);
                }
            }
        });
    }
}
