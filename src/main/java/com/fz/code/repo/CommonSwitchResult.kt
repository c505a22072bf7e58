package com.fz.code.repo

/**
 * Named switches (MaoApi.getCommonSwitch); status 1 means on.
 */
class CommonSwitchResult(val apkList: List<Apk>?) {
    class Apk(val name: String, val status: Int)
}
