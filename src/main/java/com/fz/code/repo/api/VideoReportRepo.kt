package com.fz.code.repo.api

import com.fz.code.base.FzApplication
import com.fz.code.repo.ThreadTransformer
import com.fz.code.repo.bean.videoreport.VideoReportBody
import com.fz.code.repo.bean.videoreport.VideoReportResult
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Video playback events, sent as one JSON log line through VideoReportApi.
 */
object VideoReportRepo {

    private val api: VideoReportApi by lazy {
        VideoReportApi.Companion.`create$app_pro_HighApi_Release`(FzApplication.getInstance())
    }

    /**
     * ts is in seconds, m the signature over ts, access key and udid, nt the network state, sn the
     * app's sequence value; event names the event whose details are in body.
     */
    fun reportVideo(ts: Int, accessKey: String?, udid: String?, m: String?, uid: String?, idfa: String?, nt: Int,
                    telecom: Int, sn: String?, event: String?, body: VideoReportBody): Observable<VideoReportResult> {
        val json = Gson().toJson(linkedMapOf("ts" to ts, "ak" to accessKey, "udid" to udid, "m" to m, "uid" to uid,
                "idfa" to idfa, "nt" to nt, "telecom" to telecom, "sn" to sn, "event" to event, "params" to body))
        return api.reportVideo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .compose(ThreadTransformer())
    }
}
