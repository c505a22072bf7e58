package core.base.data.store

import android.content.Context
import app.util2.AppContextHolder

/**
 * When the task video was last watched to the end (epoch ms, 0 never); the earn tab allows the
 * next one five minutes later. Kept across launches.
 */
object TaskRewardStore {
    private val sp
        get() = AppContextHolder.getAppContext().getSharedPreferences("task_reward", Context.MODE_PRIVATE)

    var lastRewardVideoTaskTime: Long
        get() = sp.getLong("last_reward_video_task_time", 0L)
        set(value) = sp.edit().putLong("last_reward_video_task_time", value).apply()
}
