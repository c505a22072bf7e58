package com.fz.code.repo

import android.content.Context
import android.content.SharedPreferences
import com.fz.code.base.FzApplication
import com.fz.code.repo.bean.MaoBean
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Preferences of the ad config and switch caches.
 */
val sp_mao: SharedPreferences by lazy {
    FzApplication.getInstance().getSharedPreferences("sp_mao", Context.MODE_PRIVATE)
}

/**
 * MaoApi's calls, seen by Kotlin as suspend functions (the Java methods take the continuation
 * last), with their answers non-null.
 */
object repo_mao {
    private val api: MaoApi by lazy {
        MaoApi.Companion.`$$INSTANCE`.`create$app_pro_HighApi_Release`(FzApplication.getInstance())
    }

    suspend fun getAdsSwitch(adsCode: String?): AdConfig = api.getAdsSwitch(adsCode)!!

    suspend fun getCommonSwitch(name: String?): CommonSwitchResult = api.getCommonSwitch(name)!!
}

private interface AdReportApi {
    @FormUrlEncoded
    @POST("Stat/AdverLog")
    fun reportAd(@Field("adsCode") adsCode: String?, @Field("id") id: Int, @Field("adsId") adsId: String?,
                 @Field("source") source: Int, @Field("type") type: Int, @Field("title") title: String,
                 @Field("desc") desc: String, @Field("sdkVer") sdkVer: String?): Observable<MaoBean>
}

private val adReportApi: AdReportApi by lazy { appRetrofit("http://config.example/").create(AdReportApi::class.java) }

/**
 * Logs one show (type 0) or click (type 1) of an ad, in the background; the answer and any failure
 * are dropped.
 */
fun reportAd(adsCode: String?, id: Int, adsId: String?, source: Int, type: Int, title: String, desc: String, sdkVer: String?) {
    adReportApi.reportAd(adsCode, id, adsId, source, type, title, desc, sdkVer)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
}
