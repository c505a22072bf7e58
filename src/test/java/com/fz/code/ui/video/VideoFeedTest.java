package com.fz.code.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.code.R;
import com.fz.code.repo.bean.video.ShortVideoResult;
import com.fz.code.widget.layout.FullWindowVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.util2.MoneyPrefs;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.server.StandInServer;

/**
 * The short-video feed as YilanVideoActivity hosts it, against the stand-in server (through a relay that keeps
 * what the app sent). The player is Robolectric's VideoView: its prepared, info and completion callbacks are
 * driven here as a playing video would.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    private static final List<String> HOP = List.of("host", "connection", "content-length", "transfer-encoding", "accept-encoding");
    private StandInServer server;
    private final MockWebServer relay = new MockWebServer();
    /** "METHOD path body" of each request the app sent. */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    private ActivityController<YilanVideoActivity> controller;
    private VideoFragment fragment;

    @Before
    public void startServers() throws Exception {
        server = StandInServer.start();
        String target = System.getProperty("fz.api.base").replaceAll("/$", "");
        OkHttpClient client = new OkHttpClient();
        relay.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest in) {
                String body = in.getBody().readUtf8();
                sent.add(in.getMethod() + " " + in.getPath() + " " + body);
                Request.Builder out = new Request.Builder().url(target + in.getPath());
                for (String name : in.getHeaders().names()) {
                    if (!HOP.contains(name.toLowerCase())) {
                        out.header(name, in.getHeader(name));
                    }
                }
                String type = in.getHeader("Content-Type");
                out.method(in.getMethod(), in.getMethod().equals("GET") ? null
                        : RequestBody.create(type == null ? null : MediaType.parse(type), body));
                try (Response answer = client.newCall(out.build()).execute()) {
                    MockResponse back = new MockResponse().setResponseCode(answer.code()).setBody(answer.body().string());
                    for (String name : answer.headers().names()) {
                        if (!HOP.contains(name.toLowerCase())) {
                            back.setHeader(name, answer.header(name));
                        }
                    }
                    return back;
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(502);
                }
            }
        });
        relay.start();
        System.setProperty("fz.api.base", relay.url("/").toString());
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stopServers() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        relay.shutdown();
        server.close();
    }

    /** The first page shows the first video of the feed with its cover and plays it; a swipe shows the next and loads more. */
    @Test
    public void feedLoadsAndPages() {
        open();
        View first = page();
        assertEquals("清晨跑步十公里", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12345 likes in ten-thousands", "1.2w", ((TextView) first.findViewById(R.id.tv_digg_count)).getText().toString());
        assertTrue(videoUri().endsWith("/media/v1.mp4"));
        assertEquals(ShadowVideoView.START, shadowOf(video()).getCurrentVideoState());
        waitFor(() -> ((ImageView) first.findViewById(R.id.img_thumb)).getDrawable() != null); // the server's cover image

        assertEquals("the ad slot is dropped while no ad is loaded", 3, count());

        swipeUp();
        waitFor(() -> videoUri().endsWith("/media/v2.mp4"));
        assertEquals("三分钟学会拉伸", ((TextView) page().findViewById(R.id.tv_title)).getText().toString());
        assertTrue("leaving a video reports its watched time", sentTo("/log", "videoplaytm", "\"videoid\":\"v1\""));
        swipeUp();
        waitFor(() -> count() > 3 && videoUri().endsWith("/media/v3.mp4"));
    }

    /** The first info of a video reports its play once; its end reports the time watched and plays it again. */
    @Test
    public void videoPlaysAndReportsItsPlay() throws Exception {
        open();
        FullWindowVideoView video = video();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("v1"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("v1");
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals(View.INVISIBLE, page().findViewById(R.id.loading).getVisibility());

        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");
        info.onInfo(player, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        info.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, page().findViewById(R.id.loading).getVisibility());
        waitFor(() -> sentTo("/log", "\"videoplay\"", "v1"));

        shadowOf(video).getOnCompletionListener().onCompletion(player);
        waitFor(() -> sentTo("/log", "videoplaytm", "\"rt\":0"));
        assertEquals(1, sent.stream().filter(s -> s.contains("\"videoplay\"")).count());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    /** The heart toggles a like; a double tap likes (never unlikes) and keeps the video playing. */
    @Test
    public void likeAndDoubleTapLike() throws Exception {
        open();
        ShortVideoResult.VideoList item = item(0);
        View digg = page().findViewById(R.id.image_digg);
        digg.performClick();
        assertTrue(item.isLove());
        assertEquals(12346, item.getDiggCount());
        digg.performClick();
        assertFalse(item.isLove());
        assertEquals(12345, item.getDiggCount());

        Thread.sleep(1100);
        View root = page().findViewById(R.id.root_view);
        root.performClick();
        root.performClick();
        root.performClick();
        assertEquals(View.VISIBLE, page().findViewById(R.id.video_love).getVisibility());
        assertTrue(item.isLove());
        assertEquals(12346, item.getDiggCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("a double tap doesn't pause", video().isPlaying());

        Thread.sleep(1100);
        root.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse("a single tap pauses", video().isPlaying());
        assertTrue(item.isLove());
    }

    /** Share opens the WeChat sheet; picking moments shares the video and tells the user. */
    @Test
    public void shareSendsTheVideo() {
        open();
        page().findViewById(R.id.image_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("ShareDialog");
        sheet.getDialog().findViewById(R.id.tv_friends_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isAdded());
    }

    /** With the draw ad's config stored, the feed's ad slots show Pangle draw ads between the videos. */
    @Test
    public void drawAdBetweenVideos() {
        open();
        waitFor(() -> !MoneyPrefs.getString(controller.get(), "game_video_draw_code", "").isEmpty());
        controller.pause().stop().destroy();
        open();
        int ad = 0;
        while (ad < fragment.recyclerView.getAdapter().getItemCount() - 1 && item(ad).getAd() == null) {
            ad++;
        }
        ShortVideoResult.VideoList slot = item(ad);
        assertTrue("an ad page between the videos", ad > 0 && slot.getAd() != null);
        assertEquals(2, slot.getType());
        fragment.recyclerView.scrollToPosition(ad);
        waitFor(() -> ((FrameLayout) page().findViewById(R.id.video_layout)).getChildAt(0) == slot.getAd().getExpressAdView());
        assertEquals(View.GONE, page().findViewById(R.id.image_digg).getVisibility());
        waitFor(() -> sentTo("/Stat/AdverLog"));
    }

    /** Offline, the feed asks nothing and shows the network notice; back online, its retry loads the feed. */
    @Test
    public void noNetworkShowsTheNetworkView() {
        network(-1);
        controller = Robolectric.buildActivity(YilanVideoActivity.class).setup();
        fragment = (VideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        idle(300);
        assertEquals(View.VISIBLE, fragment.networkView.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error_text),
                ((TextView) fragment.networkView.findViewById(R.id.tv_network_tip)).getText().toString());
        View retry = fragment.networkView.findViewById(R.id.tv_network_action);
        retry.performClick();
        assertEquals("still offline", View.VISIBLE, fragment.networkView.getVisibility());
        assertFalse(sent.stream().anyMatch(s -> s.contains("/video/ugcfeed")));

        network(ConnectivityManager.TYPE_WIFI);
        retry.performClick();
        waitFor(() -> fragment.recyclerView.getChildCount() > 0);
        assertEquals(View.GONE, fragment.networkView.getVisibility());
    }

    /** Moving to mobile data pauses and asks before playing on; going without network shows the notice. */
    @Test
    public void networkChangesPauseAndAsk() {
        open();
        assertTrue(video().isPlaying());
        network(ConnectivityManager.TYPE_MOBILE);
        broadcast(2);
        assertFalse(video().isPlaying());
        assertEquals(View.VISIBLE, fragment.networkView.getVisibility());
        waitFor(() -> sentTo("/log", "videoplaytm", "\"rt\":1"));

        fragment.networkView.findViewById(R.id.tv_network_action).performClick();
        assertTrue(video().isPlaying());
        broadcast(2);
        assertEquals("asked once on mobile data", View.GONE, fragment.networkView.getVisibility());

        network(-1);
        broadcast(-1);
        assertEquals(View.VISIBLE, fragment.networkView.getVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        broadcast(1);
        assertEquals(View.GONE, fragment.networkView.getVisibility());
        assertTrue(video().isPlaying());
    }

    /** A recreated YilanVideoActivity keeps the one feed it had. */
    @Test
    public void recreateKeepsOneFeed() {
        open();
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoFragment).count());
    }

    private void open() {
        controller = Robolectric.buildActivity(YilanVideoActivity.class).setup();
        fragment = (VideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> fragment.recyclerView.getChildCount() > 0 && video() != null && shadowOf(video()).getVideoURIString() != null);
    }

    /** A finger moving up the list quickly, as a user turns to the next video. */
    private void swipeUp() {
        RecyclerView list = fragment.recyclerView;
        long start = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, y - i * list.getHeight() * 0.1f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 60, MotionEvent.ACTION_UP, x, y - list.getHeight() * 0.5f, 0));
    }

    private int count() {
        return fragment.recyclerView.getAdapter().getItemCount();
    }

    private View page() {
        return fragment.recyclerView.getChildAt(0);
    }

    private FullWindowVideoView video() {
        View page = page();
        View player = page == null ? null : ((FrameLayout) page.findViewById(R.id.video_layout)).getChildAt(0);
        return player instanceof FullWindowVideoView ? (FullWindowVideoView) player : null;
    }

    private String videoUri() {
        FullWindowVideoView video = video();
        String uri = video == null ? null : shadowOf(video).getVideoURIString();
        return uri == null ? "" : uri;
    }

    private ShortVideoResult.VideoList item(int position) {
        return ((VideoFragment.VideoListAdapter) fragment.recyclerView.getAdapter()).getItem(position);
    }

    private boolean sentTo(String path, String... parts) {
        return sent.stream().anyMatch(s -> s.contains(" " + path) && java.util.Arrays.stream(parts).allMatch(s::contains));
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** What NetworkService sends on a connectivity change. */
    private static void broadcast(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.network.state.action").putExtra("network_state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
