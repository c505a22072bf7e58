package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.loader.ImageLoaderProxy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Images from a local server: the default shows while loading; downloads report their progress. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private HttpServer server;
    private final CountDownLatch release = new CountDownLatch(1);
    private byte[] png;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB), "png", out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The image is held back until the test has seen the default.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        release.countDown();
        server.stop(0);
        Glide.tearDown();
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private ImageView imageView() {
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(24, 24));
        return view;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void defaultShowsWhileLoading() throws Exception {
        ImageView view = imageView();
        int gray = app.getColor(android.R.color.darker_gray);

        ImageLoaderProxy.getInstance().displayImage(app, url("goods.png"), view, android.R.color.darker_gray);

        assertTrue(view.getDrawable() instanceof ColorDrawable);
        assertEquals(gray, ((ColorDrawable) view.getDrawable()).getColor());
        release.countDown();
        idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);
    }

    /** The download goes through the progress client: the listener hears the bytes, then 100%. */
    @Test
    public void downloadReportsProgress() throws Exception {
        ImageView view = imageView();
        List<long[]> updates = new CopyOnWriteArrayList<>();
        release.countDown();

        ImageLoaderProxy.getInstance().displayImage(app, url("avatar.png"), view, android.R.color.darker_gray, new CenterCrop(),
                (isCompleted, percentage, bytesRead, totalBytes) -> updates.add(new long[] {isCompleted ? 1 : 0, percentage, bytesRead, totalBytes}));

        idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(1, updates.get(0)[1]);
        long[] download = null;
        for (long[] update : updates) {
            if (update[2] > 0) {
                download = update;
            }
        }
        assertTrue("no download progress", download != null);
        assertEquals(png.length, download[2]);
        assertEquals(png.length, download[3]);
        assertEquals(100, download[1]);
        assertFalse(updates.get(0)[0] == 1);
        assertEquals(1, updates.get(updates.size() - 1)[0]);
    }
}
