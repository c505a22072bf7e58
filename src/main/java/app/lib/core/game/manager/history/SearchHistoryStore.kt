package app.lib.core.game.manager.history

import android.content.Context
import org.json.JSONArray

/**
 * The game search history, kept in preferences: newest first, each query once, at most [MAX] queries.
 */
class SearchHistoryStore(context: Context) {

    private val prefs = context.getSharedPreferences("game_search_history", Context.MODE_PRIVATE)

    fun list(): ArrayList<String> {
        val array = JSONArray(prefs.getString(KEY, "[]"))
        return (0 until array.length()).mapTo(ArrayList()) { array.getString(it) }
    }

    /** Puts the query first (moving it up when it was there already); a blank query is not kept. */
    fun add(query: String) {
        val text = query.trim()
        if (text.isEmpty()) return
        val queries = list()
        queries.remove(text)
        queries.add(0, text)
        prefs.edit().putString(KEY, JSONArray(queries.take(MAX)).toString()).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY).apply()
    }

    companion object {
        const val MAX = 10
        private const val KEY = "queries"
    }
}
