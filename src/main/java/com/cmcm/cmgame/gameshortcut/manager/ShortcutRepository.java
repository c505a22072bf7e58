/*
 * Lazily provides one repository over a ShortcutDatabase opened with the application context,
 * storing and reading one prompt record per game. insertShortcut saves the game id with the
 * current millis and a fixed value of 1, and queryShortcut returns the stored record for a game or
 * whatever the database yields when none exists. Both are meant for worker threads.
 */
package com.cmcm.cmgame.gameshortcut.manager;

import androidx.annotation.WorkerThread;

import com.cmcm.cmgame.gameshortcut.db.ShortcutDatabase;
import com.cmcm.cmgame.gameshortcut.info.PromptInfo;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.SingletonProvider;

public class ShortcutRepository {
    /**
     * getInstance returns whatever FACTORY.get yields; creation goes through create, which
     * delegates to newInstance.
     */
    private static final SingletonProvider<ShortcutRepository> FACTORY = new SingletonProvider() {
        public ShortcutRepository newInstance() {
            return new ShortcutRepository();
        }

        @Override
        public Object create() {
            return newInstance();
        }
    };
    private final ShortcutDatabase store;

    private ShortcutRepository() {
        store = new ShortcutDatabase(AppContext.getContext());
    }

    public static ShortcutRepository getInstance() {
        return FACTORY.get();
    }

    @WorkerThread
    public void insertShortcut(String gameId) {
        PromptInfo shortcut = new PromptInfo(gameId, System.currentTimeMillis(), 1);
        store.savePromptInfo(shortcut);
    }

    @WorkerThread
    public PromptInfo queryShortcut(String gameId) {
        return store.queryByGameId(gameId);
    }
}
