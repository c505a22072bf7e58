package com.fz.code.repo

import com.fz.code.repo.interceptor.AddParamsInterceptor
import com.fz.code.repo.interceptor.EncryInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit for the app's own API at baseUrl, its client built as MaoApi's: through ApiHost, with
 * the common fields (AddParamsInterceptor) and the encryption (EncryInterceptor).
 */
internal fun appRetrofit(baseUrl: String): Retrofit {
    val client = OkHttpClient.Builder()
            .readTimeout(6000L, TimeUnit.MILLISECONDS)
            .writeTimeout(6000L, TimeUnit.MILLISECONDS)
            .connectTimeout(6000L, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(ApiHost())
            .addInterceptor(AddParamsInterceptor())
            .addInterceptor(EncryInterceptor())
            .build()
    return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
