package com.fz.code.adui

import app.sport.loadRect

import com.qq.e.ads.nativ.NativeUnifiedADData

/**
 * Binder invoked with the loaded GDT [NativeUnifiedADData] for the backup native ad.
 *
 * It fills in the title, description and image views held by [owner] and binds the ad to the
 * container and the clickable view.
 */
internal class NativeAdBinder(private val owner: NativeAdConfigCallback) : (NativeUnifiedADData) -> Unit {
    override fun invoke(it: NativeUnifiedADData) {
        // Any null view is skipped, but the ad is still bound below.
        owner.titleView?.text = it.title
        owner.descView?.text = it.desc
        owner.imageView?.loadRect(it.imgUrl)
        // Passes null layout params and lists only clickView as clickable.
        it.bindAdToView(owner.dialog.mContext, owner.adContainer, null, listOf(owner.clickView))
    }
}
