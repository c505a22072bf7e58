/*
 * Starts an H5 game through GameManager as soon as the activity initialises, and hooks logging
 * callbacks onto the game SDK. initData reads the game id from the intent, or uses a fixed default
 * id. It starts that game if the SDK has it, and otherwise starts a random entry from
 * GameManager's game list. The five SDK callbacks are set globally in initData and are all removed
 * in onDestroy, so they last only as long as this activity. Each play-time report from the SDK
 * opens HomeActivity in a new task.
 */
package com.fz.code.ui.abcmain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.IGameStateCallback;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.fz.code.R;
import com.fz.code.base.BaseActivity;

import app.game.manager.GameManager;
import app.util2.ToastUtils;


import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * H5游戏
 */
public final class H5GameActivity extends BaseActivity {
    // findViewById 结果缓存
    private HashMap viewCache;

    /**
     * Never null after initData, which replaces it with the intent extra or the default id.
     */
    private String gameId = "";

    private ArrayList<GameInfo> allGameList = new ArrayList<>();

    /**
     * Static helper that assigns the given context to the activity's mContext field.
     */
    public static final void access$setMContext$p(H5GameActivity activity, Context context) {
        activity.mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameExitInfoCallback();
        CmGameSdk.removeGameStateCallback();
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        Intent intent = getIntent();
        String gameIdExtra;
        // The default id is used only when the intent or the extra is missing. An empty extra
        // string is kept and leads to the random-game branch below.
        if (intent == null || (gameIdExtra = intent.getStringExtra("gameId")) == null) {
            gameIdExtra = "wojiuyaochiji";
        }
        this.gameId = gameIdExtra;
        GameManager instance = GameManager.INSTANCE;
        this.allGameList = instance.getAllGame();
        boolean hasGameId = true;
        int i = 0;
        // i becomes 1 exactly when the id is non-empty, so it serves as that flag.
        if (this.gameId.length() > 0) {
            i = 1;
        }
        // 指定的游戏不可用时，随机启动列表中的一款游戏
        if (i != 0) {
            if (!CmGameSdk.hasGame(this.gameId)) {
                ArrayList arrayList = this.allGameList;
                // hasGameId drops to false only when the list holds games. With a null or empty
                // list, nothing is started and no toast appears.
                if (arrayList != null && !arrayList.isEmpty()) {
                    hasGameId = false;
                }
                if (!hasGameId) {
                    // nextInt(size) picks an index from 0 to size-1; with five games it yields
                    // 0..4. Only one pick is tried, so an unsupported pick shows the toast rather
                    // than trying another game.
                    int nextInt = new Random().nextInt(this.allGameList.size());
                    if (CmGameSdk.hasGame(this.allGameList.get(nextInt).getGameId())) {
                        instance.startGame(this.allGameList.get(nextInt).getGameId());
                    } else {
                        ToastUtils.showCenterToast("游戏与手机不适配，换一款试试吧~");
                    }
                }
            } else {
                instance.startGame(this.gameId);
            }
        } else {
            ArrayList<GameInfo> arrayList2 = this.allGameList;
            if (arrayList2 != null && !arrayList2.isEmpty()) {
                int nextInt2 = new Random().nextInt(this.allGameList.size());
                if (CmGameSdk.hasGame(this.allGameList.get(nextInt2).getGameId())) {
                    instance.startGame(this.allGameList.get(nextInt2).getGameId());
                } else {
                    ToastUtils.showCenterToast("游戏与手机不适配，换一款试试吧~");
                }
            }
        }
        CmGameSdk.setGamePlayTimeCallback(new IGamePlayTimeCallback() {
            @Override
            public final void gamePlayTimeCallback(String gameId, int playTime) {
                Log.d(H5GameActivity.this.tag, "onGamePlayTimeCallback: " + gameId + " " + playTime);
                // Every play-time report starts HomeActivity again. The intent is built from
                // mContext and carries FLAG_ACTIVITY_NEW_TASK.
                Intent homeIntent = new Intent(H5GameActivity.this.mContext, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                H5GameActivity.this.startActivity(homeIntent);
            }
        });
        CmGameSdk.setGameAdCallback(new IGameAdCallback() {
            @Override
            public final void onGameAdAction(String gameId, int adType, int adAction, String adChannel) {
                Log.d(H5GameActivity.this.tag,
                        "onGameAdAction gameId: " + gameId + " adType: " + adType + " adAction: " + adAction + " adChannel: " + adChannel);
            }
        });
        CmGameSdk.setGameAccountCallback(new IGameAccountCallback() {
            @Override
            public final void onGameAccount(String loginInfo) {
                Log.d(H5GameActivity.this.tag, "onGameAccount loginInfo: " + loginInfo);
            }
        });
        CmGameSdk.setGameExitInfoCallback(new IGameExitInfoCallback() {
            @Override
            public final void gameExitInfoCallback(String exitInfo) {
                Log.d(H5GameActivity.this.tag, "gameExitInfoCallback: " + exitInfo);
            }
        });
        CmGameSdk.setGameStateCallback(new IGameStateCallback() {
            @Override
            public final void gameStateCallback(int state) {
                Log.d(H5GameActivity.this.tag, "gameState: " + state);
            }
        });
    }

    /**
     * Does nothing until a lookup has created the cache.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Created lazily. Views are keyed by their boxed id, and null results are re-queried because
     * get cannot tell a stored null from a miss.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_game;
    }
}
