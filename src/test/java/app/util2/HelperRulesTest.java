package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fz.code.repo.interceptor.AddParamsInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private Request send(String url) throws Exception {
        return send(new Request.Builder().url(url).build());
    }

    private Request send(Request request) throws Exception {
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
        client.newCall(request).execute().close();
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

    /** A JSON post keeps its own query and its nested fields; the common fields are added to both. */
    @Test
    public void jsonPostKeepsItsQueryAndNestedFields() throws Exception {
        Request seen = send(new Request.Builder().url("http://127.0.0.1:1/report?page=2")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"log\":{\"id\":5}}"))
                .build());
        assertEquals("2", seen.url().queryParameter("page"));
        assertEquals("13", seen.url().queryParameter("coid"));
        Buffer body = new Buffer();
        seen.body().writeTo(body);
        assertTrue(body.readUtf8().contains("\"log\":{\"id\":5}"));
    }

    /** The event catalogue EventTracker's debug toast reads is filled through EventsKt. */
    @Test
    public void eventCatalogueIsFilled() {
        EventItem item = EventsKt.getEvents().getMap().get("home_tab");
        assertEquals("点击首页tab", item.getEventDesc());
        assertEquals("首页", item.getCategory());
    }
}
