package com.fz.code.repo.api

import android.content.Context
import com.fz.code.repo.appRetrofit
import com.fz.code.repo.bean.BaseResult
import com.fz.code.repo.bean.JiliItem
import com.fz.code.repo.bean.JiliResult
import com.fz.code.repo.bean.JiliSign
import com.fz.code.repo.bean.ReportStepResult
import com.fz.code.repo.bean.SportBean
import com.fz.code.repo.bean.sport.AddrListResult
import com.fz.code.repo.bean.sport.AddressListResult
import com.fz.code.repo.bean.sport.ClockinInfoResult
import com.fz.code.repo.bean.sport.CoinInfo
import com.fz.code.repo.bean.sport.ConfigResult
import com.fz.code.repo.bean.sport.ConfirmOrderResult
import com.fz.code.repo.bean.sport.DownloadReward
import com.fz.code.repo.bean.sport.GameExitReward
import com.fz.code.repo.bean.sport.GameRewardResult
import com.fz.code.repo.bean.sport.GoldDetailResult
import com.fz.code.repo.bean.sport.GoodsCategoryResult
import com.fz.code.repo.bean.sport.GoodsDetailResult
import com.fz.code.repo.bean.sport.GoodsItem
import com.fz.code.repo.bean.sport.GuideRewardResult
import com.fz.code.repo.bean.sport.HomeTaskResult
import com.fz.code.repo.bean.sport.InvitationResult
import com.fz.code.repo.bean.sport.LoginResult
import com.fz.code.repo.bean.sport.MenuConfigResult
import com.fz.code.repo.bean.sport.NewPeople1
import com.fz.code.repo.bean.sport.NewPeople2
import com.fz.code.repo.bean.sport.Oct1Info
import com.fz.code.repo.bean.sport.Oct1TaskResult
import com.fz.code.repo.bean.sport.OrderPushResult
import com.fz.code.repo.bean.sport.OrderResult
import com.fz.code.repo.bean.sport.PanicBuyListResult
import com.fz.code.repo.bean.sport.PanicHistoryResult
import com.fz.code.repo.bean.sport.PlayedGameResult
import com.fz.code.repo.bean.sport.RandomGameInfoResult
import com.fz.code.repo.bean.sport.RechargePhoneResult
import com.fz.code.repo.bean.sport.RecoGameListContainer
import com.fz.code.repo.bean.sport.ReportClockinResult
import com.fz.code.repo.bean.sport.ReportClockinVideoResult
import com.fz.code.repo.bean.sport.ReportPlayTimeResult
import com.fz.code.repo.bean.sport.ReportSleepResult
import com.fz.code.repo.bean.sport.ShareResult
import com.fz.code.repo.bean.sport.SigninListResult
import com.fz.code.repo.bean.sport.SigninResult
import com.fz.code.repo.bean.sport.SleepInfoResult
import com.fz.code.repo.bean.sport.StageGame
import com.fz.code.repo.bean.sport.StageGameDetail
import com.fz.code.repo.bean.sport.StageGameReward
import com.fz.code.repo.bean.sport.SubmitPanicBuyResult
import com.fz.code.repo.bean.sport.TaskListResult
import com.fz.code.repo.bean.sport.TaskRewardResult
import com.fz.code.repo.bean.sport.UserInfo
import com.fz.code.repo.bean.sport.UserInfoResult
import com.fz.code.repo.bean.sport.VideoRewardResult
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's own API. Every call is a form POST to the path named as the method; calls without
 * arguments of their own send one empty "placeholder" field, as a form needs one. The common
 * device fields and the encryption are added by the client's interceptors.
 */
interface SportApi {

    @FormUrlEncoded
    @POST("getCategoryGoodsList")
    fun getCategoryGoodsList(@Field("categoryId") categoryId: Any?, @Field("page") page: Any?, @Field("pageSize") pageSize: Any?): Observable<SportBean<ArrayList<GoodsItem>>>

    @FormUrlEncoded
    @POST("getSleepInfo")
    fun getSleepInfo(@Field("placeholder") placeholder: String): Observable<SleepInfoResult>

    @FormUrlEncoded
    @POST("getClockinInfo")
    fun getClockinInfo(@Field("status") status: Any?): Observable<ClockinInfoResult>

    @FormUrlEncoded
    @POST("deleteAddress")
    fun deleteAddress(@Field("addressId") addressId: Any?): Observable<BaseResult>

    @FormUrlEncoded
    @POST("editAddress")
    fun editAddress(@Field("addressId") addressId: Any?, @Field("name") name: Any?, @Field("phone") phone: Any?,
                    @Field("province") province: Any?, @Field("city") city: Any?, @Field("county") county: Any?,
                    @Field("address") address: Any?, @Field("isDefault") isDefault: Any?, @Field("isTop") isTop: Any?): Observable<BaseResult>

    @FormUrlEncoded
    @POST("getAddrList")
    fun getAddrList(@Field("placeholder") placeholder: String): Observable<AddrListResult>

    @FormUrlEncoded
    @POST("getAreaList")
    fun getAreaList(@Field("parentId") parentId: Any?): Observable<AddressListResult>

    @FormUrlEncoded
    @POST("getConfig")
    fun getConfig(@Field("key") key: Any?): Observable<ConfigResult>

    @FormUrlEncoded
    @POST("getGoldDetail")
    fun getGoldDetail(@Field("pageNum") pageNum: Any?, @Field("pageSize") pageSize: Any?): Observable<GoldDetailResult>

    @FormUrlEncoded
    @POST("getGoodsCategory")
    fun getGoodsCategory(@Field("type") type: Any?): Observable<GoodsCategoryResult>

    @FormUrlEncoded
    @POST("getGoodsDetail")
    fun getGoodsDetail(@Field("id") id: Any?): Observable<GoodsDetailResult>

    @FormUrlEncoded
    @POST("getHomeAdver")
    fun getHomeAdver(@Field("type") type: Any?): Observable<HomeTaskResult>

    @FormUrlEncoded
    @POST("getMenuConfig")
    fun getMenuConfig(@Field("placeholder") placeholder: String): Observable<MenuConfigResult>

    @FormUrlEncoded
    @POST("getOrderList")
    fun getOrderList(@Field("pageNum") pageNum: Any?, @Field("pageSize") pageSize: Any?): Observable<OrderResult>

    @FormUrlEncoded
    @POST("getPanicGoodsList")
    fun getPanicGoodsList(@Field("type") type: Any?): Observable<PanicBuyListResult>

    @FormUrlEncoded
    @POST("getSigninInfo")
    fun getSigninInfo(@Field("placeholder") placeholder: String): Observable<SigninListResult>

    @FormUrlEncoded
    @POST("getTaskList")
    fun getTaskList(@Field("type") type: Any?): Observable<TaskListResult>

    @FormUrlEncoded
    @POST("getUserInfo")
    fun getUserInfo(@Field("placeholder") placeholder: String): Observable<UserInfoResult>

    @FormUrlEncoded
    @POST("panicHistory")
    fun panicHistory(@Field("pageNum") pageNum: Any?, @Field("pageSize") pageSize: Any?): Observable<PanicHistoryResult>

    @FormUrlEncoded
    @POST("wechatLogin")
    fun wechatLogin(@Field("openId") openId: Any?, @Field("unionId") unionId: Any?, @Field("access_token") access_token: Any?): Observable<LoginResult>

    @FormUrlEncoded
    @POST("reportClockin")
    fun reportClockin(@Field("status") status: Any?): Observable<ReportClockinResult>

    @FormUrlEncoded
    @POST("reportClockinVideo")
    fun reportClockinVideo(@Field("status") status: Any?): Observable<ReportClockinVideoResult>

    @FormUrlEncoded
    @POST("reportCompleteTask")
    fun reportCompleteTask(@Field("taskId") taskId: Any?, @Field("taskCode") taskCode: Any?): Observable<BaseResult>

    @FormUrlEncoded
    @POST("reportReceiveReward")
    fun reportReceiveReward(@Field("taskId") taskId: Any?): Observable<TaskRewardResult>

    @FormUrlEncoded
    @POST("reportShare")
    fun reportShare(@Field("placeholder") placeholder: String): Observable<ShareResult>

    @FormUrlEncoded
    @POST("reportSleepTask")
    fun reportSleepTask(@Field("status") status: Any?): Observable<ReportSleepResult>

    /** Reports the day's steps and exchanges those not yet exchanged for coins (the step page). */
    @FormUrlEncoded
    @POST("reportStep")
    fun reportStep(@Field("step") step: Any?): Observable<ReportStepResult>

    @FormUrlEncoded
    @POST("reportSpecialVideoReward")
    fun reportSpecialVideoReward(@Field("taskId") taskId: Any?): Observable<VideoRewardResult>

    @FormUrlEncoded
    @POST("signin")
    fun signin(@Field("type") type: Any?): Observable<SigninResult>

    @FormUrlEncoded
    @POST("writeInvitationCode")
    fun writeInvitationCode(@Field("shareCode") shareCode: Any?): Observable<InvitationResult>

    @FormUrlEncoded
    @POST("getOrderPush")
    fun getOrderPush(@Field("placeholder") placeholder: String): Observable<OrderPushResult>

    @FormUrlEncoded
    @POST("getPlayedGameList")
    fun getPlayedGameList(@Field("placeholder") placeholder: String): Observable<PlayedGameResult>

    @FormUrlEncoded
    @POST("getSelectedGameInfo")
    fun getSelectedGameInfo(@Field("id") id: Any?, @Field("type") type: Any?): Observable<RandomGameInfoResult>

    @FormUrlEncoded
    @POST("reportPlayedGameReward")
    fun reportPlayedGameReward(@Field("id") id: Any?, @Field("gameName") gameName: Any?, @Field("status") status: Any?): Observable<GameRewardResult>

    @FormUrlEncoded
    @POST("getGuideReward")
    fun getGuideReward(@Field("code") code: Any?): Observable<GuideRewardResult>

    @FormUrlEncoded
    @POST("reportAdverStat")
    fun reportAdverStat(@Field("code") code: Any?): Observable<BaseResult>

    @FormUrlEncoded
    @POST("submitPanicBuy")
    fun submitPanicBuy(@Field("id") id: Any?): Observable<SubmitPanicBuyResult>

    @FormUrlEncoded
    @POST("createGoodsOrder")
    fun createGoodsOrder(@Field("id") id: Any?, @Field("number") number: Any?, @Field("priceId") priceId: Any?,
                         @Field("isOriginalBuy") isOriginalBuy: Any?, @Field("addressId") addressId: Any?,
                         @Field("phoneNumber") phoneNumber: Any?): Observable<BaseResult>

    @FormUrlEncoded
    @POST("confirmGoodsOrder")
    fun confirmGoodsOrder(@Field("goodsId") goodsId: Any?, @Field("attributeId") attributeId: Any?,
                          @Field("isOriginalBuy") isOriginalBuy: Any?, @Field("number") number: Any?): Observable<ConfirmOrderResult>

    @FormUrlEncoded
    @POST("rechargePhone")
    fun rechargePhone(@Field("panicbuyLogId") panicbuyLogId: Any?, @Field("phoneNumber") phoneNumber: Any?): Observable<RechargePhoneResult>

    /** Fetches the given URL as it is, streamed. */
    @Streaming
    @GET
    fun downloadFile(@Url url: String?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("getRecomGame")
    fun getRecomGame(@Field("placeholder") placeholder: String): Observable<SportBean<RecoGameListContainer>>

    @FormUrlEncoded
    @POST("reportPlayGameTime")
    fun reportPlayGameTime(@Field("gameId") gameId: Any?, @Field("second") second: Any?): Observable<ReportPlayTimeResult>

    @FormUrlEncoded
    @POST("newUserGift")
    fun newUserGift(@Field("placeholder") placeholder: String): Observable<SportBean<NewPeople1>>

    @FormUrlEncoded
    @POST("receiveNewUserReward")
    fun receiveNewUserReward(@Field("type") type: Any?): Observable<SportBean<NewPeople2>>

    @FormUrlEncoded
    @POST("downloadReward")
    fun downloadReward(@Field("adId") adId: Any?, @Field("adJumpType") adJumpType: Any?): Observable<SportBean<DownloadReward>>

    @FormUrlEncoded
    @POST("gameExitReward")
    fun gameExitReward(@Field("gameTime") gameTime: Any?, @Field("status") status: Any?, @Field("firstCoin") firstCoin: Any?): Observable<SportBean<GameExitReward>>

    @FormUrlEncoded
    @POST("getHotGameList")
    fun getHotGameList(@Field("placeholder") placeholder: String): Observable<SportBean<ArrayList<StageGame>>>

    @FormUrlEncoded
    @POST("getSingleGameMess")
    fun getSingleGameMess(@Field("gameId") gameId: Any?): Observable<SportBean<StageGameDetail>>

    @FormUrlEncoded
    @POST("reportLevelOrGetCoin")
    fun reportLevelOrGetCoin(@Field("gameId") gameId: Any?, @Field("level") level: Any?, @Field("type") type: Any?): Observable<SportBean<StageGameReward>>

    @FormUrlEncoded
    @POST("initTaskMess")
    fun initTaskMess(@Field("placeholder") placeholder: String): Observable<SportBean<Oct1Info>>

    @FormUrlEncoded
    @POST("reportTaskGuo")
    fun reportTaskGuo(@Field("taskType") taskType: Any?, @Field("taskStatus") taskStatus: Any?): Observable<SportBean<Oct1TaskResult>>

    @GET("getTaskList2")
    suspend fun getTaskList2(): SportBean<ArrayList<JiliItem>>

    @GET("getUserInfoCo")
    suspend fun getUserInfoCo(): SportBean<UserInfo>

    @FormUrlEncoded
    @POST("setSigninNew")
    suspend fun setSigninNew(@Field("type") type: Int): SportBean<JiliSign>

    /** type 1 pays the task's reward, 2 its doubled reward after an ad. */
    @FormUrlEncoded
    @POST("reportTaskData")
    suspend fun reportTaskData(@Field("taskId") taskId: Int, @Field("type") type: Int): SportBean<JiliResult>

    @FormUrlEncoded
    @POST("userCurrencyInfo")
    suspend fun userCurrencyInfo(@Field("page") page: Int): SportBean<CoinInfo>

    companion object {
        fun create(context: Context): SportApi = appRetrofit("http://sport.example/").create(SportApi::class.java)
    }
}
