package app.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.common.util.TaskExecutor;
import e.i.adcore.model.AdEntity;
import e.i.adcore.model.AdParam;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {

    private static AdEntity ad(int source, String title) {
        AdEntity ad = new AdEntity(new AdParam(1, source, "5001", "945", "game_list_ys_other_code1", 1, 0, "", 0L));
        ad.setTitle(title + System.nanoTime());
        ad.setDescription("desc");
        return ad;
    }

    private static void drainTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.executeNormalTask(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    /** The ad record: an ad shown 5 times or clicked is not served again, until the show counts are reset. */
    @Test
    public void shownFiveTimesOrClickedIsNotServed() throws InterruptedException {
        AdManager2 manager = new AdManager2();
        AdEntity shown = ad(10, "shown");
        for (int i = 0; i < 4; i++) {
            manager.addShowedAd(shown);
        }
        drainTasks();
        assertEquals(1, manager.getAdStatus(1, shown));
        manager.addShowedAd(shown);
        drainTasks();
        assertEquals(-4, manager.getAdStatus(1, shown));

        manager.resetShow5TimeAdCount();
        drainTasks();
        assertEquals(1, manager.getAdStatus(1, shown));

        AdEntity clicked = ad(10, "clicked");
        manager.addClickAd(clicked);
        drainTasks();
        assertEquals(-4, manager.getAdStatus(1, clicked));

        // GDT (source 2) ads are always served; an ad loaded over 20 minutes ago never is.
        AdEntity gdt = ad(2, "gdt");
        manager.addClickAd(gdt);
        drainTasks();
        assertEquals(1, manager.getAdStatus(1, gdt));
        AdEntity stale = ad(10, "stale");
        stale.setAdTime(System.currentTimeMillis() - 21 * 60 * 1000L);
        assertEquals(-2, manager.getAdStatus(1, stale));
    }

    /** Style 4 keeps the last two ads handed out (copies): those are not served, the one before them is again. */
    @Test
    public void lastTwoStyleFourAdsAreNotServed() {
        AdManager2 manager = new AdManager2();
        AdEntity first = ad(10, "a");
        manager.addUsedAd(4, first);
        assertEquals(-1, manager.getAdStatus(4, first.cloneAggAd()));
        manager.addUsedAd(4, ad(10, "b"));
        manager.addUsedAd(4, ad(10, "c"));
        assertEquals(1, manager.getAdStatus(4, first));
    }
}
