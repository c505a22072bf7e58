package ad;

import static com.fz.code.testing.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.IAdListener;
import com.mgc.leto.game.base.be.IAdPreloaderListener;
import com.mgc.leto.game.base.be.IPreloadEventListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.net.IAdCallback;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.sdk.LetoAdInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.cache.preload.AdPreloader2;
import ad.cache.preload.ApiVideoAd;
import ad.cache.preload.BannerAd;
import ad.cache.preload.BiddingAdPreloader;
import ad.cache.preload.VideoAdPreloader;
import ad.platform.AdRouter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The API ads: the router picks the platform's loader and maps its answer; the banner and video
 * ads and the preloaders built on them, against a stand-in ad server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiAdsTest {
    private static final String ADVIEW = "/leto/platform/open.adview.cn/agent/openRequest.do";
    private static final String VIDEO_AD = "{\"res\":1,\"ad\":[{\"adid\":\"a1\",\"title\":\"Race\",\"act\":2,"
            + "\"url\":\"http://127.0.0.1/app.apk\",\"pkg\":\"com.race\",\"video\":\"%s\",\"show\":[\"http://127.0.0.1/s\"]}]}";

    private final Map<String, String> answers = new HashMap<>();
    private MockWebServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty("leto.api.base", server.url("/leto/").toString());
        AdManager.init(context);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("leto.api.base");
    }

    private static AdConfig config(String json) {
        return new Gson().fromJson(json, AdConfig.class);
    }

    private static class Answer implements IAdCallback {
        List<MgcAdBean> ads;
        Integer failure;

        @Override
        public void onSuccess(List<MgcAdBean> ads) {
            this.ads = ads;
        }

        @Override
        public void onFail(int code, String message) {
            failure = code;
        }

        boolean done() {
            return ads != null || failure != null;
        }
    }

    @Test
    public void routerPicksThePlatformAndMapsItsAnswer() throws Exception {
        answers.put(ADVIEW, String.format(VIDEO_AD, "http://127.0.0.1/v.mp4"));
        answers.put("/leto/platform/api.joomob.com/phone/agent.php",
                "{\"res\":0,\"ads\":[{\"title\":\"NoPic\"},{\"title\":\"Shoes\",\"img\":[\"http://127.0.0.1/b.png\"]}]}");
        answers.put("/leto/ad/lightning", "{\"code\":0,\"bid\":[{\"admnative\":{\"ad_id\":7,\"imptrackers\":[],"
                + "\"link\":{\"url\":\"http://127.0.0.1/land\",\"action\":5,\"downloadtrackers\":{}}}}]}");

        Answer video = new Answer();
        AdRouter.loadRewardedVideo(context, config("{\"platform\":\"AdView\",\"app_id\":\"app1\",\"video_pos_id\":\"v1\"}"), 1, video);
        waitFor(video::done);
        MgcAdBean ad = video.ads.get(0);
        assertEquals("Race", ad.adTitle);
        assertEquals(2, ad.adActionType);
        assertEquals("http://127.0.0.1/v.mp4", ad.video.videourl);
        assertEquals(Collections.singletonList("http://127.0.0.1/s"), ad.exposeReportUrls.get("0"));
        RecordedRequest request = server.takeRequest();
        assertEquals("v1", request.getRequestUrl().queryParameter("posId"));
        assertEquals("app1", request.getRequestUrl().queryParameter("appid"));

        Answer banner = new Answer();
        AdRouter.loadBanner(context, config("{\"platform\":\"juliangapi\",\"banner_pos_id\":\"b1\"}"), banner);
        waitFor(banner::done);
        assertEquals(1, banner.ads.size());
        assertEquals("Shoes", banner.ads.get(0).adTitle);

        Answer noAssets = new Answer();
        AdRouter.loadRewardedVideo(context, config("{\"platform\":\"shandianhezi\"}"), 1, noAssets);
        waitFor(noAssets::done);
        assertEquals("http://127.0.0.1/land", noAssets.ads.get(0).alternateClickUrl);
        assertEquals(2, noAssets.ads.get(0).adActionType);

        Answer unknown = new Answer();
        AdRouter.loadRewardedVideo(context, config("{\"platform\":\"nobody\"}"), 1, unknown);
        assertEquals(Integer.valueOf(-1), unknown.failure);
    }

    private static class AdEvents implements IAdListener {
        final List<String> events = new ArrayList<>();

        public void onAdLoaded(LetoAdInfo info, int count) {
            events.add("loaded");
        }

        public void onFailed(LetoAdInfo info, String message) {
            events.add("failed");
        }

        public void onPresent(LetoAdInfo info) {
        }

        public void onClick(LetoAdInfo info) {
        }

        public void onDismissed(LetoAdInfo info) {
        }

        public void onStimulateSuccess(LetoAdInfo info) {
        }
    }

    @Test
    public void bannerAdIsShownOnceLoadedAndReportsANoFill() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        AdConfig adview = config("{\"type\":2,\"platform\":\"adview\",\"banner_pos_id\":\"b1\"}");
        answers.put(ADVIEW, "{\"res\":1,\"ad\":[{\"title\":\"Shoes\",\"img\":[\"http://127.0.0.1/b.png\"]}]}");
        AdEvents events = new AdEvents();
        BannerAd banner = (BannerAd) AdManager.getInstance().getApiBannerAd(activity, adview, container, 0, events);
        banner.load();
        waitFor(() -> !events.events.isEmpty());
        assertEquals("loaded", events.events.get(0));
        banner.show();
        ShadowLooper.idleMainLooper();
        assertEquals(1, container.getChildCount());

        answers.put(ADVIEW, "{\"res\":0}");
        AdEvents noFill = new AdEvents();
        AdManager.getInstance().getApiBannerAd(activity, adview, container, 0, noFill).load();
        waitFor(() -> !noFill.events.isEmpty());
        assertEquals(Collections.singletonList("failed"), noFill.events);
    }

    @Test
    public void biddingPreloaderKeepsALoadedVideoReadyAndHandsItOut() throws Exception {
        answers.put(ADVIEW, String.format(VIDEO_AD, server.url("/video.mp4")));
        answers.put("/video.mp4", "0123456789");
        final List<String> events = new ArrayList<>();
        BiddingAdPreloader preloader = new BiddingAdPreloader(context);
        preloader.setListener(new IAdPreloaderListener() {
            public void onAdCacheFetched(AdPreloader2 cache) {
                events.add("fetched");
            }

            public void onAdCacheLoaded(AdPreloader2 cache) {
                events.add("loaded");
            }

            public void onAdCacheFailed(AdPreloader2 cache) {
                events.add("failed");
            }

            public void onVideoAdCacheProgress(AdPreloader2 cache, int progress) {
            }

            public void onVideoAdCacheStarted(AdPreloader2 cache) {
            }

            public void onVideoAdCacheCompleted(AdPreloader2 cache) {
                events.add("video cached");
            }

            public void onVideoAdCacheFailed(AdPreloader2 cache) {
                events.add("video cache failed");
            }
        });
        preloader.videoConfigs = new ArrayList<>(Collections.singletonList(
                config("{\"type\":2,\"platform\":\"adview\",\"video_pos_id\":\"v1\",\"show_times\":-1}")));
        preloader.preloadVideoIfNeeded();
        waitFor(() -> events.contains("video cached"));
        assertTrue(events.contains("loaded"));
        assertTrue(preloader.isVideoPreloaded(false));

        VideoAdPreloader ready = preloader.findCachedVideo(null, new AppConfig("1001", "guest"));
        assertTrue(ready.getVideoAd() instanceof ApiVideoAd);
        assertEquals("Race", ((ApiVideoAd) ready.getVideoAd()).getAdBean().adTitle);
        assertEquals(0, preloader.getCachedVideoCount(false));
        assertNull(preloader.findCachedVideo(null, new AppConfig("1001", "guest")));
    }

    @Test
    public void videoPreloaderRetriesAFailedLoadThenReportsIt() throws Exception {
        answers.put(ADVIEW, "{\"res\":0}");
        final List<AdPreloader2> failed = new ArrayList<>();
        VideoAdPreloader preloader = new VideoAdPreloader(context, config("{\"type\":2,\"platform\":\"adview\",\"video_pos_id\":\"v1\"}"));
        preloader.setListener(new IPreloadEventListener() {
            public void onPreloadSuccess(AdPreloader2 p) {
            }

            public void onPreloadFailed(AdPreloader2 p) {
                failed.add(p);
            }

            public void onPreloadVideoCacheStarted(AdPreloader2 p) {
            }

            public void onPreloadVideoCacheProgress(AdPreloader2 p, int progress) {
            }

            public void onPreloadVideoCacheCompleted(AdPreloader2 p) {
            }

            public void onPreloadVideoCacheFailed(AdPreloader2 p) {
            }
        });
        preloader.loadVideo(false);
        for (int i = 0; i < 200 && failed.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // the load's timeout, had it been left
        assertEquals(Collections.singletonList(preloader), failed);
        assertEquals(3, server.getRequestCount());
        assertNull(preloader.getVideoAd());
    }

    @Test
    public void biddingPreloaderTriesTheNextVideoConfigWhenTheFirstFailsAfterAnEmptyFetch() throws Exception {
        answers.put(ADVIEW, String.format(VIDEO_AD, server.url("/video.mp4")));
        answers.put("/video.mp4", "0123456789");
        BiddingAdPreloader preloader = new BiddingAdPreloader(context);
        preloader.videoConfigs = new ArrayList<>(Arrays.asList(
                config("{\"type\":2,\"platform\":\"nobody\",\"video_pos_id\":\"v0\",\"show_times\":-1}"),
                config("{\"type\":2,\"platform\":\"adview\",\"video_pos_id\":\"v1\",\"show_times\":-1}")));
        preloader.preloadVideoIfNeeded();
        assertNull(preloader.findCachedVideo(null, new AppConfig("1001", "guest")));
        for (int i = 0; i < 200 && preloader.getCachedVideoCount(false) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(1, preloader.getCachedVideoCount(false));
    }
}
