package com.fz.code.ad

import ad.dao.AdDatabaseHolder
import ad.dao.AdRequest
import app.core.common.util.TaskExecutor
import e.i.adcore.model.AdParam
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One ad of one ad position, loaded from the network its AdParam's source names.
 */
abstract class AdWrapper {
    abstract val adParam: AdParam

    /** Heads the wrapper's log lines. */
    open val wrapper_name: String
        get() = javaClass.simpleName

    /** Sources served by the GDT SDK (AdParam.sourceName); 10 is Pangle. */
    protected val isGdt: Boolean
        get() = adParam.source == 2 || adParam.source == 15 || adParam.source == 16 || adParam.source == 18

    protected val isPangle: Boolean
        get() = adParam.source == 10

    /** Records this request for the ad request list, off the main thread. */
    protected fun recordRequest() {
        val request = AdRequest(adParam.adsCode?.adPositionName(),
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()),
                adParam.adsCode, adParam.sourceName(), adParam.adsId)
        TaskExecutor.executeNormalTask { AdDatabaseHolder.INSTANCE.db.insertAdRequest(request) }
    }
}
