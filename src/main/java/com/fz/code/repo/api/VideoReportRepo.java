package com.fz.code.repo.api;

import com.fz.code.base.FzApplication;
import com.fz.code.repo.ThreadTransformer;
import com.fz.code.repo.bean.videoreport.VideoReportBody;
import com.fz.code.repo.bean.videoreport.VideoReportResult;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Video playback events, each sent as one JSON log line through VideoReportApi.
 */
public final class VideoReportRepo {

    public static final VideoReportRepo INSTANCE = new VideoReportRepo();

    private VideoReportApi api;

    private VideoReportRepo() {
    }

    private synchronized VideoReportApi getApi() {
        if (api == null) {
            api = VideoReportApi.Companion.create$app_pro_HighApi_Release(FzApplication.getInstance());
        }
        return api;
    }

    /**
     * ts is in seconds, m the signature over ts, access key and udid, nt the network state, sn the
     * app's sequence value; event names the event whose details are in body.
     */
    public Observable<VideoReportResult> reportVideo(int ts, String accessKey, String udid, String m, String uid, String idfa,
                                                     int nt, int telecom, String sn, String event, VideoReportBody body) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("ts", ts);
        log.put("ak", accessKey);
        log.put("udid", udid);
        log.put("m", m);
        log.put("uid", uid);
        log.put("idfa", idfa);
        log.put("nt", nt);
        log.put("telecom", telecom);
        log.put("sn", sn);
        log.put("event", event);
        log.put("params", body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(log));
        return getApi().reportVideo(requestBody).compose(new ThreadTransformer<VideoReportResult>());
    }
}
