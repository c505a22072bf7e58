/*
 * Decides whether to offer a home-screen shortcut for one game and shows the dialog that offers
 * it. checkShortcut must come first: it stamps the start time and, in a background task, marks the
 * game as shown if the database already holds a prompt record for it. shouldShow then requires the
 * configured interval to have passed and a valid shortcut, keeping that shortcut for showShortcut.
 * showShortcut displays the dialog and records the prompt, so the game is offered once. shown is
 * written from a worker thread, hence volatile.
 */
package com.cmcm.cmgame.gameshortcut.manager;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cmcm.cmgame.gameshortcut.dialog.CreateGameShortcutDialog;
import com.cmcm.cmgame.gameshortcut.info.PromptInfo;
import com.cmcm.cmgame.gameshortcut.info.ShortcutGameInfo;
import com.cmcm.cmgame.utils.TaskUtils;

public class ShortcutHandler {
    private Activity activity;
    private CreateGameShortcutDialog dialog;
    private String gameId;

    // 上次通知的时间
    private long lastNotifyTime;

    // 是否已提示过
    private volatile boolean shown;

    // 待处理的快捷方式
    private ShortcutGameInfo pendingShortcut;

    public ShortcutHandler(@NonNull Activity activity, @NonNull String gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    private ShortcutGameInfo getShortcutInfo() {
        return ShortcutConfigCache.getInstance().getShortcut(gameId);
    }

    private void recordShortcutShown() {
        TaskUtils.execute(new TaskUtils.NamedTask("GameShortcutNotifyHandler") {
            @Override
            public void run() {
                ShortcutRepository.getInstance().insertShortcut(gameId);
            }
        });
    }

    @WorkerThread
    private PromptInfo loadShortcutFromDb() {
        return ShortcutRepository.getInstance().queryShortcut(gameId);
    }

    private long getShowInterval() {
        return ShortcutConfigCache.getInstance().getConfigTime();
    }

    /**
     * Uses the shortcut kept by the last shouldShow call; with none kept, nothing happens.
     */
    public void showShortcut() {
        if (pendingShortcut == null) {
            return;
        }

        bindShortcutDialog(pendingShortcut);

        this.shown = true;
        // The stored record is what makes a later checkShortcut for this game set shown.
        recordShortcutShown();
    }

    public void dismissDialog() {
        if (dialog == null) return;
        if (dialog.isShowing()) dialog.dismiss();
    }

    /**
     * With an interval of 60,000 ms, a call 30 seconds after checkShortcut returns false and one
     * 61 seconds after loads the shortcut; lastNotifyTime 0 means checkShortcut has not run.
     */
    public boolean shouldShow() {
        if (lastNotifyTime <= 0) {
            return false;
        }

        if (shown) {
            return false;
        }

        long interval = getShowInterval();
        if (System.currentTimeMillis() - lastNotifyTime <= interval) {
            return false;
        }

        pendingShortcut = getShortcutInfo();
        return isValidShortcut(pendingShortcut);
    }

    public void checkShortcut() {
        // Stamped before the lookup, so shouldShow may run before the background task has set
        // shown.
        lastNotifyTime = System.currentTimeMillis();

        TaskUtils.execute(new TaskUtils.NamedTask("GameShortcutNotifyHandler") {
            @Override
            public void run() {
                PromptInfo promptInfo = loadShortcutFromDb();
                if (promptInfo != null) {
                    shown = true;
                }
            }
        });
    }

    private boolean isValidShortcut(ShortcutGameInfo shortcut) {
        return shortcut != null && shortcut.isValid();
    }

    private void bindShortcutDialog(ShortcutGameInfo shortcut) {
        if (dialog == null) {
            dialog = new CreateGameShortcutDialog(activity);
        }

        dialog.showWithInfo(shortcut);
    }
}
