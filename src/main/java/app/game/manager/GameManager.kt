/*
 * Keeps a shared catalogue of H5 games from CmGameSdk, derives per-tag category lists and leftover
 * lists from it, and records which game is being launched. The allGame and hotGame getters fill
 * themselves on first read, so callers can read them without an explicit setup step. The start
 * methods launch a game through CmGameSdk or Leto and write the same playing-state fields, which
 * other code can read to know the current game and its source.
 */
package app.game.manager

import app.util2.AppConfig2
import app.util2.AppContextHolder
import com.cmcm.cmgame.CmGameSdk
import com.cmcm.cmgame.gamedata.bean.GameInfo
import com.fz.code.base.FzApplication
import com.fz.code.repo.bean.MgcGame
import com.ledong.lib.leto.Leto

object GameManager {

    /**
     * Holds the CmGameSdk game last started; the start methods keep this and mgcGame mutually
     * exclusive by nulling the other.
     */
    var bqGame: GameInfo? = null
    var mgcGame: MgcGame? = null

    /**
     * Set by every start method to the launched id.
     */
    var playingGameId = ""
    /**
     * Same as playingGameId, except startGameWithoutAd sets it to an empty string.
     */
    var adTargetGameId = ""
    var gameExitTime = 0

    /**
     * Set only while prepareAllGame builds the tag lists, so an empty catalogue read in that
     * window does not start another load.
     */
    private var preparingAllGame = false

    var allGame: ArrayList<GameInfo> =  ArrayList()
        get() {
            if(field.isEmpty() && !preparingAllGame){
                prepareAllGame()
            }
            return field
        }

    /**
     * Unlike allGame there is no in-progress guard, so each read while empty queries the SDK
     * again.
     */
    var hotGame: ArrayList<GameInfo> =  ArrayList()
        get() {
            if(field.isEmpty()){
                prepareHotGame()
            }
            return field
        }

    /**
     * Assigned only by prepareAllGame; reading any of these before it has run throws.
     */
    lateinit var game_category_1: ArrayList<GameInfo>
    lateinit var game_category_2: ArrayList<GameInfo>
    lateinit var game_category_3: ArrayList<GameInfo>
    lateinit var game_category_4: ArrayList<GameInfo>
    lateinit var game_category_5: ArrayList<GameInfo>
    lateinit var game_category_6: ArrayList<GameInfo>
    lateinit var game_category_7: ArrayList<GameInfo>
    lateinit var game_category_8: ArrayList<GameInfo>
    lateinit var game_category_9: ArrayList<GameInfo>
    lateinit var game_category_10: ArrayList<GameInfo>

    var displayed_game_rank = ArrayList<GameInfo>()
    var displayed_game_hot = ArrayList<GameInfo>()
    var displayed_game_hot2 = ArrayList<GameInfo>()
    var displayed_game_new = ArrayList<GameInfo>()

    /**
     * 1 means the game came from CmGameSdk, 2 from Leto.
     */
    var playingSource = 1

    /**
     * Keeps the order of ids, skips ids not in the catalogue and repeats a game once per duplicate
     * id.
     */
    fun mapBqGameList_id(ids: ArrayList<String>): ArrayList<GameInfo> {
        val retList = ArrayList<GameInfo>()

        for (gameId in ids) {
            allGame.firstOrNull { it.gameId == gameId }?.let {
                retList.add(it)
            }
        }

        return retList
    }

    fun mapBqGameList_tag(
        tag: String
    ): ArrayList<GameInfo> {
        val allList = allGame.filter { it.typeTagList.contains(tag) }
        // Takes the first eight matches in catalogue order, so popularity only orders these eight
        // and does not pick them.
        val retList = ArrayList(allList.take(8))
        if (retList.isNotEmpty()) {
            // most played first
            retList.sortBy { CmGameSdk.getGamePlayNumbers(it.gameId) }
            // Turns the ascending sort into descending, e.g. play counts 5, 20, 1 sort to 1, 5, 20
            // and reverse to 20, 5, 1.
            retList.reverse()
        }
        return retList
    }

    fun moreGame(): ArrayList<GameInfo> {
        // Reading allGame first loads the catalogue when empty, which also assigns the category
        // lists read below.
        val allList = ArrayList(allGame)
        val used = ArrayList<GameInfo>()
        used.addAll(displayed_game_rank)
        used.addAll(game_category_1)
        used.addAll(game_category_2)
        used.addAll(game_category_3)
        used.addAll(game_category_4)
        used.addAll(game_category_5)
        used.addAll(game_category_6)
        used.addAll(game_category_7)
        used.addAll(game_category_8)
        used.addAll(game_category_9)
        used.addAll(game_category_10)
        used.addAll(displayed_game_hot)
        used.addAll(displayed_game_hot2)
        used.addAll(displayed_game_new)
        for (game in used) {
            // Matches by gameId and removes one copy per used entry.
            allList.firstOrNull { it.gameId == game.gameId }?.let {
                allList.remove(it)
            }
        }
        return allList
    }

    /**
     * Assigns allGame before the tag lists are built, because mapBqGameList_tag reads allGame
     * through its getter, which does not call back into this function while the lists are built.
     */
    fun prepareAllGame() {
        CmGameSdk.initCmGameAccount()

        // The cast requires the SDK to return an ArrayList.
        allGame = CmGameSdk.getGameInfoList() as ArrayList<GameInfo>
        preparingAllGame = true

        game_category_1 = this@GameManager.mapBqGameList_tag( "动作")
        game_category_2 = this@GameManager.mapBqGameList_tag( "经典")
        game_category_3 = this@GameManager.mapBqGameList_tag( "休闲")
        game_category_4 = this@GameManager.mapBqGameList_tag( "消除")
        game_category_5 = this@GameManager.mapBqGameList_tag( "益智")
        game_category_6 = this@GameManager.mapBqGameList_tag( "射击")
        game_category_7 = this@GameManager.mapBqGameList_tag( "男生")
        game_category_8 = this@GameManager.mapBqGameList_tag( "女生")
        game_category_9 = this@GameManager.mapBqGameList_tag( "烧脑")
        game_category_10 = this@GameManager.mapBqGameList_tag( "经营")
        preparingAllGame = false


        AppContextHolder.getAppContext()
    }

    /**
     * Returns true only when the SDK gives a non-empty list; on null or empty, hotGame is left
     * unchanged.
     */
    fun prepareHotGame(): Boolean {
        return CmGameSdk.getHotGameInfoList()?.let {
            if (it.isNotEmpty()) {
                hotGame = it as ArrayList<GameInfo>
                true
            } else {
                false
            }
        } ?: false
    }

    fun startGame(gameId: String?) {
        // Null or empty ids return without touching any state.
        if (gameId.isNullOrEmpty()) return
        // Ids unknown to CmGameSdk are ignored silently.
        if (CmGameSdk.hasGame(gameId)) {
            playingSource = 1
            bqGame = CmGameSdk.getGameInfoByGameId(gameId)
            mgcGame = null
            playingGameId = gameId
            adTargetGameId = gameId
            CmGameSdk.startH5Game(gameId)

            //  记录游戏状态
            AppConfig2.setUserHasPlayedGame(true)
        }
    }

    /**
     * Unlike startGame, there is no existence check; the Leto launch is requested before the state
     * fields are updated.
     */
    fun startGameMgc(game: MgcGame) {
        Leto.getInstance().jumpMiniGameWithAppId(
            FzApplication.getInstance(),
            game.id.toString()
        )

        playingSource = 2
        bqGame = null
        mgcGame = game
        playingGameId = game.id.toString()
        adTargetGameId = game.id.toString()

        AppConfig2.setUserHasPlayedGame(true)
    }

    /**
     * Same flow as startGame, except adTargetGameId is cleared.
     */
    fun startGameWithoutAd(gameId: String?) {
        if (gameId.isNullOrEmpty()) return
        if (CmGameSdk.hasGame(gameId)) {
            playingSource = 1
            bqGame = CmGameSdk.getGameInfoByGameId(gameId)
            mgcGame = null
            playingGameId = gameId
            adTargetGameId = ""
            CmGameSdk.startH5Game(gameId)

            //  记录游戏状态
            AppConfig2.setUserHasPlayedGame(true)
        }
    }

}
