package app.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fz.code.base.FzApplication;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Reports go to a local report server (the setting fz.api.base points the Uploader at it): gzipped
 * batches over HTTP, files of "encrypt" directories over the socket (port 6508, or the setting fz.report.port).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUploadTest {
    /** The Uploader reads its server once, when it is made, so one server serves every test here. */
    private static HttpServer server;
    private static final LinkedBlockingQueue<byte[]> batches = new LinkedBlockingQueue<>();
    /** The codes the server answers to the next batches, in order; 1 once they are used up. */
    private static final LinkedBlockingQueue<Integer> answers = new LinkedBlockingQueue<>();

    private File dir;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/bulk/v2/", exchange -> {
                batches.add(readAll(new GZIPInputStream(exchange.getRequestBody())));
                Integer code = answers.poll();
                byte[] reply = ("{\"code\":" + (code == null ? 1 : code) + "}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            server.start();
            // The setting holds only while the Uploader is made; other tests see it as it was.
            String setting = System.getProperty("fz.api.base");
            System.setProperty("fz.api.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            Uploader.getInstance();
            if (setting == null) {
                System.clearProperty("fz.api.base");
            } else {
                System.setProperty("fz.api.base", setting);
            }
        }
        batches.clear();
        answers.clear();
        dir = ReportQueue.getDirectory(RuntimeEnvironment.getApplication());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static void upload(File dir) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Uploader.getInstance().uploadDirectory(dir, done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }

    /** The device report the app queues at start reaches the server gzipped, and leaves the queue. */
    @Test
    public void deviceReportQueuedWhileRunningIsUploaded() throws Exception {
        FzApplication app = FzApplication.getInstance();
        app.initClientAnalytics();

        byte[] batch = batches.poll(30, TimeUnit.SECONDS);
        assertNotNull(batch);
        JSONObject row = new JSONObject(new String(batch, StandardCharsets.UTF_8).trim());
        assertEquals("device", row.getString("table"));
        assertEquals("com.fz.code", row.getString("_package"));
        assertEquals(35, row.getInt("_api_level"));
        assertEquals(1, row.getInt("_os"));
        assertEquals("1.0", row.getString("_version_sdk"));
        assertTrue(row.has("_brand") && row.has("_model") && row.has("_timezone") && row.has("_language"));
        for (int i = 0; i < 100 && dir.list().length > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, dir.list().length);
    }

    /** Over 64K the directory goes in several batches; a refused batch stays, its files marked. */
    @Test
    public void batchesStayWithinBudgetAndRefusedFilesStay() throws Exception {
        byte[] data = new byte[30000];
        for (String name : new String[] {"a", "b", "c", "d"}) {
            Arrays.fill(data, (byte) name.charAt(0));
            write(new File(dir, name), data);
        }
        answers.add(1);
        answers.add(0);

        upload(dir);

        assertEquals(60000, batches.poll(1, TimeUnit.SECONDS).length);
        assertEquals(60000, batches.poll(1, TimeUnit.SECONDS).length);
        assertEquals(0, batches.size());
        String[] left = sorted(dir.list());
        assertEquals(2, left.length);
        assertTrue(left[0].endsWith(".f") && left[1].endsWith(".f"));
    }

    /** The file that no longer fits in a batch goes in the next one, even when it is the last file; one larger
     * than the whole budget goes alone, and the files after it still go. */
    @Test
    public void lastFileOverTheBudgetGoesInTheNextBatch() throws Exception {
        byte[] data = new byte[30000];
        for (String name : new String[] {"a", "b", "c"}) {
            Arrays.fill(data, (byte) name.charAt(0));
            write(new File(dir, name), data);
        }

        upload(dir);

        assertEquals(60000, batches.poll(1, TimeUnit.SECONDS).length);
        assertEquals(30000, batches.poll(1, TimeUnit.SECONDS).length);
        assertEquals(0, dir.list().length);

        write(new File(dir, "big"), new byte[70000]);
        write(new File(dir, "small"), new byte[100]);
        upload(dir);
        int first = batches.poll(1, TimeUnit.SECONDS).length;
        assertEquals(70100, first + batches.poll(1, TimeUnit.SECONDS).length);
        assertEquals(0, dir.list().length);
    }

    /** Files of an "encrypt" directory go one by one over the socket; only accepted ones are deleted. */
    @Test
    public void encryptedFilesGoOverTheSocket() throws Exception {
        File encrypted = new File(dir, "encrypt");
        write(new File(encrypted, "1"), "accept-01".getBytes(StandardCharsets.UTF_8));
        write(new File(encrypted, "2"), "refuse-02".getBytes(StandardCharsets.UTF_8));
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        try (ServerSocket socketServer = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            System.setProperty("fz.report.port", String.valueOf(socketServer.getLocalPort()));
            Thread serving = new Thread(() -> {
                try {
                    while (true) {
                        try (Socket socket = socketServer.accept()) {
                            byte[] body = new byte[9];
                            InputStream in = socket.getInputStream();
                            for (int n = 0; n < 9; ) {
                                n += in.read(body, n, 9 - n);
                            }
                            String text = new String(body, StandardCharsets.UTF_8);
                            received.add(text);
                            byte[] reply = ("{\"code\":" + (text.startsWith("accept") ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8);
                            OutputStream out = socket.getOutputStream();
                            out.write(reply.length);
                            out.write(reply);
                            out.flush();
                        }
                    }
                } catch (Exception closed) {
                    // the server socket was closed
                }
            });
            serving.start();

            upload(encrypted);
        } finally {
            System.clearProperty("fz.report.port");
        }

        assertEquals(2, received.size());
        assertArrayEquals(new String[] {"2.f"}, encrypted.list());
        assertEquals(0, batches.size());
    }
}
