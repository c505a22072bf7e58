/*
 * Downloads files by URL into an on-disk cache and resumes partial downloads with HTTP Range
 * requests. Each URL maps to an MD5-named data file plus a JSON "_meta" sidecar holding url,
 * expire, content-length and complete-time; isCached and cleanExpiredCache decide freshness from
 * that sidecar. download either reports an already cached file or starts one DownloadTask thread
 * per URL, tracked in the shared downloading map until the task finishes. Listener callbacks are
 * handed to MainHandler.runOnUIThread rather than run on the download thread.
 */
package app.util.misc;

import android.content.Context;
import android.text.TextUtils;

import com.mgc.leto.game.base.utils.FileUtil;
import com.mgc.leto.game.base.utils.LetoFileUtil;
import com.mgc.leto.game.base.utils.MD5;
import com.mgc.leto.game.base.utils.MainHandler;
import com.mgc.leto.game.base.utils.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlFileCache {
    /**
     * 3 days is 259200000 ms, which still fits in int arithmetic before widening to long.
     */
    private static final long PACKAGE_MAX_EXPIRE = 3 * 24 * 3600 * 1000; // 最大3天过期
    private Context appContext;
    private File cacheDir;
    /**
     * Holds URLs with a running DownloadTask; the task removes its URL in its finally block so a
     * later call can retry.
     */
    private Map<String, Boolean> downloading = new Hashtable<String, Boolean>();
    private static UrlFileCache instance;

    private UrlFileCache(Context ctx) {
        appContext = ctx.getApplicationContext();
        File letoDir = StorageUtil.getLetoDir(ctx);
        cacheDir = new File(letoDir, "url_file_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Pruning runs once, when the single instance is built.
        cleanExpiredCache();
    }

    /**
     * The first Context passed builds the instance; later calls ignore their argument.
     */
    public static UrlFileCache getInstance(Context ctx) {
        if (instance == null) {
            instance = new UrlFileCache(ctx);
        }
        return instance;
    }

    private void cleanExpiredCache() {
        try {
            // List existing cache files.
            File[] files = cacheDir.listFiles();
            for (File file: files) {
                String filename = file.getName();
                if (filename.endsWith("_meta")) {
                    try {
                        String metaStr = LetoFileUtil.loadStringFromFile(appContext, file);
                        if (TextUtils.isEmpty(metaStr)) continue;
                        JSONObject metaObj = new JSONObject(metaStr);
                        long completeTime = metaObj.optLong("complete-time", 0);
                        long expireTime = metaObj.optLong("expire", 0);
                        // Entries without complete-time are skipped here, so unfinished downloads
                        // survive for resumption; for a finished entry with a 3-day expire, it is
                        // deleted once 259200000 ms have passed since completion.
                        if (completeTime > 0 && System.currentTimeMillis() - completeTime >= expireTime) {
                            // Strips the five characters of "_meta" to get the data file key.
                            String key = filename.substring(0, filename.length() - 5);
                            deleteCache(key);
                        }
                    } catch (Throwable err) {
                    }
                }
            }
        } catch (Exception err) {
        }
    }

    private void saveMeta(JSONObject meta, File metaFile) {
        try {
            FileUtil.write(metaFile, meta.toString(), "utf-8");
        } catch (Exception err) {
        }
    }

    private void deleteCache(String key) {
        try {
            File cacheFile = new File(cacheDir, key);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            File metaFile = new File(cacheDir, key + "_meta");
            if (metaFile.exists()) {
                metaFile.delete();
            }
        } catch (Exception err) {
        }

    }

    private HttpURLConnection createConnection(String url) throws IOException {
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setRequestProperty("Connection", "Keep-Alive");
        return connection;
    }

    private long fetchContentLength(String url) throws IOException {
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        // getContentLength returns an int and gives -1 when the server sends no length.
        long totalLength =  connection.getContentLength();
        connection.disconnect();
        return totalLength;
    }

    public File getCacheFile(String url) {
        String cacheKey = MD5.md5(url);
        return new File(cacheDir, cacheKey);
    }

    public boolean isCached(String url) {
        try {
            String cacheKey = MD5.md5(url);

            // Check cache file
            File cacheFile = new File(cacheDir, cacheKey);
            if (!cacheFile.exists()) return false;

            // Check meta.
            File metaFile = new File(cacheDir, cacheKey + "_meta");
            String metaStr = LetoFileUtil.loadStringFromFile(appContext, metaFile);
            if (TextUtils.isEmpty(metaStr)) return false;
            JSONObject metaObj = new JSONObject(metaStr);
            long contentLength = metaObj.optLong("content-length", 0);
            // A data file shorter than the recorded length is a partial download and counts as not
            // cached.
            if (cacheFile.length() < contentLength) {
                return false;
            }
            long completeTime = metaObj.optLong("complete-time", 0);
            long expireTime = metaObj.optLong("expire", 0);
            // A missing complete-time reads as 0, so the elapsed time is the whole clock value and
            // the entry is deleted as expired.
            if (System.currentTimeMillis() - completeTime >= expireTime) {
                deleteCache(cacheKey);
                return false;
            }

            return true;
        } catch (Throwable err) {
            return false;
        }
    }

    public void download(final String url, DownloadListener listener) {
        download(url, PACKAGE_MAX_EXPIRE, listener);
    }

    public void download(final String url, final long expire, final DownloadListener listener) {
        try {
            // A cached file is reported only through onComplete; onStart and onProgress are not
            // sent in that case.
            if (isCached(url)) {
                MainHandler.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete(url, getCacheFile(url));
                        }
                    }
                });
            } else {
                // A second call for a URL already downloading starts nothing, and its listener
                // receives no callbacks.
                if (!downloading.containsKey(url)) {
                    downloading.put(url, true);
                    DownloadTask dt = new DownloadTask(url, expire, listener);
                    // Daemon threads do not keep the process alive if the download is still
                    // running.
                    dt.setDaemon(true);
                    dt.start();
                }
            }
        } catch (final Throwable err) {
            final String message = err.getLocalizedMessage();
            MainHandler.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(url, message);
                    }
                }
            });
        }
    }

    public class DownloadTask extends Thread {
        private String url;
        private DownloadListener listener;

        private File cacheFile;
        private long fileLength;

        private File metaFile;
        private JSONObject metaObj;


        /**
         * The constructor runs on the caller's thread: it merges url and expire into any existing
         * sidecar, saves it, and records the size of a partial file as the resume offset.
         */
        public DownloadTask(String url, long expireTime, DownloadListener listener) {
            this.url = url;
            this.listener = listener;
            String cacheKey = MD5.md5(url);
            cacheFile = new File(cacheDir, cacheKey);
            metaFile = new File(cacheDir, cacheKey + "_meta");
            String metaStr = LetoFileUtil.loadStringFromFile(appContext, metaFile);
            if (TextUtils.isEmpty(metaStr)) {
                metaObj = new JSONObject();
            } else {
                try {
                    metaObj = new JSONObject(metaStr);
                } catch (JSONException e) {
                    metaObj = new JSONObject();
                }
            }
            // Write meta.
            try {
                metaObj.put("url", url);
                metaObj.put("expire", expireTime);
                saveMeta(metaObj, metaFile);
            } catch (Throwable err) {
            }


            try {
                if (cacheFile.exists()) {
                    fileLength = cacheFile.length();
                } else {
                    fileLength = 0;
                }
            } catch (Throwable err){
                fileLength = 0;
            }
        }

        private void notifyStart() {
            MainHandler.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart(url);
                    }
                }
            });
        }

        private void notifyProgress(final int curPrg) {
            MainHandler.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress(url, curPrg);
                    }
                }
            });
        }

        private void notifyError(final String message) {
            MainHandler.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(url, message);
                    }
                }
            });
        }

        private void notifyComplete() {
            MainHandler.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onComplete(url, getCacheFile(url));
                    }
                }
            });
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            RandomAccessFile randomAccessFile = null;
            InputStream is = null;
            try {
                connection = createConnection(url);

                // Resend range request. if didn't completed.
                long totalLength = metaObj.optLong("content-length", 0);
                // Length is fetched once with a separate request and then reused from the sidecar
                // on later resumes.
                if (totalLength <= 0) {
                    totalLength = fetchContentLength(url);
                    metaObj.put("content-length", totalLength);
                    saveMeta(metaObj, metaFile);
                }
                if (fileLength > 0) {
                    // For a 10000-byte file with 4000 bytes on disk the header is
                    // "bytes=4000-9999".
                    connection.setRequestProperty("Range", "bytes=" + fileLength + "-" + (totalLength - 1));
                }
                connection.connect();
                randomAccessFile = new RandomAccessFile(cacheFile, "rw");
                randomAccessFile.seek(fileLength);
                is = connection.getInputStream();
                byte[] buffer = new byte[2048];
                int currentPrg = 0;
                notifyStart();
                int len;

                long range = totalLength - fileLength;
                boolean consistent = true;
                String contentLength = connection.getHeaderField("Content-Length");
                if (!TextUtils.isEmpty(contentLength)) {
                    try {
                        // Continuing the example, the server must report Content-Length 6000; a
                        // server that ignores Range sends 10000, which marks the response
                        // inconsistent.
                        consistent = (range == Long.parseLong(contentLength));
                    } catch (NumberFormatException err) {
                    }
                }
                if (!consistent) {
                    // On mismatch the body is written from offset 0 and progress restarts, since
                    // the response carries the whole file.
                    randomAccessFile.seek(0);
                    fileLength = 0;
                }
                // Progress starts from the bytes already on disk, 40 in the example; a totalLength
                // of 0 makes this division throw ArithmeticException, reported through onError.
                currentPrg = (int)(fileLength * 100 / totalLength);
                while ((( len = is.read(buffer, 0 , buffer.length)) != -1)) {
                    randomAccessFile.write(buffer, 0, len);
                    fileLength += len;
                    int newPrg = (int) (fileLength * 100 / totalLength);
                    // Listeners hear only when the whole percentage rises, so at most about 100
                    // progress callbacks per download.
                    if (newPrg > currentPrg) {
                        notifyProgress(newPrg);
                        currentPrg = newPrg;
                    }
                }
                // complete-time is what isCached and cleanExpiredCache use to start the expiry
                // clock; a download that throws never gets it.
                metaObj.put("complete-time", System.currentTimeMillis());
                saveMeta(metaObj, metaFile);
                notifyComplete();
            } catch (Throwable err) {
                notifyError(err.getLocalizedMessage());
            } finally {
                downloading.remove(url);
                // Close connection.
                if (connection != null) {
                    connection.disconnect();
                }
                // Close RandomAccessFile
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                    }
                }
                // Close input stream.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }


}
