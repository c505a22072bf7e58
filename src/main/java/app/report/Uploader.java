/*
 * Uploads cached report files to a server whose address comes from Config. uploadDirectory queues
 * uploadBatch on a thread pool under a per-instance lock, so passes started through it never
 * overlap. The mode is chosen from the directory path: one socket send per file, or gzipped HTTP
 * batches of about 64 KB. Sent files are deleted and failed ones go to FileUtils.markFailed. The
 * CompletionCallback, if given, is called when the pass stops. Without a server address no pool is
 * created, and uploadDirectory and sendOverSocket return at once.
 */
package app.report;

import android.text.TextUtils;

import app.Config;
import app.callback.CompletionCallback;
import app.callback.ResultCallback;
import app.util.AppLogger;
import app.util.FileUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public class Uploader {
    /**
     * Copied from Config; endpoint paths such as /bulk/v2/ are appended to it directly.
     */
    private String baseUrl;
    private String host; // host name of the server address
    /**
     * Serializes uploadBatch runs started through uploadDirectory; also returned by getLock.
     */
    private final Object lock = new Object();

    private static volatile Uploader instance;
    /**
     * Stays null when no server address is configured; callers test it to detect that case.
     */
    public ThreadPoolExecutor executor;

    private Uploader() {
        baseUrl = Config.getServerUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            AppLogger.error("请设置服务器地址");
            return;
        }
        host = Config.getServerUrl().split("://")[1].split("[:/]")[0];
        // With an unbounded queue, ThreadPoolExecutor runs at most the two core threads; further
        // tasks wait in the queue.
        executor = new ThreadPoolExecutor(2, 6, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Double-checked locking on the volatile field builds a single instance lazily.
     */
    public static Uploader getInstance() {
        if (instance == null) {
            synchronized (Uploader.class) {
                if (instance == null) {
                    instance = new Uploader();
                }
            }
        }
        return instance;
    }

    /**
     * Interruption is logged and swallowed, so the caller resumes early without seeing it.
     */
    private static void sleepQuietly(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            AppLogger.logException(e);
        }
    }

    public final void uploadDirectory(final File file, final CompletionCallback callback) {
        if (executor == null) {
            AppLogger.error("请设置服务器地址");
            // Without a pool the callback still runs, on the caller's thread, so waiters are
            // released.
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Holding lock for the whole pass makes a second queued pass wait, occupying a
                // pool thread meanwhile.
                synchronized (lock) {
                    uploadBatch(Uploader.this, file, callback);
                }
            }
        });
    }


    // 加密目录中的文件逐个经 socket 上报，其余文件合并压缩后批量上报
    public static void uploadBatch(final Uploader uploader, File file, CompletionCallback callback) {
        // Each pass relists the directory, so files deleted in the previous pass drop out and new
        // ones are picked up.
        while (true) {
            AppLogger.debug("batch report");
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                break;
            }
            // Decided from the directory path, not per file; it selects socket-per-file or gzip
            // batch mode for the whole pass.
            boolean contains = file.getAbsolutePath().contains("encrypt");
            int cacheExpiry = Config.getCacheExpiry();
            int cacheLimit = Config.getCacheLimit();
            ArrayList<File> batchFiles = new ArrayList<>();
            // The buffer matches the budget. A file larger than the remaining budget stops the loop
            // before put(), unless the batch is still empty: then it goes alone, in a buffer of its size.
            ByteBuffer buffer = ByteBuffer.allocate(65536);
            int length = files.length;
            int count = 0;
            // Bytes still allowed in this batch; it goes negative when a single oversized file is
            // taken, which ends the batch at the next file.
            int budget = 65536;
            int totalSize = 0;
            // Example: a 10 KB file, a subdirectory, a 60 KB file. The first is added (budget
            // 55,296), the subdirectory is counted and skipped, the third exceeds the budget with
            // data present, so count drops back to 2.
            for (int index = 0; index < length; index++) {
                File cacheFile = files[index];
                // The count includes skipped, expired and empty files, but not the file that
                // stopped the batch.
                count++;
                // Reached once the batch has used the whole budget, exactly or through one
                // oversized file.
                if (budget <= 0) {
                    AppLogger.debug("数据已经达到64K，不再追加");
                    count--;
                    break;
                } else if (!cacheFile.isFile()) {
                    AppLogger.debug("!ich.isFile()");
                } else if (FileUtils.isExpired(cacheFile, cacheExpiry, cacheLimit, length)) {
                    // Expired files are deleted without upload and still count toward this pass.
                    boolean delete = cacheFile.delete();
                    AppLogger.debug(" 文件已过期: " + cacheFile.getName() + "   ,delete :" + delete);
                } else {
                    byte[] bytes;
                    try {
                        bytes = FileUtils.readBytes(cacheFile);
                    } catch (IOException e) {
                        AppLogger.logException(e);
                        // A read failure is treated like an empty file: logged and skipped,
                        // leaving the file in place.
                        bytes = null;
                    }
                    if (bytes == null || bytes.length == 0) {
                        AppLogger.debug(cacheFile.getName() + "文件数据为空");
                    } else if (contains) {
                        // The send runs later on the pool and CacheFileCallback deletes or marks
                        // the file; the one-second sleep spaces the sends out.
                        uploader.sendOverSocket(bytes, new CacheFileCallback(uploader, cacheFile));
                        sleepQuietly(1000);
                    } else {
                        int size = bytes.length;
                        if (size > budget && totalSize > 0) {
                            AppLogger.debug("数据已经达到64K，不再追加");
                            count--;
                            break;
                        } else if (size > buffer.capacity()) {
                            buffer = ByteBuffer.allocate(size);
                        }
                        budget -= size;
                        buffer.put(bytes);
                        totalSize += size;
                        batchFiles.add(cacheFile);
                    }
                }
            }
            ((Buffer) buffer).rewind();
            if (contains) {
                // Gives queued socket sends time to run before reporting completion; their results
                // are not awaited.
                sleepQuietly(2000);
                if (callback != null) {
                    callback.onComplete();
                    return;
                }
                return;
            } else if (totalSize == 0) {
                AppLogger.debug("批量上报数据为空，无需上报");
                if (callback != null) {
                    callback.onComplete();
                    return;
                }
                return;
            } else {
                byte[] data = new byte[totalSize];
                buffer.get(data);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                boolean success = false;
                try {
                    // close() writes the gzip trailer, so toByteArray after it yields a complete
                    // stream.
                    GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                    gzipOutputStream.write(data);
                    gzipOutputStream.close();
                    byte[] compressed = byteArrayOutputStream.toByteArray();
                    int fileCount = batchFiles.size();
                    if (compressed == null) {
                        AppLogger.debug("获取数据为null");
                    } else {
                        AppLogger.debug("批量上报数据条数：" + fileCount + "  原始数据大小：" + totalSize + "  压缩后数据大小：" + compressed.length);
                        // No callback: the boolean result drives deletion or marking below.
                        success = post(uploader.baseUrl + "/bulk/v2/", compressed, null);
                    }
                    if (success) {
                        AppLogger.debug("批量上报成功");
                        Iterator<File> it = batchFiles.iterator();
                        while (it.hasNext()) {
                            File batchFile = it.next();
                            if (!batchFile.delete()) {
                                AppLogger.debug("删除数据失败" + batchFile.getName());
                            }
                        }
                    } else {
                        AppLogger.debug("批量上报失败");
                        Iterator<File> it = batchFiles.iterator();
                        while (it.hasNext()) {
                            FileUtils.markFailed(it.next());
                        }
                    }
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    AppLogger.logException(e);
                }
                sleepQuietly(1000);
                // Entries not yet examined this pass; in the earlier example 3 - 2 = 1, so the
                // loop relists and continues.
                int remainingFiles = length - count;
                if (remainingFiles <= 0) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    return;
                }
                AppLogger.debug("Recursive");
            }
        }
        // Reached when the directory lists as empty or cannot be listed (listFiles returned null).
        AppLogger.debug("data empty");
        if (callback != null) {
            callback.onComplete();
        }
    }

    public static boolean post(String url, byte[] data, ResultCallback callback) {
        return postData(url, data, callback);
    }

    /**
     * Returns false without calling the callback when data is null; otherwise the callback learns
     * the outcome after the connection is closed.
     */
    private static boolean postData(String url, byte[] data, ResultCallback callback) {
        boolean success = false;
        if (data == null) {
            return false;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(60000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.connect();
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            int i = 0;
            String response = "";
            // Keeps at most the first five lines, each followed by CRLF, then parses that text.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    response = response + readLine;
                    response = response + "\r\n";
                    i++;
                    if (i > 4) {
                        break;
                    }
                } else {
                    break;
                }
            }
            bufferedReader.close();
            httpURLConnection.disconnect();
            ServerResponse result = ServerResponse.parse(response);
            // Only a parsed response with code 1 counts as success; anything else fails, including
            // an HTTP error status, which makes getInputStream throw.
            if (result == null || result.code != 1) {
                AppLogger.warn("result： ".concat(String.valueOf(response)));
            } else {
                success = true;
                AppLogger.debug("result： ".concat(String.valueOf(response)));
                success = true;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        if (callback != null) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure(data);
            }
        }
        return success;
    }

    /**
     * Static accessors expose private state to other classes such as PostTask.
     */
    public static Object getLock(Uploader uploader) {
        return uploader.lock;
    }

    public static String getBaseUrl(Uploader uploader) {
        return uploader.baseUrl;
    }

    public static String getHost(Uploader uploader) {
        return uploader.host;
    }

    // 响应格式：1 字节长度，随后是 UTF-8 编码的结果
    public final void sendOverSocket(final byte[] data, final ResultCallback callback) {
        // Without a pool the failure callback runs at once on the caller's thread, with the unsent
        // data.
        if (this.executor == null) {
            AppLogger.error("请设置服务器地址");
            if (callback != null) {
                callback.onFailure(data);
            }
            return;
        }
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                boolean success = false;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                Socket socket = null;
                try {
                    // The port comes from the fz.report.port system property, or 6508 when it is
                    // unset or not a number.
                    socket = new Socket(Uploader.getHost(Uploader.this), Integer.getInteger("fz.report.port", 6508));
                    socket.setSoTimeout(60000);
                    outputStream = socket.getOutputStream();
                    outputStream.write(data);
                    outputStream.flush();
                    inputStream = socket.getInputStream();
                    byte[] lengthBytes = new byte[1];
                    inputStream.read(lengthBytes);
                    // Masking gives a length of 0 to 255; readFully blocks until that many bytes
                    // arrive, or throws at end of stream or when the read times out.
                    byte[] body = new byte[lengthBytes[0] & 0xFF];
                    new DataInputStream(inputStream).readFully(body);
                    String response = new String(body, Charset.forName("UTF-8"));
                    AppLogger.debug("result： ".concat(String.valueOf(response)));
                    ServerResponse result = ServerResponse.parse(response);
                    if (result != null && result.code == 1) {
                        success = true;
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                // Runs on the pool thread after the socket is closed, passing the original data on
                // failure.
                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(data);
                    }
                }
            }
        });
    }
}
