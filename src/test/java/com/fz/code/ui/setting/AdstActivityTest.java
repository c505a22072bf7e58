package com.fz.code.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.code.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.dao.AdDatabaseHolder;
import ad.dao.AdRequest;
import app.sport.ad.dao.AdRequestQueryKt;

@RunWith(RobolectricTestRunner.class)
public class AdstActivityTest {

    /** The list shows the recorded ad requests newest first, a page at a time as the user loads more. */
    @Test
    public void listsTheAdRequests() {
        for (int i = 0; i < 25; i++) {
            AdDatabaseHolder.INSTANCE.getDb().insertAdRequest(
                    new AdRequest("主页弹出插屏", "2024-05-01 10:00:" + i, "game_homepage_cp_code", "广点通", "cp" + i));
        }
        AdstActivity list = Robolectric.buildActivity(AdstActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(20, rows.getAdapter().getItemCount());
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adsId);
        assertEquals("广告id：cp24", first.getText().toString());

        // Other tests of this run may have recorded requests too: the next page is whatever lies past the first 20.
        int next = AdRequestQueryKt.queryAdRequest(AdDatabaseHolder.INSTANCE.getDb(), 1).size();
        rows.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20 + next, rows.getAdapter().getItemCount());
    }
}
