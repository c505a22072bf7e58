package com.fz.code.repo;

import static com.fz.code.repo.RepoCalls.run;
import static com.fz.code.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;

import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.JiliItem;
import com.fz.code.repo.bean.sport.ClockinInfoResult;
import com.fz.code.ui.abcmain.TaskListLoaderKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import standin.server.StandInServer;

/** The clock-in and sleep screens' jobs through the app's API layer, by the stand-in server's time. */
@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Sets the server's time to that hour of today plus days (UTC: days of 24 hours). */
    private void at(int days, int hour) {
        server.setClock(Clock.fixed(LocalDate.now(ZoneOffset.UTC).plusDays(days).atTime(hour, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC));
    }

    /** The morning clock-in opens 05:00-09:00 by server time: once, doubled once; the night one is shut at 07:00. */
    @Test
    public void clockInFollowsTheServersWindows() throws Exception {
        at(0, 7);
        assertEquals(0, await(SportRepo.INSTANCE.getClockinInfo(0)).getData().getBtnStatus());
        assertEquals(1, await(SportRepo.INSTANCE.reportClockin(1)).getCode());
        assertEquals(50f, await(SportRepo.INSTANCE.reportClockin(0)).getData().getCurrency(), 0);
        assertEquals(1, await(SportRepo.INSTANCE.reportClockin(0)).getCode());
        assertEquals(0, await(SportRepo.INSTANCE.reportClockinVideo(0)).getCode());
        assertEquals(1, await(SportRepo.INSTANCE.reportClockinVideo(0)).getCode());

        ClockinInfoResult.ClockinInfoData morning = await(SportRepo.INSTANCE.getClockinInfo(0)).getData();
        assertEquals(1, morning.getClockStatus());
        assertEquals(4, morning.getBtnStatus());
        assertEquals(Duration.ofHours(22).toMillis(), morning.getGapTamp());
        assertEquals(Duration.ofHours(13).toMillis(), await(SportRepo.INSTANCE.getClockinInfo(1)).getData().getGapTamp());
        assertEquals(100f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);
    }

    /** Sleep opens at 20:00; waking before the minimum hours pays nothing, after them the reward and the sleep task. */
    @Test
    public void sleepPaysOnlyALongEnoughSleep() throws Exception {
        at(0, 15);
        assertEquals(1, await(SportRepo.INSTANCE.getSleepInfo()).getData().getStatus());
        assertEquals(1, await(SportRepo.INSTANCE.reportSleepTask(0)).getCode());
        at(0, 22);
        assertEquals(0, await(SportRepo.INSTANCE.reportSleepTask(0)).getCode());
        at(0, 23);
        assertEquals(2, await(SportRepo.INSTANCE.getSleepInfo()).getData().getStatus());
        assertEquals(0f, await(SportRepo.INSTANCE.reportSleepTask(1)).getData().getCurrency(), 0);

        assertEquals(0, await(SportRepo.INSTANCE.reportSleepTask(0)).getCode());
        at(1, 5);
        assertEquals(3, await(SportRepo.INSTANCE.getSleepInfo()).getData().getStatus());
        assertEquals(100f, await(SportRepo.INSTANCE.reportSleepTask(1)).getData().getCurrency(), 0);
        List<JiliItem> tasks = run((s, c) -> TaskListLoaderKt.loadTaskList(c));
        JiliItem sleep = tasks.stream().filter(t -> t.getCode().equals("task_sleep")).findFirst().get();
        assertEquals(2, sleep.getStatus());
    }
}
