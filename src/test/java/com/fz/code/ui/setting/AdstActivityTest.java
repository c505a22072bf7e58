package com.fz.code.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.code.R;
import com.fz.code.ad.NativeAdWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.common.util.TaskExecutor;
import ad.dao.AdDatabaseHolder;
import ad.dao.AdRequest;
import app.sport.ad.dao.AdRequestQueryKt;
import e.i.adcore.model.AdParam;

@RunWith(RobolectricTestRunner.class)
public class AdstActivityTest {

    /** An ad request made by the app shows at the top of the ad request list. */
    @Test
    public void listsRecordedRequests() throws InterruptedException {
        new NativeAdWrapper(new AdParam(1, 2, "5001", "na-list", "game_close_ys_code", 1, 0, "", 0L)).preloadCache(null);
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.executeNormalTask(done::countDown);
        done.await(5, TimeUnit.SECONDS);

        AdstActivity activity = Robolectric.buildActivity(AdstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder top = list.findViewHolderForAdapterPosition(0);
        assertEquals("退出游戏 原生", ((TextView) top.itemView.findViewById(R.id.adsPosition)).getText().toString());
        assertEquals("广告code：game_close_ys_code", ((TextView) top.itemView.findViewById(R.id.adsCode)).getText().toString());
        assertEquals("广点通(包含1.0和2.0)", ((TextView) top.itemView.findViewById(R.id.platformName)).getText().toString());
        assertEquals("广告id：na-list", ((TextView) top.itemView.findViewById(R.id.adsId)).getText().toString());
    }

    /** The list shows 20 requests; scrolling to its end loads the next page. */
    @Test
    public void loadsMoreAtTheEnd() {
        for (int i = 0; i < 25; i++) {
            AdDatabaseHolder.INSTANCE.getDb().insertAdRequest(
                    new AdRequest("主页弹出插屏", "2024-05-01 10:00:" + i, "game_homepage_cp_code", "广点通", "cp" + i));
        }
        AdstActivity list = Robolectric.buildActivity(AdstActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(20, rows.getAdapter().getItemCount());

        // Other tests of this run may have recorded requests too: the next page is whatever lies past the first 20.
        int next = AdRequestQueryKt.queryAdRequest(AdDatabaseHolder.INSTANCE.getDb(), 1).size();
        rows.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20 + next, rows.getAdapter().getItemCount());
    }
}
