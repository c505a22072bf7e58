package com.fz.code.repo

import app.util2.DeviceParamUtils
import com.fz.code.repo.bean.BaseResult
import com.fz.code.repo.bean.DeviceParamDto
import com.fz.code.repo.bean.UnionIdResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The device's union id and its device report. Answers arrive on the main thread.
 */
object DeviceRepo {

    internal interface DeviceApi {
        @GET("device/uid")
        fun getUid(@Query("oaid") oaid: String?, @Query("imei") imei: String?, @Query("androidId") androidId: String?): Observable<UnionIdResult>

        @FormUrlEncoded
        @POST("active/deviceinfo")
        fun reportDeviceInfo(@Field("imei") imei: Any?, @Field("oaid") oaid: Any?, @Field("androidId") androidId: Any?,
                             @Field("deviceModel") deviceModel: Any?, @Field("manufacture") manufacture: Any?,
                             @Field("brand") brand: Any?, @Field("density") density: Any?, @Field("resolution") resolution: Any?,
                             @Field("sdk_ver") sdkVer: Any?, @Field("systemVer") systemVer: Any?): Observable<BaseResult>
    }

    private val api: DeviceApi by lazy { appRetrofit("http://device.example/").create(DeviceApi::class.java) }

    /** Asks the union id for the identifiers in dto. */
    fun getUid(dto: DeviceParamDto): Observable<UnionIdResult> {
        return api.getUid(dto.oaid, dto.imei, dto.androidId).compose(ThreadTransformer())
    }

    /** Reports this device's identifiers, model and screen. */
    fun reportDeviceInfo(): Observable<BaseResult> {
        return api.reportDeviceInfo(DeviceParamUtils.getImei(), DeviceParamUtils.getOaid(), DeviceParamUtils.getAndroidId(),
                DeviceParamUtils.getPhoneModel(), DeviceParamUtils.getAndroidDeviceProduct(), DeviceParamUtils.getPhoneBrand(),
                DeviceParamUtils.getScreenDensity(), "${DeviceParamUtils.getScreenW()}*${DeviceParamUtils.getScreenH()}",
                DeviceParamUtils.getAndroidSDKVersion(), DeviceParamUtils.getSystemVersion())
                .compose(ThreadTransformer())
    }
}
