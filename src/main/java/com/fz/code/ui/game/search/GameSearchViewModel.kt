package com.fz.code.ui.game.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.game.manager.GameManager
import com.cmcm.cmgame.gamedata.bean.GameInfo

/**
 * The state of the game search, shared by its pages: the hot games and the search history (input page), the games
 * found (output page).
 */
class GameSearchViewModel : ViewModel() {
    val hotSearchList = MutableLiveData<List<GameInfo>>()
    val searchInput = MutableLiveData<ArrayList<String>>()
    val searchResult = MutableLiveData<ArrayList<GameInfo>>()

    /** The games whose name holds the key, case ignored, in the SDK's order. */
    fun search(key: String) {
        searchResult.value = GameManager.allGame.filterTo(ArrayList()) { it.name?.contains(key, ignoreCase = true) == true }
    }
}
