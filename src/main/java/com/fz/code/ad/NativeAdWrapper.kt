/*
 * Wraps native unified ads from the ad SDK. It either loads and shows one ad at once, or serves
 * ads from a cache shared by all instances. Each path creates a NativeUnifiedAD for adParam.adsId,
 * requests adParam.adCount ads, attaches an event listener to the ad being shown and hands that ad
 * to onBindToView so the caller can render it. Click and exposure events go both to the caller's
 * callbacks and to adParam's report methods, while load failures and ad errors fire onAdFailed.
 * preloadCache fills the cache ahead of time, so loadAskCacheAndShowAd can show an ad without a
 * new request.
 */
package com.fz.code.ad

import android.util.Log

import com.fz.code.base.FzApplication
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

import e.i.adcore.model.AdParam

import java.util.HashMap
import java.util.LinkedList

class NativeAdWrapper(override val adParam: AdParam) : AdWrapper() {

    /**
     * Held in the companion object, so every NativeAdWrapper reads and writes the same cache, even
     * when instances use different adParam values.
     */
    companion object {
        // Loaded ads kept per share id, shown in order and removed once shown
        private val cachedMap = HashMap<String, LinkedList<NativeUnifiedADData>>()
    }

    var onAdShow: (() -> Unit)? = null
    var onAdFailed: (() -> Unit)? = null
    var onAdClick: ((NativeUnifiedADData) -> Unit)? = null
    var onAdStatusChange: ((NativeUnifiedADData) -> Unit)? = null
    /**
     * Receives each ad after its event listener is attached, so the caller binds it to views here.
     */
    var onBindToView: ((NativeUnifiedADData) -> Unit)? = null

    fun loadAndShowAd() {
        recordRequest()
        val nativeAD = NativeUnifiedAD(FzApplication.getInstance(), adParam.adsId, object : NativeADUnifiedListener {
            override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                // Only the first returned ad is used; any extra ads requested through adCount are
                // dropped rather than cached.
                if (!ads.isNullOrEmpty()) {
                    val ad = ads[0]
                    Log.d("告广data", "${this@NativeAdWrapper.logPrefix()} [ **展示数据** --> title = ${ads[0].title}, desc = ${ads[0].desc}]")
                    ad.setNativeAdEventListener(object : NativeADEventListener {
                        override fun onADClicked() {
                            onAdClick?.invoke(ad)
                            adParam.reportAdClick(ad.title, ad.desc)
                        }

                        override fun onADError(p0: AdError?) {
                            onAdFailed?.invoke()
                            this@NativeAdWrapper.logErrorQQ(p0)
                        }

                        override fun onADExposed() {
                            onAdShow?.invoke()
                            adParam.reportAdShow(ad.title, ad.desc)
                        }

                        override fun onADStatusChanged() {
                            onAdStatusChange?.invoke(ad)
                        }
                    })
                    onBindToView?.invoke(ad)
                }
            }

            override fun onNoAD(error: AdError?) {
                onAdFailed?.invoke()
                this@NativeAdWrapper.logErrorQQ(error)
            }
        })
        nativeAD.loadData(adParam.adCount)
    }

    fun loadAskCacheAndShowAd(shareId: String? = null){
        val finalId = shareId ?: adParam.adsId
        val list = cachedMap[finalId]
        // On a cache miss the request still uses adParam.adsId, but results are stored under
        // finalId. For example, with adCount 3 and three ads returned, the first is shown and two
        // stay queued, so the next two calls show ads with no new request.
        if (list.isNullOrEmpty()) {
            recordRequest()
            val nativeAD = NativeUnifiedAD(FzApplication.getInstance(), adParam.adsId, object : NativeADUnifiedListener {
                override fun onADLoaded(adList: MutableList<NativeUnifiedADData>?) {
                    if (!adList.isNullOrEmpty()) {
                        Log.d("告广data", "${this@NativeAdWrapper.logPrefix()} [ 加载数据(cache) --> title = ${adList[0].title}, desc = ${adList[0].desc}]")
                        cachedMap[finalId] = LinkedList(adList)
                        // The list under finalId is now non-empty, so this call takes the cache
                        // branch and shows its head instead of loading again.
                        loadAskCacheAndShowAd(finalId)
                    }
                }

                override fun onNoAD(error: AdError?) {
                    onAdFailed?.invoke()
                    this@NativeAdWrapper.logErrorQQ(error)
                }
            })
            nativeAD.loadData(adParam.adCount)
        } else {
            // The head of the queue is bound and shown, then removed at the end, so each cached ad
            // is handed out once.
            val data = list.first()
            Log.d("告广data", "${this@NativeAdWrapper.logPrefix()} [ 获取数据(cache) --> title = ${data.title}, desc = ${data.desc}]")

            data.setNativeAdEventListener(object : NativeADEventListener {
                override fun onADClicked() {
                    onAdClick?.invoke(data)
                    adParam.reportAdClick(data.title, data.desc)
                }

                override fun onADError(p0: AdError?) {
                    onAdFailed?.invoke()
                    this@NativeAdWrapper.logErrorQQ(p0)
                }

                override fun onADExposed() {
                    onAdShow?.invoke()
                    adParam.reportAdShow(data.title, data.desc)
                }

                override fun onADStatusChanged() {
                    onAdStatusChange?.invoke(data)
                }
            })

            onBindToView?.invoke(data)
            Log.d("告广data", "${this@NativeAdWrapper.logPrefix()} [ **展示数据**(cache) --> title = ${data.title}, desc = ${data.desc}]")
            // An emptied list stays in the map, and isNullOrEmpty makes the next call for this id
            // load again.
            list.removeAt(0)
        }
    }

    fun preloadCache(shareId: String? = null) {
        val finalId = shareId ?: adParam.adsId
        recordRequest()
        val nativeAD = NativeUnifiedAD(FzApplication.getInstance(), adParam.adsId, object : NativeADUnifiedListener {

            override fun onADLoaded(adList: MutableList<NativeUnifiedADData>?) {
                if (!adList.isNullOrEmpty()) {
                    Log.d("告广data", "${this@NativeAdWrapper.logPrefix()} [ 预加载数据(preload) --> title = ${adList[0].title}, desc = ${adList[0].desc}]")
                    // Appends to an existing queue instead of replacing it, so ads not yet shown
                    // stay ahead of the newly loaded ones.
                    val list = cachedMap[finalId]
                    if (list == null) {
                        cachedMap[finalId] = LinkedList(adList)
                    } else {
                        list.addAll(adList)
                    }
                }
            }

            override fun onNoAD(error: AdError?) {
                // A failed preload also fires onAdFailed, even though no ad was being shown.
                onAdFailed?.invoke()
                this@NativeAdWrapper.logErrorQQ(error)
            }
        })
        nativeAD.loadData(adParam.adCount)
    }
}
