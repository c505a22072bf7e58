package com.fz.code.repo.api

import com.fz.code.repo.ApiHost
import com.fz.code.repo.ThreadTransformer
import com.fz.code.repo.bean.video.ShortVideoResult
import com.fz.code.repo.bean.video.VideoUrlResult
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

/**
 * The short-video feed and the play address of each video. Answers arrive on the main thread.
 */
object VideoRepo {

    internal interface VideoApi {
        @GET("video/ugcfeed")
        fun getUgcfeedList(@Query("channel") channel: String?, @Query("udid") udid: String?, @Query("timestamp") timestamp: String?,
                           @Query("size") size: Int, @Query("sign") sign: String?): Observable<ShortVideoResult>

        @POST
        fun getVideoUrl(@Url url: String?, @Header("X-YL-KEY") key: String?, @Header("X-YL-TIMESTAMP") timestamp: String?,
                        @Body body: RequestBody): Observable<VideoUrlResult>
    }

    private val api: VideoApi by lazy {
        val client = OkHttpClient.Builder()
                .readTimeout(6000L, TimeUnit.MILLISECONDS)
                .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                .addInterceptor(ApiHost())
                .build()
        Retrofit.Builder()
                .client(client)
                .baseUrl("http://video.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(VideoApi::class.java)
    }

    /** One page of pageSize videos; sign is the request's signature over the other values. */
    fun getUgcfeedList(channelId: String?, deviceId: String?, timestamp: String?, pageSize: Int, sign: String?): Observable<ShortVideoResult> {
        return api.getUgcfeedList(channelId, deviceId, timestamp, pageSize, sign).compose(ThreadTransformer())
    }

    /** Posts a feed item's videoApiBody to its videoApiUrl with the key and time of its header. */
    fun getVideoUrl(url: String?, key: String?, timestamp: String?, body: String?): Observable<VideoUrlResult> {
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body ?: "")
        return api.getVideoUrl(url, key, timestamp, requestBody).compose(ThreadTransformer())
    }
}
