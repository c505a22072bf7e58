package com.fz.code.repo;

import static com.fz.code.repo.RepoCalls.run;
import static com.fz.code.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.api.VideoRepo;
import com.fz.code.repo.bean.VideoDataResult;
import com.fz.code.repo.bean.sport.ConfigResult;
import com.fz.code.repo.bean.video.ShortVideoResult;
import com.fz.code.repo.bean.video.VideoUrlResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import app.util2.Decryptor;
import standin.server.StandInServer;

/** What the splash asks (config, menu, ad switches) and the video feed, through the app's API layer. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The config answers the keys asked (with the server's time for systemDate); the menu lists its codes. */
    @Test
    public void configAndMenuAnswerWhatIsAsked() throws Exception {
        ConfigResult config = await(SportRepo.INSTANCE.getConfig("app_newpeople_reward,systemDate"));
        assertEquals(2000, config.getData().getApp_newpeople_reward());
        assertEquals(0, config.getData().getSelected_game_minute());
        assertTrue(Math.abs(System.currentTimeMillis() - config.getData().getSystemDate()) < 60000);
        assertTrue(await(SportRepo.INSTANCE.getMenuConfig()).getData().getMenuList().stream().anyMatch(m -> m.getCode().equals("game")));
    }

    /** An ad code's switch names its network and app id; an unknown code has none; named switches answer each. */
    @Test
    public void adSwitchesAnswerPerCode() throws Exception {
        AdConfig video = run((s, c) -> repo_mao.INSTANCE.getAdsSwitch("game_task_video_code", c));
        AdConfig unknown = run((s, c) -> repo_mao.INSTANCE.getAdsSwitch("no_such_code", c));
        CommonSwitchResult switches = run((s, c) -> repo_mao.INSTANCE.getCommonSwitch("game_common_switch_code|game_start_app_switch_code", c));

        assertEquals(200, video.getStatus());
        assertEquals("game_task_video_code", video.getDetail().getAdsCode());
        assertEquals("5100001", video.getDetail().getCommonSwitch().get(0).getAppId());
        assertNull(unknown.getDetail());
        assertEquals(1, switches.getApkList().get(0).getStatus());
        assertEquals(0, switches.getApkList().get(1).getStatus());
    }

    /** A feed item's play address comes with the key and time of its header, sealed for the Decryptor; a wrong key is refused. */
    @Test
    public void feedItemsLeadToTheirPlayAddress() throws Exception {
        ShortVideoResult feed = await(VideoRepo.INSTANCE.getUgcfeedList("1", "device-1", "1", 2, "sign"));
        assertEquals("three videos and an ad slot", 4, feed.getVideoList().size());
        ShortVideoResult.VideoList item = feed.getVideoList().get(0);
        JsonObject header = new Gson().fromJson(item.getVideoApiHeader(), JsonObject.class);
        String time = header.get("X-YL-TIMESTAMP").getAsString();

        VideoUrlResult url = await(VideoRepo.INSTANCE.getVideoUrl(item.getVideoApiUrl(), header.get("X-YL-KEY").getAsString(), time, item.getVideoApiBody()));
        VideoUrlResult forged = await(VideoRepo.INSTANCE.getVideoUrl(item.getVideoApiUrl(), "forged", time, item.getVideoApiBody()));

        assertEquals(200, url.getRetcode());
        VideoDataResult[] sources = new Gson().fromJson(new Decryptor(loveKey()).decrypt(url.getData(), null), VideoDataResult[].class);
        assertTrue(sources[0].getUri().endsWith("/media/" + item.getVideoId() + ".mp4"));
        assertEquals(401, forged.getRetcode());
    }

    private static String loveKey() throws Exception {
        try (InputStream in = com.agg.common.love.Love.class.getResourceAsStream("love-rsa-private.txt")) {
            return new String(in.readAllBytes(), StandardCharsets.US_ASCII).lines().collect(Collectors.joining());
        }
    }
}
