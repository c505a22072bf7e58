package app.util2

import core.base.data.store.TaskRewardStore
import core.base.data.store.TaskRewardStore as TaskRewardPrefs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Values written under one name of a store are read under its other name, as the callers do. */
@RunWith(RobolectricTestRunner::class)
class StoreJoinTest {

    @Before
    fun setUp() = AppContextHolder.init(RuntimeEnvironment.getApplication())

    @Test
    fun settingsStoreIsOneUnderBothNames() {
        // The splash writes the install date through SportMoneyPrefs; EventTracker reads KeyValueStore.
        SportMoneyPrefs.installDate = DateUtils.getYearMonthDay()
        assertEquals(DateUtils.getYearMonthDay(), KeyValueStore.INSTANCE.installDate)
        // GEnterSpDialog counts through the Kotlin form.
        KeyValueStore.INSTANCE.gameAdsShowCount = 2
        SportMoneyPrefs.gameAdsShowCount++
        assertEquals(3, KeyValueStore.INSTANCE.gameAdsShowCount)
    }

    @Test
    fun taskVideoCooldownIsOneUnderBothNames() {
        // RewardVideoAdConfigHandler stores the watch time; TaskFragment blocks the next video for 5 min.
        val watched = System.currentTimeMillis()
        TaskRewardStore.lastRewardVideoTaskTime = watched
        assertEquals(watched, TaskRewardPrefs.lastRewardVideoTaskTime)
        assertEquals(watched, TaskRewardStore.lastRewardVideoTaskTime)
    }
}
