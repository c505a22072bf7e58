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

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * H5游戏
 */
@Metadata(bv = {1, 0, 3}, d1 = {"\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0016\u0010\u000bJ\u000f\u0010\u0003\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0019\u0010\b\u001a\u00020\u00072\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005H\u0014\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0007H\u0014\u00a2\u0006\u0004\b\n\u0010\u000bR\u0016\u0010\u000f\u001a\u00020\f8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\r\u0010\u000eR&\u0010\u0015\u001a\u0012\u0012\u0004\u0012\u00020\u00110\u0010j\b\u0012\u0004\u0012\u00020\u0011`\u00128\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0013\u0010\u0014\u00a8\u0006\u0017"}, d2 = {"Lcom/fz/code/ui/abcmain/H5GameActivity;", "Lcom/fz/code/base/BaseActivity;", "", "q", "()I", "Landroid/os/Bundle;", "savedInstanceState", "Lg/f2;", "w", "(Landroid/os/Bundle;)V", "onDestroy", "()V", "", "h", "Ljava/lang/String;", "gameId", "Ljava/util/ArrayList;", "Lcom/cmcm/cmgame/gamedata/bean/GameInfo;", "Lkotlin/collections/ArrayList;", "i", "Ljava/util/ArrayList;", "allGameList", "<init>", "app_pro_HighApi_Release"}, k = 1, mv = {1, 4, 2})
public final class H5GameActivity extends BaseActivity {
    // findViewById 结果缓存
    private HashMap viewCache;

    private String gameId = "";

    private ArrayList<GameInfo> allGameList = new ArrayList<>();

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
        if (intent == null || (gameIdExtra = intent.getStringExtra("gameId")) == null) {
            gameIdExtra = "wojiuyaochiji";
        }
        this.gameId = gameIdExtra;
        GameManager instance = GameManager.INSTANCE;
        this.allGameList = instance.getAllGame();
        boolean hasGameId = true;
        int i = 0;
        if (this.gameId.length() > 0) {
            i = 1;
        }
        // 指定的游戏不可用时，随机启动列表中的一款游戏
        if (i != 0) {
            if (!CmGameSdk.hasGame(this.gameId)) {
                ArrayList arrayList = this.allGameList;
                if (arrayList != null && !arrayList.isEmpty()) {
                    hasGameId = false;
                }
                if (!hasGameId) {
                    int nextInt = new Random().nextInt(this.allGameList.size());
                    Object obj = this.allGameList.get(nextInt);
                    if (CmGameSdk.hasGame(((GameInfo) obj).getGameId())) {
                        instance.startGame(((GameInfo) this.allGameList.get(nextInt)).getGameId());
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
                Object obj2 = this.allGameList.get(nextInt2);
                if (CmGameSdk.hasGame(((GameInfo) obj2).getGameId())) {
                    instance.startGame(((GameInfo) this.allGameList.get(nextInt2)).getGameId());
                } else {
                    ToastUtils.showCenterToast("游戏与手机不适配，换一款试试吧~");
                }
            }
        }
        CmGameSdk.setGamePlayTimeCallback(new IGamePlayTimeCallback() {
            @Override
            public final void gamePlayTimeCallback(String gameId, int playTime) {
                Log.d(H5GameActivity.this.tag, "onGamePlayTimeCallback: " + gameId + " " + playTime);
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

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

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
