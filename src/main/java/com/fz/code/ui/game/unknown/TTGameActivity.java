/*
 * Hosts a CmGameSdk GameView and registers the activity as the SDK's listener for game clicks,
 * play time, ad actions, account info and exit info; every one of those callbacks only logs.
 * initData reads two intent extras. A non-empty taskCode triggers one SportRepo.reportAdverStat
 * call, whose success and error paths both end in handleReportAdverStat. The isBackToHome extra
 * decides whether HomeActivity is started when the user leaves through the toolbar or the back
 * key. onDestroy undoes each SDK registration made in initData.
 */
package com.fz.code.ui.game.unknown;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.BaseResult;
import com.fz.code.ui.abcmain.HomeActivity;
import com.grow.beanfun.R;

public class TTGameActivity extends BaseActivity implements IAppCallback, IGamePlayTimeCallback, IGameAdCallback, IGameAccountCallback, IGameExitInfoCallback {

    /**
     * Set from the "isBackToHome" extra, which defaults to false when absent. The back-key and
     * toolbar paths both read it.
     */
    private boolean backToHome = false;
    /**
     * A null or empty value means no ad-stat report is sent.
     */
    private String taskCode;

    @Override
    public void gameClickCallback(String gameId, String type) {
        Log.d("cmgamesdk_Main2Activity", type + "----" + gameId);
    }

    @Override
    public void gameExitInfoCallback(String type) {
        Log.d("cmgamesdk_Main2Activity", "gameExitInfoCallback: " + type);
    }


    @Override
    public void gamePlayTimeCallback(String gameId, int playTimeInSeconds) {
        Log.d("cmgamesdk_Main2Activity", "play game ：" + gameId + "playTimeInSeconds : " + playTimeInSeconds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each remove call mirrors a set call in initData, and the move view is cleared as well.
        CmGameSdk.removeGameClickCallback();
        CmGameSdk.setMoveView(null);
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameExitInfoCallback();
    }

    @Override
    public void onGameAccount(String loginInfo) {
        // login info is account data; only log whether it is present
        Log.d("cmgamesdk_Main2Activity", "onGameAccount loginInfo: " + (TextUtils.isEmpty(loginInfo) ? "empty" : "***"));
    }

    @Override
    public void onGameAdAction(String gameId, int adType, int adAction, String adChannel) {
        Log.d("cmgamesdk_Main2Activity", "onGameAdAction gameId: " + gameId + " adType: " + adType + " adAction: " + adAction + " adChannel: " + adChannel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super. HomeActivity is started first when
        // requested, then finish() closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backToHome) {
                // 回到首页
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
    }

    /**
     * The subscriber lambda in initData goes through this static bridge to reach the private
     * handler.
     */
    public static void onReportResult(TTGameActivity owner, BaseResult result) {
        owner.handleReportAdverStat(result);
    }

    private void handleReportAdverStat(final BaseResult result) {
        // Only code 0 counts as success. Any other code logs a failure, including the 404 that
        // onReportError builds.
        if (result.getCode() == 0) {
            Log.d(tag, "handlerReportAdverStat: 上报成功");
        } else {
            Log.d(tag, "handlerReportAdverStat: 上报失败");

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        backToHome = getIntent().getBooleanExtra("isBackToHome", false);
        taskCode = getIntent().getStringExtra("taskCode");
        Log.d(tag, "taskCode: " + taskCode + "  isBackToHome: " + backToHome);
        Toolbar toolbar = findViewById(R.id.fztoolbar);
        TextView textView = findViewById(R.id.fztoolbar_title);
        //返回点击事件
        toolbar.setNavigationOnClickListener((View v) -> onBackClick(v));
        textView.setText("小游戏");

        // The game view is inflated before the five SDK callbacks are registered.
        GameView gameView = findViewById(com.fz.code.R.id.gameView);
        gameView.inflate(this);
        CmGameSdk.setGameClickCallback(this);
        CmGameSdk.setGamePlayTimeCallback(this);
        CmGameSdk.setGameAdCallback(this);
        CmGameSdk.setGameAccountCallback(this);
        CmGameSdk.setGameExitInfoCallback(this);
        // Only a non-empty taskCode sends the report. The subscription is handed to addDisposable
        // from BaseActivity.
        if (!TextUtils.isEmpty(taskCode)) {
            addDisposable(SportRepo.INSTANCE.reportAdverStat(taskCode).subscribe(result -> onReportResult(this, result), this::onReportError));
        }
    }

    private void onBackClick(View v) {
        if (backToHome) {
            // 回到首页
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Same ordering as onKeyDown: HomeActivity is started before this activity goes away.
        onBackPressed();
    }

    /**
     * The throwable is not logged. It becomes a synthetic result with code 404, so a network error
     * is logged as the same "上报失败" as a server rejection.
     */
    private void onReportError(Throwable throwable) throws Exception {
        BaseResult result = new BaseResult();
        result.setCode(404);
        handleReportAdverStat(result);
    }

    @Override
    public int getLayoutId() {
        return com.fz.code.R.layout.activity_game;
    }

}
