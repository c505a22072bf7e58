/*
 * Exposes the sport backend calls to the rest of the app through one shared object: each method
 * takes its arguments, forwards them unchanged to the matching SportApi method and returns what
 * that method gives back. Every call except downloadFile is passed through compose with one of two
 * transformers before it is returned. SportThreadTransformer is used for plain result types, and
 * SportThreadTransformer2 is used where the response type is wrapped in SportBean. The only state
 * is the api instance, built on first use from the application instance, so FzApplication must be
 * able to supply an instance before any method here runs. No method adds caching, retries or
 * argument checks of its own.
 */
package com.fz.code.repo.api

import com.fz.code.base.FzApplication
import com.fz.code.repo.SportThreadTransformer
import com.fz.code.repo.SportThreadTransformer2
import com.fz.code.repo.bean.BaseResult
import com.fz.code.repo.bean.SportBean
import com.fz.code.repo.bean.sport.AddrListResult
import com.fz.code.repo.bean.sport.AddressListResult
import com.fz.code.repo.bean.sport.ClockinInfoResult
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
import com.fz.code.repo.bean.sport.UserInfoResult
import com.fz.code.repo.bean.sport.VideoRewardResult
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Because this is a Kotlin object, there is exactly one instance, and every caller goes through
 * the same api field.
 */
object SportRepo {

    /**
     * Built by SportApi.create the first time any method reads it. By default, by lazy
     * synchronizes initialization, so concurrent first calls still create it once. If create
     * throws, that caller gets the exception and the next access runs the initializer again.
     */
    val api: SportApi by lazy {
        SportApi.create(FzApplication.getInstance())
    }

    /**
     * Parameters typed Any? are forwarded untouched, so a wrong type or a null only shows up at
     * the api layer or the server. This method uses SportThreadTransformer2 because its response
     * type is a SportBean wrapping a list of GoodsItem.
     */
    fun getCategoryGoodsList(categoryId: Any?,
                                     page: Any?,
                                     pageSize: Any?): Observable<SportBean<ArrayList<GoodsItem>>> {
        return api.getCategoryGoodsList(categoryId, page, pageSize).compose(SportThreadTransformer2())
    }

    /**
     * Methods with no parameters of their own pass an empty string as the single argument their
     * api counterpart takes. getAddrList, getMenuConfig, getUserInfo, reportShare and the others
     * without parameters follow the same pattern.
     */
    fun getSleepInfo(): Observable<SleepInfoResult> {
        return api.getSleepInfo("").compose(SportThreadTransformer())
    }

    fun getClockinInfo(status: Any?): Observable<ClockinInfoResult> {
        return api.getClockinInfo(status).compose(SportThreadTransformer())
    }

    fun deleteAddress(addressId: Any?): Observable<BaseResult> {
        return api.deleteAddress(addressId).compose(SportThreadTransformer())
    }

    /**
     * All nine values are passed positionally in the api signature's order. Since every parameter
     * is Any?, swapping two arguments at a call site compiles without warning, so keep call sites
     * aligned with this order.
     */
    fun editAddress(addressId: Any?,
                            name: Any?,
                            phone: Any?,
                            province: Any?,
                            city: Any?,
                            county: Any?,
                            address: Any?,
                            isDefault: Any?,
                            isTop: Any?): Observable<BaseResult> {
        return api.editAddress(addressId, name, phone, province, city, county, address, isDefault, isTop).compose(SportThreadTransformer())
    }

    fun getAddrList(): Observable<AddrListResult> {
        return api.getAddrList("").compose(SportThreadTransformer())
    }

    /**
     * parentId is handed straight to api.getAreaList; this method adds nothing to it, such as a
     * default or a cached tree.
     */
    fun getAreaList(parentId: Any?): Observable<AddressListResult> {
        return api.getAreaList(parentId).compose(SportThreadTransformer())
    }

    fun getConfig(key: Any?): Observable<ConfigResult> {
        return api.getConfig(key).compose(SportThreadTransformer())
    }

    fun getGoldDetail(pageNum: Any?, pageSize: Any?): Observable<GoldDetailResult> {
        return api.getGoldDetail(pageNum, pageSize).compose(SportThreadTransformer())
    }

    fun getGoodsCategory(type: Any?): Observable<GoodsCategoryResult> {
        return api.getGoodsCategory(type).compose(SportThreadTransformer())
    }

    fun getGoodsDetail(id: Any?): Observable<GoodsDetailResult> {
        return api.getGoodsDetail(id).compose(SportThreadTransformer())
    }

    fun getHomeAdver(type: Any?): Observable<HomeTaskResult> {
        return api.getHomeAdver(type).compose(SportThreadTransformer())
    }

    fun getMenuConfig(): Observable<MenuConfigResult> {
        return api.getMenuConfig("").compose(SportThreadTransformer())
    }

    fun getOrderList(pageNum: Any?, pageSize: Any?): Observable<OrderResult> {
        return api.getOrderList(pageNum, pageSize).compose(SportThreadTransformer())
    }

    fun getPanicGoodsList(type: Any?): Observable<PanicBuyListResult> {
        return api.getPanicGoodsList(type).compose(SportThreadTransformer())
    }

    /**
     * Forwards to api.getSigninInfo, not to a method named getSigninList, so search under that
     * name when changing the request.
     */
    fun getSigninList(): Observable<SigninListResult> {
        return api.getSigninInfo("").compose(SportThreadTransformer())
    }

    fun getTaskList(type: Any?): Observable<TaskListResult> {
        return api.getTaskList(type).compose(SportThreadTransformer())
    }

    fun getUserInfo(): Observable<UserInfoResult> {
        return api.getUserInfo("").compose(SportThreadTransformer())
    }

    fun panicHistory(pageNum: Any?, pageSize: Any?): Observable<PanicHistoryResult> {
        return api.panicHistory(pageNum, pageSize).compose(SportThreadTransformer())
    }

    /**
     * The three login values go to api.wechatLogin in the order openId, unionId, access_token,
     * with no change to any of them.
     */
    fun wechatLogin(openId: Any?, unionId: Any?, access_token: Any?): Observable<LoginResult> {
        return api.wechatLogin(openId, unionId, access_token).compose(SportThreadTransformer())
    }

    fun reportClockin(status: Any?): Observable<ReportClockinResult> {
        return api.reportClockin(status).compose(SportThreadTransformer())
    }

    fun reportClockinVideo(status: Any?): Observable<ReportClockinVideoResult> {
        return api.reportClockinVideo(status).compose(SportThreadTransformer())
    }

    /**
     * reportCompleteTask and reportReceiveReward are separate requests, and nothing here links
     * them. Any order a caller relies on between them is enforced outside this object.
     */
    fun reportCompleteTask(taskId: Any?, taskCode: Any?): Observable<BaseResult> {
        return api.reportCompleteTask(taskId, taskCode).compose(SportThreadTransformer())
    }

    fun reportReceiveReward(taskId: Any?): Observable<TaskRewardResult> {
        return api.reportReceiveReward(taskId).compose(SportThreadTransformer())
    }

    fun reportShare(): Observable<ShareResult> {
        return api.reportShare("").compose(SportThreadTransformer())
    }

    fun reportSleepTask(status: Any?): Observable<ReportSleepResult> {
        return api.reportSleepTask(status).compose(SportThreadTransformer())
    }

    fun reportSpecialVideoReward(taskId: Any?): Observable<VideoRewardResult> {
        return api.reportSpecialVideoReward(taskId).compose(SportThreadTransformer())
    }

    fun signin(type: Any?): Observable<SigninResult> {
        return api.signin(type).compose(SportThreadTransformer())
    }

    fun writeInvitationCode(shareCode: Any?): Observable<InvitationResult> {
        return api.writeInvitationCode(shareCode).compose(SportThreadTransformer())
    }

    fun getOrderPush(): Observable<OrderPushResult> {
        return api.getOrderPush("").compose(SportThreadTransformer())
    }

    fun getPlayedGameList(): Observable<PlayedGameResult> {
        return api.getPlayedGameList("").compose(SportThreadTransformer())
    }

    /**
     * Delegates to api.getSelectedGameInfo rather than a method named getGameInfo, passing id then
     * type.
     */
    fun getGameInfo(id: Any?, type: Any?): Observable<RandomGameInfoResult> {
        return api.getSelectedGameInfo(id, type).compose(SportThreadTransformer())
    }

    fun reportPlayedGameReward(id: Any?, gameName: Any?, status: Any?): Observable<GameRewardResult> {
        return api.reportPlayedGameReward(id, gameName, status).compose(SportThreadTransformer())
    }

    fun getGuideReward(code: Any?): Observable<GuideRewardResult> {
        return api.getGuideReward(code).compose(SportThreadTransformer())
    }

    fun reportAdverStat(code: Any?): Observable<BaseResult> {
        return api.reportAdverStat(code).compose(SportThreadTransformer())
    }

    fun submitPanicBuy(id: Any?): Observable<SubmitPanicBuyResult> {
        return api.submitPanicBuy(id).compose(SportThreadTransformer())
    }

    /**
     * The same positional rule as editAddress applies. The six Any? values must arrive as id,
     * number, priceId, isOriginalBuy, addressId, phoneNumber, because nothing here checks them.
     */
    fun createGoodsOrder(id: Any?,
                                 number: Any?,
                                 priceId: Any?,
                                 isOriginalBuy: Any?,
                                 addressId: Any?,
                                 phoneNumber: Any?): Observable<BaseResult> {
        return api.createGoodsOrder(id, number, priceId, isOriginalBuy, addressId, phoneNumber)
            .compose(SportThreadTransformer())
    }

    /**
     * Parameter order differs from createGoodsOrder: it is goodsId, attributeId, isOriginalBuy,
     * number here versus id, number, priceId, isOriginalBuy there. Check positions when moving
     * values between the two calls.
     */
    fun confirmGoodsOrder(goodsId: Any?,
                                  attributeId: Any?,
                                  isOriginalBuy: Any?,
                                  number: Any?): Observable<ConfirmOrderResult> {
        return api.confirmGoodsOrder(goodsId, attributeId, isOriginalBuy, number).compose(SportThreadTransformer())
    }

    fun rechargePhone(panicbuyLogId: Any?, phoneNumber: Any?): Observable<RechargePhoneResult> {
        return api.rechargePhone(panicbuyLogId, phoneNumber).compose(SportThreadTransformer())
    }

    /**
     * The only method returned without compose. The caller receives the Retrofit Call itself and
     * chooses to execute it synchronously or enqueue it. A Retrofit Call can run only once, so
     * clone it to retry.
     */
    fun downloadFile(url: String?): Call<ResponseBody> {
        return api.downloadFile(url)
    }

    /**
     * From here to the end, every method except reportPlayGameTime returns a SportBean wrapper and
     * uses SportThreadTransformer2.
     */
    fun getRecomGame(): Observable<SportBean<RecoGameListContainer>> {
        return api.getRecomGame("").compose(SportThreadTransformer2())
    }

    /**
     * The exception to the surrounding pattern: the result type is ReportPlayTimeResult rather
     * than a SportBean wrapper, so it uses SportThreadTransformer. gameId and second are forwarded
     * as given.
     */
    fun reportPlayGameTime(gameId: Any?, second: Any?): Observable<ReportPlayTimeResult> {
        return api.reportPlayGameTime(gameId, second).compose(SportThreadTransformer())
    }

    fun newUserGift(): Observable<SportBean<NewPeople1>> {
        return api.newUserGift("").compose(SportThreadTransformer2())
    }

    fun receiveNewUserReward(type: Any?): Observable<SportBean<NewPeople2>> {
        return api.receiveNewUserReward(type).compose(SportThreadTransformer2())
    }

    fun downloadReward(adId: Any?, adJumpType: Any?): Observable<SportBean<DownloadReward>> {
        return api.downloadReward(adId, adJumpType).compose(SportThreadTransformer2())
    }

    /**
     * firstCoin defaults to null, so callers that pass only gameTime and status still compile. In
     * that case null is forwarded to api.gameExitReward unchanged.
     */
    fun gameExitReward(gameTime: Any?, status: Any?, firstCoin: Any? = null): Observable<SportBean<GameExitReward>> {
        return api.gameExitReward(gameTime, status, firstCoin).compose(SportThreadTransformer2())
    }

    fun getHotGameList(): Observable<SportBean<ArrayList<StageGame>>> {
        return api.getHotGameList("").compose(SportThreadTransformer2())
    }

    fun getSingleGameMess(gameId: Any?): Observable<SportBean<StageGameDetail>> {
        return api.getSingleGameMess(gameId).compose(SportThreadTransformer2())
    }

    /**
     * gameId, level and type are passed positionally to api.reportLevelOrGetCoin, and the result
     * is a SportBean of StageGameReward.
     */
    fun reportLevelOrGetCoin(gameId: Any?, level: Any?, type: Any?): Observable<SportBean<StageGameReward>> {
        return api.reportLevelOrGetCoin(gameId, level, type).compose(SportThreadTransformer2())
    }

    fun initTaskMess(): Observable<SportBean<Oct1Info>> {
        return api.initTaskMess("").compose(SportThreadTransformer2())
    }

    /**
     * taskType and taskStatus are forwarded unchanged, so a wrong value is only detected by the
     * api layer or the server.
     */
    fun reportTaskGuo(taskType: Any?, taskStatus: Any?): Observable<SportBean<Oct1TaskResult>> {
        return api.reportTaskGuo(taskType, taskStatus).compose(SportThreadTransformer2())
    }

}
