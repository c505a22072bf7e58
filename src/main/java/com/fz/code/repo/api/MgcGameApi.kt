package com.fz.code.repo.api

import android.content.Context
import com.fz.code.repo.ApiHost
import com.fz.code.repo.bean.MgcCategory
import com.fz.code.repo.bean.MgcGame
import com.fz.code.repo.bean.SportBean
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/**
 * The mini-game center's API (the hosts of MgcGameKt); code 200 means success.
 */
interface MgcGameApi {

    @GET("api/v7/charge/groups")
    suspend fun gameCenterContent(): SportBean<MgcCategory.Content>

    /** The games of category lid in tab tid. */
    @GET("api/v7/charge/more")
    suspend fun gameMoreList(@Query("tid") tid: Int?, @Query("lid") lid: Int?): SportBean<ArrayList<MgcGame>>

    @GET("http://miniapi.mgc-games.com/api/v7/game/gameInfo")
    suspend fun gameInfo(@Query("gameId") gameId: Int): SportBean<MgcGame>

    companion object {
        @JvmName("create\$app_pro_HighApi_Release")
        internal fun create(context: Context): MgcGameApi {
            val client = OkHttpClient.Builder()
                    .readTimeout(6000L, TimeUnit.MILLISECONDS)
                    .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(ApiHost())
                    .build()
            return Retrofit.Builder()
                    .client(client)
                    .baseUrl("http://search.mgc-games.com:8711/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MgcGameApi::class.java)
        }
    }
}
