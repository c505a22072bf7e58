package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fz.code.repo.interceptor.AddParamsInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, hour, minute, 0);
        return c.getTimeInMillis();
    }

    /** ClockIn's day window 05:00-17:00, a window over midnight, date windows and spans. */
    @Test
    public void dateScopes() {
        assertFalse(DateUtils.isCurrentInTimeScope(at(4, 59), 5, 0, 17, 0));
        assertTrue(DateUtils.isCurrentInTimeScope(at(5, 0), 5, 0, 17, 0));
        assertTrue(DateUtils.isCurrentInTimeScope(at(16, 59), 5, 0, 17, 0));
        assertFalse(DateUtils.isCurrentInTimeScope(at(17, 0), 5, 0, 17, 0));
        assertTrue(DateUtils.isCurrentInTimeScope(at(23, 0), 22, 0, 6, 0));
        assertTrue(DateUtils.isCurrentInTimeScope(at(1, 0), 22, 0, 6, 0));
        assertFalse(DateUtils.isCurrentInTimeScope(at(12, 0), 22, 0, 6, 0));

        // OrderListActivity's 2020 holiday window is past; a window around now holds.
        assertFalse(DateUtils.isEffectiveDate(2020, 1, 17, 23, 59, 59, 2020, 2, 1, 23, 59, 59));
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        assertTrue(DateUtils.isEffectiveDate(y, m, d, 0, 0, 0, y, m, d, 23, 59, 59));

        // The step counter's hours and seconds since the last exit / boot, the clock-in countdown.
        assertEquals(49, DateUtils.getManyDaysOfHour(at(10, 0), at(9, 0) - 48 * 3600000L));
        assertEquals(11, DateUtils.getSecondDiffByTwoTime(at(10, 0) + 11500, at(10, 0)));
        long gap = 3600000L + 2 * 60000L + 5000L;
        assertEquals(1, DateUtils.getHour(gap));
        assertEquals(2, DateUtils.getMinute(gap));
        assertEquals(5, DateUtils.getSecond(gap));
        assertEquals("2024-03-05", DateUtils.getYearMonthDay(at(0, 0)));
        assertEquals("星期二", DateUtils.getDayOfWeek(at(12, 0)));
    }

    /** Coin and money texts: two decimals at most, no trailing zeros; coins to yuan. */
    @Test
    public void moneyFormatting() {
        assertEquals("12", GoldcoinUtils.getSpecialFloat(12f));
        assertEquals("0.5", GoldcoinUtils.getSpecialFloat(0.5f));
        assertEquals("1.26", GoldcoinUtils.getSpecialFloat(1.255f));
        assertEquals("1.23", GoldcoinUtils.getGoldcoinsValue("12345"));
        assertEquals("0", GoldcoinUtils.getGoldcoinsValue(""));
    }

    private Request send(String url) throws Exception {
        final Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddParamsInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                })
                .build();
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return seen[0];
    }

    /**
     * Requests carry the common fields; raw device ids go out only until the splash has stored the
     * union id (through SportMoneyPrefs), which later requests carry instead.
     */
    @Test
    public void requestsCarryDeviceIdsUntilTheUnionIdIsKnown() throws Exception {
        HttpUrl before = send("http://127.0.0.1:1/Stat/AdverLog").url();
        assertNotNull(before.queryParameter("imei"));
        assertNotNull(before.queryParameter("androidId"));
        assertEquals("", before.queryParameter("union_id"));
        assertEquals(Md5Utils.calculateMD5(before.queryParameter("_tid") + "fz_code_sign"), before.queryParameter("_sign"));

        SportMoneyPrefs.INSTANCE.setReportInfoUnionId("U-42");
        HttpUrl after = send("http://127.0.0.1:1/Stat/AdverLog").url();
        assertNull(after.queryParameter("imei"));
        assertEquals("U-42", after.queryParameter("union_id"));
        assertEquals("13", after.queryParameter("coid"));
    }

    /** The event catalogue EventTracker's debug toast reads is filled through EventsKt. */
    @Test
    public void eventCatalogueIsFilled() {
        EventItem item = EventsKt.getEvents().getMap().get("home_tab");
        assertEquals("点击首页tab", item.getEventDesc());
        assertEquals("首页", item.getCategory());
    }
}
